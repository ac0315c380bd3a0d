/*
 * Mutable JSON body for an education entry, created with the owning user's id and filled through
 * setters. Dates go in and come out as Calendar but are held as Date, converted through the
 * dateUtils helper inherited from BaseModelRequestBody, so Gson writes them in its Date form.
 */
package com.zalbeto.forge.data.education;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelRequestBody;

import java.util.Calendar;
import java.util.Date;

public class EducationRequestBody extends BaseModelRequestBody {
    @SerializedName(value = "city")
    private String city;

    @SerializedName(value = "state")
    private String state;

    @SerializedName(value = "end_date")
    private Date endDate;

    @SerializedName(value = "user_id")
    private long userId;

    @SerializedName(value = "start_date")
    private Date startDate;

    @SerializedName(value = "institution")
    private String institution;

    @SerializedName(value = "specialization")
    private String specialization;


    /**
     * Chains to the private constructor so that the default construction path runs before userId
     * is set.
     */
    public EducationRequestBody(long userId) {
        this();

        this.userId = userId;
    }

    /**
     * Being private forces callers to supply a user id, while Gson can still call it reflectively.
     */
    private EducationRequestBody() {
        // Default
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setEndDate(Calendar endDate) {
        // dateUtils must already be set when this runs; otherwise the call throws a
        // NullPointerException.
        this.endDate = dateUtils.toDate(endDate);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = dateUtils.toDate(startDate);
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public Calendar getEndDate() {
        // Converts back on each call instead of keeping a Calendar, so the stored Date stays the
        // single source for serialization.
        return dateUtils.toCalendar(endDate);
    }

    public Calendar getStartDate() {
        return dateUtils.toCalendar(startDate);
    }

    public String getInstitution() {
        return institution;
    }

    public long getUserId() {
        return userId;
    }

    public String getSpecialization() {
        return specialization;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

}

/*
 * Mutable JSON body for creating or updating an employment entry, built with the owning user's id
 * and filled through setters. Start and end dates are taken as Calendar and stored as Date through
 * the dateUtils helper inherited from BaseModelRequestBody, and the getters convert them back.
 * Every field has a matching getter and setter.
 */
package com.zalbeto.forge.data.employment;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelRequestBody;

import java.util.Calendar;
import java.util.Date;

public class EmploymentRequestBody extends BaseModelRequestBody {
    @SerializedName(value = "city")
    private String city;

    @SerializedName(value = "state")
    private String state;

    /**
     * A primitive long is always serialized, so an unset id would be written as 0 rather than left
     * out.
     */
    @SerializedName(value = "user_id")
    private long userId;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "end_date")
    private Date endDate;

    @SerializedName(value = "start_date")
    private Date startDate;

    @SerializedName(value = "employer")
    private String employer;

    @SerializedName(value = "responsibilities")
    private String responsibilities;

    /**
     * Chains to the private constructor first, then records the user the entry belongs to.
     */
    public EmploymentRequestBody(long userId) {
        this();

        this.userId = userId;
    }

    /**
     * Being private means code outside the class must supply a user id, while Gson can still
     * instantiate the class reflectively.
     */
    private EmploymentRequestBody() {
        // Default
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEndDate(Calendar endDate) {
        // dateUtils must be set before this call, or it throws a NullPointerException.
        this.endDate = dateUtils.toDate(endDate);
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = dateUtils.toDate(startDate);
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public Calendar getEndDate() {
        // Converts the stored Date on each call, so callers always see a Calendar while the JSON
        // keeps a Date.
        return dateUtils.toCalendar(endDate);
    }

    public Calendar getStartDate() {
        return dateUtils.toCalendar(startDate);
    }

    public String getEmployer() {
        return employer;
    }

    public String getResponsibilities() {
        return responsibilities;
    }
}

/*
 * Builds the outgoing JSON for a shift template, using the same keys as ShiftTemplate. Setters
 * take Calendar values and store them as Date fields, or as an "HH:mm:ss" string for the start
 * time; getters convert them back. ShiftEventRequestBody.update fills one of these bodies when an
 * event recurs and reads it back through the getters.
 */
package com.zalbeto.forge.data.shift;

import io.gsonfire.annotations.ExcludeByValue;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.BaseModelExcludeLogic;
import com.zalbeto.forge.data.BaseModelRequestBody;
import com.zalbeto.forge.data.user.UserRequestBody;
import com.zalbeto.forge.util.CrashlyticsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ShiftTemplateRequestBody extends BaseModelRequestBody {

    /**
     * gson-fire asks BaseModelExcludeLogic about the manager's value to decide whether the key is
     * written at all.
     */
    @SerializedName(ShiftTemplate.MANAGER)
    @ExcludeByValue(BaseModelExcludeLogic.class)
    private UserRequestBody manager;

    @SerializedName(ShiftTemplate.TIMESPAN)
    private int timespan;

    @SerializedName(ShiftTemplate.START_DATE)
    private Date startDate;

    @SerializedName(ShiftTemplate.END_DATE)
    private Date endDate;

    @SerializedName(ShiftTemplate.HEADCOUNT)
    private int headcount;

    @SerializedName(ShiftTemplate.LOCAL_START_TIME)
    private String localStartTime;

    @SerializedName(ShiftTemplate.WEEKDAYS)
    private Set<ShiftTemplate.DayOfWeek> weekdays = new HashSet<>();

    protected static final String LOCAL_START_TIME_FORMAT = "HH:mm:ss";

    public ShiftTemplateRequestBody() {
    }

    /**
     * This constructor is for referring to an existing template by id. The flag goes to the base
     * class, which controls whether only the id is serialized.
     */
    public ShiftTemplateRequestBody(long shiftTemplateId, boolean serializeTemplateAsId) {
        this.id = shiftTemplateId;
        setSerializeForId(serializeTemplateAsId);
        setOriginatorModel(new Shift());
    }

    public Calendar getEndDate() {
        return dateUtils.toCalendar(endDate);
    }

    public void setEndDate(Calendar date) {
        endDate = dateUtils.toDate(date);
    }

    public Calendar getStartDate() {
        return dateUtils.toCalendar(startDate);
    }

    public void setStartDate(Calendar date) {
        this.startDate = dateUtils.toDate(date);
    }

    public int getHeadcount() {
        return headcount;
    }

    public void setHeadcount(int headcount) {
        this.headcount = headcount;
    }

    /**
     * Reverses setLocalStartTime, and only hour, minute and second carry meaning. A string that
     * cannot be parsed is logged and null is returned.
     */
    public Calendar getLocalStartTime() {
        SimpleDateFormat format = new SimpleDateFormat(LOCAL_START_TIME_FORMAT);
        try {
            return dateUtils.toCalendar(format.parse(localStartTime));
        } catch (ParseException e) {
            e.printStackTrace();
            CrashlyticsUtils.logCrashlyticsException(ForgeApplication.getInstance(), e);
            return null;
        }
    }

    /**
     * Formats with the default time zone and locale, so 09:30:05 becomes "09:30:05" and the date
     * part of the Calendar is dropped.
     */
    public void setLocalStartTime(Calendar localStartTime) {
        SimpleDateFormat format = new SimpleDateFormat(LOCAL_START_TIME_FORMAT);
        this.localStartTime = format.format(localStartTime.getTime());
    }

    public Set<ShiftTemplate.DayOfWeek> getWeekdays() {
        return weekdays;
    }

    /**
     * Stores the given set itself rather than a copy, so later changes the caller makes to it show
     * up in this body; update passes its oldWeekdays set here.
     */
    public void setWeekdays(Set<ShiftTemplate.DayOfWeek> weekdays) {
        this.weekdays = weekdays;
    }

    public UserRequestBody getManager() {
        return manager;
    }

    public void setManager(UserRequestBody manager) {
        this.manager = manager;
    }

    public int getTimespan() {
        return timespan;
    }

    public void setTimespan(int timespan) {
        this.timespan = timespan;
    }

}

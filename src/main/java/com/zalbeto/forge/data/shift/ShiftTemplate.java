/*
 * Models a recurring shift pattern read from JSON by Gson: a manager, a date range, a headcount, a
 * local start time kept as an "HH:mm:ss" string, a length in minutes and a set of weekdays.
 * Getters pass the stored Date and time fields through dateUtils and hand callers Calendar values.
 * The nested WeekDay enum and DayOfWeek wrapper set how weekdays are read, compared and labelled.
 * ShiftEvent relies on these to build its recurring time and weekday strings.
 */
package com.zalbeto.forge.data.shift;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.util.CrashlyticsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShiftTemplate extends BaseModel {

    /**
     * These JSON key names are package-private so that ShiftTemplateRequestBody can reuse them,
     * which keeps the incoming and outgoing formats on the same keys.
     */
    static final String TIMESPAN = "timespan";
    static final String START_DATE = "start_date";
    static final String END_DATE = "end_date";
    static final String HEADCOUNT = "headcount";
    static final String WEEKDAYS = "weekdays";
    static final String LOCAL_START_TIME = "local_start_time";
    static final String MANAGER = "manager";


    @SerializedName(MANAGER)
    private User manager;

    @SerializedName(TIMESPAN)
    private int timespan;

    @SerializedName(START_DATE)
    private Date startDate;

    @SerializedName(END_DATE)
    private Date endDate;

    @SerializedName(HEADCOUNT)
    private int headcount;

    @SerializedName(LOCAL_START_TIME)
    private String localStartTime;

    /**
     * The set starts empty so a template whose JSON lacks a weekdays key still yields a set; Gson
     * replaces it when the key is present.
     */
    @SerializedName(WEEKDAYS)
    private Set<DayOfWeek> weekdays = new HashSet<>();

    ShiftTemplate() {
    }

    public Calendar getEndDate() {
        return dateUtils.toCalendar(endDate);
    }

    public Calendar getStartDate() {
        return dateUtils.toCalendar(startDate);
    }

    public Set<DayOfWeek> getWeekdays() {
        return weekdays;
    }

    /**
     * Only the time of day matters here, because a time-only pattern parses onto the epoch date.
     * For example, "09:30:00" gives a Calendar whose hour 9 and minute 30 are what ShiftEvent
     * reads. A string that does not match the pattern is printed, logged to Crashlytics, and null
     * is returned.
     */
    public Calendar getLocalStartTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        try {
            return dateUtils.toCalendar(format.parse(localStartTime));
        } catch (ParseException e) {
            e.printStackTrace();
            CrashlyticsUtils.logCrashlyticsException(ForgeApplication.getInstance(), e);
            return null;
        }
    }

    public int getTimespan() {
        return timespan;
    }

    public enum WeekDay {
        @SerializedName("SUNDAY") SUNDAY("SUNDAY"),
        @SerializedName("MONDAY") MONDAY("MONDAY"),
        @SerializedName("TUESDAY") TUESDAY("TUESDAY"),
        @SerializedName("WEDNESDAY") WEDNESDAY("WEDNESDAY"),
        @SerializedName("THURSDAY") THURSDAY("THURSDAY"),
        @SerializedName("FRIDAY") FRIDAY("FRIDAY"),
        @SerializedName("SATURDAY") SATURDAY("SATURDAY");

        private String value;

        WeekDay() {
        }

        WeekDay(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * The label is looked up by ordinal, so weekday_display_values must list its entries in
         * the same order as the constants, SUNDAY first; an array shorter than seven entries
         * throws for the later days.
         */
        public String displayValue(Context context) {
            List<String> displayArray
                    = Arrays.asList(context.getResources().getStringArray(R.array.weekday_display_values));
            return displayArray.get(this.ordinal());
        }
    }

    /**
     * Wraps a WeekDay under the "day_of_week" key, which is the shape each entry of the weekdays
     * array takes in JSON.
     */
    public static class DayOfWeek extends BaseModel {
        private static final String DAY_OF_WEEK = "day_of_week";

        @SerializedName(DAY_OF_WEEK)
        private WeekDay weekday;

        DayOfWeek() {
        }

        public DayOfWeek(WeekDay weekday) {
            this.weekday = weekday;
        }

        public WeekDay getWeekday() {
            return weekday;
        }

        /**
         * Hashing and equality depend only on the wrapped WeekDay. A HashSet of these therefore
         * holds at most one entry per day, and contains and removeAll in
         * ShiftEventRequestBody.update match days by value.
         */
        @Override
        public int hashCode() {
            return weekday.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            // Objects that are not a DayOfWeek fall back to the base class comparison.
            if (other instanceof DayOfWeek) {
                WeekDay otherWeekday = ((DayOfWeek) other).getWeekday();
                return otherWeekday != null && otherWeekday.equals(weekday);
            } else {
                return super.equals(other);
            }
        }
    }

}

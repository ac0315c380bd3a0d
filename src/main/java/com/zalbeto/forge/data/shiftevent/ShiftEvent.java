/*
 * Represents an event for a user, tied either to a single Shift or to a recurring ShiftTemplate,
 * with a reason and a timezone. Start and end dates come from the shift when one is set and
 * otherwise from the template; isRecurring depends only on whether a template is set. The display
 * methods produce today's time range, a date or date range, and a comma-separated weekday list.
 * The ShiftListItem methods let ShiftAdapter place the event by date.
 */
package com.zalbeto.forge.data.shiftevent;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.R;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.shift.ShiftTemplate;
import com.zalbeto.forge.list.adapter.ShiftAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class ShiftEvent extends BaseModel implements ShiftAdapter.ShiftListItem {

    static final String REASON = "reason";
    static final String TIMEZONE = "timezone";
    static final String SHIFT = "shift";
    static final String SHIFT_TEMPLATE = "shift_template";
    private static final String USER = "user";

    @SerializedName(REASON)
    private Reason reason;

    @SerializedName(TIMEZONE)
    private String timezone;

    @SerializedName(SHIFT)
    private Shift shift;

    @SerializedName(SHIFT_TEMPLATE)
    private ShiftTemplate shiftTemplate;

    @SerializedName(USER)
    private Reason user;

    ShiftEvent() {
    }

    /**
     * Produces a time on today's date for display. A recurring event takes its hour and minute
     * from the template's local start time, and a single shift takes them from its start date; a
     * shift starting at 14:15 on any day gives today at 14:15. The result is null when there is no
     * start date.
     */
    private Calendar getStartTime() {
        if (getStartDate() != null) {
            if (isRecurring()) {
                Calendar today = dateUtils.getToday();
                today = dateUtils.setHourOfDay(today, shiftTemplate.getLocalStartTime().get(Calendar.HOUR_OF_DAY));
                return dateUtils.setMinute(today, shiftTemplate.getLocalStartTime().get(Calendar.MINUTE));
            } else {
                Calendar today = dateUtils.getToday();
                today = dateUtils.setHourOfDay(today, getStartDate().get(Calendar.HOUR_OF_DAY));
                return dateUtils.setMinute(today, getStartDate().get(Calendar.MINUTE));
            }
        } else {
            return null;
        }
    }

    /**
     * A recurring event has no stored end time, so its end is the start plus the template's
     * timespan in minutes: a 09:00 start with timespan 90 gives today at 10:30. A single shift
     * copies the hour and minute of its end date onto today.
     */
    private Calendar getEndTime() {
        if (getEndDate() != null) {
            if (isRecurring()) {
                Calendar startTime = getStartTime();
                return dateUtils.addMinutes(startTime, shiftTemplate.getTimespan());
            } else {
                Calendar today = dateUtils.getToday();
                today = dateUtils.setHourOfDay(today, getEndDate().get(Calendar.HOUR_OF_DAY));
                return dateUtils.setMinute(today, getEndDate().get(Calendar.MINUTE));
            }
        } else {
            return null;
        }
    }

    /**
     * A set shift takes precedence over a template, and with neither set the result is null.
     */
    public Calendar getStartDate() {
        if (shift != null) {
            return shift.getStartsAt();
        } else if (shiftTemplate != null) {
            return shiftTemplate.getStartDate();
        } else {
            return null;
        }
    }

    public Calendar getEndDate() {
        if (shift != null) {
            return shift.getEndsAt();
        } else if (shiftTemplate != null) {
            return shiftTemplate.getEndDate();
        } else {
            return null;
        }
    }

    public boolean isRecurring() {
        return shiftTemplate != null;
    }

    public String getReasonDisplayValue(Context context) {
        return reason.displayValue(context);
    }

    /**
     * Joins the template's day labels with ", " and no trailing separator, so two days give "A, B"
     * and an empty set gives "". The order follows the HashSet's iteration, not calendar order.
     * For a single shift the result is null.
     */
    public String getRecurringDisplayString(Context context) {
        if (isRecurring()) {
            StringBuilder daysString = new StringBuilder();
            int size = shiftTemplate.getWeekdays().size();
            Iterator<ShiftTemplate.DayOfWeek> iterator = shiftTemplate.getWeekdays().iterator();
            // The loop runs exactly size times and calls next once per step, so the iterator never
            // moves past its end.
            for (int i = 0; i < size; i++) {
                if (i < size - 1) {
                    daysString.append(iterator.next().getWeekday().displayValue(context));
                    daysString.append(", ");
                } else {
                    daysString.append(iterator.next().getWeekday().displayValue(context));
                }
            }

            return daysString.toString();
        }

        return null;
    }

    public String getTimeDisplayString(Resources resources) {
        return dateUtils.formatTimeRange(resources, getStartTime(), getEndTime());
    }

    /**
     * A recurring event shows its whole date range, while a single shift shows only its start
     * date.
     */
    public String getDateDisplayString(Resources resources) {
        if (this.isRecurring()) {
            return dateUtils.formatDateRange(resources, getStartDate(), getEndDate());
        } else {
            return dateUtils.formatFullDate(getStartDate());
        }
    }

    /**
     * Unlike getEndDate, this method chooses by isRecurring, so the template takes precedence here
     * when both a shift and a template are set.
     */
    public Calendar provideEndingDate() {
        if (this.isRecurring()) {
            return shiftTemplate.getEndDate();
        } else {
            return shift.getEndsAt();
        }
    }

    @Override
    public Calendar provideStartingDate() {
        if (this.isRecurring()) {
            return shiftTemplate.getStartDate();
        } else {
            return shift.getStartsAt();
        }
    }

    /**
     * Tells ShiftAdapter whether the given date falls within the template's date range or within
     * the single shift's span.
     */
    @Override
    public boolean representsDate(Calendar date) {
        if (this.isRecurring()) {
            return dateUtils.isBetweenDates(shiftTemplate.getStartDate(), shiftTemplate.getEndDate(), date);
        } else {
            return dateUtils.isBetweenDates(shift.getStartsAt(), shift.getEndsAt(), date);
        }
    }

    public enum Reason {
        @SerializedName("OTHER") OTHER("OTHER"),
        @SerializedName("SCHOOL") SCHOOL("SCHOOL"),
        @SerializedName("APPOINTMENT") APPOINTMENT("APPOINTMENT");

        private transient String value;

        Reason() {
        }

        Reason(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * The label is picked by ordinal, so shift_event_reason_display_values must list its
         * entries in the order OTHER, SCHOOL, APPOINTMENT.
         */
        public String displayValue(Context context) {
            List<String> displayArray
                    = Arrays.asList(context.getResources().getStringArray(R.array.shift_event_reason_display_values));
            return displayArray.get(this.ordinal());
        }
    }

}

/*
 * Builds the request for a shift event, holding either a ShiftRequestBody for a one-off event or a
 * ShiftTemplateRequestBody for a recurring one. update is the main entry point: it reduces the
 * chosen dates to day boundaries, builds or reuses the matching nested body, and for recurring
 * events records which earlier weekdays were dropped. The read methods follow ShiftEvent's rules,
 * so start, end and weekday values can be read back before the request is sent. deleteShift and
 * deleteShiftTemplate clear whichever side is not in use.
 */
package com.zalbeto.forge.data.shiftevent;

import io.gsonfire.annotations.ExcludeByValue;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelExcludeLogic;
import com.zalbeto.forge.data.BaseModelRequestBody;
import com.zalbeto.forge.data.shift.ShiftRequestBody;
import com.zalbeto.forge.data.shift.ShiftTemplate;
import com.zalbeto.forge.data.shift.ShiftTemplateRequestBody;
import com.zalbeto.forge.data.user.UserRequestBody;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ShiftEventRequestBody extends BaseModelRequestBody {

    private static final String USER_ID = "user_id";

    @SerializedName(ShiftEvent.REASON)
    private ShiftEvent.Reason reason;

    @SerializedName(ShiftEvent.TIMEZONE)
    private String timezone;

    /**
     * gson-fire checks both nested bodies against BaseModelExcludeLogic, which decides from each
     * value whether its key is written.
     */
    @SerializedName(ShiftEvent.SHIFT)
    @ExcludeByValue(BaseModelExcludeLogic.class)
    private ShiftRequestBody shift;

    @SerializedName(ShiftEvent.SHIFT_TEMPLATE)
    @ExcludeByValue(BaseModelExcludeLogic.class)
    private ShiftTemplateRequestBody shiftTemplate;

    /**
     * The value stays -1 unless the userId constructor sets it; update uses its own userId
     * argument only for the manager.
     */
    @SerializedName(USER_ID)
    private long userId = -1L;

    /**
     * This field is transient, so Gson leaves it out of the JSON. It hands the weekdays removed by
     * the last recurring update to the caller through getMissingWeekdays.
     */
    private transient Set<ShiftTemplate.DayOfWeek> missingWeekdays;

    public ShiftEventRequestBody() {
        missingWeekdays = new HashSet<>();
    }

    /**
     * Registers a ShiftEvent as the originator model through the base class.
     */
    public ShiftEventRequestBody(long userId) {
        this.userId = userId;
        missingWeekdays = new HashSet<>();
        setOriginatorModel(new ShiftEvent());
    }

    public boolean isRecurring() {
        return shiftTemplate != null;
    }

    /**
     * Follows the same rule as ShiftEvent: today's date with either the template's local hour and
     * minute or the shift's start hour and minute.
     */
    public Calendar getStartTime() {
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
     * For a recurring event the end is the start plus the timespan in minutes; 08:00 with a
     * timespan of 240 gives 12:00 today.
     */
    public Calendar getEndTime() {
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
     * When both a shift and a template are set, the shift's dates are returned while isRecurring
     * still reports true. Callers clear one side with deleteShift or deleteShiftTemplate.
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

    public ShiftEvent.Reason getReason() {
        return reason;
    }

    /**
     * A single shift gets a new empty set, so callers can iterate without a null check; a
     * recurring event returns the template's own set.
     */
    public Set<ShiftTemplate.DayOfWeek> getWeekdays() {
        if (!isRecurring()) {
            return new HashSet<>();
        } else {
            return shiftTemplate.getWeekdays();
        }
    }

    public Set<ShiftTemplate.DayOfWeek> getMissingWeekdays() {
        return missingWeekdays;
    }

    public ShiftRequestBody getShift() {
        return shift;
    }

    public void deleteShift() {
        shift = null;
    }

    public ShiftTemplateRequestBody getShiftTemplate() {
        return shiftTemplate;
    }

    public void deleteShiftTemplate() {
        shiftTemplate = null;
    }

    /**
     * Update Request Body with the given values
     *
     * @param userId          this is the manager user Id
     * @param startTime       this is the shift start time
     * @param endTime         this is the shift end time
     * @param startDate       this is the shift start date
     * @param reason          shift event reason
     * @param isRecurring     this represents if the event is recurring and is stored as a shift template
     *                        instead of a single shift
     * @param oldWeekdays     these represent the weekdays that were set before the update; the ones not contained
     *                        in updatedWeekdays are collected as missing weekdays
     * @param updatedWeekdays these represent the new weekdays
     * @param endDate         this is the shift end date, or null to derive it from the start date
     */
    public void update(long userId, Calendar startTime, Calendar endTime, Calendar startDate,
                       ShiftEvent.Reason reason, boolean isRecurring,
                       Set<ShiftTemplate.DayOfWeek> oldWeekdays,
                       Set<ShiftTemplate.DayOfWeek> updatedWeekdays, Calendar endDate) {
        setReason(reason);
        // The timezone is the device's default zone ID at the moment of the update.
        setTimezone(TimeZone.getDefault().getID());

        // Both ends are reduced to the start of their day, so only the calendar dates of startDate
        // and endDate count; the times of day come from startTime and endTime.
        Calendar dateOnly = dateUtils.getStartOfDay(startDate);
        Calendar endDateOnly;
        // When no end date is given, dateUtils.deriveEndDate picks one from the start date.
        if (endDate == null) {
            endDateOnly = dateUtils.getStartOfDay(dateUtils.deriveEndDate(dateOnly));
        } else {
            endDateOnly = dateUtils.getStartOfDay(endDate);
        }
        // The manager is sent by id only.
        UserRequestBody manager = new UserRequestBody(userId);
        manager.setSerializeForId(true);
        if (isRecurring) {
            // A recurring template's end moves to the last minute of its end day, so a range
            // ending on day D runs through 23:59 of D.
            endDateOnly = dateUtils.addDays(endDateOnly, 1);
            endDateOnly = dateUtils.addMinutes(endDateOnly, -1);

            // Reusing the existing body keeps fields set on it earlier, such as its id.
            ShiftTemplateRequestBody existingShift = getShiftTemplate() == null ?
                    new ShiftTemplateRequestBody() : getShiftTemplate();
            existingShift.setManager(manager);
            existingShift.setHeadcount(1);
            existingShift.setStartDate(dateOnly);
            existingShift.setEndDate(endDateOnly);
            existingShift.setLocalStartTime(startTime);
            // The timespan is the gap from start to end in whole minutes: 09:00 to 17:30 gives
            // 510.
            existingShift.setTimespan((int) TimeUnit.MILLISECONDS.toMinutes(dateUtils.getMillisBetween(startTime, endTime)));
            // Missing weekdays are the days in oldWeekdays that are not in updatedWeekdays. For
            // example, old {MONDAY, WEDNESDAY} and updated {WEDNESDAY, FRIDAY} give {MONDAY}.
            this.missingWeekdays = new HashSet<>();
            for (ShiftTemplate.DayOfWeek dayOfWeek : oldWeekdays) {
                if (!updatedWeekdays.contains(dayOfWeek)) {
                    missingWeekdays.add(dayOfWeek);
                }
            }
            // oldWeekdays is changed in place until it equals the updated days, {WEDNESDAY,
            // FRIDAY} in the example. That same set object becomes the template's weekdays, so the
            // caller's set is altered.
            oldWeekdays.removeAll(missingWeekdays);
            oldWeekdays.addAll(updatedWeekdays);
            existingShift.setWeekdays(oldWeekdays);
            setShiftTemplate(existingShift);
        } else {
            // A one-off shift joins the start date with startTime's hour and minute, and the end
            // date with endTime's hour and minute. This branch leaves missingWeekdays as the last
            // recurring update set it.
            Calendar shiftStartTime = dateUtils.setHourOfDay(dateOnly, startTime.get(Calendar.HOUR_OF_DAY));
            shiftStartTime = dateUtils.setMinute(shiftStartTime, startTime.get(Calendar.MINUTE));

            Calendar shiftEndTime = dateUtils.setHourOfDay(endDateOnly, endTime.get(Calendar.HOUR_OF_DAY));
            shiftEndTime = dateUtils.setMinute(shiftEndTime, endTime.get(Calendar.MINUTE));

            ShiftRequestBody existingShift = getShift() == null ? new ShiftRequestBody() : getShift();
            existingShift.setManager(manager);
            existingShift.setHeadcount(1);
            existingShift.setStartsAt(shiftStartTime);
            existingShift.setEndsAt(shiftEndTime);
            setShift(existingShift);
        }
    }

    /**
     * These setters are private, so outside code changes these fields only through update and the
     * delete methods.
     */
    private void setReason(ShiftEvent.Reason reason) {
        this.reason = reason;
    }

    private void setShift(ShiftRequestBody shift) {
        this.shift = shift;
    }

    private void setShiftTemplate(ShiftTemplateRequestBody shiftTemplate) {
        this.shiftTemplate = shiftTemplate;
    }

    private void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}

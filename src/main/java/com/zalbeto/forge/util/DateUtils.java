package com.zalbeto.forge.util;

import android.content.res.Resources;

import com.zalbeto.forge.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.Months;
import org.joda.time.Years;

/**
 * General date utility methods to help with date operations throughout the app.
 */
public class DateUtils {

    public static final String TAG = DateUtils.class.getName();

    public DateUtils() {
    }

    /**
     * Converts a java.util.Date to a COPY of a java.util.Calendar
     *
     * @param date A java.util.Date
     * @return A COPY of a java.util.Calendar with a time at the same point as the java.util.Date
     */
    public Calendar toCalendar(Date date) {
        // Null passes through as null and never reaches the constructor. A null Locale makes
        // toCalendar use the default locale.
        return date != null ? new org.joda.time.DateTime(date).toCalendar((Locale) null) : null;
    }

    /**
     * Converts a java.util.Calendar to a COPY of a java.util.Date object
     *
     * @param calendar A java.util.Calendar
     * @return A java.util.Date copied from given java.util.Calendar
     */
    public Date toDate(Calendar calendar) {
        // Calendar.getTime builds a new Date from the calendar's millisecond value, so changing
        // the returned Date does not touch the calendar. Null in gives null out.
        return calendar == null ? null : calendar.getTime();
    }

    /**
     * Gets the earliest selectable Calendar date when entering date inputs
     *
     * @return The earliest selectable Calendar date
     */
    public Calendar getEarliestSelectableDate() {
        // 125 is the only input to this calculation. Changing it moves the earliest selectable
        // date for every caller.
        return org.joda.time.DateTime.now().minusYears(125).toCalendar((Locale) null);
    }

    /**
     * @return The Calendar that represents now
     */
    public Calendar getToday() {
        return org.joda.time.DateTime.now().toCalendar((Locale) null);
    }

    /**
     * @return Calendar instance that represents the current date at 00:00am
     */
    public Calendar getStartOfToday() {
        return org.joda.time.DateTime.now().withTimeAtStartOfDay().toCalendar((Locale) null);
    }

    /**
     * Get's a Calendar reference that represents the same date, without the hour,
     * which is set to 00:00am
     *
     * @param givenCalendar The calendar to create the sanitized Calendar from
     * @return Calendar instance representing startOfDay of givenCalendar at 00:00am
     */
    public Calendar getStartOfDay(Calendar givenCalendar) {
        return new org.joda.time.DateTime(givenCalendar).withTimeAtStartOfDay().toCalendar((Locale) null);
    }

    /**
     * Gets the day of the month from given calendar. For example, if the given
     * calendar was set to the date Sept 1, 2016, 10:00am, the day of month would be 1.
     *
     * @param calendar The calendar to get the day of the month from
     * @return The day of the month for given calendar. For example, if given calendar
     * was set to Sept 15, 2016, 10:00am, the day of month would be 15.
     */
    public int getDayOfMonth(Calendar calendar) {
        // DAY_OF_MONTH is one-based, so Sept 15 gives 15. A null calendar throws
        // NullPointerException here and in the two getters below.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Gets the month of the year from given calendar. For example, if the given calendar
     * was set to the date Sept 15, 2016, 10:00am, the month of year would be
     * represented by {@link Calendar#SEPTEMBER}
     *
     * @param calendar The calendar to get the month of the year from
     * @return The month of the year represented by the appropriate int defined in {@link Calendar}.
     * For example, if given calendar was set to Sept 15, 2016, 10:00am, the month of year
     * would be represented by {@link Calendar#SEPTEMBER}
     */
    public int getMonth(Calendar calendar) {
        // MONTH is zero-based: January is 0 and the September in the example above is 8. Compare
        // the result against Calendar constants, not human month numbers.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Gets the year from given calendar. For example, if the given calendar
     * is set to the date Sept 15, 2016, 10:00am, the year would be 2016
     *
     * @param calendar The calendar to get the year from
     * @return The year for given calendar. For example, if given calendar
     * is set to Sept 15, 2016, 10:00am, the year would be 2016
     */
    public int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Creates a COPY of a given calendar.
     *
     * @param calendar A reference to a calendar
     * @return A COPY of the given calendar reference
     */
    public Calendar copyCalendar(Calendar calendar) {
        return new org.joda.time.DateTime(calendar).toCalendar((Locale) null);
    }

    /**
     * Gets the number of days between two calendar instances as a whole number.
     * The method will factor in the hour, minute and seconds.
     *
     * @param calendar1 A reference to a calendar instance
     * @param calendar2 A reference to a calendar instance
     * @return The number of days between given calendar1 and calendar2
     */
    public int getDaysBetween(Calendar calendar1, Calendar calendar2) {
        // The order calendar1, calendar2 is passed on unchanged. Keep it when editing this method
        // and the two below.
        return org.joda.time.Days.daysBetween(new org.joda.time.DateTime(calendar1), new org.joda.time.DateTime(calendar2)).getDays();
    }

    /**
     * Package-private, unlike its neighbours, so only code in com.zalbeto.forge.util can call
     * it.
     */
    int getMonthsBetween(Calendar calendar1, Calendar calendar2) {
        return Months.monthsBetween(new org.joda.time.DateTime(calendar1), new org.joda.time.DateTime(calendar2)).getMonths();
    }

    public int getYearsBetween(Calendar calendar1, Calendar calendar2) {
        return Years.yearsBetween(new org.joda.time.DateTime(calendar1), new org.joda.time.DateTime(calendar2)).getYears();
    }

    /**
     * Gets the number of milliseconds between two calendar instances
     *
     * @param calendar1 A reference to a calendar instance
     * @param calendar2 A reference to a calendar instance
     * @return The number of milliseconds between given calendar1 and calendar2
     */
    public long getMillisBetween(Calendar calendar1, Calendar calendar2) {
        org.joda.time.DateTime jodaCalendar1 = new org.joda.time.DateTime(calendar1);
        org.joda.time.DateTime jodaCalendar2 = new org.joda.time.DateTime(calendar2);
        // The method returns long. An int would overflow past 2,147,483,647 ms, about 24.8 days.
        return new org.joda.time.Duration(jodaCalendar1, jodaCalendar2).getMillis();
    }

    /**
     * Gets the first day (Monday) of the week of given calendar, the start of the schedule's week
     *
     * @param calendar A reference to a calendar instance
     * @return The Monday of the week of given calendar at 00:00am
     */
    public Calendar getFirstDayOfWeek(Calendar calendar) {
        // The calendar is first normalised through getStartOfDay. The result's time of day
        // therefore comes from that step, not from the given calendar.
        return new org.joda.time.DateTime(getStartOfDay(calendar)).dayOfWeek().withMinimumValue().toCalendar((Locale) null);
    }

    /**
     * Gets the last day (Sunday) of the week of given calendar
     *
     * @param calendar A reference to a calendar instance
     * @return The Sunday of the week of given calendar at 00:00am
     */
    public Calendar getLastDayOfWeek(Calendar calendar) {
        // This uses the same getStartOfDay normalisation and day-of-week field as getFirstDayOfWeek,
        // so the two results differ only in the step chained after it.
        return new org.joda.time.DateTime(getStartOfDay(calendar)).dayOfWeek().withMaximumValue().toCalendar((Locale) null);
    }

    /**
     * Determines whether two date instances fall on the same day.
     *
     * @param calendar1 A reference to one calendar instances
     * @param calendar2 A reference to another calendar instances
     * @return True if the two calendar instances fall on the same day, false otherwise
     */
    public boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        org.joda.time.DateTime jodaCalendar1 = new org.joda.time.DateTime(calendar1);
        org.joda.time.DateTime jodaCalendar2 = new org.joda.time.DateTime(calendar2);
        // The comparison against 0 is the whole test. Any other value, positive or negative, gives
        // false.
        return org.joda.time.Days.daysBetween(jodaCalendar1.toLocalDate(), jodaCalendar2.toLocalDate()).getDays() == 0;
    }

    /**
     * Determines wether the test Calendar date falls between two calendars that represent
     * a start and end date in order
     *
     * @param startDate   The start date to test against
     * @param endDate     The end date to test against
     * @param testCalendar The calendar to test whether it falls between the start and end date.
     * @return True if testCalendar date falls between the start and end date, false otherwise
     */
    public boolean isBetweenDates(Calendar startDate, Calendar endDate, Calendar testCalendar) {
        org.joda.time.DateTime jsStartDate = new org.joda.time.DateTime(startDate);
        org.joda.time.DateTime jsEndDate = new org.joda.time.DateTime(endDate);
        org.joda.time.DateTime jsTestCalendar = new org.joda.time.DateTime(testCalendar);
        // Returns true only when neither negated check holds. Both bounds go through the same E_
        // conversion as the test value before comparing.
        return !jsTestCalendar.toLocalDate().isBefore(jsStartDate.toLocalDate())
                && !jsTestCalendar.toLocalDate().isAfter(jsEndDate.toLocalDate());
    }

    /**
     * Determines whether the first given calendar occurs before the second given calendar.
     * This method factors in hours, minutes and seconds.
     *
     * @param firstCalendar  A reference to a calendar
     * @param secondCalendar A reference to another calendar
     * @return True if firstCalendar occurs before the secondCalendar
     * false if firstCalendar and secondCalendar are equal
     * false if firstCalendar occurs after secondCalendar
     */
    public boolean isBefore(Calendar firstCalendar, Calendar secondCalendar) {
        org.joda.time.DateTime jsCalendar = new org.joda.time.DateTime(firstCalendar);
        org.joda.time.DateTime secondJsCalendar = new org.joda.time.DateTime(secondCalendar);
        return jsCalendar.isBefore(secondJsCalendar);
    }

    /**
     * Determines whether the first given calendar occurs after the second given calendar.
     * This method factors in hours, minutes and seconds.
     *
     * @param firstCalendar  A reference to a calendar
     * @param secondCalendar A reference to another calendar
     * @return True if firstCalendar occurs after the secondCalendar
     * false if firstCalendar and secondCalendar are equal
     * false if firstCalendar occurs before secondCalendar
     */
    public boolean isAfter(Calendar firstCalendar, Calendar secondCalendar) {
        org.joda.time.DateTime jsCalendar = new org.joda.time.DateTime(firstCalendar);
        org.joda.time.DateTime secondJsCalendar = new org.joda.time.DateTime(secondCalendar);
        return jsCalendar.isAfter(secondJsCalendar);
    }

    /**
     * Adds the given numberOfDaysToAdd to a COPY of the given Calendar
     *
     * @param calendar         A reference to a calendar
     * @param numberOfDaysToAdd The number of days to add
     * @return A new Calendar that represents the given calendar
     * with the given numberOfDaysToAdd days added
     */
    public Calendar addDays(Calendar calendar, int numberOfDaysToAdd) {
        return new org.joda.time.DateTime(calendar).plusDays(numberOfDaysToAdd).toCalendar((Locale) null);
    }

    /**
     * Adds the given numberOfMonthsToAdd to a COPY of the given Calendar
     *
     * @param calendar           A reference to a calendar
     * @param numberOfMonthsToAdd The number of months to add
     * @return A new Calendar that represents the given calendar
     * with the given numberOfMonthsToAdd months added
     */
    public Calendar addMonths(Calendar calendar, int numberOfMonthsToAdd) {
        return new org.joda.time.DateTime(calendar).plusMonths(numberOfMonthsToAdd).toCalendar((Locale) null);
    }

    /**
     * Adds the given numberOfYearsToAdd to a COPY of the given Calendar
     *
     * @param calendar          A reference to a calendar
     * @param numberOfYearsToAdd The number of years to add
     * @return A new Calendar that represents the given calendar
     * with the given numberOfYearsToAdd years added
     */
    public Calendar addYears(Calendar calendar, int numberOfYearsToAdd) {
        return new org.joda.time.DateTime(calendar).plusYears(numberOfYearsToAdd).toCalendar((Locale) null);
    }

    /**
     * Adds the given numberOfWeeksToAdd to a COPY of the given Calendar
     *
     * @param calendar          A reference to a calendar
     * @param numberOfWeeksToAdd The number of weeks to add
     * @return A new Calendar that represents the given calendar
     * with the given numberOfWeeksToAdd weeks added
     */
    public Calendar addWeeks(Calendar calendar, int numberOfWeeksToAdd) {
        return new org.joda.time.DateTime(calendar).plusWeeks(numberOfWeeksToAdd).toCalendar((Locale) null);
    }

    /**
     * Adds the given numberOfMinutesToAdd to a COPY of the given Calendar; a negative number
     * subtracts minutes
     *
     * @param calendar             A reference to a calendar
     * @param numberOfMinutesToAdd The number of minutes to add
     * @return A new Calendar that represents the given calendar
     * with the given numberOfMinutesToAdd minutes added
     */
    public Calendar addMinutes(Calendar calendar, int numberOfMinutesToAdd) {
        return new org.joda.time.DateTime(calendar).plusMinutes(numberOfMinutesToAdd).toCalendar((Locale) null);
    }

    /**
     * Sets the hour of the day on a COPY of the given Calendar
     *
     * @param calendar  A reference to a calendar
     * @param hourOfDay The hour of the day, 0 to 23
     * @return A new Calendar on the same day with the given hour
     */
    public Calendar setHourOfDay(Calendar calendar, int hourOfDay) {
        return new org.joda.time.DateTime(calendar).withHourOfDay(hourOfDay).toCalendar((Locale) null);
    }

    /**
     * Sets the minute of the hour on a COPY of the given Calendar
     *
     * @param calendar A reference to a calendar
     * @param minute   The minute of the hour, 0 to 59
     * @return A new Calendar in the same hour with the given minute
     */
    public Calendar setMinute(Calendar calendar, int minute) {
        return new org.joda.time.DateTime(calendar).withMinuteOfHour(minute).toCalendar((Locale) null);
    }

    /**
     * Derives an end date for an event that was given only a start date: the event ends on the
     * day it starts.
     *
     * @param startDate A reference to the start date calendar
     * @return A COPY of the given start date
     */
    public Calendar deriveEndDate(Calendar startDate) {
        return copyCalendar(startDate);
    }

    /**
     * Formats the given Calendar day integer, representing the day of
     * the month it falls in
     *
     * @param calendar The Calendar to use to determine the day of the month
     * @return The String day of the month, for example, 28
     */
    public String formatDayOfMonth(Calendar calendar) {
        org.joda.time.DateTime jodaCalendar = new org.joda.time.DateTime(calendar);
        return getFormatter("d").print(jodaCalendar);
    }

    /**
     * Formats the given Calendar short weekday name.
     *
     * @param calendar The Calendar to use to determine the weekday
     * @return The short day of the week for the given Calendar, for example, Mon
     */
    public String formatShortWeekday(Calendar calendar) {
        org.joda.time.DateTime jodaCalendar = new org.joda.time.DateTime(calendar);
        return getFormatter("EEE").print(jodaCalendar);
    }

    /**
     * Given a Calendar, returns a date representation with the format of EEE MMM d,
     * for example, Mon Aug 1
     *
     * @param calendar The Calendar to use to determine the date
     * @return A date representation, for example, 02-11-2014 -> Tue Feb 11
     */
    public String formatWeekdayMonthDay(Calendar calendar) {
        org.joda.time.DateTime jodaCalendar = new org.joda.time.DateTime(calendar);
        return getFormatter("EEE MMM d").print(jodaCalendar);
    }

    /**
     * Given a Calendar, returns a weekday Month day, year representation.
     * For example:
     * <p>
     * <p/>
     * 02-02-2014 -> Sun February 2, 2014
     *
     * @param calendar the Calendar to use to determine the full date
     * @return a full date representation, for example, 02 02 2014 -> Sun February 2, 2014
     */
    public String formatFullDate(Calendar calendar) {
        org.joda.time.DateTime jodaCalendar = new org.joda.time.DateTime(calendar);
        return getFormatter("EEE MMMM d, yyyy").print(jodaCalendar);
    }

    /**
     * Formats the weekday and day, for example, Monday 20
     *
     * @param calendar The Calendar to use to determine weekday and day
     * @return A string representing the weekday and day, for example, Monday 20
     */
    public String formatWeekdayDay(Calendar calendar) {
        org.joda.time.DateTime jodaCalendar = new org.joda.time.DateTime(calendar);
        return getFormatter("EEEE d").print(jodaCalendar);
    }

    /**
     * Formats the given start and end time Calendar values to h:mma - h:mma
     *
     * @param startTimeCalendar The Calendar representing the start time
     * @param endTimeCalendar   The Calendar representing the end time
     * @return The formatted time in the format of h:mma - h:mma
     */
    public String formatTimeRange(Resources resources, Calendar startTimeCalendar,
                                  Calendar endTimeCalendar) {
        // The format string resource must take two arguments, start time first and end time
        // second. String.format without a Locale uses the default locale.
        return String.format(resources.getString(R.string.hour_minute_range_format),
                formatTime(startTimeCalendar), formatTime(endTimeCalendar));
    }

    /**
     * Formats the given start and end date Calendar values to MMM d - MMM d
     *
     * @param startDateCalendar The Calendar representing the start date
     * @param endDateCalendar   The Calendar representing the end date
     * @return The formatted date in the format of MMM d - MMM d
     */
    public String formatDateRange(Resources resources, Calendar startDateCalendar,
                                  Calendar endDateCalendar) {
        // Stays null when startDateCalendar is null, so callers must handle a null result.
        String formattedDate = null;
        if (startDateCalendar != null) {
            formattedDate = String.format("%1$s - %2$s", formatMonthDay(startDateCalendar),
                    formatMonthDay(endDateCalendar != null ? endDateCalendar : deriveEndDate(startDateCalendar)));
        }
        return formattedDate;
    }

    /**
     * Formats the given start and end date Calendar values to MMM yyyy - MMM yyyy
     *
     * @param startCalendar Represents the start month and year
     * @param endCalendar   Represents the end month and year, null is considered as present
     * @return The formatted month and year range in the format of MMM yyyy - MMM yyyy
     */
    public String formatMonthYearRange(Resources resources,
                                       Calendar startCalendar, Calendar endCalendar) {
        // A null start gives null. A null end shows the "present" string resource in place of an
        // end month, and that is the only case where resources is read.
        return startCalendar != null ?
                String.format("%1$s - %2$s"
                        , formatMonthYear(startCalendar)
                        , endCalendar != null ?
                                formatMonthYear(endCalendar) :
                                resources.getString(R.string.start_end_date_form_present_option)
                ) :
                null;
    }

    public String formatRecurrenceRange(Resources resources,
                                        Calendar startCalendar, Calendar endCalendar) {
        // This resource is read before the null check, so resources must be non-null even when
        // startCalendar is null. The format takes the start date first, then the end date.
        final String recurrenceRangeFormat = resources.getString(R.string.shift_event_recurrence_format);
        return startCalendar != null ?
                String.format(recurrenceRangeFormat
                        , formatFullDate(startCalendar)
                        , endCalendar != null ?
                                formatFullDate(endCalendar) :
                                resources.getString(R.string.start_end_date_form_present_option)
                ) :
                null;
    }

    private String formatMonthDay(Calendar calendar) {
        org.joda.time.DateTime jodaCalendar = new org.joda.time.DateTime(calendar);
        return getFormatter("MMM d").print(jodaCalendar);
    }

    public String formatMonthYear(Calendar calendar) {
        org.joda.time.DateTime jodaCalendar = new org.joda.time.DateTime(calendar);
        return getFormatter("MMM yyyy").print(jodaCalendar);
    }

    public String formatTime(Calendar calendar) {
        org.joda.time.DateTime jodaCalendar = new org.joda.time.DateTime(calendar);
        return getFormatter("h:mma").print(jodaCalendar);
    }

    public String formatTimeWithSeconds(Calendar calendar) {
        org.joda.time.DateTime jodaCalendar = new org.joda.time.DateTime(calendar);
        return getFormatter("h:mm:ssa").print(jodaCalendar);
    }

    /**
     * TimeUnit conversions truncate toward zero. For example, -61,000 ms gives minutes -1 and
     * seconds -61 - (-60) = -1, so the output is "-1m -1s".
     */
    public String formatDurationMinutesSeconds(long dateMilliseconds) {
        // Example: 125,500 ms gives 2 minutes and 125 - 120 = 5 seconds, so "2m 5s". Leftover
        // milliseconds are dropped. Minutes are not capped at 60, so 3,725,000 ms gives "62m 5s".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(dateMilliseconds);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(dateMilliseconds)
                - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format(Locale.getDefault(), "%dm %ds", minutes, seconds);
    }

    public String formatDurationHoursMinutesSeconds(long dateMilliseconds) {
        // Example: 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 120 - 3600 = 5
        // seconds, so "1h 2m 5s". Hours are not capped at 24, so 90,000,000 ms gives "25h 0m 0s".
        long hours = TimeUnit.MILLISECONDS.toHours(dateMilliseconds);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(dateMilliseconds) -
                TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(dateMilliseconds) -
                TimeUnit.MINUTES.toSeconds(minutes) -
                TimeUnit.HOURS.toSeconds(hours);
        return String.format(Locale.getDefault(), "%sh %sm %ss", hours, minutes, seconds);
    }

    /**
     * A new formatter is requested on every call and nothing is cached in this class. The pattern
     * string is the only input.
     */
    private org.joda.time.format.DateTimeFormatter getFormatter(String patternString) {
        return org.joda.time.format.DateTimeFormat.forPattern(patternString);
    }

    /**
     * Parse the given isoFormattedDateString, representing a date in format yyyy-MM-dd
     *
     * @param isoFormattedDateString The isoFormattedDateString formatted in the yyyy-MM-dd format
     * @return A calendar representing the isoFormattedDateString, for example given
     * 2014-04-18 will represent April 18th, 2014
     */
    public Calendar parseIsoDate(String isoFormattedDateString) {
        return org.joda.time.DateTime.parse(isoFormattedDateString, org.joda.time.format.DateTimeFormat.forPattern("yyy-MM-dd")).toCalendar((Locale) null);
    }

    /**
     * Parse the given usFormattedDateString, representing a date in MM/dd/yyyy format
     *
     * @param usFormattedDateString The usFormattedDateString formatted in the MM/dd/yyyy format
     * @return A calendar representing the usFormattedDateString, for example given
     * 04/18/2014 will represent April 18th, 2014
     */
    public Calendar parseUsDate(String usFormattedDateString) {
        return org.joda.time.DateTime.parse(usFormattedDateString, org.joda.time.format.DateTimeFormat.forPattern("MM/dd/yyyy")).toCalendar((Locale) null);
    }
}

/*
 * Checks DateUtils against fixed days of one month built by at(), comparing results as Date
 * instants: start of day and Monday-to-Sunday week bounds, the inclusive day-range test, and the
 * text of date ranges and durations read from the app's resources.
 */
package com.zalbeto.forge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

/**
 * The date rules the schedule, availability and profile screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private final DateUtils dateUtils = new DateUtils();

    /**
     * clear() before set() zeroes seconds and milliseconds, so equal arguments give equal instants
     * in the default time zone.
     */
    private static Calendar at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MAY, day, hour, minute);
        return calendar;
    }

    private static Date time(Calendar calendar) {
        return calendar.getTime();
    }

    /** The schedule shows the week (Monday to Sunday) of the selected day, one tab per day. */
    @Test
    public void theScheduleWeekRunsFromMondayToSundayAtTheStartOfDay() {
        Calendar wednesdayAfternoon = at(15, 14, 30);

        assertEquals(time(at(15, 0, 0)), time(dateUtils.getStartOfDay(wednesdayAfternoon)));
        assertEquals(time(at(13, 0, 0)), time(dateUtils.getFirstDayOfWeek(wednesdayAfternoon)));
        assertEquals(time(at(19, 0, 0)), time(dateUtils.getLastDayOfWeek(wednesdayAfternoon)));
        // Late on Sunday the 19th still falls in the week from Monday the 13th, so the week does
        // not begin on Sunday.
        assertEquals(time(at(13, 0, 0)), time(dateUtils.getFirstDayOfWeek(at(19, 23, 0))));
        // The 13th to the 20th, the day after Sunday, is 7 days, one per schedule tab.
        assertEquals(7, dateUtils.getDaysBetween(dateUtils.getFirstDayOfWeek(wednesdayAfternoon),
                dateUtils.addDays(dateUtils.getLastDayOfWeek(wednesdayAfternoon), 1)));
    }

    /** Both ends count, by calendar day, whatever the time of day. */
    @Test
    public void betweenDatesIncludesBothEndDaysAndNoOthers() {
        Calendar start = at(13, 9, 0);
        Calendar end = at(19, 9, 0);

        // 00:01 on the start day and 23:59 on the end day both count, though both ends were given
        // at 9:00.
        assertTrue(dateUtils.isBetweenDates(start, end, at(13, 0, 1)));
        assertTrue(dateUtils.isBetweenDates(start, end, at(19, 23, 59)));
        assertFalse(dateUtils.isBetweenDates(start, end, at(12, 23, 59)));
        assertFalse(dateUtils.isBetweenDates(start, end, at(20, 0, 0)));
    }

    @Test
    public void formatsDateRangesAndBreakDurations() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();

        assertEquals("May 13 - May 19", dateUtils.formatDateRange(resources, at(13, 0, 0), at(19, 0, 0)));
        assertNull(dateUtils.formatDateRange(resources, null, at(19, 0, 0)));
        // 125_500 ms is 125.5 s; the half second is dropped, not rounded, giving 2 minutes 5
        // seconds.
        assertEquals("2m 5s", dateUtils.formatDurationMinutesSeconds(125_500));
    }
}

/*
 * Checks two helper classes, both named DateUtils, and LunarCalendar. It covers formatting and
 * parsing, day, week and month bounds, day counting, whole-day range checks, the default begin
 * time, and lunar labels. Every expected value is built with at() in the default time zone, so the
 * assertions do not depend on where the JVM runs. The time-package class is always written with
 * its full name because its simple name clashes with the imported date-package class.
 */
package com.belrebex.component.util;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.date.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The date rules the schedule, meeting-room, task and chat screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateUtilsTest {

    /**
     * Returns local epoch millis. month is 1-based here and is shifted to Calendar's 0-based
     * month. clear() zeroes seconds and milliseconds, so at(2024, 3, 5, 9, 7) is exactly
     * 09:07:00.000 on 5 March.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day, hour, minute);
        return cal.getTimeInMillis();
    }

    @Test
    public void formatsAndParsesTheSharedPatterns() {
        long time = at(2024, 3, 5, 9, 7);
        assertEquals("2024-03-05", DateUtils.formatDate(time));
        assertEquals("2024-03-05 09:07", DateUtils.formatDateTime(time));
        assertEquals("09:07", DateUtils.formatTime(time));
        // Zero is treated as "no time" and formats as an empty string rather than as the epoch
        // date.
        assertEquals("", DateUtils.formatDate(0));
        assertEquals(time, DateUtils.parseDateTime("2024-03-05 09:07"));
        // parseDate keeps only the date, so a full timestamp drops to midnight of that day.
        // parseTime on the same kind of string keeps 09:07.
        assertEquals(at(2024, 3, 5, 0, 0), DateUtils.parseDate("2024-03-05 09:07:00"));
        assertEquals(time, DateUtils.parseTime("2024-03-05 09:07:00"));
        // A value sent through toGmtReply and read back with toLong must return the same millis.
        // toLong of an empty string gives 0.
        assertEquals(time, DateUtils.toLong(DateUtils.toGmtReply(time)));
        assertEquals(0, DateUtils.parseTime("not a date"));
        assertEquals(0, DateUtils.toLong(""));
    }

    @Test
    public void dayBoundsAndComparisons() {
        long time = at(2024, 3, 5, 9, 7);
        long start = at(2024, 3, 5, 0, 0);
        assertEquals(start, DateUtils.getDayStart(time));
        // The day ends at the last millisecond before the next midnight, which is 23:59:59.999 on
        // 5 March.
        assertEquals(at(2024, 3, 6, 0, 0) - 1, DateUtils.getDayEnd(time));
        assertTrue(DateUtils.isMidnight(start));
        assertFalse(DateUtils.isMidnight(time));
        // A slot ending exactly at midnight is checked one millisecond earlier.
        assertTrue(DateUtils.isEndOfDay(at(2024, 3, 6, 0, 0) - 1));
        assertTrue(DateUtils.isSameDay(start, DateUtils.getDayEnd(time)));
        // One millisecond past getDayEnd is midnight of 6 March, which is a different day.
        assertFalse(DateUtils.isSameDay(start, DateUtils.getDayEnd(time) + 1));
        assertTrue(DateUtils.isMultiDay(time, at(2024, 3, 6, 1, 0)));
        // isYesterday holds when the given year, 0-based month and day fall one day before the day
        // of time. 4 March passes against 5 March, and 5 March itself does not.
        assertTrue(DateUtils.isYesterday(time, 2024, Calendar.MARCH, 4));
        assertFalse(DateUtils.isYesterday(time, 2024, Calendar.MARCH, 5));
        // Four minutes apart counts as close and five minutes does not, so the cut-off lies above
        // four minutes and at or below five.
        assertTrue(DateUtils.isCloseTime(time, time + 4 * 60 * 1000));
        assertFalse(DateUtils.isCloseTime(time, time + 5 * 60 * 1000));
    }

    @Test
    public void daysBetweenCountsBothEnds() {
        // Calendar days are counted with both ends included. Two times on the same day give 1.
        // 23:00 on the 4th to 01:00 on the 6th touches the 4th, 5th and 6th, so it gives 3 even
        // though only 26 hours pass. The order of the arguments does not matter.
        assertEquals(1, DateUtils.getDaysBetween(at(2024, 3, 5, 9, 0), at(2024, 3, 5, 18, 0)));
        assertEquals(3, DateUtils.getDaysBetween(at(2024, 3, 4, 23, 0), at(2024, 3, 6, 1, 0)));
        assertEquals(3, DateUtils.getDaysBetween(at(2024, 3, 6, 1, 0), at(2024, 3, 4, 23, 0)));
        // across the end of February in a leap year
        assertEquals(3, DateUtils.getDaysBetween(at(2024, 2, 28, 12, 0), at(2024, 3, 1, 12, 0)));
    }

    @Test
    public void weeksStartOnMonday() {
        // 2024-03-07 is a Thursday; its week runs from Monday 03-04 to Sunday 03-10.
        long thursday = at(2024, 3, 7, 15, 0);
        // Thursday the 7th maps back to Monday the 4th.
        assertEquals(at(2024, 3, 4, 0, 0), DateUtils.getStartOfWeek(thursday));
        // getPeriodEnd is the last millisecond of Sunday the 10th.
        assertEquals(at(2024, 3, 11, 0, 0) - 1, DateUtils.getPeriodEnd(thursday));
        // 23:00 on Sunday the 10th still belongs to the week that starts Monday the 4th, so Sunday
        // closes the week rather than opening it.
        assertEquals(at(2024, 3, 4, 0, 0), DateUtils.getStartOfWeek(at(2024, 3, 10, 23, 0)));
        assertTrue(DateUtils.isSamePeriod(thursday, at(2024, 3, 4, 0, 0)));
        // Monday the 11th opens the next week.
        assertFalse(DateUtils.isSamePeriod(thursday, at(2024, 3, 11, 0, 0)));
        assertEquals(at(2024, 3, 1, 0, 0), DateUtils.getMonthStart(thursday));
    }

    @Test
    public void inRangeUsesWholeDays() {
        // The range starts mid-morning on the 5th and ends at the very first instant of the 8th.
        long rangeStart = at(2024, 3, 5, 10, 0);
        long rangeEnd = at(2024, 3, 8, 0, 0);
        // Whole days are compared. The 5th counts even though the range starts at 10:00, and the
        // 8th counts even though only its midnight is inside. The 4th and the 9th fall outside.
        assertTrue(DateUtils.isInRange(2024, Calendar.MARCH, 5, rangeStart, rangeEnd));
        assertTrue(DateUtils.isInRange(2024, Calendar.MARCH, 8, rangeStart, rangeEnd));
        assertFalse(DateUtils.isInRange(2024, Calendar.MARCH, 4, rangeStart, rangeEnd));
        assertFalse(DateUtils.isInRange(2024, Calendar.MARCH, 9, rangeStart, rangeEnd));
    }

    @Test
    public void defaultTimesAreTheNextWholeHour() {
        // Checks that the value falls on a whole minute, is strictly later than now, and is at
        // most one hour ahead.
        long value = DateUtils.getDefaultBeginTime();
        assertEquals(0, value % (60 * 1000));
        assertTrue(value > System.currentTimeMillis());
        assertTrue(value - System.currentTimeMillis() <= 60 * 60 * 1000);
    }

    @Test
    public void timePackageKeepsSortableStringsAndRestoresTimeOfDay() {
        long time = at(2024, 3, 5, 9, 7);
        // The time-package formatter includes seconds in a year-first, zero-padded form, so the
        // strings sort correctly as plain text.
        assertEquals("2024-03-05 09:07:00", com.belrebex.component.util.time.DateUtils.formatTime(time));
        // 3723000 ms is 3723 s, which is 1 h, 2 min and 3 s.
        assertEquals("01:02:03", com.belrebex.component.util.time.DateUtils.formatDuration(3723000));
        // The date comes from the first argument and the time of day from the second, giving 1
        // April at 09:07.
        long restored = com.belrebex.component.util.time.DateUtils.restoreTime(at(2024, 4, 1, 0, 0), time);
        assertEquals(at(2024, 4, 1, 9, 7), restored);
        assertEquals(at(2024, 3, 6, 0, 0) - 1, com.belrebex.component.util.time.DateUtils.endOfDay(time));
    }

    @Test
    public void lunarTextShowsMonthOnFirstDayAndDayOtherwise() {
        // 2024-02-10 is the first day of the first lunar month; 2024-02-11 is its second day.
        assertEquals("正月", LunarCalendar.getInstance().getLunarText(at(2024, 2, 10, 12, 0)));
        // On any day other than the first, the label is the day of the lunar month. 1 March 2024
        // comes 20 days after 10 February, so it is the twenty-first day.
        assertEquals("初二", LunarCalendar.getInstance().getLunarText(at(2024, 2, 11, 12, 0)));
        assertEquals("廿一", LunarCalendar.getInstance().getLunarText(at(2024, 3, 1, 12, 0)));
    }
}

/*
 * Checks the date arithmetic of MonthCalendarData and WeekCalendarData. The month grid starts on
 * the Sunday on or before the 1st and fills whole weeks. The week lists seven days from a given
 * first day.
 */
package com.belrebex.core.widget.calendar;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * 月历网格与周条的日期计算。
 */
public class CalendarDataTest {

    /**
     * Returns midnight of the given day in the default time zone; clear() drops every field, time
     * included, and the month is zero-based.
     */
    private static long dayStart(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    @Test
    public void monthGridStartsOnTheSundayBeforeTheFirstAndCoversWholeWeeks() {
        // 2025 年 2 月 1 日是周六：前补 6 天（1 月 26 日起），共 5 行 35 格，到 3 月 1 日止。
        MonthCalendarData feb = new MonthCalendarData(2025, Calendar.FEBRUARY);

        assertEquals(6, feb.firstDayOffset);
        // Six leading days plus 28 make 34 cells, and rounding up to whole weeks gives 5 rows and
        // 35 cells, the last being March 1.
        assertEquals(5, feb.rowCount);
        assertEquals(35, feb.dayCount);
        assertEquals(dayStart(2025, Calendar.JANUARY, 26), feb.firstDayMillis);
        assertEquals(dayStart(2025, Calendar.MARCH, 1), feb.gridEnd.getTimeInMillis());
        assertEquals(dayStart(2025, Calendar.FEBRUARY, 1), feb.rangeStart);
        assertEquals(dayStart(2025, Calendar.FEBRUARY, 28), feb.rangeEnd);
    }

    @Test
    public void monthStartingOnSundayNeedsNoLeadingDays() {
        // 2026 年 2 月 1 日是周日，28 天正好 4 行。
        MonthCalendarData feb = new MonthCalendarData(2026, Calendar.FEBRUARY);

        assertEquals(0, feb.firstDayOffset);
        assertEquals(4, feb.rowCount);
        // With no offset, the grid begins on February 1 itself.
        assertEquals(dayStart(2026, Calendar.FEBRUARY, 1), feb.gridStart.getTimeInMillis());
    }

    @Test
    public void weekRunsSevenDaysFromItsFirstDayAcrossTheMonthEnd() {
        Calendar first = Calendar.getInstance();
        first.set(2024, Calendar.DECEMBER, 29, 15, 30);
        // The first day carries a time of 15:30, but startTime must be that day's midnight.
        WeekCalendarData week = new WeekCalendarData(first);

        assertEquals(2024, week.year);
        assertEquals(Calendar.DECEMBER, week.month);
        // Day numbers wrap from 31 to 1, while year and month stay those of the first day.
        assertEquals(Arrays.asList(29, 30, 31, 1, 2, 3, 4), week.dayList);
        assertEquals(dayStart(2024, Calendar.DECEMBER, 29), week.startTime);
    }
}

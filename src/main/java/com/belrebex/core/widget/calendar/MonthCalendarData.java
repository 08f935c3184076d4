/*
 * Builds the Sunday-first grid of one month from a year and a zero-based month. It computes how
 * many days from the previous month come before day 1, the row and cell counts, the first and last
 * grid days, and the millisecond range of the month's own days, all at midnight in the default
 * time zone. All fields are final and set once in the constructor.
 */
package com.belrebex.core.widget.calendar;

import java.util.Calendar;

/**
 * 一个月的月历网格（周日开头，每行七天）。格子从 1 编号，第 1 格是 gridStart（本月 1 日所在周的周日），
 * 本月 d 日在第 firstDayOffset + d 格；网格共 rowCount 行、dayCount 格，前后补上月末和下月初的日子。
 */
public class MonthCalendarData {

    public final int year;
    /**
     * 从 0 开始，同 Calendar.MONTH。
     */
    public final int month;
    /**
     * 本月 1 日前补了几天（0..6）。
     */
    public final int firstDayOffset;
    public final int rowCount;
    public final int dayCount;
    /**
     * 第 1 格那天 0 点的毫秒数。
     */
    public final long firstDayMillis;
    /**
     * 本月 1 日 0 点。
     */
    public final Calendar firstDay;
    /**
     * 网格第一天与最后一天的 0 点。
     */
    public final Calendar gridStart;
    public final Calendar gridEnd;
    /**
     * 属于本月的日子：1 日 0 点到最后一日 0 点的毫秒数，供判断某天是否在本月。
     */
    public final long rangeStart;
    public final long rangeEnd;

    public MonthCalendarData(int year, int month) {
        this.year = year;
        this.month = month;
        firstDay = dayStart(year, month, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting SUNDAY gives 0..6 days
        // to pad before day 1.
        firstDayOffset = firstDay.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = firstDay.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds up to whole weeks: a 31-day month starting on Friday gives (5 + 31 + 6) / 7 = 6
        // rows, and a 28-day month starting on Sunday gives 4.
        rowCount = (firstDayOffset + daysInMonth + 6) / 7;
        dayCount = rowCount * 7;

        // Cloned so moving the grid start back leaves firstDay at day 1.
        gridStart = (Calendar) firstDay.clone();
        gridStart.add(Calendar.DATE, -firstDayOffset);
        firstDayMillis = gridStart.getTimeInMillis();
        gridEnd = (Calendar) gridStart.clone();
        gridEnd.add(Calendar.DATE, dayCount - 1);

        rangeStart = firstDay.getTimeInMillis();
        // rangeEnd is midnight at the start of the last day, not its end, so a time later that day
        // is greater than rangeEnd.
        rangeEnd = dayStart(year, month, daysInMonth).getTimeInMillis();
    }

    private static Calendar dayStart(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the date set next is exactly midnight.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}

/*
 * Takes a calendar day and builds seven consecutive days from it: the year and month of the first
 * day, the day-of-month numbers in order, and the time span from the first day's midnight to just
 * before the eighth day's midnight.
 */
package com.belrebex.core.widget.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 从某一天起的连续七天。year、month 取第一天所在的年月（month 从 0 开始），
 * dayList 依次是这七天的日（跨月时如 29, 30, 31, 1, 2, 3, 4），startTime 是第一天 0 点，endTime 是第七天最后一毫秒。
 */
public class WeekCalendarData {

    public final int year;
    public final int month;
    public final List<Integer> dayList = new ArrayList<>();
    public final long startTime;
    public final long endTime;

    public WeekCalendarData(Calendar first) {
        Calendar day = Calendar.getInstance();
        // Only year, month and day are copied from first, so its time of day and any time zone set
        // on it are dropped.
        day.clear();
        day.set(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH));
        year = day.get(Calendar.YEAR);
        month = day.get(Calendar.MONTH);
        startTime = day.getTimeInMillis();
        for (int i = 0; i < 7; i++) {
            // Calendar.add rolls over month ends, so starting on the 29th of a 31-day month gives
            // 29, 30, 31, 1, 2, 3, 4.
            dayList.add(day.get(Calendar.DAY_OF_MONTH));
            day.add(Calendar.DATE, 1);
        }
        // After the loop day is the eighth midnight, so minus 1 ms is the last millisecond of the
        // seventh day.
        endTime = day.getTimeInMillis() - 1;
    }
}

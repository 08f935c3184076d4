/*
 * Converts between epoch milliseconds, Calendar objects and text in the default zone and locale,
 * and formats durations. Timestamps are formatted through one private helper that builds a new
 * SimpleDateFormat for each call. The day-boundary and restore methods load the instant into a
 * fresh Calendar and set its fields.
 */
package com.belrebex.component.util.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具，按设备默认时区。formatTime 为可按字典序比较的 "yyyy-MM-dd HH:mm:ss"。
 */
public class DateUtils {

    /** yyyy-MM-dd */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"。
     */
    public static String formatTime(long time) {
        // Fields are zero-padded, fixed-width and ordered from year to second, so for four-digit
        // years string order matches time order.
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * "yyyy-MM-dd HH:mm"。
     */
    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 时长 "HH:mm:ss"，小时可超过 24；负数按 0。例如 3723000 -> "01:02:03"。
     */
    public static String formatDuration(long millis) {
        // Drops any sub-second remainder. 90,061,000 ms is 90,061 s, which is 25 h, 1 min and 1 s,
        // giving "25:01:01". Hours above 99 print with more digits.
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /**
     * time 当天 00:00:00.000。
     */
    public static long startOfDay(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * time 当天 23:59:59.999。
     */
    public static long endOfDay(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startOfDay(time));
        // Adds a calendar day rather than a fixed 24 hours, so the result is the millisecond
        // before the next local midnight.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis() - 1;
    }

    /**
     * 取 day 的日期与 timeOfDay 的时分秒组成新的时间。
     */
    public static long restoreTime(long day, long timeOfDay) {
        Calendar source = Calendar.getInstance();
        source.setTimeInMillis(timeOfDay);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day);
        // Copies wall-clock fields in the default zone. A day value in the afternoon plus a
        // timeOfDay of 08:15:30 gives 08:15:30 on that day's date.
        cal.set(Calendar.HOUR_OF_DAY, source.get(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, source.get(Calendar.MINUTE));
        cal.set(Calendar.SECOND, source.get(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND));
        return cal.getTimeInMillis();
    }
}

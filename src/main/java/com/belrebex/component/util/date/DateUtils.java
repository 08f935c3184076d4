/*
 * Converts between epoch milliseconds, Calendar objects and text, all in the default time zone and
 * locale. Every day, week and month boundary is built on dayStartCalendar, which sets a Calendar
 * to local midnight. The week methods then step back to Monday. The comparisons reduce both times
 * to these boundaries before comparing them. Formatting and parsing go through private helpers
 * that build a new SimpleDateFormat for each call, and the lenient parse aliases share one strict
 * multi-pattern parser. Many public methods are aliases that delegate to a single implementation.
 */
package com.belrebex.component.util.date;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的格式化、解析与换算，均按设备默认时区。
 * 格式：日期 "yyyy-MM-dd"，日期时间 "yyyy-MM-dd HH:mm"，时间 "HH:mm"；一周从周一开始。
 * 解析失败时返回 0。
 */
public class DateUtils {

    /**
     * A fixed span of 86,400,000 ms. The boundary methods below step by calendar day with
     * Calendar.add instead, so a day that is not 24 hours long still ends at the next local
     * midnight.
     */
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** 两条消息的时间间隔小于它时不再单独显示时间 */
    private static final long CLOSE_TIME_MILLIS = 5L * 60 * 1000;

    /** 报表等处共用的日期格式 yyyy-MM-dd */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * parseLenient tries these in order. The first pattern that parses the text and also formats
     * back to a string of the same length wins.
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm", "yyyy/MM/dd"
    };

    /**
     * Builds a new SimpleDateFormat for each call in the default locale and zone, so no formatter
     * instance is shared between threads.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static long parse(String pattern, String text) {
        // Null or empty text, and text the pattern cannot parse, both give 0. 0 is the failure
        // value for every parser here.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Parsing uses the formatter's default lenient mode and reads from the start of the
            // trimmed text. Characters after a match are ignored, and out-of-range fields roll
            // over instead of failing.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 依次尝试 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd 及其 "/" 分隔形式，
     * 全是数字时当作毫秒时间戳。
     */
    private static long parseLenient(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String value = text.trim();
        // All-digit text is taken as epoch milliseconds. A value too large for a long throws
        // NumberFormatException and yields 0.
        if (value.matches("\\d+")) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Strict mode rejects out-of-range fields, such as a month of 13, instead of rolling
            // them into the next year.
            format.setLenient(false);
            try {
                Date date = format.parse(value);
                // parse accepts a match on a prefix of the text. Formatting the date back and
                // comparing lengths rejects input with trailing characters, or with fields written
                // at a different width than the pattern.
                if (format.format(date).length() == value.length()) {
                    return date.getTime();
                }
            } catch (ParseException e) {
                // 试下一个格式
            }
        }
        return 0;
    }

    // ---- Calendar ----

    public static Calendar getCalendar() {
        // This and the four aliases below each return a new Calendar set to the current instant in
        // the default zone and locale. The caller may modify it freely.
        return Calendar.getInstance();
    }

    public static Calendar getCalendarInstance() {
        return Calendar.getInstance();
    }

    public static Calendar newCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar now() {
        return Calendar.getInstance();
    }

    public static Calendar getNow() {
        return Calendar.getInstance();
    }

    /**
     * Keeps the date of time and zeroes the hour, minute, second and millisecond, which gives
     * local midnight.
     */
    private static Calendar dayStartCalendar(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * 今天 00:00。
     */
    public static Calendar getTodayCalendar() {
        return dayStartCalendar(System.currentTimeMillis());
    }

    /**
     * 本周一 00:00。
     */
    public static Calendar getWeekStartCalendar() {
        return weekStartCalendar(System.currentTimeMillis());
    }

    private static Calendar weekStartCalendar(long time) {
        Calendar cal = dayStartCalendar(time);
        // Calendar numbers Sunday 1 through Saturday 7, so adding 5 modulo 7 gives the days since
        // Monday. Monday 2 gives 0, Wednesday 4 gives 2, and Sunday 1 gives 6, which puts Sunday
        // at the end of the week.
        int offset = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -offset);
        return cal;
    }

    // ---- 当前时间 ----

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"。
     */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    /**
     * 今天 "yyyy-MM-dd"。
     */
    public static String getToday() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    public static long getTodayStart() {
        return getDayStart(System.currentTimeMillis());
    }

    public static long getTodayTime() {
        // Same value as getTodayStart: midnight of the current local day.
        return getTodayStart();
    }

    // ---- 一天的起止 ----

    /**
     * time 当天 00:00:00.000。
     */
    public static long getDayStart(long time) {
        return dayStartCalendar(time).getTimeInMillis();
    }

    public static long getStartOfDay(long time) {
        return getDayStart(time);
    }

    public static long normalizeTime(long time) {
        return getDayStart(time);
    }

    public static long getDayKey(long time) {
        return getDayStart(time);
    }

    /**
     * Only the calendar's instant is read; the calendar passed in is not modified.
     */
    public static long toDayStart(Calendar calendar) {
        return getDayStart(calendar.getTimeInMillis());
    }

    public static long getDayStartMillis(Calendar calendar) {
        return getDayStart(calendar.getTimeInMillis());
    }

    /**
     * time 当天 23:59:59.999。
     */
    public static long getDayEnd(long time) {
        Calendar cal = dayStartCalendar(time);
        // Adding one calendar day and then subtracting 1 ms gives the last millisecond before the
        // next local midnight.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis() - 1;
    }

    public static long getEndOfDay(long time) {
        return getDayEnd(time);
    }

    /**
     * time 恰为当天 00:00:00.000。
     */
    public static boolean isMidnight(long time) {
        // True only at exactly 00:00:00.000; one millisecond later it is false.
        return time == getDayStart(time);
    }

    /**
     * time 恰为当天 23:59:59.999。
     */
    public static boolean isEndOfDay(long time) {
        return time == getDayEnd(time);
    }

    // ---- 周、月 ----

    /**
     * time 所在周的周一 00:00。
     */
    public static long getStartOfWeek(long time) {
        return weekStartCalendar(time).getTimeInMillis();
    }

    public static Date getWeekStart(Date date) {
        return weekStartCalendar(date.getTime()).getTime();
    }

    /**
     * 以周为区间：区间开始为周一 00:00，结束为周日 23:59:59.999。
     */
    public static long getPeriodStart(long time) {
        return getStartOfWeek(time);
    }

    public static long getPeriodEnd(long time) {
        Calendar cal = weekStartCalendar(time);
        // Seven calendar days after Monday 00:00, minus 1 ms, is the last millisecond of Sunday.
        cal.add(Calendar.DAY_OF_MONTH, 7);
        return cal.getTimeInMillis() - 1;
    }

    public static boolean isSamePeriod(long time1, long time2) {
        // Two times share a period when they fall in the same Monday-to-Sunday week, even across a
        // month or year boundary.
        return getStartOfWeek(time1) == getStartOfWeek(time2);
    }

    /**
     * time 所在月 1 日 00:00。
     */
    public static long getMonthStart(long time) {
        Calendar cal = dayStartCalendar(time);
        // The time fields are already zeroed, so setting day 1 gives the first of the month at
        // 00:00.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    // ---- 比较 ----

    public static boolean isSameDay(long time1, long time2) {
        // Compares local midnights, so 23:59 and 00:01 of the next day are different days although
        // they are two minutes apart.
        return getDayStart(time1) == getDayStart(time2);
    }

    public static boolean isMultiDay(long start, long end) {
        // True when start and end fall on different local dates, whichever of the two comes first.
        return !isSameDay(start, end);
    }

    public static boolean isSameYear(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Compares only the YEAR field in the default zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    public static boolean isToday(Calendar calendar) {
        return isSameDay(calendar.getTimeInMillis(), System.currentTimeMillis());
    }

    /**
     * year/month/day（month 从 0 开始）是否为 now 的前一天。
     */
    public static boolean isYesterday(long now, int year, int month, int day) {
        // Steps back one calendar day from now's midnight, so Calendar handles month and year
        // boundaries. month must be 0-based to match Calendar.MONTH.
        Calendar yesterday = dayStartCalendar(now);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return yesterday.get(Calendar.YEAR) == year && yesterday.get(Calendar.MONTH) == month
                && yesterday.get(Calendar.DAY_OF_MONTH) == day;
    }

    /**
     * 两个时间相差不到 5 分钟。
     */
    public static boolean isCloseTime(long time1, long time2) {
        // CLOSE_TIME_MILLIS is 5 × 60 × 1000 = 300,000 ms. The test ignores argument order, and a
        // gap of exactly 300,000 ms is not close.
        return Math.abs(time1 - time2) < CLOSE_TIME_MILLIS;
    }

    /**
     * year/month/day（month 从 0 开始）所在的一天与 [rangeStart, rangeEnd] 有交集。
     */
    public static boolean isInRange(int year, int month, int day, long rangeStart, long rangeEnd) {
        Calendar cal = Calendar.getInstance();
        // Without clear, the hour, minute, second and millisecond of the current time would stay
        // in the calendar after set(year, month, day).
        cal.clear();
        cal.set(year, month, day);
        long dayStart = cal.getTimeInMillis();
        // An inclusive overlap test: the day touches the range when it starts no later than
        // rangeEnd and ends no earlier than rangeStart.
        return dayStart <= rangeEnd && getDayEnd(dayStart) >= rangeStart;
    }

    /**
     * 两个时间跨越的自然日数（含首尾两天）。例如同一天为 1，周一到周三为 3。
     */
    public static int getDaysBetween(long time1, long time2) {
        // Argument order does not matter; both times are reduced to local midnights first.
        Calendar c1 = dayStartCalendar(Math.min(time1, time2));
        Calendar c2 = dayStartCalendar(Math.max(time1, time2));
        int days = 0;
        // Each step adds one calendar day until the earlier midnight reaches the later one. 23:00
        // on one day and 01:00 on the next take one step and return 2.
        while (c1.before(c2)) {
            c1.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days + 1;
    }

    public static int daysBetween(long start, long end) {
        return getDaysBetween(start, end);
    }

    // ---- 默认时间 ----

    /**
     * 当前时间之后的下一个整点。
     */
    private static long nextWholeHour() {
        Calendar cal = Calendar.getInstance();
        // Truncates the current time to the start of its hour, then adds one hour. Both
        // 10:00:00.000 exactly and 10:59 give 11:00.
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.HOUR_OF_DAY, 1);
        return cal.getTimeInMillis();
    }

    public static long getDefaultBeginTime() {
        return nextWholeHour();
    }

    public static long getDefaultStartTime() {
        return nextWholeHour();
    }

    public static long getDefaultRemindTime() {
        return nextWholeHour();
    }

    public static long getDefaultTime() {
        return nextWholeHour();
    }

    // ---- 格式化 ----

    /**
     * "yyyy-MM-dd"；time 不大于 0 时为空串。
     */
    public static String formatDate(long time) {
        return time <= 0 ? "" : format("yyyy-MM-dd", time);
    }

    public static String formatDay(long time) {
        // Unlike formatDate, there is no guard here: 0 formats as the epoch's local date rather
        // than an empty string.
        return format("yyyy-MM-dd", time);
    }

    public static String formatDeadline(long time) {
        return formatDate(time);
    }

    /**
     * "yyyy-MM-dd HH:mm"。
     */
    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String formatRemindTime(long time) {
        return formatDateTime(time);
    }

    /**
     * "HH:mm"。
     */
    public static String formatTime(long time) {
        return format("HH:mm", time);
    }

    public static String formatHourMinute(long time) {
        return formatTime(time);
    }

    /**
     * "M月d日"。
     */
    public static String formatShortDate(long time) {
        return format("M月d日", time);
    }

    public static String formatMonthDay(long time) {
        return formatShortDate(time);
    }

    /**
     * "yyyy年M月d日"。
     */
    public static String formatFullDate(long time) {
        return format("yyyy年M月d日", time);
    }

    /**
     * 周视图标题 "yyyy年M月"。
     */
    public static String formatTitleDate(long time) {
        return format("yyyy年M月", time);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"；time 不大于 0 时为空串。
     */
    public static String toGmtReply(long time) {
        // Uses the default time zone, like every other formatter here.
        return time <= 0 ? "" : format("yyyy-MM-dd HH:mm:ss", time);
    }

    // ---- 解析 ----

    /**
     * "yyyy-MM-dd"（其后的内容忽略）。
     */
    public static long parseDate(String text) {
        return parse("yyyy-MM-dd", text);
    }

    /**
     * "yyyy-MM-dd HH:mm"。
     */
    public static long parseDateTime(String text) {
        return parse("yyyy-MM-dd HH:mm", text);
    }

    public static long parseTime(String text) {
        // All-digit text passes through as milliseconds. Any other text must fully match one of
        // PARSE_PATTERNS.
        return parseLenient(text);
    }

    public static long parseMillis(String text) {
        return parseLenient(text);
    }

    public static long toMillis(String text) {
        return parseLenient(text);
    }

    public static long toLong(String text) {
        return parseLenient(text);
    }
}

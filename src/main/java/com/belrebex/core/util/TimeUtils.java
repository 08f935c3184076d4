/*
 * Turns millisecond timestamps into display strings and checks times against the clock that
 * AccountManager reports. The format methods read the device clock and default time zone through
 * Calendar. They pick a label by comparing the timestamp's year, month and day with now, and take
 * the words for month, day, today, tomorrow and yesterday from app resources. DateUtils supplies
 * the same-day, yesterday, day-start and date and time pieces. The lower block forwards to these
 * methods under the names other screens call.
 */
package com.belrebex.core.util;

import android.content.Context;
import android.content.res.Resources;

import com.belrebex.component.AppContext;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Compares against AccountManager's getNativeTime(), not System.currentTimeMillis() as the
     * format methods do; the test is strict, so a time equal to that clock is not before it.
     */
    public static final boolean isBeforeServerTime(Long time) {

        long currentTime = AccountManager.getInstance().getNativeTime();

        return time < currentTime;

    }

    public static final boolean isBeforeServerDay(Long time) {

        long currentTime = AccountManager.getInstance().getNativeTime();

        // True only when time falls before the start of the day that contains that clock value, so
        // an earlier moment of the same day gives false.
        return time < DateUtils.getDayStart(currentTime);

    }

    /**
     * The day is not padded: the 7th gives "7".
     */
    public static String getDayOfMonth(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static String getMonthLabel(long milliseconds) {
        StringBuilder sb = new StringBuilder();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(milliseconds));
        // Calendar.MONTH counts from 0, hence the +1: index 2 gives "3", followed by the month
        // word.
        sb.append(calendar.get(Calendar.MONTH) + 1);

        Resources resources = AppContext.getContext().getResources();
        sb.append(resources.getString(R.string.month));

        return sb.toString();
    }

    /**
     * The today test compares year, month and day one by one. Otherwise yesterday is checked
     * before any padding, and other dates are zero-padded: month 3, day 7 of this year gives
     * "03/07", and of an earlier year Y gives "Y/03/07". Today's entries show HH:mm, e.g. 9:05
     * gives "09:05".
     */
    public static String formatSmartTime(long milliseconds) {
        long now = System.currentTimeMillis();
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(now);
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowMonth = nowCalendar.get(Calendar.MONTH) + 1;
        int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String min_hour = null;
        String hour_str = hour >= 10 ? String.valueOf(hour) : "0" + hour;
        int minute = calendar.get(Calendar.MINUTE);
        String minute_str = minute >= 10 ? String.valueOf(minute) : "0" + minute;
        if (nowYear == year && nowMonth == month && nowDay == day) {
            min_hour = hour_str + ":" + minute_str;
        } else {
            final Resources resources = AppContext.getContext().getResources();
            // month - 1 turns the month back into Calendar's 0-based form for isYesterday.
            boolean yestoday = DateUtils.isYesterday(now, year, month - 1, day);
            if (yestoday) {
                // Yesterday's label carries no clock time here, unlike in formatRelativeDateTime.
                return resources.getString(com.belrebex.base.R.string.yestoday);
            }
            String month_str = null;
            if (month >= 10) {
                month_str = String.valueOf(month);
            } else {
                month_str = "0" + month;
            }
            String day_str = null;
            if (day >= 10) {
                day_str = String.valueOf(day);
            } else {
                day_str = "0" + day;
            }
            if (nowYear == year) {
                min_hour = month_str + "/" + day_str;
            } else {
                min_hour = String.valueOf(year) + "/" + month_str + "/" + day_str;
            }
        }
        return min_hour;
    }

    /**
     * Makes the same choice of label as formatSmartTime, but appends the time on every day except
     * today: 9:05 on month 3, day 7 of this year gives "03/07 09:05", and yesterday gives the
     * yesterday word, then " 09:05".
     */
    public static String formatRelativeDateTime(long milliseconds) {
        long now = System.currentTimeMillis();
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(now);
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowMonth = nowCalendar.get(Calendar.MONTH) + 1;
        int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hour_str = hour >= 10 ? String.valueOf(hour) : "0" + hour;
        int minute = calendar.get(Calendar.MINUTE);
        String minute_str = minute >= 10 ? String.valueOf(minute) : "0" + minute;
        String min_hour = "";
        if (nowYear == year && nowMonth == month && nowDay == day) {
            min_hour = hour_str + ":" + minute_str;
        } else {
            final Resources resources = AppContext.getContext().getResources();
            boolean yestoday = DateUtils.isYesterday(now, year, month - 1, day);
            if (yestoday) {
                return resources.getString(com.belrebex.base.R.string.yestoday) + " " + hour_str + ":" + minute_str;
            }
            String month_str = null;
            if (month >= 10) {
                month_str = String.valueOf(month);
            } else {
                month_str = "0" + month;
            }
            String day_str = null;
            if (day >= 10) {
                day_str = String.valueOf(day);
            } else {
                day_str = "0" + day;
            }
            if (nowYear == year) {
                min_hour = month_str + "/" + day_str + " " + hour_str + ":" + minute_str;
            } else {
                min_hour = String.valueOf(year) + "/" + month_str + "/" + day_str + " " + hour_str + ":" + minute_str;
            }
        }
        return min_hour;
    }

    /**
     * The body matches formatRelativeDateTime line for line and gives the same string for every
     * input, so a change to one format needs the same change in the other.
     */
    public static String formatRelativeDateTimeAlt(long milliseconds) {
        long now = System.currentTimeMillis();
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(now);
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowMonth = nowCalendar.get(Calendar.MONTH) + 1;
        int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hour_str = hour >= 10 ? String.valueOf(hour) : "0" + hour;
        int minute = calendar.get(Calendar.MINUTE);
        String minute_str = minute >= 10 ? String.valueOf(minute) : "0" + minute;
        String min_hour = "";

        if (nowYear == year && nowMonth == month && nowDay == day) {
            min_hour = hour_str + ":" + minute_str;
        } else {
            final Resources resources = AppContext.getContext().getResources();
            boolean yestoday = DateUtils.isYesterday(now, year, month - 1, day);
            if (yestoday) {
                return resources.getString(com.belrebex.base.R.string.yestoday) + " " + hour_str + ":" + minute_str;
            }
            String month_str = null;
            if (month >= 10) {
                month_str = String.valueOf(month);
            } else {
                month_str = "0" + month;
            }
            String day_str = null;
            if (day >= 10) {
                day_str = String.valueOf(day);
            } else {
                day_str = "0" + day;
            }
            if (nowYear == year) {
                min_hour = month_str + "/" + day_str + " " + hour_str + ":" + minute_str;
            } else {
                min_hour = String.valueOf(year) + "/" + month_str + "/" + day_str + " " + hour_str + ":" + minute_str;
            }
        }
        return min_hour;
    }

    public static String formatTomorrowOrDateTime(long time) {
        // Adds exactly 24 hours to now and tests for the same day. Tomorrow gives the tomorrow
        // word plus DateUtils.formatTime(time); any other time, today included, follows
        // formatRelativeDateTime.
        boolean isTomorrow = DateUtils.isSameDay(time, System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        if (isTomorrow) {
            return AppContext.getContext().getResources().getString(com.belrebex.base.R.string.tomorrow_2) + " " + DateUtils.formatTime(time);
        } else {
            return formatRelativeDateTime(time);
        }
    }

    public static String getWeekdayName(long milliseconds) {
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(milliseconds);
        int dayOfWeek = nowCalendar.get(Calendar.DAY_OF_WEEK);
        String[] weekString = AppContext.getContext().getResources().getStringArray(R.array.full_week);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so full_week is read from Sunday and
        // needs seven entries.
        return weekString[dayOfWeek - 1];
    }

    /**
     * Everything is zero-padded, with no today or year logic: month 3, day 7 at 9:05 gives "03",
     * the month word, "07", the day word, then " 09:05".
     */
    public static String formatMonthDayTime(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        int month = calendar.get(Calendar.MONTH) + 1;
        String month_str = month >= 10 ? String.valueOf(month) : "0" + month;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String day_str = day >= 10 ? String.valueOf(day) : "0" + day;
        StringBuilder sb = new StringBuilder();

        final Resources resources = AppContext.getContext().getResources();
        sb.append(month_str).append(resources.getString(R.string.month)).append(day_str).append(resources.getString(R.string.day));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hour_str = hour >= 10 ? String.valueOf(hour) : "0" + hour;
        sb.append(" ").append(hour_str);
        int minute = calendar.get(Calendar.MINUTE);
        String minute_str = minute >= 10 ? String.valueOf(minute) : "0" + minute;
        sb.append(":").append(minute_str);
        return sb.toString();
    }

    /**
     * Apart from today and tomorrow, only the month label is returned, e.g. "3" plus the month
     * word, with no day; formatDayLabelWithDate adds the day.
     */
    public static String formatDayLabel(long milliseconds) {
        Context context = AppContext.getContext();

        boolean isToday = DateUtils.isSameDay(System.currentTimeMillis(), milliseconds);
        if (isToday) {
            return context.getResources().getString(com.belrebex.base.R.string.today_2);
        }

        boolean isTomorrow = DateUtils.isSameDay(System.currentTimeMillis() + 24 * 60 * 60 * 1000, milliseconds);
        if (isTomorrow) {
            return context.getResources().getString(com.belrebex.base.R.string.tomorrow_2);
        }

        return getMonthLabel(milliseconds);
    }

    public static String formatDayLabelWithDate(long milliseconds) {
        boolean isToday = DateUtils.isSameDay(System.currentTimeMillis(), milliseconds);
        if (isToday) {
            return AppContext.getContext().getResources().getString(com.belrebex.base.R.string.today_2);
        }

        boolean isTomorrow = DateUtils.isSameDay(System.currentTimeMillis() + 24 * 60 * 60 * 1000, milliseconds);
        if (isTomorrow) {
            return AppContext.getContext().getResources().getString(com.belrebex.base.R.string.tomorrow_2);
        }

        // The fallback joins the month label, the unpadded day and the day word: month 3, day 7
        // gives "3", the month word, "7", the day word.
        return getMonthLabel(milliseconds) + getDayOfMonth(milliseconds) +
                AppContext.getContext().getResources().getString(R.string.day);
    }

    public static String formatDayOrWeekday(long milliseconds) {
        // Today and yesterday are literal strings here, not resources, and yesterday's start is
        // today's start minus a fixed 24 hours.
        long todayStartTime = DateUtils.getTodayStart();
        // Any value at or after today's start gives "今天". Any other value at or after
        // yesterday's start gives "昨天". Older values give the date plus the weekday name.
        if (milliseconds >= todayStartTime) {
            return "今天";
        } else if (milliseconds >= todayStartTime - 1000 * 60 * 60 * 24) {
            return "昨天";
        } else {
            // Date text comes from DateUtils.formatDate and is followed by the weekday name from
            // full_week.
            return DateUtils.formatDate(milliseconds) + " " + TimeUtils.getWeekdayName(milliseconds);
        }
    }

    // ---- the formats above under the names other screens use ----

    /**
     * List time: "HH:mm" today, yesterday's word, "MM/dd" this year, "yyyy/MM/dd" before.
     */
    public static String formatTime(long milliseconds) {
        return formatSmartTime(milliseconds);
    }

    /**
     * Time line in a chat: as formatTime, with " HH:mm" on every day but today.
     */
    public static String formatMessageTime(long milliseconds) {
        return formatRelativeDateTime(milliseconds);
    }

    public static String formatFullDate(long milliseconds) {
        // Gives the same output as formatMessageTime, because formatRelativeDateTimeAlt matches
        // formatRelativeDateTime.
        return formatRelativeDateTimeAlt(milliseconds);
    }

    /**
     * Today, tomorrow, or month and day, e.g. "3月7日".
     */
    public static String formatDate(long milliseconds) {
        return formatDayLabelWithDate(milliseconds);
    }

    public static String formatMonth(long milliseconds) {
        // Month number without padding, followed by the month word.
        return getMonthLabel(milliseconds);
    }

    public static String formatDay(long milliseconds) {
        // Day of the month without padding.
        return getDayOfMonth(milliseconds);
    }

    public static String formatWeekday(long milliseconds) {
        // formatWeekday, getWeekDay and getWeekDayName all return the full_week entry from
        // getWeekdayName.
        return getWeekdayName(milliseconds);
    }

    public static String getWeekDay(long milliseconds) {
        return getWeekdayName(milliseconds);
    }

    public static String getWeekDayName(long milliseconds) {
        return getWeekdayName(milliseconds);
    }

    /**
     * These tell whether a time has passed, measured on the server clock (see isBeforeServerTime).
     */
    public static boolean isPast(long time) {
        return isBeforeServerTime(time);
    }

    public static boolean isExpired(long time) {
        // isExpired, isOverdue, isBeforeNow and isInvalidTime each return exactly what isPast
        // returns.
        return isBeforeServerTime(time);
    }

    public static boolean isOverdue(long time) {
        return isBeforeServerTime(time);
    }

    public static boolean isBeforeNow(long time) {
        return isBeforeServerTime(time);
    }

    public static boolean isInvalidTime(long time) {
        return isBeforeServerTime(time);
    }

    /**
     * The owner flag of a workbench item: 1 means the user created it.
     */
    public static boolean isOwnerFlag(long flag) {
        // Any value other than 1, 0 and 2 included, gives false.
        return flag == 1;
    }
}

/*
 * Static helpers for team schedules. They provide two-way maps between reminder-type labels and
 * integer codes, and a split of the day into two fixed periods: code 2 for "上午" (8:30–11:30) and
 * code 3 for "下午" (14:00–17:00). They also cover minute arithmetic and the name shown for a
 * member. Every period time is built by atTime on the same calendar day as the given instant. The
 * label maps are filled once in static blocks, and reminder labels are read from string resources
 * when the class loads.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.text.TextUtils;

import com.belrebex.component.AppContext;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.sscy.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TeamScheduleUtil {

    /**
     * putRemindType fills both maps together, so each is the inverse of the other. The codes are
     * 1, 2, 0 and 3 for the SMS, none, app, and SMS-plus-app strings. If two strings had the same
     * text, the later put would overwrite the first in the label-to-code map.
     */
    private static Map<String, Integer> remindTypeCodes = new HashMap<>();
    private static Map<Integer, String> remindTypeLabels = new HashMap<>();

    static {
        putRemindType(AppContext.getInstance().getResources().getString(R.string.teamremind_type_sms), 1);
        putRemindType(AppContext.getInstance().getResources().getString(R.string.teamremind_type_none), 2);
        putRemindType(AppContext.getInstance().getResources().getString(R.string.teamremind_type_app), 0);
        putRemindType(AppContext.getInstance().getResources().getString(R.string.teamremind_type_sms_and_app), 3);
    }

    private static void putRemindType(String label, int code) {
        remindTypeCodes.put(label, code);
        remindTypeLabels.put(code, label);
    }

    /**
     * Only codes 2 and 3 are registered, matching the two values that periodOfDay returns.
     */
    private static Map<String, Integer> periodCodes = new HashMap<>();

    private static Map<Integer, String> periodLabels = new HashMap<>();

    static {
        putPeriod("上午", 2);
        putPeriod("下午", 3);
    }

    private static void putPeriod(String label, int code) {
        periodCodes.put(label, code);
        periodLabels.put(code, label);
    }

    /**
     * Keeps the calendar date of dateInMillis, in the zone of the calendar from DateUtils, and
     * replaces the time of day. For example, an instant at 16:45 with (8, 30, 0, 0) gives
     * 8:30:00.000 on that same day.
     */
    public static long atTime(long dateInMillis, int hour, int minute,
                              int second, int ms) {
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTime(new Date(dateInMillis));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, ms);
        return calendar.getTimeInMillis();
    }

    /**
     * Examples: 9:15 gives 8:30 on the same day, and 15:00 or 18:00 give 14:00. 12:30 gives 8:30,
     * because periodOfDay places the midday gap in period 2.
     */
    public static long defaultStartTime(long dateInMillis) {
        int currentPeriod = periodOfDay(dateInMillis);
        if (currentPeriod == 2 || currentPeriod == 5) {
            return atTime(dateInMillis, 8, 30, 0, 0);
        } else if (currentPeriod == 3) {
            return atTime(dateInMillis, 14, 0, 0, 0);
        } else {
            return atTime(dateInMillis, 8, 30, 0, 0);
        }
    }

    /**
     * Any label other than the two known ones falls back to 8:30. period must not be null, because
     * equals is called on it.
     */
    public static long periodStartTime(long dateInMillis, String period) {
        if (period.equals("上午")) {
            return atTime(dateInMillis, 8, 30, 0, 0);
        } else if (period.equals("下午")) {
            return atTime(dateInMillis, 14, 0, 0, 0);
        }
        return atTime(dateInMillis, 8, 30, 0, 0);
    }

    /**
     * Returns start and end together. For any other label, including null (the literal is the
     * receiver of equals), both entries stay 0.
     */
    public static long[] periodRange(long dateInMillis, String period) {
        long[] time = new long[2];
        DateUtils.getCalendar().setTime(new Date(dateInMillis));
        if ("上午".equals(period)) {
            time[0] = atTime(dateInMillis, 8, 30, 0, 0);
            time[1] = atTime(dateInMillis, 11, 30, 0, 0);
        } else if ("下午".equals(period)) {
            time[0] = atTime(dateInMillis, 14, 0, 0, 0);
            time[1] = atTime(dateInMillis, 17, 0, 0, 0);
        }
        return time;
    }

    /**
     * Both ranges are closed, so exactly 11:30:00.000 is still 2 and exactly 17:00:00.000 is still
     * 3. Times before 8:30 give 2 and times after 17:00 give 3. The gap from just after 11:30 to
     * just before 14:00 falls through to the final return 2.
     */
    public static int periodOfDay(long dateInMillis) {
        final Calendar cal = DateUtils.getCalendar();
        cal.setTime(new Date(dateInMillis));
        final long earlyMorning = atTime(dateInMillis, 8, 30, 0, 0);
        final long earlyMorningEnd = atTime(dateInMillis, 11, 30, 0, 0);
        final long afternoon = atTime(dateInMillis, 14, 0, 0, 0);
        final long afternoonEnd = atTime(dateInMillis, 17, 0, 0, 0);
        if (dateInMillis >= earlyMorning && dateInMillis <= earlyMorningEnd) {
            return 2;
        } else if (dateInMillis >= afternoon && dateInMillis <= afternoonEnd) {
            return 3;
        } else if (dateInMillis < earlyMorning) {
            return 2;
        } else if (dateInMillis > afternoonEnd) {
            return 3;
        }
        return 2;
    }

    /**
     * Code 2 maps to "上午", and anything else to "下午".
     */
    public static String periodName(long dateInMillis) {
        if (periodOfDay(dateInMillis) == 2) {
            return "上午";
        }
        return "下午";
    }

    /**
     * For the signed-in user, returns the base "me" string instead of their name. getUserId must
     * not return null, because equals is called on it.
     */
    public static String memberDisplayName(MemberVo member) {
        String userId = AccountManager.getInstance().getUserId();
        String displayName = member.getName();
        if (userId.equals(member.getUid())) {
            displayName = AppContext.getInstance().getResources().getString(com.belrebex.base.R.string.me);
        }
        return displayName;
    }

    /**
     * Integer division truncates toward zero. A difference of 150,000 ms gives 2 and −150,000
     * gives −2, so the result is positive when time1 is later.
     */
    public static int minutesBetween(long time1, long time2) {
        long difference = time1 - time2;
        long minutes = difference / 1000 / 60;
        return (int) minutes;
    }

    /**
     * For example, minutes = 15 subtracts 900,000 ms from time.
     */
    public static long minutesBefore(long time, int minutes) {
        long ms = minutes * 60 * 1000;
        return time - ms;
    }

    /**
     * A label not in the map gives 0, which is also the code stored for the teamremind_type_app
     * string.
     */
    public static int remindTypeCode(String label) {
        return remindTypeCodes.get(label) == null ? 0 : remindTypeCodes.get(label);
    }

    /**
     * An unknown code gives the empty string rather than null.
     */
    public static String remindTypeLabel(int code) {
        return TextUtils.isEmpty(remindTypeLabels.get(code)) ? "" : remindTypeLabels.get(code);
    }
}

/*
 * Static rules for creating tasks. It places a task in a category relative to the signed-in user,
 * turns a reminder frequency and time text into a title and time for display, and adds seconds to
 * a deadline that has minute precision.
 */
package com.belrebex.qoffice.biz.task.util;

import android.text.TextUtils;

import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * 新建任务用到的规则：任务对我而言的分类、提醒的显示文字、截止时间的格式
 */
public class TaskListHelper {
    public static final int FILTER_COMMISSIONED = 100;
    public static final int FILTER_RESPONSIBLE = 101;
    public static final int FILTER_PARTICIPATED = 102;

    /**
     * Indexed by day - 1, so day 1 maps to 一 and day 7 maps to 日.
     */
    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    private TaskListHelper() {
    }

    /**
     * 我是负责人为 101，否则我是创建人为 100，其余为 102
     */
    public static int getFilterType(String creatorUid, String chargerUid) {
        String me = AccountManager.getInstance().getUserId();
        if (me != null && me.equals(chargerUid)) {
            return FILTER_RESPONSIBLE;
        }
        if (me != null && me.equals(creatorUid)) {
            return FILTER_COMMISSIONED;
        }
        return FILTER_PARTICIPATED;
    }

    /**
     * 提醒的显示文字。frequency 0 仅一次(time 为 "yyyy-MM-dd HH:mm")；1 每天、2 每个工作日(time 为 "HH:mm")；
     * 3 每周(time 为 "周几(1~7) HH:mm")；4 每月(time 为 "几号 HH:mm")；-1 不提醒
     */
    public static RemindInfo buildRemindInfo(int frequency, String time) {
        RemindInfo info = new RemindInfo();
        // A null time becomes "", so split gives [""] and parseInt returns 0.
        String value = time == null ? "" : time.trim();
        switch (frequency) {
            case 0:
                info.title = "仅一次";
                info.time = value;
                break;
            case 1:
                info.title = "每天";
                info.time = value;
                break;
            case 2:
                info.title = "每个工作日";
                info.time = value;
                break;
            case 3: {
                String[] parts = value.split(" ");
                int day = parseInt(parts[0]);
                // For "3 09:00" the title is 每周三 and the time is 09:00; a day outside 1..7 leaves
                // the title as plain 每周.
                info.title = "每周" + (day >= 1 && day <= 7 ? WEEK_DAYS[day - 1] : "");
                info.time = parts.length > 1 ? parts[1] : "";
                break;
            }
            case 4: {
                String[] parts = value.split(" ");
                // The day is not range-checked; "abc 10:00" gives 每月0日.
                info.title = "每月" + parseInt(parts[0]) + "日";
                info.time = parts.length > 1 ? parts[1] : "";
                break;
            }
            default:
                info.title = "不提醒";
                info.time = "";
                break;
        }
        return info;
    }

    /**
     * "yyyy-MM-dd HH:mm" 补上秒，得到该分钟的最后一秒
     */
    public static String toDeadlineString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String value = text.trim();
        // Only a 16-character value, which has minute precision, gets ":59" added; trimmed text of
        // any other length is returned unchanged.
        return value.length() == 16 ? value + ":59" : value;
    }

    /**
     * Non-numeric text gives 0, which callers treat as an invalid day.
     */
    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class RemindInfo {
        public String title;
        public String time;
    }
}

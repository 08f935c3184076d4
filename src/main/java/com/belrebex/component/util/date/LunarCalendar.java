/*
 * Reads the lunar month, leap flag and day from the platform ICU ChineseCalendar, then maps them
 * through fixed name tables. The single shared instance holds no state.
 */
package com.belrebex.component.util.date;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * 农历文字：每月初一显示月名（如"正月"、"闰四月"），其余日子显示日名（如"初五"、"廿三"）。
 */
public class LunarCalendar {

    /**
     * Indexed by ICU's 0-based lunar MONTH, so index 0 is the first month.
     */
    private static final String[] MONTH_NAMES = {
            "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"
    };

    /**
     * Indexed by day / 10 and gives the tens part of a day name.
     */
    private static final String[] DAY_PREFIX = {"初", "十", "廿", "三"};

    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private static final LunarCalendar INSTANCE = new LunarCalendar();

    public static LunarCalendar getInstance() {
        return INSTANCE;
    }

    public String getLunarText(long time) {
        // A new ChineseCalendar is built for each call in the default zone.
        ChineseCalendar calendar = new ChineseCalendar(new Date(time));
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        if (day == 1) {
            int month = calendar.get(ChineseCalendar.MONTH);
            boolean leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            return (leap ? "闰" : "") + MONTH_NAMES[month];
        }
        return dayName(day);
    }

    /**
     * 1-10 为"初一"到"初十"，20 为"二十"，30 为"三十"，其余为前缀加个位。
     */
    static String dayName(int day) {
        // 10, 20 and 30 are handled separately because day % 10 - 1 would be -1 for them. Other
        // days follow the general rule: 5 gives 初五, 15 gives 十五, 23 gives 廿三.
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        return DAY_PREFIX[day / 10] + DIGITS[day % 10 - 1];
    }
}

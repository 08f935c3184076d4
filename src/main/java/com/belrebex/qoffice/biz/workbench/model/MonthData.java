/*
 * Collects one month's calendar marks for a month view: the day numbers that have items and a text
 * per day.
 */
package com.belrebex.qoffice.biz.workbench.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 月视图一个月的标记：有日程的日子（几号）与各日的节日或排班名称。
 */
public class MonthData {

    /**
     * A TreeSet keeps the days ascending and holds each day once, however often it is added.
     */
    private final Set<Integer> hasEventDay = new TreeSet<>();
    private final Map<Integer, String> festivals = new HashMap<>();

    public Set<Integer> getHasEventDay() {
        return hasEventDay;
    }

    public void addEventDay(int day) {
        hasEventDay.add(day);
    }

    /**
     * Returns null for a day with no stored text.
     */
    public String getFestival(int day) {
        return festivals.get(day);
    }

    public void putFestival(int day, String festival) {
        festivals.put(day, festival);
    }

    /**
     * Empties both collections so one instance can be refilled for another month.
     */
    public void clear() {
        hasEventDay.clear();
        festivals.clear();
    }
}

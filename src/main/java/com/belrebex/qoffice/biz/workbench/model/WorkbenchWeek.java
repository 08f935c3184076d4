/*
 * Models one seven-day week for a workbench calendar, with positions 0 to 6 labelled 周一 to 周日. It
 * can move back or forward a week, or jump to the week that holds a given time. mStartCalendar is
 * the single mutable anchor: each move shifts it and then calls init. init derives the start and
 * end millis, the year, the week number and the seven day labels, and marks today. init must run
 * before the per-position getters, which throw otherwise. The title uses today's calendar in the
 * current week and the week start otherwise.
 */
package com.belrebex.qoffice.biz.workbench.model;

import com.belrebex.component.util.date.DateUtils;

import java.security.InvalidParameterException;
import java.util.Calendar;

public class WorkbenchWeek {
    /**
     * Indexed by position, so the label only matches the date when the anchor falls on the day
     * getWeekDay maps to 0.
     */
    private static final String[] sWeeks = new String[]{"周一","周二",
            "周三","周四","周五","周六","周日"};

    private long startTime; //开始时间 毫秒
    private long endTime;   //结束时间 毫秒
    private WeekDay[] mWeekDays;
    private int weekOfYear;  //年的周
    private int year;        //年
    private boolean isCurrentWeek;
    /**
     * Stays -1 when today is not in the shown week. init never clears it, so every method that
     * moves the week resets it before calling init.
     */
    private int todayPosition = -1;
    private Calendar mStartCalendar;
    private Calendar mTodayCalendar;

    /**
     * Day index from 0 to 6, set by navigateToTime; -1 until that is first called.
     */
    private int navigatePosition = -1;

    public void init() {
        // The anchor is set only on the first init; later calls keep the shifted anchor.
        if (mStartCalendar == null) {
            mStartCalendar = DateUtils.getWeekStartCalendar();
        }
        year = mStartCalendar.get(Calendar.YEAR);
        startTime = mStartCalendar.getTimeInMillis();
        Calendar calendar = (Calendar) mStartCalendar.clone();
        // endTime is the same time of day six days after the start, not the end of the last day.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        endTime = calendar.getTimeInMillis();
        weekOfYear = getWeekOfYear(mStartCalendar);
        isCurrentWeek = false;

        // A separate clone, so walking through the days leaves the anchor unchanged.
        Calendar startCalendar = (Calendar) mStartCalendar.clone();

        mWeekDays = new WeekDay[7];
        for (int i = 0; i < 7; i++) {
            // Calendar.MONTH is zero-based, so March 5 gives "3/5".
            String day = (startCalendar.get(Calendar.MONTH) + 1) + "/" + startCalendar.get(Calendar.DAY_OF_MONTH);
            mWeekDays[i] = new WeekDay(day, sWeeks[i]);
            boolean isToday = DateUtils.isToday(startCalendar);
            if (isToday) {
                mWeekDays[i].setToday(true);
                isCurrentWeek = true;
                todayPosition = i;
                // Cloned because startCalendar keeps moving forward in later iterations.
                mTodayCalendar = (Calendar) startCalendar.clone();
            }
            startCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public void previousWeek() {
        mStartCalendar.add(Calendar.DATE, -7);
        todayPosition = -1;
        init();
    }

    public void nextWeek() {
        mStartCalendar.add(Calendar.DATE, 7);
        todayPosition = -1;
        init();
    }

    /**
     * Shifts by the number of whole weeks between this week and the target's week. For example, a
     * target two weeks ahead adds 14 days. The navigatePosition day index (0 Mon to 6 Sun) is set
     * even when no shift happens.
     */
    public void navigateToTime(long targetTime)
    {
        Calendar calendar=DateUtils.newCalendar();
        calendar.setTimeInMillis(targetTime);
        Calendar targetWeekStart=(Calendar) calendar.clone();
        // Steps back by the target's weekday index to reach its week start, keeping the target's
        // time of day; for example, a Wednesday (index 2) moves back 2 days.
        targetWeekStart.add(Calendar.DATE, -getWeekDay(calendar));
        // Rounding absorbs differences in time of day and daylight-saving hours. For example, 14
        // days minus one hour divided by 7 days is about 1.994, which rounds to 2 weeks.
        int count=(int) Math.round((targetWeekStart.getTimeInMillis()-mStartCalendar.getTimeInMillis())/(7*24*3600*1000.0));
        if(count!=0)
        {
            mStartCalendar.add(Calendar.DATE, count*7);
            todayPosition = -1;
            init();
        }
        // Set even when count is 0 and the week does not change.
        navigatePosition=getWeekDay(calendar);
    }

    public String getTitleDesc() {
        long titleTime = getWeekTitleTime();
        return DateUtils.formatTitleDate(titleTime);
    }

    public Calendar getTitleCalendar()
    {
        return this.isCurrentWeek?mTodayCalendar:mStartCalendar;
    }

    /**
     * Both branches give the same value, because getTitleCalendar already chooses between today
     * and the week start.
     */
    private long getWeekTitleTime() {
        if (isCurrentWeek) {
            return getTitleCalendar().getTimeInMillis();
        } else {
            return getTitleCalendar().getTimeInMillis();
        }
    }

    private int getWeekDay(Calendar calendar)
    {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 2 gives Monday 0 to
        // Saturday 5; Sunday gives -1 and is moved to 6.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        if (weekDay == -1) {
            weekDay = 6;
        }
        return weekDay;
    }

    private int getWeekOfYear(Calendar ca) {
        Calendar calendar = (Calendar) ca.clone();

        int day_of_year = calendar.get(Calendar.DAY_OF_YEAR);

        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DATE, 1);   //年初

        int weekDay = getWeekDay(calendar);
        if (weekDay != 0) {
            weekDay = 7 - weekDay; // 年初一不是周一时，取第一周不完整的天数
        }

        // 除去年初不完整的一周，剩下的天数为7的倍数时，则为最后一周，否则为最后一周+1
        day_of_year = day_of_year - weekDay;
        // Worked example: Jan 1 is a Wednesday, so weekDay is 2 and the partial week has 5 days.
        // Day 10 gives 10-5=5, and 5/7+1 = week 1. Day 4 gives -1, so week 0.
        return day_of_year <= 0 ? 0 : (day_of_year % 7 == 0 ? day_of_year / 7 : (day_of_year / 7) + 1);
    }

    public Calendar getStartCalendar()
    {
        // A clone, so callers cannot move the anchor.
        return (Calendar) mStartCalendar.clone();
    }

    public String getDate(int position) {
        return getWeekDay(position).getDate();
    }

    public String getWeek(int position) {
        return getWeekDay(position).getWeek();
    }

    public boolean isToday(int position) {
        return getWeekDay(position).isToday();
    }

    /**
     * The position is checked before the init check, so a bad position throws
     * InvalidParameterException even before init.
     */
    private WeekDay getWeekDay(int position) {
        if (position < 0 || position > 6) {
            throw new InvalidParameterException("position must 0 to 6");
        }
        if (mWeekDays == null) {
            throw new RuntimeException("please first invoke init method");
        }
        return mWeekDays[position];
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Setters write derived fields directly; the next init overwrites them from the anchor.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public WeekDay[] getWeekDays() {
        return mWeekDays;
    }

    public void setWeekDays(WeekDay[] weekDays) {
        mWeekDays = weekDays;
    }

    public int getWeekOfYear() {
        return weekOfYear;
    }

    public void setWeekOfYear(int weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isCurrentWeek() {
        return isCurrentWeek;
    }

    public void setCurrentWeek(boolean currentWeek) {
        isCurrentWeek = currentWeek;
    }

    public void setTodayPosition(int todayPosition) {
        this.todayPosition = todayPosition;
    }

    public int getTodayPosition() {
        return todayPosition;
    }

    public int getNavigatePosition() {
        return navigatePosition;
    }

    public void setNavigatePosition(int navigatePosition) {
        this.navigatePosition = navigatePosition;
    }

    /**
     * Non-static inner class holding one day's date label, weekday label and today flag.
     */
    class WeekDay {
        private String date;
        private String week;
        private boolean isToday;

        public WeekDay(String date, String week) {
            this.date = date;
            this.week = week;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public boolean isToday() {
            return isToday;
        }

        public void setToday(boolean today) {
            isToday = today;
        }
    }
}

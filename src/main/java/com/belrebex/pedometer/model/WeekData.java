package com.belrebex.pedometer.model;

/**
 * One bar of the weekly histogram: the day's steps and its label.
 */
public class WeekData {
    public int stepCount;
    public String weekName;

    public WeekData(int stepCount, String weekName) {
        this.stepCount = stepCount;
        this.weekName = weekName;
    }
}

package com.belrebex.pedometer.model;

/**
 * One leaderboard row. type 0 is my own row pinned at the top, 1 a normal row.
 */
public class PedometerItem {
    public int type = 1;
    public int rank;
    public String uid;
    public String name;
    public long stepCount;
    public int praiseNumber;
    public boolean isPraise;
}

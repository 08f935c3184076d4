package com.belrebex.pedometer.event;

/**
 * Posted after a fresh leaderboard arrives: my position and the share of colleagues I beat, as a
 * fraction (0.45 = 45%).
 */
public class StepRankEvent {
    private final double percentage;
    private final int myPosition;

    public StepRankEvent(double percentage, int myPosition) {
        this.percentage = percentage;
        this.myPosition = myPosition;
    }

    public double getPercentage() {
        return percentage;
    }

    public int getMyPosition() {
        return myPosition;
    }
}

package com.belrebex.pedometer.event;

/**
 * Posted once a new daily goal is saved on the server.
 */
public class StepGoalChangedEvent {
    private final int goal;

    public StepGoalChangedEvent(int goal) {
        this.goal = goal;
    }

    public int getGoal() {
        return goal;
    }
}

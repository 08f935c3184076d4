package com.belrebex.pedometer.event;

/**
 * Posted by the step counter with today's total after each counted step.
 */
public class StepCountEvent {
    private final int stepCount;

    public StepCountEvent(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getStepCount() {
        return stepCount;
    }
}

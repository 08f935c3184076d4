package com.belrebex.pedometer.event;

/**
 * Posted when the user joins or leaves the leaderboard; the step screen hides its rank line when
 * leaving.
 */
public class StepEnableEvent {
    private final boolean enabled;

    public StepEnableEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

/*
 * Callback for detected steps; StepDetector calls onStep(1) per step.
 */
package com.belrebex.pedometer;

public interface StepListener {
    public void onStep(int step);
}

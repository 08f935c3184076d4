/*
 * Base sensor listener whose callbacks do nothing. Subclasses such as StepDetector override
 * onSensorChanged and report steps through the StepListener set by setStepListener.
 */
package com.belrebex.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class StepSensorListener implements SensorEventListener {
    protected StepListener stepListener;


    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

}

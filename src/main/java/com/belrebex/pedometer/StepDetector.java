/*
 * Counts steps from accelerometer readings, sampled at most once per 250 ms. A sample whose summed
 * change across the three axes exceeds 15 is a step candidate. Candidates are buffered in
 * pendingSteps and sent to stepListener one by one once stepWindow reaches 500. The static
 * counters are shared across instances.
 */
package com.belrebex.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class StepDetector extends StepSensorListener {

    private float lastX;
    private float lastY;
    private float lastZ;

    public static long stepWindow = 0;
    public static long pendingSteps = 0;

    private long lastSensorTime;

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                long sensorTime = System.currentTimeMillis();
                if ((sensorTime - lastSensorTime) > 250) {
                    lastSensorTime = sensorTime;
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];
                    float delta = Math.abs(x - lastX) + Math.abs(y - lastY)
                            + Math.abs(z - lastZ);

                    if (delta > 15) {
                        // After a candidate, the next sample is accepted only more than 490 ms
                        // later (250 + 240), which limits how fast steps can register.
                        lastSensorTime += 240;
                        stepWindow += 250;
                        if (lastY != 0) {
                            pendingSteps++;
                        }

                        // Trace: the window goes 250, then 500 (flush), 750 (flush), then 1000,
                        // which flushes and drops to 750. After the first two candidates, every
                        // candidate flushes immediately.
                        if (stepWindow >= 500) {
                            for (long i = 0; i < pendingSteps; i++) {
                                stepListener.onStep(1);
                            }
                            if (stepWindow >= 1000) {
                                stepWindow -= 250;
                            }
                            pendingSteps = 0;
                        }
                    }
                    lastX = x;
                    lastY = y;
                    lastZ = z;
                }
            }
        }
    }
}

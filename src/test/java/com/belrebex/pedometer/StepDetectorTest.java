package com.belrebex.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StepDetectorTest {

    private final AtomicInteger steps = new AtomicInteger();
    private final StepDetector detector = new StepDetector();
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void setUp() {
        StepDetector.stepWindow = 0;
        StepDetector.pendingSteps = 0;
        detector.setStepListener(step -> steps.addAndGet(step));
    }

    private void feed(long afterMs, float y) {
        SystemClock.sleep(afterMs);
        SensorEvent e = SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, y, 0f}).build();
        detector.onSensorChanged(e);
    }

    @Test
    public void swingsFarApartAreCountedAsSteps() {
        feed(600, 10f);
        for (int i = 0; i < 6; i++) {
            feed(600, i % 2 == 0 ? 30f : 10f);
        }
        assertEquals(6, steps.get());
    }

    @Test
    public void jitterAndReadingsTooCloseAreNotSteps() {
        feed(600, 10f);
        feed(600, 12f);          // a change of 2: no step
        feed(100, 40f);          // 100 ms later: the reading is dropped
        feed(600, 12f);          // back where it was: no jump from the last accepted reading
        assertEquals(0, steps.get());
    }
}

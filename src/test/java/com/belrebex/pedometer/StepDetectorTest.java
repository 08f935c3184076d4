package com.belrebex.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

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

    /** StepDetector reads the wall clock, so readings are fed that far apart in real time. */
    private void feed(long afterMs, float y) throws InterruptedException {
        Thread.sleep(afterMs);
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, y, 0f}).build();
        detector.onSensorChanged(event);
    }

    @Test
    public void swingsFarApartAreCountedAsSteps() throws InterruptedException {
        feed(520, 10f);
        for (int i = 0; i < 6; i++) {
            feed(520, i % 2 == 0 ? 30f : 10f);
        }
        assertEquals(6, steps.get());
    }

    @Test
    public void jitterAndReadingsTooCloseAreNotSteps() throws InterruptedException {
        feed(520, 10f);
        feed(520, 12f);          // a change of 2: no step
        feed(100, 40f);          // 100 ms later: the reading is dropped
        feed(520, 12f);          // back where it was: no jump from the last accepted reading
        assertEquals(0, steps.get());
    }
}

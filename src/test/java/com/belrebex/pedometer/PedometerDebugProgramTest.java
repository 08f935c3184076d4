/*
 * Boots the pedometer's debug Application under Robolectric, with shadows for native loading. It
 * adds an accelerometer and creates the step service. It then feeds six readings that alternate
 * low and high, checks that five steps were counted, and finally opens the main screen's third tab
 * to find a non-empty name.
 */
package com.belrebex.pedometer;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.debug.PedometerApplication;
import com.belrebex.qoffice.ShadowImagePipelineExperiments;
import com.belrebex.qoffice.ShadowSoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pedometer's own debug program (its Application, no login): every step is counted and the
 * 我的 page names its user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PedometerApplication.class, shadows = {ShadowSoLoader.class, ShadowImagePipelineExperiments.class})
public class PedometerDebugProgramTest {

    @Test
    public void countsEveryStepAndNamesItsUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The shadowed sensor manager starts with no sensors; this one is added before the service
        // is created.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accelerometer);
        // StepDetector keeps these in static fields, so they are reset before the first reading.
        StepDetector.stepWindow = 0;
        StepDetector.pendingSteps = 0;
        Robolectric.buildService(PedometerService.class).create();
        // at rest, then five steps
        for (int i = 0; i <= 5; i++) {
            // Readings are spaced in real time: i=0 gives 10 (at rest), then 30, 10, 30, 10, 30
            // give five swings of 20, one step each.
            Thread.sleep(520);
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0f, i % 2 == 0 ? 10f : 30f, 0f}).build());
        }
        // Five, not six: the first reading only sets the starting level.
        assertEquals(5, PedometerApi.getInstance().getTodaySteps());

        PedometerMainActivity main = Robolectric.buildActivity(PedometerMainActivity.class,
                new Intent(context, PedometerMainActivity.class)).setup().get();
        main.showTab(2);
        assertTrue(((TextView) main.findViewById(R.id.txt_name)).getText().length() > 0);
    }
}

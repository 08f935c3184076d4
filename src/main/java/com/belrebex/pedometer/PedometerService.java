/*
 * Lives from PedometerApi.start until stopService. START_STICKY lets the system recreate it after
 * it is killed, and onCreate then registers the sensor and the alarm again. On destroy it
 * unregisters the detector, cancels the upload alarm and uploads today's total once more, so
 * pausing still sends the last count.
 */
package com.belrebex.pedometer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.belrebex.pedometer.dao.PedometerApi;

/**
 * Counts steps in the background: StepDetector listens to the accelerometer and every step is
 * added to today's total. An hourly alarm has StepCounterReceiver upload the total.
 */
public class PedometerService extends Service implements StepListener {
    public static final String ACTION_UPLOAD = "com.belrebex.pedometer.UPLOAD";

    private SensorManager sensorManager;
    private StepDetector detector;
    private PendingIntent uploadIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        detector = new StepDetector();
        detector.setStepListener(this);
        // On a device without an accelerometer, the service keeps running but counts nothing.
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(detector, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
        Intent intent = new Intent(this, StepCounterReceiver.class);
        intent.setAction(ACTION_UPLOAD);
        // The same request code and intent produce an equal PendingIntent on every create, so a
        // recreated service replaces the earlier alarm instead of adding a second one.
        uploadIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC does not wake the device. The first upload is due about an hour after create,
            // then roughly hourly.
            alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                    AlarmManager.INTERVAL_HOUR, uploadIntent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onStep(int step) {
        // step is the count the detector reports for this callback. It is added to the stored
        // total, never used to replace it.
        PedometerApi.getInstance().addSteps(step);
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(detector);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null && uploadIntent != null) {
            alarmManager.cancel(uploadIntent);
        }
        PedometerApi.getInstance().syncStepData(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

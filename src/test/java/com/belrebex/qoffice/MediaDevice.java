package com.belrebex.qoffice;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner's device for the media part: Bluetooth LE, cameras and camcorder profiles, a media player, location
 * on; and the actions "locate LAT LNG" (a location fix a minute's walk later), "ble NAME" (a BLE device in range) and
 * "surface" (the display gives the shown screen's video surfaces their surface, which Robolectric never does).
 */
public class MediaDevice {
    private static int devices;

    static void setUp(Application app) {
        // the device has Bluetooth LE (no speaker or other BLE device is in range)
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        // the device has a back and a front camera
        for (int facing = 0; facing < 2; facing++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == 0 ? 90 : 270;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(facing, info);
            for (int quality : new int[]{android.media.CamcorderProfile.QUALITY_LOW, android.media.CamcorderProfile.QUALITY_HIGH,
                    android.media.CamcorderProfile.QUALITY_480P}) {
                org.robolectric.shadows.ShadowCamcorderProfile.addProfile(facing, quality, org.robolectric.shadows.ShadowCamcorderProfile
                        .createProfile(30, quality, 2, 2, 2_000_000, 30, 640, 480, 3, 96_000, 44_100, 1));
            }
        }
        // the device's media player: a source it can fetch (an answering http address, an existing file, the app's raw resources) plays;
        // Robolectric decodes no frames
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String src = org.robolectric.util.ReflectionHelpers.getField(source, "dataSource");
            boolean found;
            try {
                if (src.startsWith("http")) {
                    java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(src).openConnection();
                    connection.setConnectTimeout(3000);
                    found = connection.getResponseCode() == 200;
                    connection.disconnect();
                } else if (src.startsWith("/") || src.startsWith("file:")) {
                    found = new File(src.startsWith("file:") ? android.net.Uri.parse(src).getPath() : src).exists();
                } else {
                    found = true; // a descriptor of the app's own raw resources
                }
            } catch (java.io.IOException e) {
                found = false;
            }
            return found ? new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0) : null;
        });
        // the device has its location switched on (fixes come from "locate" actions)
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
    }

    /** Plays a device action; false when it is none of these. */
    static boolean act(String cmd, String[] parts) {
        switch (cmd) {
            case "ble": {
                // a Bluetooth LE device in range comes up in the running scans
                android.bluetooth.BluetoothAdapter bt = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
                android.bluetooth.BluetoothDevice device = org.robolectric.shadows.ShadowBluetoothDevice
                        .newInstance(String.format("02:00:00:00:00:%02X", ++devices & 0xff));
                shadowOf(device).setName(parts.length > 2 ? parts[1] + " " + parts[2] : parts[1]);
                for (android.bluetooth.BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(bt).getLeScanCallbacks())) {
                    scan.onLeScan(device, -60, new byte[0]);
                }
                return true;
            }
            case "locate": {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
                android.location.LocationManager lm = (android.location.LocationManager)
                        RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
                android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(parts[1]));
                fix.setLongitude(Double.parseDouble(parts[2]));
                fix.setAccuracy(10f);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(fix);
                return true;
            }
            case "surface": {
                for (android.app.Activity a : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                        .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) {
                    surfaces(a.getWindow().getDecorView());
                }
                return true;
            }
            default:
                return false;
        }
    }

    private static void surfaces(android.view.View v) {
        if (v instanceof android.view.SurfaceView) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
                c.surfaceCreated(holder);
            }
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                surfaces(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }
}

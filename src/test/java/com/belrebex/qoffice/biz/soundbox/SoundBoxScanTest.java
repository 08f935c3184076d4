/*
 * Drives NetConfigBleActivity with Bluetooth LE support, both location permissions and an enabled
 * adapter set up through Robolectric shadows. It then feeds scan reports straight into the
 * LeScanCallback the activity registered. The test checks that the next button starts no scan
 * until the check view is clicked, and that four reports, one of them repeated, end up as two list
 * rows. The GIF shadows apply to pl.droidsonroids.gif classes because that package is listed as
 * instrumented.
 */
package com.belrebex.qoffice.biz.soundbox;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.belrebex.qoffice.ShadowGifInfoHandle;
import com.belrebex.sscy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pairing the sound box starts with a BLE scan once the user has heard the pairing tone: only
 * speakers in pairing mode are listed (GIF animations drawn through the host's GIF shadow).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class,
        shadows = {ShadowGifInfoHandle.class, ShadowGifInfoHandle.ShadowLibraryLoader.class},
        instrumentedPackages = "pl.droidsonroids.gif")
public class SoundBoxScanTest {

    // Builds a shadow-backed device carrying the name the activity's scan filter reads; passing
    // the same address and name twice lets the test report one device more than once.
    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    @Test
    public void onlySpeakersInPairingModeAreListed() {
        // Feature, permissions and adapter state are set before the activity is built, because
        // setup() runs the whole create/start/resume sequence at once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        NetConfigBleActivity activity = Robolectric.buildActivity(NetConfigBleActivity.class).setup().get();

        // Before the check view is clicked, next must not register any LE scan callback.
        activity.findViewById(R.id.ble_1_next).performClick();
        assertEquals(0, shadowOf(adapter).getLeScanCallbacks().size());
        activity.findViewById(R.id.check).performClick();
        activity.findViewById(R.id.ble_1_next).performClick();
        // Runs whatever the second click posted to the main thread, so the scan is registered
        // before its callback is read.
        ShadowLooper.idleMainLooper();

        // Reads the one callback the activity registered and calls it directly, just as the
        // adapter would for each device found.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        // Four reports in order: one non-speaker name, the same InternetSetup device twice, then
        // an rk312x name; only two of them may become rows.
        scan.onLeScan(device("02:00:00:00:00:01", "Mi Band 4"), -50, new byte[0]);
        scan.onLeScan(device("02:00:00:00:00:02", "InternetSetup-A1"), -60, new byte[0]);
        scan.onLeScan(device("02:00:00:00:00:02", "InternetSetup-A1"), -60, new byte[0]);
        scan.onLeScan(device("02:00:00:00:00:03", "rk312x-kitchen"), -70, new byte[0]);
        // Lets list updates posted from the callback reach the adapter before it is counted.
        ShadowLooper.idleMainLooper();

        // The adapter holds BluetoothDevice items, which is why getItem is cast before its name is
        // read.
        ListView list = activity.findViewById(R.id.ble_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("InternetSetup-A1", ((BluetoothDevice) list.getAdapter().getItem(0)).getName());
    }
}

/*
 * Checks that AmapLocationHelper and BaiduLocationHelper each turn a location from the Robolectric
 * LocationManager into one EventLocation on the default EventBus. setUp grants both location
 * permissions, enables the GPS provider and registers the test as a subscriber. Each test starts a
 * helper from a built activity, idles the main looper, simulates a fix and idles again, so
 * delivery has run before events is checked.
 */
package com.belrebex.core.common;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.belrebex.component.ContextHolder;
import com.belrebex.core.eventbus.EventLocation;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location helpers of the JS bridge's getlocation give a fix: once location permission is
 * granted they locate through the device and post an EventLocation with the coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationHelperTest {

    /**
     * Every EventLocation the bus delivers during a test, in arrival order; the tests expect
     * exactly one.
     */
    private final List<EventLocation> events = new ArrayList<>();
    private LocationManager locationManager;

    /**
     * This EventBus finds subscriber methods by the name onEvent and their parameter type, so
     * renaming the method stops delivery.
     */
    public void onEvent(EventLocation event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregisters so this test instance stops receiving events that later tests post.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a GPS-provider fix at the given coordinates, stamped with the current time.
     */
    private Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(20f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void amapHelperPostsAFix() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AmapLocationHelper(0, 100, 10, 0).requestPermissionAndStart(activity);
        // Lets the helper finish starting on the main looper before the fix is simulated, so it is
        // already listening when the fix arrives.
        ShadowLooper.idleMainLooper();
        shadowOf(locationManager).simulateLocation(fix(38.4872, 106.2309));
        ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        // AMap reports gcj02, a few hundred metres from the GPS position
        assertEquals(38.4872, events.get(0).lat, 0.01);
        assertEquals(106.2309, events.get(0).lng, 0.01);
        // The reported latitude must differ from the simulated one, so the helper must not pass
        // the GPS value through unchanged; the 0.01 tolerance above allows for that shift.
        assertTrue(events.get(0).lat != 38.4872);
    }

    /** With conversion asked for (coordType 1), a run that finds no position posts its error, not a fix. */
    @Test
    public void amapHelperWithConversionReportsAFailure() {
        // Both providers are off, so no fix can come. The test still expects exactly one event,
        // carrying errorCode 13, after a single idle.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AmapLocationHelper(0, 100, 10, 1).requestPermissionAndStart(activity);
        ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        assertEquals(13, events.get(0).errorCode);
    }

    @Test
    public void baiduHelperPostsAFix() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new BaiduLocationHelper(0, 100, 10, 0).requestPermissionAndStart(activity);
        ShadowLooper.idleMainLooper();
        shadowOf(locationManager).simulateLocation(fix(38.4872, 106.2309));
        ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        // Unlike the Amap test, this one only checks closeness and not that the value changed.
        assertEquals(38.4872, events.get(0).lat, 0.01);
        assertEquals(106.2309, events.get(0).lng, 0.01);
    }
}

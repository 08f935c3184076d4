// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): hands on to the platform
// LocationManager and reports each fix as a BDLocation in the option's coordinate type (gcj02,
// bd09ll or wgs84), or type 62 without location permission or an enabled provider.
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this(context);
        setLocOption(option);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail();
            return;
        }
        // Fixes come from the platform GPS and network providers, with no minimum distance, rather
        // than from the Baidu SDK's own positioning service.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (manager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    providers.add(provider);
                }
            }
        }
        if (providers.isEmpty()) {
            fail();
            return;
        }
        started = true;
        try {
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0f, platformListener,
                        Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            started = false;
            fail();
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(platformListener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver(Location location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        String coorType = option.coorType == null ? "gcj02" : option.coorType.toLowerCase();
        if (!coorType.startsWith("wgs84")) {
            double[] gcj = CoordinateConverter.Transform.wgs84ToGcj02(lat, lng);
            if (coorType.startsWith("bd09")) {
                gcj = CoordinateConverter.Transform.gcj02ToBd09(gcj[0], gcj[1]);
            }
            lat = gcj[0];
            lng = gcj[1];
        }
        int type = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        if (option.scanSpan < 1000) {
            stop();
        }
        // Only the type, coordinates and accuracy are filled, so address and POI requests in the
        // option are ignored here, unlike in the Baidu SDK.
        BDLocation bdLocation = new BDLocation(type, lat, lng, location.getAccuracy());
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }

    private void fail() {
        handler.post(() -> {
            BDLocation bdLocation = new BDLocation(BDLocation.TypeCriteriaException, 0, 0, 0);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(bdLocation);
            }
        });
    }
}

/*
 * Follows the same session flow as the Amap helper, but on the Baidu LocationClient, which calls
 * back onReceiveLocation every 2000 ms. Results whose type is not GPS, network or offline go
 * through reportError, as do fixes with non-positive coordinates. reportError either ends an
 * expired session or posts at most one error event. Positive fixes are posted as EventLocation on
 * the default EventBus and end the session once they are accurate enough.
 */
package com.belrebex.core.common;

import android.Manifest;
import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.eventbus.EventLocation;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

public class BaiduLocationHelper implements BDLocationListener {

    /**
     * Null whenever no session is running; startLocating creates it and stopLocating clears it.
     */
    public LocationClient locationClient;

    private long timeoutSeconds = 10;
    private int accuracyLimit = 100;
    /**
     * 0 makes the first positive fix end the session, whatever its accuracy.
     */
    private int fixLimit = 1;

    private long lastStartTime;
    private boolean locating = false;
    private boolean errorReported;
    private int sourceType;

    public BaiduLocationHelper() {
    }

    /**
     * A non-positive timeout or accuracy keeps the defaults of 10 s and 100.
     */
    public BaiduLocationHelper(int fixLimit, int horizontalAccuracy, int timeout, int type) {
        if (timeout > 0) {
            timeoutSeconds = timeout;
        }
        if (horizontalAccuracy > 0) {
            accuracyLimit = horizontalAccuracy;
        }
        if (fixLimit != 1) {
            this.fixLimit = fixLimit;
        }
        this.sourceType = type;
    }

    public void requestPermissionAndStart(Activity activity) {
        new RxPermissions(activity)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        locating = true;
                        // An existing client means a session is running, so a repeat grant only
                        // re-arms locating.
                        if (locationClient == null) {
                            startLocating();
                        }
                    } else {
                        ToastUtils.showToast(activity, R.string.set_permission);
                    }
                });
    }

    private void startLocating() {
        if (locationClient == null) {
            locationClient = new LocationClient(AppContext.get());
            locationClient.registerLocationListener(this);
            configureClient();
        }
        locationClient.start();
        // The timeout window is measured from here.
        lastStartTime = System.currentTimeMillis();
    }

    private void configureClient() {
        // high accuracy, gcj02 coordinates, a request every 2000 ms
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setCoorType("gcj02");
        mOption.setScanSpan(2000);
        // The address, description and POI options feed the address fields, the description and
        // POIName filled in onReceiveLocation.
        mOption.setIsNeedAddress(true);
        mOption.setOpenGps(true);
        mOption.setLocationNotify(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIgnoreKillProcess(false);
        mOption.setEnableSimulateGps(false);
        mOption.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(mOption);
    }

    public void stopLocating() {
        if (locationClient != null) {
            // Only stop is called; the reference is dropped so that the next start creates and
            // registers a new client.
            locationClient.stop();
            locationClient = null;
        }

        locating = false;
        errorReported = false;
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // Checked before the type filter, so callbacks arriving after stopLocating post nothing,
        // not even errors.
        if (!locating) {
            return;
        }

        // only these location types carry a position
        if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                && location.getLocType() != BDLocation.TypeOffLineLocation) {
            reportError(location.getLocType());
            return;
        }

        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        String des = location.getLocationDescribe();
        float accuracy = location.getRadius();


        //超时
        if (System.currentTimeMillis() - lastStartTime >= (timeoutSeconds * 1000)) {
            stopLocating();
            return;
        }

        if (longitude > 0 && latitude > 0) {
            // Stopping happens before the post, so the accurate fix itself is still delivered.
            // Example: with accuracyLimit 100, a radius of 40 stops the session, while a radius of
            // 120 is posted and locating continues.
            if (accuracy < accuracyLimit || fixLimit == 0) {
                stopLocating();
            }
            // The location description goes into the slot that the Amap helper fills with the
            // city.
            EventLocation eventLocation = new EventLocation(longitude, latitude, accuracy, des);
            eventLocation.adcode = location.getAdCode();
            // Takes the first POI's name, or an empty string when the list is null or empty.
            eventLocation.POIName = location.getPoiList() != null && location.getPoiList().size() > 0 ? location.getPoiList().get(0).getName() : "";
            eventLocation.citycode = location.getCityCode();
            eventLocation.country =  location.getCountry();
            eventLocation.district = location.getDistrict();
            eventLocation.formattedAddress = location.getAddrStr();
            eventLocation.AOIName = location.getBuildingName();
            eventLocation.province = location.getProvince();
            eventLocation.street = location.getStreet();
            eventLocation.streetNum = location.getStreetNumber();

            EventBus.getDefault().post(eventLocation);

        } else {
            reportError(location.getLocType());
        }
    }

    private void reportError(int type) {
        // An error arriving after the timeout ends the session instead of being reported.
        if (System.currentTimeMillis() - lastStartTime >= (timeoutSeconds * 1000)) {
            stopLocating();
            return;
        }
        if (!errorReported) {
            errorReported = true;
            String content = "定位失败";
            // Three types get specific texts; every other type gets the generic failure text.
            if (type == BDLocation.TypeServerError) {
                content = "服务器异常";
            } else if (type == BDLocation.TypeNetWorkException) {
                content = "网络较弱, 请稍后再试";
            } else if (type == BDLocation.TypeCriteriaException) {
                content = "没有定位权限";
            }

            EventLocation eventLocationError = new EventLocation(type, content);
            EventBus.getDefault().post(eventLocationError);
        }
    }
}

/*
 * Runs one location session on the Amap client and posts each result as an EventLocation on the
 * default EventBus. requestPermissionAndStart asks for both location permissions and, once they
 * are granted, sets locating and builds and starts a client that calls back onLocationChanged.
 * Each fix is optionally converted and checked against the session timeout. It is then posted as a
 * position or, at most once per session, as an error. stopLocating tears the client down and
 * clears the flags, so the next start builds a fresh client and may report an error again.
 */
package com.belrebex.core.common;

import android.Manifest;
import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.eventbus.EventLocation;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

public class AmapLocationHelper implements AMapLocationListener {

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption clientOption = null;

    /**
     * Session length in seconds. onLocationChanged compares it against lastStartTime in
     * milliseconds, and it is also passed to the client as its HTTP timeout.
     */
    private long timeoutSeconds = 10;
    /**
     * A fix whose reported accuracy is below this value ends the session.
     */
    private int accuracyLimit = 100;
    /**
     * 1, the default, asks the client for repeated fixes; any other value asks for a single fix. 0
     * also ends the session on the first positive fix, whatever its accuracy.
     */
    private int onceMode = 1;

    private long lastStartTime;
    /**
     * Set only after permission is granted and cleared by stopLocating; nothing is posted from
     * callbacks that arrive while it is false.
     */
    private boolean locating = false;
    /**
     * Keeps error events to one per session; stopLocating resets it.
     */
    private boolean errorReported;
    /**
     * When 1, fixes are converted with the Baidu CoordinateConverter before use, and the value is
     * copied into each posted event.
     */
    private int coordType;

    public AmapLocationHelper() {
    }

    /**
     * A non-positive timeout or accuracy keeps the defaults of 10 s and 100; coordType is taken as
     * given.
     */
    public AmapLocationHelper(int onceMode, int horizontalAccuracy, int timeout, int coordType) {
        if (timeout > 0) {
            timeoutSeconds = timeout;
        }
        if (horizontalAccuracy > 0) {
            accuracyLimit = horizontalAccuracy;
        }
        if (onceMode != 1) {
            this.onceMode = onceMode;
        }
        this.coordType = coordType;
    }

    public void requestPermissionAndStart(Activity activity) {
        new RxPermissions(activity)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        locating = true;
                        // If a client already exists, a later grant only re-arms locating and does
                        // not restart or re-time the session.
                        if (locationClient == null) {
                            startLocating();
                        }
                    } else {
                        ToastUtils.showToast(activity, R.string.set_permission);
                    }
                });
    }

    private void startLocating() {
        // The client and option are built once and reused until stopLocating discards them.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(AppContext.get());
            clientOption = new AMapLocationClientOption();
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            if (onceMode == 1) {
                clientOption.setOnceLocation(false);
            } else {
                clientOption.setOnceLocation(true);
            }
            // With repeated fixes the client reports every 2000 ms, so a 10 s session sees about
            // five callbacks before the timeout check ends it.
            clientOption.setInterval(2000);
            clientOption.setMockEnable(false);
            // Example: timeoutSeconds 10 gives an HTTP timeout of 10000 ms.
            clientOption.setHttpTimeOut(timeoutSeconds * 1000);
            clientOption.setLocationCacheEnable(false);
            locationClient.setLocationOption(clientOption);
            locationClient.setLocationListener(this);
        }

        locationClient.startLocation();
        // The timeout window starts here, after startLocation, not when permission was requested.
        lastStartTime = System.currentTimeMillis();
    }

    public void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
            // onDestroy releases the client, and nulling it lets startLocating build a new one
            // next time.
            locationClient.onDestroy();
            locationClient = null;
            clientOption = null;
        }

        locating = false;
        errorReported = false;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        // Only positive coordinates are converted, before any check, so the tests below see the
        // converted coordinates and a zero failure stays zero.
        if (coordType == 1 && longitude > 0 && latitude > 0) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter. CoordType.COMMON);
            converter.coord(new LatLng(latitude,longitude));
            LatLng targetLatLng = converter.convert() ;
            longitude = targetLatLng.longitude;
            latitude = targetLatLng.latitude;
        }
        String city = location.getCity();
        float accuracy = location.getAccuracy();

        // The reads and the conversion above run even for callbacks that are dropped here; only
        // this flag decides whether anything is posted.
        if (!locating) {
            return;
        }

        //超时
        if (System.currentTimeMillis() - lastStartTime >= (timeoutSeconds * 1000)) {
            stopLocating();
            return;
        }

        if (longitude > 0 && latitude > 0) {
            // The session is stopped before posting, but the fix that met the limit is still
            // posted. Example: with accuracyLimit 100, an accuracy of 35 stops the session and
            // posts, while 150 posts and keeps listening.
            if (accuracy < accuracyLimit || onceMode == 0) {
                stopLocating();
            }
            EventLocation eventLocation = new EventLocation(longitude, latitude, accuracy, city);
            eventLocation.adcode = location.getAdCode();
            eventLocation.AOIName  = location.getAoiName();
            eventLocation.citycode = location.getCityCode();
            eventLocation.country =  location.getCountry();
            eventLocation.district = location.getDistrict();
            eventLocation.location = coordType;
            eventLocation.formattedAddress = location.getLocationDetail();
            eventLocation.POIName  = location.getPoiName();
            eventLocation.province = location.getProvince();
            eventLocation.street = location.getStreet();
            eventLocation.streetNum = location.getStreetNum();

            EventBus.getDefault().post(eventLocation);

        } else {
            // A zero or negative longitude or latitude lands here, and only the first such
            // callback in a session posts an error.
            if (!errorReported) {
                errorReported = true;
                String content = AppContext.get().getString(R.string.loction_error);
                int code = location.getErrorCode();
                // Codes 1 to 7 and 9 to 16 replace the default resource message with a fixed text;
                // any other code keeps the resource message.
                switch (code) {
                    case 1:
                        content = "一些重要参数为空";
                        break;
                    case 2:
                        content = "定位失败，由于仅扫描到单个wifi，且没有基站信息";
                        break;
                    case 3:
                        content = "获取服务器异常";
                        break;
                    case 4:
                        content = "网络较弱，请求服务器异常";
                        break;
                    case 5:
                        content = "请求被恶意劫持，定位结果解析失败";
                        break;
                    case 6:
                        content = "定位服务返回定位失败";
                        break;
                    case 7:
                        content = "KEY鉴权失败";
                        break;
                    case 9:
                        content = "定位初始化异常，请重新启动定位";
                        break;
                    case 10:
                        content = "定位客户端启动失败";
                        break;
                    case 11:
                        content = "请检查是否安装SIM卡，设备很有可能连入了伪基站网络";
                        break;
                    case 12:
                        content = "请在设备的设置中开启app的定位权限";
                        break;
                    case 13:
                        content = "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用";
                        break;
                    case 14:
                        content = "GPS定位失败，由于设备当前GPS状态差";
                        break;
                    case 15:
                        content = "定位结果被模拟导致定位失败";
                        break;
                    case 16:
                        content = "当前POI检索条件、行政区划检索条件下，无可用地理围栏";
                        break;
                }
                // The raw error code is posted alongside the chosen text.
                EventLocation eventLocationError = new EventLocation(location.getErrorCode(), content);
                EventBus.getDefault().post(eventLocationError);
            }
        }
    }
}

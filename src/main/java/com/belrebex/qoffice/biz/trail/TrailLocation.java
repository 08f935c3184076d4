/*
 * Converts AMap location objects to and from comma- and semicolon-separated coordinate text, wraps
 * single location requests to the AMap or Baidu SDKs in RxJava Observables, and offers distance,
 * bounds, duration and address helpers. The text helpers work as a pair: locationsToString joins
 * per-point text with ';', and parseLocations splits on ';' and passes each piece to
 * parseLocation. Each locate method builds a new SDK client per subscription and emits one result
 * or error from the SDK callback. The callback then stops or destroys that client. All members are
 * static and the class keeps no state between calls.
 */
package com.belrebex.qoffice.biz.trail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.time.DateUtils;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.widget.dialog.CommonDialog;
import com.belrebex.qoffice.biz.sign.model.LocationParams;
import com.belrebex.sscy.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 足迹定位工具类 —— 封装高德/百度定位、距离计算、经纬度解析等公共能力。
 */
public class TrailLocation {

    /**
     * 高德定位对象列表 → LatLng 坐标串。
     * 输出格式示例: "lat1,lng1,time1;lat2,lng2,time2"
     */
    public static String locationsToString(List<AMapLocation> list) {
        // Null or empty input gives "" here, whereas parseLocations gives null for empty text, so
        // the two do not round-trip on the empty case.
        String result = "";
        if (list != null && list.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                AMapLocation temp = list.get(i);
                String tempStr = locationToStringWithTime(temp);
                // Every point, the last included, gets a trailing ';' that the substring below
                // cuts off; e.g. two points give "31.2,121.4,1000;31.3,121.5,2000". A null element
                // adds an empty segment, which parseLocations later skips.
                sb.append(tempStr).append(";");
            }
            String joined = sb.toString();
            result = joined.substring(0, joined.length() - 1);
        }
        return result;
    }

    /**
     * 单个高德定位 → 带地址的字符串。
     * 格式: "lat,lng,address"
     */
    public static String locationToString(AMapLocation location) {
        StringBuilder sb = new StringBuilder();
        // Null gives "". The address is appended as is, so a null address becomes the text "null".
        // An address containing ',' yields more than three fields, and parseLocation returns null
        // for that text.
        if (location == null) {
            return "";
        }
        sb.append(String.valueOf(location.getLatitude())).append(",")
                .append(location.getLongitude()).append(",")
                .append(location.getAddress());
        return sb.toString();
    }

    /**
     * 单个高德定位 → 带时间戳的字符串。
     * 格式: "lat,lng,time"
     */
    private static String locationToStringWithTime(AMapLocation location) {
        // The third field is the value of getTime(), not an address, though parseLocation stores
        // any third field as the address.
        StringBuilder sb = new StringBuilder();
        if (location == null) {
            return "";
        }
        sb.append(String.valueOf(location.getLatitude())).append(",")
                .append(location.getLongitude()).append(",")
                .append(location.getTime());
        return sb.toString();
    }

    /**
     * 高德定位对象列表 → 地图 LatLng 列表（只取经纬度）。
     */
    public static List<LatLng> toLatLngList(List<AMapLocation> pointList) {
        // Null input gives an empty list, never null; a null element inside the list throws
        // NullPointerException at getLatitude.
        List<LatLng> latLngs = new ArrayList<>();
        if (pointList != null) {
            for (int i = 0; i < pointList.size(); i++) {
                AMapLocation point = pointList.get(i);
                double geoLat = point.getLatitude();
                double geoLng = point.getLongitude();
                LatLng llC = new LatLng(geoLat, geoLng);
                latLngs.add(llC);
            }
        }
        return latLngs;
    }

    /**
     * LatLng 坐标串 → 高德定位对象列表（各点以 ; 分隔）。
     */
    public static ArrayList<AMapLocation> parseLocations(String latlngs) {
        // Returns null, not an empty list, for null or empty text, so callers must null-check.
        // Segments that parseLocation rejects (empty, "[]", wrong field count) are dropped
        // silently, so the list can be shorter than the number of segments.
        ArrayList<AMapLocation> locations = null;
        if (TextUtils.isEmpty(latlngs)) {
            locations = null;
        } else {
            locations = new ArrayList<>();
            String[] locationStrs = latlngs.split(";");
            for (int i = 0; i < locationStrs.length; i++) {
                AMapLocation location = parseLocation(locationStrs[i]);
                if (location != null) {
                    locations.add(location);
                }
            }
        }
        return locations;
    }

    /**
     * 单个 LatLng 字符串 → 高德定位对象。
     * 支持 "lat,lng" 或 "lat,lng,address" 两种格式。
     */
    public static AMapLocation parseLocation(String latLng) {
        // Chooses by field count only. Three fields set latitude, longitude and the third field as
        // address text, on a location with provider "". Two fields give a "gps" provider location
        // with no address, e.g. "30.5,114.3" gives lat 30.5, lng 114.3. Any other count returns
        // null. Non-numeric coordinates throw NumberFormatException, which is not caught here.
        AMapLocation location = null;
        if (latLng != null && !latLng.equals("") && !latLng.equals("[]")) {
            String[] latlng = latLng.split(",");
            if (latlng.length == 3) {
                location = new AMapLocation("");
                location.setLatitude(Double.parseDouble(latlng[0]));
                location.setLongitude(Double.parseDouble(latlng[1]));
                location.setAddress(latlng[2]);
            } else if (latlng.length == 2) {
                location = new AMapLocation("gps");
                location.setLatitude(Double.parseDouble(latlng[0]));
                location.setLongitude(Double.parseDouble(latlng[1]));
            }
        }
        return location;
    }

    // ================== 定位能力（RxJava 封装） ==================

    /**
     * 按指定模式发起定位（高德签到 或 百度普通）。
     *
     * @param context  上下文
     * @param locMode  1=高德签到, 其他=百度
     * @return Observable<LocationParams>
     */
    public static Observable<LocationParams> locateWithMode(Activity context, int locMode) {
        // Runs on the io scheduler at subscription, and each subscription starts a new request.
        // Either branch emits one LocationParams and completes. Failure is reported through
        // success false, not onError, and type is 1 for the AMap path and 2 for the Baidu path.
        return Observable.create((ObservableOnSubscribe<LocationParams>) e -> {
            if (locMode == 1) {
                locateWithAmapSignIn(context, e);
            } else {
                locateWithBaidu(context, e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 百度定位单次请求。
     */
    public static void locateWithBaidu(Context context, ObservableEmitter<LocationParams> emitter) {
        // Requests bd09ll coordinates with address, location description and POI list; the
        // listener converts the coordinates before emitting.
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setLocationNotify(true);
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIgnoreKillProcess(false);
        locationOption.setEnableSimulateGps(false);
        locationOption.setIsNeedLocationPoiList(true);

        LocationClient mLocationClient = new LocationClient(context, locationOption);
        mLocationClient.registerLocationListener(location -> {
            LocationParams params = new LocationParams();
            params.setType(2);
            // Only these three location type codes count as success; any other code emits params
            // with success false and no coordinates or address.
            if (location.getLocType() == 61 ||
                    location.getLocType() == 161 ||
                    location.getLocType() == 66) {
                // getAddress() is used without a null check. The POI name is the first POI's name,
                // or "" when the POI list is null or empty.
                params.setAddress(location.getAddress().address);
                params.setPoiName(location.getPoiList() != null && location.getPoiList().size() > 0 ? location.getPoiList().get(0).getName() : "");
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                // 百度坐标转换为高德坐标，失败时保留原坐标
                CoordinateConverter converter = new CoordinateConverter(AppContext.getContext());
                // Converts the Baidu coordinates into AMap's system. Any exception leaves the
                // bd09ll values in place, so the emitted point can be in either system.
                try {
                    DPoint desDPoint = converter
                            .from(CoordinateConverter.CoordType.BAIDU)
                            .coord(new DPoint(latitude, longitude)).convert();
                    latitude = desDPoint.getLatitude();
                    longitude = desDPoint.getLongitude();
                } catch (Exception ignored) {
                }
                params.setLatitude(latitude);
                params.setLongitude(longitude);
                params.setSuccess(true);
            } else {
                params.setSuccess(false);
            }
            // Emits and completes before stop(). The client is local to this call, so each request
            // creates and discards one LocationClient.
            emitter.onNext(params);
            emitter.onComplete();
            mLocationClient.stop();
        });
        // Returns at once; the result arrives later through the listener registered above.
        mLocationClient.start();
    }

    /**
     * 高德定位（签到专用，通过 AMapLocationListener 回调）。
     */
    public static void locateWithAmapSignIn(Context context, ObservableEmitter<LocationParams> emitter) {
        // Single-shot request with mock locations and the location cache disabled, using the SDK's
        // sign-in purpose setting.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setMockEnable(false);
        option.setOnceLocation(true);
        option.setLocationCacheEnable(false);
        AMapLocationClient locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(option);
        locationClient.stopLocation();
        locationClient.setLocationListener(amapLocation -> {
            LocationParams params = new LocationParams();
            params.setType(1);
            if (null != amapLocation) {
                int errCode = amapLocation.getErrorCode();
                // Only error code 0 counts as success. Other codes are logged with the SDK's error
                // text and emitted as success false, as is a null location.
                if (errCode == 0) {
                    params.setAddress(amapLocation.getAddress());
                    params.setPoiName(amapLocation.getPoiName());
                    params.setLatitude(amapLocation.getLatitude());
                    params.setLongitude(amapLocation.getLongitude());
                    params.setSuccess(true);
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + errCode + ", errInfo:" + amapLocation.getErrorInfo());
                    params.setSuccess(false);
                }
            } else {
                params.setSuccess(false);
            }
            emitter.onNext(params);
            emitter.onComplete();
            // The client is destroyed inside its own callback after emitting, so it serves this
            // one request only.
            locationClient.onDestroy();
        });
        locationClient.startLocation();
    }

    /**
     * 高德单次定位（不获取地址，返回 AMapLocation）。
     */
    public static Observable<AMapLocation> locateSingle(Activity context) {
        // Unlike locateWithMode, SDK failures reach subscribers as onError with an AceException
        // rather than as a value; work runs on the io scheduler.
        return Observable.create((ObservableOnSubscribe<AMapLocation>) e -> {
            locateWithAmapOnce(context, e);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * High-accuracy, once-only request with a 10 000 ms HTTP timeout and address lookup turned
     * off, so only the coordinate data of the emitted AMapLocation is requested. A non-zero error
     * code becomes an AceException carrying that code and the SDK's error text. A null location
     * becomes AceException(0).
     */
    private static void locateWithAmapOnce(Context context, ObservableEmitter<AMapLocation> emitter) {
        AMapLocationClientOption mLocationOption;
        AMapLocationClient mLocationClient;
        mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(context);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        mLocationOption.setMockEnable(false);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setHttpTimeOut(10 * 1000);
        mLocationOption.setNeedAddress(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(location -> {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    emitter.onNext(location);
                    emitter.onComplete();
                } else {
                    AceException exception = new AceException(location.getErrorCode(), location.getErrorInfo());
                    emitter.onError(exception);
                }
            } else {
                emitter.onError(new AceException(0));
            }
            // Destroyed after every outcome, success or error, so the client is never reused.
            mLocationClient.onDestroy();
        });
        mLocationClient.startLocation();
    }

    /**
     * 定位权限申请（检查 COARSE_LOCATION + FINE_LOCATION）。
     *
     * @param context 用于跳转系统设置的 Activity
     * @return Observable<Boolean> — true=已授权
     */
    public static Observable<Boolean> requestLocationPermission(Activity context) {
        // Emits one Boolean and completes; with RxPermissions request, true means both permissions
        // were granted. No subscribeOn is applied here, unlike the locate methods.
        return Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            new RxPermissions(context).request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe(aBoolean -> {
                // On denial a dialog offers to open this app's settings page (package
                // com.belrebex.sscy). The denial result is still passed on right away, without
                // waiting for the user to choose.
                if (!aBoolean) {
                    CommonDialog dialog = new CommonDialog(context);
                    dialog.setConfirmListener(() -> {
                        Uri packageURI = Uri.parse("package:com.belrebex.sscy");
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        context.startActivity(intent);
                    });
                    // Confirming only opens the system app-details screen; nothing here requests
                    // or checks the permission again afterwards.
                    dialog.setContent(context.getString(R.string.trail_permission_des));
                    dialog.setConfirmText("开启");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
                e.onNext(aBoolean);
                e.onComplete();
            });
        });
    }

    // ================== 几何/距离计算工具方法 ==================

    /**
     * 计算多个点的矩形边界。
     *
     * @return [southwestLatLng, northeastLatLng]（最小坐标 → 最大坐标）
     */
    public static LatLng[] boundsOf(List<LatLng> positions) {

        // 0.0 serves as the not-yet-set marker, so the first point fills all four values, and once
        // a value holds 0.0 the next point replaces it. An empty list returns two LatLng(0,0).
        // Example: (30.1,120.5) and (30.4,120.2) give sw (30.1,120.2) and ne (30.4,120.5).
        double southernmostLatitude = 0.0;
        double westernmostLongitude = 0.0;
        double northernmostLatitude = 0.0;
        double easternmostLongitude = 0.0;

        for (LatLng position : positions) {

            if (southernmostLatitude == 0.0
                    || southernmostLatitude > position.latitude) {
                southernmostLatitude = position.latitude;
            }
            if (westernmostLongitude == 0.0
                    || westernmostLongitude > position.longitude) {
                westernmostLongitude = position.longitude;
            }
            if (northernmostLatitude == 0.0
                    || northernmostLatitude < position.latitude) {
                northernmostLatitude = position.latitude;
            }
            if (easternmostLongitude == 0.0
                    || easternmostLongitude < position.longitude) {
                easternmostLongitude = position.longitude;
            }

        }

        LatLng sw = new LatLng(southernmostLatitude, westernmostLongitude);
        LatLng ne = new LatLng(northernmostLatitude, easternmostLongitude);
        return new LatLng[]{sw, ne};
    }

    /**
     * 计算轨迹总距离（公里）。
     */
    public static float trackDistanceKm(List<AMapLocation> points) {
        // Adds the straight-line distances in metres between each pair of neighbouring points,
        // then divides by 1000. Null, empty and single-point lists give 0. Example: segments of
        // 400 m and 850 m give 1250 / 1000 = 1.25 km.
        float result = 0f;
        if (points != null && points.size() != 0) {
            float distance = 0f;

            for (int i = 0; i < points.size() - 1; i++) {
                AMapLocation location1 = points.get(i);
                AMapLocation location2 = points.get(i + 1);
                double lat1 = location1.getLatitude();
                double lng1 = location1.getLongitude();

                LatLng ll1 = new LatLng(lat1, lng1);
                LatLng ll2 = new LatLng(location2.getLatitude(), location2.getLongitude());
                double subDis = AMapUtils.calculateLineDistance(ll1, ll2);
                distance += subDis;
            }
            result = distance / 1000;
        }

        return result;
    }

    /**
     * 计算两点间距离（米）。
     */
    public static float distanceBetween(AMapLocation location1, AMapLocation location2) {
        // Either point null gives 0, the same value as two identical points; otherwise the result
        // is metres from AMapUtils.calculateLineDistance.
        if (null == location1 || null == location2) {
            return 0f;
        }
        LatLng ll1 = new LatLng(location1.getLatitude(), location1.getLongitude());
        LatLng ll2 = new LatLng(location2.getLatitude(), location2.getLongitude());
        return AMapUtils.calculateLineDistance(ll1, ll2);
    }

    /**
     * 格式化时长（分钟 → "X小时Y分钟" 或 "Y分钟"）。
     */
    public static String formatDuration(int minutes) {
        // Uses integer division and remainder: 135 gives "2小时15分钟", 60 gives "1小时0分钟", 45 gives
        // "45分钟". Zero and negative values take the minutes-only branch.
        if (minutes >= 60) {
            return "" + minutes / 60 + "小时" + minutes % 60 + "分钟";
        } else {
            return "" + minutes + "分钟";
        }
    }

    /**
     * AMapLocation → 地址文本（带默认值）。
     */
    public static String addressOrDefault(AMapLocation location) {
        // A null location and an empty address both map to the same fallback text.
        if (null == location || TextUtils.isEmpty(location.getAddress())) {
            return "未获取到位置";
        }
        return location.getAddress();
    }

    /**
     * String → 地址文本（带默认值）。
     */
    public static String addressTextOrDefault(String address) {
        // Same fallback text as addressOrDefault, for callers that hold only the address string.
        if (TextUtils.isEmpty(address)) {
            return "未获取到位置";
        }
        return address;
    }

    /**
     * 判断两个时间戳是否跨天。
     */
    public static boolean isDifferentDay(long time1, long time2) {
        // YEAR and DAY_OF_YEAR are compared, in the calendar returned by DateUtils.
        Calendar cal1 = DateUtils.getCalendar();
        // One Calendar is reused for both timestamps. Each day key is year*1000 plus day of year,
        // which cannot collide because day of year never exceeds 366. E.g. day 365 of year Y gives
        // Y*1000+365, and day 1 of year Y+1 gives Y*1000+1001, so they differ.
        cal1.setTimeInMillis(time1);
        int day1 = cal1.get(Calendar.YEAR) * 1000 + cal1.get(Calendar.DAY_OF_YEAR);
        cal1.setTimeInMillis(time2);
        int day2 = cal1.get(Calendar.YEAR) * 1000 + cal1.get(Calendar.DAY_OF_YEAR);
        return day1 != day2;
    }

    /**
     * AMapLocation → 完整地址字符串（区+街+号+POI）。
     */
    public static String fullAddress(AMapLocation location) {
        // location must be non-null. The parts are joined with no separator, and null or empty
        // parts are dropped by nonNullText. A location with only district and POI name therefore
        // gives those two run together.
        StringBuilder sb = new StringBuilder();
        sb.append(nonNullText(location.getDistrict()))
                .append(nonNullText(location.getStreet()))
                .append(nonNullText(location.getStreetNum()))
                .append(nonNullText(location.getPoiName()));

        return sb.toString();
    }

    private static String nonNullText(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return "";
        } else {
            return txt;
        }
    }

    // ================== 定位能力（RxJava 封装） ==================

    public static Observable<AMapLocation> locateSignIn(Context context) {
        // Uses the same sign-in client settings as locateWithAmapSignIn, but emits the raw
        // AMapLocation on the io scheduler. A non-zero error code or a null location is reported
        // as AceException(0), so the SDK's own code is not passed on.
        return Observable.create((ObservableOnSubscribe<AMapLocation>) e -> {
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            option.setMockEnable(false);
            option.setOnceLocation(true);
            option.setLocationCacheEnable(false);
            AMapLocationClient locationClient = new AMapLocationClient(context);
            locationClient.setLocationOption(option);
            locationClient.stopLocation();
            locationClient.setLocationListener(amapLocation -> {
                LocationParams params = new LocationParams();
                params.setType(1);
                if (null != amapLocation) {
                    int errCode = amapLocation.getErrorCode();
                    if (errCode == 0) {
                        e.onNext(amapLocation);
                    } else {
                        e.onError(new AceException(0));
                    }
                } else {
                    e.onError(new AceException(0));
                }
                e.onComplete();
                // Destroyed inside its own callback, so each subscription uses one client for one
                // fix.
                locationClient.onDestroy();
            });
            locationClient.startLocation();
        }).subscribeOn(Schedulers.io());
    }
}

/*
 * Reports whether a network is connected and of which type, and reads the current Wi-Fi connection
 * and scan results. The connectivity methods query the active NetworkInfo synchronously. The Wi-Fi
 * readers are wrapped in Observable.fromCallable, so the work runs when and on the thread where
 * the caller subscribes, repeats for each subscription, and emits one item. Unmet conditions come
 * back as an empty Optional or a Result with success false rather than through onError.
 */
package com.belrebex.component.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import io.reactivex.Observable;

/**
 * 网络与 Wi-Fi 状态。
 */
public class NetworkUtils {

    /** 无网络 */
    public static final int NETWORK_NONE = -1;

    /**
     * Wi-Fi 操作的结果：成功时 getData 为数据，失败时为 null。
     */
    public static class Result<T> {
        private final boolean success;
        private final T data;

        /**
         * Package-private, so Results are built only by code in this package; getCurrentWifi sets
         * success exactly when data is non-null.
         */
        Result(boolean success, T data) {
            this.success = success;
            this.data = data;
        }

        public boolean isSuccess() {
            return success;
        }

        public T getData() {
            return data;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null context or a missing service gives null here, which the callers read as no
        // network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 返回 ConnectivityManager 的网络类型（TYPE_WIFI 为 1，TYPE_MOBILE 为 0），无网络时为 NETWORK_NONE。
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is still connecting also counts as none, so a type is reported
        // only while isConnected holds.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType();
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    private static boolean hasLocationPermission(Context context) {
        // Either fine or coarse location permission is enough.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 已连接 Wi-Fi 时返回当前连接信息，否则为空。checkPermission 为 true 且没有定位权限时也为空
     * （系统没有定位权限时不给出 SSID/BSSID）。
     */
    public static Observable<Optional<WifiInfo>> getWifiInfo(final Context context, final boolean checkPermission) {
        return Observable.fromCallable(() -> {
            WifiInfo info = readConnectedWifi(context, checkPermission);
            return info == null ? Optional.<WifiInfo>empty() : Optional.of(info);
        });
    }

    public static Observable<Result<WifiInfo>> getCurrentWifi(final Context context, final boolean checkPermission) {
        return Observable.fromCallable(() -> {
            WifiInfo info = readConnectedWifi(context, checkPermission);
            return new Result<WifiInfo>(info != null, info);
        });
    }

    private static WifiInfo readConnectedWifi(Context context, boolean checkPermission) {
        // Permission is checked first, when requested. The WifiManager is asked only when the
        // active connection is Wi-Fi (type 1); with mobile data active (type 0), the result is
        // null.
        if (checkPermission && !hasLocationPermission(context)) {
            return null;
        }
        if (getNetworkType(context) != ConnectivityManager.TYPE_WIFI) {
            return null;
        }
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /**
     * 返回最近一次扫描到的 Wi-Fi 列表并发起新的扫描。Wi-Fi 关闭或没有定位权限时失败。
     */
    public static Observable<Result<List<ScanResult>>> scanWifi(final Context context) {
        return Observable.fromCallable(() -> {
            WifiManager wifiManager = getWifiManager(context);
            // Unlike the connection readers, this always requires location permission and Wi-Fi
            // switched on, and it ignores the active network.
            if (wifiManager == null || !wifiManager.isWifiEnabled() || !hasLocationPermission(context)) {
                return new Result<List<ScanResult>>(false, null);
            }
            // startScan only requests a scan and returns at once, so getScanResults gives the
            // results of an earlier scan; the new results show up on a later call. A null list
            // becomes empty, so a successful Result always carries a list.
            wifiManager.startScan();
            List<ScanResult> results = wifiManager.getScanResults();
            return new Result<List<ScanResult>>(true,
                    results == null ? new ArrayList<ScanResult>() : results);
        });
    }
}

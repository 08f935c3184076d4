/*
 * Wraps WifiManager to produce a deduplicated Wi-Fi list. startScan requests a scan and snapshots
 * the manager's results. getUniqueScanResults then sorts that snapshot strongest-first and keeps
 * one entry per SSID. getUniqueScanResults must follow startScan: before that, scanResults is null
 * and the method returns null.
 */
package com.belrebex.qoffice.biz.soundbox;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiHelper {
    private WifiManager wifiManager;

    private List<ScanResult> scanResults;
    private List<WifiConfiguration> configuredNetworks;
    private WifiInfo connectionInfo;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        connectionInfo = wifiManager.getConnectionInfo();
    }

    public void enableWifi() {
        if (!wifiManager.isWifiEnabled())
            wifiManager.setWifiEnabled(true);
    }

    public void startScan() {
        wifiManager.startScan();
        
        // Results are read right after the request, so they are whatever the manager already holds
        // when this line runs.
        scanResults = wifiManager.getScanResults();
        configuredNetworks = wifiManager.getConfiguredNetworks();
    }

    // 按信号排序后去除重复的SSID，无结果时返回null
    public List<ScanResult> getUniqueScanResults() {
        if (scanResults == null || scanResults.size() == 0) return null;

        sortBySignal(scanResults);

        List<ScanResult> results = new ArrayList<ScanResult>();
        List<String> existenceFlag = new ArrayList<String>();

        // The list is sorted first, so the first entry seen for any SSID is its strongest. Seeding
        // with element 0 and skipping later repeats therefore keeps the strongest reading per
        // name.
        results.add(scanResults.get(0));
        existenceFlag.add(scanResults.get(0).SSID);
        for (int i = 1; i <scanResults.size(); i++) {
            ScanResult result = scanResults.get(i);
            if (!existenceFlag.contains(result.SSID)) {
                existenceFlag.add(result.SSID);
                results.add(result);
            }
        }

        return results;
    }

    /**
     * Sorts in place, ascending by absolute level, so stronger (less negative dBm) signals come
     * first: levels -70 and -40 become -40, -70. Comparing every i with every j and swapping when
     * the i-th is smaller ends in ascending order.
     */
    private void sortBySignal(List<ScanResult> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                int signal1 = Math.abs(list.get(i).level);
                int signal2 = Math.abs(list.get(j).level);
                if (signal1 < signal2) {
                    ScanResult temp = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, temp);
                }
            }
        }
    }
}

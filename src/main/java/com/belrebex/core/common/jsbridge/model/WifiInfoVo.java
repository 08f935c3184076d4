package com.belrebex.core.common.jsbridge.model;

/**
 * A Wi-Fi network as the page gets it: name and access point address.
 */
public class WifiInfoVo {
    private String ssid;
    private String bssid;

    public WifiInfoVo(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }
}

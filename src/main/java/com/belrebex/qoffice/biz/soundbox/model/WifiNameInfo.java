/*
 * Mutable holder for one Wi-Fi name string, either built empty and set later or given the name up
 * front.
 */
package com.belrebex.qoffice.biz.soundbox.model;

/**
 * 配网时用过的 Wi-Fi 名称。
 */
public class WifiNameInfo {
    private String name;

    public WifiNameInfo() {
    }

    public WifiNameInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

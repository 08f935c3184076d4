/*
 * Holds the found devices as a list of unspecified element type; receivers check for null.
 */
package com.belrebex.core.eventbus;

import java.util.List;

/**
 * 投屏设备搜索结果，搜索失败时为 null。
 */
public class EventMirrorDevices {

    public List<?> devices;

    public EventMirrorDevices(List<?> devices) {
        this.devices = devices;
    }
}

/*
 * Plain value for one tagged place in a track, written as a JSON list by TrailMapper.tagsToString
 * and read back by parseTags.
 */
package com.belrebex.qoffice.biz.trail.model;

/**
 * 足迹中标记的一个位置：经纬度、地址和标记时间。
 */
public class TimedAddress {
    private double lat;
    private double lng;
    private String addr;
    private long time;

    /**
     * Gson uses this constructor when parseTags reads the JSON, then sets the private fields by
     * reflection, since the class has no setters.
     */
    public TimedAddress() {
    }

    public TimedAddress(double lat, double lng, String addr, long time) {
        this.lat = lat;
        this.lng = lng;
        this.addr = addr;
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddr() {
        return addr;
    }

    public long getTime() {
        return time;
    }
}

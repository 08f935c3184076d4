/*
 * Holds either a location fix or a failure. The first constructor fills the coordinates, accuracy
 * and description, the second only the error code and text.
 */
package com.belrebex.core.eventbus;

/**
 * 一次定位结果，或定位失败的错误码和说明。字段名同时是 JS 接口返回的 JSON 键。
 */
public class EventLocation {

    public double lng;
    public double lat;
    public float accuracy;
    public String des;
    public int errorCode;
    public String errorInfo;
    public int location;
    public String adcode;
    public String citycode;
    public String country;
    public String province;
    public String district;
    public String street;
    public String streetNum;
    public String formattedAddress;
    public String POIName;
    public String AOIName;

    /**
     * Leaves errorCode at 0 and every address field null until the sender sets them.
     */
    public EventLocation(double lng, double lat, float accuracy, String des) {
        this.lng = lng;
        this.lat = lat;
        this.accuracy = accuracy;
        this.des = des;
    }

    /**
     * Leaves lng, lat and accuracy at 0 and the address fields null.
     */
    public EventLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }
}

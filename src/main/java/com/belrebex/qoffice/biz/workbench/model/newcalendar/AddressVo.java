/*
 * Holds one event location as a plain value object; clone gives an independent copy because every
 * field is a primitive or an immutable String.
 */
package com.belrebex.qoffice.biz.workbench.model.newcalendar;

import java.io.Serializable;

/**
 * 日程的地点：名称、详细地址与经纬度。isCoordinate 为 1 时经纬度有效（可在地图上显示）。
 * 存在日程里时为 JSON。
 */
public class AddressVo implements Serializable, Cloneable {

    private String title;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * Kept as an int flag rather than a boolean; latitude and longitude stay 0.0 when they are
     * never set.
     */
    private int isCoordinate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getIsCoordinate() {
        return isCoordinate;
    }

    public void setIsCoordinate(int isCoordinate) {
        this.isCoordinate = isCoordinate;
    }

    @Override
    public AddressVo clone() {
        try {
            // Object.clone copies all five fields, so the copy shares nothing mutable with the
            // original.
            return (AddressVo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): a fix with its result type
// (61 GPS, 161 network, 62 no permission or provider) and coordinates; the stand-in fills no
// address fields.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private final List<Poi> poiList = new ArrayList<>();

    public BDLocation() {
    }

    BDLocation(int locType, double latitude, double longitude, float radius) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Always empty in this stub, unlike the Baidu SDK, which lists nearby places when the option
     * asks for them.
     */
    public List<Poi> getPoiList() {
        return poiList;
    }

    /**
     * This and every address getter below give empty values here, whereas the Baidu SDK fills them
     * from the fix when an address is requested.
     */
    public Address getAddress() {
        return new Address("");
    }

    public String getAddrStr() {
        return "";
    }

    public String getLocationDescribe() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNumber() {
        return "";
    }

    public String getBuildingName() {
        return "";
    }
}

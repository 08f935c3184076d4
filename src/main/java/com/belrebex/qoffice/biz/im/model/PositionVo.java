/*
 * Holds a shared location: coordinates as doubles, a title and an address, plus local and uploaded
 * snapshot strings. Gson sees the four exposed fields, but the Parcel carries five values:
 * latitude, longitude, title, address and path. An unparcelled copy therefore has a null url until
 * it is set again.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A shared location. path is the local map snapshot, url the uploaded one (taken from the message content, not parcelled).
 */
public class PositionVo implements Parcelable {

    @Expose
    private double latitude;
    @Expose
    private double longitude;
    @Expose
    private String title;
    @Expose
    private String address;
    private String path;
    private String url;

    public PositionVo() {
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public PositionVo(Parcel in) {
        // Doubles come first, then strings, matching writeToParcel. Reading them in another order
        // would mix coordinate bytes with string data.
        latitude = in.readDouble();
        longitude = in.readDouble();
        title = in.readString();
        address = in.readString();
        path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // url is not in this list. Writing it here would need a matching read added after path in
        // the constructor.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(path);
    }

    /**
     * Static CREATOR the platform needs to rebuild PositionVo from a Parcel.
     */
    public static final Creator<PositionVo> CREATOR = new Creator<PositionVo>() {
        @Override
        public PositionVo createFromParcel(Parcel source) {
            return new PositionVo(source);
        }

        @Override
        public PositionVo[] newArray(int size) {
            return new PositionVo[size];
        }
    };
}

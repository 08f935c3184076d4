/*
 * Holds a chosen location as two strings, latitude and longitude doubles, and an int scope, mapped
 * by Gson and passed as a Parcelable. The Parcel holds title, detail, latitude, longitude and
 * scope in that order on both the write and the read side.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A place chosen for a position red packet: where, and the radius in metres it can be opened in.
 */
public class ImAddressVo implements Parcelable {

    @Expose
    private String title;
    @Expose
    private String detail;
    /**
     * latitude and longitude default to 0.0, so an unset instance points at 0,0 instead of being
     * marked absent. Nothing here checks their ranges.
     */
    @Expose
    private double latitude;
    @Expose
    private double longitude;
    /**
     * No bound is enforced on scope, so a zero or negative value is stored unchanged.
     */
    @Expose
    private int scope;

    public ImAddressVo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ImAddressVo(Parcel in) {
        title = in.readString();
        detail = in.readString();
        // readDouble must line up with writeDouble. Reading latitude and longitude in the other
        // order would swap the coordinates without raising any error.
        latitude = in.readDouble();
        longitude = in.readDouble();
        scope = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(scope);
    }

    /**
     * The framework reaches the Parcel constructor through this public static final CREATOR field.
     */
    public static final Creator<ImAddressVo> CREATOR = new Creator<ImAddressVo>() {
        @Override
        public ImAddressVo createFromParcel(Parcel source) {
            return new ImAddressVo(source);
        }

        @Override
        public ImAddressVo[] newArray(int size) {
            return new ImAddressVo[size];
        }
    };
}

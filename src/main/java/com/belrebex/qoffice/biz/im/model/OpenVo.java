/*
 * Carries an account card's id, name, logo link and description as four strings, exposed to Gson
 * and parcelled in one fixed order. CREATOR lets Android rebuild a card from a Parcel through the
 * Parcel constructor.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * An open (public) account card.
 */
public class OpenVo implements Parcelable {

    @Expose
    private String openId;
    @Expose
    private String name;
    @Expose
    private String logoUrl;
    @Expose
    private String description;

    public OpenVo() {
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public OpenVo(Parcel in) {
        // The order is openId, name, logoUrl, description, and each value reads back as null when
        // null was written.
        openId = in.readString();
        name = in.readString();
        logoUrl = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Position in the parcel is the only link between write and read, so new fields must go at
        // the same index in both methods.
        dest.writeString(openId);
        dest.writeString(name);
        dest.writeString(logoUrl);
        dest.writeString(description);
    }

    /**
     * Static CREATOR the platform requires; newArray only allocates an empty typed array.
     */
    public static final Creator<OpenVo> CREATOR = new Creator<OpenVo>() {
        @Override
        public OpenVo createFromParcel(Parcel source) {
            return new OpenVo(source);
        }

        @Override
        public OpenVo[] newArray(int size) {
            return new OpenVo[size];
        }
    };
}

/*
 * Holds one entry of a multi-article message as four strings that pass through Gson JSON, where
 * every field is @Expose, and through Android Parcels. CREATOR lets the framework rebuild single
 * entries and typed arrays of them from a Parcel.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * One article of a multi image-text message.
 */
public class Articles implements Parcelable {

    @Expose
    private String title;
    @Expose
    private String description;
    @Expose
    private String picUrl;
    @Expose
    private String url;

    /**
     * Leaves all four strings null until Gson or the setters fill them.
     */
    public Articles() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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
    public Articles(Parcel in) {
        // All four values are strings, so a mismatch with writeToParcel would not fail loudly;
        // values would just land in the wrong fields. Keep this order equal to the write order.
        title = in.readString();
        description = in.readString();
        picUrl = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(picUrl);
        dest.writeString(url);
    }

    /**
     * createFromParcel hands the Parcel to the reading constructor, and newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<Articles> CREATOR = new Creator<Articles>() {
        @Override
        public Articles createFromParcel(Parcel source) {
            return new Articles(source);
        }

        @Override
        public Articles[] newArray(int size) {
            return new Articles[size];
        }
    };
}

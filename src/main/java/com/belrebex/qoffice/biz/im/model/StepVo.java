/*
 * Carries a step share's uid, name, link and description as four strings, exposed to Gson and
 * parcelled in one fixed order, with CREATOR rebuilding an instance from a Parcel.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A step-count share: who, a description and the page it opens.
 */
public class StepVo implements Parcelable {

    @Expose
    private String uid;
    @Expose
    private String name;
    @Expose
    private String url;
    @Expose
    private String content;

    public StepVo() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public StepVo(Parcel in) {
        // The order is uid, name, url, content. Unlike MailVo, url comes before content here, so
        // the two classes' parcels are laid out differently.
        uid = in.readString();
        name = in.readString();
        url = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero: nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as a null marker and read back as null.
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(content);
    }

    /**
     * Static CREATOR that Android requires to unparcel StepVo.
     */
    public static final Creator<StepVo> CREATOR = new Creator<StepVo>() {
        @Override
        public StepVo createFromParcel(Parcel source) {
            return new StepVo(source);
        }

        @Override
        public StepVo[] newArray(int size) {
            return new StepVo[size];
        }
    };
}

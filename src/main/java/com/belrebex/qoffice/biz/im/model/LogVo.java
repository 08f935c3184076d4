/*
 * Holds a work log card as three strings, title, content and action, that Gson maps to and from
 * JSON and that Android parcels in that same order.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A work log card.
 */
public class LogVo implements Parcelable {

    @Expose
    private String title;
    @Expose
    private String content;
    @Expose
    private String action;

    /**
     * All three fields stay null until Gson or the setters fill them.
     */
    public LogVo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public LogVo(Parcel in) {
        // Each value is a string, so a read order that differs from writeToParcel gives no error,
        // only swapped values.
        title = in.readString();
        content = in.readString();
        action = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(action);
    }

    /**
     * Android finds this field by the name CREATOR. It rebuilds a card through the Parcel
     * constructor and allocates arrays of null slots.
     */
    public static final Creator<LogVo> CREATOR = new Creator<LogVo>() {
        @Override
        public LogVo createFromParcel(Parcel source) {
            return new LogVo(source);
        }

        @Override
        public LogVo[] newArray(int size) {
            return new LogVo[size];
        }
    };
}

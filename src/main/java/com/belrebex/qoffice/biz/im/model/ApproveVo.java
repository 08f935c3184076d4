/*
 * Models an approval card as three strings and an int that Gson maps from JSON and that Android
 * can parcel. writeToParcel and the Parcel constructor share one layout: title, content, action,
 * then state.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * An approval card; state turns 1 once opened.
 */
public class ApproveVo implements Parcelable {

    @Expose
    private String title;
    @Expose
    private String content;
    @Expose
    private String action;
    /**
     * Starts at 0 on a fresh instance. After unparcelling it keeps whatever value was written, so
     * 0 stays 0 and 1 stays 1.
     */
    @Expose
    private int state;

    public ApproveVo() {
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ApproveVo(Parcel in) {
        title = in.readString();
        content = in.readString();
        action = in.readString();
        state = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads exactly these four values in this order, so any added field must
        // be appended in both places.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(action);
        dest.writeInt(state);
    }

    public static final Creator<ApproveVo> CREATOR = new Creator<ApproveVo>() {
        @Override
        public ApproveVo createFromParcel(Parcel source) {
            return new ApproveVo(source);
        }

        @Override
        public ApproveVo[] newArray(int size) {
            return new ApproveVo[size];
        }
    };
}

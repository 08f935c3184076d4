/*
 * Holds a system notice card's title, text, action string and int state for Gson and for Parcel
 * transfer. writeToParcel puts the three strings first and the int last, and CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A system notice card with an action; state turns 1 once it has been opened.
 */
public class NewSystemVo implements Parcelable {

    @Expose
    private String title;
    @Expose
    private String content;
    @Expose
    private String action;
    /**
     * A plain int with Java's default of 0 and no range check, so any value passes through
     * unchanged.
     */
    @Expose
    private int state;

    public NewSystemVo() {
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
    public NewSystemVo(Parcel in) {
        title = in.readString();
        content = in.readString();
        action = in.readString();
        // The int comes last because writeToParcel writes it last. Moving either call without the
        // other shifts every value that is read.
        state = in.readInt();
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
        dest.writeInt(state);
    }

    /**
     * Android requires this field by name to unparcel NewSystemVo instances.
     */
    public static final Creator<NewSystemVo> CREATOR = new Creator<NewSystemVo>() {
        @Override
        public NewSystemVo createFromParcel(Parcel source) {
            return new NewSystemVo(source);
        }

        @Override
        public NewSystemVo[] newArray(int size) {
            return new NewSystemVo[size];
        }
    };
}

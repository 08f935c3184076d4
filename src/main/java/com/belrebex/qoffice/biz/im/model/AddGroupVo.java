/*
 * Holds one group-invitation record that Gson maps to and from JSON through its @Expose fields,
 * and that Android can pass between components as a Parcelable. writeToParcel and the Parcel
 * constructor must match field by field, and CREATOR connects that constructor to the framework.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * An invitation to join a group; state turns 1 once opened.
 */
public class AddGroupVo implements Parcelable {

    @Expose
    private long groupId;
    @Expose
    private String groupName;
    @Expose
    private String optUid;
    @Expose
    private String optName;
    @Expose
    private int state;

    /**
     * A new instance starts with groupId 0, three null strings and state 0 until Gson or the
     * setters fill it.
     */
    public AddGroupVo() {
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOptUid() {
        return optUid;
    }

    public void setOptUid(String optUid) {
        this.optUid = optUid;
    }

    public String getOptName() {
        return optName;
    }

    public void setOptName(String optName) {
        this.optName = optName;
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
    public AddGroupVo(Parcel in) {
        groupId = in.readLong();
        groupName = in.readString();
        optUid = in.readString();
        optName = in.readString();
        state = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor: a long, three strings, then
        // an int. Adding or reordering a field here without the same change there shifts every
        // later read.
        dest.writeLong(groupId);
        dest.writeString(groupName);
        dest.writeString(optUid);
        dest.writeString(optName);
        dest.writeInt(state);
    }

    public static final Creator<AddGroupVo> CREATOR = new Creator<AddGroupVo>() {
        @Override
        public AddGroupVo createFromParcel(Parcel source) {
            return new AddGroupVo(source);
        }

        @Override
        public AddGroupVo[] newArray(int size) {
            return new AddGroupVo[size];
        }
    };
}

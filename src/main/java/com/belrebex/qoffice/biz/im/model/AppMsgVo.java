/*
 * Carries one work-bench app message between JSON, through Gson and its @Expose fields, and
 * Android Parcels. All nine fields go into the Parcel in the order the constructor reads them
 * back: five strings, a long, then three ints. CREATOR is the entry point the framework uses to
 * rebuild single instances and typed arrays.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A message from an app of the work bench; state turns 1 once opened.
 */
public class AppMsgVo implements Parcelable {

    @Expose
    private String appId;
    @Expose
    private String title;
    @Expose
    private String descript;
    @Expose
    private String action;
    @Expose
    private String userId;
    @Expose
    private long orgId;
    @Expose
    private int operType;
    @Expose
    private int unreadCount;
    @Expose
    private int state;

    /**
     * Gives an empty instance: strings null and the numbers, including orgId and unreadCount, at
     * 0.
     */
    public AppMsgVo() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getOperType() {
        return operType;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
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
    public AppMsgVo(Parcel in) {
        // A null string written by writeToParcel comes back as null, so a round trip keeps absent
        // fields absent and does not turn them into empty text.
        appId = in.readString();
        title = in.readString();
        descript = in.readString();
        action = in.readString();
        userId = in.readString();
        // orgId is a long, so it must be read with readLong. Reading it as an int would misalign
        // operType, unreadCount and state.
        orgId = in.readLong();
        operType = in.readInt();
        unreadCount = in.readInt();
        state = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(title);
        dest.writeString(descript);
        dest.writeString(action);
        dest.writeString(userId);
        dest.writeLong(orgId);
        dest.writeInt(operType);
        dest.writeInt(unreadCount);
        dest.writeInt(state);
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparcelling.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * typed array.
     */
    public static final Creator<AppMsgVo> CREATOR = new Creator<AppMsgVo>() {
        @Override
        public AppMsgVo createFromParcel(Parcel source) {
            return new AppMsgVo(source);
        }

        @Override
        public AppMsgVo[] newArray(int size) {
            return new AppMsgVo[size];
        }
    };
}

/*
 * Holds a red packet's long id, title, int type and int state for Gson and for Parcel transfer.
 * The parcel order is long, string, int, int, and the constructor must read the same types in that
 * order or every later value is wrong.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A red packet in a chat; type 2 lucky, 3 exclusive, 4 position; state turns 1 once opened.
 */
public class RedPacketVo implements Parcelable {

    @Expose
    private long packetId;
    @Expose
    private String title;
    /**
     * An unchecked int: the setter stores any value, and a value not listed above passes through
     * unchanged.
     */
    @Expose
    private int type;
    @Expose
    private int state;

    public RedPacketVo() {
    }

    public long getPacketId() {
        return packetId;
    }

    public void setPacketId(long packetId) {
        this.packetId = packetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
    public RedPacketVo(Parcel in) {
        // packetId is read with readLong to match writeLong. Reading it as an int would shift
        // title and every value after it.
        packetId = in.readLong();
        title = in.readString();
        type = in.readInt();
        state = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(packetId);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeInt(state);
    }

    /**
     * Static CREATOR Android uses to unparcel RedPacketVo.
     */
    public static final Creator<RedPacketVo> CREATOR = new Creator<RedPacketVo>() {
        @Override
        public RedPacketVo createFromParcel(Parcel source) {
            return new RedPacketVo(source);
        }

        @Override
        public RedPacketVo[] newArray(int size) {
            return new RedPacketVo[size];
        }
    };
}

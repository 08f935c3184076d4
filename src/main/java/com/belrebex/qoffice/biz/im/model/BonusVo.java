/*
 * Carries the data of a bonus: a title, a give-detail id and a traffic count. Gson fills it from
 * JSON, and it is also passed through Parcels. writeToParcel writes the three fields as a String,
 * a long and an int, and the Parcel constructor reads them back in the same order, so a change to
 * one side must be mirrored in the other.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BonusVo implements Parcelable {

    private String title;
    private long giveDetailId;
    private int trafficCount;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getGiveDetailId() {
        return giveDetailId;
    }

    public void setGiveDetailId(long giveDetailId) {
        this.giveDetailId = giveDetailId;
    }

    public int getTrafficCount() {
        return trafficCount;
    }

    public void setTrafficCount(int trafficCount) {
        this.trafficCount = trafficCount;
    }

    public BonusVo() {
    }

    /**
     * The reads must follow writeToParcel's order. For example, title "x", id 42 and count 5 are
     * written as String "x", long 42 and int 5, and read back into the same fields.
     */
    public BonusVo(Parcel in) {
        this.title = in.readString();
        this.giveDetailId = in.readLong();
        this.trafficCount = in.readInt();

    }

    /**
     * Android rebuilds the object through this public static CREATOR field when it is unparceled
     * on its own rather than by BonusMessageVo.
     */
    public static final Creator<BonusVo> CREATOR = new Creator<BonusVo>() {
        @Override
        public BonusVo createFromParcel(Parcel source) {
            return new BonusVo(source);
        }

        @Override
        public BonusVo[] newArray(int size) {
            return new BonusVo[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeLong(this.giveDetailId);
        dest.writeInt(this.trafficCount);

    }
}

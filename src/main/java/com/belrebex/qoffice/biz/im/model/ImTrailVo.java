/*
 * Holds a trail record (an id, start and end times, start and end addresses, a distance and a
 * close type) and moves it through a Parcel. writeToParcel and the Parcel constructor use the same
 * seven-field order. ForwardMessageVo's type 29 branch reads an ImTrailVo straight out of its own
 * parcel, so the fields written here must be exactly the ones read back, or the reads that follow
 * shift.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImTrailVo implements Parcelable {

    private long recordId;
    private long startTime;
    private long endTime;
    private String startAddress;
    private String endAddress;
    private float distance;
    private int closeType;

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: recordId, startTime, endTime, startAddress, endAddress, distance, closeType; any
        // change here has to be made in the Parcel constructor in the same way.
        dest.writeLong(this.recordId);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.startAddress);
        dest.writeString(this.endAddress);
        dest.writeFloat(this.distance);
        dest.writeInt(this.closeType);
    }

    public ImTrailVo() {
    }

    /**
     * Protected, but still reachable from this package, which is how ForwardMessageVo calls it
     * directly. Strings written as null come back as null.
     */
    protected ImTrailVo(Parcel in) {
        this.recordId = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.startAddress = in.readString();
        this.endAddress = in.readString();
        this.distance = in.readFloat();
        this.closeType = in.readInt();
    }

    public static final Creator<ImTrailVo> CREATOR = new Creator<ImTrailVo>() {
        @Override
        public ImTrailVo createFromParcel(Parcel source) {
            return new ImTrailVo(source);
        }

        @Override
        public ImTrailVo[] newArray(int size) {
            return new ImTrailVo[size];
        }
    };
}

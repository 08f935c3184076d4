/*
 * Describes a short video message: uploaded links for the cover picture and the video, their local
 * paths, byte size, int duration, and pixel width and height. Gson sees the fields marked @Expose,
 * while the parcel carries all eight, local paths included, in one fixed order. CREATOR rebuilds
 * instances from the parcel.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A short video: the cover picture and the video file, each local and uploaded.
 */
public class VedioVo implements Parcelable {

    @Expose
    private String pictureUrl;
    @Expose
    private String vedioUrl;
    private String picturePath;
    private String vedioPath;
    @Expose
    private long size;
    /**
     * An int whose unit this class does not fix; it is stored and parcelled as given.
     */
    @Expose
    private int duration;
    @Expose
    private int width;
    @Expose
    private int height;

    public VedioVo() {
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getVedioPath() {
        return vedioPath;
    }

    public void setVedioPath(String vedioPath) {
        this.vedioPath = vedioPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public VedioVo(Parcel in) {
        pictureUrl = in.readString();
        vedioUrl = in.readString();
        picturePath = in.readString();
        vedioPath = in.readString();
        // size is read with readLong and the three ints after it with readInt, mirroring
        // writeToParcel's types. A type mismatch shifts every later value.
        size = in.readLong();
        duration = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four strings, then size as a long, then duration, width and height as ints.
        dest.writeString(pictureUrl);
        dest.writeString(vedioUrl);
        dest.writeString(picturePath);
        dest.writeString(vedioPath);
        dest.writeLong(size);
        dest.writeInt(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Static CREATOR Android needs to unparcel VedioVo.
     */
    public static final Creator<VedioVo> CREATOR = new Creator<VedioVo>() {
        @Override
        public VedioVo createFromParcel(Parcel source) {
            return new VedioVo(source);
        }

        @Override
        public VedioVo[] newArray(int size) {
            return new VedioVo[size];
        }
    };
}

/*
 * Describes an image message's picture: the remote url, two local file paths, pixel size, byte
 * size, and gif and origin flags. All eight fields go through the Parcel, the two local paths
 * included, while only the @Expose fields are meant for Gson. Booleans are stored in the Parcel as
 * ints 1 or 0.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * Picture of an image message. url is filled from the message content after upload; path and originPath are local files that never travel.
 */
public class PictureVo implements Parcelable {

    @Expose
    private String url;
    private String path;
    private String originPath;
    @Expose
    private int width;
    @Expose
    private int height;
    @Expose
    private long size;
    @Expose
    private boolean gif;
    @Expose
    private boolean origin;

    public PictureVo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isGif() {
        return gif;
    }

    public void setIsGif(boolean gif) {
        this.gif = gif;
    }

    public boolean isOrigin() {
        return origin;
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public PictureVo(Parcel in) {
        url = in.readString();
        path = in.readString();
        originPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        // Any int other than 1 reads as false. writeToParcel writes only 1 or 0, so true and false
        // round-trip.
        gif = in.readInt() == 1;
        origin = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is url, path, originPath, width, height, size, gif, origin. The
        // constructor above must read in exactly this order and with matching types, including
        // long for size.
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(originPath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeInt(gif ? 1 : 0);
        dest.writeInt(origin ? 1 : 0);
    }

    /**
     * Android finds CREATOR by name to unparcel PictureVo.
     */
    public static final Creator<PictureVo> CREATOR = new Creator<PictureVo>() {
        @Override
        public PictureVo createFromParcel(Parcel source) {
            return new PictureVo(source);
        }

        @Override
        public PictureVo[] newArray(int size) {
            return new PictureVo[size];
        }
    };
}

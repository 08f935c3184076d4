/*
 * Holds one picked image (an id, a file path, a status code and a size) and can be passed between
 * components as a Parcelable. writeToParcel and the private Parcel constructor must handle the
 * same fields in the same order (long, String, int, long), or values shift into the wrong fields.
 */
package com.belrebex.qoffice.biz.selector.support;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
    /**
     * Set only by the two-argument constructor; no setter exists, so it cannot change afterwards.
     */
    private long itemId;
    private String path;
    /**
     * Both status and fileSize are 0 until set, including for items built with the two-argument
     * constructor.
     */
    private int status;
    private long fileSize;

    public ImageItem() {
    }

    public ImageItem(long itemId, String path) {
        this.itemId = itemId;
        this.path = path;
    }

    public long getItemId() {
        return itemId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeString(path);
        dest.writeInt(status);
        dest.writeLong(fileSize);
    }

    private ImageItem(Parcel in) {
        itemId = in.readLong();
        path = in.readString();
        status = in.readInt();
        fileSize = in.readLong();
    }
}

/*
 * Describes a sticker picture by its url, pixel size, an animated flag and an icon id, for Gson
 * JSON and Android Parcels. The Parcel carries the boolean gif as an int that the constructor
 * turns back into a boolean, so both sides must agree on that encoding and on the field order.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A custom sticker picture.
 */
public class CustomSmileVo implements Parcelable {

    @Expose
    private String url;
    /**
     * width and height are plain ints with no bounds check, and they stay 0 when JSON leaves them
     * out.
     */
    @Expose
    private int width;
    @Expose
    private int height;
    @Expose
    private boolean gif;
    @Expose
    private String iconId;

    public CustomSmileVo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public boolean isGif() {
        return gif;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public CustomSmileVo(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        // Only 1 becomes true. Because writeToParcel emits only 1 or 0, a round trip restores gif
        // exactly: true goes to 1 and back to true, and false goes to 0 and back to false.
        gif = in.readInt() == 1;
        iconId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
        // Writes the boolean as 1 or 0 in an int slot, so the constructor can decode it with == 1.
        dest.writeInt(gif ? 1 : 0);
        dest.writeString(iconId);
    }

    public static final Creator<CustomSmileVo> CREATOR = new Creator<CustomSmileVo>() {
        @Override
        public CustomSmileVo createFromParcel(Parcel source) {
            return new CustomSmileVo(source);
        }

        @Override
        public CustomSmileVo[] newArray(int size) {
            return new CustomSmileVo[size];
        }
    };
}

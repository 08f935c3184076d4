package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * Voice of an audio message. The url is the message content and is not parcelled; path is the local recording.
 */
public class AudioVo implements Parcelable {

    private String url;
    private String path;
    @Expose
    private int duration;

    public AudioVo() {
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public AudioVo(Parcel in) {
        path = in.readString();
        duration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(duration);
    }

    public static final Creator<AudioVo> CREATOR = new Creator<AudioVo>() {
        @Override
        public AudioVo createFromParcel(Parcel source) {
            return new AudioVo(source);
        }

        @Override
        public AudioVo[] newArray(int size) {
            return new AudioVo[size];
        }
    };
}

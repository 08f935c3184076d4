/*
 * Carries a schedule or work card for chat: sender id and name, a time, an optional voice clip
 * given by url, duration and an int array, plus display fields and a list of content lines. Gson
 * maps all eleven @Expose fields. writeToParcel and the Parcel constructor share one field order
 * and use typed array and list calls for voice and content.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * A schedule or work card: who sent it, a title, lines of content, an optional voice note and the action it opens.
 */
public class ImScheduleVo implements Parcelable {

    @Expose
    private String uid;
    @Expose
    private String name;
    /**
     * time is a long, and this class does not fix its unit.
     */
    @Expose
    private long time;
    @Expose
    private String audioUrl;
    @Expose
    private int duration;
    /**
     * The setter and getter pass this array by reference, so a caller that changes it also changes
     * this object.
     */
    @Expose
    private int[] voice;
    @Expose
    private String bizName;
    @Expose
    private String action;
    @Expose
    private String color;
    @Expose
    private String title;
    /**
     * Any List implementation can be set here, but after unparcelling the value is always an
     * ArrayList, or null if null was written.
     */
    @Expose
    private List<String> content;

    /**
     * A fresh instance has null strings, a null array and a null list, with time and duration at
     * 0.
     */
    public ImScheduleVo() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int[] getVoice() {
        return voice;
    }

    public void setVoice(int[] voice) {
        this.voice = voice;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ImScheduleVo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        time = in.readLong();
        audioUrl = in.readString();
        duration = in.readInt();
        // createIntArray first reads the length that writeIntArray wrote, so a voice array of 3
        // values comes back as a new int[3], and a null array comes back as null.
        voice = in.createIntArray();
        bizName = in.readString();
        action = in.readString();
        color = in.readString();
        title = in.readString();
        // createStringArrayList builds a new ArrayList, so the list passed to setContent is not
        // the same object after a round trip; null stays null.
        content = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeString(audioUrl);
        dest.writeInt(duration);
        dest.writeIntArray(voice);
        dest.writeString(bizName);
        dest.writeString(action);
        dest.writeString(color);
        dest.writeString(title);
        // content is written last, to match the constructor's final read. Moving it here means
        // moving that read as well.
        dest.writeStringList(content);
    }

    public static final Creator<ImScheduleVo> CREATOR = new Creator<ImScheduleVo>() {
        @Override
        public ImScheduleVo createFromParcel(Parcel source) {
            return new ImScheduleVo(source);
        }

        @Override
        public ImScheduleVo[] newArray(int size) {
            return new ImScheduleVo[size];
        }
    };
}

/*
 * Holds a vote shared in chat, mapped by Gson through its @Expose fields and passed as a
 * Parcelable. The vote's end is kept twice, as a millisecond number and as display text, and both
 * go into the Parcel with the id, subject and sender name.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * A vote shared in a chat.
 */
public class ImVoteVo implements Parcelable {

    /**
     * voteId is a String, so ids from JSON are kept exactly as sent.
     */
    @Expose
    private String voteId;
    @Expose
    private String subject;
    @Expose
    private String sendName;
    /** When the vote ends (ms). */
    @Expose
    private long timestamp;
    /** The end time as shown on the card. */
    @Expose
    private String time;

    /**
     * A fresh instance has null strings and timestamp 0.
     */
    public ImVoteVo() {
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Setting timestamp does not update time. Callers must set both to keep the card text and the
     * number in step.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ImVoteVo(Parcel in) {
        voteId = in.readString();
        subject = in.readString();
        sendName = in.readString();
        // timestamp is read with readLong between the strings. Reading it as an int would push
        // time into the wrong slot.
        timestamp = in.readLong();
        time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voteId);
        dest.writeString(subject);
        dest.writeString(sendName);
        dest.writeLong(timestamp);
        dest.writeString(time);
    }

    /**
     * CREATOR passes the Parcel to the reading constructor, and newArray allocates an array of
     * null slots.
     */
    public static final Creator<ImVoteVo> CREATOR = new Creator<ImVoteVo>() {
        @Override
        public ImVoteVo createFromParcel(Parcel source) {
            return new ImVoteVo(source);
        }

        @Override
        public ImVoteVo[] newArray(int size) {
            return new ImVoteVo[size];
        }
    };
}

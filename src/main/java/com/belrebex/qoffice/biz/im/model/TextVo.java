/*
 * Carries a text message's extras: an at-all flag, two string lists, an optional ReplyVo, a revoke
 * time and text, and a local showDot flag with no @Expose. The parcel writes booleans as 1 or 0
 * and string lists with their length. The reply is written as a nested Parcelable that ReplyVo's
 * CREATOR rebuilds.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * The extra part of a text message: @ members, the replied message and revoke details.
 */
public class TextVo implements Parcelable {

    @Expose
    private boolean atAll;
    @Expose
    private List<String> atList;
    @Expose
    private List<String> atNameList;
    @Expose
    private ReplyVo reply;
    @Expose
    private long revokeTime;
    @Expose
    private String revokeText;
    private boolean showDot;

    public TextVo() {
    }

    public boolean isAtAll() {
        return atAll;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    public List<String> getAtList() {
        return atList;
    }

    public void setAtList(List<String> atList) {
        this.atList = atList;
    }

    public List<String> getAtNameList() {
        return atNameList;
    }

    public void setAtNameList(List<String> atNameList) {
        this.atNameList = atNameList;
    }

    public ReplyVo getReply() {
        return reply;
    }

    public void setReply(ReplyVo reply) {
        this.reply = reply;
    }

    public long getRevokeTime() {
        return revokeTime;
    }

    public void setRevokeTime(long revokeTime) {
        this.revokeTime = revokeTime;
    }

    public String getRevokeText() {
        return revokeText;
    }

    public void setRevokeText(String revokeText) {
        this.revokeText = revokeText;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public TextVo(Parcel in) {
        atAll = in.readInt() == 1;
        // A list written as null reads back as null, so callers can still get null here after
        // parcelling.
        atList = in.createStringArrayList();
        atNameList = in.createStringArrayList();
        // Passing ReplyVo's class loader lets the nested CREATOR be found. A reply written as null
        // reads back as null.
        reply = in.readParcelable(ReplyVo.class.getClassLoader());
        revokeTime = in.readLong();
        revokeText = in.readString();
        showDot = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is atAll, atList, atNameList, reply, revokeTime, revokeText, showDot, and the
        // constructor reads the same seven values by position.
        dest.writeInt(atAll ? 1 : 0);
        dest.writeStringList(atList);
        dest.writeStringList(atNameList);
        dest.writeParcelable(reply, flags);
        dest.writeLong(revokeTime);
        dest.writeString(revokeText);
        dest.writeInt(showDot ? 1 : 0);
    }

    public static final Creator<TextVo> CREATOR = new Creator<TextVo>() {
        @Override
        public TextVo createFromParcel(Parcel source) {
            return new TextVo(source);
        }

        @Override
        public TextVo[] newArray(int size) {
            return new TextVo[size];
        }
    };
}

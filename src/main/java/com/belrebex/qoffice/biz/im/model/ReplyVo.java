/*
 * Holds the message being replied to: sender uid, sender name, content text, message id and int
 * type. TextVo embeds one as its reply field and parcels it with writeParcelable, so this class's
 * writeToParcel and CREATOR run nested inside TextVo's own parcel.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * The message a text message replies to.
 */
public class ReplyVo implements Parcelable {

    @Expose
    private String uid;
    @Expose
    private String name;
    @Expose
    private String content;
    @Expose
    private long messageId;
    @Expose
    private int type;

    public ReplyVo() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ReplyVo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        content = in.readString();
        // Strings come first, then the long and the int, matching writeToParcel. The long must be
        // read with readLong or the int read after it is wrong.
        messageId = in.readLong();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order changes the bytes inside every parcelled TextVo that carries a
        // reply.
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeLong(messageId);
        dest.writeInt(type);
    }

    /**
     * TextVo's readParcelable finds this CREATOR through ReplyVo's class loader.
     */
    public static final Creator<ReplyVo> CREATOR = new Creator<ReplyVo>() {
        @Override
        public ReplyVo createFromParcel(Parcel source) {
            return new ReplyVo(source);
        }

        @Override
        public ReplyVo[] newArray(int size) {
            return new ReplyVo[size];
        }
    };
}

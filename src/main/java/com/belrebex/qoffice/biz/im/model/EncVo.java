/*
 * Keeps an encrypted message as raw bytes together with the numbers needed to handle it later: an
 * org id, a key number and the inner message type. Gson maps the object through its @Expose
 * fields. The Parcel layout is a long, two ints, then two byte arrays, and writeToParcel and the
 * constructor must keep that layout identical.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;

/**
 * An encrypted message kept as received, until the org key to open it is known.
 */
public class EncVo implements Parcelable {

    @Expose
    private long orgId;
    @Expose
    private int key;
    @Expose
    private int msgType;
    /**
     * The setter and getter pass the array reference itself, so a caller that modifies the
     * supplied or returned array also changes this object's content.
     */
    @Expose
    private byte[] content;
    @Expose
    private byte[] extraData;

    /**
     * On a fresh instance both byte arrays are null and the numbers are 0.
     */
    public EncVo() {
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public EncVo(Parcel in) {
        orgId = in.readLong();
        key = in.readInt();
        msgType = in.readInt();
        // createByteArray matches writeByteArray: a null array written there comes back as null,
        // and a non-null array comes back as a new array of the same length.
        content = in.createByteArray();
        extraData = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orgId);
        dest.writeInt(key);
        dest.writeInt(msgType);
        // writeByteArray stores the length before the bytes, which lets the reader tell where
        // content ends and extraData begins.
        dest.writeByteArray(content);
        dest.writeByteArray(extraData);
    }

    public static final Creator<EncVo> CREATOR = new Creator<EncVo>() {
        @Override
        public EncVo createFromParcel(Parcel source) {
            return new EncVo(source);
        }

        @Override
        public EncVo[] newArray(int size) {
            return new EncVo[size];
        }
    };
}

package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * Wire form is a field-count byte, then each field as a type tag followed by its value, in the
 * order names() lists them. Reader and writer depend on this order.
 */
public class FriendInfo implements Packable {

    protected String uid_;
    protected String mobile_;
    protected String name_;
    protected boolean sponsor_;

    /**
     * Returns the field names in wire order. A new list is built on each call, so callers may
     * change it.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(4);
        fields.add("uid");
        fields.add("mobile");
        fields.add("name");
        fields.add("sponsor");
        return fields;
    }

    /**
     * Getter method for property uid_.
     */
    public String getUid() {
        return uid_;
    }

    /**
     * Setter method for property uid_.
     *
     * @param uid_ value to be assigned to property uid_
     */
    public void setUid(String uid_) {
        this.uid_ = uid_;
    }

    /**
     * Getter method for property mobile_.
     */
    public String getMobile() {
        return mobile_;
    }

    /**
     * Setter method for property mobile_.
     *
     * @param mobile_ value to be assigned to property mobile_
     */
    public void setMobile(String mobile_) {
        this.mobile_ = mobile_;
    }

    /**
     * Getter method for property name_.
     */
    public String getName() {
        return name_;
    }

    /**
     * Setter method for property name_.
     *
     * @param name_ value to be assigned to property name_
     */
    public void setName(String name_) {
        this.name_ = name_;
    }

    /**
     * Getter method for property sponsor_.
     */
    public boolean getSponsor() {
        return sponsor_;
    }

    /**
     * Setter method for property sponsor_.
     *
     * @param sponsor_ value to be assigned to property sponsor_
     */
    public void setSponsor(boolean sponsor_) {
        this.sponsor_ = sponsor_;
    }

    @Override
    public int size() {
        // The 4 covers the field-count byte plus one tag byte for each of the three strings. The 2
        // added below is the fixed allowance for sponsor, its tag included.
        int __size = 4;
        __size += PackBuffer.stringSize(uid_);
        __size += PackBuffer.stringSize(mobile_);
        __size += PackBuffer.stringSize(name_);
        __size += 2;
        return __size;
    }

    @Override
    public void packData(PackBuffer buffer) {
        // All four fields are always written, so size() counts every one of them with no
        // conditions.
        byte __fieldNum = 4;
        buffer.writeByte(__fieldNum);
        buffer.writeByte((byte) 3);
        buffer.writeString(uid_);
        buffer.writeByte((byte) 3);
        buffer.writeString(mobile_);
        buffer.writeByte((byte) 3);
        buffer.writeString(name_);
        buffer.writeByte((byte) 1);
        buffer.writeBoolean(sponsor_);
    }

    @Override
    public void unpackData(PackBuffer buffer) throws PackException {
        byte __fieldNum = buffer.readHeaderLength();
        // Fewer than four fields means a required field is absent, so the message is rejected.
        if (__fieldNum < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        byte __fieldType;
        __fieldType = buffer.readType().type;
        // Each tag is checked before its value is read, so a layout mismatch fails here rather
        // than misreading the bytes that follow.
        if (!PackBuffer.isType(__fieldType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = buffer.readString();
        __fieldType = buffer.readType().type;
        if (!PackBuffer.isType(__fieldType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = buffer.readString();
        __fieldType = buffer.readType().type;
        if (!PackBuffer.isType(__fieldType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = buffer.readString();
        __fieldType = buffer.readType().type;
        if (!PackBuffer.isType(__fieldType, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        sponsor_ = buffer.readBoolean();
        // Fields past the fourth are skipped, so messages that carry extra trailing fields still
        // parse.
        for (int i = 4; i < __fieldNum; i++) {
            buffer.skipField();
        }
    }
}

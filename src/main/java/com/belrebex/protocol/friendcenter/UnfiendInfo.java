/*
 * Holds a uid string and a sponsor flag and converts them to and from the pack format: size
 * reports the byte count, packData writes a field-count byte followed by each field's type tag and
 * value, and unpackData reads them back in the same order with the same tags. The field order, uid
 * then sponsor, is shared by all three methods, so a change in one must be made in all.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class UnfiendInfo implements Packable {

    protected String uid_;
    protected boolean sponsor_;

    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(2);
        fields.add("uid");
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
        // The 2 counts the field-count byte and uid's tag byte, matching the two writeByte calls
        // before writeString in packData; the later 2 covers sponsor's tag byte and its value.
        int __size = 2;
        __size += PackBuffer.stringSize(uid_);
        __size += 2;
        return __size;
    }

    @Override
    public void packData(PackBuffer buffer) {
        byte __fieldNum = 2;
        buffer.writeByte(__fieldNum);
        buffer.writeByte((byte) 3);
        buffer.writeString(uid_);
        buffer.writeByte((byte) 1);
        buffer.writeBoolean(sponsor_);
    }

    @Override
    public void unpackData(PackBuffer buffer) throws PackException {
        byte __fieldNum = buffer.readHeaderLength();
        // Fewer than two fields fails with code 3; more are allowed, and the loop at the end skips
        // the extras, so a header of 4 reads uid and sponsor and then skips two fields.
        if (__fieldNum < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        byte __fieldType;
        __fieldType = buffer.readType().type;
        if (!PackBuffer.isType(__fieldType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = buffer.readString();
        __fieldType = buffer.readType().type;
        if (!PackBuffer.isType(__fieldType, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        sponsor_ = buffer.readBoolean();
        for (int i = 2; i < __fieldNum; i++) {
            buffer.skipField();
        }
    }
}

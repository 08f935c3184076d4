/*
 * Packs three strings (uid, name, reason) as a count byte followed by a tagged string for each.
 * unpackData requires a count of at least 3 and skips any extra fields. BookingInfo embeds one of
 * these as its twelfth field: it writes the record inline, adds its size() to its own length, and
 * reuses an existing instance when unpacking.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DisableInfo implements Packable {
    protected String uid_;
    protected String name_;
    protected String reason_;

    public static ArrayList<String> names() {
        ArrayList<String> __fileds = new ArrayList(3);
        __fileds.add("uid");
        __fileds.add("name");
        __fileds.add("reason");
        return __fileds;
    }

    public DisableInfo() {
    }

    public String getUid() {
        return this.uid_;
    }

    public void setUid(String uid) {
        this.uid_ = uid;
    }

    public String getName() {
        return this.name_;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public String getReason() {
        return this.reason_;
    }

    public void setReason(String reason) {
        this.reason_ = reason;
    }

    /**
     * Counts the count byte plus one tag byte and the string size for each of the three strings.
     * BookingInfo adds this value directly to its own length.
     */
    public int size() {
        int length = 1;
        length = length + 1 + PackBuffer.sizeOfString(this.uid_);
        length = length + 1 + PackBuffer.sizeOfString(this.name_);
        length = length + 1 + PackBuffer.sizeOfString(this.reason_);
        return length;
    }

    public void packData(PackBuffer buffer) {
        byte fieldCount = 3;
        buffer.putByte((byte) fieldCount);
        buffer.putByte((byte) 3);
        buffer.putString(this.uid_);
        buffer.putByte((byte) 3);
        buffer.putString(this.name_);
        buffer.putByte((byte) 3);
        buffer.putString(this.reason_);
    }

    /**
     * Overwrites the three strings in place, so an instance that BookingInfo reuses takes the
     * values of the latest successful read.
     */
    public void unpackData(PackBuffer buffer) throws PackException {
        byte knownCount = 3;
        byte fieldCount = buffer.getByte();
        // A count below 3 means a required string is missing and fails with code 3.
        if (fieldCount < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.uid_ = buffer.getString();
            if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                this.name_ = buffer.getString();
                if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                } else {
                    this.reason_ = buffer.getString();

                    // skip fields added by newer protocol versions
                    for (int index = knownCount; index < fieldCount; ++index) {
                        // Each call consumes one field beyond the three known strings.
                        buffer.skipField();
                    }

                }
            }
        }
    }
}

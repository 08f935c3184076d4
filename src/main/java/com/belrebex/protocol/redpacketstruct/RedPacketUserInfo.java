/*
 * Holds three strings and packs them into a PackBuffer, dropping trailing empty ones. The field
 * count is the position of the last non-empty string, and only that many fields are written, each
 * as a string tag and its value. unpackData() reads back up to three fields, keeps the current
 * values of any that are not present, and skips any extra fields. size() must agree with
 * packData() on the count for the reported length to match.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class RedPacketUserInfo implements Packable {
    protected String uid_ = "";
    protected String name_ = "";
    protected String reply_ = "";

    public RedPacketUserInfo() {
    }

    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList<>(3);
        list.add("uid");
        list.add("name");
        list.add("reply");
        return list;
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

    public String getReply() {
        return this.reply_;
    }

    public void setReply(String reply) {
        this.reply_ = reply;
    }

    @Override
    public int size() {
        // Trailing empty fields are left out of the packed data
        byte fieldCount = 3;
        // Example: uid "u1" with name and reply empty gives 1. name "n" with uid empty gives 2 and
        // writes the empty uid before name. A null string is not equal to "", so its position
        // stays counted.
        if ("".equals(this.reply_)) {
            fieldCount = 2;
            if ("".equals(this.name_)) {
                fieldCount = 1;
                if ("".equals(this.uid_)) {
                    fieldCount = 0;
                }
            }
        }

        // One byte for the count alone; 2 covers the count byte plus uid's tag, and each later
        // field adds one tag byte and its string.
        int size = 1;
        if (fieldCount != 0) {
            size = 2 + PackBuffer.sizeString(this.uid_);
            if (fieldCount != 1) {
                size += 1 + PackBuffer.sizeString(this.name_);
                if (fieldCount != 2) {
                    size += 1 + PackBuffer.sizeString(this.reply_);
                }
            }
        }

        return size;
    }

    @Override
    public void packData(PackBuffer buffer) {
        // The starting value is replaced whenever reply_ is empty, so the final count always
        // equals the one size() works out.
        byte fieldCount = (byte)(!"".equals(this.reply_)?3:2);
        if ("".equals(this.reply_)) {
            fieldCount = 2;
            if ("".equals(this.name_)) {
                fieldCount = 1;
                if ("".equals(this.uid_)) {
                    fieldCount = 0;
                }
            }
        }

        buffer.putByte(fieldCount);
        if (fieldCount != 0) {
            buffer.putByte((byte)3);
            buffer.putString(this.uid_);
            if (fieldCount != 1) {
                buffer.putByte((byte)3);
                buffer.putString(this.name_);
                if (fieldCount != 2) {
                    buffer.putByte((byte)3);
                    buffer.putString(this.reply_);
                }
            }
        }

    }

    @Override
    public void unpackData(PackBuffer buffer) throws PackException {
        byte fieldCount = buffer.getByte();
        // A count of zero reads no fields and keeps the current uid_, name_ and reply_.
        if (fieldCount >= 1) {
            if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.uid_ = buffer.getString();
            if (fieldCount >= 2) {
                if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                this.name_ = buffer.getString();
                if (fieldCount >= 3) {
                    if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }

                    this.reply_ = buffer.getString();
                }
            }
        }

        // Fields past the third are skipped so that the next read starts just after this struct.
        for(int i = 3; i < fieldCount; ++i) {
            buffer.skipField();
        }

    }
}

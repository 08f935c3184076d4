/*
 * Carries a last message id, a short message type and a count, packed through PackBuffer as a
 * field-count byte followed by three values, each preceded by type tag 2. All three fields are
 * always written, so size() is a fixed formula and packData() always writes a count of 3.
 * unpackData() accepts any count of at least 3 and skips the fields past the third.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OfflineAppMsgRecord implements Packable{
    protected long lastMsgId_;
    protected short msgType_;
    protected int count_;

    public OfflineAppMsgRecord() {
    }

    /**
     * Names in wire order, matching the sequence packData() writes.
     */
    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList(3);
        names.add("lastMsgId");
        names.add("msgType");
        names.add("count");
        return names;
    }

    public long getLastMsgId() {
        return this.lastMsgId_;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId_ = lastMsgId;
    }

    public short getMsgType() {
        return this.msgType_;
    }

    public void setMsgType(short msgType) {
        this.msgType_ = msgType;
    }

    public int getCount() {
        return this.count_;
    }

    public void setCount(int count) {
        this.count_ = count;
    }

    @Override
    public int size() {
        int length = PackBuffer.sizeOfLong(this.lastMsgId_);
        // Fixed overhead of one count byte plus three type-tag bytes, added to the value sizes
        // PackBuffer reports for each field.
        length += 4;
        length += PackBuffer.sizeOfShort(this.msgType_);
        length += PackBuffer.sizeOfInt(this.count_);
        return length;
    }

    @Override
    public void packData(PackBuffer buffer) {
        buffer.putByte((byte)3);
        buffer.putByte((byte)2);
        buffer.putLong(this.lastMsgId_);
        buffer.putByte((byte)2);
        buffer.putShort(this.msgType_);
        buffer.putByte((byte)2);
        buffer.putInt(this.count_);
    }

    @Override
    public void unpackData(PackBuffer buffer) throws PackException {
        byte count = buffer.getByte();
        if(count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            // Known field total; with an incoming count of 5, the loop below skips the two unknown
            // trailing fields, so reading continues after the end of this record.
            byte fieldCount = 3;
            if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                this.lastMsgId_ = buffer.getLong();
                if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                } else {
                    this.msgType_ = buffer.getShort();
                    if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    } else {
                        this.count_ = buffer.getInt();
                        // Skip fields beyond the known ones.
                        for(int i = fieldCount; i < count; ++i) {
                            buffer.skipField();
                        }

                    }
                }
            }
        }
    }
}

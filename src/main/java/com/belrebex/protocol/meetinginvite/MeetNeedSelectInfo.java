/*
 * Packs an id and a select string as a two-field record preceded by a count byte. Both fields are
 * always written, and unpackData requires both, checking each type byte with matchType before it
 * reads the value.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class MeetNeedSelectInfo implements Packable {

    protected long bId_;
    /**
     * Has no initializer, so it stays null until it is set or unpacked.
     */
    protected String strMeetSelect_;


    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList<String>(2);
        list.add("bId");
        list.add("strMeetSelect");
        return list;
    }

    public long getBId() {
        return bId_;
    }

    public void setBId(long bId) {
        this.bId_ = bId;
    }

    public String getStrMeetSelect() {
        return strMeetSelect_;
    }

    public void setStrMeetSelect(String strMeetSelect) {
        this.strMeetSelect_ = strMeetSelect;
    }


    @Override
    public int size() {
        byte __v = 0;
        __v += 1;
        __v += 1;

        // Starts at 0 because the first field adds 2: one for the count byte and one for its own
        // type byte.
        int __n = 0;

        if (__v >= 1) {
            __n += 2;
            __n += PackBuffer.sizeOf(bId_);
        }
        if (__v >= 2) {
            __n += 1;
            __n += PackBuffer.sizeOf(strMeetSelect_);
        }

        return __n;
    }

    @Override
    public void packData(PackBuffer __buffer) {
        byte __v = 0;
        __v += 1;
        __v += 1;

        __buffer.writeByte(__v);

        if (__v >= 1) {
            __buffer.writeByte(((byte) 2));
            __buffer.writeLong(bId_);
        }
        if (__v >= 2) {
            __buffer.writeByte(((byte) 3));
            __buffer.writeString(strMeetSelect_);
        }
    }


    @Override
    public void unpackData(PackBuffer __buffer) throws PackException {
        byte __v = __buffer.readByte();
        // A count below 2 means a required field is absent, so the read stops before any field is
        // assigned.
        if (__v < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        bId_ = __buffer.readLong();
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 3))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        strMeetSelect_ = __buffer.readString();

        // Fields past the two known ones are skipped, so records that carry more than two fields
        // still parse.
        for (int __i = 2; __i < __v; ++__i)
            __buffer.skip();
    }
}

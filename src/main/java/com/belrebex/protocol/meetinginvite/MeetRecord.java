/*
 * Packs one optional field, a list of MemberUser records. The output is a count byte and then,
 * when the list is non-null, two marker bytes, the element count and each member's own packing. A
 * null list is sent as a count of 0, and unpackData rebuilds the list from the element count it
 * reads back.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;

public class MeetRecord implements Packable {


    protected ArrayList<MemberUser> meetrecoeders_;

    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList<String>(1);
        list.add("meetrecoeders");
        return list;
    }

    public ArrayList<MemberUser> getMeetrecoeders() {
        return meetrecoeders_;
    }

    public void setMeetrecoeders(ArrayList<MemberUser> meetrecoeders) {
        this.meetrecoeders_ = meetrecoeders;
    }


    @Override
    public int size() {
        byte __v = 0;
        __v += 1;

        {
            // A null list drops the only field, so the record packs to just the count byte and
            // size returns 1.
            if (meetrecoeders_ == null) __v -= 1;
        }

        int __n = 1;

        if (__v >= 1) {
            // Two bytes cover the list marker and the element-type marker, followed by the encoded
            // element count and each member's own size.
            __n += 2;
            if (meetrecoeders_ == null) {
                __n += 1;
            } else {
                __n += PackBuffer.sizeOf(meetrecoeders_.size());
                for (int i = 0; i < meetrecoeders_.size(); ++i) {
                    __n += meetrecoeders_.get(i).size();
                }
            }
        }

        return __n;
    }

    @Override
    public void packData(PackBuffer __buffer) {
        byte __v = 0;
        __v += 1;

        {
            if (meetrecoeders_ == null) __v -= 1;
        }

        __buffer.writeByte(__v);

        if (__v >= 1) {
            __buffer.writeByte(((byte) 4));
            __buffer.writeByte(((byte) 6));
            if (null == meetrecoeders_) {
                __buffer.writeByte(((byte) 0));
            } else {
                __buffer.writeInt(meetrecoeders_.size());
                for (int i = 0; i < meetrecoeders_.size(); ++i) {
                    meetrecoeders_.get(i).packData(__buffer);
                }
            }
        }
    }


    @Override
    public void unpackData(PackBuffer __buffer) throws PackException {
        byte __v = __buffer.readByte();
        if (__v >= 1) {
            if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 4))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int __n;
            __n = __buffer.readInt();
            // Negative counts and counts above the fixed limit are rejected before any list is
            // allocated.
            if (__n > 10485760 || __n < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // A count of 0 leaves meetrecoeders_ as it was, so a freshly created record keeps a
            // null list.
            if (__n > 0) meetrecoeders_ = new ArrayList<MemberUser>(__n);
            for (int __i = 0; __i < __n; ++__i) {
                MemberUser tmp = null;
                if (null == tmp) tmp = new MemberUser();

                tmp.unpackData(__buffer);
                meetrecoeders_.add(tmp);
            }
        }

        // Any fields past the single known one are skipped, so longer records still parse.
        for (int __i = 1; __i < __v; ++__i)
            __buffer.skip();
    }
}

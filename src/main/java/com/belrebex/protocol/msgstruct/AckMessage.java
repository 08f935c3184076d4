/*
 * Serializes a four-field acknowledgement to and from a PackBuffer as a member-count byte,
 * followed by a type tag and a value for each field in the order names() lists. size() predicts
 * the byte length that packData() writes, so both must work out the member count the same way. The
 * count and userId fields form an optional tail that is dropped while they hold their defaults.
 * unpackData() reads the same layout, takes two to four known fields and skips any extra ones.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AckMessage implements Packable {
    protected long msgId_;

    protected int status_;

    protected String userId_ = "";

    /**
     * -1 marks the count as unset, and packing can drop this field only while it holds that value.
     */
    protected int count_ = -1;

    /**
     * Returns a new list of the field names, in the same order the fields are packed.
     */
    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(4);
        names.add("msgId");
        names.add("status");
        names.add("userId");
        names.add("count");
        return names;
    }

    public long getMsgId() {
        return msgId_;
    }

    public void setMsgId(long msgId) {
        msgId_ = msgId;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int status) {
        status_ = status;
    }

    public String getUserId() {
        return userId_;
    }

    public void setUserId(String userId) {
        userId_ = userId;
    }

    public int getCount() {
        return count_;
    }

    public void setCount(int count) {
        count_ = count;
    }

    /**
     * Adds one count byte and one tag byte per sent field to the packed size of each value. For
     * example, with count_ at -1 and userId_ empty the result is 3 plus the sizes of msgId_ and
     * status_.
     */
    @Override
    public int size() {
        // trailing fields still at their default values are not sent
        byte members = 4;
        // userId_ can be dropped only when count_ is dropped too, so count_ 5 with an empty
        // userId_ sends all four fields, the empty string included.
        if (count_ == -1) {
            members--;
            if ("".equals(userId_))
                members--;
        }
        int l = 0;
        l += 3;
        l += PackBuffer.sizeOfLong(msgId_);
        l += PackBuffer.sizeOfInt(status_);
        if (members == 2) {
            return l;
        }
        l++;
        l += PackBuffer.sizeOfString(userId_);
        if (members == 3) {
            return l;
        }
        l++;
        l += PackBuffer.sizeOfInt(count_);
        return l;
    }

    /**
     * Writes the member count, then tag 2 before each integer and tag 3 before the string. The
     * early returns must stop at the same points as size().
     */
    @Override
    public void packData(PackBuffer pb) {
        byte members = 4;
        if (count_ == -1) {
            members--;
            if ("".equals(userId_))
                members--;
        }
        pb.packByte(members);
        pb.packByte((byte) 2);
        pb.packLong(msgId_);
        pb.packByte((byte) 2);
        pb.packInt(status_);
        if (members == 2) {
            return;
        }
        pb.packByte((byte) 3);
        pb.packString(userId_);
        if (members == 3) {
            return;
        }
        pb.packByte((byte) 2);
        pb.packInt(count_);
    }

    /**
     * Fields beyond the received count are not read and keep the values this object already held,
     * so a reused instance can carry over an old userId_ or count_.
     */
    @Override
    public void unpackData(PackBuffer pb) throws PackException {
        int members = 4;
        byte size = pb.unpackByte();
        // Fewer than the two fixed fields raises error code 3, and a tag that does not match the
        // expected type raises code 5.
        if (size < 2) {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        msgId_ = pb.unpackLong();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        status_ = pb.unpackInt();

        if (size < 3) {
            return;
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        userId_ = pb.unpackString();

        if (size < 4) {
            return;
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        count_ = pb.unpackInt();

        // skip fields this version does not know
        while (members < size) {
            pb.skipField();
            members++;
        }
    }
}

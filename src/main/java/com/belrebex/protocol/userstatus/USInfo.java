/*
 * Holds one user's status record and converts it to and from the PackBuffer wire format. size()
 * predicts the exact byte count packData() will write, so both must apply the same trimming rule,
 * and unpackData() reads the same layout back. The layout is a field-count byte followed, per
 * field, by a type tag byte and the value, in the fixed order uid, status, desc, beginTime,
 * endTime. Trailing fields that hold their defaults are dropped from the end, and a reader fills
 * only the fields the count announces.
 */
package com.belrebex.protocol.userstatus;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class USInfo implements Packable {
    protected int status_;
    protected String uid_;
    /**
     * desc_, beginTime_ and endTime_ start at the values the trimming rule treats as absent, so a
     * fresh object packs only uid and status.
     */
    protected String desc_ = "";
    protected long beginTime_ = 0;
    protected long endTime_ = 0;

    /**
     * Names are listed in wire order, where uid comes before status even though status_ is
     * declared first.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(5);
        fields.add("uid");
        fields.add("status");
        fields.add("desc");
        fields.add("beginTime");
        fields.add("endTime");
        return fields;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        uid_ = uid;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int status) {
        status_ = status;
    }

    public String getDesc() {
        return desc_;
    }

    public void setDesc(String desc) {
        desc_ = desc;
    }

    public long getBeginTime() {
        return beginTime_;
    }

    public void setBeginTime(long beginTime) {
        beginTime_ = beginTime;
    }

    public long getEndTime() {
        return endTime_;
    }

    public void setEndTime(long endTime) {
        endTime_ = endTime;
    }

    @Override
    public int size() {
        // The first 1 added for uid is the count byte, and every field adds one tag byte before
        // its value; this total must match packData byte for byte.
        int size = 0;
        // Trimming only removes from the end: a non-zero endTime_ forces all five fields even when
        // desc_ is empty, and with endTime_ 0, beginTime_ 7 and desc_ "" the count is 4, so the
        // empty desc is still written.
        byte fields = 5;
        if (endTime_ == 0) {
            --fields;
            if (beginTime_ == 0) {
                --fields;
                if ("".equals(desc_)) {
                    --fields;
                }
            }
        }

        // uid
        size += 1 + 1 + PackBuffer.stringSize(uid_);

        // status
        size += 1 + PackBuffer.intSize(status_);
        if (fields == 2) {
            return size;
        }
        // desc
        size += 1 + PackBuffer.stringSize(desc_);
        if (fields == 3) {
            return size;
        }
        // beginTime
        size += 1 + PackBuffer.longSize(beginTime_);
        if (fields == 4) {
            return size;
        }
        // endTime
        size += 1 + PackBuffer.longSize(endTime_);
        return size;
    }

    @Override
    public void packData(PackBuffer bb) {
        byte fields = 5;
        if (endTime_ == 0) {
            --fields;
            if (beginTime_ == 0) {
                --fields;
                if ("".equals(desc_)) {
                    --fields;
                }
            }
        }
        // The count tells the reader how many of the fixed-order fields follow; tag 3 precedes
        // each string value and tag 2 each int or long value.
        bb.putByte(fields);

        // uid
        bb.putByte((byte) 3);
        bb.putString(uid_);

        // status
        bb.putByte((byte) 2);
        bb.putInt(status_);
        if (fields == 2) {
            return;
        }

        // desc
        bb.putByte((byte) 3);
        bb.putString(desc_);
        if (fields == 3) {
            return;
        }

        // beginTime
        bb.putByte((byte) 2);
        bb.putLong(beginTime_);
        if (fields == 4) {
            return;
        }

        // endTime
        bb.putByte((byte) 2);
        bb.putLong(endTime_);
    }

    @Override
    public void unpackData(PackBuffer bb) throws PackException {
        // uid and status are always required, so a count below 2 is rejected before any field is
        // read.
        byte fields = bb.getByte();
        if (fields < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // uid
        if (!PackBuffer.matchType(bb.getField().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = bb.getString();

        // status
        if (!PackBuffer.matchType(bb.getField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        status_ = bb.getInt();
        // These early returns leave unread fields with whatever values the object already held, so
        // reusing an instance can carry desc, beginTime or endTime over from an earlier record.
        if (fields < 3) {
            return;
        }

        // desc
        if (!PackBuffer.matchType(bb.getField().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        desc_ = bb.getString();
        if (fields < 4) {
            return;
        }

        // beginTime
        if (!PackBuffer.matchType(bb.getField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        beginTime_ = bb.getLong();
        if (fields < 5) {
            return;
        }

        // endTime
        if (!PackBuffer.matchType(bb.getField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        endTime_ = bb.getLong();

        // Counts above 5 come from a sender with more fields; each extra one is handed to
        // skipField so the reader ends up after this record.
        for (int i = 5; i < fields; i++) {
            bb.skipField();
        }
    }
}

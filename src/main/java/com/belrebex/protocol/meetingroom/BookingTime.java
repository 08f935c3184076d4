/*
 * A begin and end time pair packed as a count byte followed by two tagged longs. packData and
 * size() always cover both fields. unpackData requires a count of at least 2, reads both times and
 * skips any later fields.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class BookingTime implements Packable {
    protected long beginTime_;
    protected long endTime_;

    public static ArrayList<String> names() {
        ArrayList<String> __fileds = new ArrayList(2);
        __fileds.add("beginTime");
        __fileds.add("endTime");
        return __fileds;
    }

    public BookingTime() {
    }

    public long getBeginTime() {
        return this.beginTime_;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime_ = beginTime;
    }

    public long getEndTime() {
        return this.endTime_;
    }

    public void setEndTime(long endTime) {
        this.endTime_ = endTime;
    }

    /**
     * Counts 1 byte for the count, plus one tag byte and sizeOfLong for each of the two times.
     */
    public int size() {
        int length = 1;
        length = length + 1 + PackBuffer.sizeOfLong(this.beginTime_);
        length = length + 1 + PackBuffer.sizeOfLong(this.endTime_);
        return length;
    }

    public void packData(PackBuffer buffer) {
        byte fieldCount = 2;
        buffer.putByte((byte) fieldCount);
        buffer.putByte((byte) 2);
        buffer.putLong(this.beginTime_);
        buffer.putByte((byte) 2);
        buffer.putLong(this.endTime_);
    }

    public void unpackData(PackBuffer buffer) throws PackException {
        byte knownCount = 2;
        byte fieldCount = buffer.getByte();
        // A count below 2 fails before any field is read.
        if (fieldCount < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.beginTime_ = buffer.getLong();
            if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                // After both times are read, any fields beyond the two known ones are consumed so
                // the buffer ends after this record.
                this.endTime_ = buffer.getLong();

                // skip fields added by newer protocol versions
                for (int index = knownCount; index < fieldCount; ++index) {
                    buffer.skipField();
                }

            }
        }
    }
}

/*
 * Packs and unpacks a five-field booking summary (bid, room id and name, begin and end times) in
 * the same tagged PackBuffer format as BookingInfo: a count byte, then a type tag before each
 * value. Unlike BookingInfo it has no optional fields. packData always writes all five, size()
 * always counts all five, and unpackData requires at least five and skips any extra fields a
 * sender includes.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class BookingParam implements Packable {
    protected long bid_;
    protected long roomId_;
    protected String roomName_;
    protected long beginTime_;
    protected long endTime_;

    /**
     * Returns a new list whose order matches the order in which packData writes the fields.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fileds = new ArrayList(5);
        __fileds.add("bid");
        __fileds.add("roomId");
        __fileds.add("roomName");
        __fileds.add("beginTime");
        __fileds.add("endTime");
        return __fileds;
    }

    public BookingParam() {
    }

    public long getBid() {
        return this.bid_;
    }

    public void setBid(long bid) {
        this.bid_ = bid;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    public void setRoomId(long roomId) {
        this.roomId_ = roomId;
    }

    public String getRoomName() {
        return this.roomName_;
    }

    public void setRoomName(String roomName) {
        this.roomName_ = roomName;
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
     * The length is the count byte plus, for each of the five fields, one tag byte and the value's
     * size. It has to match packData byte for byte, so any field added there needs a matching line
     * here.
     */
    public int size() {
        int length = 1;
        length = length + 1 + PackBuffer.sizeOfLong(this.bid_);
        length = length + 1 + PackBuffer.sizeOfLong(this.roomId_);
        length = length + 1 + PackBuffer.sizeOfString(this.roomName_);
        length = length + 1 + PackBuffer.sizeOfLong(this.beginTime_);
        length = length + 1 + PackBuffer.sizeOfLong(this.endTime_);
        return length;
    }

    public void packData(PackBuffer buffer) {
        // Fixed at 5 because every field is always written.
        byte fieldCount = 5;
        buffer.putByte((byte) fieldCount);
        buffer.putByte((byte) 2);
        buffer.putLong(this.bid_);
        buffer.putByte((byte) 2);
        buffer.putLong(this.roomId_);
        buffer.putByte((byte) 3);
        buffer.putString(this.roomName_);
        buffer.putByte((byte) 2);
        buffer.putLong(this.beginTime_);
        buffer.putByte((byte) 2);
        buffer.putLong(this.endTime_);
    }

    public void unpackData(PackBuffer buffer) throws PackException {
        byte knownCount = 5;
        byte fieldCount = buffer.getByte();
        // A count below 5 means a required field is missing and fails with PACK_LENGTH_ERROR.
        // Counts above 5 are accepted, and the surplus fields are skipped after endTime_.
        if (fieldCount < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            // Each tag is checked before its value is read. On a mismatch, fields already read in
            // this call keep their new values.
            if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.bid_ = buffer.getLong();
            if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                this.roomId_ = buffer.getLong();
                if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                } else {
                    this.roomName_ = buffer.getString();
                    if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 2)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    } else {
                        this.beginTime_ = buffer.getLong();
                        if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 2)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        } else {
                            this.endTime_ = buffer.getLong();

                            // skip fields added by newer protocol versions
                            for (int index = knownCount; index < fieldCount; ++index) {
                                // Example: a count of 7 makes two skipField calls here.
                                buffer.skipField();
                            }

                        }
                    }
                }
            }
        }
    }
}

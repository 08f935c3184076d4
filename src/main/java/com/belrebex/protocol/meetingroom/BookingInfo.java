/*
 * Holds one meeting-room booking record and converts it to and from a PackBuffer through the
 * Packable methods. packData writes a leading field count, then each field as a one-byte type tag
 * followed by its value, in the fixed order that names() lists. size() must reach the same byte
 * total from the same trimming decision, so the two methods have to change together. The last nine
 * fields can be dropped from the end of the record. unpackData reads only as many fields as the
 * incoming count says and leaves the rest at the values this object already held.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class BookingInfo implements Packable {
    protected long bid_;
    protected long roomId_;
    protected String roomName_;
    protected String uid_;
    protected String userName_;
    protected long beginTime_;
    protected long endTime_;
    /**
     * The four flags start at false, which the trimming in size() and packData treats as absent,
     * so a flag left false can be dropped when every later field is also absent.
     */
    protected boolean isOver_ = false;
    protected boolean isPushed_ = false;
    protected boolean isCanceled_ = false;
    protected boolean isDisabled_ = false;
    /**
     * Because this starts as a non-null object, a fresh BookingInfo packs 12 fields: the seven
     * required ones, the four flags and this record. Only setDisableInfo(null) lets trimming go
     * below 12.
     */
    protected DisableInfo disableInfo_ = new DisableInfo();
    /**
     * The starting values here (-1L, two empty strings, -1) are the sentinels that size() and
     * packData compare against. When one of these fields holds its sentinel and every later field
     * does too, it is not sent, and a receiver keeps its own value for it; for a new object that
     * value is the same sentinel.
     */
    protected long meetingInviteId_ = -1L;
    /**
     * Absence is tested with "".equals, so a null purpose_ or approveId_ is not treated as absent
     * and keeps the field on the wire.
     */
    protected String purpose_ = "";
    protected String approveId_ = "";
    protected int approveStatus_ = -1;

    /**
     * Builds a new list on each call, holding the wire field names in exactly the order packData
     * writes them, so index i names the i-th packed field.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fileds = new ArrayList(16);
        __fileds.add("bid");
        __fileds.add("roomId");
        __fileds.add("roomName");
        __fileds.add("uid");
        __fileds.add("userName");
        __fileds.add("beginTime");
        __fileds.add("endTime");
        __fileds.add("isOver");
        __fileds.add("isPushed");
        __fileds.add("isCanceled");
        __fileds.add("isDisabled");
        __fileds.add("disableInfo");
        __fileds.add("meetingInviteId");
        __fileds.add("purpose");
        __fileds.add("approveId");
        __fileds.add("approveStatus");
        return __fileds;
    }

    public BookingInfo() {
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

    public String getUid() {
        return this.uid_;
    }

    public void setUid(String uid) {
        this.uid_ = uid;
    }

    public String getUserName() {
        return this.userName_;
    }

    public void setUserName(String userName) {
        this.userName_ = userName;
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

    public boolean getIsOver() {
        return this.isOver_;
    }

    public void setIsOver(boolean isOver) {
        this.isOver_ = isOver;
    }

    public boolean getIsPushed() {
        return this.isPushed_;
    }

    public void setIsPushed(boolean isPushed) {
        this.isPushed_ = isPushed;
    }

    public boolean getIsCanceled() {
        return this.isCanceled_;
    }

    public void setIsCanceled(boolean isCanceled) {
        this.isCanceled_ = isCanceled;
    }

    public boolean getIsDisabled() {
        return this.isDisabled_;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled_ = isDisabled;
    }

    public DisableInfo getDisableInfo() {
        return this.disableInfo_;
    }

    public void setDisableInfo(DisableInfo disableInfo) {
        this.disableInfo_ = disableInfo;
    }

    public long getMeetingInviteId() {
        return this.meetingInviteId_;
    }

    public void setMeetingInviteId(long meetingInviteId) {
        this.meetingInviteId_ = meetingInviteId;
    }

    public String getPurpose() {
        return this.purpose_;
    }

    public void setPurpose(String purpose) {
        this.purpose_ = purpose;
    }

    public String getApproveId() {
        return this.approveId_;
    }

    public void setApproveId(String approveId) {
        this.approveId_ = approveId;
    }

    public int getApproveStatus() {
        return this.approveStatus_;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus_ = approveStatus;
    }

    /**
     * Computes the packed byte length: one byte for the count, then one tag byte plus the value's
     * size for every field that will be written. It repeats packData's trimming test so both agree
     * on how many fields are present, and the result matches what packData writes.
     */
    public int size() {
        // trailing optional fields still at their defaults are left out
        byte fieldCount = 16;
        // Starts at 1 to cover the leading count byte.
        int length = 1;
        // The nested tests walk backwards from the last field and stop at the first one not at its
        // default, so only a contiguous run of defaults at the end is dropped. Example:
        // approveStatus_ = 3 with everything else at its default keeps the count at 16, even
        // though purpose_ and approveId_ are empty.
        if (this.approveStatus_ == -1) {
            --fieldCount;
            if ("".equals(this.approveId_)) {
                --fieldCount;
                if ("".equals(this.purpose_)) {
                    --fieldCount;
                    if (this.meetingInviteId_ == -1L) {
                        --fieldCount;
                        // Null is the only value of disableInfo_ that counts as absent, so the
                        // default non-null object stops the count here at 12.
                        if (this.disableInfo_ == null) {
                            --fieldCount;
                            if (!this.isDisabled_) {
                                --fieldCount;
                                if (!this.isCanceled_) {
                                    --fieldCount;
                                    if (!this.isPushed_) {
                                        --fieldCount;
                                        if (!this.isOver_) {
                                            --fieldCount;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The seven leading fields are counted unconditionally, matching the minimum count of 7
        // that unpackData accepts.
        length = length + 1 + PackBuffer.sizeOfLong(this.bid_);
        length = length + 1 + PackBuffer.sizeOfLong(this.roomId_);
        length = length + 1 + PackBuffer.sizeOfString(this.roomName_);
        length = length + 1 + PackBuffer.sizeOfString(this.uid_);
        length = length + 1 + PackBuffer.sizeOfString(this.userName_);
        length = length + 1 + PackBuffer.sizeOfLong(this.beginTime_);
        length = length + 1 + PackBuffer.sizeOfLong(this.endTime_);
        // Each guard fieldCount != k adds the next field only when more than k fields remain,
        // mirroring the guards in packData. Worked: with fieldCount 12 the chain adds the four
        // booleans at 2 bytes each, then 1 + disableInfo_.size(), and stops at the != 12 test.
        if (fieldCount != 7) {
            // Each boolean is counted as one tag byte plus one value byte.
            length = length + 1 + 1;
            if (fieldCount != 8) {
                length = length + 1 + 1;
                if (fieldCount != 9) {
                    length = length + 1 + 1;
                    if (fieldCount != 10) {
                        length = length + 1 + 1;
                        if (fieldCount != 11) {
                            // The nested record's own size() supplies its count byte, tags and
                            // values; the extra 1 is the tag written before it.
                            length = length + 1 + this.disableInfo_.size();
                            if (fieldCount != 12) {
                                length = length + 1 + PackBuffer.sizeOfLong(this.meetingInviteId_);
                                if (fieldCount != 13) {
                                    length = length + 1 + PackBuffer.sizeOfString(this.purpose_);
                                    if (fieldCount != 14) {
                                        length = length + 1 + PackBuffer.sizeOfString(this.approveId_);
                                        if (fieldCount != 15) {
                                            length = length + 1 + PackBuffer.sizeOfInt(this.approveStatus_);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return length;
    }

    /**
     * Writes the record into buffer. The trimming block is a copy of the one in size() and must
     * stay identical to it, or the byte total from size() will not match the bytes written here.
     */
    public void packData(PackBuffer buffer) {
        byte fieldCount = 16;
        if (this.approveStatus_ == -1) {
            --fieldCount;
            if ("".equals(this.approveId_)) {
                --fieldCount;
                if ("".equals(this.purpose_)) {
                    --fieldCount;
                    if (this.meetingInviteId_ == -1L) {
                        --fieldCount;
                        if (this.disableInfo_ == null) {
                            --fieldCount;
                            if (!this.isDisabled_) {
                                --fieldCount;
                                if (!this.isCanceled_) {
                                    --fieldCount;
                                    if (!this.isPushed_) {
                                        --fieldCount;
                                        if (!this.isOver_) {
                                            --fieldCount;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The count goes first; unpackData reads it before any field and rejects values below 7.
        buffer.putByte((byte) fieldCount);
        // Each value is preceded by a tag byte: 2 before the long and int fields, 3 before
        // strings, 1 before booleans and 6 before the nested DisableInfo. unpackData checks the
        // same tags with matchType.
        buffer.putByte((byte) 2);
        buffer.putLong(this.bid_);
        buffer.putByte((byte) 2);
        buffer.putLong(this.roomId_);
        buffer.putByte((byte) 3);
        buffer.putString(this.roomName_);
        buffer.putByte((byte) 3);
        buffer.putString(this.uid_);
        buffer.putByte((byte) 3);
        buffer.putString(this.userName_);
        buffer.putByte((byte) 2);
        buffer.putLong(this.beginTime_);
        buffer.putByte((byte) 2);
        buffer.putLong(this.endTime_);
        // Optional fields are written in order, each only while fieldCount exceeds its position,
        // so the output ends right after field number fieldCount. Example: fieldCount 9 writes
        // isOver_ and isPushed_, then fails the != 9 test and stops.
        if (fieldCount != 7) {
            buffer.putByte((byte) 1);
            buffer.putBoolean(this.isOver_);
            if (fieldCount != 8) {
                buffer.putByte((byte) 1);
                buffer.putBoolean(this.isPushed_);
                if (fieldCount != 9) {
                    buffer.putByte((byte) 1);
                    buffer.putBoolean(this.isCanceled_);
                    if (fieldCount != 10) {
                        buffer.putByte((byte) 1);
                        buffer.putBoolean(this.isDisabled_);
                        if (fieldCount != 11) {
                            buffer.putByte((byte) 6);
                            // The nested record writes its own count byte and fields inline, with
                            // no length prefix, so a reader has to parse it completely to reach
                            // the next field.
                            this.disableInfo_.packData(buffer);
                            if (fieldCount != 12) {
                                buffer.putByte((byte) 2);
                                buffer.putLong(this.meetingInviteId_);
                                if (fieldCount != 13) {
                                    buffer.putByte((byte) 3);
                                    buffer.putString(this.purpose_);
                                    if (fieldCount != 14) {
                                        buffer.putByte((byte) 3);
                                        buffer.putString(this.approveId_);
                                        if (fieldCount != 15) {
                                            buffer.putByte((byte) 2);
                                            buffer.putInt(this.approveStatus_);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Reads a record written by packData into this object, checking each tag before reading its
     * value. It throws PackException on a short count or a mismatched tag. Fields absent from the
     * input are not reset, so reusing an instance can keep values from an earlier read, while a
     * fresh object keeps its constructor defaults.
     */
    public void unpackData(PackBuffer buffer) throws PackException {
        // knownCount is the number of fields this class reads. Any fields beyond it in the input
        // are passed over after the last known one.
        byte knownCount = 16;
        byte fieldCount = buffer.getByte();
        // Fewer than 7 fields means a required field is missing, which is reported as code 3,
        // PACK_LENGTH_ERROR, before anything is read.
        if (fieldCount < 7) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            // On a tag mismatch the read stops with code 5 before the value is consumed, and
            // fields assigned earlier in this call stay as they are.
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
                    if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    } else {
                        this.uid_ = buffer.getString();
                        if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        } else {
                            this.userName_ = buffer.getString();
                            if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 2)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            } else {
                                this.beginTime_ = buffer.getLong();
                                if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 2)) {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                } else {
                                    this.endTime_ = buffer.getLong();
                                    // Each optional field is read only when the count reaches its
                                    // position, mirroring the guards in packData. Example: a count
                                    // of 8 reads isOver_ and then goes straight to the skip loop,
                                    // leaving isPushed_ and every later field unchanged.
                                    if (fieldCount >= 8) {
                                        if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 1)) {
                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                        }

                                        this.isOver_ = buffer.getBoolean();
                                        if (fieldCount >= 9) {
                                            if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 1)) {
                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                            }

                                            this.isPushed_ = buffer.getBoolean();
                                            if (fieldCount >= 10) {
                                                if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 1)) {
                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                }

                                                this.isCanceled_ = buffer.getBoolean();
                                                if (fieldCount >= 11) {
                                                    if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 1)) {
                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                    }

                                                    this.isDisabled_ = buffer.getBoolean();
                                                    if (fieldCount >= 12) {
                                                        if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 6)) {
                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                        }

                                                        // A null disableInfo_ is replaced with a new object
                                                        // so the nested record has somewhere to go; an
                                                        // existing one is filled in place.
                                                        if (this.disableInfo_ == null) {
                                                            this.disableInfo_ = new DisableInfo();
                                                        }

                                                        this.disableInfo_.unpackData(buffer);
                                                        if (fieldCount >= 13) {
                                                            if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 2)) {
                                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                            }

                                                            this.meetingInviteId_ = buffer.getLong();
                                                            if (fieldCount >= 14) {
                                                                if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3)) {
                                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                }

                                                                this.purpose_ = buffer.getString();
                                                                if (fieldCount >= 15) {
                                                                    if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3)) {
                                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                    }

                                                                    this.approveId_ = buffer.getString();
                                                                    if (fieldCount >= 16) {
                                                                        if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 2)) {
                                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                                        }

                                                                        this.approveStatus_ = buffer.getInt();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // skip fields added by newer protocol versions
                                    for (int index = knownCount; index < fieldCount; ++index) {
                                        // Runs only when the count exceeds 16. Each skipField call
                                        // consumes one field, so a count of 18 skips two unknown
                                        // fields and leaves the buffer positioned after the whole
                                        // record.
                                        buffer.skipField();
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

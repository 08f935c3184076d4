/*
 * Packs a meeting invite summary whose first three fields are always sent and whose last two are
 * optional. size and packData compute the field count the same way: the status is dropped while it
 * is -1, and the approve id is then dropped while it is also empty. unpackData accepts three or
 * more fields and leaves absent optional fields at their current values.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class MeetingInviteBrief implements Packable {


    protected long meetingInviteId_;
    protected String content_;
    protected long meetingRoomId_;
    /**
     * approveId_ and meetRoomApproveStatus_ start at the values the packer treats as absent: the
     * empty string and -1.
     */
    protected String approveId_ = "";
    protected int meetRoomApproveStatus_ = -1;


    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList<String>(5);
        list.add("meetingInviteId");
        list.add("content");
        list.add("meetingRoomId");
        list.add("approveId");
        list.add("meetRoomApproveStatus");
        return list;
    }

    public long getMeetingInviteId() {
        return meetingInviteId_;
    }

    public void setMeetingInviteId(long llMeetingInviteId) {
        this.meetingInviteId_ = llMeetingInviteId;
    }

    public String getContent() {
        return content_;
    }

    public void setContent(String refContent) {
        this.content_ = refContent;
    }

    public long getMeetingRoomId() {
        return meetingRoomId_;
    }

    public void setMeetingRoomId(long llMeetingRoomId) {
        this.meetingRoomId_ = llMeetingRoomId;
    }

    public String getApproveId() {
        return approveId_;
    }

    public void setApproveId(String approveId) {
        this.approveId_ = approveId;
    }

    public int getMeetRoomApproveStatus() {
        return meetRoomApproveStatus_;
    }

    public void setMeetRoomApproveStatus(int meetRoomApproveStatus) {
        this.meetRoomApproveStatus_ = meetRoomApproveStatus;
    }

    @Override
    public int size() {
        byte __v = 0;

        // trailing optional fields left at their defaults are not sent
        {
            __v += 1;
            __v += 1;
            __v += 1;
            __v += 1;
            __v += 1;
            // The approve id is dropped only when the status is dropped too, because fields are
            // read by position. For example, status 7 with an empty approve id sends all five
            // fields, while status -1 with approve id "A1" sends four.
            if (meetRoomApproveStatus_ == -1) {
                __v -= 1;
                if ("".equals(approveId_)) {
                    __v -= 1;
                }
            }
        }

        // Starts at 0 because the first field adds 2, one for the count byte and one for its type
        // byte.
        int __n = 0;

        if (__v >= 1) {
            __n += 2;
            __n += PackBuffer.sizeOf(meetingInviteId_);
        }
        if (__v >= 2) {
            __n += 1;
            __n += PackBuffer.sizeOf(content_);
        }
        if (__v >= 3) {
            __n += 1;
            __n += PackBuffer.sizeOf(meetingRoomId_);
        }
        if (__v >= 4) {
            __n += 1;
            __n += PackBuffer.sizeOf(approveId_);
        }
        if (__v >= 5) {
            __n += 1;
            // The status is an int, so the int form of sizeOf is used, which matches writeInt in
            // packData.
            __n += PackBuffer.sizeOf(meetRoomApproveStatus_);
        }

        return __n;
    }

    @Override
    public void packData(PackBuffer __buffer) {
        byte __v = 0;

        // trailing optional fields left at their defaults are not sent
        {
            __v += 1;
            __v += 1;
            __v += 1;
            __v += 1;
            __v += 1;
            if (meetRoomApproveStatus_ == -1) {
                __v -= 1;
                if ("".equals(approveId_)) {
                    __v -= 1;
                }
            }
        }

        __buffer.writeByte(__v);

        if (__v >= 1) {
            __buffer.writeByte(((byte) 2));
            __buffer.writeLong(meetingInviteId_);
        }
        if (__v >= 2) {
            __buffer.writeByte(((byte) 3));
            __buffer.writeString(content_);
        }
        if (__v >= 3) {
            __buffer.writeByte(((byte) 2));
            __buffer.writeLong(meetingRoomId_);
        }
        if (__v >= 4) {
            __buffer.writeByte(((byte) 3));
            __buffer.writeString(approveId_);
        }
        if (__v >= 5) {
            __buffer.writeByte(((byte) 2));
            // Written behind the same type byte as the two long ids, and unpackData matches that
            // byte before calling readInt.
            __buffer.writeInt(meetRoomApproveStatus_);
        }
    }

    @Override
    public void unpackData(PackBuffer __buffer) throws PackException {
        byte __v = __buffer.readByte();
        // The three leading fields are required, so fewer than three rejects the record before any
        // field is read.
        if (__v < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        meetingInviteId_ = __buffer.readLong();
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 3))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        content_ = __buffer.readString();
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        meetingRoomId_ = __buffer.readLong();

        // Optional fields are read only when the count covers them. A four-field record therefore
        // leaves meetRoomApproveStatus_ at its current value, which is -1 on a fresh object.
        if (__v >= 4) {
            if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 3))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            approveId_ = __buffer.readString();
        }
        if (__v >= 5) {
            if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 2))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            meetRoomApproveStatus_ = __buffer.readInt();
        }

        // Any fields beyond the five known ones are skipped.
        for (int __i = 5; __i < __v; ++__i)
            __buffer.skip();
    }
}

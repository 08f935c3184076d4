/*
 * Serializes a thirteen-field record to and from a PackBuffer as a member-count byte, then a type
 * tag and a value for each field in names() order. The first six fields are always written. The
 * seven after them, groupId through deptId, form an optional tail that size() and packData() trim
 * from the end while those fields stay at their defaults. size() must agree with packData() on the
 * trimmed count. unpackData() accepts six to thirteen known fields, reads only as many as the
 * sender declared and skips any beyond the thirteenth.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ChatRecord implements Packable {
    /**
     * chatType_ and status_ are shorts that are written through packLong, sized with sizeOfLong
     * and read back with unpackShort; subType_ and top_ follow the same pattern.
     */
    protected short chatType_;

    protected short status_;

    protected int unreadCount_;

    protected int showCount_;

    protected long lastMsgId_;

    /**
     * Always sent with tag 8 as the sixth field, so no default value can drop it.
     */
    protected byte[] message_;

    /**
     * The defaults from groupId_ onward are the values that let the packing methods leave a field
     * out of the tail.
     */
    protected long groupId_ = 0;

    protected String uid_ = "";

    protected String name_ = "";

    protected short subType_ = 0;

    protected short top_ = 0;
    protected long orgId_ = 0;
    protected long deptId_ = 0;

    /**
     * Returns a new list of the thirteen names in the order the fields are packed.
     */
    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(13);
        names.add("chatType");
        names.add("status");
        names.add("unreadCount");
        names.add("showCount");
        names.add("lastMsgId");
        names.add("message");
        names.add("groupId");
        names.add("uid");
        names.add("name");
        names.add("subType");
        names.add("top");
        names.add("orgId");
        names.add("deptId");
        return names;
    }

    public short getChatType() {
        return chatType_;
    }

    public void setChatType(short chatType) {
        chatType_ = chatType;
    }

    public short getStatus() {
        return status_;
    }

    public void setStatus(short status) {
        status_ = status;
    }

    public int getUnreadCount() {
        return unreadCount_;
    }

    public void setUnreadCount(int unreadCount) {
        unreadCount_ = unreadCount;
    }

    public int getShowCount() {
        return showCount_;
    }

    public void setShowCount(int showCount) {
        showCount_ = showCount;
    }

    public long getLastMsgId() {
        return lastMsgId_;
    }

    public void setLastMsgId(long lastMsgId) {
        lastMsgId_ = lastMsgId;
    }

    public byte[] getMessage() {
        return message_;
    }

    public void setMessage(byte[] message) {
        message_ = message;
    }

    public long getGroupId() {
        return groupId_;
    }

    public void setGroupId(long groupId) {
        groupId_ = groupId;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        uid_ = uid;
    }

    public String getName() {
        return name_;
    }

    public void setName(String name) {
        name_ = name;
    }

    public short getSubType() {
        return subType_;
    }

    public void setSubType(short subType) {
        subType_ = subType;
    }

    public short getTop() {
        return top_;
    }

    public void setTop(short top) {
        top_ = top;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long orgId) {
        orgId_ = orgId;
    }

    public long getDeptId() {
        return deptId_;
    }

    public void setDeptId(long deptId) {
        deptId_ = deptId;
    }

    /**
     * Starts from 7 bytes, the count byte and the six fixed tags, and each optional field that is
     * kept adds one tag byte plus its value size. For example, with only groupId_ set, members is
     * 7 and the result is 7 plus the six fixed values plus 1 plus sizeOfLong(groupId_).
     */
    @Override
    public int size() {
        // trailing fields still at their default values are not sent
        byte members = 13;
        // The nesting drops a field only when every field after it was dropped too. With top_ at 1
        // and everything else at its default, only orgId_ and deptId_ go and members is 11.
        // groupId_ 0, the empty uid_ and name_, and subType_ 0 are still sent.
        if (deptId_ == 0) {
            members--;
            if (orgId_ == 0) {
                members--;
                if (top_ == 0) {
                    members--;
                    if (subType_ == 0) {
                        members--;
                        if ("".equals(name_)) {
                            members--;
                            if ("".equals(uid_)) {
                                members--;
                                if (groupId_ == 0)
                                    members--;
                            }
                        }
                    }
                }
            }
        }
        int l = 0;
        l += 7;
        // sizeOfLong matches the packLong that packData() uses for this short.
        l += PackBuffer.sizeOfLong(chatType_);
        l += PackBuffer.sizeOfLong(status_);
        l += PackBuffer.sizeOfInt(unreadCount_);
        l += PackBuffer.sizeOfInt(showCount_);
        l += PackBuffer.sizeOfLong(lastMsgId_);
        l += PackBuffer.sizeOfBytes(message_);
        // Each check returns once the fields counted in members are covered, mirroring the early
        // returns in packData().
        if (members == 6) {
            return l;
        }
        l++;
        l += PackBuffer.sizeOfLong(groupId_);
        if (members == 7) {
            return l;
        }
        l++;
        l += PackBuffer.sizeOfString(uid_);
        if (members == 8) {
            return l;
        }
        l++;
        l += PackBuffer.sizeOfString(name_);
        if (members == 9) {
            return l;
        }
        l++;
        l += PackBuffer.sizeOfLong(subType_);
        if (members == 10) {
            return l;
        }
        l++;
        l += PackBuffer.sizeOfLong(top_);
        if (members == 11) {
            return l;
        }
        l++;
        l += PackBuffer.sizeOfLong(orgId_);
        if (members == 12) {
            return l;
        }
        l++;
        l += PackBuffer.sizeOfLong(deptId_);
        return l;
    }

    /**
     * Writes the member count that size() computes, then each field's tag and value. The early
     * returns after the sixth field keep the body in step with that count, so changing the
     * omission rules in only one of the two methods would make size() disagree with the bytes
     * written.
     */
    @Override
    public void packData(PackBuffer pb) {
        byte members = 13;
        if (deptId_ == 0) {
            members--;
            if (orgId_ == 0) {
                members--;
                if (top_ == 0) {
                    members--;
                    if (subType_ == 0) {
                        members--;
                        if ("".equals(name_)) {
                            members--;
                            if ("".equals(uid_)) {
                                members--;
                                if (groupId_ == 0)
                                    members--;
                            }
                        }
                    }
                }
            }
        }
        pb.packByte(members);
        pb.packByte((byte) 2);
        pb.packLong(chatType_);
        pb.packByte((byte) 2);
        pb.packLong(status_);
        pb.packByte((byte) 2);
        pb.packInt(unreadCount_);
        pb.packByte((byte) 2);
        pb.packInt(showCount_);
        pb.packByte((byte) 2);
        pb.packLong(lastMsgId_);
        pb.packByte((byte) 8);
        pb.packBytes(message_);
        if (members == 6) {
            return;
        }
        pb.packByte((byte) 2);
        pb.packLong(groupId_);
        if (members == 7) {
            return;
        }
        pb.packByte((byte) 3);
        pb.packString(uid_);
        if (members == 8) {
            return;
        }
        pb.packByte((byte) 3);
        pb.packString(name_);
        if (members == 9) {
            return;
        }
        pb.packByte((byte) 2);
        pb.packLong(subType_);
        if (members == 10) {
            return;
        }
        pb.packByte((byte) 2);
        pb.packLong(top_);
        if (members == 11) {
            return;
        }
        pb.packByte((byte) 2);
        pb.packLong(orgId_);
        if (members == 12) {
            return;
        }
        pb.packByte((byte) 2);
        pb.packLong(deptId_);
    }

    /**
     * Fields past the received count are left untouched rather than reset, so an instance read
     * twice keeps tail values from the earlier read when the later message is shorter.
     */
    @Override
    public void unpackData(PackBuffer pb) throws PackException {
        int members = 13;
        byte size = pb.unpackByte();
        // A record must carry at least the six fixed fields; fewer raise error code 3, and any tag
        // of the wrong type raises code 5.
        if (size < 6) {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        chatType_ = pb.unpackShort();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        status_ = pb.unpackShort();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        unreadCount_ = pb.unpackInt();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        showCount_ = pb.unpackInt();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        lastMsgId_ = pb.unpackLong();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 8)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        message_ = pb.unpackBytes();

        // Each of these checks reads one more tail field only when the sender's count includes it.
        // A count of 8, for example, reads groupId_ and uid_ and returns before name_.
        if (size < 7) {
            return;
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        groupId_ = pb.unpackLong();

        if (size < 8) {
            return;
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        uid_ = pb.unpackString();

        if (size < 9) {
            return;
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        name_ = pb.unpackString();

        if (size < 10) {
            return;
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        subType_ = pb.unpackShort();

        if (size < 11) {
            return;
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        top_ = pb.unpackShort();

        if (size < 12) {
            return;
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        orgId_ = pb.unpackLong();

        if (size < 13) {
            return;
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        // deptId_ is the last field this class knows, so from here only a count above 13 leaves
        // anything to skip.
        deptId_ = pb.unpackLong();

        // skip fields this version does not know
        while (members < size) {
            pb.skipField();
            members++;
        }
    }
}

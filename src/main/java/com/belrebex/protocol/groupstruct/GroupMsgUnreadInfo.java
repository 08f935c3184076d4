package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class GroupMsgUnreadInfo implements Packable{
    private static final byte version = 5;

    protected long msgId_;
    protected long groupId_;
    protected int count_;
    protected String userId_ = "";
    protected long newMsgId_ = 0;

    public static ArrayList<String> names() {
    	ArrayList<String> ret = new ArrayList<String>(5);
    	ret.add("msgId");
    	ret.add("groupId");
    	ret.add("count");
    	ret.add("userId");
    	ret.add("newMsgId");
        return ret;
    }

    public long getMsgId() {
        return this.msgId_;
    }

    public void setMsgId(long msgId) {
        this.msgId_ = msgId;
    }

    public long getGroupId() {
        return this.groupId_;
    }

    public void setGroupId(long groupId) {
        this.groupId_ = groupId;
    }

    public int getCount() {
        return this.count_;
    }

    public void setCount(int count) {
        this.count_ = count;
    }

    public String getUserId() {
        return this.userId_;
    }

    public void setUserId(String userId) {
        this.userId_ = userId;
    }

    public long getNewMsgId() {
        return this.newMsgId_;
    }

    public void setNewMsgId(long newMsgId) {
        this.newMsgId_ = newMsgId;
    }

    @Override
    public int size() {
        int size = 0;
        // trailing fields that still hold their defaults are left out
        byte cnt = version;
        if (newMsgId_ == 0) {
            cnt--;

            if ("".equals(userId_)) {
                cnt--;
            }
        }
        size += 1;

        size += 1 + PackBuffer.getLongSize(msgId_);
        size += 1 + PackBuffer.getLongSize(groupId_);
        size += 1 + PackBuffer.getIntSize(count_);
        if (cnt >= version - 1) {
            size += 1 + PackBuffer.getStringSize(userId_);
        }
        if (cnt >= version) {
            size += 1 + PackBuffer.getLongSize(newMsgId_);
        }
        return size;
    }

    @Override
    public void packData(PackBuffer buf) {
        byte cnt = version;
        if (newMsgId_ == 0) {
            cnt--;

            if ("".equals(userId_)) {
                cnt--;
            }
        }

        buf.putByte(cnt);
        buf.putByte((byte) 2);
        buf.putLong(msgId_);
        buf.putByte((byte) 2);
        buf.putLong(groupId_);
        buf.putByte((byte) 2);
        buf.putInt(count_);
        if (cnt >= version - 1) {
            buf.putByte((byte) 3);
            buf.putString(userId_);
        }
        if (cnt >= version) {
            buf.putByte((byte) 2);
            buf.putLong(newMsgId_);
        }
    }

    @Override
    public void unpackData(PackBuffer buf) throws PackException {
        byte cnt = buf.getByte();
        if (cnt < 3) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }

        byte type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 2)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.msgId_ = buf.getLong();

        type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 2)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.groupId_ = buf.getLong();

        type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 2)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.count_ = buf.getInt();

        if (cnt >= 4) {
            type = buf.getFieldType().baseType;
            if (!PackBuffer.matchType(type, (byte) 3)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }

            this.userId_ = buf.getString();
        }
        if (cnt >= 5) {
            type = buf.getFieldType().baseType;
            if (!PackBuffer.matchType(type, (byte) 2)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }

            this.newMsgId_ = buf.getLong();
        }
        for (int i = 5; i < cnt; i++) {
            buf.skipField();
        }
    }
}

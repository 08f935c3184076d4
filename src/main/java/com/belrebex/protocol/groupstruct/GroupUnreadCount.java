package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class GroupUnreadCount implements Packable{

    protected long groupId_;
    protected int count_;
    protected long lastMsgId_ = 0;

    public static ArrayList<String> names() {
    	ArrayList<String> ret = new ArrayList<String>(3);
    	ret.add("groupId");
    	ret.add("count");
    	ret.add("lastMsgId");
        return ret;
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

    public long getLastMsgId() {
        return this.lastMsgId_;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId_ = lastMsgId;
    }

    @Override
    public int size() {
        int size = 0;
        byte cnt = 3;
        if (lastMsgId_ == 0) {
            cnt--;
        }
        size += 1;

        size += 1 + PackBuffer.getLongSize(groupId_);
        size += 1 + PackBuffer.getIntSize(count_);
        if (cnt >= 3) {
            size += 1 + PackBuffer.getLongSize(lastMsgId_);
        }
        return size;
    }

    @Override
    public void packData(PackBuffer buf) {
        byte cnt = 3;
        if (lastMsgId_ == 0) {
            cnt--;
        }

        buf.putByte(cnt);
        buf.putByte((byte) 2);
        buf.putLong(groupId_);
        buf.putByte((byte) 2);
        buf.putInt(count_);
        if (cnt >= 3) {
            buf.putByte((byte) 2);
            buf.putLong(lastMsgId_);
        }
    }

    @Override
    public void unpackData(PackBuffer buf) throws PackException {
        byte cnt = buf.getByte();
        if (cnt < 2) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }

        byte type = buf.getFieldType().baseType;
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

        if (cnt >= 3) {
            type = buf.getFieldType().baseType;
            if (!PackBuffer.matchType(type, (byte) 2)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }

            this.lastMsgId_ = buf.getLong();
        }
        for (int i = 3; i < cnt; i++) {
            buf.skipField();
        }
    }
}

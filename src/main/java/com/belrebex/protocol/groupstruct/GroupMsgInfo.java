package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class GroupMsgInfo implements Packable{

    protected long msgId_;
    protected String fromUserId_;
    protected short msgType_;
    protected byte[] message_;
    protected long sendTime_;
    protected boolean needFeedBack_;
    protected int unreadCount_;
    protected boolean isBida_ = false;

    public static ArrayList<String> names() {
    	ArrayList<String> ret = new ArrayList<String>(8);
    	ret.add("msgId");
    	ret.add("fromUserId");
    	ret.add("msgType");
    	ret.add("message");
    	ret.add("sendTime");
    	ret.add("needFeedBack");
    	ret.add("unreadCount");
    	ret.add("isBida");
        return ret;
    }

    public long getMsgId() {
        return this.msgId_;
    }

    public void setMsgId(long msgId) {
        this.msgId_ = msgId;
    }

    public String getFromUserId() {
        return this.fromUserId_;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId_ = fromUserId;
    }

    public short getMsgType() {
        return this.msgType_;
    }

    public void setMsgType(short msgType) {
        this.msgType_ = msgType;
    }

    public byte[] getMessage() {
        return this.message_;
    }

    public void setMessage(byte[] message) {
        this.message_ = message;
    }

    public long getSendTime() {
        return this.sendTime_;
    }

    public void setSendTime(long sendTime) {
        this.sendTime_ = sendTime;
    }

    public boolean getNeedFeedBack() {
        return this.needFeedBack_;
    }

    public void setNeedFeedBack(boolean needFeedBack) {
        this.needFeedBack_ = needFeedBack;
    }

    public int getUnreadCount() {
        return this.unreadCount_;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount_ = unreadCount;
    }

    public boolean getIsBida() {
        return this.isBida_;
    }

    public void setIsBida(boolean isBida) {
        this.isBida_ = isBida;
    }

    @Override
    public int size() {
        int size = 0;
        // the trailing isBida field is only sent when it differs from its default
        byte cnt = 7;
        if (isBida_) {
            cnt = 8;
        }
        size += 1;

        size += 1 + PackBuffer.getLongSize(msgId_);
        size += 1 + PackBuffer.getStringSize(fromUserId_);
        size += 1 + PackBuffer.getShortSize(msgType_);
        size += 1 + PackBuffer.getBytesSize(message_);
        size += 1 + PackBuffer.getLongSize(sendTime_);
        size += 1 + 1;
        size += 1 + PackBuffer.getIntSize(unreadCount_);
        if (cnt >= 8) {
            size += 1 + 1;
        }
        return size;
    }

    @Override
    public void packData(PackBuffer buf) {
        byte cnt = 7;
        if (isBida_) {
            cnt = 8;
        }

        buf.putByte(cnt);
        buf.putByte((byte) 2);
        buf.putLong(msgId_);
        buf.putByte((byte) 3);
        buf.putString(fromUserId_);
        buf.putByte((byte) 2);
        buf.putShort(msgType_);
        buf.putByte((byte) 8);
        buf.putBytes(message_);
        buf.putByte((byte) 2);
        buf.putLong(sendTime_);
        buf.putByte((byte) 1);
        buf.putBoolean(needFeedBack_);
        buf.putByte((byte) 2);
        buf.putInt(unreadCount_);
        if (cnt >= 8) {
            buf.putByte((byte) 1);
            buf.putBoolean(isBida_);
        }
    }

    @Override
    public void unpackData(PackBuffer buf) throws PackException {
        byte cnt = buf.getByte();
        if (cnt < 7) {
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
        if (!PackBuffer.matchType(type, (byte) 3)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.fromUserId_ = buf.getString();

        type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 2)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.msgType_ = buf.getShort();

        type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 8)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.message_ = buf.getBytes();

        type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 2)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.sendTime_ = buf.getLong();

        type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 1)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.needFeedBack_ = buf.getBoolean();

        type = buf.getFieldType().baseType;
        if (!PackBuffer.matchType(type, (byte) 2)) {
            throw new PackException(5,
                    "PACK_TYPEMATCH_ERROR");
        }

        this.unreadCount_ = buf.getInt();

        if (cnt >= 8) {
            type = buf.getFieldType().baseType;
            if (!PackBuffer.matchType(type, (byte) 1)) {
                throw new PackException(5,
                        "PACK_TYPEMATCH_ERROR");
            }

            this.isBida_ = buf.getBoolean();
        }
        for (int i = 8; i < cnt; i++) {
            buf.skipField();
        }
    }
}

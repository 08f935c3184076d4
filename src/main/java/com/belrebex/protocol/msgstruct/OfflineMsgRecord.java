/*
 * Represents a stored offline message with an id, a sender id, a short type, body bytes, a send
 * time and three feedback fields, and serializes it with PackBuffer. The first six fields are
 * always written. The optional trailing isBida_ and feedBackStatus_ are left off when they hold
 * the defaults the constructor sets, so a record that never changes them is packed as six fields.
 * size() and packData() derive the same field count and must stay in step. unpackData() requires
 * six fields and reads the last two only when present.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OfflineMsgRecord implements Packable{
    protected long msgId_;
    protected String fromUserId_;
    protected short msgType_;
    protected byte[] message_;
    protected long sendTime_;
    protected boolean needFeedBack_;
    protected boolean isBida_;
    protected byte feedBackStatus_;

    /**
     * These defaults equal the values packData() omits, so a new object unpacked from a six-field
     * record reads back false and 0.
     */
    public OfflineMsgRecord() {
        this.isBida_ = false;
        this.feedBackStatus_ = 0;
    }

    /**
     * Field names in wire order, matching packData().
     */
    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList(8);
        names.add("msgId");
        names.add("fromUserId");
        names.add("msgType");
        names.add("message");
        names.add("sendTime");
        names.add("needFeedBack");
        names.add("isBida");
        names.add("feedBackStatus");
        return names;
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

    public boolean getIsBida() {
        return this.isBida_;
    }

    public void setIsBida(boolean isBida) {
        this.isBida_ = isBida;
    }

    public byte getFeedBackStatus() {
        return this.feedBackStatus_;
    }

    public void setFeedBackStatus(byte feedBackStatus) {
        this.feedBackStatus_ = feedBackStatus;
    }

    @Override
    public int size() {
        // The count is 8 whenever feedBackStatus_ is non-zero, whatever isBida_ holds, because a
        // later field cannot be sent without the one before it. Otherwise it is 7, and 6 when
        // isBida_ is also false. Example: status 0 with isBida_ true gives 7.
        byte fieldCount = 8;
        if(this.feedBackStatus_ == 0) {
            fieldCount = 7;
            if(!this.isBida_) {
                --fieldCount;
            }
        }

        int length = PackBuffer.sizeOfLong(this.msgId_);
        // Eight fixed bytes: the count byte, six type tags and one byte for the needFeedBack_
        // boolean. Each optional field adds 2, one for its tag and one for its value.
        length += 8;
        length += PackBuffer.sizeOfString(this.fromUserId_);
        length += PackBuffer.sizeOfShort(this.msgType_);
        length += PackBuffer.sizeOfBytes(this.message_);
        length += PackBuffer.sizeOfLong(this.sendTime_);
        if(fieldCount != 6) {
            length += 2;
            if(fieldCount != 7) {
                length += 2;
            }
        }

        return length;
    }

    @Override
    public void packData(PackBuffer buffer) {
        byte fieldCount;
        if(this.feedBackStatus_ == 0) {
            fieldCount = 7;
            if(!this.isBida_) {
                --fieldCount;
            }
        } else {
            fieldCount = 8;
        }

        // Tags pair with value kinds: 2 before the longs and the short, 3 before the string, 8
        // before the byte array, and 1 before the booleans and the status byte.
        buffer.putByte(fieldCount);
        buffer.putByte((byte)2);
        buffer.putLong(this.msgId_);
        buffer.putByte((byte)3);
        buffer.putString(this.fromUserId_);
        buffer.putByte((byte)2);
        buffer.putShort(this.msgType_);
        buffer.putByte((byte)8);
        buffer.putBytes(this.message_);
        buffer.putByte((byte)2);
        buffer.putLong(this.sendTime_);
        buffer.putByte((byte)1);
        buffer.putBoolean(this.needFeedBack_);
        if(fieldCount != 6) {
            buffer.putByte((byte)1);
            buffer.putBoolean(this.isBida_);
            if(fieldCount != 7) {
                buffer.putByte((byte)1);
                buffer.putByte(this.feedBackStatus_);
            }
        }

    }

    @Override
    public void unpackData(PackBuffer buffer) throws PackException {
        byte count = buffer.getByte();
        // Six fields are mandatory; a shorter record fails before any field is read.
        if(count < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            byte fieldCount = 8;
            if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                this.msgId_ = buffer.getLong();
                if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                } else {
                    this.fromUserId_ = buffer.getString();
                    if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    } else {
                        this.msgType_ = buffer.getShort();
                        if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)8)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        } else {
                            this.message_ = buffer.getBytes();
                            if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            } else {
                                this.sendTime_ = buffer.getLong();
                                if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)1)) {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                } else {
                                    this.needFeedBack_ = buffer.getBoolean();
                                    // isBida_ and feedBackStatus_ are read only if the count
                                    // includes them; otherwise they keep their current values.
                                    if(count >= 7) {
                                        if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)1)) {
                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                        }

                                        this.isBida_ = buffer.getBoolean();
                                        if(count >= 8) {
                                            if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)1)) {
                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                            }

                                            this.feedBackStatus_ = buffer.getByte();
                                        }
                                    }

                                    // Skip fields beyond the known ones.
                                    for(int i = fieldCount; i < count; ++i) {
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

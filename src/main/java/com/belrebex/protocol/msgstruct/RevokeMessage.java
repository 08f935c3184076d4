/*
 * Describes a revoked message by its message id, with an optional user name, send time, sender
 * name and sender id, packed through PackBuffer. Only msgId_ is mandatory. The four later fields
 * are dropped from the end while they hold their constructor defaults of empty string or 0, so the
 * wire count ranges from 1 to 5. size() and packData() repeat the same count computation and must
 * stay identical. unpackData() reads fields in the same order, stops at the count and skips
 * anything beyond five.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class RevokeMessage implements Packable{
    protected long msgId_;
    protected String userName_;
    protected long sendTime_;
    protected String senderName_;
    protected String senderId_;

    /**
     * These defaults match the values treated as absent when packing, so an object unpacked from a
     * short record reports them for the missing fields.
     */
    public RevokeMessage() {
        this.userName_ = "";
        this.sendTime_ = 0L;
        this.senderName_ = "";
        this.senderId_ = "";
    }

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList(5);
        names.add("msgId");
        names.add("userName");
        names.add("sendTime");
        names.add("senderName");
        names.add("senderId");
        return names;
    }

    public long getMsgId() {
        return this.msgId_;
    }

    public void setMsgId(long msgId) {
        this.msgId_ = msgId;
    }

    public String getUserName() {
        return this.userName_;
    }

    public void setUserName(String userName) {
        this.userName_ = userName;
    }

    public long getSendTime() {
        return this.sendTime_;
    }

    public void setSendTime(long sendTime) {
        this.sendTime_ = sendTime;
    }

    public String getSenderName() {
        return this.senderName_;
    }

    public void setSenderName(String senderName) {
        this.senderName_ = senderName;
    }

    public String getSenderId() {
        return this.senderId_;
    }

    public void setSenderId(String senderId) {
        this.senderId_ = senderId;
    }

    @Override
    public int size() {
        // Scanning backwards from senderId_, each trailing default removes one field, and the
        // first non-default value stops the scan. Example: userName_ "a" with the other three at
        // their defaults yields 2. A null string does not count as empty.
        byte fieldCount = 5;
        if("".equals(this.senderId_)) {
            --fieldCount;
            if("".equals(this.senderName_)) {
                --fieldCount;
                if(this.sendTime_ == 0L) {
                    --fieldCount;
                    if("".equals(this.userName_)) {
                        --fieldCount;
                    }
                }
            }
        }

        int length = PackBuffer.sizeOfLong(this.msgId_);
        // Count byte plus the msgId_ tag. Each optional field adds a tag byte and its value size,
        // so the example above totals sizeOfLong(msgId_) + 2 + 1 + sizeOfString("a").
        length += 2;
        if(fieldCount != 1) {
            ++length;
            length += PackBuffer.sizeOfString(this.userName_);
            if(fieldCount != 2) {
                ++length;
                length += PackBuffer.sizeOfLong(this.sendTime_);
                if(fieldCount != 3) {
                    ++length;
                    length += PackBuffer.sizeOfString(this.senderName_);
                    if(fieldCount != 4) {
                        ++length;
                        length += PackBuffer.sizeOfString(this.senderId_);
                    }
                }
            }
        }

        return length;
    }

    @Override
    public void packData(PackBuffer buffer) {
        byte fieldCount = 5;
        if("".equals(this.senderId_)) {
            --fieldCount;
            if("".equals(this.senderName_)) {
                --fieldCount;
                if(this.sendTime_ == 0L) {
                    --fieldCount;
                    if("".equals(this.userName_)) {
                        --fieldCount;
                    }
                }
            }
        }

        // unpackData() relies on this count to know where the record ends; tags 3, 2, 3 and 3 mark
        // the string, the long and the two strings that may follow.
        buffer.putByte(fieldCount);
        buffer.putByte((byte)2);
        buffer.putLong(this.msgId_);
        if(fieldCount != 1) {
            buffer.putByte((byte)3);
            buffer.putString(this.userName_);
            if(fieldCount != 2) {
                buffer.putByte((byte)2);
                buffer.putLong(this.sendTime_);
                if(fieldCount != 3) {
                    buffer.putByte((byte)3);
                    buffer.putString(this.senderName_);
                    if(fieldCount != 4) {
                        buffer.putByte((byte)3);
                        buffer.putString(this.senderId_);
                    }
                }
            }
        }

    }

    @Override
    public void unpackData(PackBuffer buffer) throws PackException {
        byte count = buffer.getByte();
        // Every record needs msgId_, so a zero count is rejected.
        if(count < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            byte fieldCount = 5;
            if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                this.msgId_ = buffer.getLong();
                // Nested checks read each optional field only if the count reaches it, leaving the
                // remaining fields unchanged.
                if(count >= 2) {
                    if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }

                    this.userName_ = buffer.getString();
                    if(count >= 3) {
                        if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }

                        this.sendTime_ = buffer.getLong();
                        if(count >= 4) {
                            if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }

                            this.senderName_ = buffer.getString();
                            if(count >= 5) {
                                if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                }

                                this.senderId_ = buffer.getString();
                            }
                        }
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

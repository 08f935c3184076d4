/*
 * Holds an operation message with an int type and status plus an optional group id, chat uid and
 * chat name, serialized through PackBuffer. Trailing fields that hold defaults (empty string,
 * group id 0) are left off the wire. The field initializers use those same defaults, so a short
 * record decodes to them on a new object. size() and packData() compute the count the same way and
 * must be changed together. unpackData() needs the two leading ints and reads the optional fields
 * according to the count.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OptMessage implements Packable{
    protected int type_;
    protected int status_;
    protected long groupId_ = 0l;
    protected String chatUid_ = "";
    protected String chatName_ = "";

    public OptMessage() {
    }

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList(5);
        names.add("type");
        names.add("status");
        names.add("groupId");
        names.add("chatUid");
        names.add("chatName");
        return names;
    }

    public int getType() {
        return this.type_;
    }

    public void setType(int type) {
        this.type_ = type;
    }

    public int getStatus() {
        return this.status_;
    }

    public void setStatus(int status) {
        this.status_ = status;
    }

    public long getGroupId() {
        return this.groupId_;
    }

    public void setGroupId(long groupId) {
        this.groupId_ = groupId;
    }

    public String getChatUid() {
        return this.chatUid_;
    }

    public void setChatUid(String chatUid) {
        this.chatUid_ = chatUid;
    }

    public String getChatName() {
        return this.chatName_;
    }

    public void setChatName(String chatName) {
        this.chatName_ = chatName;
    }

    @Override
    public int size() {
        // Trimming works only from the end: an empty chatName_ gives 4, chatUid_ also empty gives
        // 3, and groupId_ 0 as well gives 2. With chatName_ "x", every field is counted even if
        // chatUid_ is empty. A null string does not equal "" and is counted.
        byte fieldCount = 5;
        if("".equals(this.chatName_)) {
            --fieldCount;
            if("".equals(this.chatUid_)) {
                --fieldCount;
                if(this.groupId_ == 0L) {
                    --fieldCount;
                }
            }
        }

        int length = PackBuffer.sizeOfInt(this.type_);
        // One count byte plus the tags of the two ints that are always present.
        length += 3;
        length += PackBuffer.sizeOfInt(this.status_);
        if(fieldCount != 2) {
            ++length;
            length += PackBuffer.sizeOfLong(this.groupId_);
            if(fieldCount != 3) {
                ++length;
                length += PackBuffer.sizeOfString(this.chatUid_);
                if(fieldCount != 4) {
                    ++length;
                    length += PackBuffer.sizeOfString(this.chatName_);
                }
            }
        }

        return length;
    }

    @Override
    public void packData(PackBuffer buffer) {
        byte fieldCount = 5;
        if("".equals(this.chatName_)) {
            --fieldCount;
            if("".equals(this.chatUid_)) {
                --fieldCount;
                if(this.groupId_ == 0L) {
                    --fieldCount;
                }
            }
        }

        buffer.putByte(fieldCount);
        buffer.putByte((byte)2);
        buffer.putInt(this.type_);
        buffer.putByte((byte)2);
        buffer.putInt(this.status_);
        // Each nesting level writes one more field, so a count of 3 stops after groupId_ and emits
        // neither string.
        if(fieldCount != 2) {
            buffer.putByte((byte)2);
            buffer.putLong(this.groupId_);
            if(fieldCount != 3) {
                buffer.putByte((byte)3);
                buffer.putString(this.chatUid_);
                if(fieldCount != 4) {
                    buffer.putByte((byte)3);
                    buffer.putString(this.chatName_);
                }
            }
        }

    }

    @Override
    public void unpackData(PackBuffer buffer) throws PackException {
        byte count = buffer.getByte();
        // The two leading ints are required; a count below 2 is a length error.
        if(count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            byte fieldCount = 5;
            if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                this.type_ = buffer.getInt();
                if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                } else {
                    this.status_ = buffer.getInt();
                    // A count of 3 reads only groupId_; chatUid_ and chatName_ keep their existing
                    // values, which on a new object are the empty-string defaults.
                    if(count >= 3) {
                        if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }

                        this.groupId_ = buffer.getLong();
                        if(count >= 4) {
                            if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }

                            this.chatUid_ = buffer.getString();
                            if(count >= 5) {
                                if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                }

                                this.chatName_ = buffer.getString();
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
}

/*
 * Holds one message record made of a sequence id, an int type, message bytes, extra bytes and a
 * user name, and converts it to and from the PackBuffer wire format. The wire form is a
 * field-count byte, then each field as a one-byte type tag and its value, in the order names()
 * lists. size() must predict exactly the bytes packData() writes, so both repeat the same
 * field-count decision, and a change to one has to be mirrored in the other. unpackData() reads
 * the same order back and accepts records that are shorter or longer than five fields.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ImMessage implements Packable{
    protected long seqId_;
    protected int type_;
    protected byte[] message_;
    protected byte[] extdata_;
    /**
     * Defaults to the empty string, which packData() treats as absent, so a fresh record leaves
     * the trailing user name off the wire.
     */
    protected String userName_ = "";

    public ImMessage() {
    }

    /**
     * Field names in the same order packData() writes them; each call builds a new list.
     */
    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList(5);
        names.add("seqId");
        names.add("type");
        names.add("message");
        names.add("extdata");
        names.add("userName");
        return names;
    }

    public long getSeqId() {
        return this.seqId_;
    }

    public void setSeqId(long seqId) {
        this.seqId_ = seqId;
    }

    public int getType() {
        return this.type_;
    }

    public void setType(int type) {
        this.type_ = type;
    }

    public byte[] getMessage() {
        return this.message_;
    }

    public void setMessage(byte[] message) {
        this.message_ = message;
    }

    public byte[] getExtdata() {
        return this.extdata_;
    }

    public void setExtdata(byte[] extdata) {
        this.extdata_ = extdata;
    }

    public String getUserName() {
        return this.userName_;
    }

    public void setUserName(String userName) {
        this.userName_ = userName;
    }

    @Override
    public int size() {
        // Trailing fields are dropped when empty: an empty user name lowers the count to 4, and
        // the wire then ends after extdata. A null user name does not equal "" and is still
        // counted.
        byte fieldCount = 5;
        if("".equals(this.userName_)) {
            --fieldCount;
            if("".equals(this.extdata_)) {
                --fieldCount;
            }
        }

        int length = PackBuffer.sizeOfLong(this.seqId_);
        // Four fixed bytes: the field-count byte plus the type tags of the three fields that are
        // always written; each optional field below adds one more tag byte.
        length += 4;
        length += PackBuffer.sizeOfInt(this.type_);
        length += PackBuffer.sizeOfBytes(this.message_);
        if(fieldCount != 3) {
            ++length;
            length += PackBuffer.sizeOfBytes(this.extdata_);
            if(fieldCount != 4) {
                ++length;
                length += PackBuffer.sizeOfString(this.userName_);
            }
        }

        return length;
    }

    @Override
    public void packData(PackBuffer buffer) {
        byte fieldCount = 5;
        if("".equals(this.userName_)) {
            --fieldCount;
            if("".equals(this.extdata_)) {
                --fieldCount;
            }
        }

        // The count written here tells unpackData() how many fields follow; tags 2, 2 and 8
        // precede the long sequence id, the int type and the message bytes.
        buffer.putByte(fieldCount);
        buffer.putByte((byte)2);
        buffer.putLong(this.seqId_);
        buffer.putByte((byte)2);
        buffer.putInt(this.type_);
        buffer.putByte((byte)8);
        buffer.putBytes(this.message_);
        if(fieldCount != 3) {
            buffer.putByte((byte)8);
            buffer.putBytes(this.extdata_);
            if(fieldCount != 4) {
                buffer.putByte((byte)3);
                buffer.putString(this.userName_);
            }
        }

    }

    @Override
    public void unpackData(PackBuffer buffer) throws PackException {
        // A record needs at least the three leading fields; a smaller count raises a length error
        // before any field is read.
        byte count = buffer.getByte();
        if(count < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else {
            // Number of fields this class knows; the skip loop below consumes extra fields
            // appended after them, so a count of 7 skips two.
            byte fieldCount = 5;
            if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                this.seqId_ = buffer.getLong();
                if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                } else {
                    this.type_ = buffer.getInt();
                    if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)8)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    } else {
                        this.message_ = buffer.getBytes();
                        // Optional fields are read only when the count covers them; with a count
                        // of 3, extdata_ and userName_ keep whatever values the object already
                        // held.
                        if(count >= 4) {
                            if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)8)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }

                            this.extdata_ = buffer.getBytes();
                            if(count >= 5) {
                                if(!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                }

                                this.userName_ = buffer.getString();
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

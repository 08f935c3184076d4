/*
 * Serializes an eight-field message record to and from a PackBuffer as a member-count byte, then a
 * type tag and a value for each field in names() order. The first six fields, extId included, are
 * always sent. The two boolean flags form an optional tail that size() and packData() drop from
 * the end while the flags are false. unpackData() requires the six fixed fields, reads the flags
 * only if the sender's count includes them and skips any fields past the eighth.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DisplayMessage implements Packable {
    protected long msgId_;

    /**
     * Although it defaults to 0, extId_ is one of the fixed fields and is always sent.
     */
    protected long extId_ = 0;

    protected String fromUserId_;

    /**
     * This short is written with packLong and read with unpackShort, and size() uses sizeOfLong to
     * match.
     */
    protected short msgType_;

    protected byte[] message_;

    protected long sendTime_;

    /**
     * These two false defaults are what allow packing to leave the flags out.
     */
    protected boolean needFeedBack_ = false;

    protected boolean isBida_ = false;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(8);
        names.add("msgId");
        names.add("extId");
        names.add("fromUserId");
        names.add("msgType");
        names.add("message");
        names.add("sendTime");
        names.add("needFeedBack");
        names.add("isBida");
        return names;
    }

    public long getMsgId() {
        return msgId_;
    }

    public void setMsgId(long msgId) {
        msgId_ = msgId;
    }

    public long getExtId() {
        return extId_;
    }

    public void setExtId(long extId) {
        extId_ = extId;
    }

    public String getFromUserId() {
        return fromUserId_;
    }

    public void setFromUserId(String fromUserId) {
        fromUserId_ = fromUserId;
    }

    public short getMsgType() {
        return msgType_;
    }

    public void setMsgType(short msgType) {
        msgType_ = msgType;
    }

    public byte[] getMessage() {
        return message_;
    }

    public void setMessage(byte[] message) {
        message_ = message;
    }

    public long getSendTime() {
        return sendTime_;
    }

    public void setSendTime(long sendTime) {
        sendTime_ = sendTime;
    }

    public boolean getNeedFeedBack() {
        return needFeedBack_;
    }

    public void setNeedFeedBack(boolean needFeedBack) {
        needFeedBack_ = needFeedBack;
    }

    public boolean getIsBida() {
        return isBida_;
    }

    public void setIsBida(boolean isBida) {
        isBida_ = isBida;
    }

    /**
     * Begins with 7 bytes, the count byte and six tags, plus the value sizes. Each flag that is
     * kept adds 2 bytes, its tag and the boolean, so needFeedBack_ true with isBida_ false gives
     * members 7 and two extra bytes.
     */
    @Override
    public int size() {
        // trailing fields still at their default values are not sent
        byte members = 8;
        // needFeedBack_ is dropped only together with isBida_. isBida_ true keeps both flags, so
        // members is 8 even when needFeedBack_ is false.
        if (!isBida_) {
            members--;
            if (!needFeedBack_)
                members--;
        }
        int l = 0;
        l += 7;
        l += PackBuffer.sizeOfLong(msgId_);
        l += PackBuffer.sizeOfLong(extId_);
        l += PackBuffer.sizeOfString(fromUserId_);
        l += PackBuffer.sizeOfLong(msgType_);
        l += PackBuffer.sizeOfBytes(message_);
        l += PackBuffer.sizeOfLong(sendTime_);
        if (members == 6) {
            return l;
        }
        l += 2;
        if (members == 7) {
            return l;
        }
        l += 2;
        return l;
    }

    /**
     * The flags use tag 1. The two early returns make sure the count written first equals the
     * number of fields actually written.
     */
    @Override
    public void packData(PackBuffer pb) {
        byte members = 8;
        if (!isBida_) {
            members--;
            if (!needFeedBack_)
                members--;
        }
        pb.packByte(members);
        pb.packByte((byte) 2);
        pb.packLong(msgId_);
        pb.packByte((byte) 2);
        pb.packLong(extId_);
        pb.packByte((byte) 3);
        pb.packString(fromUserId_);
        pb.packByte((byte) 2);
        pb.packLong(msgType_);
        pb.packByte((byte) 8);
        pb.packBytes(message_);
        pb.packByte((byte) 2);
        pb.packLong(sendTime_);
        if (members == 6) {
            return;
        }
        pb.packByte((byte) 1);
        pb.packBool(needFeedBack_);
        if (members == 7) {
            return;
        }
        pb.packByte((byte) 1);
        pb.packBool(isBida_);
    }

    /**
     * Flags absent from the input keep their current values instead of reverting to false.
     */
    @Override
    public void unpackData(PackBuffer pb) throws PackException {
        int members = 8;
        byte size = pb.unpackByte();
        // The six fixed fields are required: a shorter count gives error code 3 and a wrong tag
        // gives code 5.
        if (size < 6) {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        msgId_ = pb.unpackLong();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        extId_ = pb.unpackLong();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        fromUserId_ = pb.unpackString();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        msgType_ = pb.unpackShort();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 8)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        message_ = pb.unpackBytes();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        sendTime_ = pb.unpackLong();

        if (size < 7) {
            return;
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 1)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        needFeedBack_ = pb.unpackBool();

        // A count of 7 reads needFeedBack_ and stops before isBida_.
        if (size < 8) {
            return;
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 1)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        isBida_ = pb.unpackBool();

        // skip fields this version does not know
        while (members < size) {
            pb.skipField();
            members++;
        }
    }
}

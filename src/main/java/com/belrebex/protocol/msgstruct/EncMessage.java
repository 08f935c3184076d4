/*
 * Serializes a five-field record (orgId, keyId, msgType, a content byte array and pushTips) to and
 * from a PackBuffer as a member-count byte followed by a tagged value for each field. Only
 * pushTips is optional: size() and packData() both leave it out when it is the empty string. The
 * two methods must agree on that, so that the predicted length matches the bytes written.
 * unpackData() requires the first four fields and skips any past the fifth.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class EncMessage implements Packable {

    protected long orgId_;
    protected int keyId_;
    protected int msgType_;
    protected byte[] content_;
    /**
     * The empty string is the default that lets packing leave this field out.
     */
    protected String pushTips_ = "";

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(5);
        names.add("orgId");
        names.add("keyId");
        names.add("msgType");
        names.add("content");
        names.add("pushTips");
        return names;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long orgId) {
        orgId_ = orgId;
    }

    public int getKeyId() {
        return keyId_;
    }

    public void setKeyId(int keyId) {
        keyId_ = keyId;
    }

    public int getMsgType() {
        return msgType_;
    }

    public void setMsgType(int msgType) {
        msgType_ = msgType;
    }

    public byte[] getContent() {
        return content_;
    }

    public void setContent(byte[] content) {
        content_ = content;
    }

    public String getPushTips() {
        return pushTips_;
    }

    public void setPushTips(String pushTips) {
        pushTips_ = pushTips;
    }

    /**
     * Five bytes cover the count and the four fixed tags, and a non-empty pushTips_ adds one tag
     * byte plus its string size.
     */
    @Override
    public int size() {
        // an empty pushTips is not sent
        byte members = 5;
        // With pushTips_ empty, members is 4 and the size is 5 plus the sizes of the four fixed
        // values.
        if ("".equals(pushTips_))
            members--;
        int l = 0;
        l += 5;
        l += PackBuffer.sizeOfLong(orgId_);
        l += PackBuffer.sizeOfInt(keyId_);
        l += PackBuffer.sizeOfInt(msgType_);
        l += PackBuffer.sizeOfBytes(content_);
        if (members == 4) {
            return l;
        }
        l++;
        l += PackBuffer.sizeOfString(pushTips_);
        return l;
    }

    /**
     * Writes tag 2 before the long and both ints, and tag 8 before content_. The return after
     * content_ keeps the output in step with the count written first.
     */
    @Override
    public void packData(PackBuffer pb) {
        byte members = 5;
        if ("".equals(pushTips_))
            members--;
        pb.packByte(members);
        pb.packByte((byte) 2);
        pb.packLong(orgId_);
        pb.packByte((byte) 2);
        pb.packInt(keyId_);
        pb.packByte((byte) 2);
        pb.packInt(msgType_);
        pb.packByte((byte) 8);
        pb.packBytes(content_);
        if (members == 4) {
            return;
        }
        pb.packByte((byte) 3);
        pb.packString(pushTips_);
    }

    /**
     * When the count is 4, pushTips_ keeps its previous value, so a reused instance is not reset
     * to the empty string.
     */
    @Override
    public void unpackData(PackBuffer pb) throws PackException {
        int members = 5;
        byte size = pb.unpackByte();
        // Fewer than four fields raise error code 3, and a mismatched tag raises code 5.
        if (size < 4) {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        orgId_ = pb.unpackLong();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        keyId_ = pb.unpackInt();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        msgType_ = pb.unpackInt();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 8)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        content_ = pb.unpackBytes();

        if (size < 5) {
            return;
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        pushTips_ = pb.unpackString();

        // skip fields this version does not know
        while (members < size) {
            pb.skipField();
            members++;
        }
    }
}

/*
 * Packs a message id and a user id into a PackBuffer as a count byte of 2, a tagged long and a
 * tagged string, and reads them back in the same order. Neither field is optional, so size()
 * varies only with the sizes of the values. unpackData() rejects fewer than two fields and skips
 * any extra trailing ones.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AckSingleMsg implements Packable {
    protected long msgId_;

    protected String userId_;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(2);
        names.add("msgId");
        names.add("userId");
        return names;
    }

    public long getMsgId() {
        return msgId_;
    }

    public void setMsgId(long msgId) {
        msgId_ = msgId;
    }

    public String getUserId() {
        return userId_;
    }

    public void setUserId(String userId) {
        userId_ = userId;
    }

    @Override
    public int size() {
        // Three bytes cover the member count plus the tag of each of the two fields.
        int l = 0;
        l += 3;
        l += PackBuffer.sizeOfLong(msgId_);
        l += PackBuffer.sizeOfString(userId_);
        return l;
    }

    @Override
    public void packData(PackBuffer pb) {
        byte members = 2;
        pb.packByte(members);
        pb.packByte((byte) 2);
        pb.packLong(msgId_);
        pb.packByte((byte) 3);
        pb.packString(userId_);
    }

    @Override
    public void unpackData(PackBuffer pb) throws PackException {
        // Starts at the known field count, so the loop below skips only fields past the second.
        int members = 2;
        byte size = pb.unpackByte();
        if (size < 2) {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        msgId_ = pb.unpackLong();

        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 3)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        userId_ = pb.unpackString();

        // skip fields this version does not know
        while (members < size) {
            pb.skipField();
            members++;
        }
    }
}

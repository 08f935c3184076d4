/*
 * Packs a single long, readMsgId, into a PackBuffer as a count byte of 1, a tag byte and the
 * value, and reads it back in that order. Any trailing fields a sender adds beyond the first are
 * skipped.
 */
package com.belrebex.protocol.msgstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ClearMessage implements Packable {
    protected long readMsgId_;

    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(1);
        names.add("readMsgId");
        return names;
    }

    public long getReadMsgId() {
        return readMsgId_;
    }

    public void setReadMsgId(long readMsgId) {
        readMsgId_ = readMsgId;
    }

    @Override
    public int size() {
        int l = 0;
        // Two bytes cover the member count and the one field's tag.
        l += 2;
        l += PackBuffer.sizeOfLong(readMsgId_);
        return l;
    }

    @Override
    public void packData(PackBuffer pb) {
        byte members = 1;
        pb.packByte(members);
        pb.packByte((byte) 2);
        pb.packLong(readMsgId_);
    }

    @Override
    public void unpackData(PackBuffer pb) throws PackException {
        int members = 1;
        byte size = pb.unpackByte();
        // A count of zero means the required field is missing, which raises error code 3.
        if (size < 1) {
            throw new PackException(3,"PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte) 2)) {
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        }
        readMsgId_ = pb.unpackLong();

        // skip fields this version does not know
        while (members < size) {
            pb.skipField();
            members++;
        }
    }
}

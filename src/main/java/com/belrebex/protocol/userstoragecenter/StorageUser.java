/*
 * Holds a uid and a name and always packs both as string fields, with no trimming. size() must
 * agree with packData(), and unpackData() requires both fields and skips any that follow.
 */
package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class StorageUser implements Packable {
    protected String uid_;
    protected String name_;

    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(2);
        fields.add("uid");
        fields.add("name");
        return fields;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        uid_ = uid;
    }

    public String getName() {
        return name_;
    }

    public void setName(String name) {
        name_ = name;
    }

    @Override
    public int size() {
        // One count byte, one tag byte per field, then each string's encoded size.
        int size = 0;

        // uid
        size += 1 + 1 + PackBuffer.stringSize(uid_);

        // name
        size += 1 + PackBuffer.stringSize(name_);

        return size;
    }

    @Override
    public void packData(PackBuffer bb) {
        byte fields = 2;
        bb.putByte(fields);

        // uid
        bb.putByte((byte) 3);
        bb.putString(uid_);

        // name
        bb.putByte((byte) 3);
        bb.putString(name_);
    }

    @Override
    public void unpackData(PackBuffer bb) throws PackException {
        byte fields = bb.getByte();
        // Fewer than two fields means the record is incomplete, so it is rejected before reading.
        if (fields < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // uid
        if (!PackBuffer.matchType(bb.getField().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = bb.getString();

        // name
        if (!PackBuffer.matchType(bb.getField().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = bb.getString();

        // Fields past the second are handed to skipField so the rest of a longer record is
        // consumed.
        for (int i = 2; i < fields; i++) {
            bb.skipField();
        }
    }
}

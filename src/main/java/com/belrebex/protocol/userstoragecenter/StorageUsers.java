/*
 * Wraps a list of StorageUser as one packed field. packData() writes a count byte and the tags 4
 * and 6, then either a zero byte for a null list or an int count followed by each user's own
 * packData output. size() adds up the same pieces, and unpackData() reads them back.
 */
package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class StorageUsers implements Packable {
    protected ArrayList<StorageUser> users_;

    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(1);
        fields.add("users");
        return fields;
    }

    public ArrayList<StorageUser> getUsers() {
        return users_;
    }

    public void setUsers(ArrayList<StorageUser> users) {
        users_ = users;
    }

    @Override
    public int size() {
        int size = 0;

        // users
        size += 1 + 1 + 1;
        // The 3 added above covers the field-count byte and the two tag bytes; a null list then
        // costs one more byte.
        if (users_ == null) {
            size += 1;
        } else {
            size += PackBuffer.intSize(users_.size());
            for (int i = 0; i < users_.size(); i++) {
                size += users_.get(i).size();
            }
        }

        return size;
    }

    @Override
    public void packData(PackBuffer bb) {
        byte fields = 1;
        bb.putByte(fields);

        // users
        bb.putByte((byte) 4);
        bb.putByte((byte) 6);
        if (users_ == null) {
            bb.putByte((byte) 0);
        } else {
            bb.putInt(users_.size());
            for (int i = 0; i < users_.size(); i++) {
                users_.get(i).packData(bb);
            }
        }
    }

    @Override
    public void unpackData(PackBuffer bb) throws PackException {
        byte fields = bb.getByte();
        if (fields < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // users
        if (!PackBuffer.matchType(bb.getField().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The count is bounded to 0..10,485,760 before anything is allocated.
        int usersSize = bb.getInt();
            if (usersSize > 10 * 1024 * 1024 || usersSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
        // A list is created only for a positive count, so a count of 0 leaves users_ as it was:
        // null on a new object, or the previous list on a reused one.
        if (usersSize > 0) users_ = new ArrayList<StorageUser>(usersSize);
        for (int i = 0; i < usersSize; i++) {
            StorageUser u_var = null;
            if (null == null) {
                u_var = new StorageUser();
            }
            u_var.unpackData(bb);
            users_.add(u_var);
        }

        // Fields after users are passed to skipField.
        for (int i = 1; i < fields; i++) {
            bb.skipField();
        }
    }
}

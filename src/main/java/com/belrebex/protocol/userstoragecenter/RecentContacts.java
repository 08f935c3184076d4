/*
 * Packs a sorted map from long keys to lists of StorageUser as one record field, nesting each
 * user's own packData output inside it. size() walks the map in the same order as packData() to
 * total the bytes written. unpackData() rebuilds the map from a count and then, for each entry, a
 * key, a list count and that many users.
 */
package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.TreeMap;

public class RecentContacts implements Packable {
    /**
     * TreeMap iterates in ascending key order, so the same contents always pack to the same bytes.
     */
    protected TreeMap<Long, ArrayList<StorageUser>> rcList_;

    public static ArrayList<String> names() {
        ArrayList<String> fields = new ArrayList<String>(1);
        fields.add("rcList");
        return fields;
    }

    public TreeMap<Long, ArrayList<StorageUser>> getRcList() {
        return rcList_;
    }

    public void setRcList(TreeMap<Long, ArrayList<StorageUser>> rcList) {
        rcList_ = rcList;
    }

    @Override
    public int size() {
        int size = 0;

        // rcList
        size += 1 + 1 + 1 + 1 + 1;
        // The 5 added above is the count byte plus the four tag bytes 5, 2, 4 and 6 that describe
        // the field. A null map, like a null list value, is written as one zero byte instead of an
        // int count.
        if (rcList_ == null) {
            size += 1;
        } else {
            size += PackBuffer.intSize(rcList_.size());
            Iterator<Entry<Long, ArrayList<StorageUser>>> it = rcList_.entrySet().iterator();
            while (it.hasNext()) {
                Entry<Long, ArrayList<StorageUser>> m = it.next();
                size += PackBuffer.longSize(m.getKey());
                if (m.getValue() == null) {
                    size += 1;
                } else {
                    // Each user's size() already includes that user's own count and tag bytes.
                    size += PackBuffer.intSize(m.getValue().size());
                    for (int i = 0; i < m.getValue().size(); i++) {
                        size += m.getValue().get(i).size();
                    }
                }
            }
        }

        return size;
    }

    @Override
    public void packData(PackBuffer bb) {
        byte fields = 1;
        bb.putByte(fields);

        // rcList
        bb.putByte((byte) 5);
        bb.putByte((byte) 2);
        bb.putByte((byte) 4);
        bb.putByte((byte) 6);
        if (rcList_ == null) {
            bb.putByte((byte) 0);
        } else {
            bb.putInt(rcList_.size());
            Iterator<Entry<Long, ArrayList<StorageUser>>> it = rcList_.entrySet().iterator();
            while (it.hasNext()) {
                Entry<Long, ArrayList<StorageUser>> m = it.next();
                bb.putLong(m.getKey());
                if (m.getValue() == null) {
                    bb.putByte((byte) 0);
                } else {
                    bb.putInt(m.getValue().size());
                    for (int i = 0; i < m.getValue().size(); i++) {
                        m.getValue().get(i).packData(bb);
                    }
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer bb) throws PackException {
        byte fields = bb.getByte();
        if (fields < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // rcList
        if (!PackBuffer.matchType(bb.getField().type, (byte) 5)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // The map count, and later each list count, is bounded to 0..10,485,760 so corrupt lengths
        // are rejected before anything is allocated.
        int rcListSize = bb.getInt();
            if (rcListSize > 10 * 1024 * 1024 || rcListSize < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
        // A new map always replaces the old one, so no entry from an earlier unpack survives.
        rcList_ = new TreeMap<Long, ArrayList<StorageUser>>();
        for (int i0 = 0; i0 < rcListSize; i0++) {
            Long key = null;
            ArrayList<StorageUser> value = null;
            key = new Long(bb.getLong());
            int value_size = bb.getInt();
            if (value_size > 10 * 1024 * 1024 || value_size < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // A list count of 0 stores null, not an empty list, as that key's value; a repeated
            // key replaces the earlier entry.
            if (value_size > 0) value = new ArrayList<StorageUser>(value_size);
            for (int i1 = 0; i1 < value_size; i1++) {
                StorageUser value_var = null;
                if (null == null) {
                    value_var = new StorageUser();
                }
                value_var.unpackData(bb);
                value.add(value_var);
            }
            rcList_.put(key, value);
        }

        // Fields after rcList are passed to skipField.
        for (int i = 1; i < fields; i++) {
            bb.skipField();
        }
    }
}

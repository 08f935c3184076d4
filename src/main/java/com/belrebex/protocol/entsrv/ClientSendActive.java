/*
 * Converts a four-field record (an int type, two strings and a list of long department ids) to and
 * from the PackBuffer format. The encoding is a count byte, then a type byte ahead of each field.
 * All four fields are always sent. size() computes the exact byte length that packData writes, and
 * unpackData reads the fields back in the same order.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ClientSendActive implements Packable {

    protected int type_;

    protected String name_;

    protected String mobile_;

    /**
     * A null list is packed as a single zero byte instead of a count; a decoded count of 0 leaves
     * this field unchanged.
     */
    protected ArrayList<Long> deptIds_;

    public ClientSendActive() {

    }

    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(4);
        ret.add("type");
        ret.add("name");
        ret.add("mobile");
        ret.add("deptIds");
        return ret;

    }

    public int getType() {
        return type_;
    }

    public void setType(int type_) {
        this.type_ = type_;
    }

    public String getName() {
        return name_;
    }

    public void setName(String name_) {
        this.name_ = name_;
    }

    public String getMobile() {
        return mobile_;
    }

    public void setMobile(String mobile_) {
        this.mobile_ = mobile_;
    }

    public ArrayList<Long> getDeptIds() {
        return deptIds_;
    }

    public void setDeptIds(ArrayList<Long> deptIds_) {
        this.deptIds_ = deptIds_;
    }

    @Override
    public int size() {
        // Six fixed bytes: the count byte, four field type bytes and the list's element-type byte.
        int l = 1 + 1 + 1 + 1 + 1 + 1;
        l += PackBuffer.intSize(type_);

        l += PackBuffer.stringSize(name_);

        l += PackBuffer.stringSize(mobile_);

        // A null list costs one byte for the zero marker; otherwise the list costs the size of its
        // count plus the long size of each element.
        if (deptIds_ == null) {
            l += 1;
        } else {
            l += PackBuffer.intSize(deptIds_.size());
            for (int i = 0; i < deptIds_.size(); i++) {
                l += PackBuffer.longSize(deptIds_.get(i));
            }
        }

        return l;
    }

    @Override
    public void packData(PackBuffer buf) {
        byte len = 4;

        buf.putByte(len);

        buf.putByte((byte) 2);
        buf.putInt(type_);

        buf.putByte((byte) 3);
        buf.putString(name_);

        buf.putByte((byte) 3);
        buf.putString(mobile_);

        // List layout: type byte 4, element type byte 2, then the count and each long.
        buf.putByte((byte) 4);

        buf.putByte((byte) 2);

        if (deptIds_ == null) {
            buf.putByte((byte) 0);
        } else {
            buf.putInt(deptIds_.size());
            for (int i = 0; i < deptIds_.size(); i++) {
                buf.putLong(deptIds_.get(i));
            }
        }

    }

    @Override
    public void unpackData(PackBuffer buf) throws PackException {

        byte ilen = buf.readByte();
        // A count below 4 fails with error 3; each field's type byte must then match the one
        // packData writes.
        if (ilen < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        type_ = buf.readInt();

        if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = buf.readString();

        if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = buf.readString();

        if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        int len = buf.readInt();
        // Counts outside 0 to 10485760 are rejected before the list is allocated, and the list is
        // created only for a positive count.
        if (len > 10485760 || len < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (len > 0) {
            deptIds_ = new ArrayList<Long>(len);
        }

        for (int i = 0; i < len; i++) {
            Long value = new Long(buf.readLong());

            deptIds_.add(value);
        }

        // Extra fields beyond the fourth are skipped so the buffer is left just after this object.
        for (int i = 4; i < ilen; i++) {
            buf.skipField();
        }
    }

}

/*
 * Serializes a point and an address for the packer as a count byte followed by one type byte and
 * value per field. Both size and packData drop trailing fields that are still at their defaults,
 * so the two must compute the same count. unpackData reads whatever leading fields the sender
 * included and skips any extra ones.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class LocationInfo implements Packable {

    protected double x_ = 0.0;
    protected double y_ = 0.0;
    protected String address_ = "";


    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList<String>(3);
        list.add("x");
        list.add("y");
        list.add("address");
        return list;
    }

    public double getX() {
        return x_;
    }

    public void setX(double x) {
        this.x_ = x;
    }

    public double getY() {
        return y_;
    }

    public void setY(double y) {
        this.y_ = y;
    }

    public String getAddress() {
        return address_;
    }

    public void setAddress(String address) {
        this.address_ = address;
    }


    @Override
    public int size() {
        byte __v = 0;
        __v += 1;
        __v += 1;
        __v += 1;

        // trailing fields left at their defaults are not sent
        if ("".equals(address_)) {
            // Only the empty string counts as a default address, and y and x are tested only when
            // every later field is at its default. For example, x=1.5, y=0 and address "" give a
            // count of 1, so only x is sent.
            __v -= 1;
            if (y_ == 0) {
                __v -= 1;
                if (x_ == 0) __v -= 1;
            }
        }

        // Starts at 1 for the count byte, and each field that is sent adds one type byte plus the
        // size of its value.
        int __n = 1;

        if (__v >= 1) {
            __n += 1;
            __n += PackBuffer.sizeOf(x_);
        }
        if (__v >= 2) {
            __n += 1;
            __n += PackBuffer.sizeOf(y_);
        }
        if (__v >= 3) {
            __n += 1;
            __n += PackBuffer.sizeOf(address_);
        }

        return __n;
    }

    @Override
    public void packData(PackBuffer __buffer) {
        byte __v = 0;
        __v += 1;
        __v += 1;
        __v += 1;

        // trailing fields left at their defaults are not sent
        if ("".equals(address_)) {
            __v -= 1;
            if (y_ == 0) {
                __v -= 1;
                if (x_ == 0) __v -= 1;
            }
        }

        // The count goes first so the reader knows how many fields follow.
        __buffer.writeByte(__v);

        if (__v >= 1) {
            __buffer.writeByte(((byte) 7));
            __buffer.writeDouble(x_);
        }
        if (__v >= 2) {
            __buffer.writeByte(((byte) 7));
            __buffer.writeDouble(y_);
        }
        if (__v >= 3) {
            __buffer.writeByte(((byte) 3));
            __buffer.writeString(address_);
        }
    }


    @Override
    public void unpackData(PackBuffer __buffer) throws PackException {
        // Fields the input leaves out keep their current values, which on a fresh object are 0.0,
        // 0.0 and the empty string.
        byte __v = __buffer.readByte();
        if (__v >= 1) {
            if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 7))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            x_ = __buffer.readDouble();
        }
        if (__v >= 2) {
            if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 7))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            y_ = __buffer.readDouble();
        }
        if (__v >= 3) {
            if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 3))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            address_ = __buffer.readString();
        }

        // Fields beyond the three known ones are skipped one by one, so a record that carries more
        // fields still parses.
        for (int __i = 3; __i < __v; ++__i)
            __buffer.skip();
    }
}

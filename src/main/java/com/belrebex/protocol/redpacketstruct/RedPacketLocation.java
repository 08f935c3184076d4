/*
 * Holds a point made of two doubles, two strings and an int, and packs it into a PackBuffer with
 * trailing-default trimming. size() and packData() both work out the field count by walking back
 * from range_ to longitude_ and stopping at the first non-default value. Only that many fields are
 * written, each as a type tag and its value. unpackData() reads as many fields as the count says,
 * leaves the later fields untouched, and skips any fields beyond the fifth.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class RedPacketLocation implements Packable {
    protected double longitude_ = 0.0D;
    protected double latitude_ = 0.0D;
    protected String address_ = "";
    protected String poi_ = "";
    protected int range_ = 0;

    public RedPacketLocation() {
    }

    /**
     * Field names in the same order the fields are packed.
     */
    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList<>(5);
        list.add("longitude");
        list.add("latitude");
        list.add("address");
        list.add("poi");
        list.add("range");
        return list;
    }

    public double getLongitude() {
        return this.longitude_;
    }

    public void setLongitude(double longitude) {
        this.longitude_ = longitude;
    }

    public double getLatitude() {
        return this.latitude_;
    }

    public void setLatitude(double latitude) {
        this.latitude_ = latitude;
    }

    public String getAddress() {
        return this.address_;
    }

    public void setAddress(String address) {
        this.address_ = address;
    }

    public String getPoi() {
        return this.poi_;
    }

    public void setPoi(String poi) {
        this.poi_ = poi;
    }

    public int getRange() {
        return this.range_;
    }

    public void setRange(int range) {
        this.range_ = range;
    }

    @Override
    public int size() {
        // Trailing fields still at their defaults are left out of the packed data
        byte fieldCount = 5;
        // Example: longitude 120.5 with everything else at default gives a count of 1, so only
        // longitude_ is packed; setting range_ to 3 instead gives 5, and all five fields are
        // written. The == 0.0D test is also true for -0.0, so a negative zero is dropped just like
        // zero.
        if (this.range_ == 0) {
            fieldCount = 4;
            if ("".equals(this.poi_)) {
                fieldCount = 3;
                if ("".equals(this.address_)) {
                    fieldCount = 2;
                    if (this.latitude_ == 0.0D) {
                        fieldCount = 1;
                        if (this.longitude_ == 0.0D) {
                            fieldCount = 0;
                        }
                    }
                }
            }
        }

        // An all-default location costs one byte, the zero count. The first field adds 2 because
        // that figure includes the count byte and its tag, and each later field adds one tag byte
        // plus its value.
        int size = 1;
        if (fieldCount != 0) {
            size = 2 + PackBuffer.sizeDouble(this.longitude_);
            if (fieldCount != 1) {
                size += 1 + PackBuffer.sizeDouble(this.latitude_);
                if (fieldCount != 2) {
                    size += 1 + PackBuffer.sizeString(this.address_);
                    if (fieldCount != 3) {
                        size += 1 + PackBuffer.sizeString(this.poi_);
                        if (fieldCount != 4) {
                            size += 1 + PackBuffer.sizeInt(this.range_);
                        }
                    }
                }
            }
        }

        return size;
    }

    @Override
    public void packData(PackBuffer buffer) {
        // This count must match the one that size() works out, or the reported size will not match
        // the bytes written.
        byte fieldCount = 5;
        if (this.range_ == 0) {
            fieldCount = 4;
            if ("".equals(this.poi_)) {
                fieldCount = 3;
                if ("".equals(this.address_)) {
                    fieldCount = 2;
                    if (this.latitude_ == 0.0D) {
                        fieldCount = 1;
                        if (this.longitude_ == 0.0D) {
                            fieldCount = 0;
                        }
                    }
                }
            }
        }

        buffer.putByte(fieldCount);
        if (fieldCount != 0) {
            buffer.putByte((byte)7);
            buffer.putDouble(this.longitude_);
            if (fieldCount != 1) {
                buffer.putByte((byte)7);
                buffer.putDouble(this.latitude_);
                if (fieldCount != 2) {
                    buffer.putByte((byte)3);
                    buffer.putString(this.address_);
                    if (fieldCount != 3) {
                        buffer.putByte((byte)3);
                        buffer.putString(this.poi_);
                        if (fieldCount != 4) {
                            buffer.putByte((byte)2);
                            buffer.putInt(this.range_);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void unpackData(PackBuffer buffer) throws PackException {
        byte fieldCount = buffer.getByte();
        // A count of zero reads nothing and leaves every field as it was.
        if (fieldCount >= 1) {
            if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)7)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            this.longitude_ = buffer.getDouble();
            if (fieldCount >= 2) {
                if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)7)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                this.latitude_ = buffer.getDouble();
                if (fieldCount >= 3) {
                    if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }

                    this.address_ = buffer.getString();
                    if (fieldCount >= 4) {
                        if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }

                        this.poi_ = buffer.getString();
                        if (fieldCount >= 5) {
                            if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }

                            this.range_ = buffer.getInt();
                        }
                    }
                }
            }
        }

        // Fields past the fifth are skipped so that the buffer ends up just after this struct for
        // the caller's next read.
        for(int i = 5; i < fieldCount; ++i) {
            buffer.skipField();
        }

    }
}

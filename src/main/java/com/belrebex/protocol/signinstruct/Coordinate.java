/*
 * Packs a longitude and a latitude as a two-field record, with tag 7 before each double, and reads
 * them back in the same order. size() counts the same bytes, so callers can size a buffer before
 * packing. The reader needs at least two fields and skips any extras, so a record from a writer
 * that appends fields still decodes.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Coordinate
    implements Packable
{
    // 经度
    protected double longitude_;
    // 纬度
    protected double latitude_;

    public static ArrayList<String> names()
    {
        ArrayList<String> ret = new ArrayList<String>(2);
        ret.add("longitude");
        ret.add("latitude");
        return ret;
    }

    public double getLongitude() { return longitude_; }
    public void setLongitude(double longitude_) { this.longitude_ = longitude_; }
    public double getLatitude() { return latitude_; }
    public void setLatitude(double latitude_) { this.latitude_ = latitude_; }

    @Override
    public int size()
    {
        // The 3 is the count byte plus the two tag bytes; doubleSize supplies the bytes of each
        // value.
        return 3 +
        PackBuffer.doubleSize(longitude_) +
        PackBuffer.doubleSize(latitude_);
    }

    @Override
    public void packData(PackBuffer packBuffer)
    {
        packBuffer.putByte((byte) 2);
        packBuffer.putByte((byte) 7);
        packBuffer.putDouble(longitude_);
        packBuffer.putByte((byte) 7);
        packBuffer.putDouble(latitude_);
    }

    @Override
    public void unpackData(PackBuffer packBuffer)
        throws PackException
    {
        // A count under 2 means a coordinate is missing, and it fails with a length error before
        // anything is read.
        final int down_2 = packBuffer.getByte();
        if (down_2 < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 7)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        longitude_ = packBuffer.getDouble();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 7)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        latitude_ = packBuffer.getDouble();
        // Any fields beyond the two coordinates are skipped so the buffer ends past this record.
        for (int i = 2; i < down_2; ++i) {
            packBuffer.skipField();
        }
    }

}

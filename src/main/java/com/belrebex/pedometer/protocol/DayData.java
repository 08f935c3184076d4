/*
 * A date and its step count, as a long, in the Aace packed format. Both fields are required, so
 * packData always writes a count of 2 followed by a tag and value for each field, and unpackData
 * expects them in that order.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DayData implements Packable {

    /**
     * 日期
     */
    protected String date_;

    /**
     * 步数
     */
    protected long step_;


    public static ArrayList<String> names() {
        ArrayList<String> nameList = new ArrayList<String>(2);
        nameList.add("date");
        nameList.add("step");

        return nameList;
    }

    public String getDate() {
        return date_;
    }

    public void setDate(String date) {
        date_ = date;
    }

    public long getStep() {
        return step_;
    }

    public void setStep(long step) {
        step_ = step;
    }

    @Override
    public int size() {
        int _size = 0;
        // Count byte plus one type tag for each of the two fields.
        _size += 3;

        _size += PackBuffer.stringSize(date_);
        _size += PackBuffer.longSize(step_);
        return _size;
    }

    @Override
    public void packData(PackBuffer _packBuffer) {

        _packBuffer.writeByte((byte) 2);

        _packBuffer.writeByte((byte) 3);
        _packBuffer.writeString(date_);

        // The long step value also takes tag 2, the tag the sibling classes put before ints;
        // unpackData reads it back with readLong after matching tag 2.
        _packBuffer.writeByte((byte) 2);
        _packBuffer.writeLong(step_);
    }

    @Override
    public void unpackData(PackBuffer _packBuffer) throws PackException {

        byte _length;
        _length = _packBuffer.readByte();

        // Both fields are required, so a count below 2 fails before anything is read.
        if (_length < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

//Date
        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 3)) {
            date_ = _packBuffer.readString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

//Step
        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 2)) {
            step_ = _packBuffer.readLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // Fields past the second are skipped, so a record that carries more fields still decodes.
        for (int _i = 2; _i < _length; ++_i) {
            _packBuffer.skipField();
        }
    }
}

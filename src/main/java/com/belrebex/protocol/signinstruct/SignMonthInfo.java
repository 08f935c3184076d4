/*
 * Holds two integer-keyed maps and converts them to and from a PackBuffer as a two-field struct.
 * Both maps are always written: a count byte of 2, then per map a map tag, a key tag and a value
 * tag, followed by either a zero byte for a null map or the entry count and each key and value.
 * unpackData() reads both maps back into new TreeMaps, bounds each entry count and skips any
 * fields past the second.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class SignMonthInfo implements Packable {
    /**
     * Both maps start null; the getters return and the setters store the map objects themselves,
     * so changes made through either are what packData() later writes.
     */
    protected TreeMap<Integer, Integer> extDutyInfoTimes_;
    protected TreeMap<Integer, String> dayIndexDutyName_;

    public SignMonthInfo() {
    }

    /**
     * Builds a new list on each call with the two field names in wire order.
     */
    public static ArrayList<String> names() {
        ArrayList<String> tmp = new ArrayList<String>(2);
        tmp.add("extDutyInfoTimes");
        tmp.add("dayIndexDutyName");
        return tmp;
    }

    public TreeMap<Integer, Integer> getExtDutyInfoTimes() {
        return extDutyInfoTimes_;
    }

    public void setExtDutyInfoTimes(TreeMap<Integer, Integer> extDutyInfoTimes_) {
        this.extDutyInfoTimes_ = extDutyInfoTimes_;
    }

    public TreeMap<Integer, String> getDayIndexDutyName() {
        return dayIndexDutyName_;
    }

    public void setDayIndexDutyName(TreeMap<Integer, String> dayIndexDutyName_) {
        this.dayIndexDutyName_ = dayIndexDutyName_;
    }

    /**
     * Entries carry no tag bytes, only the key and value sizes. Example: both maps null gives 7 +
     * 1 + 1 = 9 bytes.
     */
    @Override
    public int size() {
        // Field count plus the map and key/value type tags of both maps
        int _size_ = 7;
        if (extDutyInfoTimes_ == null) {
            _size_ += 1;
        } else {
            _size_ += PackBuffer.sizeOfInt(extDutyInfoTimes_.size());
            // TreeMap iterates in ascending key order, so entries are written sorted by key
            // whatever order they were put in.
            for (Map.Entry<Integer, Integer> item : extDutyInfoTimes_.entrySet()) {
                _size_ += PackBuffer.sizeOfInt(item.getKey().intValue());
                _size_ += PackBuffer.sizeOfInt(item.getValue().intValue());
            }
        }
        if (dayIndexDutyName_ == null) {
            _size_ += 1;
        } else {
            _size_ += PackBuffer.sizeOfInt(dayIndexDutyName_.size());
            for (Map.Entry<Integer, String> item : dayIndexDutyName_.entrySet()) {
                _size_ += PackBuffer.sizeOfInt(item.getKey().intValue());
                _size_ += PackBuffer.sizeOfString(item.getValue());
            }
        }
        return _size_;
    }

    @Override
    public void packData(PackBuffer _buffer_) {
        byte _mask_ = (byte) 2;
        _buffer_.putByte(_mask_);
        _buffer_.putByte((byte) 5);
        _buffer_.putByte((byte) 2);
        _buffer_.putByte((byte) 2);
        // A null map is written as a single zero byte in place of the entry count, with no entries
        // after it.
        if (extDutyInfoTimes_ == null) {
            _buffer_.putByte((byte) 0);
        } else {
            _buffer_.putInt(extDutyInfoTimes_.size());
            for (Map.Entry<Integer, Integer> item : extDutyInfoTimes_.entrySet()) {
                _buffer_.putInt(item.getKey().intValue());
                _buffer_.putInt(item.getValue().intValue());
            }
        }
        _buffer_.putByte((byte) 5);
        _buffer_.putByte((byte) 2);
        _buffer_.putByte((byte) 3);
        if (dayIndexDutyName_ == null) {
            _buffer_.putByte((byte) 0);
        } else {
            _buffer_.putInt(dayIndexDutyName_.size());
            for (Map.Entry<Integer, String> item : dayIndexDutyName_.entrySet()) {
                _buffer_.putInt(item.getKey().intValue());
                _buffer_.putString(item.getValue());
            }
        }
    }

    @Override
    public void unpackData(PackBuffer _buffer_) throws PackException {
        int len = _buffer_.getByte();
        // packData() always writes a count of 2, and fewer fields throw code 3.
        if (len < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 5)) {
            int skip = _buffer_.getInt();
            // Entry counts outside 0 to 10485760 throw code 3 before any map is built, so a
            // negative or larger count starts no read loop.
            if (skip <= 10485760 && skip >= 0) {
                // A new map is built on every read, even for count 0, so after a successful read
                // neither map is null; a repeated key replaces the earlier value, as TreeMap.put
                // does.
                extDutyInfoTimes_ = new TreeMap<Integer, Integer>();
                for (int mi2 = 0; mi2 < skip; mi2++) {
                    Integer key = Integer.valueOf(_buffer_.getInt());
                    Integer value = Integer.valueOf(_buffer_.getInt());
                    extDutyInfoTimes_.put(key, value);
                }
            } else {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 5)) {
            int skip2 = _buffer_.getInt();
            if (skip2 <= 10485760 && skip2 >= 0) {
                dayIndexDutyName_ = new TreeMap<Integer, String>();
                for (int mi3 = 0; mi3 < skip2; mi3++) {
                    Integer key2 = Integer.valueOf(_buffer_.getInt());
                    String value2 = _buffer_.getString();
                    dayIndexDutyName_.put(key2, value2);
                }
            } else {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Fields past the second are skipped so the buffer is left after this struct.
        for (int i = 2; i < len; i++) {
            _buffer_.skipField();
        }
    }
}

/*
 * Holds a five-field record (an available flag, an isForAll flag, two string sets and a
 * millisecond count) and converts it to and from a tagged binary form through PackBuffer. packData
 * writes a field-count byte and then, for each field, a type tag and the value. unpackData reads
 * the fields back in the same order, checks each tag, and skips any fields past the fifth. size
 * predicts how many bytes packData will write, so both must apply the same trailing-field rule and
 * change together. Trailing fields that still hold their defaults are dropped from the output, and
 * the reader leaves such fields untouched.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.HashSet;

public class AidOrgRecorder implements Packable
{
    /**
     * isForAll_ true and createMs_ 0 are the values the trailing-field rule treats as defaults, so
     * a decoded record that omits them keeps these constructor values.
     */
    public AidOrgRecorder()
    {
        isForAll_ = true;
        createMs_ = 0;
    }

    /**
     * Returns the field names in the same order packData writes the fields.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> _return_TmpArrayList = new ArrayList<String>(5);
        _return_TmpArrayList.add("available");
        _return_TmpArrayList.add("isForAll");
        _return_TmpArrayList.add("whiteUids");
        _return_TmpArrayList.add("blackUids");
        _return_TmpArrayList.add("create_ms");
        return _return_TmpArrayList;
    }

    public boolean getAvailable()
    {
        return this.available_;
    }

    public void setAvailable(boolean available)
    {
        this.available_ = available;
    }

    public boolean getIsForAll()
    {
        return this.isForAll_;
    }

    public void setIsForAll(boolean isForAll)
    {
        this.isForAll_ = isForAll;
    }

    public HashSet<String> getWhiteUids()
    {
        // Returns the field's own set, so later changes to it alter what size counts and packData
        // writes.
        return this.whiteUids_;
    }

    public void setWhiteUids(HashSet<String> whiteUids)
    {
        // Stores the given reference; null is a valid state that packs as a single zero byte once
        // a later field forces this one out.
        this.whiteUids_ = whiteUids;
    }

    public HashSet<String> getBlackUids()
    {
        return this.blackUids_;
    }

    public void setBlackUids(HashSet<String> blackUids)
    {
        this.blackUids_ = blackUids;
    }

    public long getCreateMs()
    {
        return this.createMs_;
    }

    public void setCreateMs(long createMs)
    {
        this.createMs_ = createMs;
    }

    @Override
    public int size()
    {
        // Starts at 5, the size for a count of 2: one count byte plus a tag byte and a boolean for
        // each of the two flags.
        int _len_TmpPackSize = 5;
        int _count_size_TmpPackSize;
        // trailing fields that still hold their defaults are left out
        if (this.createMs_ == 0) {
            // Example: with createMs_ 0, blackUids_ null and whiteUids_ non-null the count is 3.
            // If whiteUids_ is also null and isForAll_ is false the count is 2, and with isForAll_
            // true it drops to 1. Any later non-default field keeps every earlier field on the
            // wire, even fields still at their defaults.
            _count_size_TmpPackSize = 4;
            if (this.blackUids_ == null) {
                _count_size_TmpPackSize--;
                if (this.whiteUids_ == null) {
                    _count_size_TmpPackSize--;
                    if (this.isForAll_) {
                        _count_size_TmpPackSize--;
                    }
                }
            }
        } else {
            // A nonzero createMs_ forces all five fields out.
            _count_size_TmpPackSize = 5;
        }
        if (_count_size_TmpPackSize == 1) {
            // Only available is written: the count byte, its tag and the boolean.
            _len_TmpPackSize = 3;
        } else if (_count_size_TmpPackSize != 2) {
            // From here the count is at least 3, so the whiteUids set goes out even when null.
            // That costs tag byte 4 and element tag byte 3, then either a single 0 byte for null
            // (8 = 5 + 3) or the encoded element count plus each string.
            if (this.whiteUids_ == null) {
                _len_TmpPackSize = 8;
            } else {
                // 7 is the base 5 plus the set's two tag bytes; the element count adds intSize
                // bytes on top.
                _len_TmpPackSize = PackBuffer.intSize(this.whiteUids_.size()) + 7;
                for (String _variable_0_TmpPackSize : this.whiteUids_) {
                    String _object_size_TmpPackSize = _variable_0_TmpPackSize;
                    _len_TmpPackSize = _len_TmpPackSize + PackBuffer.stringSize(_object_size_TmpPackSize);
                }
            }
            if (_count_size_TmpPackSize != 3) {
                // Two tag bytes for the blackUids set; a null set then costs one more byte for the
                // 0 written in its place.
                _len_TmpPackSize = _len_TmpPackSize + 2;
                if (this.blackUids_ == null) {
                    _len_TmpPackSize = _len_TmpPackSize + 1;
                } else {
                    _len_TmpPackSize = _len_TmpPackSize + PackBuffer.intSize(this.blackUids_.size());
                    for (String _variable_1_TmpPackSize : this.blackUids_) {
                        String _object_size_TmpPackSize = _variable_1_TmpPackSize;
                        _len_TmpPackSize = _len_TmpPackSize + PackBuffer.stringSize(_object_size_TmpPackSize);
                    }
                }
                if (_count_size_TmpPackSize != 4) {
                    // Reached only with a count of 5: one tag byte plus the encoded length of
                    // createMs_.
                    _len_TmpPackSize = _len_TmpPackSize + 1;
                    _len_TmpPackSize = _len_TmpPackSize + PackBuffer.longSize(this.createMs_);
                }
            }
        }
        return _len_TmpPackSize;
    }

    @Override
    public void packData(PackBuffer _dst_TmpPackBuffer)
    {
        // Recomputes exactly the count that size uses, so the predicted length and the written
        // bytes agree.
        byte _count_size_TmpPackBuffer = 5;
        // trailing fields that still hold their defaults are left out
        if (this.createMs_ == 0) {
            _count_size_TmpPackBuffer = 4;
            if (this.blackUids_ == null) {
                _count_size_TmpPackBuffer--;
                if (this.whiteUids_ == null) {
                    _count_size_TmpPackBuffer--;
                    if (this.isForAll_) {
                        _count_size_TmpPackBuffer--;
                    }
                }
            }
        }
        // The count byte leads the record so the reader knows how many fields follow.
        _dst_TmpPackBuffer.putByte((byte)_count_size_TmpPackBuffer);
        short _type_TmpPackBuffer = 1;
        _dst_TmpPackBuffer.putByte((byte)_type_TmpPackBuffer);
        // available is written unconditionally, which is why unpackData rejects a count below 1.
        _dst_TmpPackBuffer.putBoolean(this.available_);
        if (_count_size_TmpPackBuffer != 1) {
            short _type2_TmpPackBuffer = 1;
            _dst_TmpPackBuffer.putByte((byte)_type2_TmpPackBuffer);
            _dst_TmpPackBuffer.putBoolean(this.isForAll_);
            if (_count_size_TmpPackBuffer != 2) {
                // Set fields carry tag 4 followed by tag 3 for their string elements.
                short _type3_TmpPackBuffer4 = 4;
                _dst_TmpPackBuffer.putByte((byte)_type3_TmpPackBuffer4);
                int _len_TmpPackBuffer = 0;
                byte _type2_TmpPackBuffer3 = 3;
                _dst_TmpPackBuffer.putByte((byte)_type2_TmpPackBuffer3);
                if (this.whiteUids_ == null) {
                    // A null set is written as a single zero byte in place of an int length and
                    // elements.
                    _dst_TmpPackBuffer.putByte((byte)0);
                } else {
                    _len_TmpPackBuffer = this.whiteUids_.size();
                    _dst_TmpPackBuffer.putInt(_len_TmpPackBuffer);
                    // Elements go out in the HashSet's iteration order, which is not fixed, so
                    // equal sets can produce different byte sequences.
                    for (String _variable_0_TmpPackBuffer : this.whiteUids_) {
                        String _object_TmpPackBuffer = _variable_0_TmpPackBuffer;
                        _dst_TmpPackBuffer.putString(_object_TmpPackBuffer);
                    }
                }
                if (_count_size_TmpPackBuffer != 3) {
                    short _type4_TmpPackBuffer = 4;
                    _dst_TmpPackBuffer.putByte((byte)_type4_TmpPackBuffer);
                    byte _type3_TmpPackBuffer = 3;
                    _dst_TmpPackBuffer.putByte((byte)_type3_TmpPackBuffer);
                    if (this.blackUids_ == null) {
                        _dst_TmpPackBuffer.putByte((byte)0);
                    } else {
                        _len_TmpPackBuffer = this.blackUids_.size();
                        _dst_TmpPackBuffer.putInt(_len_TmpPackBuffer);
                        for (String _variable_1_TmpPackBuffer : this.blackUids_) {
                            String _object_TmpPackBuffer = _variable_1_TmpPackBuffer;
                            _dst_TmpPackBuffer.putString(_object_TmpPackBuffer);
                        }
                    }
                    if (_count_size_TmpPackBuffer != 4) {
                        // Tag 2 precedes the long createMs_.
                        short _type5_TmpPackBuffer = 2;
                        _dst_TmpPackBuffer.putByte((byte)_type5_TmpPackBuffer);
                        _dst_TmpPackBuffer.putLong(this.createMs_);
                    }
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer _src_TmpPackBuffer)
        throws PackException
    {
        // Reads the field count written by packData; anything under 1 means even available is
        // missing and throws code 3.
        byte _count_size_TmpPackBuffer1 = _src_TmpPackBuffer.getByte();
        if (_count_size_TmpPackBuffer1 < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        int _len_TmpPackBuffer = 0;
        byte _type2_TmpPackBuffer3 = 1;
        // Each field's tag is checked before its value is read. A mismatch throws code 5, and
        // fields already read stay set on the object.
        if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type2_TmpPackBuffer3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.available_ = _src_TmpPackBuffer.getBoolean();
        // Each later field is read only when the count covers it; fields not sent keep their
        // current values. For example, a count of 1 leaves isForAll_ at its constructor value
        // true.
        if (_count_size_TmpPackBuffer1 >= 2) {
            byte _type2_TmpPackBuffer = 1;
            if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type2_TmpPackBuffer)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            this.isForAll_ = _src_TmpPackBuffer.getBoolean();
            if (_count_size_TmpPackBuffer1 >= 3) {
                byte _type3_TmpPackBuffer = 4;
                if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type3_TmpPackBuffer)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                _len_TmpPackBuffer = _src_TmpPackBuffer.getInt();
                // Lengths above 10485760 or below 0 throw code 3 before any element is read.
                if ((_len_TmpPackBuffer > 10485760) || (_len_TmpPackBuffer < 0)) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                // The set is replaced only for a positive length; a length of 0 leaves whiteUids_
                // as it was, which is null on a fresh object. Duplicate strings on the wire
                // collapse into one entry.
                if (_len_TmpPackBuffer > 0) {
                    this.whiteUids_ = new HashSet<String>();
                }
                int _i_TmpPackBuffer = 0;
                while (_i_TmpPackBuffer < _len_TmpPackBuffer) {
                    String _elem_TmpPackBuffer = _src_TmpPackBuffer.getString();
                    this.whiteUids_.add(_elem_TmpPackBuffer);
                    _i_TmpPackBuffer++;
                }
                if (_count_size_TmpPackBuffer1 >= 4) {
                    byte _type4_TmpPackBuffer = 4;
                    if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type4_TmpPackBuffer)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    // The blackUids set follows the same length check and
                    // replace-only-when-positive rule as whiteUids.
                    _len_TmpPackBuffer = _src_TmpPackBuffer.getInt();
                    if ((_len_TmpPackBuffer > 10485760) || (_len_TmpPackBuffer < 0)) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                    }
                    if (_len_TmpPackBuffer > 0) {
                        this.blackUids_ = new HashSet<String>();
                    }
                    int _i_TmpPackBuffer2 = 0;
                    while (_i_TmpPackBuffer2 < _len_TmpPackBuffer) {
                        String _elem_TmpPackBuffer2 = _src_TmpPackBuffer.getString();
                        this.blackUids_.add(_elem_TmpPackBuffer2);
                        _i_TmpPackBuffer2++;
                    }
                    if (_count_size_TmpPackBuffer1 >= 5) {
                        byte _type5_TmpPackBuffer = 2;
                        if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type5_TmpPackBuffer)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        // Tag 2 is required before the long; a count of 4 leaves createMs_ at its
                        // current value.
                        this.createMs_ = _src_TmpPackBuffer.getLong();
                    }
                }
            }
        }
        // Any fields counted beyond the five read here are passed over with skipField, one call
        // per extra field.
        int _i_TmpPackBuffer3 = 5;
        while (_i_TmpPackBuffer3 < _count_size_TmpPackBuffer1) {
            _src_TmpPackBuffer.skipField();
            _i_TmpPackBuffer3++;
        }
    }

    protected HashSet<String> whiteUids_;
    protected HashSet<String> blackUids_;
    /**
     * available_ has no default rule and is always packed, so every valid record carries at least
     * this field.
     */
    protected boolean available_;
    protected boolean isForAll_;
    protected long createMs_;
}

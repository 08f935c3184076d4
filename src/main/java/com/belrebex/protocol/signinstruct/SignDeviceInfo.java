/*
 * Holds a device's coordinates, identity strings and two place names, and converts them to and
 * from a PackBuffer through the Packable methods. size() and packData() run the same backward scan
 * for trailing default fields to pick a field count, so the byte total size() reports matches what
 * packData() writes only while both are edited together. The packed form is a count byte, then a
 * type tag byte and a value for each covered field, in declaration order. unpackData() reads that
 * order back, treats every field as optional and skips any field past the sixth.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * None of the six fields is required on the wire, so any prefix of them, including none, is a
 * valid packed form.
 */
public class SignDeviceInfo implements Packable {
    protected double longtitude_;
    protected double latitude_;
    protected String deviceId_;
    protected String deviceName_;
    protected String shortPlaceName_;
    protected String longPlaceName_;

    /**
     * Every field starts at the value the trailing scan treats as absent, so a fresh instance
     * packs to the single count byte 0.
     */
    public SignDeviceInfo() {
        longtitude_ = 0.0;
        latitude_ = 0.0;
        deviceId_ = "";
        deviceName_ = "";
        shortPlaceName_ = "";
        longPlaceName_ = "";
    }

    /**
     * Builds a new list on each call with the six field names in the order packData() writes their
     * values, so a caller can change the list without touching any other.
     */
    public static ArrayList<String> names() {
        ArrayList<String> tmp = new ArrayList<String>(6);
        tmp.add("longtitude");
        tmp.add("latitude");
        tmp.add("deviceId");
        tmp.add("deviceName");
        tmp.add("shortPlaceName");
        tmp.add("longPlaceName");
        return tmp;
    }

    public double getLongtitude() {
        return longtitude_;
    }

    public void setLongtitude(double longtitude_) {
        this.longtitude_ = longtitude_;
    }

    public double getLatitude() {
        return latitude_;
    }

    public void setLatitude(double latitude_) {
        this.latitude_ = latitude_;
    }

    public String getDeviceId() {
        return deviceId_;
    }

    public void setDeviceId(String deviceId_) {
        this.deviceId_ = deviceId_;
    }

    public String getDeviceName() {
        return deviceName_;
    }

    public void setDeviceName(String deviceName_) {
        this.deviceName_ = deviceName_;
    }

    public String getShortPlaceName() {
        return shortPlaceName_;
    }

    public void setShortPlaceName(String shortPlaceName_) {
        this.shortPlaceName_ = shortPlaceName_;
    }

    public String getLongPlaceName() {
        return longPlaceName_;
    }

    public void setLongPlaceName(String longPlaceName_) {
        this.longPlaceName_ = longPlaceName_;
    }

    /**
     * Starts at 1 for the count byte, then adds one tag byte plus the value size for each field
     * the count covers. Example: only longtitude_ and latitude_ set gives count 2 and 1 + 2 × (1 +
     * PackBuffer.sizeOfDouble) bytes.
     */
    @Override
    public int size() {
        // Trailing fields that still hold their defaults are left out
        byte _mask_ = (byte) 6;
        // The scan stops at the first non-default field from the end, so an empty field before a
        // set one is still written; deviceId_ empty with deviceName_ set leaves the count at 4 and
        // writes the empty deviceId_.
        if ("".equals(longPlaceName_)) {
            _mask_--;
            if ("".equals(shortPlaceName_)) {
                _mask_--;
                if ("".equals(deviceName_)) {
                    _mask_--;
                    if ("".equals(deviceId_)) {
                        _mask_--;
                        // A double counts as default only when it compares equal to 0.0, which
                        // -0.0 also does; NaN never does, so a NaN coordinate is always written.
                        if (latitude_ == 0.0) {
                            _mask_--;
                            if (longtitude_ == 0.0) {
                                _mask_--;
                            }
                        }
                    }
                }
            }
        }
        int _size_ = 1;
        // Each nested test stops once the count is reached, so fields are added first to last and
        // never skip a position.
        if (_mask_ != 0) {
            _size_ += 1 + PackBuffer.sizeOfDouble(longtitude_);
            if (_mask_ != 1) {
                _size_ += 1 + PackBuffer.sizeOfDouble(latitude_);
                if (_mask_ != 2) {
                    _size_ += 1 + PackBuffer.sizeOfString(deviceId_);
                    if (_mask_ != 3) {
                        _size_ += 1 + PackBuffer.sizeOfString(deviceName_);
                        if (_mask_ != 4) {
                            _size_ += 1 + PackBuffer.sizeOfString(shortPlaceName_);
                            if (_mask_ != 5) {
                                _size_ += 1 + PackBuffer.sizeOfString(longPlaceName_);
                            }
                        }
                    }
                }
            }
        }
        return _size_;
    }

    /**
     * Writes the count byte, then a tag and value for each covered field; the tags must match the
     * ones unpackData() checks, 7 before each double and 3 before each string here.
     */
    @Override
    public void packData(PackBuffer _buffer_) {
        byte _mask_ = (byte) 6;
        if ("".equals(longPlaceName_)) {
            _mask_--;
            if ("".equals(shortPlaceName_)) {
                _mask_--;
                if ("".equals(deviceName_)) {
                    _mask_--;
                    if ("".equals(deviceId_)) {
                        _mask_--;
                        if (latitude_ == 0.0) {
                            _mask_--;
                            if (longtitude_ == 0.0) {
                                _mask_--;
                            }
                        }
                    }
                }
            }
        }
        // The count goes first so a reader knows how many tag and value pairs follow; a count of 0
        // ends the output after this byte.
        _buffer_.putByte(_mask_);
        if (_mask_ != 0) {
            _buffer_.putByte((byte) 7);
            _buffer_.putDouble(longtitude_);
            if (_mask_ != 1) {
                _buffer_.putByte((byte) 7);
                _buffer_.putDouble(latitude_);
                if (_mask_ != 2) {
                    _buffer_.putByte((byte) 3);
                    _buffer_.putString(deviceId_);
                    if (_mask_ != 3) {
                        _buffer_.putByte((byte) 3);
                        _buffer_.putString(deviceName_);
                        if (_mask_ != 4) {
                            _buffer_.putByte((byte) 3);
                            _buffer_.putString(shortPlaceName_);
                            if (_mask_ != 5) {
                                _buffer_.putByte((byte) 3);
                                _buffer_.putString(longPlaceName_);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the count byte, then that many fields in order; fields the count does not reach keep
     * the values the object already holds, which on a new instance are the constructor defaults,
     * and a count of 0 reads nothing.
     */
    @Override
    public void unpackData(PackBuffer _buffer_) throws PackException {
        int len = _buffer_.getByte();
        if (len >= 1) {
            // The field's tag is read and matched before its value; a mismatch throws
            // PackException code 5 and leaves any fields read earlier already replaced.
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 7)) {
                longtitude_ = _buffer_.getDouble();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (len >= 2) {
                if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 7)) {
                    latitude_ = _buffer_.getDouble();
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (len >= 3) {
                    if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                        deviceId_ = _buffer_.getString();
                    } else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    if (len >= 4) {
                        if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                            deviceName_ = _buffer_.getString();
                        } else {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        if (len >= 5) {
                            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                                shortPlaceName_ = _buffer_.getString();
                            } else {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }
                            if (len >= 6) {
                                if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                                    longPlaceName_ = _buffer_.getString();
                                } else {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fields past the sixth are skipped one by one so the buffer is left after this struct; a
        // count of 8 skips two.
        for (int i = 6; i < len; i++) {
            _buffer_.skipField();
        }
    }
}

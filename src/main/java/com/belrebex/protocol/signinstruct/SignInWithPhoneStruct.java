/*
 * Packs a twelve-field phone sign-in request into a PackBuffer and reads it back. The first eight
 * fields are always written; the last four are trailing optional fields that size() and
 * packData(), by one shared scan, leave out while they hold false or empty strings, giving a count
 * between 8 and 12. Each written field is a tag byte followed by its value, in declaration order.
 * unpackData() requires at least eight fields, fills the optional ones as the count allows and
 * skips any beyond the twelfth.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignInWithPhoneStruct implements Packable {
    protected boolean isWifiSignIn_;
    protected long orgId_;
    protected double longitude_;
    protected double latitude_;
    /**
     * deviceId_, deviceName_, placeName_ and clientIp_ are always written but not set by the
     * constructor, so they start null.
     */
    protected String deviceId_;
    protected String deviceName_;
    protected String placeName_;
    protected String clientIp_;
    protected String shortPlace_;
    protected String wifiMacAddr_;
    protected String wifiSSID_;
    protected boolean isCoverRemind_;

    /**
     * Only the four optional fields get defaults, which are exactly the values the trailing scan
     * treats as absent, so a fresh instance packs with count 8.
     */
    public SignInWithPhoneStruct() {
        shortPlace_ = "";
        wifiMacAddr_ = "";
        wifiSSID_ = "";
        isCoverRemind_ = false;
    }

    /**
     * Builds a new list on each call with the twelve field names in wire order.
     */
    public static ArrayList<String> names() {
        ArrayList<String> tmp = new ArrayList<String>(12);
        tmp.add("isWifiSignIn");
        tmp.add("orgId");
        tmp.add("longitude");
        tmp.add("latitude");
        tmp.add("deviceId");
        tmp.add("deviceName");
        tmp.add("placeName");
        tmp.add("clientIp");
        tmp.add("shortPlace");
        tmp.add("wifiMacAddr");
        tmp.add("wifiSSID");
        tmp.add("isCoverRemind");
        return tmp;
    }

    public boolean getIsWifiSignIn() {
        return isWifiSignIn_;
    }

    public void setIsWifiSignIn(boolean isWifiSignIn_) {
        this.isWifiSignIn_ = isWifiSignIn_;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long orgId_) {
        this.orgId_ = orgId_;
    }

    public double getLongitude() {
        return longitude_;
    }

    public void setLongitude(double longitude_) {
        this.longitude_ = longitude_;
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

    public String getPlaceName() {
        return placeName_;
    }

    public void setPlaceName(String placeName_) {
        this.placeName_ = placeName_;
    }

    public String getClientIp() {
        return clientIp_;
    }

    public void setClientIp(String clientIp_) {
        this.clientIp_ = clientIp_;
    }

    public String getShortPlace() {
        return shortPlace_;
    }

    public void setShortPlace(String shortPlace_) {
        this.shortPlace_ = shortPlace_;
    }

    public String getWifiMacAddr() {
        return wifiMacAddr_;
    }

    public void setWifiMacAddr(String wifiMacAddr_) {
        this.wifiMacAddr_ = wifiMacAddr_;
    }

    public String getWifiSSID() {
        return wifiSSID_;
    }

    public void setWifiSSID(String wifiSSID_) {
        this.wifiSSID_ = wifiSSID_;
    }

    public boolean getIsCoverRemind() {
        return isCoverRemind_;
    }

    public void setIsCoverRemind(boolean isCoverRemind_) {
        this.isCoverRemind_ = isCoverRemind_;
    }

    /**
     * Starts at 3 for the count byte plus the tag and boolean of isWifiSignIn_, since a boolean
     * costs two bytes as the isCoverRemind_ step shows; each other required field adds one tag
     * byte and its value size.
     */
    @Override
    public int size() {
        // Trailing optional fields that still hold their defaults are left out
        byte _mask_ = (byte) 12;
        // The scan runs from the last field backwards and stops at the first non-default one, so a
        // true isCoverRemind_ alone keeps all twelve fields, empty strings included.
        if (!isCoverRemind_) {
            _mask_--;
            if ("".equals(wifiSSID_)) {
                _mask_--;
                if ("".equals(wifiMacAddr_)) {
                    _mask_--;
                    if ("".equals(shortPlace_)) {
                        _mask_--;
                    }
                }
            }
        }
        int _size_ = 3;
        _size_ += 1 + PackBuffer.sizeOfLong(orgId_);
        _size_ += 1 + PackBuffer.sizeOfDouble(longitude_);
        _size_ += 1 + PackBuffer.sizeOfDouble(latitude_);
        _size_ += 1 + PackBuffer.sizeOfString(deviceId_);
        _size_ += 1 + PackBuffer.sizeOfString(deviceName_);
        _size_ += 1 + PackBuffer.sizeOfString(placeName_);
        _size_ += 1 + PackBuffer.sizeOfString(clientIp_);
        // Example: wifiMacAddr_ set, wifiSSID_ empty and isCoverRemind_ false gives count 10, so
        // shortPlace_, even if empty, and wifiMacAddr_ are added.
        if (_mask_ != 8) {
            _size_ += 1 + PackBuffer.sizeOfString(shortPlace_);
            if (_mask_ != 9) {
                _size_ += 1 + PackBuffer.sizeOfString(wifiMacAddr_);
                if (_mask_ != 10) {
                    _size_ += 1 + PackBuffer.sizeOfString(wifiSSID_);
                    if (_mask_ != 11) {
                        // Two bytes: the tag and the boolean value of isCoverRemind_.
                        _size_ += 2;
                    }
                }
            }
        }
        return _size_;
    }

    @Override
    public void packData(PackBuffer _buffer_) {
        byte _mask_ = (byte) 12;
        if (!isCoverRemind_) {
            _mask_--;
            if ("".equals(wifiSSID_)) {
                _mask_--;
                if ("".equals(wifiMacAddr_)) {
                    _mask_--;
                    if ("".equals(shortPlace_)) {
                        _mask_--;
                    }
                }
            }
        }
        // The count must come from the same scan as size(), or the byte total size() reports will
        // not match this output.
        _buffer_.putByte(_mask_);
        _buffer_.putByte((byte) 1);
        _buffer_.putBoolean(isWifiSignIn_);
        // orgId_ is a long yet carries tag 2, the tag the int fields of SignInResult also use;
        // unpackData() matches 2 before calling getLong().
        _buffer_.putByte((byte) 2);
        _buffer_.putLong(orgId_);
        _buffer_.putByte((byte) 7);
        _buffer_.putDouble(longitude_);
        _buffer_.putByte((byte) 7);
        _buffer_.putDouble(latitude_);
        _buffer_.putByte((byte) 3);
        _buffer_.putString(deviceId_);
        _buffer_.putByte((byte) 3);
        _buffer_.putString(deviceName_);
        _buffer_.putByte((byte) 3);
        _buffer_.putString(placeName_);
        _buffer_.putByte((byte) 3);
        _buffer_.putString(clientIp_);
        if (_mask_ != 8) {
            _buffer_.putByte((byte) 3);
            _buffer_.putString(shortPlace_);
            if (_mask_ != 9) {
                _buffer_.putByte((byte) 3);
                _buffer_.putString(wifiMacAddr_);
                if (_mask_ != 10) {
                    _buffer_.putByte((byte) 3);
                    _buffer_.putString(wifiSSID_);
                    if (_mask_ != 11) {
                        _buffer_.putByte((byte) 1);
                        _buffer_.putBoolean(isCoverRemind_);
                    }
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer _buffer_) throws PackException {
        int len = _buffer_.getByte();
        // Eight is the number of always-written fields; a shorter count throws PackException code
        // 3 before any field is read.
        if (len >= 8) {
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 1)) {
                isWifiSignIn_ = _buffer_.getBoolean();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 2)) {
                orgId_ = _buffer_.getLong();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Doubles are matched against tag 7 and strings against tag 3, as packData() writes
            // them; any mismatch throws code 5 and leaves earlier fields already replaced.
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 7)) {
                longitude_ = _buffer_.getDouble();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 7)) {
                latitude_ = _buffer_.getDouble();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                deviceId_ = _buffer_.getString();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                deviceName_ = _buffer_.getString();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                placeName_ = _buffer_.getString();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                clientIp_ = _buffer_.getString();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Optional fields beyond the count keep their present values; on a reused instance
            // these come from the previous read.
            if (len >= 9) {
                if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                    shortPlace_ = _buffer_.getString();
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (len >= 10) {
                    if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                        wifiMacAddr_ = _buffer_.getString();
                    } else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    if (len >= 11) {
                        if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                            wifiSSID_ = _buffer_.getString();
                        } else {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        // The twelfth field is a boolean, so it is matched against tag 1 like the
                        // first.
                        if (len >= 12) {
                            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 1)) {
                                isCoverRemind_ = _buffer_.getBoolean();
                            } else {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }
                        }
                    }
                }
            }
        } else {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Fields past the twelfth are skipped one by one; a count of 14 skips two.
        for (int i = 12; i < len; i++) {
            _buffer_.skipField();
        }
    }
}

/*
 * Carries a sign-in outcome of seven fields and converts it to and from a PackBuffer. The first
 * four fields are always written; the last three are dropped from the end while they hold their
 * defaults, by a scan that size() and packData() repeat identically to set a count between 4 and
 * 7. Each written field is a tag byte followed by its value. unpackData() needs at least four
 * fields, reads the optional ones as far as the count goes and skips any past the seventh.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignInResult implements Packable {
    protected boolean hasSetting_;
    protected int status_;
    protected int workOverTime_;
    protected String signInTime_;
    protected String absentDay_;
    protected int errCode_;
    protected String lastSignOrgName_;

    /**
     * Only the three optional fields get explicit defaults; hasSetting_, status_ and workOverTime_
     * start at false and 0 under Java rules and signInTime_ starts null.
     */
    public SignInResult() {
        absentDay_ = "";
        errCode_ = 0;
        lastSignOrgName_ = "";
    }

    /**
     * Builds a new list on each call with the seven field names in wire order.
     */
    public static ArrayList<String> names() {
        ArrayList<String> tmp = new ArrayList<String>(7);
        tmp.add("hasSetting");
        tmp.add("status");
        tmp.add("workOverTime");
        tmp.add("signInTime");
        tmp.add("absentDay");
        tmp.add("errCode");
        tmp.add("lastSignOrgName");
        return tmp;
    }

    public boolean getHasSetting() {
        return hasSetting_;
    }

    public void setHasSetting(boolean hasSetting_) {
        this.hasSetting_ = hasSetting_;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int status_) {
        this.status_ = status_;
    }

    public int getWorkOverTime() {
        return workOverTime_;
    }

    public void setWorkOverTime(int workOverTime_) {
        this.workOverTime_ = workOverTime_;
    }

    public String getSignInTime() {
        return signInTime_;
    }

    public void setSignInTime(String signInTime_) {
        this.signInTime_ = signInTime_;
    }

    public String getAbsentDay() {
        return absentDay_;
    }

    public void setAbsentDay(String absentDay_) {
        this.absentDay_ = absentDay_;
    }

    public int getErrCode() {
        return errCode_;
    }

    public void setErrCode(int errCode_) {
        this.errCode_ = errCode_;
    }

    public String getLastSignOrgName() {
        return lastSignOrgName_;
    }

    public void setLastSignOrgName(String lastSignOrgName_) {
        this.lastSignOrgName_ = lastSignOrgName_;
    }

    /**
     * Starts at 3: the count byte plus the tag and value of hasSetting_, which is not added again
     * below; each other required field always adds one tag byte and its value size.
     */
    @Override
    public int size() {
        // Trailing optional fields that still hold their defaults are left out
        byte _mask_ = (byte) 7;
        // errCode_ is only dropped when lastSignOrgName_ is empty too; a set lastSignOrgName_
        // forces errCode_ and absentDay_ to be written even at 0 and empty.
        if ("".equals(lastSignOrgName_)) {
            _mask_--;
            if (errCode_ == 0) {
                _mask_--;
                if ("".equals(absentDay_)) {
                    _mask_--;
                }
            }
        }
        int _size_ = 3;
        _size_ += 1 + PackBuffer.sizeOfInt(status_);
        _size_ += 1 + PackBuffer.sizeOfInt(workOverTime_);
        _size_ += 1 + PackBuffer.sizeOfString(signInTime_);
        // Example: absentDay_ set while errCode_ is 0 and lastSignOrgName_ is empty gives count 5,
        // so only absentDay_ is added here.
        if (_mask_ != 4) {
            _size_ += 1 + PackBuffer.sizeOfString(absentDay_);
            if (_mask_ != 5) {
                _size_ += 1 + PackBuffer.sizeOfInt(errCode_);
                if (_mask_ != 6) {
                    _size_ += 1 + PackBuffer.sizeOfString(lastSignOrgName_);
                }
            }
        }
        return _size_;
    }

    @Override
    public void packData(PackBuffer _buffer_) {
        byte _mask_ = (byte) 7;
        if ("".equals(lastSignOrgName_)) {
            _mask_--;
            if (errCode_ == 0) {
                _mask_--;
                if ("".equals(absentDay_)) {
                    _mask_--;
                }
            }
        }
        // The count comes first, then the four required fields regardless of value; tag 2 before
        // each int and 3 before each string must stay aligned with what unpackData() matches.
        _buffer_.putByte(_mask_);
        _buffer_.putByte((byte) 1);
        _buffer_.putBoolean(hasSetting_);
        _buffer_.putByte((byte) 2);
        _buffer_.putInt(status_);
        _buffer_.putByte((byte) 2);
        _buffer_.putInt(workOverTime_);
        _buffer_.putByte((byte) 3);
        _buffer_.putString(signInTime_);
        if (_mask_ != 4) {
            _buffer_.putByte((byte) 3);
            _buffer_.putString(absentDay_);
            if (_mask_ != 5) {
                _buffer_.putByte((byte) 2);
                _buffer_.putInt(errCode_);
                if (_mask_ != 6) {
                    _buffer_.putByte((byte) 3);
                    _buffer_.putString(lastSignOrgName_);
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer _buffer_) throws PackException {
        int len = _buffer_.getByte();
        // Fewer than four fields cannot fill the required ones, so the read fails with
        // PackException code 3 before any field is assigned.
        if (len >= 4) {
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 1)) {
                hasSetting_ = _buffer_.getBoolean();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Every field checks its tag first; a mismatch throws code 5 and keeps any fields
            // already read.
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 2)) {
                status_ = _buffer_.getInt();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 2)) {
                workOverTime_ = _buffer_.getInt();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                signInTime_ = _buffer_.getString();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Optional fields the count does not reach keep their current values instead of being
            // reset; on a reused instance those come from the previous read.
            if (len >= 5) {
                if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                    absentDay_ = _buffer_.getString();
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (len >= 6) {
                    if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 2)) {
                        errCode_ = _buffer_.getInt();
                    } else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    if (len >= 7) {
                        if (PackBuffer.matchType(_buffer_.readFieldType().baseType, (byte) 3)) {
                            lastSignOrgName_ = _buffer_.getString();
                        } else {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                    }
                }
            }
        } else {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Fields past the seventh are skipped so the buffer is left after this struct.
        for (int i = 7; i < len; i++) {
            _buffer_.skipField();
        }
    }
}

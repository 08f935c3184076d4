/*
 * Holds one outgoing sign-in record (a long id, six strings and a nested SignDevice) and moves it
 * to and from a PackBuffer. packData writes the count byte 8, then a tag byte and the value for
 * each field in names() order. unpackData reads them back in that order, failing with a
 * PackException when a tag does not match or fewer than eight fields are announced. The long id
 * goes out under tag 2, the same tag the int fields of the other records use, so the tag alone
 * does not tell int from long and both sides must pair putLong with getLong. size() must stay in
 * step with packData.
 */
package com.belrebex.protocol.signopenapistruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OutSignInfo implements Packable {

    /**
     * Field names in wire order, built as a new list on each call.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fieldName = new ArrayList<String>(8);
        __fieldName.add("id");
        __fieldName.add("uid");
        __fieldName.add("userName");
        __fieldName.add("mobile");
        __fieldName.add("jobCode");
        __fieldName.add("signTime");
        __fieldName.add("signDay");
        __fieldName.add("signDevice");
        return __fieldName;
    }
    
    protected long id_;
    protected String uid_;
    protected String userName_;
    protected String mobile_;
    protected String jobCode_;
    protected String signTime_;
    protected String signDay_;
    /**
     * Pre-built so size() and packData work on a new instance before any setSignDevice call.
     */
    protected SignDevice signDevice_ = new SignDevice();

    public long getId() {
        return this.id_;
    }

    public void setId(long id_) {
        this.id_ = id_;
    }

    public String getUid() {
        return this.uid_;
    }

    public void setUid(String uid_) {
        this.uid_ = uid_;
    }

    public String getUserName() {
        return this.userName_;
    }

    public void setUserName(String userName_) {
        this.userName_ = userName_;
    }

    public String getMobile() {
        return this.mobile_;
    }

    public void setMobile(String mobile_) {
        this.mobile_ = mobile_;
    }

    public String getJobCode() {
        return this.jobCode_;
    }

    public void setJobCode(String jobCode_) {
        this.jobCode_ = jobCode_;
    }

    public String getSignTime() {
        return this.signTime_;
    }

    public void setSignTime(String signTime_) {
        this.signTime_ = signTime_;
    }

    public String getSignDay() {
        return this.signDay_;
    }

    public void setSignDay(String signDay_) {
        this.signDay_ = signDay_;
    }

    public SignDevice getSignDevice() {
        return this.signDevice_;
    }

    public void setSignDevice(SignDevice signDevice_) {
        this.signDevice_ = signDevice_;
    }

    @Override
    public int size() {
        // 1 count byte plus 8 tag bytes gives 9; the variable-length values are added below.
        int __sz = 9;
        // Uses sizeOfLong to match the putLong in packData, even though the tag byte before it is
        // 2, as for int fields.
        __sz += PackBuffer.sizeOfLong(id_);
        __sz += PackBuffer.sizeOfString(uid_);
        __sz += PackBuffer.sizeOfString(userName_);
        __sz += PackBuffer.sizeOfString(mobile_);
        __sz += PackBuffer.sizeOfString(jobCode_);
        __sz += PackBuffer.sizeOfString(signTime_);
        __sz += PackBuffer.sizeOfString(signDay_);
        __sz += signDevice_.size();
        return __sz;
    }
    @Override
    public void packData(PackBuffer __pb) {
        __pb.putByte((byte) 8);
        // Tag 2 precedes the long id; unpackData checks the same tag and then reads with getLong.
        __pb.putByte((byte) 2);
        __pb.putLong(id_);
        __pb.putByte((byte) 3);
        __pb.putString(uid_);
        __pb.putByte((byte) 3);
        __pb.putString(userName_);
        __pb.putByte((byte) 3);
        __pb.putString(mobile_);
        __pb.putByte((byte) 3);
        __pb.putString(jobCode_);
        __pb.putByte((byte) 3);
        __pb.putString(signTime_);
        __pb.putByte((byte) 3);
        __pb.putString(signDay_);
        __pb.putByte((byte) 6);
        signDevice_.packData(__pb);
    }
    @Override
    public void unpackData(PackBuffer __pb) throws PackException {
        // Count byte from the sender: below eight is a length error, and anything above eight is
        // skipped after the device.
        byte __sz = __pb.getByte();
        if(__sz < 8) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = __pb.getLong();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = __pb.getString();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userName_ = __pb.getString();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = __pb.getString();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        jobCode_ = __pb.getString();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signTime_ = __pb.getString();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signDay_ = __pb.getString();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Recreates the device only if it was set to null; otherwise the existing SignDevice is
        // refilled in place, so any reference taken earlier from getSignDevice sees the new
        // values.
        if(signDevice_ == null) {
            signDevice_ = new SignDevice();
        }
        signDevice_.unpackData(__pb);
        // For a count of 9, one unknown field after the device is skipped.
        for(int i = 8; i < __sz; i++) {
            __pb.skipField();
        }
    }
}

/*
 * Holds one sign-in record to import (a sign type, four strings and a nested SignDevice) and packs
 * it into or reads it from a PackBuffer. packData writes a count byte of 6, then a tag byte and
 * the value for each field in names() order. unpackData checks each tag in that same order and
 * throws PackException on a mismatch or on a count below six. size() totals the same bytes, so a
 * field added to one method must be added to the other two.
 */
package com.belrebex.protocol.signopenapistruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ImportSignInfo implements Packable {

    /**
     * Field names in wire order, built as a new list on each call.
     */
    public static ArrayList<String> names() {
        ArrayList<String> __fieldName = new ArrayList<String>(6);
        __fieldName.add("signType");
        __fieldName.add("signTime");
        __fieldName.add("uid");
        __fieldName.add("externalId");
        __fieldName.add("extData");
        __fieldName.add("dev");
        return __fieldName;
    }
    
    protected int signType_;
    protected String signTime_;
    protected String uid_;
    protected String externalId_;
    protected String extData_;
    /**
     * Starts as an empty SignDevice so size() and packData have an object to call on a new
     * instance before any setDev.
     */
    protected SignDevice dev_ = new SignDevice();

    public int getSignType() {
        return this.signType_;
    }

    public void setSignType(int signType_) {
        this.signType_ = signType_;
    }

    public String getSignTime() {
        return this.signTime_;
    }

    public void setSignTime(String signTime_) {
        this.signTime_ = signTime_;
    }

    public String getUid() {
        return this.uid_;
    }

    public void setUid(String uid_) {
        this.uid_ = uid_;
    }

    public String getExternalId() {
        return this.externalId_;
    }

    public void setExternalId(String externalId_) {
        this.externalId_ = externalId_;
    }

    public String getExtData() {
        return this.extData_;
    }

    public void setExtData(String extData_) {
        this.extData_ = extData_;
    }

    public SignDevice getDev() {
        return this.dev_;
    }

    public void setDev(SignDevice dev_) {
        this.dev_ = dev_;
    }

    @Override
    public int size() {
        // 1 count byte plus one tag byte for each of the six fields gives 7; the values' own sizes
        // are added below.
        int __sz = 7;
        __sz += PackBuffer.sizeOfInt(signType_);
        __sz += PackBuffer.sizeOfString(signTime_);
        __sz += PackBuffer.sizeOfString(uid_);
        __sz += PackBuffer.sizeOfString(externalId_);
        __sz += PackBuffer.sizeOfString(extData_);
        __sz += dev_.size();
        return __sz;
    }
    @Override
    public void packData(PackBuffer __pb) {
        __pb.putByte((byte) 6);
        __pb.putByte((byte) 2);
        __pb.putInt(signType_);
        __pb.putByte((byte) 3);
        __pb.putString(signTime_);
        __pb.putByte((byte) 3);
        __pb.putString(uid_);
        __pb.putByte((byte) 3);
        __pb.putString(externalId_);
        __pb.putByte((byte) 3);
        __pb.putString(extData_);
        // The nested device follows its tag byte and writes its own bytes through packData.
        __pb.putByte((byte) 6);
        dev_.packData(__pb);
    }
    @Override
    public void unpackData(PackBuffer __pb) throws PackException {
        // Count byte from the sender: below six is a length error, while above six leaves extra
        // fields for the loop at the end.
        byte __sz = __pb.getByte();
        if(__sz < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signType_ = __pb.getInt();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        signTime_ = __pb.getString();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = __pb.getString();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        externalId_ = __pb.getString();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        extData_ = __pb.getString();
        if(!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Recreates the device only if setDev left it null; otherwise the existing object is
        // refilled in place, so a SignDevice obtained earlier from getDev sees the new values.
        if(dev_ == null) {
            dev_ = new SignDevice();
        }
        dev_.unpackData(__pb);
        // For a count of 8, the two fields after the device are skipped so the next read starts
        // after them.
        for(int i = 6; i < __sz; i++) {
            __pb.skipField();
        }
    }
}

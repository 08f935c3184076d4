/*
 * Describes a share: who shared it (uid, name, orgId), when, and the shared file as a nested
 * YPFileInfo. Packing writes a count of 5 and four scalar tag-and-value pairs. It then writes tag
 * 6 followed by the embedded file record, which writes its own count and fields. unpackData
 * mirrors this and hands the buffer to YPFileInfo.unpackData for the fifth field, so the nested
 * record must consume exactly its own bytes for the trailing skip loop to stay aligned.
 */
package com.belrebex.protocol.yunpanstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
用户分享信息
*/
public class YPUserShareFromInfo implements Packable {
    /**
    分享用户信息
    */
    protected String uid_;
    
    protected String name_;
    
    protected long orgId_;
    
    protected long time_;
    
    /**
    分享文件信息
    */
    protected YPFileInfo info_ = new YPFileInfo();
    

    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(5);
        ret.add("uid");
        ret.add("name");
        ret.add("orgId");
        ret.add("time");
        ret.add("info");
        return ret;
    }
    
    public String getUid() {
        return uid_;
    }
    
    public void setUid(String value) {
        uid_ = value;
    }
    
    public String getName() {
        return name_;
    }
    
    public void setName(String value) {
        name_ = value;
    }
    
    public long getOrgId() {
        return orgId_;
    }
    
    public void setOrgId(long value) {
        orgId_ = value;
    }
    
    public long getTime() {
        return time_;
    }
    
    public void setTime(long value) {
        time_ = value;
    }
    
    public YPFileInfo getInfo() {
        return info_;
    }
    
    /**
     * Stores the given reference as is. If it is null, size() and packData fail, because both call
     * into info_ directly; unpackData recreates the object.
     */
    public void setInfo(YPFileInfo value) {
        info_ = value;
    }
    

    @Override
    public int size() {
        int __len__ = 0;
        // 6 = count byte + five tag bytes; info_.size() adds the nested record's size, including
        // its own count and tags.
        __len__ += 6;
        __len__ += PackBuffer.sizeOfString(uid_);
        __len__ += PackBuffer.sizeOfString(name_);
        __len__ += PackBuffer.sizeOfLong(orgId_);
        __len__ += PackBuffer.sizeOfLong(time_);
        __len__ += info_.size();
        return __len__;
    }

    @Override
    public void packData(PackBuffer __inBuf__) {
        __inBuf__.writeByte((byte)5);
        
        __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(uid_);
                __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(name_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(orgId_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(time_);
                // Tag 6 marks a nested record and is followed directly by the inner record's own
                // count byte and fields.
                __inBuf__.writeByte((byte)6);
        info_.packData(__inBuf__);
            }

    @Override
    public void unpackData(PackBuffer __outBuf__) throws PackException {
        byte param_total = __outBuf__.readByte();
        if (param_total < 5 ) {
            throw new PackException(3 , "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        uid_ = __outBuf__.readString();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        name_ = __outBuf__.readString();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = __outBuf__.readLong();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        time_ = __outBuf__.readLong();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)6)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        // Recreates the nested object if setInfo(null) was called, so a successful read leaves
        // info_ non-null. Otherwise the existing object is refilled in place, and any reference
        // obtained earlier from getInfo sees the new values.
        if (info_ == null) {
            info_ = new YPFileInfo();
        }
        info_.unpackData(__outBuf__);
            // Skipping starts only after the nested record has been fully read.
            for (int i = 5; i < param_total;i++) {
            __outBuf__.skipField();
        }
            }
}

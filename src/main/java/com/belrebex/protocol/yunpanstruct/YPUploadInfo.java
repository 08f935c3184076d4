/*
 * Carries the data needed to upload one file: its id, server key, token, name, URL and storage
 * type, serialized through PackBuffer. The layout is a count of 6 followed by six tag-and-value
 * pairs in names() order: one long, four strings and one raw byte. unpackData demands at least six
 * fields, checks each tag, and skips anything beyond the sixth. size() must stay in step with
 * packData.
 */
package com.belrebex.protocol.yunpanstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
文件上传实体
*/
public class YPUploadInfo implements Packable {
    /**
    文件ID
    */
    protected long fileId_;
    
    /**
    服务端分配的key
    */
    protected String key_;
    
    /**
    上传TOKEN
    */
    protected String token_;
    
    /**
    名称
    */
    protected String name_;
    
    /**
    上传URL
    */
    protected String url_;
    
    /**
    存储类型
    */
    protected byte storageType_;
    

    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(6);
        ret.add("fileId");
        ret.add("key");
        ret.add("token");
        ret.add("name");
        ret.add("url");
        ret.add("storageType");
        return ret;
    }
    
    public long getFileId() {
        return fileId_;
    }
    
    public void setFileId(long value) {
        fileId_ = value;
    }
    
    public String getKey() {
        return key_;
    }
    
    public void setKey(String value) {
        key_ = value;
    }
    
    public String getToken() {
        return token_;
    }
    
    public void setToken(String value) {
        token_ = value;
    }
    
    public String getName() {
        return name_;
    }
    
    public void setName(String value) {
        name_ = value;
    }
    
    public String getUrl() {
        return url_;
    }
    
    public void setUrl(String value) {
        url_ = value;
    }
    
    public byte getStorageType() {
        return storageType_;
    }
    
    public void setStorageType(byte value) {
        storageType_ = value;
    }
    

    @Override
    public int size() {
        int __len__ = 0;
        // 8 = 1 count byte + 6 tag bytes + the 1 byte of storageType_, which is why storageType_
        // has no sizeOf call.
        __len__ += 8;
        __len__ += PackBuffer.sizeOfLong(fileId_);
        __len__ += PackBuffer.sizeOfString(key_);
        __len__ += PackBuffer.sizeOfString(token_);
        __len__ += PackBuffer.sizeOfString(name_);
        __len__ += PackBuffer.sizeOfString(url_);
        return __len__;
    }

    @Override
    public void packData(PackBuffer __inBuf__) {
        // This count must match the number of pairs written below and the minimum checked in
        // unpackData.
        __inBuf__.writeByte((byte)6);
        
        __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(fileId_);
                __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(key_);
                __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(token_);
                __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(name_);
                __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(url_);
                // Tag 1 precedes the single raw byte. It is the last field, so any new field
                // belongs after it.
                __inBuf__.writeByte((byte)1);
        __inBuf__.writeByte(storageType_);
            }

    @Override
    public void unpackData(PackBuffer __outBuf__) throws PackException {
        byte param_total = __outBuf__.readByte();
        // Under six fields fails with code 3 before any field is assigned.
        if (param_total < 6 ) {
            throw new PackException(3 , "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        fileId_ = __outBuf__.readLong();
            // Four string fields in a row share tag 3, so the tag check cannot catch a mix-up of
            // key, token, name and url; only their position tells them apart.
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        key_ = __outBuf__.readString();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        token_ = __outBuf__.readString();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        name_ = __outBuf__.readString();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        url_ = __outBuf__.readString();
            // A mismatch here throws after the first five fields have already been overwritten.
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)1)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        storageType_ = __outBuf__.readByte();
            // Extra fields beyond the sixth are skipped.
            for (int i = 6; i < param_total;i++) {
            __outBuf__.skipField();
        }
            }
}

/*
 * Describes one stored file, including its directory, server-side key, algorithm codes, size, MIME
 * type and storage type, and serializes it through PackBuffer. packData writes a count of 10 and
 * then ten tag-and-value pairs in names() order. unpackData requires at least ten fields, checks
 * each tag before reading, and skips any extras. size() must match what packData emits, so adding
 * a field means touching names(), size(), packData and unpackData, with the new field appended
 * after storageType_. YPUserShareFromInfo embeds an instance of this class as a nested record.
 */
package com.belrebex.protocol.yunpanstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
文件对象
*/
public class YPFileInfo implements Packable {
    /**
    文件ID
    */
    protected long id_;
    
    /**
    目录ID
    */
    protected long dirId_;
    
    /**
    名称
    */
    protected String name_;
    
    /**
    创建时间
    */
    protected long time_;
    
    /**
    文件对应的服务端key
    */
    protected String key_;
    
    /**
    加密算法
    */
    protected int encrypt_;
    
    /**
    压缩算法
    */
    protected int compress_;
    
    /**
    文件大小,单位字节
    */
    protected long fileSize_;
    
    /**
    mime类型
    */
    protected String mimeType_;
    
    /**
    存储类型
    */
    protected byte storageType_;
    

    /**
     * Lists the ten names in the exact order the fields are packed, as a fresh list on each call.
     */
    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(10);
        ret.add("id");
        ret.add("dirId");
        ret.add("name");
        ret.add("time");
        ret.add("key");
        ret.add("encrypt");
        ret.add("compress");
        ret.add("fileSize");
        ret.add("mimeType");
        ret.add("storageType");
        return ret;
    }
    
    public long getId() {
        return id_;
    }
    
    public void setId(long value) {
        id_ = value;
    }
    
    public long getDirId() {
        return dirId_;
    }
    
    public void setDirId(long value) {
        dirId_ = value;
    }
    
    public String getName() {
        return name_;
    }
    
    public void setName(String value) {
        name_ = value;
    }
    
    public long getTime() {
        return time_;
    }
    
    public void setTime(long value) {
        time_ = value;
    }
    
    public String getKey() {
        return key_;
    }
    
    public void setKey(String value) {
        key_ = value;
    }
    
    public short getEncrypt() {
        return (short)encrypt_;
    }
    
    /**
     * Stores the short as an unsigned value, so (short)-2 becomes 65534, which is what writeInt
     * sends; getEncrypt casts it back to -2.
     */
    public void setEncrypt(short value) {
        encrypt_ = value & 0xffff;
    }
    
    public short getCompress() {
        return (short)compress_;
    }
    
    public void setCompress(short value) {
        compress_ = value & 0xffff;
    }
    
    public long getFileSize() {
        return fileSize_;
    }
    
    public void setFileSize(long value) {
        fileSize_ = value;
    }
    
    public String getMimeType() {
        return mimeType_;
    }
    
    public void setMimeType(String value) {
        mimeType_ = value;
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
        // 12 = 1 count byte + 10 tag bytes + the 1 byte of storageType_, which is why storageType_
        // has no sizeOf line below.
        __len__ += 12;
        __len__ += PackBuffer.sizeOfLong(id_);
        __len__ += PackBuffer.sizeOfLong(dirId_);
        __len__ += PackBuffer.sizeOfString(name_);
        __len__ += PackBuffer.sizeOfLong(time_);
        __len__ += PackBuffer.sizeOfString(key_);
        __len__ += PackBuffer.sizeOfInt(encrypt_);
        __len__ += PackBuffer.sizeOfInt(compress_);
        __len__ += PackBuffer.sizeOfLong(fileSize_);
        __len__ += PackBuffer.sizeOfString(mimeType_);
        return __len__;
    }

    @Override
    public void packData(PackBuffer __inBuf__) {
        // This count must equal the number of tag-and-value pairs written below; readers use it to
        // reject short records and to skip extra fields.
        __inBuf__.writeByte((byte)10);
        
        __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(id_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(dirId_);
                __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(name_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(time_);
                __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(key_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeInt(encrypt_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeInt(compress_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(fileSize_);
                __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(mimeType_);
                // Tag 1 marks the single-byte field, which is written raw with writeByte.
                __inBuf__.writeByte((byte)1);
        __inBuf__.writeByte(storageType_);
            }

    @Override
    public void unpackData(PackBuffer __outBuf__) throws PackException {
        byte param_total = __outBuf__.readByte();
        // Ten fields is the minimum; a shorter record throws code 3 with no field changed.
        if (param_total < 10 ) {
            throw new PackException(3 , "PACK_LENGTH_ERROR");
        }
        // Each check reads the next tag and compares its base type with what packData writes at
        // this position; on a mismatch it throws code 5, and the fields read so far keep their new
        // values.
        if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        id_ = __outBuf__.readLong();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        dirId_ = __outBuf__.readLong();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        name_ = __outBuf__.readString();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        time_ = __outBuf__.readLong();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        key_ = __outBuf__.readString();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        // The ints are read whole; the short getters keep only the low 16 bits.
        encrypt_ = __outBuf__.readInt();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        compress_ = __outBuf__.readInt();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        fileSize_ = __outBuf__.readLong();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        mimeType_ = __outBuf__.readString();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)1)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        storageType_ = __outBuf__.readByte();
            // Skips fields 11 and up so the buffer ends after this record. This matters when the
            // record is nested inside another one.
            for (int i = 10; i < param_total;i++) {
            __outBuf__.skipField();
        }
            }
}

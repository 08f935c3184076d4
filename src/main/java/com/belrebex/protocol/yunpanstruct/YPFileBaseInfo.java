/*
 * Holds the basic description of a file (name, size, MIME type and two algorithm codes) and packs
 * it into or out of a PackBuffer. The wire layout is a field count of 5 followed by five
 * tag-and-value pairs in names() order. size() must agree with packData byte for byte, and
 * unpackData must read the fields in the same order they are written. encrypt_ and compress_ are
 * stored as ints holding an unsigned 16-bit value, while their accessors expose them as short.
 */
package com.belrebex.protocol.yunpanstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
网盘文件基本信息对象
*/
public class YPFileBaseInfo implements Packable {
    /**
    名称
    */
    protected String name_;
    
    /**
    文件大小,单位字节
    */
    protected long fileSize_;
    
    /**
    mime类型
    */
    protected String mimeType_;
    
    /**
    加密算法
    */
    protected int encrypt_;
    
    /**
    压缩算法
    */
    protected int compress_;
    

    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(5);
        ret.add("name");
        ret.add("fileSize");
        ret.add("mimeType");
        ret.add("encrypt");
        ret.add("compress");
        return ret;
    }
    
    public String getName() {
        return name_;
    }
    
    public void setName(String value) {
        name_ = value;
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
    
    /**
     * Casts back to the low 16 bits, so a stored 65535 reads as -1; a larger int received through
     * unpackData is truncated the same way.
     */
    public short getEncrypt() {
        return (short)encrypt_;
    }
    
    /**
     * Masking keeps the stored int in the range 0..65535; setEncrypt((short)-1) stores 65535, and
     * that is the value writeInt puts on the wire.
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
    

    @Override
    public int size() {
        int __len__ = 0;
        // 6 is the count byte plus five tag bytes; the value sizes follow, with the two algorithm
        // codes sized as ints because packData writes them with writeInt.
        __len__ += 6;
        __len__ += PackBuffer.sizeOfString(name_);
        __len__ += PackBuffer.sizeOfLong(fileSize_);
        __len__ += PackBuffer.sizeOfString(mimeType_);
        __len__ += PackBuffer.sizeOfInt(encrypt_);
        __len__ += PackBuffer.sizeOfInt(compress_);
        return __len__;
    }

    @Override
    public void packData(PackBuffer __inBuf__) {
        __inBuf__.writeByte((byte)5);
        
        __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(name_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(fileSize_);
                __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(mimeType_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeInt(encrypt_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeInt(compress_);
            }

    @Override
    public void unpackData(PackBuffer __outBuf__) throws PackException {
        byte param_total = __outBuf__.readByte();
        // Fewer than five fields fails with code 3 before anything is assigned.
        if (param_total < 5 ) {
            throw new PackException(3 , "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        name_ = __outBuf__.readString();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        fileSize_ = __outBuf__.readLong();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        mimeType_ = __outBuf__.readString();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        // The int is read whole and not masked, so a sender value above 65535 stays in the field;
        // only getEncrypt truncates it.
        encrypt_ = __outBuf__.readInt();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        compress_ = __outBuf__.readInt();
            // Extra trailing fields are skipped, counting from index 5, so the read ends just past
            // this record.
            for (int i = 5; i < param_total;i++) {
            __outBuf__.skipField();
        }
            }
}

/*
 * Holds one directory record of four fields and converts it to and from a PackBuffer. packData
 * writes a field count of 4, then each field as a type tag byte followed by its value, in the
 * order names() lists them. unpackData reads the fields back in that same order and checks each
 * tag. size() predicts how many bytes packData will produce. Changing, reordering or adding a
 * field means updating names(), size(), packData and unpackData together, with new fields appended
 * after time_ so that readers expecting four fields can skip them.
 */
package com.belrebex.protocol.yunpanstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
目录对象
*/
public class YPDirInfo implements Packable {
    /**
    目录ID
    */
    protected long id_;
    
    /**
    父目录ID
    */
    protected long parentId_;
    
    /**
    名称
    */
    protected String name_;
    
    /**
    创建时间
    */
    protected long time_;
    

    /**
     * Builds a new list on each call, in wire order, so a caller may modify it without affecting
     * later calls.
     */
    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(4);
        ret.add("id");
        ret.add("parentId");
        ret.add("name");
        ret.add("time");
        return ret;
    }
    
    public long getId() {
        return id_;
    }
    
    public void setId(long value) {
        id_ = value;
    }
    
    public long getParentId() {
        return parentId_;
    }
    
    public void setParentId(long value) {
        parentId_ = value;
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
    

    @Override
    public int size() {
        int __len__ = 0;
        // 5 counts the field-count byte plus the four tag bytes that packData writes, one per
        // writeByte call; the value bytes come from the sizeOf calls below.
        __len__ += 5;
        __len__ += PackBuffer.sizeOfLong(id_);
        __len__ += PackBuffer.sizeOfLong(parentId_);
        __len__ += PackBuffer.sizeOfString(name_);
        __len__ += PackBuffer.sizeOfLong(time_);
        return __len__;
    }

    @Override
    public void packData(PackBuffer __inBuf__) {
        __inBuf__.writeByte((byte)4);
        
        __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(id_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(parentId_);
                __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(name_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(time_);
            }

    @Override
    public void unpackData(PackBuffer __outBuf__) throws PackException {
        // The count is whatever the sender wrote; fewer than 4 means a required field is missing,
        // and the read fails with code 3 before any field is touched.
        byte param_total = __outBuf__.readByte();
        if (param_total < 4 ) {
            throw new PackException(3 , "PACK_LENGTH_ERROR");
        }
        // Each tag must match the type this class writes for the field (2 before longs, 3 before
        // strings); a mismatch throws code 5, and the fields read before it keep their new values.
        if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        id_ = __outBuf__.readLong();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        parentId_ = __outBuf__.readLong();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        name_ = __outBuf__.readString();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        time_ = __outBuf__.readLong();
            // Fields beyond the four known ones are skipped, so the buffer is left just past this
            // whole record; a count of 6, for example, skips two fields.
            for (int i = 4; i < param_total;i++) {
            __outBuf__.skipField();
        }
            }
}

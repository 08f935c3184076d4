/*
 * Carries a user's uid and name as two strings. They are packed as a count of 2, then tag 3 plus a
 * string for each field in names() order, and read back the same way, with extra fields skipped.
 */
package com.belrebex.protocol.yunpanstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
分享用户对象
*/
public class YPShareUserInfo implements Packable {
    /**
    IMID
    */
    protected String uid_;
    
    /**
    名称
    */
    protected String name_;
    

    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(2);
        ret.add("uid");
        ret.add("name");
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
    

    @Override
    public int size() {
        int __len__ = 0;
        // 3 = count byte + two tag bytes; the string sizes come from sizeOfString.
        __len__ += 3;
        __len__ += PackBuffer.sizeOfString(uid_);
        __len__ += PackBuffer.sizeOfString(name_);
        return __len__;
    }

    @Override
    public void packData(PackBuffer __inBuf__) {
        __inBuf__.writeByte((byte)2);
        
        __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(uid_);
                __inBuf__.writeByte((byte)3);
        __inBuf__.writeString(name_);
            }

    @Override
    public void unpackData(PackBuffer __outBuf__) throws PackException {
        byte param_total = __outBuf__.readByte();
        if (param_total < 2 ) {
            throw new PackException(3 , "PACK_LENGTH_ERROR");
        }
        // Both fields carry tag 3, so only their position tells them apart: the first string is
        // taken as uid and the second as name.
        if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        uid_ = __outBuf__.readString();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)3)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        name_ = __outBuf__.readString();
            // A count above 2 means extra trailing fields, which are skipped to leave the buffer
            // after this record.
            for (int i = 2; i < param_total;i++) {
            __outBuf__.skipField();
        }
            }
}

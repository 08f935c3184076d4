/*
 * Encodes one group user record (user id and name, activation flag, nickname, gag flag) in the
 * packer's layout: a count byte saying how many fields follow, then a type byte before each value.
 * size predicts the byte count, packData writes the bytes, and unpackData reads them back. size
 * and packData both derive the count from the current values and leave out trailing fields that
 * still hold their defaults, so the two must change together or the predicted size will not match
 * the bytes written. unpackData accepts any count of 2 or more and skips fields past the fifth.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class GroupUser implements Packable {
    protected String userId_;
    protected String userName_;
    protected boolean isActivate_;
    protected String nickName_;
    protected boolean isGag_;

    public GroupUser() {
        isActivate_ = false;
        // The empty-string default matters because size and packData drop the nickname only when
        // it equals ""; a null nickname is still counted and written.
        nickName_ = "";
        isGag_ = false;
    }

    public static ArrayList<String> names() {
        ArrayList<String> l = new ArrayList<String>(5);
        l.add("userId");
        l.add("userName");
        l.add("isActivate");
        l.add("nickName");
        l.add("isGag");
        return l;
    }

    public String getUserId() {
        return userId_;
    }

    public void setUserId(String value) {
        userId_ = value;
    }

    public String getUserName() {
        return userName_;
    }

    public void setUserName(String value) {
        userName_ = value;
    }

    public boolean getIsActivate() {
        return isActivate_;
    }

    public void setIsActivate(boolean value) {
        isActivate_ = value;
    }

    public String getNickName() {
        return nickName_;
    }

    public void setNickName(String value) {
        nickName_ = value;
    }

    public boolean getIsGag() {
        return isGag_;
    }

    public void setIsGag(boolean value) {
        isGag_ = value;
    }

    @Override
    public int size() {
        // Count of fields to write is 5 when isGag_ is true. Otherwise it is 4, drops to 3 if
        // nickName_ is exactly "", and drops to 2 if isActivate_ is also false. For example,
        // isGag_ false, nickName_ "" and isActivate_ true give 3, so only userId, userName and
        // isActivate are encoded. A null nickName_ does not equal "" and keeps the count at 4.
        byte __order = 5;
        if (isGag_ == false) {
            __order = 4;
            if ("".equals(nickName_)) {
                __order -= 1;
                if (isActivate_ == false) {
                    __order -= 1;
                }
            }
        }

        // Three bytes are the count byte plus the type bytes of userId and userName, which are
        // written whatever the count.
        int len = 3;
        len += PackBuffer.stringSize(userId_);
        len += PackBuffer.stringSize(userName_);

      
        if (__order != 2) {
            // The isActivate field is counted as its type byte plus one byte for the boolean
            // value.
            len += 2;
          
            if (__order != 3) {
                len += 1;              
                len += PackBuffer.stringSize(nickName_);
             
                if (__order != 4) {
                    len += 2;                 
                }
            }
        }

        return len;
    }

    @Override
    public void packData(PackBuffer __pack_buffer) {
        byte __order = 5;
        if (isGag_ == false) {
            __order = 4;
            if ("".equals(nickName_)) {
                __order -= 1;
                if (isActivate_ == false) {
                    __order -= 1;
                }
            }
        }

        // The count goes first so unpackData knows how many fields to read.
        __pack_buffer.packByte(__order);

        __pack_buffer.packByte((byte) 3);    
        __pack_buffer.packString(userId_);

        __pack_buffer.packByte((byte) 3);      
        __pack_buffer.packString(userName_);
       
        if (__order != 2) {
            __pack_buffer.packByte( (byte) 1 );
            __pack_buffer.packBoolean(isActivate_);         
            if (__order != 3) {
                __pack_buffer.packByte((byte) 3);
                __pack_buffer.packString(nickName_);
                if (__order != 4) {
                    __pack_buffer.packByte( (byte) 1 );
                    __pack_buffer.packBoolean(isGag_);
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer __pack_buffer) throws PackException {
        // userId and userName are required, so a count below 2 fails with PACK_LENGTH_ERROR before
        // anything is read.
        byte __order = __pack_buffer.unpackByte();
        if (__order < 2) {
            throw new PackException(3,
                    "PACK_LENGTH_ERROR");
        }

        {
            if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
                    (byte) 3)) {
                userId_ = __pack_buffer.unpackString();
            } else {
                throw new PackException(
                        5,
                        "PACK_TYPEMATCH_ERROR");
            }
        }

        {
            if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
                    (byte) 3)) {
                userName_ = __pack_buffer.unpackString();
            } else {
                throw new PackException(
                        5,
                        "PACK_TYPEMATCH_ERROR");
            }
        }

        // Optional fields are read only when the count covers them. Any field not sent keeps the
        // value the object already held, so unpacking into a reused object does not restore the
        // constructor defaults.
        if (__order >= 3) {
            {
            if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
                    (byte) 1)) {
                isActivate_ = __pack_buffer.unpackBoolean();
            } else {
                throw new PackException(
                        5,
                        "PACK_TYPEMATCH_ERROR");
            }
            }

        if (__order >= 4) {
            {
            if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
                    (byte) 3)) {
                nickName_ = __pack_buffer.unpackString();
            } else {
                throw new PackException(
                        5,
                        "PACK_TYPEMATCH_ERROR");
            }
            }
        if (__order >= 5) {
            {
            if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
                    (byte) 1)) {
                isGag_ = __pack_buffer.unpackBoolean();
            } else {
                throw new PackException(
                        5,
                        "PACK_TYPEMATCH_ERROR");
            }
            }
         
        }
        }
        }
       

        /**
         * 跳过其他数据
         */
        for (int i = 5; i < __order; i++) {
            // Fields past the fifth are unknown to this class and are skipped one at a time; for
            // example, a count of 7 skips two.
            __pack_buffer.skipField(); 
        }
    }

}

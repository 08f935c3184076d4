/*
 * Serializes a user entry (uid, name and status) to and from a PackBuffer as a count byte followed
 * by tagged fields. The two strings are always written, but status is written only when non-zero.
 * So size() and packData() both lower the count from 3 to 2 for a zero status, and unpackData()
 * restores zero when the count is 2.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

// VoteUser 投票用户. 

public class VoteUser implements Packable {

        // uid 用户id. 
    protected String uid_;
        // name 用户名. 
    protected String name_;
        // status 投票状态. 
    protected int status_ = 0;
    public VoteUser() {
    }


    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(3);
        ret.add("uid");
        ret.add("name");
        ret.add("status");
        return ret;
    }

    public String getUid()  {
        return this.uid_;
    }

    public void setUid(String value) {
        this.uid_ = value;
    }

    public String getName()  {
        return this.name_;
    }

    public void setName(String value) {
        this.name_ = value;
    }

    public int getStatus()  {
        return this.status_;
    }

    public void setStatus(int value) {
        this.status_ = value;
    }

    public int size() {
        // Example: status 0 gives count 2 and a size of 3 bytes (count byte and two tags) plus the
        // two strings; status 5 adds one tag byte and the int's size.
        byte fldCnt = (byte)3;
        if(status_ == 0) {
            fldCnt -- ;
        } // end if
        int _ret_ = 0;
        _ret_ += 3;
        _ret_ += PackBuffer.sizeOfString(uid_);
        _ret_ += PackBuffer.sizeOfString(name_);
        if(fldCnt == 2) return _ret_;
        _ret_ += 1;
        _ret_ += PackBuffer.sizeOfInt(status_);
        return _ret_;
    }

    public void packData(final PackBuffer packBuffer_) {
        byte fldCnt = (byte)3;
        if(status_ == 0) {
            fldCnt -- ;
        } // end if

        // Must equal the count computed in size(), since the reader uses it to decide whether
        // status follows.
        packBuffer_.writeByte((byte)fldCnt);  //total field count

        packBuffer_.writeByte((byte) 3);
        packBuffer_.writeString(uid_);
        packBuffer_.writeByte((byte) 3);
        packBuffer_.writeString(name_);
        if(fldCnt == 2) return;
        packBuffer_.writeByte((byte) 2);
        packBuffer_.writeInt(status_);
    }

    public void unpackData(final PackBuffer packBuffer_) throws PackException {
        byte fieldCount_ = packBuffer_.readByte();
        // Two is the minimum because uid and name are always present.
        if (fieldCount_ < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        uid_ = packBuffer_.readString();
        if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        name_ = packBuffer_.readString();
        // When status is absent, status_ is reset to its default of 0.
        if (fieldCount_ < 3) {
            status_ = 0;
            return;
        }
        if(!PackBuffer.matchType(packBuffer_.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        status_ = packBuffer_.readInt();
        // Any fields after the third are skipped, so the buffer ends positioned after this object.
        for(int i = 3; i < fieldCount_; i ++) {
            packBuffer_.skipField();
        }
    }



}

/*
 * Packable holding three strings returned by the phone login call: mobile, token and errMsg. The
 * layout is a count byte of 3 followed by each string behind its type tag. size(), packData and
 * unpackData all follow that same order, so adding a field means changing all three together with
 * names(). Extra trailing fields are skipped on read.
 */
package com.belrebex.protocol.cmcc4glogin;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class LoginResponseCmcc4G implements Packable {
    static public ArrayList<String> names() {
        ArrayList<String> _names = new ArrayList<String>(3);
        _names.add("mobile");
        _names.add("token");
        _names.add("errMsg");
        return _names;
    }

    public String getMobile() {
        return mobile_;
    }

    public void setMobile(String mobile__) {
        mobile_ = mobile__;
    }

    protected String mobile_;
    public String getToken() {
        return token_;
    }

    public void setToken(String token__) {
        token_ = token__;
    }

    protected String token_;
    public String getErrMsg() {
        return errMsg_;
    }

    public void setErrMsg(String errMsg__) {
        errMsg_ = errMsg__;
    }

    protected String errMsg_;
    @Override
    public int size() {
        // 4 is the count byte plus the three tag bytes, added to the encoded size of each string.
        return 4 + PackBuffer.stringSize(mobile_) + PackBuffer.stringSize(token_) + PackBuffer.stringSize(errMsg_);
    }

    @Override
    public void packData(PackBuffer pk) {
        pk.putByte((byte) 3);
        pk.putByte((byte) 3);
        pk.putString(mobile_);
        pk.putByte((byte) 3);
        pk.putString(token_);
        pk.putByte((byte) 3);
        pk.putString(errMsg_);
    }

    @Override
    public void unpackData(PackBuffer pk) throws PackException {
        // A count below three fails with code 3; after that, each tag must match before its string
        // is read, and a mismatch throws code 5 with the earlier fields already set.
        byte size = pk.getByte();
        if (size < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (!PackBuffer.matchType(pk.getHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mobile_ = pk.getString();

        if (!PackBuffer.matchType(pk.getHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        token_ = pk.getString();

        if (!PackBuffer.matchType(pk.getHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        errMsg_ = pk.getString();

        // skip fields added by newer protocol versions
        for (; size > 3; --size) {
            // With a count of 5, two unknown trailing fields are skipped, so the buffer ends up
            // just after this struct.
            pk.skipField();
        }
    }
}

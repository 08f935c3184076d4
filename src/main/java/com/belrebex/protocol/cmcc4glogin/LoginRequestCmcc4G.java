/*
 * Packable pair of strings, token and passId, sent as the first argument of the phone login call.
 * packData writes a count byte of 2 and then each string behind its type tag, and size() returns
 * that exact byte total. unpackData reads the same layout and skips any extra trailing fields.
 */
package com.belrebex.protocol.cmcc4glogin;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class LoginRequestCmcc4G implements Packable {
    static public ArrayList<String> names() {
        ArrayList<String> _names = new ArrayList<String>(2);
        _names.add("token");
        _names.add("passId");
        return _names;
    }

    public String getToken() {
        return token_;
    }

    public void setToken(String token__) {
        token_ = token__;
    }

    protected String token_;
    public String getPassId() {
        return passId_;
    }

    public void setPassId(String passId__) {
        passId_ = passId__;
    }

    protected String passId_;
    @Override
    public int size() {
        // 3 is the count byte plus the two tag bytes, added to the encoded size of each string.
        return 3 + PackBuffer.stringSize(token_) + PackBuffer.stringSize(passId_);
    }

    @Override
    public void packData(PackBuffer pk) {
        pk.putByte((byte) 2);
        pk.putByte((byte) 3);
        pk.putString(token_);
        pk.putByte((byte) 3);
        pk.putString(passId_);
    }

    @Override
    public void unpackData(PackBuffer pk) throws PackException {
        // A count below 2 fails with code 3; a larger count is accepted and the extra fields are
        // skipped after passId.
        byte size = pk.getByte();
        if (size < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (!PackBuffer.matchType(pk.getHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        token_ = pk.getString();

        if (!PackBuffer.matchType(pk.getHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // A wrong tag on either field throws code 5, and token_ may already be overwritten by
        // then.
        passId_ = pk.getString();

        // skip fields added by newer protocol versions
        for (; size > 2; --size) {
            pk.skipField();
        }
    }
}

/*
 * Converts a user reference to and from a PackBuffer as exactly two tagged string fields, uid_
 * then name_, with no optional fields. size() must match packData(): three fixed bytes for the
 * count and the two tags, plus the two string sizes.
 */
package com.belrebex.protocol.commentstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class CommentUser implements Packable {
    protected String uid_;
    protected String name_;

    /**
     * Return names of data members in the same order as the pack/unpack.
     */
    public static ArrayList<String> names() {
        ArrayList<String> _ret_ = new ArrayList<String>(2);
        _ret_.add("uid");
        _ret_.add("name");
        return _ret_;
    }
    // 获取uid
    public String getUid() {
        return uid_;
    }
    // 设置uid
    public void setUid(String uid) {
        this.uid_ = uid;
    }
    // 获取name
    public String getName() {
        return name_;
    }
    // 设置name
    public void setName(String name) {
        this.name_ = name;
    }

    @Override
    public int size() {
        return 3
        + PackBuffer.getStringSize(uid_)
        + PackBuffer.getStringSize(name_);
    }

    @Override
    public void packData(PackBuffer _binary_) {
        // The leading 2 is the field count, not a tag, and each string then follows its own tag
        // byte 3.
        byte _mc_ = 2;
        _binary_.putByte(_mc_);
        _mc_ = 3;
        _binary_.putByte(_mc_);
        _binary_.putString(uid_);//uid
        _mc_ = 3;
        _binary_.putByte(_mc_);
        _binary_.putString(name_);//name
    }

    @Override
    public void unpackData(PackBuffer _binary_) throws PackException {
        byte _size_ = _binary_.getByte();
        // Both fields are mandatory, so a count below two fails. Any fields beyond two are skipped
        // after both strings are read.
        if (_size_ < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = _binary_.getString();
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = _binary_.getString();
        if (_size_ > 2) {
            int i = 2;
            for (; i < _size_; i++) {
                _binary_.skipField();
            }
        }
    }
}

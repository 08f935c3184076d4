/*
 * Converts an optional addressee with two string fields to and from a PackBuffer, omitting
 * trailing empty strings so an all-empty value costs only its count byte. size(), packData() and
 * unpackData() all follow the same trailing-field rule.
 */
package com.belrebex.protocol.commentstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class CommentToUser implements Packable {
    protected String uid_ = "";
    protected String name_ = "";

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
        byte _fields_ = 2;
        // The count starts at 2, drops to 1 when name_ equals "", and drops to 0 when uid_ is also
        // "". A non-empty name_ keeps both fields even if uid_ is "". A null string does not equal
        // "", so it counts as present.
        if ("".equals(name_)) {
            _fields_ = 1;
            if ("".equals(uid_)) {
                _fields_ = 0;
            }
        }
        // One byte holds the count, then each written field adds one tag byte plus its string
        // size.
        int _size_ = 1;
        if (_fields_ != 0) {
            _size_ += 1;
            _size_ += PackBuffer.getStringSize(uid_);
            if (_fields_ != 1) {
                _size_ += 1;
                _size_ += PackBuffer.getStringSize(name_);
            }
        }
        return _size_;
    }

    @Override
    public void packData(PackBuffer _binary_) {
        byte _fields_ = 2;
        if ("".equals(name_)) {
            _fields_ = 1;
            if ("".equals(uid_)) {
                _fields_ = 0;
            }
        }
        _binary_.putByte(_fields_);
        if (_fields_ != 0) {
            byte _mc_ = 3;
            _binary_.putByte(_mc_);
            _binary_.putString(uid_);//uid
            if (_fields_ != 1) {
                _mc_ = 3;
                _binary_.putByte(_mc_);
                _binary_.putString(name_);//name
            }
        }
    }

    @Override
    public void unpackData(PackBuffer _binary_) throws PackException {
        byte _size_ = _binary_.getByte();
        // Each field is read only when the count covers it. Fields not sent keep their current
        // values rather than being reset to "".
        if (_size_ > 0) {
            if (!PackBuffer.matchType(_binary_.getField().type, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            uid_ = _binary_.getString();
            if (_size_ > 1) {
                if (!PackBuffer.matchType(_binary_.getField().type, (byte) 3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                name_ = _binary_.getString();
            }
        }
        // Fields beyond the two known ones are skipped.
        if (_size_ > 2) {
            int i = 2;
            for (; i < _size_; i++) {
                _binary_.skipField();
            }
        }
    }
}

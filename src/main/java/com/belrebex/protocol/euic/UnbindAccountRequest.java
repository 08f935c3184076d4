/*
 * Packs a pay type, a code and a key through PackBuffer as one int field and two string fields.
 * packData, size and unpackData all use the order payType, code, key, and names() reports the same
 * order.
 */
package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 将第三方账户与uid解绑
 */
public class UnbindAccountRequest implements Packable {

    protected int payType_;
    protected String code_;
    protected String key_;

    public UnbindAccountRequest() {
    }

    public static ArrayList<String> names() {
        ArrayList<String> _return = new ArrayList<String>(3);
        _return.add("payType");
        _return.add("code");
        _return.add("key");
        return _return;
    }

    public int getPayType() {
        return payType_;
    }

    public void setPayType(int payType) {
        this.payType_ = payType;
    }

    public String getCode() {
        return code_;
    }

    public void setCode(String code) {
        this.code_ = code;
    }

    public String getKey() {
        return key_;
    }

    public void setKey(String key) {
        this.key_ = key;
    }

    @Override
    public int size() {
        // 4 is the count byte plus three type tags; adding a field raises it by one.
        return 4 + PackBuffer.sizeInt(payType_)
               + PackBuffer.sizeString(code_)
               + PackBuffer.sizeString(key_);
    }

    @Override
    public void packData(PackBuffer _pack_buffer) {
        // The count byte 3 is followed by tag 2 for payType_ and tag 3 for each string.
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putInt(payType_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(code_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(key_);
    }

    @Override
    public void unpackData(PackBuffer _pack_buffer) throws PackException {
        int _temp_struct_fields_ = 3;
        int _i = 0;
        // Fewer than 3 declared fields throws error 3. Any more are passed over by the skip loop
        // after key_ is read.
        int _pack_buffer_len_ = _pack_buffer.getByte();
        if (_pack_buffer_len_ < _temp_struct_fields_) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            payType_ = _pack_buffer.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            code_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // code_ and key_ share tag 3, so swapping their order on one side would pass the type
        // check and quietly exchange the two values.
        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            key_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // skip any extra fields
        for (_i = _temp_struct_fields_; _i < _pack_buffer_len_; _i++) {
            _pack_buffer.skipField();
        }
    }
}

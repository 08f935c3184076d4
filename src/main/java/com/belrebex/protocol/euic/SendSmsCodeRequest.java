/*
 * Packs a code type and a key through PackBuffer as an int field and a string field in that order,
 * under the count byte 2, and reads them back with a count check and per-field type checks.
 */
package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 获取短信请求
 */
public class SendSmsCodeRequest implements Packable {

    protected int codeType_;
    protected String key_;

    public SendSmsCodeRequest() {
    }

    public static ArrayList<String> names() {
        ArrayList<String> _return = new ArrayList<String>(2);
        _return.add("codeType");
        _return.add("key");
        return _return;
    }

    public int getCodeType() {
        return codeType_;
    }

    public void setCodeType(int codeType) {
        this.codeType_ = codeType;
    }

    public String getKey() {
        return key_;
    }

    public void setKey(String key) {
        this.key_ = key;
    }

    @Override
    public int size() {
        // 3 is the count byte plus one type tag per field.
        return 3 + PackBuffer.sizeInt(codeType_)
               + PackBuffer.sizeString(key_);
    }

    @Override
    public void packData(PackBuffer _pack_buffer) {
        // The order codeType then key must match unpackData and names(); reordering it changes the
        // wire layout.
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putInt(codeType_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(key_);
    }

    @Override
    public void unpackData(PackBuffer _pack_buffer) throws PackException {
        int _temp_struct_fields_ = 2;
        int _i = 0;
        // Counts above 2 are accepted and the surplus is skipped at the end; a count below 2
        // throws error 3.
        int _pack_buffer_len_ = _pack_buffer.getByte();
        if (_pack_buffer_len_ < _temp_struct_fields_) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // Tag 2 is read as an int for codeType_, matching putInt on the writing side.
        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            codeType_ = _pack_buffer.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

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

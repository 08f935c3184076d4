/*
 * Packs a boolean flag, a long code and a string message as three tagged fields in that order, and
 * reads them back with a count check and a type check per field. size, packData and unpackData
 * share this field order, and names() reports it.
 */
package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Response implements Packable {

    protected boolean success_;
    protected long code_;
    protected String message_;

    public Response() {
    }

    public static ArrayList<String> names() {
        ArrayList<String> _return = new ArrayList<String>(3);
        _return.add("success");
        _return.add("code");
        _return.add("message");
        return _return;
    }

    public boolean getSuccess() {
        return success_;
    }

    public void setSuccess(boolean success) {
        this.success_ = success;
    }

    public long getCode() {
        return code_;
    }

    public void setCode(long code) {
        this.code_ = code;
    }

    public String getMessage() {
        return message_;
    }

    public void setMessage(String message) {
        this.message_ = message;
    }

    @Override
    public int size() {
        // 5 covers the count byte and three type tags, plus one more for success_, which gets no
        // sizer call of its own. Only code_ and message_ go through the sizers.
        return 5 + PackBuffer.sizeLong(code_)
               + PackBuffer.sizeString(message_);
    }

    @Override
    public void packData(PackBuffer _pack_buffer) {
        // The count byte is 3, followed by tag 1 for the boolean, tag 2 for the long code and tag
        // 3 for the string message.
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putByte((byte) 1);
        _pack_buffer.putBoolean(success_);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putLong(code_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(message_);
    }

    @Override
    public void unpackData(PackBuffer _pack_buffer) throws PackException {
        int _temp_struct_fields_ = 3;
        int _i = 0;
        // A count below 3 throws error 3. A count above 3 is accepted, and the extra fields are
        // skipped once message_ has been read.
        int _pack_buffer_len_ = _pack_buffer.getByte();
        if (_pack_buffer_len_ < _temp_struct_fields_) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 1)) {
            // Fields are decoded in place, so a type mismatch on a later field leaves success_
            // already changed.
            success_ = _pack_buffer.getBoolean();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            code_ = _pack_buffer.getLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            message_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // skip any extra fields
        for (_i = _temp_struct_fields_; _i < _pack_buffer_len_; _i++) {
            _pack_buffer.skipField();
        }
    }
}

/*
 * Packs a pay type and a result string through PackBuffer as two tagged fields, int then string.
 * unpackData reads them back in that order and skips any fields a sender appends after them.
 */
package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SendRedEnvelopesThirdResponseCheckRequest implements Packable {

    protected int payType_;
    protected String result_;

    public SendRedEnvelopesThirdResponseCheckRequest() {
    }

    public static ArrayList<String> names() {
        ArrayList<String> _return = new ArrayList<String>(2);
        _return.add("payType");
        _return.add("result");
        return _return;
    }

    public int getPayType() {
        return payType_;
    }

    public void setPayType(int payType) {
        this.payType_ = payType;
    }

    public String getResult() {
        return result_;
    }

    public void setResult(String result) {
        this.result_ = result;
    }

    @Override
    public int size() {
        // 3 is the count byte plus the two type tags; the sizers add the int and string values.
        return 3 + PackBuffer.sizeInt(payType_)
               + PackBuffer.sizeString(result_);
    }

    @Override
    public void packData(PackBuffer _pack_buffer) {
        // The count byte is 2, then tag 2 with the int and tag 3 with the string; names() lists
        // the same two names in this order.
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putInt(payType_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(result_);
    }

    @Override
    public void unpackData(PackBuffer _pack_buffer) throws PackException {
        int _temp_struct_fields_ = 2;
        int _i = 0;
        // A count of 0 or 1 throws error 3 before anything is read. A wrong tag on the second
        // field throws error 5 after payType_ has already been replaced.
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
            result_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // skip any extra fields
        for (_i = _temp_struct_fields_; _i < _pack_buffer_len_; _i++) {
            _pack_buffer.skipField();
        }
    }
}

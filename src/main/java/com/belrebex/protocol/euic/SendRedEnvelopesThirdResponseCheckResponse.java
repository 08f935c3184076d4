/*
 * Packs a pay type together with a nested QueryDetailResponse, as an int field followed by a
 * struct field under tag 6 whose bytes the nested object writes and reads itself. The outer size
 * adds result_.size(), so the total is correct only while the nested size matches what the nested
 * packData writes.
 */
package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SendRedEnvelopesThirdResponseCheckResponse implements Packable {

    protected int payType_;
    /**
     * Starts non-null, so a new instance can be sized or packed without setting result first.
     */
    protected QueryDetailResponse result_ = new QueryDetailResponse();

    public SendRedEnvelopesThirdResponseCheckResponse() {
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

    public QueryDetailResponse getResult() {
        return result_;
    }

    public void setResult(QueryDetailResponse result) {
        this.result_ = result;
    }

    @Override
    public int size() {
        return 3 + PackBuffer.sizeInt(payType_)
               + result_.size();
    }

    @Override
    public void packData(PackBuffer _pack_buffer) {
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putInt(payType_);
        _pack_buffer.putByte((byte) 6);
        // The nested struct's bytes come from its own packData right after tag 6; no length is
        // recorded here.
        result_.packData(_pack_buffer);
    }

    @Override
    public void unpackData(PackBuffer _pack_buffer) throws PackException {
        int _temp_struct_fields_ = 2;
        int _i = 0;
        int _pack_buffer_len_ = _pack_buffer.getByte();
        if (_pack_buffer_len_ < _temp_struct_fields_) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            payType_ = _pack_buffer.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 6)) {
            // Decodes into the existing result_ object and creates a new one only when a caller
            // has set it to null, so a reused instance keeps the same nested object.
            if (result_ == null) {
                result_ = new QueryDetailResponse();
            }
            result_.unpackData(_pack_buffer);
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // skip any extra fields
        for (_i = _temp_struct_fields_; _i < _pack_buffer_len_; _i++) {
            _pack_buffer.skipField();
        }
    }
}

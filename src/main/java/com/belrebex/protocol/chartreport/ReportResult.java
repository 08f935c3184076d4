/*
 * Carries a message string and a boolean flag through the tagged pack format. packData writes
 * count 2, then tag 3 and the string, then tag 1 and the boolean. unpackData checks both tags in
 * that order, reads the values and consumes any further fields. size() counts the same layout: one
 * count byte, the string field, and two bytes for the boolean field.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

public class ReportResult implements Packable{

    protected String  errorMsg_;
    protected boolean success_;

    public ReportResult() {}

    public static java.util.ArrayList<String> names() {
        java.util.ArrayList<String> fields = new java.util.ArrayList<String>(2);
        fields.add("errorMsg");
        fields.add("success");
        return fields;
    }

    public String getErrorMsg() {
        return errorMsg_;
    }

    public void setErrorMsg(String _v_) {
        this.errorMsg_ = _v_;
    }


    public boolean getSuccess() {
        return success_;
    }

    public void setSuccess(boolean _v_) {
        this.success_ = _v_;
    }


    public int size() {
        int _s_ = 1;
        _s_ += 1 + PackBuffer.sizeOf(errorMsg_);
        // Counts the boolean field as two bytes, one for its tag and one for its value.
        _s_ += 2;
        return _s_;
    }

    public void packData(PackBuffer _b_) {
        // field count, then each field's type tag and value
        _b_.writeByte((byte)2);
        _b_.writeByte((byte)3);
        _b_.writeString(errorMsg_);
        _b_.writeByte((byte)1);
        _b_.writeBoolean(success_);
    }

    public void unpackData(PackBuffer _b_) throws PackException {
        byte _fc_ = _b_.readByte();
        // Both fields are read unconditionally, so a count below 2 is rejected before any field is
        // read.
        if (_fc_ < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.errorMsg_ = _b_.readString();
        // Tag 1 is the one packData writes before writeBoolean, pairing it with readBoolean here.
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.success_ = _b_.readBoolean();
        // Consumes fields a sender appended after the two known ones.
        for (int i = 2; i < _fc_; ++i) {
            _b_.skipField();
        }
    }
}

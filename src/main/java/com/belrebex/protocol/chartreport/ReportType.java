/*
 * Pairs an int id with a string name, packed as count 2, then tag 2 and the int, then tag 3 and
 * the string. ReportDept packs and unpacks these as list elements. Its unpackData therefore relies
 * on this unpackData to consume exactly one element's fields, extras included, before reading the
 * next.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

public class ReportType implements Packable{

    protected int  typeId_;
    protected String  typeName_;

    public ReportType() {}

    public static java.util.ArrayList<String> names() {
        java.util.ArrayList<String> fields = new java.util.ArrayList<String>(2);
        fields.add("typeId");
        fields.add("typeName");
        return fields;
    }

    public int getTypeId() {
        return typeId_;
    }

    public void setTypeId(int _v_) {
        this.typeId_ = _v_;
    }


    public String getTypeName() {
        return typeName_;
    }

    public void setTypeName(String _v_) {
        this.typeName_ = _v_;
    }


    public int size() {
        // One byte for the field count, then a tag byte plus the encoded value length for each of
        // the two fields.
        int _s_ = 1;
        _s_ += 1 + PackBuffer.sizeOf(typeId_);
        _s_ += 1 + PackBuffer.sizeOf(typeName_);
        return _s_;
    }

    public void packData(PackBuffer _b_) {
        // field count, then each field's type tag and value
        _b_.writeByte((byte)2);
        _b_.writeByte((byte)2);
        _b_.writeInt(typeId_);
        _b_.writeByte((byte)3);
        _b_.writeString(typeName_);
    }

    public void unpackData(PackBuffer _b_) throws PackException {
        byte _fc_ = _b_.readByte();
        // A count below 2 means a required field is absent, so unpacking stops with PackException
        // instead of reading on into the next element.
        if (_fc_ < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.typeId_ = _b_.readInt();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.typeName_ = _b_.readString();
        // Consuming extra fields here keeps the buffer positioned on the next element when this is
        // read inside a list.
        for (int i = 2; i < _fc_; ++i) {
            _b_.skipField();
        }
    }
}

/*
 * Holds a code string and an int pay type, and converts them to and from a PackBuffer. packData
 * writes a field count of 2, then each field preceded by a one-byte tag: 3 before the string and 2
 * before the int. size adds up the same bytes. unpackData reads the fields back in the same order
 * and throws if the count is too small or a tag does not match.
 */
package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class BindAccountRequest implements Packable
{
    protected String code_;
    protected int payType_;

    public BindAccountRequest() {
    }
    /**
     * Field names in wire order, code first and payType second, matching packData and unpackData.
     */
    public static ArrayList<String> names(){
        ArrayList<String> names = new ArrayList<String>(2);
        names.add("code");
        names.add("payType");
        return names;
    }
    public String getCode() {
        return code_;
    }

    public void setCode(String code_) {
        this.code_ = code_;
    }

    public int getPayType() {
        return payType_;
    }

    public void setPayType(int payType_) {
        this.payType_ = payType_;
    }

    /**
     * Mirrors packData: one byte for the count plus, per field, one tag byte and the packed size
     * of the value, so any change to packData must be repeated here.
     */
    public int size() {
        int _size = 0;
        _size += 1;
        _size += 1;
        _size += PackBuffer.stringSize(code_);
        _size += 1;
        _size += PackBuffer.intSize(payType_);

        return _size;
    }

    public void packData(PackBuffer packBuffer) {
        packBuffer.putByte((byte)2);
        packBuffer.putByte((byte)3);
        packBuffer.putString(code_);
        packBuffer.putByte((byte)2);
        packBuffer.putInt(payType_);
    }

    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte _limit = packBuffer.getByte();
        // A count below 2 means a required field is absent, so decoding fails with error code 3
        // before anything is read.
        if (_limit < 2)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        code_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        payType_ = packBuffer.getInt();

        // A count above 2 is accepted and the extra fields are skipped one by one, so a message
        // with more fields than this class knows still decodes.
        for (int _iter = 2; _iter < _limit; ++_iter)
            packBuffer.skipField();
    }
}

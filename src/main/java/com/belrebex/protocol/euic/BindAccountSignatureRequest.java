/*
 * Carries a single int pay type and packs it as a field count of 1, a tag byte 2 and the int;
 * unpackData reads that layout back and size counts the same bytes.
 */
package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class BindAccountSignatureRequest implements Packable
{
    protected int payType_;

    public BindAccountSignatureRequest() {
    }
    public static ArrayList<String> names(){
        ArrayList<String> names = new ArrayList<String>(1);
        names.add("payType");
        return names;
    }
    public int getPayType() {
        return payType_;
    }

    public void setPayType(int payType_) {
        this.payType_ = payType_;
    }

    /**
     * Count byte plus tag byte plus the packed int, i.e. 2 + PackBuffer.intSize(payType_).
     */
    public int size() {
        int _size = 0;
        _size += 1;
        _size += 1;
        _size += PackBuffer.intSize(payType_);

        return _size;
    }

    public void packData(PackBuffer packBuffer) {
        packBuffer.putByte((byte)1);
        packBuffer.putByte((byte)2);
        packBuffer.putInt(payType_);
    }

    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte _limit = packBuffer.getByte();
        // A count of zero means the required pay type is missing, so decoding fails with error
        // code 3.
        if (_limit < 1)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        payType_ = packBuffer.getInt();

        // Any fields after the first are read past and discarded.
        for (int _iter = 1; _iter < _limit; ++_iter)
            packBuffer.skipField();
    }
}

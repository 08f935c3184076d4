/*
 * Carries a message string and an int code, always packed as two fields with no trimming. size()
 * counts three bytes for the count byte and the two tags, plus the encoded string and int.
 * unpackData() needs at least two fields, reads the string and then the int with tag checks, and
 * skips any further fields.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ResultMsg implements Packable {
    /**
     * Has no default, so an unset message is passed to sizeString and putString as null.
     */
    protected String errMsg_;
    protected int code_;

    public ResultMsg() {
    }

    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList<>(2);
        list.add("errMsg");
        list.add("code");
        return list;
    }

    public String getErrMsg() {
        return this.errMsg_;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg_ = errMsg;
    }

    public int getCode() {
        return this.code_;
    }

    public void setCode(int code) {
        this.code_ = code;
    }

    @Override
    public int size() {
        return 3 + PackBuffer.sizeString(this.errMsg_) + PackBuffer.sizeInt(this.code_);
    }

    @Override
    public void packData(PackBuffer buffer) {
        buffer.putByte((byte)2);
        buffer.putByte((byte)3);
        buffer.putString(this.errMsg_);
        buffer.putByte((byte)2);
        buffer.putInt(this.code_);
    }

    @Override
    public void unpackData(PackBuffer buffer) throws PackException {
        byte fieldCount = buffer.getByte();
        // A count below two is rejected with code 3 because both fields are required.
        if (fieldCount < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        } else if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        } else {
            this.errMsg_ = buffer.getString();
            if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            } else {
                this.code_ = buffer.getInt();

                for(int i = 2; i < fieldCount; ++i) {
                    buffer.skipField();
                }

            }
        }
    }
}

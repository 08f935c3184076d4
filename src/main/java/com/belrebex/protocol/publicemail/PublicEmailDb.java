/*
 * Packable record of three strings and a boolean, packed with the same tagged layout
 * PublicEmailBackSrvClient uses for its setValue request. size() gives the exact byte count that
 * packData writes, and unpackData reads that layout back in the same field order. names() lists
 * the wire field names in pack order.
 */
package com.belrebex.protocol.publicemail;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class PublicEmailDb implements Packable {

    protected String strKey_;
    protected String strValue_;
    protected String strOperator_;
    protected boolean isUser_;

    /**
     * The order matches packData and unpackData; each call builds a new list.
     */
    public static ArrayList<String> names() {
        ArrayList<String> container = new ArrayList<String>(4);

        container.add("str_key");
        container.add("str_value");
        container.add("str_operator");
        container.add("is_user");

        return container;
    }

    public String getStrKey() {
        return strKey_;
    }

    public void setStrKey(String strKey) {
        this.strKey_ = strKey;
    }

    public String getStrValue() {
        return strValue_;
    }

    public void setStrValue(String strValue) {
        this.strValue_ = strValue;
    }

    public String getStrOperator() {
        return strOperator_;
    }

    public void setStrOperator(String strOperator) {
        this.strOperator_ = strOperator;
    }

    public boolean getIsUser() {
        return isUser_;
    }

    public void setIsUser(boolean isUser) {
        this.isUser_ = isUser;
    }
    /**
     * 6 covers the count byte, four tag bytes and one byte for the boolean; each string then adds
     * its packed size.
     */
    @Override
    public int size() {
        int capsize = 6;
        capsize += PackBuffer.getStringSize(strKey_);
        capsize += PackBuffer.getStringSize(strValue_);
        capsize += PackBuffer.getStringSize(strOperator_);

        return capsize;
    }

    @Override
    public void packData(PackBuffer os) {
        os.packByte((byte) 4);

        os.packByte((byte) 3);
        os.packString(strKey_);

        os.packByte((byte) 3);
        os.packString(strValue_);

        os.packByte((byte) 3);
        os.packString(strOperator_);

        os.packByte((byte) 1);
        os.packBool(isUser_);
    }

    /**
     * Needs at least four fields, in the order key, value, operator, flag. Fewer fields, or a tag
     * that does not match, throws PackException and leaves the fields decoded so far assigned.
     * Extra fields are skipped: with fld = 6 the loop tests 4 < 6 and 5 < 6, skipping two fields,
     * then stops at 6.
     */
    @Override
    public void unpackData(PackBuffer is) throws PackException {
        int _total_fld = 4;
        int fld = is.unpackByte();
        if (fld < _total_fld)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        if(!PackBuffer.matchType(is.unpackFieldType().baseType,(byte)3))
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        strKey_ = is.unpackString();

        if(!PackBuffer.matchType(is.unpackFieldType().baseType,(byte)3))
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        strValue_ = is.unpackString();

        if(!PackBuffer.matchType(is.unpackFieldType().baseType,(byte)3))
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        strOperator_ = is.unpackString();

        if(!PackBuffer.matchType(is.unpackFieldType().baseType,(byte)1))
            throw new PackException(5,"PACK_TYPEMATCH_ERROR");
        isUser_ = is.unpackBool();

        // skip trailing fields this version does not know
        if (fld > _total_fld) {
            int _temp_fld = _total_fld;
            while (_temp_fld++ < fld)
                is.skipField();
        }
    }
}

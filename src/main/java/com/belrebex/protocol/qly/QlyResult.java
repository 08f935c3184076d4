/*
 * Holds an operation outcome (a success flag, a numeric code and a message) and serializes it
 * through PackBuffer as a field count followed by each field's type byte and value. packData and
 * unpackData must keep the same field order, which names() also lists. unpackData checks the count
 * and each type, then skips any extra trailing fields.
 */
package com.belrebex.protocol.qly;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class QlyResult
    implements Packable
{
    protected boolean success_;
    protected long code_;
    protected String msg_;
    
    public static ArrayList<String> names()
    {
        ArrayList<String> list = new ArrayList<String>(3);
        list.add("success");
        list.add("code");
        list.add("msg");
        return list;
    }
    
    public boolean getSuccess()
    {
        return this.success_;
    }
    
    public void setSuccess(boolean value)
    {
        this.success_ = value;
    }
    
    public long getCode()
    {
        return this.code_;
    }
    
    public void setCode(long value)
    {
        this.code_ = value;
    }
    
    public String getMsg()
    {
        return this.msg_;
    }
    
    public void setMsg(String value)
    {
        this.msg_ = value;
    }
    
    @Override
    public int size()
    {
        // The count byte and three type bytes written with packByte account for four of the fixed
        // 5. The long and the string are sized by PackBuffer because their encoded length depends
        // on the value.
        int size = 5;

        size += PackBuffer.sizeOfLong(this.code_);
        size += PackBuffer.sizeOfString(this.msg_);

        return size;
    }
    
    @Override
    public void packData(PackBuffer buf)
    {
        // Leading byte is the field count that unpackData reads back as length.
        buf.packByte((byte)3);
        buf.packByte((byte)1);
        buf.packBool(this.success_);
        buf.packByte((byte)2);
        buf.packLong(this.code_);
        buf.packByte((byte)3);
        buf.packString(this.msg_);
    }
    
    @Override
    public void unpackData(PackBuffer buf)
        throws PackException
    {
        int length;
        byte field;

		length = buf.unpackByte();

        // Fewer than three fields means a required field is absent, so decoding stops with error
        // code 3.
        if (length < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        field = (byte)1;
        // Each field's type byte must match the expected base type before its value is read;
        // otherwise decoding fails with code 5.
        if (!PackBuffer.matchType(buf.unpackFieldType().baseType, field)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        {
            this.success_ = buf.unpackBool();
        }

        field = (byte)2;
        if (!PackBuffer.matchType(buf.unpackFieldType().baseType, field)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        {
            this.code_ = buf.unpackLong();
        }

        field = (byte)3;
        if (!PackBuffer.matchType(buf.unpackFieldType().baseType, field)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        {
            this.msg_ = buf.unpackString();
        }

        // skip fields added by newer protocol versions
        for (int i = 3; i < length; ++i) {
            // For example, a length of 5 skips two trailing fields (i = 3 and 4); a length of
            // exactly 3 skips none.
            buf.skipField();
        }
    }
}

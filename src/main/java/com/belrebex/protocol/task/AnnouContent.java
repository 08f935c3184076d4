/*
 * Wraps one string and packs it through PackBuffer as a count byte of 1, a string tag of 3 and the
 * string. size is those two bytes plus the string's encoded length. unpackData requires at least
 * one field, reads the string after checking its tag, and skips any later fields.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AnnouContent implements Packable
{
    public AnnouContent()
    {
    }

    public static ArrayList<String> names()
    {
        ArrayList<String> _return_TmpArrayList = new ArrayList<String>(1);
        _return_TmpArrayList.add("content");
        return _return_TmpArrayList;
    }

    public String getContent()
    {
        return this.content_;
    }

    public void setContent(String content)
    {
        this.content_ = content;
    }

    @Override
    public int size()
    {
        // 2 is the count byte plus the tag byte.
        int _len_TmpPackSize = 2;
        _len_TmpPackSize = _len_TmpPackSize + PackBuffer.stringSize(this.content_);
        return _len_TmpPackSize;
    }

    @Override
    public void packData(PackBuffer _dst_TmpPackBuffer)
    {
        byte _count_size_TmpPackBuffer = 1;
        _dst_TmpPackBuffer.putByte((byte)_count_size_TmpPackBuffer);
        byte _type_TmpPackBuffer = 3;
        _dst_TmpPackBuffer.putByte((byte)_type_TmpPackBuffer);
        _dst_TmpPackBuffer.putString(this.content_);
    }

    @Override
    public void unpackData(PackBuffer _src_TmpPackBuffer)
        throws PackException
    {
        byte _count_size_TmpPackBuffer1 = _src_TmpPackBuffer.getByte();
        // A count of 0 throws code 3, since the string is required.
        if (_count_size_TmpPackBuffer1 < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        byte _type_TmpPackBuffer = 3;
        if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type_TmpPackBuffer)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.content_ = _src_TmpPackBuffer.getString();
        // Fields past the first are skipped.
        int _i_TmpPackBuffer = 1;
        while (_i_TmpPackBuffer < _count_size_TmpPackBuffer1) {
            _src_TmpPackBuffer.skipField();
            _i_TmpPackBuffer++;
        }
    }

    protected String content_;
}

/*
 * Holds two flags and a 64-bit id and packs them through PackBuffer as a count byte followed by a
 * tag and value per field. The id is left out while it is 0. size must match what packData writes,
 * and unpackData reads the fields back in order, rejecting counts under 2 and skipping fields past
 * the third.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AidRecorder implements Packable
{
    public AidRecorder()
    {
        // orgId_ 0 is the default that packData leaves off the wire.
        this.orgId_ = 0;
    }

    public static ArrayList<String> names()
    {
        ArrayList<String> _return_TmpArrayList = new ArrayList<String>(3);
        _return_TmpArrayList.add("has_read");
        _return_TmpArrayList.add("is_deleted");
        _return_TmpArrayList.add("org_id");
        return _return_TmpArrayList;
    }

    public boolean getHasRead()
    {
        return this.hasRead_;
    }

    public void setHasRead(boolean hasRead)
    {
        this.hasRead_ = hasRead;
    }

    public boolean getIsDeleted()
    {
        return this.isDeleted_;
    }

    public void setIsDeleted(boolean isDeleted)
    {
        this.isDeleted_ = isDeleted;
    }

    public long getOrgId()
    {
        return this.orgId_;
    }

    public void setOrgId(long orgId)
    {
        this.orgId_ = orgId;
    }

    @Override
    public int size()
    {
        // 5 covers the count byte plus a tag and boolean for each flag. A nonzero orgId_ makes it
        // 6 + longSize(orgId_), adding its tag byte and encoded long.
        int _len_TmpPackSize = 5;
        int _count_size_TmpPackSize = 0;
        if (this.orgId_ != 0) {
            _count_size_TmpPackSize = 3;
        } else {
            _count_size_TmpPackSize = 2;
        }
        if (_count_size_TmpPackSize != 2) {
            _len_TmpPackSize = PackBuffer.longSize(this.orgId_) + 6;
        }
        return _len_TmpPackSize;
    }

    @Override
    public void packData(PackBuffer _dst_TmpPackBuffer)
    {
        byte _count_size_TmpPackBuffer = 0;
        // Both flags are always written, so only orgId_ can be dropped: the count is 3 when it is
        // nonzero, otherwise 2.
        if (this.orgId_ != 0) {
            _count_size_TmpPackBuffer = 3;
        } else {
            _count_size_TmpPackBuffer = 2;
        }
        _dst_TmpPackBuffer.putByte((byte)_count_size_TmpPackBuffer);
        short _type_TmpPackBuffer = 1;
        _dst_TmpPackBuffer.putByte((byte)_type_TmpPackBuffer);
        _dst_TmpPackBuffer.putBoolean(this.hasRead_);
        short _type2_TmpPackBuffer = 1;
        _dst_TmpPackBuffer.putByte((byte)_type2_TmpPackBuffer);
        _dst_TmpPackBuffer.putBoolean(this.isDeleted_);
        // Tag 2 and the long are written only for count 3, matching the extra bytes size adds.
        if (_count_size_TmpPackBuffer != 2) {
            short _type3_TmpPackBuffer = 2;
            _dst_TmpPackBuffer.putByte((byte)_type3_TmpPackBuffer);
            _dst_TmpPackBuffer.putLong(this.orgId_);
        }
    }

    @Override
    public void unpackData(PackBuffer _src_TmpPackBuffer)
        throws PackException
    {
        byte _count_size_TmpPackBuffer = _src_TmpPackBuffer.getByte();
        // Both flags are mandatory, so a count below 2 throws code 3 before anything is read.
        if (_count_size_TmpPackBuffer < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        byte _type_TmpPackBuffer = 1;
        // Both boolean fields expect tag 1; a mismatch throws code 5, and hasRead_ may already be
        // set when the second check fails.
        if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type_TmpPackBuffer)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.hasRead_ = _src_TmpPackBuffer.getBoolean();
        byte _type2_TmpPackBuffer = 1;
        if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type2_TmpPackBuffer)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.isDeleted_ = _src_TmpPackBuffer.getBoolean();
        // With a count of 2 orgId_ is not read and keeps its current value, 0 on a fresh object.
        if (_count_size_TmpPackBuffer >= 3) {
            byte _type3_TmpPackBuffer = 2;
            if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type3_TmpPackBuffer)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            this.orgId_ = _src_TmpPackBuffer.getLong();
        }
        // Fields past the third, if counted, are skipped one at a time.
        int _i_TmpPackBuffer = 3;
        while (_i_TmpPackBuffer < _count_size_TmpPackBuffer) {
            _src_TmpPackBuffer.skipField();
            _i_TmpPackBuffer++;
        }
    }

    protected boolean hasRead_;
    protected boolean isDeleted_;
    protected long orgId_;
}

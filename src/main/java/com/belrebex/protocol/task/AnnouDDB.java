/*
 * Holds a record of two 64-bit numbers, two required strings, a description string and an int
 * count, and packs it through PackBuffer in that order. The layout is a count byte followed by a
 * tag and value per field. The last two fields are dropped while they hold their defaults (an
 * empty description and a zero count), so the count byte is 4, 5 or 6. size must compute the same
 * count as packData to predict the written length. unpackData rejects counts below 4, leaves
 * omitted fields untouched and skips fields beyond the sixth.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AnnouDDB implements Packable
{
    public AnnouDDB()
    {
        // These two values are the defaults the packer omits, so a decoded record that lacks them
        // keeps them.
        this.description_ = "";
        this.annexCount_ = 0;
    }

    public static ArrayList<String> names()
    {
        ArrayList<String> _return_TmpArrayList = new ArrayList<String>(6);
        _return_TmpArrayList.add("id");
        _return_TmpArrayList.add("org_id");
        _return_TmpArrayList.add("gmt_create");
        _return_TmpArrayList.add("title");
        _return_TmpArrayList.add("description");
        _return_TmpArrayList.add("annex_count");
        return _return_TmpArrayList;
    }

    public long getId()
    {
        return this.id_;
    }

    public void setId(long id)
    {
        this.id_ = id;
    }

    public long getOrgId()
    {
        return this.orgId_;
    }

    public void setOrgId(long orgId)
    {
        this.orgId_ = orgId;
    }

    public String getGmtCreate()
    {
        return this.gmtCreate_;
    }

    public void setGmtCreate(String gmtCreate)
    {
        this.gmtCreate_ = gmtCreate;
    }

    public String getTitle()
    {
        return this.title_;
    }

    public void setTitle(String title)
    {
        this.title_ = title;
    }

    public String getDescription()
    {
        return this.description_;
    }

    public void setDescription(String description)
    {
        this.description_ = description;
    }

    public int getAnnexCount()
    {
        return this.annexCount_;
    }

    public void setAnnexCount(int annexCount)
    {
        this.annexCount_ = annexCount;
    }

    @Override
    public int size()
    {
        int _count_size_TmpPackSize = 6;
        // trailing fields that still hold their defaults are left out
        if (this.annexCount_ == 0) {
            // Example: annexCount_ 3 with an empty description gives 6, because the description
            // must be sent to keep annexCount_ in its slot. annexCount_ 0 with description "x"
            // gives 5, and both at defaults gives 4. The test uses equals on "", so a null
            // description is not counted as a default.
            _count_size_TmpPackSize = 5;
            if ("".equals(this.description_)) {
                _count_size_TmpPackSize--;
            }
        }
        // 5 covers the count byte and the tags of the four always-sent fields; their values are
        // added next.
        int _len_TmpPackSize = 5;
        _len_TmpPackSize = _len_TmpPackSize + PackBuffer.longSize(this.id_);
        _len_TmpPackSize = _len_TmpPackSize + PackBuffer.longSize(this.orgId_);
        _len_TmpPackSize = _len_TmpPackSize + PackBuffer.stringSize(this.gmtCreate_);
        _len_TmpPackSize = _len_TmpPackSize + PackBuffer.stringSize(this.title_);
        if (_count_size_TmpPackSize != 4) {
            // One tag byte plus the description's encoded length.
            _len_TmpPackSize = _len_TmpPackSize + 1;
            _len_TmpPackSize = _len_TmpPackSize + PackBuffer.stringSize(this.description_);
            if (_count_size_TmpPackSize != 5) {
                // One tag byte plus annexCount_'s encoded int length.
                _len_TmpPackSize = _len_TmpPackSize + 1;
                _len_TmpPackSize = _len_TmpPackSize + PackBuffer.intSize(this.annexCount_);
            }
        }
        return _len_TmpPackSize;
    }

    @Override
    public void packData(PackBuffer _dst_TmpPackBuffer)
    {
        // Must compute the same count as size, or the predicted and written lengths diverge.
        byte _count_size_TmpPackBuffer = 6;
        // trailing fields that still hold their defaults are left out
        if (this.annexCount_ == 0) {
            _count_size_TmpPackBuffer = 5;
            if ("".equals(this.description_)) {
                _count_size_TmpPackBuffer--;
            }
        }
        _dst_TmpPackBuffer.putByte((byte)_count_size_TmpPackBuffer);
        short _type_TmpPackBuffer = 2;
        _dst_TmpPackBuffer.putByte((byte)_type_TmpPackBuffer);
        _dst_TmpPackBuffer.putLong(this.id_);
        short _type2_TmpPackBuffer = 2;
        _dst_TmpPackBuffer.putByte((byte)_type2_TmpPackBuffer);
        _dst_TmpPackBuffer.putLong(this.orgId_);
        short _type3_TmpPackBuffer = 3;
        _dst_TmpPackBuffer.putByte((byte)_type3_TmpPackBuffer);
        _dst_TmpPackBuffer.putString(this.gmtCreate_);
        short _type4_TmpPackBuffer = 3;
        _dst_TmpPackBuffer.putByte((byte)_type4_TmpPackBuffer);
        _dst_TmpPackBuffer.putString(this.title_);
        if (_count_size_TmpPackBuffer != 4) {
            short _type5_TmpPackBuffer = 3;
            _dst_TmpPackBuffer.putByte((byte)_type5_TmpPackBuffer);
            _dst_TmpPackBuffer.putString(this.description_);
            if (_count_size_TmpPackBuffer != 5) {
                // annexCount_ is an int but carries tag 2, the same tag the long fields use, and
                // is written with putInt.
                short _type6_TmpPackBuffer = 2;
                _dst_TmpPackBuffer.putByte((byte)_type6_TmpPackBuffer);
                _dst_TmpPackBuffer.putInt(this.annexCount_);
            }
        }
    }

    @Override
    public void unpackData(PackBuffer _src_TmpPackBuffer)
        throws PackException
    {
        byte _count_size_TmpPackBuffer1 = _src_TmpPackBuffer.getByte();
        // The first four fields are always sent, so fewer than four throws code 3.
        if (_count_size_TmpPackBuffer1 < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        byte _type_TmpPackBuffer = 2;
        if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type_TmpPackBuffer)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.id_ = _src_TmpPackBuffer.getLong();
        byte _type2_TmpPackBuffer = 2;
        if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type2_TmpPackBuffer)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.orgId_ = _src_TmpPackBuffer.getLong();
        byte _type3_TmpPackBuffer = 3;
        if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type3_TmpPackBuffer)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.gmtCreate_ = _src_TmpPackBuffer.getString();
        byte _type4_TmpPackBuffer = 3;
        if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type4_TmpPackBuffer)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.title_ = _src_TmpPackBuffer.getString();
        // Optional fields are read only if counted; otherwise description_ and annexCount_ keep
        // their current values.
        if (_count_size_TmpPackBuffer1 >= 5) {
            byte _type5_TmpPackBuffer = 3;
            if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type5_TmpPackBuffer)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            this.description_ = _src_TmpPackBuffer.getString();
            if (_count_size_TmpPackBuffer1 >= 6) {
                byte _type6_TmpPackBuffer = 2;
                if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type6_TmpPackBuffer)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                this.annexCount_ = _src_TmpPackBuffer.getInt();
            }
        }
        // Fields past the sixth are skipped.
        int _i_TmpPackBuffer = 6;
        while (_i_TmpPackBuffer < _count_size_TmpPackBuffer1) {
            _src_TmpPackBuffer.skipField();
            _i_TmpPackBuffer++;
        }
    }

    protected long id_;
    protected long orgId_;
    protected String gmtCreate_;
    protected String title_;
    protected String description_;
    protected int annexCount_;
}

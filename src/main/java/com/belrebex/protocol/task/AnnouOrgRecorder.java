/*
 * Pairs a 64-bit id with a sorted map from 64-bit keys to AidOrgRecorder values, and packs both
 * through PackBuffer as two fields with a count byte that is always 2. The id goes first with tag
 * 2. The map follows with tags 5, 2 and 6, then a zero byte when null, or else its entry count
 * and, per entry, the key and the value's own packed record. size mirrors this layout, and
 * unpackData checks both tags, builds a new map from the entries and skips any fields past the
 * second.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class AnnouOrgRecorder implements Packable
{
    public AnnouOrgRecorder()
    {
    }

    public static ArrayList<String> names()
    {
        ArrayList<String> _return_TmpArrayList = new ArrayList<String>(2);
        _return_TmpArrayList.add("id");
        _return_TmpArrayList.add("annou_org_recorder");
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

    public TreeMap<Long, AidOrgRecorder> getAnnouOrgRecorder()
    {
        return this.annouOrgRecorder_;
    }

    public void setAnnouOrgRecorder(TreeMap<Long, AidOrgRecorder> annouOrgRecorder)
    {
        this.annouOrgRecorder_ = annouOrgRecorder;
    }

    @Override
    public int size()
    {
        // 5 covers the count byte, the id's tag and the map's three header tags; a null map adds
        // one more byte for its zero.
        int _len_TmpPackSize = 5;
        _len_TmpPackSize = _len_TmpPackSize + PackBuffer.longSize(this.id_);
        if (this.annouOrgRecorder_ == null) {
            _len_TmpPackSize = _len_TmpPackSize + 1;
        } else {
            _len_TmpPackSize = _len_TmpPackSize + PackBuffer.intSize(this.annouOrgRecorder_.size());
            for (Map.Entry<Long, AidOrgRecorder> _variable_0_TmpPackSize : this.annouOrgRecorder_.entrySet()) {
                Map.Entry<Long, AidOrgRecorder> _entry_TmpPackSize = _variable_0_TmpPackSize;
                _len_TmpPackSize = _len_TmpPackSize + PackBuffer.longSize(_entry_TmpPackSize.getKey().longValue());
                // The nested value's size already includes its own count byte and tags.
                _len_TmpPackSize = _len_TmpPackSize + _entry_TmpPackSize.getValue().size();
            }
        }
        return _len_TmpPackSize;
    }

    @Override
    public void packData(PackBuffer _dst_TmpPackBuffer)
    {
        // Neither field is ever omitted, so the count is fixed at 2.
        byte _count_size_TmpPackBuffer = 2;
        _dst_TmpPackBuffer.putByte((byte)_count_size_TmpPackBuffer);
        short _type_TmpPackBuffer1 = 2;
        _dst_TmpPackBuffer.putByte((byte)_type_TmpPackBuffer1);
        _dst_TmpPackBuffer.putLong(this.id_);
        short _type2_TmpPackBuffer6 = 5;
        _dst_TmpPackBuffer.putByte((byte)_type2_TmpPackBuffer6);
        short _type_TmpPackBuffer2 = 2;
        _dst_TmpPackBuffer.putByte((byte)_type_TmpPackBuffer2);
        short _type2_TmpPackBuffer7 = 6;
        _dst_TmpPackBuffer.putByte((byte)_type2_TmpPackBuffer7);
        int _len_TmpPackBuffer = 0;
        if (this.annouOrgRecorder_ == null) {
            _dst_TmpPackBuffer.putByte((byte)0);
        } else {
            _len_TmpPackBuffer = this.annouOrgRecorder_.size();
            _dst_TmpPackBuffer.putInt(_len_TmpPackBuffer);
            // Entries go out in ascending key order, each key immediately followed by the value's
            // complete record.
            for (Map.Entry<Long, AidOrgRecorder> _variable_0_TmpPackBuffer : this.annouOrgRecorder_.entrySet()) {
                Map.Entry<Long, AidOrgRecorder> _entry_TmpPackBuffer = _variable_0_TmpPackBuffer;
                _dst_TmpPackBuffer.putLong(_entry_TmpPackBuffer.getKey().longValue());
                _entry_TmpPackBuffer.getValue().packData(_dst_TmpPackBuffer);
            }
        }
    }

    @Override
    public void unpackData(PackBuffer _src_TmpPackBuffer)
        throws PackException
    {
        byte _count_size_TmpPackBuffer2 = _src_TmpPackBuffer.getByte();
        // Both fields are required; fewer than two throws code 3.
        if (_count_size_TmpPackBuffer2 < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        int _len_TmpPackBuffer = 0;
        byte _type_TmpPackBuffer1 = 2;
        if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type_TmpPackBuffer1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.id_ = _src_TmpPackBuffer.getLong();
        byte _type2_TmpPackBuffer = 5;
        if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type2_TmpPackBuffer)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        _len_TmpPackBuffer = _src_TmpPackBuffer.getInt();
        // An entry count above 10485760 or below 0 throws code 3 before the map is built.
        if ((_len_TmpPackBuffer > 10485760) || (_len_TmpPackBuffer < 0)) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A fresh map replaces any earlier one even when the count is 0, so a decoded object never
        // holds a null map. A repeated key on the wire replaces the earlier entry.
        this.annouOrgRecorder_ = new TreeMap<Long, AidOrgRecorder>();
        int _i_TmpPackBuffer1 = 0;
        while (_i_TmpPackBuffer1 < _len_TmpPackBuffer) {
            Long _key_TmpPackBuffer = null;
            AidOrgRecorder _val_TmpPackBuffer = null;
            _key_TmpPackBuffer = new Long(_src_TmpPackBuffer.getLong());
            if (_val_TmpPackBuffer == null) {
                _val_TmpPackBuffer = new AidOrgRecorder();
            }
            _val_TmpPackBuffer.unpackData(_src_TmpPackBuffer);
            this.annouOrgRecorder_.put(_key_TmpPackBuffer, _val_TmpPackBuffer);
            _i_TmpPackBuffer1++;
        }
        // Fields past the second are skipped.
        int _i_TmpPackBuffer2 = 2;
        while (_i_TmpPackBuffer2 < _count_size_TmpPackBuffer2) {
            _src_TmpPackBuffer.skipField();
            _i_TmpPackBuffer2++;
        }
    }

    protected long id_;
    protected TreeMap<Long, AidOrgRecorder> annouOrgRecorder_;
}

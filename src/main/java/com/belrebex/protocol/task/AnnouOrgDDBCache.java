/*
 * Holds one sorted map from 64-bit keys to AidOrgRecorder values and packs it through PackBuffer
 * as a single map field. The map header is tag 5, key tag 2 and value tag 6. A null map then
 * becomes one zero byte; a present one becomes its entry count, then each key followed by the
 * value's own packed record. size adds each nested record's size to predict the total, and
 * unpackData rebuilds a fresh map by unpacking one AidOrgRecorder per entry.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class AnnouOrgDDBCache implements Packable
{
    public AnnouOrgDDBCache()
    {
    }

    public static ArrayList<String> names()
    {
        ArrayList<String> _return_TmpArrayList = new ArrayList<String>(1);
        _return_TmpArrayList.add("annou_org_recorder");
        return _return_TmpArrayList;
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
        // A null map costs 5 bytes: the count byte, three header tags and the zero byte. Otherwise
        // the size is 4, plus the encoded entry count, plus each encoded key and the nested
        // record's own size.
        int _len_TmpPackSize = 0;
        if (this.annouOrgRecorder_ == null) {
            _len_TmpPackSize = 5;
        } else {
            _len_TmpPackSize = 4;
            _len_TmpPackSize = _len_TmpPackSize + PackBuffer.intSize(this.annouOrgRecorder_.size());
            for (Map.Entry<Long, AidOrgRecorder> _variable_0_TmpPackSize : this.annouOrgRecorder_.entrySet()) {
                Map.Entry<Long, AidOrgRecorder> _entry_TmpPackSize = _variable_0_TmpPackSize;
                _len_TmpPackSize = _len_TmpPackSize + PackBuffer.longSize(_entry_TmpPackSize.getKey().longValue());
                _len_TmpPackSize = _len_TmpPackSize + _entry_TmpPackSize.getValue().size();
            }
        }
        return _len_TmpPackSize;
    }

    @Override
    public void packData(PackBuffer _dst_TmpPackBuffer)
    {
        // The count is fixed at 1; the map is never omitted, only written as a zero byte when
        // null.
        byte _count_size_TmpPackBuffer = 1;
        _dst_TmpPackBuffer.putByte((byte)_count_size_TmpPackBuffer);
        short _type_TmpPackBuffer1 = 5;
        _dst_TmpPackBuffer.putByte((byte)_type_TmpPackBuffer1);
        short _type_TmpPackBuffer2 = 2;
        _dst_TmpPackBuffer.putByte((byte)_type_TmpPackBuffer2);
        short _type2_TmpPackBuffer6 = 6;
        _dst_TmpPackBuffer.putByte((byte)_type2_TmpPackBuffer6);
        int _len_TmpPackBuffer = 0;
        if (this.annouOrgRecorder_ == null) {
            _dst_TmpPackBuffer.putByte((byte)0);
        } else {
            _len_TmpPackBuffer = this.annouOrgRecorder_.size();
            _dst_TmpPackBuffer.putInt(_len_TmpPackBuffer);
            // TreeMap iterates in ascending key order, so entries are packed sorted by key. Each
            // nested packData writes its own count byte, which is why size adds the value's whole
            // size().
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
        if (_count_size_TmpPackBuffer2 < 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        int _len_TmpPackBuffer = 0;
        byte _type_TmpPackBuffer1 = 5;
        if (!PackBuffer.matchType(_src_TmpPackBuffer.getField().baseType, (byte)_type_TmpPackBuffer1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        _len_TmpPackBuffer = _src_TmpPackBuffer.getInt();
        // An entry count above 10485760 or below 0 throws code 3 before the map is touched.
        if ((_len_TmpPackBuffer > 10485760) || (_len_TmpPackBuffer < 0)) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A new map is always created and replaces the old one, so zero entries decode as an empty
        // map rather than null.
        this.annouOrgRecorder_ = new TreeMap<Long, AidOrgRecorder>();
        int _i_TmpPackBuffer1 = 0;
        while (_i_TmpPackBuffer1 < _len_TmpPackBuffer) {
            Long _key_TmpPackBuffer = null;
            AidOrgRecorder _val_TmpPackBuffer = null;
            _key_TmpPackBuffer = new Long(_src_TmpPackBuffer.getLong());
            if (_val_TmpPackBuffer == null) {
                _val_TmpPackBuffer = new AidOrgRecorder();
            }
            // Each value is unpacked from the buffer right after its key. A failure inside throws
            // out with the entries read so far already in the new map, and a repeated key replaces
            // the earlier entry.
            _val_TmpPackBuffer.unpackData(_src_TmpPackBuffer);
            this.annouOrgRecorder_.put(_key_TmpPackBuffer, _val_TmpPackBuffer);
            _i_TmpPackBuffer1++;
        }
        // Fields past the first are skipped.
        int _i_TmpPackBuffer2 = 1;
        while (_i_TmpPackBuffer2 < _count_size_TmpPackBuffer2) {
            _src_TmpPackBuffer.skipField();
            _i_TmpPackBuffer2++;
        }
    }

    protected TreeMap<Long, AidOrgRecorder> annouOrgRecorder_;
}

/*
 * Carries a list of ReportData entries plus an integer count through the tagged pack format.
 * packData writes a field-count byte, then a type tag and a value for each field, and hands each
 * element to its own packData. unpackData reads the same order back and checks each tag. size()
 * estimates the packed length. New fields have to be appended at the end of names(), size(),
 * packData and unpackData, because readers skip fields past the ones they know.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

public class ReportDataList implements Packable{

    /**
     * Stays null after unpackData when the received count is zero, because the list is only
     * allocated for a positive count.
     */
    protected java.util.ArrayList<ReportData> dateList_;
    protected int  listCount_;

    public ReportDataList() {}

    public static java.util.ArrayList<String> names() {
        java.util.ArrayList<String> fields = new java.util.ArrayList<String>(2);
        fields.add("dateList");
        fields.add("listCount");
        return fields;
    }

    public java.util.ArrayList<ReportData> getDateList() {
        return dateList_;
    }

    public void setDateList(java.util.ArrayList<ReportData> _v_) {
        this.dateList_ = _v_;
    }


    public int getListCount() {
        return listCount_;
    }

    public void setListCount(int _v_) {
        this.listCount_ = _v_;
    }

    /**
     * Adds 4 bytes up front. Then it adds either one byte for a null list, or the encoded length
     * of the count plus each element's own size(). Last comes the encoded length of listCount_.
     */
    public int size() {
        int _s_ = 0;
        _s_ += 4;
        if (dateList_ == null) {
            _s_ += 1;
        } else {
            _s_ += PackBuffer.sizeOf(dateList_.size());
            for (int i = 0; i < dateList_.size(); ++i) {
                _s_ += dateList_.get(i).size();
            }
        }
        _s_ += PackBuffer.sizeOf(listCount_);
        return _s_;
    }

    public void packData(PackBuffer _b_) {
        // field count, then each field's type tag and value
        _b_.writeByte((byte)2);
        _b_.writeByte((byte)4);
        _b_.writeByte((byte)6);
        // A null list is written as a single zero byte where the element count would go.
        if (dateList_ == null) {
            _b_.writeByte((byte)0);
        } else {
            _b_.writeInt(dateList_.size());
            for (int i = 0; i < dateList_.size(); ++i) {
                dateList_.get(i).packData(_b_);
            }
        }
        _b_.writeByte((byte)2);
        _b_.writeInt(listCount_);
    }

    public void unpackData(PackBuffer _b_) throws PackException {
        byte _fc_ = _b_.readByte();
        // Fewer than two fields means a field this method reads unconditionally is absent. More
        // than two are accepted and consumed at the end.
        if (_fc_ < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int _c_ = _b_.readInt();
        // Rejects negative counts and counts above 10,485,760 (10 × 1024 × 1024) before that count
        // is used to size the ArrayList.
        if (_c_ > 10485760 || _c_ < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (_c_ > 0) {
            this.dateList_ = new java.util.ArrayList<ReportData>(_c_);
        }
        for (int _i_ = 0; _i_ < _c_; ++_i_) {
            ReportData _v_ = null;
            if (_v_ == null) {
                _v_ = new ReportData();
            }
            _v_.unpackData(_b_);
            dateList_.add(_v_);
        }
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.listCount_ = _b_.readInt();
        // Consumes fields a sender appended beyond the two known ones; for example, a field count
        // of 4 skips two trailing fields.
        for (int i = 2; i < _fc_; ++i) {
            _b_.skipField();
        }
    }
}

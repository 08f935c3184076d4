/*
 * Holds a department id and name together with a nested list of ReportType entries, and packs them
 * in the tagged format. packData writes count 3, then the id and name with their tags. Next come a
 * list tag and an element tag, then the element count and each ReportType's own packed form.
 * unpackData mirrors this and delegates each element to ReportType.unpackData. size() sums lengths
 * the same way, recursing into each element's size().
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

public class ReportDept implements Packable{

    protected long deptId_;
    protected String  deptName_;
    /**
     * Left null after unpackData when the received count is zero, because the list is only created
     * for a positive count, so getTypeList can return null.
     */
    protected java.util.ArrayList<ReportType> typeList_;

    public ReportDept() {}

    public static java.util.ArrayList<String> names() {
        java.util.ArrayList<String> fields = new java.util.ArrayList<String>(3);
        fields.add("deptId");
        fields.add("deptName");
        fields.add("typeList");
        return fields;
    }

    public long getDeptId() {
        return deptId_;
    }

    public void setDeptId(long _v_) {
        this.deptId_ = _v_;
    }


    public String getDeptName() {
        return deptName_;
    }

    public void setDeptName(String _v_) {
        this.deptName_ = _v_;
    }


    public java.util.ArrayList<ReportType> getTypeList() {
        return typeList_;
    }

    public void setTypeList(java.util.ArrayList<ReportType> _v_) {
        this.typeList_ = _v_;
    }


    public int size() {
        int _s_ = 1;
        _s_ += 1 + PackBuffer.sizeOf(deptId_);
        _s_ += 1 + PackBuffer.sizeOf(deptName_);
        // Two bytes for the list tag and the element tag that packData writes before the count.
        _s_ += 2;
        if (typeList_ == null) {
            _s_ += 1;
        } else {
            _s_ += PackBuffer.sizeOf(typeList_.size());
            for (int i = 0; i < typeList_.size(); ++i) {
                _s_ += typeList_.get(i).size();
            }
        }
        return _s_;
    }

    public void packData(PackBuffer _b_) {
        // field count, then each field's type tag and value
        _b_.writeByte((byte)3);
        _b_.writeByte((byte)2);
        _b_.writeLong(deptId_);
        _b_.writeByte((byte)3);
        _b_.writeString(deptName_);
        _b_.writeByte((byte)4);
        _b_.writeByte((byte)6);
        // A null list packs as a single zero byte in place of the element count.
        if (typeList_ == null) {
            _b_.writeByte((byte)0);
        } else {
            _b_.writeInt(typeList_.size());
            for (int i = 0; i < typeList_.size(); ++i) {
                typeList_.get(i).packData(_b_);
            }
        }
    }

    public void unpackData(PackBuffer _b_) throws PackException {
        byte _fc_ = _b_.readByte();
        if (_fc_ < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.deptId_ = _b_.readLong();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.deptName_ = _b_.readString();
        // Each element's own field tags are validated inside ReportType.unpackData, which must
        // consume exactly one element before the next begins.
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int _c_ = _b_.readInt();
        // Bounds the element count to 0..10,485,760 before sizing the ArrayList with it.
        if (_c_ > 10485760 || _c_ < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (_c_ > 0) {
            this.typeList_ = new java.util.ArrayList<ReportType>(_c_);
        }
        for (int _i_ = 0; _i_ < _c_; ++_i_) {
            ReportType _v_ = null;
            if (_v_ == null) {
                _v_ = new ReportType();
            }
            _v_.unpackData(_b_);
            typeList_.add(_v_);
        }
        // Consumes any fields beyond the three this class reads, leaving the buffer at the next
        // value.
        for (int i = 3; i < _fc_; ++i) {
            _b_.skipField();
        }
    }
}

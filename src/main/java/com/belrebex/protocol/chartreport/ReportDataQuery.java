/*
 * Carries seven query fields (five longs, one int and one string) through the tagged pack format.
 * packData writes a field count of 7, then a tag byte and a value per field, in the order names()
 * lists them. unpackData reads that order back and throws PackException on a short field count or
 * a mismatched tag. It then consumes any extra trailing fields. size() mirrors the layout so a
 * buffer can be sized before packing.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

public class ReportDataQuery implements Packable{

    protected long orgId_;
    protected long deptId_;
    protected String  keyword_;
    protected long reportDate_;
    protected int  reportType_;
    protected long lastReportId_;
    protected long pageSize_;

    public ReportDataQuery() {}

    /**
     * Returns the field names in the exact order packData writes and unpackData reads them.
     */
    public static java.util.ArrayList<String> names() {
        java.util.ArrayList<String> fields = new java.util.ArrayList<String>(7);
        fields.add("orgId");
        fields.add("deptId");
        fields.add("keyword");
        fields.add("reportDate");
        fields.add("reportType");
        fields.add("lastReportId");
        fields.add("pageSize");
        return fields;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long _v_) {
        this.orgId_ = _v_;
    }


    public long getDeptId() {
        return deptId_;
    }

    public void setDeptId(long _v_) {
        this.deptId_ = _v_;
    }


    public String getKeyword() {
        return keyword_;
    }

    public void setKeyword(String _v_) {
        this.keyword_ = _v_;
    }


    public long getReportDate() {
        return reportDate_;
    }

    public void setReportDate(long _v_) {
        this.reportDate_ = _v_;
    }


    public int getReportType() {
        return reportType_;
    }

    public void setReportType(int _v_) {
        this.reportType_ = _v_;
    }


    public long getLastReportId() {
        return lastReportId_;
    }

    public void setLastReportId(long _v_) {
        this.lastReportId_ = _v_;
    }


    public long getPageSize() {
        return pageSize_;
    }

    public void setPageSize(long _v_) {
        this.pageSize_ = _v_;
    }


    public int size() {
        // Starts at 1 for the field-count byte. Each following line adds one byte for the field's
        // tag plus the value's encoded length as reported by PackBuffer.sizeOf.
        int _s_ = 1;
        _s_ += 1 + PackBuffer.sizeOf(orgId_);
        _s_ += 1 + PackBuffer.sizeOf(deptId_);
        _s_ += 1 + PackBuffer.sizeOf(keyword_);
        _s_ += 1 + PackBuffer.sizeOf(reportDate_);
        _s_ += 1 + PackBuffer.sizeOf(reportType_);
        _s_ += 1 + PackBuffer.sizeOf(lastReportId_);
        _s_ += 1 + PackBuffer.sizeOf(pageSize_);
        return _s_;
    }

    public void packData(PackBuffer _b_) {
        // field count, then each field's type tag and value
        _b_.writeByte((byte)7);
        _b_.writeByte((byte)2);
        _b_.writeLong(orgId_);
        _b_.writeByte((byte)2);
        _b_.writeLong(deptId_);
        // Tag 3 precedes each string field and tag 2 precedes each int or long field in this
        // class.
        _b_.writeByte((byte)3);
        _b_.writeString(keyword_);
        _b_.writeByte((byte)2);
        _b_.writeLong(reportDate_);
        _b_.writeByte((byte)2);
        _b_.writeInt(reportType_);
        _b_.writeByte((byte)2);
        _b_.writeLong(lastReportId_);
        _b_.writeByte((byte)2);
        _b_.writeLong(pageSize_);
    }

    public void unpackData(PackBuffer _b_) throws PackException {
        byte _fc_ = _b_.readByte();
        // Rejects a message with fewer than seven fields, since all seven are read unconditionally
        // below.
        if (_fc_ < 7) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each typeMatches call compares the tag read from the buffer with the one packData wrote
        // at that position. Reordering fields in one method but not the other makes unpacking
        // throw PACK_TYPEMATCH_ERROR.
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.orgId_ = _b_.readLong();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.deptId_ = _b_.readLong();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.keyword_ = _b_.readString();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.reportDate_ = _b_.readLong();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // This int shares tag 2 with the longs, so only readInt versus readLong tells them apart.
        // Changing reportType_'s Java type means changing writeInt and readInt together.
        this.reportType_ = _b_.readInt();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.lastReportId_ = _b_.readLong();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.pageSize_ = _b_.readLong();
        // Consumes fields past the seventh; for example, a count of 9 skips two.
        for (int i = 7; i < _fc_; ++i) {
            _b_.skipField();
        }
    }
}

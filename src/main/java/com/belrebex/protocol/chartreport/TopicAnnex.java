/*
 * Carries three strings and two longs through the tagged pack format. packData writes count 5,
 * then alternating tags and values in names() order. unpackData reads the same order, checks each
 * tag, and throws PackException on a mismatch or on fewer than five fields. It then consumes any
 * extra fields. size() estimates the packed length the same way, so a caller can size a buffer
 * before calling packData.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

public class TopicAnnex implements Packable{

    protected String  fileName_;
    protected long fileSize_;
    protected String  fileType_;
    protected String  fileKey_;
    protected long chartTopicId_;

    public TopicAnnex() {}

    public static java.util.ArrayList<String> names() {
        java.util.ArrayList<String> fields = new java.util.ArrayList<String>(5);
        fields.add("fileName");
        fields.add("fileSize");
        fields.add("fileType");
        fields.add("fileKey");
        fields.add("chartTopicId");
        return fields;
    }

    public String getFileName() {
        return fileName_;
    }

    public void setFileName(String _v_) {
        this.fileName_ = _v_;
    }


    public long getFileSize() {
        return fileSize_;
    }

    public void setFileSize(long _v_) {
        this.fileSize_ = _v_;
    }


    public String getFileType() {
        return fileType_;
    }

    public void setFileType(String _v_) {
        this.fileType_ = _v_;
    }


    public String getFileKey() {
        return fileKey_;
    }

    public void setFileKey(String _v_) {
        this.fileKey_ = _v_;
    }


    public long getChartTopicId() {
        return chartTopicId_;
    }

    public void setChartTopicId(long _v_) {
        this.chartTopicId_ = _v_;
    }


    public int size() {
        // One byte for the field count, plus five tag bytes, plus the encoded lengths
        // PackBuffer.sizeOf reports for the three strings and two longs.
        int _s_ = 1;
        _s_ += 1 + PackBuffer.sizeOf(fileName_);
        _s_ += 1 + PackBuffer.sizeOf(fileSize_);
        _s_ += 1 + PackBuffer.sizeOf(fileType_);
        _s_ += 1 + PackBuffer.sizeOf(fileKey_);
        _s_ += 1 + PackBuffer.sizeOf(chartTopicId_);
        return _s_;
    }

    public void packData(PackBuffer _b_) {
        // field count, then each field's type tag and value
        _b_.writeByte((byte)5);
        _b_.writeByte((byte)3);
        _b_.writeString(fileName_);
        _b_.writeByte((byte)2);
        _b_.writeLong(fileSize_);
        _b_.writeByte((byte)3);
        _b_.writeString(fileType_);
        _b_.writeByte((byte)3);
        _b_.writeString(fileKey_);
        _b_.writeByte((byte)2);
        _b_.writeLong(chartTopicId_);
    }

    public void unpackData(PackBuffer _b_) throws PackException {
        byte _fc_ = _b_.readByte();
        // Rejects any message carrying fewer than the five fields read unconditionally below.
        if (_fc_ < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Expected tags run 3, 2, 3, 3, 2, matching the string, long, string, string, long order
        // in packData. Swapping two differently typed fields in only one method surfaces as
        // PACK_TYPEMATCH_ERROR.
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.fileName_ = _b_.readString();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.fileSize_ = _b_.readLong();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.fileType_ = _b_.readString();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.fileKey_ = _b_.readString();
        if (!PackBuffer.typeMatches(_b_.readHeader().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.chartTopicId_ = _b_.readLong();
        // Consumes fields past the fifth; for example, a count of 7 skips two.
        for (int i = 5; i < _fc_; ++i) {
            _b_.skipField();
        }
    }
}

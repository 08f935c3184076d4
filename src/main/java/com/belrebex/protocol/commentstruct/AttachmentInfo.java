/*
 * Converts one attachment record to and from a PackBuffer as a fixed run of nine tagged fields.
 * size() predicts the exact byte count that packData() writes, so the two must change together.
 * unpackData() reads the fields back in the same order and checks each field's tag before reading
 * its value. Every field is always written. On reading, a leading count above nine lets fields
 * this class does not know be skipped rather than rejected.
 */
package com.belrebex.protocol.commentstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AttachmentInfo implements Packable {
    protected int source_;
    protected long filesize_;
    protected String name_;
    protected String filetype_;
    protected String smallUrl_;
    protected String originalUrl_;
    protected long fileId_;
    protected long orgId_;
    protected String userId_;

    /**
     * Return names of data members in the same order as the pack/unpack.
     */
    public static ArrayList<String> names() {
        ArrayList<String> _ret_ = new ArrayList<String>(9);
        _ret_.add("source");
        _ret_.add("filesize");
        _ret_.add("name");
        _ret_.add("filetype");
        _ret_.add("smallUrl");
        _ret_.add("originalUrl");
        _ret_.add("fileId");
        _ret_.add("orgId");
        _ret_.add("userId");
        return _ret_;
    }
    // 获取source
    public int getSource() {
        return source_;
    }
    // 设置source
    public void setSource(int source) {
        this.source_ = source;
    }
    // 获取filesize
    public long getFilesize() {
        return filesize_;
    }
    // 设置filesize
    public void setFilesize(long filesize) {
        this.filesize_ = filesize;
    }
    // 获取name
    public String getName() {
        return name_;
    }
    // 设置name
    public void setName(String name) {
        this.name_ = name;
    }
    // 获取filetype
    public String getFiletype() {
        return filetype_;
    }
    // 设置filetype
    public void setFiletype(String filetype) {
        this.filetype_ = filetype;
    }
    // 获取smallUrl
    public String getSmallUrl() {
        return smallUrl_;
    }
    // 设置smallUrl
    public void setSmallUrl(String smallUrl) {
        this.smallUrl_ = smallUrl;
    }
    // 获取originalUrl
    public String getOriginalUrl() {
        return originalUrl_;
    }
    // 设置originalUrl
    public void setOriginalUrl(String originalUrl) {
        this.originalUrl_ = originalUrl;
    }
    // 获取fileId
    public long getFileId() {
        return fileId_;
    }
    // 设置fileId
    public void setFileId(long fileId) {
        this.fileId_ = fileId;
    }
    // 获取orgId
    public long getOrgId() {
        return orgId_;
    }
    // 设置orgId
    public void setOrgId(long orgId) {
        this.orgId_ = orgId;
    }
    // 获取userId
    public String getUserId() {
        return userId_;
    }
    // 设置userId
    public void setUserId(String userId) {
        this.userId_ = userId;
    }

    @Override
    public int size() {
        // The total is one byte for the field count, one tag byte for each of the nine fields, and
        // the encoded size of each value as PackBuffer computes it. A new field must add both its
        // tag byte and its value size here, or the predicted length will no longer match what
        // packData() writes.
        return 1
        + 9
        + PackBuffer.getIntSize(source_)
        + PackBuffer.getLongSize(filesize_)
        + PackBuffer.getStringSize(name_)
        + PackBuffer.getStringSize(filetype_)
        + PackBuffer.getStringSize(smallUrl_)
        + PackBuffer.getStringSize(originalUrl_)
        + PackBuffer.getLongSize(fileId_)
        + PackBuffer.getLongSize(orgId_)
        + PackBuffer.getStringSize(userId_);
    }

    @Override
    public void packData(PackBuffer _binary_) {
        // The first byte is the field count, 9, which unpackData() reads to decide how many fields
        // follow. Each value is then preceded by a one-byte tag: 2 before the int and long values,
        // 3 before the strings.
        byte _mc_ = 9;
        _binary_.putByte(_mc_);
        _mc_ = 2;
        _binary_.putByte(_mc_);
        _binary_.putInt(source_);//source
        _mc_ = 2;
        _binary_.putByte(_mc_);
        _binary_.putLong(filesize_);//filesize
        _mc_ = 3;
        _binary_.putByte(_mc_);
        _binary_.putString(name_);//name
        _mc_ = 3;
        _binary_.putByte(_mc_);
        _binary_.putString(filetype_);//filetype
        _mc_ = 3;
        _binary_.putByte(_mc_);
        _binary_.putString(smallUrl_);//smallUrl
        _mc_ = 3;
        _binary_.putByte(_mc_);
        _binary_.putString(originalUrl_);//originalUrl
        _mc_ = 2;
        _binary_.putByte(_mc_);
        _binary_.putLong(fileId_);//fileId
        _mc_ = 2;
        _binary_.putByte(_mc_);
        _binary_.putLong(orgId_);//orgId
        _mc_ = 3;
        _binary_.putByte(_mc_);
        _binary_.putString(userId_);//userId
    }

    @Override
    public void unpackData(PackBuffer _binary_) throws PackException {
        // The count must be at least nine because every field here is mandatory, so a shorter
        // record fails with a length error before any field is read.
        byte _size_ = _binary_.getByte();
        if (_size_ < 9) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Each tag must match the one packData() writes at that position, otherwise reading stops
        // with a type-match error. Fields already assigned before the failure keep their newly
        // read values.
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        source_ = _binary_.getInt();
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        filesize_ = _binary_.getLong();
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = _binary_.getString();
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        filetype_ = _binary_.getString();
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        smallUrl_ = _binary_.getString();
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        originalUrl_ = _binary_.getString();
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fileId_ = _binary_.getLong();
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = _binary_.getLong();
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        userId_ = _binary_.getString();
        // Fields beyond the nine known ones are skipped one at a time, so the buffer ends up
        // positioned after this record. For example, a count of 11 skips two fields.
        if (_size_ > 9) {
            int i = 9;
            for (; i < _size_; i++) {
                _binary_.skipField();
            }
        }
    }
}

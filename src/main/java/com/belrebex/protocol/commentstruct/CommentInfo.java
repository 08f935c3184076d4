/*
 * Converts a comment, its attachments, its replies and an optional addressee to and from a
 * PackBuffer. The first five fields are always written, and the last three are trailing optional
 * fields. size() and packData() both derive the same field count from which of files_,
 * subComments_ and toUser_ are null, so the count and the bytes stay in step. Nested
 * AttachmentInfo, SubCommentInfo, CommentUser and CommentToUser objects are sized, packed and
 * unpacked through their own methods in the same order. unpackData() accepts five to eight known
 * fields and skips any extras.
 */
package com.belrebex.protocol.commentstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class CommentInfo implements Packable {
    protected long commentId_;
    protected long commentTime_;
    protected String content_;
    /**
     * fromUser_ starts non-null because size() and packData() call into it without a null check,
     * so it must not be set to null before either of them runs.
     */
    protected CommentUser fromUser_ = new CommentUser();
    protected int status_;
    /**
     * A null list is treated differently from an empty one. Null lets the field be dropped from
     * the end of the record, while a non-null list, even an empty one, keeps the count at six or
     * more and is written with its element count.
     */
    protected ArrayList<AttachmentInfo> files_;
    protected ArrayList<SubCommentInfo> subComments_;
    /**
     * toUser_ also starts non-null, so a freshly built comment packs all eight fields unless
     * toUser_ is set to null.
     */
    protected CommentToUser toUser_ = new CommentToUser();

    /**
     * Return names of data members in the same order as the pack/unpack.
     */
    public static ArrayList<String> names() {
        ArrayList<String> _ret_ = new ArrayList<String>(8);
        _ret_.add("commentId");
        _ret_.add("commentTime");
        _ret_.add("content");
        _ret_.add("fromUser");
        _ret_.add("status");
        _ret_.add("files");
        _ret_.add("subComments");
        _ret_.add("toUser");
        return _ret_;
    }
    // 获取commentId
    public long getCommentId() {
        return commentId_;
    }
    // 设置commentId
    public void setCommentId(long commentId) {
        this.commentId_ = commentId;
    }
    // 获取commentTime
    public long getCommentTime() {
        return commentTime_;
    }
    // 设置commentTime
    public void setCommentTime(long commentTime) {
        this.commentTime_ = commentTime;
    }
    // 获取content
    public String getContent() {
        return content_;
    }
    // 设置content
    public void setContent(String content) {
        this.content_ = content;
    }
    // 获取fromUser
    public CommentUser getFromUser() {
        return fromUser_;
    }
    // 设置fromUser
    public void setFromUser(CommentUser fromUser) {
        this.fromUser_ = fromUser;
    }
    // 获取status
    public int getStatus() {
        return status_;
    }
    // 设置status
    public void setStatus(int status) {
        this.status_ = status;
    }
    // 获取files
    public ArrayList<AttachmentInfo> getFiles() {
        return files_;
    }
    // 设置files
    public void setFiles(ArrayList<AttachmentInfo> files) {
        this.files_ = files;
    }
    // 获取subComments
    public ArrayList<SubCommentInfo> getSubComments() {
        return subComments_;
    }
    // 设置subComments
    public void setSubComments(ArrayList<SubCommentInfo> subComments) {
        this.subComments_ = subComments;
    }
    // 获取toUser
    public CommentToUser getToUser() {
        return toUser_;
    }
    // 设置toUser
    public void setToUser(CommentToUser toUser) {
        this.toUser_ = toUser;
    }

    @Override
    public int size() {
        // Optional fields are dropped only from the end. The count falls to 7 when toUser_ is
        // null, to 6 when subComments_ is also null, and to 5 when files_ is null too. A null
        // field before a non-null one still counts, so toUser_ set with files_ null gives 8.
        byte _fields_ = 8;
        if (toUser_ == null) {
            _fields_ = 7;
            if (subComments_ == null) {
                _fields_ = 6;
                if (files_ == null) {
                    _fields_ = 5;
                }
            }
        }
        // The base covers the count byte, one tag byte for each of the five fixed fields, and
        // their values, with the nested fromUser_ reporting its own size.
        int _size_ = 1
        + 5
        + PackBuffer.getLongSize(commentId_)
        + PackBuffer.getLongSize(commentTime_)
        + PackBuffer.getStringSize(content_)
        + fromUser_.size()
        + PackBuffer.getIntSize(status_);
        if (_fields_ != 5) {
            // A list costs two tag bytes, then either one byte for the null marker or the encoded
            // count plus each element's own size.
            _size_ += 2;
            if (files_ == null) {
                _size_ += 1;
            } else {
                _size_ += PackBuffer.getIntSize(files_.size());
                for (int i = 0; i < files_.size(); i++) {
                    _size_ += files_.get(i).size();
                }
            }
            if (_fields_ != 6) {
                _size_ += 2;
                if (subComments_ == null) {
                    _size_ += 1;
                } else {
                    _size_ += PackBuffer.getIntSize(subComments_.size());
                    for (int i = 0; i < subComments_.size(); i++) {
                        _size_ += subComments_.get(i).size();
                    }
                }
                if (_fields_ != 7) {
                    // With the count at 8, toUser_ is known to be non-null, so it adds one tag
                    // byte plus its own size.
                    _size_ += 1;
                    _size_ += toUser_.size();
                }
            }
        }
        return _size_;
    }

    @Override
    public void packData(PackBuffer _binary_) {
        byte _fields_ = 8;
        if (toUser_ == null) {
            _fields_ = 7;
            if (subComments_ == null) {
                _fields_ = 6;
                if (files_ == null) {
                    _fields_ = 5;
                }
            }
        }
        // Writing the same count that size() computed keeps the predicted and actual lengths
        // equal. unpackData() uses this count to decide how many optional fields to read.
        _binary_.putByte(_fields_);
        byte _mc_ = 2;
        _binary_.putByte(_mc_);
        _binary_.putLong(commentId_);//commentId
        _mc_ = 2;
        _binary_.putByte(_mc_);
        _binary_.putLong(commentTime_);//commentTime
        _mc_ = 3;
        _binary_.putByte(_mc_);
        _binary_.putString(content_);//content
        _mc_ = 6;
        _binary_.putByte(_mc_);
        fromUser_.packData(_binary_);//fromUser
        _mc_ = 2;
        _binary_.putByte(_mc_);
        _binary_.putInt(status_);//status
        if (_fields_ != 5) {
            _mc_ = 4;
            _binary_.putByte(_mc_);
            _mc_ = 6;
            _binary_.putByte(_mc_);
            // A null list that must still be written, because a later field is present, becomes a
            // single zero byte in place of the count. For example, files_ null with subComments_
            // set gives a count of 7 and this marker.
            if (files_ == null) {
                _binary_.putByte((byte) 0);
            } else {
                _binary_.putInt(files_.size());
                for (int i = 0; i < files_.size(); i++) {
                    files_.get(i).packData(_binary_);
                }
            }
            if (_fields_ != 6) {
                _mc_ = 4;
                _binary_.putByte(_mc_);
                _mc_ = 6;
                _binary_.putByte(_mc_);
                if (subComments_ == null) {
                    _binary_.putByte((byte) 0);
                } else {
                    _binary_.putInt(subComments_.size());
                    for (int i = 0; i < subComments_.size(); i++) {
                        subComments_.get(i).packData(_binary_);
                    }
                }
                if (_fields_ != 7) {
                    _mc_ = 6;
                    _binary_.putByte(_mc_);
                    toUser_.packData(_binary_);
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer _binary_) throws PackException {
        // A count below five means a mandatory field is missing, so the record is rejected.
        byte _size_ = _binary_.getByte();
        if (_size_ < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        commentId_ = _binary_.getLong();
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        commentTime_ = _binary_.getLong();
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        content_ = _binary_.getString();
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // A null fromUser_, which setFromUser(null) can produce, is replaced here so the nested
        // read has a target.
        if (fromUser_ == null) {
            fromUser_ = new CommentUser();
        }
        fromUser_.unpackData(_binary_);
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        status_ = _binary_.getInt();
        // Each optional field is read only if the count covers it. With a count of 5, the lists
        // and toUser_ keep whatever values they held before the call.
        if (_size_ > 5) {
            if (!PackBuffer.matchType(_binary_.getField().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int _filesCount_ = _binary_.getInt();
            // Counts above 10 * 1024 * 1024, that is 10485760, or below zero are rejected before
            // any list is allocated. This bounds the capacity a malformed record can request.
            if (_filesCount_ > 10 * 1024 * 1024 || _filesCount_ < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // A new list is created only for a positive count, so a zero count leaves files_ as it
            // was.
            if (_filesCount_ > 0) {
                files_ = new ArrayList<AttachmentInfo>(_filesCount_);
            }
            for (int i = 0; i < _filesCount_; i++) {
                AttachmentInfo elem = null;
                if (elem == null) {
                    elem = new AttachmentInfo();
                }
                elem.unpackData(_binary_);
                files_.add(elem);
            }
            if (_size_ > 6) {
                if (!PackBuffer.matchType(_binary_.getField().type, (byte) 4)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int _subCommentsCount_ = _binary_.getInt();
                if (_subCommentsCount_ > 10 * 1024 * 1024 || _subCommentsCount_ < 0) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (_subCommentsCount_ > 0) {
                    subComments_ = new ArrayList<SubCommentInfo>(_subCommentsCount_);
                }
                for (int i = 0; i < _subCommentsCount_; i++) {
                    SubCommentInfo elem = null;
                    if (elem == null) {
                        elem = new SubCommentInfo();
                    }
                    elem.unpackData(_binary_);
                    subComments_.add(elem);
                }
                if (_size_ > 7) {
                    if (!PackBuffer.matchType(_binary_.getField().type, (byte) 6)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    if (toUser_ == null) {
                        toUser_ = new CommentToUser();
                    }
                    toUser_.unpackData(_binary_);
                }
            }
        }
        // Fields past the eighth are skipped one by one so the next read starts after this record.
        // For example, a count of 10 skips two fields.
        if (_size_ > 8) {
            int i = 8;
            for (; i < _size_; i++) {
                _binary_.skipField();
            }
        }
    }
}

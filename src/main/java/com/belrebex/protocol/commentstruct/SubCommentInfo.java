/*
 * Converts a reply to a comment to and from a PackBuffer: four mandatory fields followed by one
 * optional attachment list, read and written in the same order. size() and packData() both set the
 * field count to 5 when files_ is non-null and to 4 otherwise, so an absent list costs no bytes.
 * Nested fromUser_ and each AttachmentInfo handle their own encoding. unpackData() skips any
 * fields beyond the fifth.
 */
package com.belrebex.protocol.commentstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SubCommentInfo implements Packable {
    protected long subCommentId_;
    protected long commentTime_;
    protected String content_;
    /**
     * fromUser_ starts non-null because size() and packData() use it without a null check.
     */
    protected CommentUser fromUser_ = new CommentUser();
    protected ArrayList<AttachmentInfo> files_;

    /**
     * Return names of data members in the same order as the pack/unpack.
     */
    public static ArrayList<String> names() {
        ArrayList<String> _ret_ = new ArrayList<String>(5);
        _ret_.add("subCommentId");
        _ret_.add("commentTime");
        _ret_.add("content");
        _ret_.add("fromUser");
        _ret_.add("files");
        return _ret_;
    }
    // 获取subCommentId
    public long getSubCommentId() {
        return subCommentId_;
    }
    // 设置subCommentId
    public void setSubCommentId(long subCommentId) {
        this.subCommentId_ = subCommentId;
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
    // 获取files
    public ArrayList<AttachmentInfo> getFiles() {
        return files_;
    }
    // 设置files
    public void setFiles(ArrayList<AttachmentInfo> files) {
        this.files_ = files;
    }

    @Override
    public int size() {
        // The count is 4 when files_ is null and 5 otherwise. A non-null empty list is still
        // written, with an element count of zero.
        byte _fields_ = 5;
        if (files_ == null) {
            _fields_ = 4;
        }
        // The base size is the count byte, four tag bytes, the two longs, the string, and whatever
        // fromUser_ reports.
        int _size_ = 1
        + 4
        + PackBuffer.getLongSize(subCommentId_)
        + PackBuffer.getLongSize(commentTime_)
        + PackBuffer.getStringSize(content_)
        + fromUser_.size();
        if (_fields_ != 4) {
            // The list adds two tag bytes, the encoded element count, and the size of every
            // AttachmentInfo. For example, two attachments add 2, plus the int size of 2, plus
            // both attachments' sizes.
            _size_ += 2;
            if (files_ == null) {
                _size_ += 1;
            } else {
                _size_ += PackBuffer.getIntSize(files_.size());
                for (int i = 0; i < files_.size(); i++) {
                    _size_ += files_.get(i).size();
                }
            }
        }
        return _size_;
    }

    @Override
    public void packData(PackBuffer _binary_) {
        byte _fields_ = 5;
        if (files_ == null) {
            _fields_ = 4;
        }
        _binary_.putByte(_fields_);
        byte _mc_ = 2;
        _binary_.putByte(_mc_);
        _binary_.putLong(subCommentId_);//subCommentId
        _mc_ = 2;
        _binary_.putByte(_mc_);
        _binary_.putLong(commentTime_);//commentTime
        _mc_ = 3;
        _binary_.putByte(_mc_);
        _binary_.putString(content_);//content
        _mc_ = 6;
        _binary_.putByte(_mc_);
        fromUser_.packData(_binary_);//fromUser
        if (_fields_ != 4) {
            // The list is preceded by tag 4 and then tag 6, matching the two bytes counted in
            // size().
            _mc_ = 4;
            _binary_.putByte(_mc_);
            _mc_ = 6;
            _binary_.putByte(_mc_);
            if (files_ == null) {
                _binary_.putByte((byte) 0);
            } else {
                _binary_.putInt(files_.size());
                for (int i = 0; i < files_.size(); i++) {
                    files_.get(i).packData(_binary_);
                }
            }
        }
    }

    @Override
    public void unpackData(PackBuffer _binary_) throws PackException {
        byte _size_ = _binary_.getByte();
        // A count below four means a mandatory field is missing.
        if (_size_ < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(_binary_.getField().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        subCommentId_ = _binary_.getLong();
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
        if (fromUser_ == null) {
            fromUser_ = new CommentUser();
        }
        fromUser_.unpackData(_binary_);
        // The list is read only if the sender included it; otherwise files_ keeps its previous
        // value.
        if (_size_ > 4) {
            if (!PackBuffer.matchType(_binary_.getField().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int _filesCount_ = _binary_.getInt();
            // Element counts outside 0 to 10485760 are rejected before any list is allocated.
            if (_filesCount_ > 10 * 1024 * 1024 || _filesCount_ < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // A zero count leaves files_ unchanged instead of replacing it with an empty list.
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
        }
        // Fields past the fifth are skipped so the next read starts after this record.
        if (_size_ > 5) {
            int i = 5;
            for (; i < _size_; i++) {
                _binary_.skipField();
            }
        }
    }
}

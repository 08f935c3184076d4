/*
 * Packs a comment as five fields: a time, an id, a nested MeetingSignMember sender, the text and a
 * list of MeetingAttachment files. packData writes a count byte and then each field's type byte
 * and value, passing the sender and each attachment to their own packData. unpackData reads the
 * fields back in the same order and requires all five. size mirrors packData and adds nested sizes
 * the same way.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class MeetingComment implements Packable {


    protected long commentTime_;
    protected long commentId_;
    /**
     * Starts as an empty MeetingSignMember, and size and packData call into it directly.
     */
    protected MeetingSignMember fromUser_ = new MeetingSignMember();
    protected String content_;
    /**
     * Has no initializer, so it stays null until it is set or unpacked with at least one element.
     */
    protected ArrayList<MeetingAttachment> files_;

    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList<String>(5);
        list.add("commentTime");
        list.add("commentId");
        list.add("fromUser");
        list.add("content");
        list.add("files");
        return list;
    }

    public long getCommentTime() {
        return commentTime_;
    }

    public void setCommentTime(long llCommentTime) {
        this.commentTime_ = llCommentTime;

    }

    public long getCommentId() {
        return commentId_;
    }

    public void setCommentId(long bId) {
        this.commentId_ = bId;
    }

    public MeetingSignMember getFromUser() {
        return fromUser_;
    }

    public void setFromUser(MeetingSignMember refFromUser) {
        this.fromUser_ = refFromUser;

    }

    public String getContent() {
        return content_;
    }

    public void setContent(String refContent) {
        this.content_ = refContent;

    }

    public ArrayList<MeetingAttachment> getFiles() {
        return files_;
    }

    public void setFiles(ArrayList<MeetingAttachment> refFile) {
        this.files_ = refFile;
    }


    @Override
    public int size() {
        byte __v = 0;
        __v += 1;
        __v += 1;
        __v += 1;
        __v += 1;
        __v += 1;

        // Starts at 0 because the first field's 2 covers both the count byte and its own type
        // byte.
        int __n = 0;

        if (__v >= 1) {
            __n += 2;
            __n += PackBuffer.sizeOf(commentTime_);
        }
        if (__v >= 2) {
            __n += 1;
            __n += PackBuffer.sizeOf(commentId_);
        }
        if (__v >= 3) {
            __n += 1;
            __n += fromUser_.size();
        }
        if (__v >= 4) {
            __n += 1;
            __n += PackBuffer.sizeOf(content_);
        }
        if (__v >= 5) {
            // The list field has two marker bytes, then either 1 byte for a null list or the
            // encoded count plus the size of each attachment.
            __n += 2;
            if (files_ == null) {
                __n += 1;
            } else {
                __n += PackBuffer.sizeOf(files_.size());
                for (int i = 0; i < files_.size(); ++i) {
                    __n += files_.get(i).size();
                }
            }

        }

        return __n;
    }

    @Override
    public void packData(PackBuffer __buffer) {
        byte __v = 0;
        __v += 1;
        __v += 1;
        __v += 1;
        __v += 1;
        __v += 1;

        __buffer.writeByte(__v);

        if (__v >= 1) {
            __buffer.writeByte(((byte) 2));
            __buffer.writeLong(commentTime_);
        }
        if (__v >= 2) {
            __buffer.writeByte(((byte) 2));
            __buffer.writeLong(commentId_);
        }
        if (__v >= 3) {
            __buffer.writeByte(((byte) 6));
            fromUser_.packData(__buffer);
        }
        if (__v >= 4) {
            __buffer.writeByte(((byte) 3));
            __buffer.writeString(content_);
        }
        if (__v >= 5) {
            __buffer.writeByte(((byte) 4));
            __buffer.writeByte(((byte) 6));
            // A null list is written as a single zero byte where the element count would go.
            if (null == files_) {
                __buffer.writeByte(((byte) 0));
            } else {
                __buffer.writeInt(files_.size());
                for (int i = 0; i < files_.size(); ++i) {
                    files_.get(i).packData(__buffer);
                }
            }

        }
    }


    @Override
    public void unpackData(PackBuffer __buffer) throws PackException {
        byte __v = __buffer.readByte();
        if (__v < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        commentTime_ = __buffer.readLong();
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        commentId_ = __buffer.readLong();
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 6))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // A null sender is replaced before reading, and otherwise the existing object is filled in
        // place.
        if (null == fromUser_) fromUser_ = new MeetingSignMember();
        fromUser_.unpackData(__buffer);

        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 3))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        content_ = __buffer.readString();
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 4))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int __n;
        __n = __buffer.readInt();
        // Negative counts and counts above the fixed limit are rejected before anything is
        // allocated.
        if (__n > 10485760 || __n < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // With a count of 0, files_ is left as it was, so a fresh comment keeps null and a reused
        // one keeps its earlier list.
        if (__n > 0) files_ = new ArrayList<MeetingAttachment>(__n);
        for (int __i = 0; __i < __n; ++__i) {
            MeetingAttachment tmp = null;
            if (null == tmp) tmp = new MeetingAttachment();

            tmp.unpackData(__buffer);
            files_.add(tmp);
        }

        // Fields past the five known ones are skipped.
        for (int __i = 5; __i < __v; ++__i)
            __buffer.skip();
    }
}

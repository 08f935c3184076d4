/*
 * Serializes a comment with eight fields through PackBuffer: three numbers, two nested TaskUser
 * objects, a content string, and lists of TaskUser and TaskAttachment. size() must count the bytes
 * packData() writes field by field, including the nested objects' own size() totals. unpackData()
 * reads them back in the same order and requires all eight. Each list is written as two header
 * bytes followed by a count and each element's packed form, or by a single zero byte when the list
 * is null.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Comment implements Packable { 
	protected int status_;
	protected long commentTime_;
	protected long commentId_;
	/**
	 * Both users start non-null because size() and packData() call into them without a null check.
	 */
	protected TaskUser fromUser_ = new TaskUser();
	protected TaskUser toUser_ = new TaskUser();
	protected String content_;
	protected ArrayList<TaskUser> vomembers_;
	protected ArrayList<TaskAttachment> files_;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(8);
		ret.add("status");
		ret.add("commentTime");
		ret.add("commentId");
		ret.add("fromUser");
		ret.add("toUser");
		ret.add("content");
		ret.add("vomembers");
		ret.add("files");
		return ret;
	}

	public int getStatus() {
		return status_;
	}

	public void setStatus(int status_) {
		this.status_ = status_;
	}

	public long getCommentTime() {
		return commentTime_;
	}

	public void setCommentTime(long commentTime_) {
		this.commentTime_ = commentTime_;
	}

	public long getCommentId() {
		return commentId_;
	}

	public void setCommentId(long commentId_) {
		this.commentId_ = commentId_;
	}

	public TaskUser getFromUser() {
		return fromUser_;
	}

	public void setFromUser(TaskUser fromUser_) {
		this.fromUser_ = fromUser_;
	}

	public TaskUser getToUser() {
		return toUser_;
	}

	public void setToUser(TaskUser toUser_) {
		this.toUser_ = toUser_;
	}

	public String getContent() {
		return content_;
	}

	public void setContent(String content_) {
		this.content_ = content_;
	}

	public ArrayList<TaskUser> getVomembers() {
		return vomembers_;
	}

	public void setVomembers(ArrayList<TaskUser> vomembers_) {
		this.vomembers_ = vomembers_;
	}

	public ArrayList<TaskAttachment> getFiles() {
		return files_;
	}

	public void setFiles(ArrayList<TaskAttachment> files_) {
		this.files_ = files_;
	}

	@Override
	public int size() {
		int __v = 0;
		__v += 1;
		__v += 1;
		__v += PackBuffer.getIntSize(status_);
		__v += 1;
		__v += PackBuffer.getLongSize(commentTime_);
		__v += 1;
		__v += PackBuffer.getLongSize(commentId_);
		__v += 1;
		__v += fromUser_.size();
		__v += 1;
		__v += toUser_.size();
		__v += 1;
		__v += PackBuffer.getStringSize(content_);
		// Two header bytes for each list, matching the putByte(4) and putByte(6) pair in packData.
		__v += 2;
		if (vomembers_ == null) {
			// A null list costs one byte, the zero written in place of a count.
			__v += 1;
		} else {
			__v += PackBuffer.getIntSize(vomembers_.size());
			for (int i1 = 0; i1 < vomembers_.size(); i1++) {
				__v += vomembers_.get(i1).size();
			}
		}
		__v += 2;
		if (files_ == null) {
			__v += 1;
		} else {
			__v += PackBuffer.getIntSize(files_.size());
			for (int i1 = 0; i1 < files_.size(); i1++) {
				__v += files_.get(i1).size();
			}
		}
		return __v;
	}

	@Override
	public void packData(PackBuffer __b) {
		__b.putByte((byte)8);
		__b.putByte((byte)2);
		__b.putInt(status_);
		__b.putByte((byte)2);
		__b.putLong(commentTime_);
		__b.putByte((byte)2);
		__b.putLong(commentId_);
		__b.putByte((byte)6);
		fromUser_.packData(__b);
		__b.putByte((byte)6);
		toUser_.packData(__b);
		__b.putByte((byte)3);
		__b.putString(content_);
		// Elements go onto the wire in list order, and unpackData appends them back in that order.
		__b.putByte((byte)4);
		__b.putByte((byte)6);
		if (vomembers_ == null) {
			__b.putByte((byte)0);
		} else {
			__b.putInt(vomembers_.size());
			for (int i1=0; i1 < vomembers_.size(); i1++) {
				vomembers_.get(i1).packData(__b);
			}
		}
		__b.putByte((byte)4);
		__b.putByte((byte)6);
		if (files_ == null) {
			__b.putByte((byte)0);
		} else {
			__b.putInt(files_.size());
			for (int i1=0; i1 < files_.size(); i1++) {
				files_.get(i1).packData(__b);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer __b) throws PackException {
		int __fieldCount = (int) __b.getByte();
		if (__fieldCount < 8) {
			throw new PackException(3,"PACK_LENGTH_ERROR");
		} 
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		status_ = __b.getInt();
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		commentTime_ = __b.getLong();
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		commentId_ = __b.getLong();
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 6)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		// A null user is replaced before unpacking; otherwise the existing instance is filled in
		// place.
		if(fromUser_ == null) {
			fromUser_ = new TaskUser();
		}
		fromUser_.unpackData(__b);
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 6)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		if(toUser_ == null) {
			toUser_ = new TaskUser();
		}
		toUser_.unpackData(__b);
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		content_ = __b.getString();
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 4)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		int __fieldCount1 = (int) __b.getInt();
		// Counts outside 0 to 10485760 are rejected before any allocation, which bounds the list's
		// initial capacity.
		if (__fieldCount1 > 10485760 || __fieldCount1 < 0){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}

		// A list is allocated only for a positive count; with zero, vomembers_ keeps its previous
		// value, which is null on a fresh object.
		if (__fieldCount1 > 0){
			vomembers_ = new ArrayList<TaskUser>(__fieldCount1);
		}
		for (int __i1 = 0; __i1 < __fieldCount1; __i1++) {
			TaskUser __v2 = null;
			if (__v2 == null) {
				__v2 = new TaskUser();
			}
			__v2.unpackData(__b);
			vomembers_.add(__v2);
		}
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 4)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		int __fieldCount3 = (int) __b.getInt();
		if (__fieldCount3 > 10485760 || __fieldCount3 < 0){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}

		// Same rule as for vomembers_: files_ is left untouched when the count is zero.
		if (__fieldCount3 > 0){
			files_ = new ArrayList<TaskAttachment>(__fieldCount3);
		}
		for (int __i3 = 0; __i3 < __fieldCount3; __i3++) {
			TaskAttachment __v4 = null;
			if (__v4 == null) {
				__v4 = new TaskAttachment();
			}
			__v4.unpackData(__b);
			files_.add(__v4);
		}
		// Fields after the eighth are skipped, so longer input still unpacks.
		for (int __x1 = 8; __x1 < __fieldCount; __x1++) {
			__b.skipField();
		}
	}
}

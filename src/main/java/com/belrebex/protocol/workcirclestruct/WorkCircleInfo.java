/*
 * Holds one work-circle entry and converts it to and from a PackBuffer. The entry is made of
 * nested content, thumb-up and comment counts, a selfThumbup flag, the thumb-up and comment lists,
 * and a relation flag. packData writes a field count byte, then each field behind a type tag.
 * unpackData reads the fields back in the same order, checking each tag. size adds up the same
 * writes packData makes, so size, packData and unpackData must change together. isRelation is the
 * only optional field and is sent only when true. List elements pack and unpack through
 * WorkCircleThumbup and WorkCircleComment.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class WorkCircleInfo implements Packable {

	protected WorkCircleContent content_;
	/**
	 * Sent as a separate value; nothing in this class keeps it in step with the length of
	 * thumbups_, and the same holds for commentNum_ and comments_.
	 */
	protected int thumbupNum_;
	protected int commentNum_;
	protected boolean selfThumbup_;
	/**
	 * Null until set or unpacked with a non-zero count; a null list is packed in place of an empty
	 * one.
	 */
	protected ArrayList<WorkCircleThumbup> thumbups_;
	protected ArrayList<WorkCircleComment> comments_;
	protected boolean isRelation_;

	public WorkCircleInfo() {

		// Created eagerly because size and packData call into content_ without a null check.
		content_ = new WorkCircleContent();
		// Starting false keeps the field count at 6, so a new object omits the trailing flag.
		isRelation_ = false;
	}

	/**
	 * Field names in the same order packData writes the fields.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> retlist = new ArrayList<String>(7);
		retlist.add("content");
		retlist.add("thumbupNum");
		retlist.add("commentNum");
		retlist.add("selfThumbup");
		retlist.add("thumbups");
		retlist.add("comments");
		retlist.add("isRelation");
		return retlist;
	}

	public WorkCircleContent getContent() {
		return this.content_;
	}

	public void setContent(WorkCircleContent value) {
		this.content_ = value;
	}

	public int getThumbupNum() {
		return this.thumbupNum_;
	}

	public void setThumbupNum(int value) {
		this.thumbupNum_ = value;
	}

	public int getCommentNum() {
		return this.commentNum_;
	}

	public void setCommentNum(int value) {
		this.commentNum_ = value;
	}

	public boolean getSelfThumbup() {
		return this.selfThumbup_;
	}

	public void setSelfThumbup(boolean value) {
		this.selfThumbup_ = value;
	}

	public ArrayList<WorkCircleThumbup> getThumbups() {
		return this.thumbups_;
	}

	public void setThumbups(ArrayList<WorkCircleThumbup> value) {
		this.thumbups_ = value;
	}

	public ArrayList<WorkCircleComment> getComments() {
		return this.comments_;
	}

	public void setComments(ArrayList<WorkCircleComment> value) {
		this.comments_ = value;
	}

	public boolean getIsRelation() {
		return this.isRelation_;
	}

	public void setIsRelation(boolean value) {
		this.isRelation_ = value;
	}

	@Override
	public int size() {
		// the optional trailing field is only written when it is set
		byte numflds = 6;
		if (isRelation_ != false)
			numflds++;
		// The fixed 10 pairs with the one-byte writes in packData: the count byte, eight tag bytes
		// (one before the content and each scalar, two before each list) and the selfThumbup
		// value.
		int totalsize = 10;
		totalsize += content_.size();
		totalsize += PackBuffer.intSize(thumbupNum_);
		totalsize += PackBuffer.intSize(commentNum_);
		// A null list costs the single zero byte packData writes in its place; otherwise it costs
		// the count plus each element's own size.
		if (thumbups_ == null)
			totalsize++;
		else {
			totalsize += PackBuffer.intSize(thumbups_.size());
			for (int i = 0; i < thumbups_.size(); i++)
				totalsize += thumbups_.get(i).size();
		}
		if (comments_ == null)
			totalsize++;
		else {
			totalsize += PackBuffer.intSize(comments_.size());
			for (int i = 0; i < comments_.size(); i++)
				totalsize += comments_.get(i).size();
		}
		// Example: with isRelation_ true the count is 7, and 2 more bytes cover the trailing tag
		// and flag.
		if (numflds != 6) {
			totalsize += 2;
		}
		return totalsize;
	}

	@Override
	public void packData(PackBuffer packbuf) {
		// The count byte tells the reader whether the optional seventh field follows.
		byte flds = 6;
		if (isRelation_ != false) {
			flds++;
		}
		packbuf.putByte(flds);
		packbuf.putByte((byte) 6);
		content_.packData(packbuf);
		packbuf.putByte((byte) 2);
		packbuf.putInt(thumbupNum_);
		packbuf.putByte((byte) 2);
		packbuf.putInt(commentNum_);
		packbuf.putByte((byte) 1);
		packbuf.putBoolean(selfThumbup_);
		// Each list is preceded by two tags: 4, which unpackData checks, then 6, the same tag
		// written before the nested content.
		packbuf.putByte((byte) 4);
		packbuf.putByte((byte) 6);
		// A null list is written as a single zero byte where the element count would go.
		if (thumbups_ == null)
			packbuf.putByte((byte) 0);
		else {
			packbuf.putInt(thumbups_.size());
			for (int i = 0; i < thumbups_.size(); i++) {
				thumbups_.get(i).packData(packbuf);
			}
		}
		packbuf.putByte((byte) 4);
		packbuf.putByte((byte) 6);
		if (comments_ == null)
			packbuf.putByte((byte) 0);
		else {
			packbuf.putInt(comments_.size());
			for (int i = 0; i < comments_.size(); i++) {
				comments_.get(i).packData(packbuf);
			}
		}
		// Written only when isRelation_ is true, matching the extra 2 bytes in size.
		if (flds != 6) {
			packbuf.putByte((byte) 1);
			packbuf.putBoolean(isRelation_);
		}
	}

	@Override
	public void unpackData(PackBuffer packbuf) throws PackException {
		// Fewer than six fields means a required field is missing.
		byte flds = packbuf.getByte();
		if (flds < 6)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// Each field's tag is checked before its value is read; a mismatch throws, and fields read
		// before it stay overwritten.
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 6))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		else if (content_ == null)
			content_ = new WorkCircleContent();
		// content_ may be null after setContent(null), so a fresh object is created as the target
		// of the nested unpack.
		content_.unpackData(packbuf);
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		thumbupNum_ = packbuf.getInt();
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		commentNum_ = packbuf.getInt();
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 1))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		selfThumbup_ = packbuf.getBoolean();
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		int listsize = packbuf.getInt();
		// Counts outside 0..10485760 are rejected before any list is allocated.
		if (listsize > 10485760 || listsize < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// A zero count allocates nothing, so thumbups_ keeps its current value, which is null on a
		// new instance.
		if (listsize > 0)
			thumbups_ = new ArrayList<WorkCircleThumbup>(listsize);
		for (int i = 0; i < listsize; i++) {
			WorkCircleThumbup obj = null;
			if (obj == null)
				obj = new WorkCircleThumbup();
			obj.unpackData(packbuf);
			thumbups_.add(obj);
		}
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		// The comment list follows the same count limits and allocation rule as the thumb-up list.
		listsize = packbuf.getInt();
		if (listsize > 10485760 || listsize < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (listsize > 0)
			comments_ = new ArrayList<WorkCircleComment>(listsize);
		for (int i = 0; i < listsize; i++) {
			WorkCircleComment obj = null;
			if (obj == null)
				obj = new WorkCircleComment();
			obj.unpackData(packbuf);
			comments_.add(obj);
		}
		// A count of 6 leaves isRelation_ unread, so it keeps its current value.
		if (flds >= 7) {
			if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 1))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			isRelation_ = packbuf.getBoolean();
		}
		// skip any further fields this version does not know
		for (int i = 7; i < flds; i++)
			packbuf.skipField();
	}
}

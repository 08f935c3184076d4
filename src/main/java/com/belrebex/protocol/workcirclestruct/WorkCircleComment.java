/*
 * Holds one comment record and converts it to and from a PackBuffer. packData writes a count of 7,
 * then a type tag and a value for each field in names() order. unpackData reads them back in that
 * order and checks each tag, and size predicts the packed length. These three methods and names()
 * must stay in step, and new fields belong at the end, where older readers skip them.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 工作圈评论.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class WorkCircleComment implements Packable {

	protected long index_;	// 评论id
	protected String uid_ = "";	// 评论人id
	protected String name_ = "";	// 评论人
	protected String destUid_ = "";	// 被回复人id
	protected String destName_ = "";	// 被回复人
	protected String text_ = "";	// 评论内容
	protected long time_;	// 评论时间

	public WorkCircleComment() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(7);
		ret.add("index");
		ret.add("uid");
		ret.add("name");
		ret.add("destUid");
		ret.add("destName");
		ret.add("text");
		ret.add("time");
		return ret;
	}

	public long getIndex() {
		return this.index_;
	}

	public void setIndex(long value) {
		this.index_ = value;
	}

	public String getUid() {
		return this.uid_;
	}

	public void setUid(String value) {
		this.uid_ = value;
	}

	public String getName() {
		return this.name_;
	}

	public void setName(String value) {
		this.name_ = value;
	}

	public String getDestUid() {
		return this.destUid_;
	}

	public void setDestUid(String value) {
		this.destUid_ = value;
	}

	public String getDestName() {
		return this.destName_;
	}

	public void setDestName(String value) {
		this.destName_ = value;
	}

	public String getText() {
		return this.text_;
	}

	public void setText(String value) {
		this.text_ = value;
	}

	public long getTime() {
		return this.time_;
	}

	public void setTime(long value) {
		this.time_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 8;
		// For this class the constant is 8, for seven fields; the two longs and five strings then
		// add their own encoded sizes.
		_size += PackBuffer.longSize(index_);
		_size += PackBuffer.stringSize(uid_);
		_size += PackBuffer.stringSize(name_);
		_size += PackBuffer.stringSize(destUid_);
		_size += PackBuffer.stringSize(destName_);
		_size += PackBuffer.stringSize(text_);
		_size += PackBuffer.longSize(time_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		// The count byte is 7, matching the seven fields written below; longs get tag 2 and
		// strings tag 3, the same tags unpackData checks.
		buf.putByte((byte) 7);
		buf.putByte((byte) 2);
		buf.putLong(index_);
		buf.putByte((byte) 3);
		buf.putString(uid_);
		buf.putByte((byte) 3);
		buf.putString(name_);
		buf.putByte((byte) 3);
		buf.putString(destUid_);
		buf.putByte((byte) 3);
		buf.putString(destName_);
		buf.putByte((byte) 3);
		buf.putString(text_);
		buf.putByte((byte) 2);
		buf.putLong(time_);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		// fieldCount is a signed byte, so a count above 127 reads as negative and fails the length
		// check; fewer than 7 fields also throws before any field is read.
		byte fieldCount = buf.getByte();
		if (fieldCount < 7) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Fields are assigned as they are read, so a type mismatch on a later tag throws with the
		// earlier fields already overwritten.
		index_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		destUid_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		destName_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		text_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		time_ = buf.getLong();
		// Fields added by a newer peer are skipped.
		for (int i = 7; i < fieldCount; i++) {
			// With fieldCount 9, for example, the loop runs for i = 7 and 8 and skips two trailing
			// fields.
			buf.skipField();
		}
	}
}

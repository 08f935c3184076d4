package com.belrebex.protocol.workcirclestruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 工作圈被禁言的用户.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class WQGagUserInfo implements Packable {

	protected String uid_ = "";	// 用户id
	protected String desc_ = "";	// 禁言原因
	protected long endTime_;	// 禁言结束时间

	public WQGagUserInfo() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(3);
		ret.add("uid");
		ret.add("desc");
		ret.add("endTime");
		return ret;
	}

	public String getUid() {
		return this.uid_;
	}

	public void setUid(String value) {
		this.uid_ = value;
	}

	public String getDesc() {
		return this.desc_;
	}

	public void setDesc(String value) {
		this.desc_ = value;
	}

	public long getEndTime() {
		return this.endTime_;
	}

	public void setEndTime(long value) {
		this.endTime_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 4;
		_size += PackBuffer.stringSize(uid_);
		_size += PackBuffer.stringSize(desc_);
		_size += PackBuffer.longSize(endTime_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 3);
		buf.putByte((byte) 3);
		buf.putString(uid_);
		buf.putByte((byte) 3);
		buf.putString(desc_);
		buf.putByte((byte) 2);
		buf.putLong(endTime_);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte fieldCount = buf.getByte();
		if (fieldCount < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		desc_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		endTime_ = buf.getLong();
		// Fields added by a newer peer are skipped.
		for (int i = 3; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}

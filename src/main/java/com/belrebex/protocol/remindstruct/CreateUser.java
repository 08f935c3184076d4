package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 创建人: the user who created a reminder, schedule or invite, with his own remind and delete flags on it.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class CreateUser implements Packable {

	protected String uid_ = "";	// 用户id
	protected String name_ = "";	// 用户名
	protected boolean isRemind_;	// 是否提醒
	protected boolean isDelete_;	// 是否已删除

	public CreateUser() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(4);
		ret.add("uid");
		ret.add("name");
		ret.add("isRemind");
		ret.add("isDelete");
		return ret;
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

	public boolean getIsRemind() {
		return this.isRemind_;
	}

	public void setIsRemind(boolean value) {
		this.isRemind_ = value;
	}

	public boolean getIsDelete() {
		return this.isDelete_;
	}

	public void setIsDelete(boolean value) {
		this.isDelete_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 7;
		_size += PackBuffer.stringSize(uid_);
		_size += PackBuffer.stringSize(name_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 4);
		buf.putByte((byte) 3);
		buf.putString(uid_);
		buf.putByte((byte) 3);
		buf.putString(name_);
		buf.putByte((byte) 1);
		buf.putBoolean(isRemind_);
		buf.putByte((byte) 1);
		buf.putBoolean(isDelete_);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte fieldCount = buf.getByte();
		if (fieldCount < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isRemind_ = buf.getBoolean();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isDelete_ = buf.getBoolean();
		// Fields added by a newer peer are skipped.
		for (int i = 4; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}

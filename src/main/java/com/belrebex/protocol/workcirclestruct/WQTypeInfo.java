package com.belrebex.protocol.workcirclestruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 工作圈兴趣类型.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class WQTypeInfo implements Packable {

	protected int index_;	// 类型序号
	protected String name_ = "";	// 类型名

	public WQTypeInfo() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(2);
		ret.add("index");
		ret.add("name");
		return ret;
	}

	public int getIndex() {
		return this.index_;
	}

	public void setIndex(int value) {
		this.index_ = value;
	}

	public String getName() {
		return this.name_;
	}

	public void setName(String value) {
		this.name_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 3;
		_size += PackBuffer.intSize(index_);
		_size += PackBuffer.stringSize(name_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 2);
		buf.putByte((byte) 2);
		buf.putInt(index_);
		buf.putByte((byte) 3);
		buf.putString(name_);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte fieldCount = buf.getByte();
		if (fieldCount < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		index_ = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = buf.getString();
		// Fields added by a newer peer are skipped.
		for (int i = 2; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}

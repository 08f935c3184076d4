package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 工作台条目的类型和类型内id.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class BenchTypeId implements Packable {

	protected int type_;	// 工作台类型
	protected long typeId_;	// 该类型下的id

	public BenchTypeId() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(2);
		ret.add("type");
		ret.add("typeId");
		return ret;
	}

	public int getType() {
		return this.type_;
	}

	public void setType(int value) {
		this.type_ = value;
	}

	public long getTypeId() {
		return this.typeId_;
	}

	public void setTypeId(long value) {
		this.typeId_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 3;
		_size += PackBuffer.intSize(type_);
		_size += PackBuffer.longSize(typeId_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 2);
		buf.putByte((byte) 2);
		buf.putInt(type_);
		buf.putByte((byte) 2);
		buf.putLong(typeId_);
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
		type_ = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		typeId_ = buf.getLong();
		// Fields added by a newer peer are skipped.
		for (int i = 2; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}

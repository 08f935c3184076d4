/*
 * Holds one work-circle post record with thirteen fields and converts it to and from a PackBuffer.
 * packData writes a count of 13 followed by a type tag and a value for each field, unpackData
 * reads them back in the same order and checks each tag, and size predicts the packed length.
 * names(), the field declarations, size, packData and unpackData all list the fields in one order,
 * and that order is the wire format. New fields belong at the end, where older readers skip them
 * through the loop at the end of unpackData.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 工作圈动态内容.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class WorkCircleContent implements Packable {

	protected long id_;	// 动态id
	protected int type_;	// 动态类型
	protected int subType_;	// 子类型
	/**
	 * typeName travels as text alongside the numeric type and subType; this class does not check
	 * that they agree.
	 */
	protected String typeName_ = "";	// 类型名
	protected String uid_ = "";	// 发布人id
	protected String name_ = "";	// 发布人
	protected String deptName_ = "";	// 部门
	protected String title_ = "";	// 标题
	protected String text_ = "";	// 正文
	/**
	 * pics, address and atUsers are typed and packed as plain strings here; nothing in this class
	 * parses them.
	 */
	protected String pics_ = "";	// 图片(json)
	protected String address_ = "";	// 位置(json)
	protected String atUsers_ = "";	// 提醒的人(json)
	protected long time_;	// 发布时间

	/**
	 * The no-argument constructor leaves strings empty and numbers zero, and unpackData overwrites
	 * them.
	 */
	public WorkCircleContent() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(13);
		ret.add("id");
		ret.add("type");
		ret.add("subType");
		ret.add("typeName");
		ret.add("uid");
		ret.add("name");
		ret.add("deptName");
		ret.add("title");
		ret.add("text");
		ret.add("pics");
		ret.add("address");
		ret.add("atUsers");
		ret.add("time");
		return ret;
	}

	public long getId() {
		return this.id_;
	}

	public void setId(long value) {
		this.id_ = value;
	}

	public int getType() {
		return this.type_;
	}

	public void setType(int value) {
		this.type_ = value;
	}

	public int getSubType() {
		return this.subType_;
	}

	public void setSubType(int value) {
		this.subType_ = value;
	}

	public String getTypeName() {
		return this.typeName_;
	}

	public void setTypeName(String value) {
		this.typeName_ = value;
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

	public String getDeptName() {
		return this.deptName_;
	}

	public void setDeptName(String value) {
		this.deptName_ = value;
	}

	public String getTitle() {
		return this.title_;
	}

	public void setTitle(String value) {
		this.title_ = value;
	}

	public String getText() {
		return this.text_;
	}

	public void setText(String value) {
		this.text_ = value;
	}

	public String getPics() {
		return this.pics_;
	}

	public void setPics(String value) {
		this.pics_ = value;
	}

	public String getAddress() {
		return this.address_;
	}

	public void setAddress(String value) {
		this.address_ = value;
	}

	public String getAtUsers() {
		return this.atUsers_;
	}

	public void setAtUsers(String value) {
		this.atUsers_ = value;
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
		int _size = 14;
		// With thirteen fields the constant is 14; two intSize, two longSize and nine stringSize
		// terms then add the encoded values.
		_size += PackBuffer.longSize(id_);
		_size += PackBuffer.intSize(type_);
		_size += PackBuffer.intSize(subType_);
		_size += PackBuffer.stringSize(typeName_);
		_size += PackBuffer.stringSize(uid_);
		_size += PackBuffer.stringSize(name_);
		_size += PackBuffer.stringSize(deptName_);
		_size += PackBuffer.stringSize(title_);
		_size += PackBuffer.stringSize(text_);
		_size += PackBuffer.stringSize(pics_);
		_size += PackBuffer.stringSize(address_);
		_size += PackBuffer.stringSize(atUsers_);
		_size += PackBuffer.longSize(time_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		// Thirteen fields follow: id and time are longs and type and subType are ints, all under
		// tag 2, while the nine strings use tag 3.
		buf.putByte((byte) 13);
		buf.putByte((byte) 2);
		buf.putLong(id_);
		buf.putByte((byte) 2);
		// The tag check in unpackData expects the same value for ints and longs, so only the order
		// of reads keeps putInt paired with getInt.
		buf.putInt(type_);
		buf.putByte((byte) 2);
		buf.putInt(subType_);
		buf.putByte((byte) 3);
		buf.putString(typeName_);
		buf.putByte((byte) 3);
		buf.putString(uid_);
		buf.putByte((byte) 3);
		buf.putString(name_);
		buf.putByte((byte) 3);
		buf.putString(deptName_);
		buf.putByte((byte) 3);
		buf.putString(title_);
		buf.putByte((byte) 3);
		buf.putString(text_);
		buf.putByte((byte) 3);
		buf.putString(pics_);
		buf.putByte((byte) 3);
		buf.putString(address_);
		buf.putByte((byte) 3);
		buf.putString(atUsers_);
		buf.putByte((byte) 2);
		buf.putLong(time_);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		// A count above 127 reads as a negative byte and, like any count below 13, throws before a
		// field is read.
		byte fieldCount = buf.getByte();
		if (fieldCount < 13) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Each field is stored as soon as it is read, so a tag mismatch further on throws with the
		// earlier fields already replaced and the rest unchanged.
		id_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		type_ = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		subType_ = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		typeName_ = buf.getString();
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
		deptName_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		title_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		text_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		pics_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		address_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		atUsers_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		time_ = buf.getLong();
		// Fields added by a newer peer are skipped.
		for (int i = 13; i < fieldCount; i++) {
			// With fieldCount 15, for example, the loop runs for i = 13 and 14, skipping two
			// fields a newer sender appended.
			buf.skipField();
		}
	}
}

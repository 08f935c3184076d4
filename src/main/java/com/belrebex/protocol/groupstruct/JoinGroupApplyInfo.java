/*
 * Holds one application to join a group: the group id, type and status codes, the applicant and
 * source ids and names, the group name, and two time values. It encodes them in the packer's
 * count-then-typed-fields layout. Unlike GroupUser, it always writes all ten fields, so size is a
 * fixed sum over field sizes and unpackData rejects any count below 10. type and status are stored
 * as ints but exposed as shorts, which is why the setter masking matters.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class JoinGroupApplyInfo implements Packable {
	protected long groupId_;
	/**
	 * When set through setType this holds an unsigned 16-bit value from 0 to 65535; unpackData can
	 * store any int here.
	 */
	protected int type_;
	protected int status_;
	protected String uid_;
	protected String name_;
	protected String srcUid_;
	protected String srcName_;
	protected String groupName_;
	protected long createTime_;
	protected long optTime_;

	public JoinGroupApplyInfo() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> l = new ArrayList<String>(10);
		l.add("groupId");
		l.add("type");
		l.add("status");
		l.add("uid");
		l.add("name");
		l.add("srcUid");
		l.add("srcName");
		l.add("groupName");
		l.add("createTime");
		l.add("optTime");
		return l;
	}

	public long getGroupId() {
		return groupId_;
	}

	public void setGroupId(long value) {
		groupId_ = value;
	}

	public short getType() {
		// Casting back recovers the signed short, so a stored 65535 returns -1.
		return (short)type_;
	}

	public void setType(short value) {
		// Masking keeps the low 16 bits without sign extension. For example, setType((short) -1)
		// stores 65535, which is then packed as the int 65535 rather than -1.
		type_ = 0xFFFF & value;
	}

	public short getStatus() {
		return (short)status_;
	}

	public void setStatus(short value) {
		status_ = 0xFFFF & value;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String value) {
		uid_ = value;
	}

	public String getName() {
		return name_;
	}

	public void setName(String value) {
		name_ = value;
	}

	public String getSrcUid() {
		return srcUid_;
	}

	public void setSrcUid(String value) {
		srcUid_ = value;
	}

	public String getSrcName() {
		return srcName_;
	}

	public void setSrcName(String value) {
		srcName_ = value;
	}

	public String getGroupName() {
		return groupName_;
	}

	public void setGroupName(String value) {
		groupName_ = value;
	}

	public long getCreateTime() {
		return createTime_;
	}

	public void setCreateTime(long value) {
		createTime_ = value;
	}

	public long getOptTime() {
		return optTime_;
	}

	public void setOptTime(long value) {
		optTime_ = value;
	}

	@Override
	public int size() {
		// The 11 bytes are the count byte plus one type byte for each of the ten fields. The
		// remaining terms are value sizes that the packer computes from the current field values.
		int len = 11 + PackBuffer.longSize(groupId_)
				+ PackBuffer.intSize(type_) + PackBuffer.intSize(status_)
				+ PackBuffer.stringSize(uid_) + PackBuffer.stringSize(name_)
				+ PackBuffer.stringSize(srcUid_) + PackBuffer.stringSize(srcName_)
				+ PackBuffer.stringSize(groupName_) + PackBuffer.longSize(createTime_)
				+ PackBuffer.longSize(optTime_);

		return len;
	}

	@Override
	public void packData(PackBuffer __pack_buffer) {
		byte __order = 10;

		__pack_buffer.packByte((byte) __order);

		{
			// Type code 2 comes before both the long fields and the int fields. unpackData tells
			// them apart only by position, so the field order here and in unpackData must match.
			__pack_buffer.packByte((byte) 2);
			__pack_buffer.packLong(groupId_);
		}

		{
			__pack_buffer.packByte((byte) 2);
			__pack_buffer.packInt(type_);
		}

		{
			__pack_buffer.packByte((byte) 2);
			__pack_buffer.packInt(status_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(uid_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(name_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(srcUid_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(srcName_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(groupName_);
		}

		{
			__pack_buffer.packByte((byte) 2);
			__pack_buffer.packLong(createTime_);
		}

		{
			__pack_buffer.packByte((byte) 2);
			__pack_buffer.packLong(optTime_);
		}
	}

	@Override
	public void unpackData(PackBuffer __pack_buffer) throws PackException {
		byte __order = __pack_buffer.unpackByte();
		// All ten fields are required, so a count below 10 fails with PACK_LENGTH_ERROR before any
		// field is read.
		if (__order < 10) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		{
			// Each field is checked against the type code packData writes for it. A mismatch stops
			// unpacking with PACK_TYPEMATCH_ERROR; fields already read stay updated and later
			// fields stay unchanged.
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 2)) {
				groupId_ = __pack_buffer.unpackLong();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 2)) {
				// The value is stored as read, without the 16-bit mask that setType applies.
				// getType then truncates anything above 65535; for example, 70000 reads back as
				// 4464.
				type_ = __pack_buffer.unpackInt();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 2)) {
				status_ = __pack_buffer.unpackInt();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 3)) {
				uid_ = __pack_buffer.unpackString();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 3)) {
				name_ = __pack_buffer.unpackString();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 3)) {
				srcUid_ = __pack_buffer.unpackString();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 3)) {
				srcName_ = __pack_buffer.unpackString();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 3)) {
				groupName_ = __pack_buffer.unpackString();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 2)) {
				createTime_ = __pack_buffer.unpackLong();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 2)) {
				optTime_ = __pack_buffer.unpackLong();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		/**
		 * 跳过其他数据
		 */
		for (int i = 10; i < __order; i++) {
			// Fields after the tenth are skipped; for example, a count of 12 skips two.
			__pack_buffer.skipField();
		}
	}
}

/*
 * A Packable member record with eight fields, encoded as a field count of 8 and then a type tag
 * before each value in declaration order. size() must equal the number of bytes packData writes,
 * since OrgUsers and OrgDepartmentUser add it into their own size(). unpackData reads the fields
 * back in the same order, checks each tag and skips any fields past the eighth. A decode error
 * partway leaves the fields read so far already overwritten on this object.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * One member of an organisation as the Contacts service sends it: the user id, name, mobile, email
 * and position, the department the member sits in, the order within it and the deleted flag.
 */
public class User implements Packable {
	protected long uid_;
	protected String name_ = "";
	protected String mobile_ = "";
	protected String email_ = "";
	protected String position_ = "";
	protected long departmentId_;
	protected int sequence_;
	/**
	 * Encoded with tag 1, making it the only field that uses neither tag 2 nor tag 3.
	 */
	protected boolean isDeleted_;

	public User() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _ret_ = new ArrayList<String>(8);
		_ret_.add("uid");
		_ret_.add("name");
		_ret_.add("mobile");
		_ret_.add("email");
		_ret_.add("position");
		_ret_.add("departmentId");
		_ret_.add("sequence");
		_ret_.add("isDeleted");
		return _ret_;
	}

	public long getUid() {
		return uid_;
	}

	public void setUid(long uid) {
		this.uid_ = uid;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		this.name_ = name;
	}

	public String getMobile() {
		return mobile_;
	}

	public void setMobile(String mobile) {
		this.mobile_ = mobile;
	}

	public String getEmail() {
		return email_;
	}

	public void setEmail(String email) {
		this.email_ = email;
	}

	public String getPosition() {
		return position_;
	}

	public void setPosition(String position) {
		this.position_ = position;
	}

	public long getDepartmentId() {
		return departmentId_;
	}

	public void setDepartmentId(long departmentId) {
		this.departmentId_ = departmentId;
	}

	public int getSequence() {
		return sequence_;
	}

	public void setSequence(int sequence) {
		this.sequence_ = sequence;
	}

	public boolean getIsDeleted() {
		return isDeleted_;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted_ = isDeleted;
	}

	@Override
	public int size() {
		// One count byte and 8 type bytes, then the values.
		int _size_ = 9;
		_size_ += PackBuffer.longSize(uid_);
		_size_ += PackBuffer.stringSize(name_);
		_size_ += PackBuffer.stringSize(mobile_);
		_size_ += PackBuffer.stringSize(email_);
		_size_ += PackBuffer.stringSize(position_);
		_size_ += PackBuffer.longSize(departmentId_);
		_size_ += PackBuffer.intSize(sequence_);
		// The boolean is counted as a fixed 1 byte rather than through a PackBuffer size helper.
		_size_ += 1;
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		// Changing the field list means changing this count together with the 9 in size(), the
		// check in unpackData and the start of its skip loop.
		_binary_.putByte((byte) 8);
		_binary_.putByte((byte) 2);
		_binary_.putLong(uid_);
		_binary_.putByte((byte) 3);
		_binary_.putString(name_);
		_binary_.putByte((byte) 3);
		_binary_.putString(mobile_);
		_binary_.putByte((byte) 3);
		_binary_.putString(email_);
		_binary_.putByte((byte) 3);
		_binary_.putString(position_);
		_binary_.putByte((byte) 2);
		_binary_.putLong(departmentId_);
		// sequence_ is an int but shares tag 2 with the longs, so only field order keeps them
		// apart on decode.
		_binary_.putByte((byte) 2);
		_binary_.putInt(sequence_);
		_binary_.putByte((byte) 1);
		_binary_.putBoolean(isDeleted_);
	}

	@Override
	public void unpackData(PackBuffer _binary_) throws PackException {
		byte _fields_ = _binary_.getByte();
		// Records with fewer than 8 fields are rejected outright; missing fields are never filled
		// with defaults.
		if (_fields_ < 8) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		mobile_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		email_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		position_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		departmentId_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// getInt pairs with putInt in packData; reading this field as a long would shift every
		// later field.
		sequence_ = _binary_.getInt();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// This is the last known field; for example, a count of 10 then makes the loop below skip
		// two trailing fields.
		isDeleted_ = _binary_.getBoolean();
		// Fields past the 8 known ones are skipped so data with appended fields still decodes.
		for (int i = 8; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}

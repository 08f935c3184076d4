/*
 * Holds one user and organisation pairing (user id, organisation id, organisation name, user name)
 * and converts it to and from the packed field stream. size() predicts the byte count, packData
 * writes a count byte followed by a tag byte and value per field, and unpackData reads them back
 * in the same fixed order, so names(), size(), packData and unpackData must list the fields
 * identically.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A user with one organisation it belongs to and the name it has there.
 */
public class UserOrgName implements Packable {
	protected long uid_;
	protected long orgId_;
	/**
	 * Strings start empty rather than null, so a new object can be sized and packed without any
	 * setter being called.
	 */
	protected String orgName_ = "";
	protected String userName_ = "";

	public UserOrgName() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _ret_ = new ArrayList<String>(4);
		_ret_.add("uid");
		_ret_.add("orgId");
		_ret_.add("orgName");
		_ret_.add("userName");
		return _ret_;
	}

	public long getUid() {
		return uid_;
	}

	public void setUid(long uid) {
		this.uid_ = uid;
	}

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long orgId) {
		this.orgId_ = orgId;
	}

	public String getOrgName() {
		return orgName_;
	}

	public void setOrgName(String orgName) {
		this.orgName_ = orgName;
	}

	public String getUserName() {
		return userName_;
	}

	public void setUserName(String userName) {
		this.userName_ = userName;
	}

	@Override
	public int size() {
		// One count byte and 4 type bytes, then the values.
		int _size_ = 5;
		_size_ += PackBuffer.longSize(uid_);
		_size_ += PackBuffer.longSize(orgId_);
		_size_ += PackBuffer.stringSize(orgName_);
		_size_ += PackBuffer.stringSize(userName_);
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		_binary_.putByte((byte) 4);
		_binary_.putByte((byte) 2);
		_binary_.putLong(uid_);
		_binary_.putByte((byte) 2);
		_binary_.putLong(orgId_);
		_binary_.putByte((byte) 3);
		_binary_.putString(orgName_);
		_binary_.putByte((byte) 3);
		_binary_.putString(userName_);
	}

	@Override
	public void unpackData(PackBuffer _binary_) throws PackException {
		byte _fields_ = _binary_.getByte();
		// A record declaring fewer than 4 fields is rejected before any member is touched; one
		// declaring 6 passes, the 4 known fields are read and the loop below skips the remaining
		// 2.
		if (_fields_ < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each value's tag is checked against the one packData writes for it; a mismatch throws
		// code 5, and the members read before it have already been overwritten.
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgId_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgName_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userName_ = _binary_.getString();
		// Fields past the 4 known ones are skipped so data with appended fields still decodes.
		for (int i = 4; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}

package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A member pushed with a department change: the department id and the member record.
 */
public class OrgDepartmentUser implements Packable {
	protected long departmentId_;
	protected User user_ = new User();

	public OrgDepartmentUser() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _ret_ = new ArrayList<String>(2);
		_ret_.add("departmentId");
		_ret_.add("user");
		return _ret_;
	}

	public long getDepartmentId() {
		return departmentId_;
	}

	public void setDepartmentId(long departmentId) {
		this.departmentId_ = departmentId;
	}

	public User getUser() {
		return user_;
	}

	public void setUser(User user) {
		this.user_ = user;
	}

	@Override
	public int size() {
		// One count byte and 2 type bytes, then the values.
		int _size_ = 3;
		_size_ += PackBuffer.longSize(departmentId_);
		_size_ += user_.size();
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		_binary_.putByte((byte) 2);
		_binary_.putByte((byte) 2);
		_binary_.putLong(departmentId_);
		_binary_.putByte((byte) 6);
		user_.packData(_binary_);
	}

	@Override
	public void unpackData(PackBuffer _binary_) throws PackException {
		byte _fields_ = _binary_.getByte();
		if (_fields_ < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		departmentId_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (user_ == null) {
			user_ = new User();
		}
		user_.unpackData(_binary_);
		// Fields past the 2 known ones are skipped so data with appended fields still decodes.
		for (int i = 2; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}

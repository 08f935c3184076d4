/*
 * Packs and unpacks an org id together with a nested list of User records, and each User encodes
 * itself through its own packData and unpackData. size() adds up the User sizes so that a caller
 * can allocate exactly what packData writes.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * The members of one organisation in the getUsersByCheck reply.
 */
public class OrgUsers implements Packable {
	protected long orgId_;
	protected ArrayList<User> users_ = new ArrayList<User>();

	public OrgUsers() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _ret_ = new ArrayList<String>(2);
		_ret_.add("orgId");
		_ret_.add("users");
		return _ret_;
	}

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long orgId) {
		this.orgId_ = orgId;
	}

	public ArrayList<User> getUsers() {
		return users_;
	}

	public void setUsers(ArrayList<User> users) {
		this.users_ = users;
	}

	@Override
	public int size() {
		// One count byte and 3 type bytes, then the values.
		int _size_ = 4;
		_size_ += PackBuffer.longSize(orgId_);
		// A null list is sized as 1, matching the single 0 byte that packData writes for it.
		if (users_ == null) {
			_size_ += 1;
		} else {
			_size_ += PackBuffer.intSize(users_.size());
			for (int i0 = 0; i0 < users_.size(); i0++) {
				_size_ += users_.get(i0).size();
			}
		}
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		_binary_.putByte((byte) 2);
		_binary_.putByte((byte) 2);
		_binary_.putLong(orgId_);
		// The list field gets two tags, the list tag 4 and then the element tag 6, which is also
		// the tag OrgDepartmentUser writes before a nested User.
		_binary_.putByte((byte) 4);
		_binary_.putByte((byte) 6);
		if (users_ == null) {
			_binary_.putByte((byte) 0);
		} else {
			_binary_.putInt(users_.size());
			for (int i0 = 0; i0 < users_.size(); i0++) {
				users_.get(i0).packData(_binary_);
			}
		}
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
		orgId_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int _usersn0 = _binary_.getInt();
		// Counts outside 0 to 10485760 are rejected before a list is allocated with that capacity.
		if (_usersn0 > 10485760 || _usersn0 < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		ArrayList<User> _usersl0 = new ArrayList<User>(_usersn0);
		for (int _usersi0 = 0; _usersi0 < _usersn0; _usersi0++) {
			User _usersv1 = new User();
			_usersv1.unpackData(_binary_);
			_usersl0.add(_usersv1);
		}
		// The decoded list replaces users_ rather than being appended, so users_ is never null
		// after a successful decode.
		users_ = _usersl0;
		// Fields past the 2 known ones are skipped so data with appended fields still decodes.
		for (int i = 2; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}

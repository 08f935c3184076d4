/*
 * Carries one organisation member's record for a single department, with identity, department ids,
 * contact strings, order, privilege text and login flag, and serialises it to and from the packed
 * field stream. size() sums a fixed header with per-value sizes, packData emits a count byte then
 * a tag byte and value for each of the 17 fields, and unpackData consumes them in that identical
 * order. A new field has to be added at the same position in names(), size(), packData and
 * unpackData, with the literals 17 and 18 raised together, or packed data will no longer line up.
 */
package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A member of an organisation as the admin screens edit it: one record per department the member is
 * in (deptId, with oldDeptId the department it is moved from), with the name, the phone numbers,
 * email, title, order, admin privilege and whether the member may log in.
 */
public class ClientUser implements Packable {
	/**
	 * id_ and uid_ are separate members of different types, a long and a string, each packed under
	 * its own tag.
	 */
	protected long id_;
	/**
	 * String members default to empty rather than null, so an object built with the no-argument
	 * constructor packs without any setter being called.
	 */
	protected String uid_ = "";
	protected long orgId_;
	protected long deptId_;
	/**
	 * oldDeptId_ is packed right after deptId_ as an independent long; nothing in this class ties
	 * the two values together.
	 */
	protected long oldDeptId_;
	protected String deptName_ = "";
	protected String userName_ = "";
	protected String mobile_ = "";
	protected String email_ = "";
	protected String title_ = "";
	protected String workPhone_ = "";
	protected String shortNum_ = "";
	protected String virtualCode_ = "";
	protected String virtualCellPhone_ = "";
	protected int sequence_;
	protected String privilege_ = "";
	protected boolean isallowlogin_;

	/**
	 * Leaves numeric members at zero, the flag false and strings empty, so packing an unset object
	 * writes exactly those values.
	 */
	public ClientUser() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		// Capacity 17 matches the member count; the list order is the wire order, so index i here
		// names the i-th value packData writes.
		ArrayList<String> _ret_ = new ArrayList<String>(17);
		_ret_.add("id");
		_ret_.add("uid");
		_ret_.add("orgId");
		_ret_.add("deptId");
		_ret_.add("oldDeptId");
		_ret_.add("deptName");
		_ret_.add("userName");
		_ret_.add("mobile");
		_ret_.add("email");
		_ret_.add("title");
		_ret_.add("workPhone");
		_ret_.add("shortNum");
		_ret_.add("virtualCode");
		_ret_.add("virtualCellPhone");
		_ret_.add("sequence");
		_ret_.add("privilege");
		_ret_.add("isallowlogin");
		return _ret_;
	}

	public long getId() {
		return id_;
	}

	public void setId(long id) {
		this.id_ = id;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String uid) {
		this.uid_ = uid;
	}

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long orgId) {
		this.orgId_ = orgId;
	}

	public long getDeptId() {
		return deptId_;
	}

	public void setDeptId(long deptId) {
		this.deptId_ = deptId;
	}

	public long getOldDeptId() {
		return oldDeptId_;
	}

	public void setOldDeptId(long oldDeptId) {
		this.oldDeptId_ = oldDeptId;
	}

	public String getDeptName() {
		return deptName_;
	}

	public void setDeptName(String deptName) {
		this.deptName_ = deptName;
	}

	public String getUserName() {
		return userName_;
	}

	public void setUserName(String userName) {
		this.userName_ = userName;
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

	public String getTitle() {
		return title_;
	}

	public void setTitle(String title) {
		this.title_ = title;
	}

	public String getWorkPhone() {
		return workPhone_;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone_ = workPhone;
	}

	public String getShortNum() {
		return shortNum_;
	}

	public void setShortNum(String shortNum) {
		this.shortNum_ = shortNum;
	}

	public String getVirtualCode() {
		return virtualCode_;
	}

	public void setVirtualCode(String virtualCode) {
		this.virtualCode_ = virtualCode;
	}

	public String getVirtualCellPhone() {
		return virtualCellPhone_;
	}

	public void setVirtualCellPhone(String virtualCellPhone) {
		this.virtualCellPhone_ = virtualCellPhone;
	}

	public int getSequence() {
		return sequence_;
	}

	public void setSequence(int sequence) {
		this.sequence_ = sequence;
	}

	public String getPrivilege() {
		return privilege_;
	}

	public void setPrivilege(String privilege) {
		this.privilege_ = privilege;
	}

	public boolean getIsallowlogin() {
		return isallowlogin_;
	}

	public void setIsallowlogin(boolean isallowlogin) {
		this.isallowlogin_ = isallowlogin;
	}

	@Override
	public int size() {
		// One count byte and 17 type bytes, then the values.
		int _size_ = 18;
		// The running total starts from the header and adds each value's own size in packing
		// order, using PackBuffer helpers that take the value itself as input.
		_size_ += PackBuffer.longSize(id_);
		_size_ += PackBuffer.stringSize(uid_);
		_size_ += PackBuffer.longSize(orgId_);
		_size_ += PackBuffer.longSize(deptId_);
		_size_ += PackBuffer.longSize(oldDeptId_);
		_size_ += PackBuffer.stringSize(deptName_);
		_size_ += PackBuffer.stringSize(userName_);
		_size_ += PackBuffer.stringSize(mobile_);
		_size_ += PackBuffer.stringSize(email_);
		_size_ += PackBuffer.stringSize(title_);
		_size_ += PackBuffer.stringSize(workPhone_);
		_size_ += PackBuffer.stringSize(shortNum_);
		_size_ += PackBuffer.stringSize(virtualCode_);
		_size_ += PackBuffer.stringSize(virtualCellPhone_);
		_size_ += PackBuffer.intSize(sequence_);
		_size_ += PackBuffer.stringSize(privilege_);
		// isallowlogin_ is the one field counted as a flat 1 byte instead of through a helper.
		_size_ += 1;
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		// This count byte is what unpackData compares against 17 and uses to decide how many
		// trailing fields to skip.
		_binary_.putByte((byte) 17);
		_binary_.putByte((byte) 2);
		_binary_.putLong(id_);
		_binary_.putByte((byte) 3);
		_binary_.putString(uid_);
		// Tag and value go out in pairs; swapping two pairs here without the same swap in
		// unpackData either fails with code 5 or, for fields sharing a tag such as the four longs,
		// silently stores values in the wrong members.
		_binary_.putByte((byte) 2);
		_binary_.putLong(orgId_);
		_binary_.putByte((byte) 2);
		_binary_.putLong(deptId_);
		_binary_.putByte((byte) 2);
		_binary_.putLong(oldDeptId_);
		_binary_.putByte((byte) 3);
		_binary_.putString(deptName_);
		_binary_.putByte((byte) 3);
		_binary_.putString(userName_);
		_binary_.putByte((byte) 3);
		_binary_.putString(mobile_);
		_binary_.putByte((byte) 3);
		_binary_.putString(email_);
		_binary_.putByte((byte) 3);
		_binary_.putString(title_);
		_binary_.putByte((byte) 3);
		_binary_.putString(workPhone_);
		_binary_.putByte((byte) 3);
		_binary_.putString(shortNum_);
		_binary_.putByte((byte) 3);
		_binary_.putString(virtualCode_);
		_binary_.putByte((byte) 3);
		_binary_.putString(virtualCellPhone_);
		_binary_.putByte((byte) 2);
		_binary_.putInt(sequence_);
		_binary_.putByte((byte) 3);
		_binary_.putString(privilege_);
		_binary_.putByte((byte) 1);
		_binary_.putBoolean(isallowlogin_);
	}

	@Override
	public void unpackData(PackBuffer _binary_) throws PackException {
		// The declared count is read first; below 17 the record is rejected with code 3 before any
		// member changes, and with 19 the 17 known fields are read and the loop below skips 2.
		byte _fields_ = _binary_.getByte();
		if (_fields_ < 17) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each field's tag is checked before its value is read; a mismatch throws code 5 partway
		// through, so members decoded before the failing field keep their new values and the rest
		// keep their old ones.
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		id_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgId_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		deptId_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		oldDeptId_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		deptName_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userName_ = _binary_.getString();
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
		title_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		workPhone_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		shortNum_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		virtualCode_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		virtualCellPhone_ = _binary_.getString();
		// sequence_ must carry the same tag the longs use, matching packData, even though it is
		// read with getInt.
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		sequence_ = _binary_.getInt();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		privilege_ = _binary_.getString();
		// This is the last known field; after it the buffer sits at any fields beyond the 17, if
		// the count declared more.
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isallowlogin_ = _binary_.getBoolean();
		// Fields past the 17 known ones are skipped so data with appended fields still decodes.
		for (int i = 17; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}

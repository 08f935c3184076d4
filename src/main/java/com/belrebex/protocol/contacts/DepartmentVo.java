/*
 * A Packable record whose size, packData and unpackData must agree field for field: size gives the
 * exact byte count that packData writes, and unpackData reads the same sequence back. On the wire
 * it is a field count of 8 followed by a type tag and value for each field, in the order names()
 * lists them. Decoding assigns each field as soon as it is read, so an error partway leaves the
 * earlier fields already overwritten.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A department as the Contacts service sends it: id, name, description, parent id, the comma-separated
 * ids of all parents, the order among its siblings, the member count and the version.
 */
public class DepartmentVo implements Packable {
	protected long id_;
	protected String name_ = "";
	protected String descript_ = "";
	protected long parentId_;
	protected String parentIds_ = "";
	protected int sequence_;
	protected long userCounts_;
	protected long version_;

	public DepartmentVo() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _ret_ = new ArrayList<String>(8);
		_ret_.add("id");
		_ret_.add("name");
		_ret_.add("descript");
		_ret_.add("parentId");
		_ret_.add("parentIds");
		_ret_.add("sequence");
		_ret_.add("userCounts");
		_ret_.add("version");
		return _ret_;
	}

	public long getId() {
		return id_;
	}

	public void setId(long id) {
		this.id_ = id;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		this.name_ = name;
	}

	public String getDescript() {
		return descript_;
	}

	public void setDescript(String descript) {
		this.descript_ = descript;
	}

	public long getParentId() {
		return parentId_;
	}

	public void setParentId(long parentId) {
		this.parentId_ = parentId;
	}

	public String getParentIds() {
		return parentIds_;
	}

	public void setParentIds(String parentIds) {
		this.parentIds_ = parentIds;
	}

	public int getSequence() {
		return sequence_;
	}

	public void setSequence(int sequence) {
		this.sequence_ = sequence;
	}

	public long getUserCounts() {
		return userCounts_;
	}

	public void setUserCounts(long userCounts) {
		this.userCounts_ = userCounts;
	}

	public long getVersion() {
		return version_;
	}

	public void setVersion(long version) {
		this.version_ = version;
	}

	@Override
	public int size() {
		// One count byte and 8 type bytes, then the values.
		int _size_ = 9;
		_size_ += PackBuffer.longSize(id_);
		_size_ += PackBuffer.stringSize(name_);
		_size_ += PackBuffer.stringSize(descript_);
		_size_ += PackBuffer.longSize(parentId_);
		_size_ += PackBuffer.stringSize(parentIds_);
		// sequence_ is an int, so it is sized with intSize even though it carries the same tag 2
		// as the longs.
		_size_ += PackBuffer.intSize(sequence_);
		_size_ += PackBuffer.longSize(userCounts_);
		_size_ += PackBuffer.longSize(version_);
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		// unpackData's first check requires this count of 8. Adding a field means raising it
		// together with the 9 in size() and the start of the skip loop in unpackData.
		_binary_.putByte((byte) 8);
		_binary_.putByte((byte) 2);
		_binary_.putLong(id_);
		_binary_.putByte((byte) 3);
		_binary_.putString(name_);
		_binary_.putByte((byte) 3);
		_binary_.putString(descript_);
		_binary_.putByte((byte) 2);
		_binary_.putLong(parentId_);
		_binary_.putByte((byte) 3);
		_binary_.putString(parentIds_);
		// The int field carries the same tag 2 as the longs, so tags alone cannot tell them apart.
		// The reader relies on field order, and reordering fields would misread values.
		_binary_.putByte((byte) 2);
		_binary_.putInt(sequence_);
		_binary_.putByte((byte) 2);
		_binary_.putLong(userCounts_);
		_binary_.putByte((byte) 2);
		_binary_.putLong(version_);
	}

	@Override
	public void unpackData(PackBuffer _binary_) throws PackException {
		byte _fields_ = _binary_.getByte();
		// A record with fewer than 8 fields cannot supply every member, so it is a length error
		// rather than a partial decode.
		if (_fields_ < 8) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each field's tag is checked before its value is read, and a mismatch throws before the
		// value is consumed.
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		id_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		descript_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		parentId_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		parentIds_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// getInt must pair with putInt in packData; the tag check cannot catch a long/int mix-up.
		sequence_ = _binary_.getInt();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userCounts_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		version_ = _binary_.getLong();
		// Fields past the 8 known ones are skipped so data with appended fields still decodes.
		for (int i = 8; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}

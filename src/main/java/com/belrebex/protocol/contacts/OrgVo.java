package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * An organisation by id and name.
 */
public class OrgVo implements Packable {
	protected long id_;
	protected String name_ = "";

	public OrgVo() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _ret_ = new ArrayList<String>(2);
		_ret_.add("id");
		_ret_.add("name");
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

	@Override
	public int size() {
		// One count byte and 2 type bytes, then the values.
		int _size_ = 3;
		_size_ += PackBuffer.longSize(id_);
		_size_ += PackBuffer.stringSize(name_);
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		_binary_.putByte((byte) 2);
		_binary_.putByte((byte) 2);
		_binary_.putLong(id_);
		_binary_.putByte((byte) 3);
		_binary_.putString(name_);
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
		id_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = _binary_.getString();
		// Fields past the 2 known ones are skipped so data with appended fields still decodes.
		for (int i = 2; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}

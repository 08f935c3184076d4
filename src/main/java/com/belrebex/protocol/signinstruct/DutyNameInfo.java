/*
 * Carries a duty id and name and encodes them as a two-field record: count byte 2, then int tag 2
 * with the id, then string tag 3 with the name.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DutyNameInfo implements Packable {
	protected int dutyId_;
	protected String dutyName_;
	
	public DutyNameInfo () {
	}
	
	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(2);
		fields.add("dutyId");
		fields.add("dutyName");
		return fields;
	}
	
	public int getDutyId() {
		return this.dutyId_;
	}
	
	public void setDutyId(int dutyId) {
		this.dutyId_ = dutyId;
	}
	
	public String getDutyName() {
		return this.dutyName_;
	}
	
	public void setDutyName(String dutyName) {
		this.dutyName_ = dutyName;
	}
	@Override
	public int size() { 
		int _n_ = 0;
		// Count byte plus one tag byte for each of the two fields.
		_n_ += 1+1+1;
		_n_ += PackBuffer.sizeOfInt(dutyId_);
		_n_ += PackBuffer.sizeOfString(dutyName_);
		return _n_;
	}
	@Override
	public void packData(PackBuffer _os_) { 
		_os_.putByte((byte)2);
		_os_.putByte((byte)2);
		_os_.putInt(dutyId_);
		_os_.putByte((byte)3);
		_os_.putString(dutyName_);
	}
	@Override
	public void unpackData(PackBuffer _os_) throws PackException { 
		byte _fn_ = 0;
		byte _type_ = 0;
		_fn_ = _os_.getByte();
		// Fewer than 2 fields throws; a larger count is read as usual, and the extra fields are
		// skipped at the end.
		if (_fn_ < 2) {
		throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		_type_ = _os_.readFieldType().baseType;
		// The tag must match the int tag; a mismatch throws before the value is read.
		if (!PackBuffer.typeMatches(_type_, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyId_ = _os_.getInt();
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyName_ = _os_.getString();
		for (int _i_0_ = 2; _i_0_ < _fn_; _i_0_++) {
			_os_.skipField();
		}
	}
}

/*
 * Holds a type code and a duty time string and encodes them as a two-field record, with the int
 * before the string. size() counts exactly the bytes packData writes.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DutyTimeType implements Packable {
	protected int type_;
	protected String dutyTime_;
	
	public DutyTimeType () {
	}
	
	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(2);
		fields.add("type");
		fields.add("dutyTime");
		return fields;
	}
	
	public int getType() {
		return this.type_;
	}
	
	public void setType(int type) {
		this.type_ = type;
	}
	
	public String getDutyTime() {
		return this.dutyTime_;
	}
	
	public void setDutyTime(String dutyTime) {
		this.dutyTime_ = dutyTime;
	}
	@Override
	public int size() { 
		int _n_ = 0;
		// Count byte plus the int tag; the string tag follows.
		_n_ += 1+1;
		_n_ += PackBuffer.sizeOfInt(type_);
		_n_ += 1;
		_n_ += PackBuffer.sizeOfString(dutyTime_);
		return _n_;
	}
	@Override
	public void packData(PackBuffer _os_) { 
		_os_.putByte((byte)2);
		_os_.putByte((byte)2);
		_os_.putInt(type_);
		_os_.putByte((byte)3);
		_os_.putString(dutyTime_);
	}
	@Override
	public void unpackData(PackBuffer _os_) throws PackException { 
		byte _fn_ = 0;
		byte _type_ = 0;
		_fn_ = _os_.getByte();
		// Records with fewer than 2 fields throw; any extra fields are skipped after the known
		// two.
		if (_fn_ < 2) {
		throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		type_ = _os_.getInt();
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyTime_ = _os_.getString();
		// Each field past the second gets one skipField call, so a count of 4 makes two calls.
		for (int _i_0_ = 2; _i_0_ < _fn_; _i_0_++) {
			_os_.skipField();
		}
	}
}

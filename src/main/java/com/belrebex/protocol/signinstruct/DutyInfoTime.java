/*
 * Pairs a DutyNameInfo with a list of TimeSection entries and packs or unpacks them in the same
 * tagged format as the other records. The format is a field count of 2, then the nested struct,
 * then the list. The constructor creates dutyInfo_ so that size() and packData can call it
 * directly.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DutyInfoTime implements Packable {
	protected DutyNameInfo dutyInfo_;
	protected ArrayList<TimeSection> timeList_;
	
	public DutyInfoTime () {
		// size() and packData dereference dutyInfo_ without a null check, so it must stay
		// non-null.
		dutyInfo_ = new DutyNameInfo();
	}
	
	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(2);
		fields.add("dutyInfo");
		fields.add("timeList");
		return fields;
	}
	
	public DutyNameInfo getDutyInfo() {
		return this.dutyInfo_;
	}
	
	public void setDutyInfo(DutyNameInfo dutyInfo) {
		this.dutyInfo_ = dutyInfo;
	}
	
	public ArrayList<TimeSection> getTimeList() {
		return this.timeList_;
	}
	
	public void setTimeList(ArrayList<TimeSection> timeList) {
		this.timeList_ = timeList;
	}
	@Override
	public int size() { 
		int _n_ = 0;
		// Field count, struct tag 6, list tag 4 and element tag 6.
		_n_ += 1+1+1+1;
		_n_ += dutyInfo_.size();
		if (null == timeList_) {
			_n_ += 1;
		} else {
			_n_ += PackBuffer.sizeOfInt(timeList_.size());
			for (int _i_0_ = 0; _i_0_ < timeList_.size(); _i_0_++) {
				_n_ += timeList_.get(_i_0_).size();
			}
		}
		return _n_;
	}
	@Override
	public void packData(PackBuffer _os_) { 
		_os_.putByte((byte)2);
		_os_.putByte((byte)6);
		dutyInfo_.packData(_os_);
		_os_.putByte((byte)4);
		_os_.putByte((byte)6);
		// A null list becomes one zero byte, which size() counts as 1.
		if (null == timeList_) {
			_os_.putByte((byte)'\0');
		} else {
			_os_.putInt(timeList_.size());
			for (int _i_0_ = 0; _i_0_ < timeList_.size(); _i_0_++) {
				timeList_.get(_i_0_).packData(_os_);
			}
		}
	}
	@Override
	public void unpackData(PackBuffer _os_) throws PackException { 
		byte _fn_ = 0;
		byte _type_ = 0;
		_fn_ = _os_.getByte();
		if (_fn_ < 2) {
		throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte)6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Reuses the existing DutyNameInfo and only creates one if the field was set to null.
		if (null == dutyInfo_) {
			dutyInfo_ = new DutyNameInfo();
		}
		dutyInfo_.unpackData(_os_);
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int _n_ = _os_.getInt();
		if (_n_ > 10485760 || _n_ < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A zero count creates no list, so timeList_ keeps its previous value.
		if (_n_ > 0) {
			timeList_ = new ArrayList<TimeSection>(_n_);
		}
		for (int _i_0_ = 0; _i_0_ < _n_; _i_0_++) {
			TimeSection _v_ = null;
			if (null == _v_) {
				_v_ = new TimeSection();
			}
			_v_.unpackData(_os_);
			timeList_.add(_v_);
		}
		// Each field beyond the two known ones gets one skipField call.
		for (int _i_0_ = 2; _i_0_ < _fn_; _i_0_++) {
			_os_.skipField();
		}
	}
}

/*
 * Holds one day's sign-in data, four lists of records plus a working-time string, and converts it
 * to and from the PackBuffer wire format. packData writes a field count of 5, then each field as a
 * type tag followed by its value. Each list is written as a count followed by each element's own
 * packData output. size() adds up the same bytes in the same order, so the two must change
 * together. unpackData reads the fields back in that order, checks each tag, and skips any fields
 * past the fifth.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DaySignIn implements Packable {
	protected ArrayList<OutSignIn> outSignInList_;
	protected ArrayList<DutyTimeFrame> dutyTimes_;
	protected ArrayList<ApproveData> approveList_;
	protected ArrayList<SortedSignRecord> sortedSignList_;
	protected String dayWorkingTime_;
	
	public DaySignIn () {
	}
	
	/**
	 * Returns a new list of the field names in packing order; its length, 5, matches the field
	 * count packData writes first.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(5);
		fields.add("outSignInList");
		fields.add("dutyTimes");
		fields.add("approveList");
		fields.add("sortedSignList");
		fields.add("dayWorkingTime");
		return fields;
	}
	
	public ArrayList<OutSignIn> getOutSignInList() {
		return this.outSignInList_;
	}
	
	public void setOutSignInList(ArrayList<OutSignIn> outSignInList) {
		this.outSignInList_ = outSignInList;
	}
	
	public ArrayList<DutyTimeFrame> getDutyTimes() {
		return this.dutyTimes_;
	}
	
	public void setDutyTimes(ArrayList<DutyTimeFrame> dutyTimes) {
		this.dutyTimes_ = dutyTimes;
	}
	
	public ArrayList<ApproveData> getApproveList() {
		return this.approveList_;
	}
	
	public void setApproveList(ArrayList<ApproveData> approveList) {
		this.approveList_ = approveList;
	}
	
	public ArrayList<SortedSignRecord> getSortedSignList() {
		return this.sortedSignList_;
	}
	
	public void setSortedSignList(ArrayList<SortedSignRecord> sortedSignList) {
		this.sortedSignList_ = sortedSignList;
	}
	
	public String getDayWorkingTime() {
		return this.dayWorkingTime_;
	}
	
	public void setDayWorkingTime(String dayWorkingTime) {
		this.dayWorkingTime_ = dayWorkingTime;
	}
	/**
	 * Counts the bytes packData writes: 1 per putByte, PackBuffer.sizeOfInt for each list count,
	 * each element's own size(), and sizeOfString for the trailing string.
	 */
	@Override
	public int size() { 
		int _n_ = 0;
		// Field-count byte plus the two tag bytes (4 then 6) that come before the first list.
		_n_ += 1+1+1;
		// A null list is packed as one zero byte in place of a count, so it costs exactly 1 here.
		if (null == outSignInList_) {
			_n_ += 1;
		} else {
			_n_ += PackBuffer.sizeOfInt(outSignInList_.size());
			for (int _i_0_ = 0; _i_0_ < outSignInList_.size(); _i_0_++) {
				_n_ += outSignInList_.get(_i_0_).size();
			}
		}
		// Tag pair for the next list; the same pattern repeats for dutyTimes_, approveList_ and
		// sortedSignList_.
		_n_ += 1+1;
		if (null == dutyTimes_) {
			_n_ += 1;
		} else {
			_n_ += PackBuffer.sizeOfInt(dutyTimes_.size());
			for (int _i_0_ = 0; _i_0_ < dutyTimes_.size(); _i_0_++) {
				_n_ += dutyTimes_.get(_i_0_).size();
			}
		}
		_n_ += 1+1;
		if (null == approveList_) {
			_n_ += 1;
		} else {
			_n_ += PackBuffer.sizeOfInt(approveList_.size());
			for (int _i_0_ = 0; _i_0_ < approveList_.size(); _i_0_++) {
				_n_ += approveList_.get(_i_0_).size();
			}
		}
		_n_ += 1+1;
		if (null == sortedSignList_) {
			_n_ += 1;
		} else {
			_n_ += PackBuffer.sizeOfInt(sortedSignList_.size());
			for (int _i_0_ = 0; _i_0_ < sortedSignList_.size(); _i_0_++) {
				_n_ += sortedSignList_.get(_i_0_).size();
			}
		}
		// String tag byte (3) before dayWorkingTime_.
		_n_ += 1;
		_n_ += PackBuffer.sizeOfString(dayWorkingTime_);
		return _n_;
	}
	@Override
	public void packData(PackBuffer _os_) { 
		// Field count; unpackData throws on anything below 5.
		_os_.putByte((byte)5);
		// Tag 4 precedes a count-plus-elements list and 6 matches the struct elements packed by
		// the element packData calls below.
		_os_.putByte((byte)4);
		_os_.putByte((byte)6);
		// Null writes a single zero byte where a count would go; a non-null empty list writes a
		// count of 0 and no elements.
		if (null == outSignInList_) {
			_os_.putByte((byte)'\0');
		} else {
			_os_.putInt(outSignInList_.size());
			for (int _i_0_ = 0; _i_0_ < outSignInList_.size(); _i_0_++) {
				outSignInList_.get(_i_0_).packData(_os_);
			}
		}
		_os_.putByte((byte)4);
		_os_.putByte((byte)6);
		if (null == dutyTimes_) {
			_os_.putByte((byte)'\0');
		} else {
			_os_.putInt(dutyTimes_.size());
			for (int _i_0_ = 0; _i_0_ < dutyTimes_.size(); _i_0_++) {
				dutyTimes_.get(_i_0_).packData(_os_);
			}
		}
		_os_.putByte((byte)4);
		_os_.putByte((byte)6);
		if (null == approveList_) {
			_os_.putByte((byte)'\0');
		} else {
			_os_.putInt(approveList_.size());
			for (int _i_0_ = 0; _i_0_ < approveList_.size(); _i_0_++) {
				approveList_.get(_i_0_).packData(_os_);
			}
		}
		_os_.putByte((byte)4);
		_os_.putByte((byte)6);
		if (null == sortedSignList_) {
			_os_.putByte((byte)'\0');
		} else {
			_os_.putInt(sortedSignList_.size());
			for (int _i_0_ = 0; _i_0_ < sortedSignList_.size(); _i_0_++) {
				sortedSignList_.get(_i_0_).packData(_os_);
			}
		}
		_os_.putByte((byte)3);
		_os_.putString(dayWorkingTime_);
	}
	@Override
	public void unpackData(PackBuffer _os_) throws PackException { 
		byte _fn_ = 0;
		byte _type_ = 0;
		// Field count from the buffer; a value below 5 throws PackException with code 3.
		_fn_ = _os_.getByte();
		if (_fn_ < 5) {
		throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Element count; a negative value or one above 10485760 throws before any list is
		// allocated.
		int _n_ = _os_.getInt();
		if (_n_ > 10485760 || _n_ < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A count of 0 creates no list, so outSignInList_ keeps whatever it held before this call
		// (null on a fresh object); the other three lists behave the same way.
		if (_n_ > 0) {
			outSignInList_ = new ArrayList<OutSignIn>(_n_);
		}
		// Each element is a new OutSignIn filled by its own unpackData, which reads its bytes from
		// the same buffer in sequence.
		for (int _i_0_ = 0; _i_0_ < _n_; _i_0_++) {
			OutSignIn _v_ = null;
			if (null == _v_) {
				_v_ = new OutSignIn();
			}
			_v_.unpackData(_os_);
			outSignInList_.add(_v_);
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		_n_ = _os_.getInt();
		if (_n_ > 10485760 || _n_ < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (_n_ > 0) {
			dutyTimes_ = new ArrayList<DutyTimeFrame>(_n_);
		}
		for (int _i_0_ = 0; _i_0_ < _n_; _i_0_++) {
			DutyTimeFrame _v_ = null;
			if (null == _v_) {
				_v_ = new DutyTimeFrame();
			}
			_v_.unpackData(_os_);
			dutyTimes_.add(_v_);
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		_n_ = _os_.getInt();
		if (_n_ > 10485760 || _n_ < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (_n_ > 0) {
			approveList_ = new ArrayList<ApproveData>(_n_);
		}
		for (int _i_0_ = 0; _i_0_ < _n_; _i_0_++) {
			ApproveData _v_ = null;
			if (null == _v_) {
				_v_ = new ApproveData();
			}
			_v_.unpackData(_os_);
			approveList_.add(_v_);
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		_n_ = _os_.getInt();
		if (_n_ > 10485760 || _n_ < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (_n_ > 0) {
			sortedSignList_ = new ArrayList<SortedSignRecord>(_n_);
		}
		for (int _i_0_ = 0; _i_0_ < _n_; _i_0_++) {
			SortedSignRecord _v_ = null;
			if (null == _v_) {
				_v_ = new SortedSignRecord();
			}
			_v_.unpackData(_os_);
			sortedSignList_.add(_v_);
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dayWorkingTime_ = _os_.getString();
		// Calls skipField once per field beyond the fifth; a count of 7 gives two calls.
		for (int _i_0_ = 5; _i_0_ < _fn_; _i_0_++) {
			_os_.skipField();
		}
	}
}

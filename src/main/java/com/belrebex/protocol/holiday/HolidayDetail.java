/*
 * HolidayDetail is a Packable record of four fields, encoded as a count byte and then each value
 * behind a type tag. size gives the byte length that packData writes, and unpackData reads the
 * fields back in the same order. names lists the field names in that order. A field added later
 * must be changed in all four methods together.
 */
package com.belrebex.protocol.holiday;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A holiday notice: its id, name, the time text and the description.
 */
public class HolidayDetail implements Packable {
	protected long holidayId_;
	/**
	 * The strings start empty rather than null, so a new object can be sized and packed before any
	 * setter runs.
	 */
	protected String holidayName_ = "";
	protected String holidayTime_ = "";
	protected String holidayDesc_ = "";

	public HolidayDetail() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _ret_ = new ArrayList<String>(4);
		_ret_.add("holidayId");
		_ret_.add("holidayName");
		_ret_.add("holidayTime");
		_ret_.add("holidayDesc");
		return _ret_;
	}

	public long getHolidayId() {
		return holidayId_;
	}

	public void setHolidayId(long holidayId) {
		this.holidayId_ = holidayId;
	}

	public String getHolidayName() {
		return holidayName_;
	}

	public void setHolidayName(String holidayName) {
		this.holidayName_ = holidayName;
	}

	public String getHolidayTime() {
		return holidayTime_;
	}

	public void setHolidayTime(String holidayTime) {
		this.holidayTime_ = holidayTime;
	}

	public String getHolidayDesc() {
		return holidayDesc_;
	}

	public void setHolidayDesc(String holidayDesc) {
		this.holidayDesc_ = holidayDesc;
	}

	/**
	 * This must equal the bytes packData writes: 5 for the count and the four tags, plus the
	 * encoded values.
	 */
	@Override
	public int size() {
		// One count byte and 4 type bytes, then the values.
		int _size_ = 5;
		_size_ += PackBuffer.longSize(holidayId_);
		_size_ += PackBuffer.stringSize(holidayName_);
		_size_ += PackBuffer.stringSize(holidayTime_);
		_size_ += PackBuffer.stringSize(holidayDesc_);
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		// The count 4 comes first, then tag 2 before the long and tag 3 before each string, the
		// same tags unpackData checks.
		_binary_.putByte((byte) 4);
		_binary_.putByte((byte) 2);
		_binary_.putLong(holidayId_);
		_binary_.putByte((byte) 3);
		_binary_.putString(holidayName_);
		_binary_.putByte((byte) 3);
		_binary_.putString(holidayTime_);
		_binary_.putByte((byte) 3);
		_binary_.putString(holidayDesc_);
	}

	@Override
	public void unpackData(PackBuffer _binary_) throws PackException {
		byte _fields_ = _binary_.getByte();
		// A count below 4 throws code 3. A larger count is accepted, and the extra fields are
		// skipped below.
		if (_fields_ < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each value's tag is checked before it is read, and a mismatch throws code 5 and leaves
		// the rest unread.
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		holidayId_ = _binary_.getLong();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		holidayName_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		holidayTime_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		holidayDesc_ = _binary_.getString();
		// Fields past the 4 known ones are skipped so data with appended fields still decodes.
		for (int i = 4; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}

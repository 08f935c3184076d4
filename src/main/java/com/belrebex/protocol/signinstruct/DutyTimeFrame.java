/*
 * Holds one duty time slot with five fields that are always packed and seven optional trailing
 * ones, in the shared tagged format. size() and packData compute _flagFields the same way:
 * starting at 12, they drop fields from the end while each still holds its default, so a record
 * can shrink to 5 fields. Both then write or count fields only up to that number. unpackData reads
 * as many fields as the count says and leaves the rest at their current values. The constructor
 * defaults are the values the trimming tests against, so changing one means changing the other.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DutyTimeFrame implements Packable {
	protected int dutyType_;
	protected int status_;
	protected int dutyIndex_;
	protected String dutyTime_;
	protected String address_;
	protected String mustSignReason_;
	protected ExceptionSignIn exSignIn_;
	protected int dutyTimes_;
	protected boolean needCover_;
	protected String realDutyTime_;
	protected boolean isUpdateSign_;
	protected long id_;

	/**
	 * These defaults are what the trimming checks compare against, and unpackData leaves them in
	 * place when fewer fields arrive.
	 */
	public DutyTimeFrame() {
		mustSignReason_ = "";
		exSignIn_ = new ExceptionSignIn();
		dutyTimes_ = 1;
		needCover_ = false;
		realDutyTime_ = "";
		isUpdateSign_ = false;
		id_ = -1;
	}

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(12);
		fields.add("dutyType");
		fields.add("status");
		fields.add("dutyIndex");
		fields.add("dutyTime");
		fields.add("address");
		fields.add("mustSignReason");
		fields.add("exSignIn");
		fields.add("dutyTimes");
		fields.add("needCover");
		fields.add("realDutyTime");
		fields.add("isUpdateSign");
		fields.add("id");
		return fields;
	}

	public int getDutyType() {
		return this.dutyType_;
	}

	public void setDutyType(int dutyType) {
		this.dutyType_ = dutyType;
	}

	public int getStatus() {
		return this.status_;
	}

	public void setStatus(int status) {
		this.status_ = status;
	}

	public int getDutyIndex() {
		return this.dutyIndex_;
	}

	public void setDutyIndex(int dutyIndex) {
		this.dutyIndex_ = dutyIndex;
	}

	public String getDutyTime() {
		return this.dutyTime_;
	}

	public void setDutyTime(String dutyTime) {
		this.dutyTime_ = dutyTime;
	}

	public String getAddress() {
		return this.address_;
	}

	public void setAddress(String address) {
		this.address_ = address;
	}

	public String getMustSignReason() {
		return this.mustSignReason_;
	}

	public void setMustSignReason(String mustSignReason) {
		this.mustSignReason_ = mustSignReason;
	}

	public ExceptionSignIn getExSignIn() {
		return this.exSignIn_;
	}

	public void setExSignIn(ExceptionSignIn exSignIn) {
		this.exSignIn_ = exSignIn;
	}

	public int getDutyTimes() {
		return this.dutyTimes_;
	}

	public void setDutyTimes(int dutyTimes) {
		this.dutyTimes_ = dutyTimes;
	}

	public boolean getNeedCover() {
		return this.needCover_;
	}

	public void setNeedCover(boolean needCover) {
		this.needCover_ = needCover;
	}

	public String getRealDutyTime() {
		return this.realDutyTime_;
	}

	public void setRealDutyTime(String realDutyTime) {
		this.realDutyTime_ = realDutyTime;
	}

	public boolean getIsUpdateSign() {
		return this.isUpdateSign_;
	}

	public void setIsUpdateSign(boolean isUpdateSign) {
		this.isUpdateSign_ = isUpdateSign;
	}

	public long getId() {
		return this.id_;
	}

	public void setId(long id) {
		this.id_ = id;
	}

	@Override
	public int size() {
		int _n_ = 0;
		// Trimming starts at id_ and stops at the first field that differs from its default. On a
		// fresh object, id_, isUpdateSign_, realDutyTime_, needCover_ and dutyTimes_ all drop,
		// giving 7; exSignIn_ is non-null, so it and mustSignReason_ stay.
		byte _flagFields = 12;
		if (id_ == -1) {
			_flagFields--;
			if (!isUpdateSign_) {
				_flagFields--;
				if (("".equals(realDutyTime_))) {
					_flagFields--;
					if (!needCover_) {
						_flagFields--;
						if (dutyTimes_ == 1) {
							_flagFields--;
							// exSignIn_ counts as default only when null, which the constructor
							// never leaves it; trimming goes below 7 only after exSignIn_ has been
							// set to null.
							if (null == exSignIn_) {
								_flagFields--;
								if (("".equals(mustSignReason_))) {
									_flagFields--;
								}
							}
						}
					}
				}
			}
		}
		// Count byte plus the int tag for dutyType_; the first five fields are counted
		// unconditionally.
		_n_ += 1+1;
		_n_ += PackBuffer.sizeOfInt(dutyType_);
		_n_ += 1;
		_n_ += PackBuffer.sizeOfInt(status_);
		_n_ += 1;
		_n_ += PackBuffer.sizeOfInt(dutyIndex_);
		_n_ += 1;
		_n_ += PackBuffer.sizeOfString(dutyTime_);
		_n_ += 1;
		_n_ += PackBuffer.sizeOfString(address_);
		// Mirrors the nesting in packData: each level adds one more field while the count is above
		// that level.
		if (_flagFields != 5) {
			_n_ += 1;
			_n_ += PackBuffer.sizeOfString(mustSignReason_);
			if (_flagFields != 6) {
				_n_ += 1;
				_n_ += exSignIn_.size();
				if (_flagFields != 7) {
					_n_ += 1;
					_n_ += PackBuffer.sizeOfInt(dutyTimes_);
					if (_flagFields != 8) {
						// Boolean tag plus one byte for needCover_.
						_n_ += 1+1;
						if (_flagFields != 9) {
							_n_ += 1;
							_n_ += PackBuffer.sizeOfString(realDutyTime_);
							if (_flagFields != 10) {
								_n_ += 1+1;
								if (_flagFields != 11) {
									_n_ += 1;
									_n_ += PackBuffer.sizeOfLong(id_);
								}
							}
						}
					}
				}
			}
		}
		return _n_;
	}

	@Override
	public void packData(PackBuffer _os_) {
		byte _flagFields = 12;
		if (id_ == -1) {
			_flagFields--;
			if (!isUpdateSign_) {
				_flagFields--;
				if (("".equals(realDutyTime_))) {
					_flagFields--;
					if (!needCover_) {
						_flagFields--;
						if (dutyTimes_ == 1) {
							_flagFields--;
							if (null == exSignIn_) {
								_flagFields--;
								if (("".equals(mustSignReason_))) {
									_flagFields--;
								}
							}
						}
					}
				}
			}
		}
		// Field count; it equals the value size() computes because both run the same trimming.
		_os_.putByte(_flagFields);
		_os_.putByte((byte) 2);
		_os_.putInt(dutyType_);
		_os_.putByte((byte) 2);
		_os_.putInt(status_);
		_os_.putByte((byte) 2);
		_os_.putInt(dutyIndex_);
		_os_.putByte((byte) 3);
		_os_.putString(dutyTime_);
		_os_.putByte((byte) 3);
		_os_.putString(address_);
		// Writes optional fields in order up to the count. For example, with realDutyTime_ "x" and
		// the later fields at their defaults, the count is 10 and writing stops after
		// realDutyTime_.
		if (_flagFields != 5) {
			_os_.putByte((byte) 3);
			_os_.putString(mustSignReason_);
			if (_flagFields != 6) {
				_os_.putByte((byte) 6);
				exSignIn_.packData(_os_);
				if (_flagFields != 7) {
					_os_.putByte((byte) 2);
					_os_.putInt(dutyTimes_);
					if (_flagFields != 8) {
						_os_.putByte((byte) 1);
						_os_.putBoolean(needCover_);
						if (_flagFields != 9) {
							_os_.putByte((byte) 3);
							_os_.putString(realDutyTime_);
							if (_flagFields != 10) {
								_os_.putByte((byte) 1);
								_os_.putBoolean(isUpdateSign_);
								if (_flagFields != 11) {
									_os_.putByte((byte) 2);
									_os_.putLong(id_);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void unpackData(PackBuffer _os_) throws PackException {
		byte _fn_ = 0;
		byte _type_ = 0;
		_fn_ = _os_.getByte();
		// Five fields are required; a shorter record throws.
		if (_fn_ < 5) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		dutyType_ = _os_.getInt();
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		status_ = _os_.getInt();
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		dutyIndex_ = _os_.getInt();
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		dutyTime_ = _os_.getString();
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		address_ = _os_.getString();
		// From here each optional field is read only if the count reaches it. An early return
		// keeps the later fields at their prior values; for example, a count of 7 on a fresh
		// object leaves dutyTimes_ at 1 and id_ at -1.
		if (_fn_ < 6) {
			return;
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		mustSignReason_ = _os_.getString();
		if (_fn_ < 7) {
			return;
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte) 6)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		// Recreates exSignIn_ if it was set to null, then reads into it.
		if (null == exSignIn_) {
			exSignIn_ = new ExceptionSignIn();
		}
		exSignIn_.unpackData(_os_);
		if (_fn_ < 8) {
			return;
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		dutyTimes_ = _os_.getInt();
		if (_fn_ < 9) {
			return;
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte) 1)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		needCover_ = _os_.getBoolean();
		if (_fn_ < 10) {
			return;
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		realDutyTime_ = _os_.getString();
		if (_fn_ < 11) {
			return;
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte) 1)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		isUpdateSign_ = _os_.getBoolean();
		if (_fn_ < 12) {
			return;
		}
		_type_ = _os_.readFieldType().baseType;
		if (!PackBuffer.typeMatches(_type_, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		id_ = _os_.getLong();
		// Fields beyond the twelfth are skipped; this loop runs only when no early return fired.
		for (int _i_0_ = 12; _i_0_ < _fn_; _i_0_++) {
			_os_.skipField();
		}
	}
}

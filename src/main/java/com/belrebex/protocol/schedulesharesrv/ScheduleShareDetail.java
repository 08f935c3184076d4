/*
 * Holds one shared schedule entry and converts it to and from the tagged binary format of
 * PackBuffer. packData writes a field count byte first, then each field as a type tag and its
 * value, in the order of names(). The first ten fields are always written. The three trailing
 * optional ones are written only as far as the count reaches, so size and packData must derive the
 * same count. unpackData reads the fields back in that order, checks each tag, and skips any
 * fields beyond the thirteen it knows.
 */
package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;

public class ScheduleShareDetail implements Packable {

	/**
	 * Field names in the same order packData writes the fields.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _names_ = new ArrayList<String>(13);
		_names_.add("content");
		_names_.add("createtime");
		_names_.add("begintime");
		_names_.add("endtime");
		_names_.add("iswarn");
		_names_.add("warntime");
		_names_.add("remindtype");
		_names_.add("straddr");
		_names_.add("members");
		_names_.add("strdescrip");
		_names_.add("fromsource");
		_names_.add("wrdetail");
		_names_.add("iswholeday");
		return _names_;
	}

	protected String content_; // required
	protected long createtime_; // required
	protected long begintime_; // required
	protected long endtime_; // required
	protected boolean iswarn_; // required
	protected ArrayList<Long> warntime_; // required
	protected int remindtype_; // required
	protected String straddr_; // required
	protected ArrayList<MemberUser> members_; // required
	protected String strdescrip_; // required
	/**
	 * These three trailing fields may be left out of the packed data, depending on the count
	 * computed in size and packData.
	 */
	protected int fromsource_; // optional
	protected WorkReportDetail wrdetail_; // optional
	protected boolean iswholeday_; // optional

	/**
	 * Only iswarn_ and the optional fields get defaults here; the strings and lists stay null
	 * until set or unpacked. Because wrdetail_ starts non-null, a default instance packs a count
	 * of 12, not 10.
	 */
	public ScheduleShareDetail() {
		iswarn_ = false;
		fromsource_ = 0;
		wrdetail_ = new WorkReportDetail();
		iswholeday_ = false;
	}

	public String getContent() {
		return this.content_;
	}

	public void setContent(final String _content_) {
		this.content_ = _content_;
	}

	public long getCreatetime() {
		return this.createtime_;
	}

	public void setCreatetime(final long _createtime_) {
		this.createtime_ = _createtime_;
	}

	public long getBegintime() {
		return this.begintime_;
	}

	public void setBegintime(final long _begintime_) {
		this.begintime_ = _begintime_;
	}

	public long getEndtime() {
		return this.endtime_;
	}

	public void setEndtime(final long _endtime_) {
		this.endtime_ = _endtime_;
	}

	public boolean getIswarn() {
		return this.iswarn_;
	}

	public void setIswarn(final boolean _iswarn_) {
		this.iswarn_ = _iswarn_;
	}

	public ArrayList<Long> getWarntime() {
		return this.warntime_;
	}

	public void setWarntime(final ArrayList<Long> _warntime_) {
		this.warntime_ = _warntime_;
	}

	public int getRemindtype() {
		return this.remindtype_;
	}

	public void setRemindtype(final int _remindtype_) {
		this.remindtype_ = _remindtype_;
	}

	public String getStraddr() {
		return this.straddr_;
	}

	public void setStraddr(final String _straddr_) {
		this.straddr_ = _straddr_;
	}

	public ArrayList<MemberUser> getMembers() {
		return this.members_;
	}

	public void setMembers(final ArrayList<MemberUser> _members_) {
		this.members_ = _members_;
	}

	public String getStrdescrip() {
		return this.strdescrip_;
	}

	public void setStrdescrip(final String _strdescrip_) {
		this.strdescrip_ = _strdescrip_;
	}

	public int getFromsource() {
		return this.fromsource_;
	}

	public void setFromsource(final int _fromsource_) {
		this.fromsource_ = _fromsource_;
	}

	public WorkReportDetail getWrdetail() {
		return this.wrdetail_;
	}

	public void setWrdetail(final WorkReportDetail _wrdetail_) {
		this.wrdetail_ = _wrdetail_;
	}

	public boolean getIswholeday() {
		return this.iswholeday_;
	}

	public void setIswholeday(final boolean _iswholeday_) {
		this.iswholeday_ = _iswholeday_;
	}

	@Override
	public int size() {
		// Counts the fields to write. The count is 13 when iswholeday_ is true; otherwise it is
		// 12, one fewer if wrdetail_ is null, and one fewer again if fromsource_ is also 0. A
		// trailing field is dropped only when every later one is dropped too. Example: iswholeday_
		// false, wrdetail_ null and fromsource_ 5 give 11, so fromsource_ is written and the last
		// two fields are not.
		byte _ms_ = 13;
		if (!iswholeday_) {
			_ms_ = 12;
			if (wrdetail_ == null) {
				_ms_--;
				if (fromsource_ == 0) {
					_ms_--;
				}
			}
		}
		// Fixed bytes: the count byte, the ten tags of the required fields, the two list
		// element-type bytes, and the one-byte iswarn_ value.
		int _size_ = 14;
		_size_ += PackBuffer.stringSize(content_);
		_size_ += PackBuffer.longSize(createtime_);
		_size_ += PackBuffer.longSize(begintime_);
		_size_ += PackBuffer.longSize(endtime_);
		// A null list is packed as a single zero byte, as in packData.
		if (warntime_ == null) {
			_size_ += 1;
		} else {
			_size_ += PackBuffer.intSize(warntime_.size());
			for (int i = 0; i < warntime_.size(); ++i) {
				_size_ += PackBuffer.longSize(warntime_.get(i));
			}
		}
		_size_ += PackBuffer.intSize(remindtype_);
		_size_ += PackBuffer.stringSize(straddr_);
		if (members_ == null) {
			_size_ += 1;
		} else {
			_size_ += PackBuffer.intSize(members_.size());
			for (int i = 0; i < members_.size(); ++i) {
				_size_ += members_.get(i).size();
			}
		}
		_size_ += PackBuffer.stringSize(strdescrip_);
		// Each optional field adds its tag byte plus its value, using the same nested count checks
		// as packData.
		if (_ms_ != 10) {
			_size_ += 1;
			_size_ += PackBuffer.intSize(fromsource_);
			if (_ms_ != 11) {
				_size_ += 1;
				// When the count reaches 12 but wrdetail_ is null (iswholeday_ true), an empty
				// WorkReportDetail is sized in its place.
				_size_ += (wrdetail_ != null ? wrdetail_ : new WorkReportDetail()).size();
				if (_ms_ != 12) {
					// Tag byte plus the one-byte boolean.
					_size_ += 2;
				}
			}
		}
		return _size_;
	}

	@Override
	public void packData(final PackBuffer _buf_) {
		// Must yield the same count as size, or the two disagree on the packed length.
		byte _ms_ = 13;
		if (!iswholeday_) {
			_ms_ = 12;
			if (wrdetail_ == null) {
				_ms_--;
				if (fromsource_ == 0) {
					_ms_--;
				}
			}
		}
		_buf_.putByte((byte) _ms_);
		_buf_.putByte((byte) 3); // content_
		_buf_.putString(content_);
		_buf_.putByte((byte) 2); // createtime_
		_buf_.putLong(createtime_);
		_buf_.putByte((byte) 2); // begintime_
		_buf_.putLong(begintime_);
		_buf_.putByte((byte) 2); // endtime_
		_buf_.putLong(endtime_);
		_buf_.putByte((byte) 1); // iswarn_
		_buf_.putBoolean(iswarn_);
		_buf_.putByte((byte) 4); // warntime_
		// Element type tag of the list, written before its length.
		_buf_.putByte((byte) 2);
		if (warntime_ == null) {
			_buf_.putByte((byte) 0);
		} else {
			_buf_.putInt(warntime_.size());
			for (int i = 0; i < warntime_.size(); ++i) {
				_buf_.putLong(warntime_.get(i));
			}
		}
		_buf_.putByte((byte) 2); // remindtype_
		_buf_.putInt(remindtype_);
		_buf_.putByte((byte) 3); // straddr_
		_buf_.putString(straddr_);
		_buf_.putByte((byte) 4); // members_
		// Element tag for nested structures, the same tag used for wrdetail_.
		_buf_.putByte((byte) 6);
		if (members_ == null) {
			_buf_.putByte((byte) 0);
		} else {
			_buf_.putInt(members_.size());
			for (int i = 0; i < members_.size(); ++i) {
				members_.get(i).packData(_buf_);
			}
		}
		_buf_.putByte((byte) 3); // strdescrip_
		_buf_.putString(strdescrip_);
		// A count of 10 stops after strdescrip_; 11 adds fromsource_, 12 adds wrdetail_ and 13
		// adds iswholeday_.
		if (_ms_ != 10) {
			_buf_.putByte((byte) 2); // fromsource_
			_buf_.putInt(fromsource_);
			if (_ms_ != 11) {
				// wrdetail_ can be null here only when iswholeday_ is true. A fresh empty
				// WorkReportDetail is then packed so that iswholeday_ still lands in its own
				// position.
				_buf_.putByte((byte) 6); // wrdetail_
				(wrdetail_ != null ? wrdetail_ : new WorkReportDetail()).packData(_buf_);
				if (_ms_ != 12) {
					_buf_.putByte((byte) 1); // iswholeday_
					_buf_.putBoolean(iswholeday_);
				}
			}
		}
	}

	@Override
	public void unpackData(final PackBuffer _buf_) throws PackException {
		// The sender's field count; a value below 10 means the required fields are incomplete, so
		// the data is rejected.
		byte _ms_ = _buf_.getByte();
		if (_ms_ < 10) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Every field is read the same way: its type tag is checked with matchType before the
		// value is read, and a mismatch aborts with PackException.
		byte _type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		content_ = _buf_.getString();
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		createtime_ = _buf_.getLong();
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		begintime_ = _buf_.getLong();
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		endtime_ = _buf_.getLong();
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		iswarn_ = _buf_.getBoolean();
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// List lengths are limited to 0 through 10*1024*1024 so a corrupt length is rejected
		// before anything is allocated.
		int _siz_ = _buf_.getInt();
		if (_siz_ > 10 * 1024 * 1024 || _siz_ < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A length of 0 leaves warntime_ unassigned, so it keeps its previous value, which is null
		// on a new instance.
		if (_siz_ > 0) {
			warntime_ = new ArrayList<Long>(_siz_);
		}
		for (int i = 0; i < _siz_; ++i) {
			Long _u_ = new Long(_buf_.getLong());
			warntime_.add(_u_);
		}
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		remindtype_ = _buf_.getInt();
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		straddr_ = _buf_.getString();
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		_siz_ = _buf_.getInt();
		if (_siz_ > 10 * 1024 * 1024 || _siz_ < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Same rule as warntime_: an empty list leaves members_ as it was.
		if (_siz_ > 0) {
			members_ = new ArrayList<MemberUser>(_siz_);
		}
		for (int i = 0; i < _siz_; ++i) {
			MemberUser _u_ = null;
			if (_u_ == null) {
				_u_ = new MemberUser();
			}
			// Each member decodes its own nested fields from the shared buffer.
			_u_.unpackData(_buf_);
			members_.add(_u_);
		}
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		strdescrip_ = _buf_.getString();
		// Optional fields are read only as far as the sender's count goes. Any field not read
		// keeps its current value, which on a new instance is the constructor default.
		if (_ms_ >= 11) {
			_type_ = _buf_.getFieldType().baseType;
			if (!PackBuffer.matchType(_type_, (byte) 2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			fromsource_ = _buf_.getInt();
			if (_ms_ >= 12) {
				_type_ = _buf_.getFieldType().baseType;
				if (!PackBuffer.matchType(_type_, (byte) 6)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// An existing wrdetail_ is decoded in place rather than replaced.
				if (wrdetail_ == null) {
					wrdetail_ = new WorkReportDetail();
				}
				wrdetail_.unpackData(_buf_);
				if (_ms_ >= 13) {
					_type_ = _buf_.getFieldType().baseType;
					if (!PackBuffer.matchType(_type_, (byte) 1)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					iswholeday_ = _buf_.getBoolean();
				}
			}
		}
		// Fields past the thirteen known here, sent by a peer with more fields, are skipped so the
		// buffer position ends after this structure.
		for (byte i = 13; i < _ms_; ++i) {
			_buf_.skipField();
		}
	}

}

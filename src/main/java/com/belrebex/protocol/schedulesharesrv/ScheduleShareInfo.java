/*
 * Wraps a shared schedule entry with its creator, status, remark and remark time. packData writes
 * these as five required fields in a fixed order: a count byte, then a type tag and a value for
 * each field. The detail field nests a ScheduleShareDetail, whose own count and fields are written
 * inside this structure's data. unpackData reads the same order back, checks each tag, and skips
 * extra trailing fields.
 */
package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.CreateUser;

import java.util.ArrayList;

public class ScheduleShareInfo implements Packable {

	/**
	 * Every field starts non-null. size and packData call creator_ and detail_ directly, so
	 * setting either to null makes packing throw NullPointerException.
	 */
	public ScheduleShareInfo() {
		creator_ = new CreateUser();
		status_ = 0;
		remark_ = "";
		remarktime_ = 0;
		detail_ = new ScheduleShareDetail();
	}

	protected CreateUser creator_; // required
	protected int status_; // required
	protected String remark_; // required
	protected long remarktime_; // required
	protected ScheduleShareDetail detail_; // required

	public static ArrayList<String> names() {
		ArrayList<String> _names_ = new ArrayList<String>(5);
		_names_.add("creator");
		_names_.add("status");
		_names_.add("remark");
		_names_.add("remarktime");
		_names_.add("detail");
		return _names_;
	}

	public CreateUser getCreator() {
		return this.creator_;
	}

	public void setCreator(final CreateUser _creator_) {
		this.creator_ = _creator_;
	}

	public int getStatus() {
		return this.status_;
	}

	public void setStatus(final int _status_) {
		this.status_ = _status_;
	}

	public String getRemark() {
		return this.remark_;
	}

	public void setRemark(final String _remark_) {
		this.remark_ = _remark_;
	}

	public long getRemarktime() {
		return this.remarktime_;
	}

	public void setRemarktime(final long _remarktime_) {
		this.remarktime_ = _remarktime_;
	}

	public ScheduleShareDetail getDetail() {
		return this.detail_;
	}

	public void setDetail(final ScheduleShareDetail _detail_) {
		this.detail_ = _detail_;
	}

	@Override
	public int size() {
		// Six fixed bytes: the count byte plus one tag per field; each nested structure adds its
		// own size, including its own count byte.
		int _size_ = 6;
		_size_ += creator_.size();
		_size_ += PackBuffer.intSize(status_);
		_size_ += PackBuffer.stringSize(remark_);
		_size_ += PackBuffer.longSize(remarktime_);
		_size_ += detail_.size();
		return _size_;
	}

	@Override
	public void packData(final PackBuffer _buf_) {
		// There are no optional fields, so the count is always 5.
		byte _ms_ = 5;
		_buf_.putByte((byte) _ms_);
		_buf_.putByte((byte) 6); // creator_
		creator_.packData(_buf_);
		_buf_.putByte((byte) 2); // status_
		_buf_.putInt(status_);
		_buf_.putByte((byte) 3); // remark_
		_buf_.putString(remark_);
		_buf_.putByte((byte) 2); // remarktime_
		_buf_.putLong(remarktime_);
		_buf_.putByte((byte) 6); // detail_
		detail_.packData(_buf_);
	}

	@Override
	public void unpackData(final PackBuffer _buf_) throws PackException {
		// A count below 5 means a required field is missing.
		byte _ms_ = _buf_.getByte();
		if (_ms_ < 5) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		byte _type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Nested objects are reused when present and created only if a setter left them null.
		if (creator_ == null) {
			creator_ = new CreateUser();
		}
		creator_.unpackData(_buf_);
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		status_ = _buf_.getInt();
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		remark_ = _buf_.getString();
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		remarktime_ = _buf_.getLong();
		_type_ = _buf_.getFieldType().baseType;
		if (!PackBuffer.matchType(_type_, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (detail_ == null) {
			detail_ = new ScheduleShareDetail();
		}
		detail_.unpackData(_buf_);
		// Skips fields beyond the five known ones, so extra fields from a newer peer do not
		// misalign the buffer.
		for (byte i = 5; i < _ms_; ++i) {
			_buf_.skipField();
		}
	}
}

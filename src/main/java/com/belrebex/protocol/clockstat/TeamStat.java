/*
 * Ten int counters with the code that writes them to a PackBuffer and reads them back. size()
 * gives the exact byte count packData will write. packData writes a field count followed by a type
 * byte and a value for each counter, and unpackData reads the same layout back, checking the count
 * and each type before assigning. names() lists the counters in that same order.
 */
package com.belrebex.protocol.clockstat;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * Attendance counts of one team for one day: how many members in all, how many signed in, and how
 * many fall into each state (normal, late, early leave, absent, missing sign, leave, business trip,
 * field work).
 */
public class TeamStat implements Packable {
	/**
	 * The ten counters, in the order size, packData, unpackData and names all use; moving or
	 * adding one means changing all four together.
	 */
	protected int total_;
	protected int attendance_;
	protected int normal_;
	protected int late_;
	protected int early_;
	protected int out_;
	protected int signLack_;
	protected int onLeave_;
	protected int onBusiness_;
	protected int atOutside_;

	public TeamStat() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		// Built fresh on each call, so a caller may change the returned list.
		ArrayList<String> _ret_ = new ArrayList<String>(10);
		_ret_.add("total");
		_ret_.add("attendance");
		_ret_.add("normal");
		_ret_.add("late");
		_ret_.add("early");
		_ret_.add("out");
		_ret_.add("signLack");
		_ret_.add("onLeave");
		_ret_.add("onBusiness");
		_ret_.add("atOutside");
		return _ret_;
	}

	public int getTotal() {
		return total_;
	}

	public void setTotal(int total) {
		this.total_ = total;
	}

	public int getAttendance() {
		return attendance_;
	}

	public void setAttendance(int attendance) {
		this.attendance_ = attendance;
	}

	public int getNormal() {
		return normal_;
	}

	public void setNormal(int normal) {
		this.normal_ = normal;
	}

	public int getLate() {
		return late_;
	}

	public void setLate(int late) {
		this.late_ = late;
	}

	public int getEarly() {
		return early_;
	}

	public void setEarly(int early) {
		this.early_ = early;
	}

	public int getOut() {
		return out_;
	}

	public void setOut(int out) {
		this.out_ = out;
	}

	public int getSignLack() {
		return signLack_;
	}

	public void setSignLack(int signLack) {
		this.signLack_ = signLack;
	}

	public int getOnLeave() {
		return onLeave_;
	}

	public void setOnLeave(int onLeave) {
		this.onLeave_ = onLeave;
	}

	public int getOnBusiness() {
		return onBusiness_;
	}

	public void setOnBusiness(int onBusiness) {
		this.onBusiness_ = onBusiness;
	}

	public int getAtOutside() {
		return atOutside_;
	}

	public void setAtOutside(int atOutside) {
		this.atOutside_ = atOutside;
	}

	/**
	 * intSize takes the value, so the result depends on the current counters. Call it after the
	 * last setter and before packData, because a caller sizing a buffer from it needs the same
	 * values packData then writes.
	 */
	@Override
	public int size() {
		// One count byte and 10 type bytes, then the values.
		int _size_ = 11;
		_size_ += PackBuffer.intSize(total_);
		_size_ += PackBuffer.intSize(attendance_);
		_size_ += PackBuffer.intSize(normal_);
		_size_ += PackBuffer.intSize(late_);
		_size_ += PackBuffer.intSize(early_);
		_size_ += PackBuffer.intSize(out_);
		_size_ += PackBuffer.intSize(signLack_);
		_size_ += PackBuffer.intSize(onLeave_);
		_size_ += PackBuffer.intSize(onBusiness_);
		_size_ += PackBuffer.intSize(atOutside_);
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		// Field count 10 first, then type byte 2 and the int for each counter; these count and
		// type bytes are the 11 fixed bytes in size().
		_binary_.putByte((byte) 10);
		_binary_.putByte((byte) 2);
		_binary_.putInt(total_);
		_binary_.putByte((byte) 2);
		_binary_.putInt(attendance_);
		_binary_.putByte((byte) 2);
		_binary_.putInt(normal_);
		_binary_.putByte((byte) 2);
		_binary_.putInt(late_);
		_binary_.putByte((byte) 2);
		_binary_.putInt(early_);
		_binary_.putByte((byte) 2);
		_binary_.putInt(out_);
		_binary_.putByte((byte) 2);
		_binary_.putInt(signLack_);
		_binary_.putByte((byte) 2);
		_binary_.putInt(onLeave_);
		_binary_.putByte((byte) 2);
		_binary_.putInt(onBusiness_);
		_binary_.putByte((byte) 2);
		_binary_.putInt(atOutside_);
	}

	@Override
	public void unpackData(PackBuffer _binary_) throws PackException {
		// The count byte says how many fields follow. Example: a count of 12 reads the ten
		// counters and skips 2; a count of 9 fails here with PACK_LENGTH_ERROR before any counter
		// changes.
		byte _fields_ = _binary_.getByte();
		if (_fields_ < 10) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each counter must carry type 2. A mismatch throws after the counters before it have
		// already been overwritten, so a failed unpack can leave the object partly updated.
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		total_ = _binary_.getInt();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		attendance_ = _binary_.getInt();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		normal_ = _binary_.getInt();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		late_ = _binary_.getInt();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		early_ = _binary_.getInt();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		out_ = _binary_.getInt();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signLack_ = _binary_.getInt();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		onLeave_ = _binary_.getInt();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		onBusiness_ = _binary_.getInt();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		atOutside_ = _binary_.getInt();
		// Fields past the 10 known ones are skipped so data with appended fields still decodes.
		for (int i = 10; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}

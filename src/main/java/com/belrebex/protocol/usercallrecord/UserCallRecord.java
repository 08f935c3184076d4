/*
 * Holds one call record and converts it to and from the packed wire form. size predicts the byte
 * count that packData writes, so the two must change together. unpackData reads the same fields
 * back in the same order, checking each type tag, and rebuilds the participant list element by
 * element through CallUser's own unpackData. Getters and setters hand out the stored references
 * directly, including the list.
 */
package com.belrebex.protocol.usercallrecord;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.phonemeeting.CallUser;

import java.util.ArrayList;

/**
 * 一条通话记录: a call or phone meeting of the user, with its members.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class UserCallRecord implements Packable {

	protected long seqId_;	// 记录序号
	protected String meetingId_ = "";	// 会议号
	protected String promoterUid_ = "";	// 发起人
	protected int callType_;	// 通话类型
	protected int duration_;	// 通话时长
	protected long startTime_;	// 开始时间(秒)
	/**
	 * Unlike the string fields, this starts as null; size and packData accept null, and unpackData
	 * always replaces it with a new list, so after a decode it is never null.
	 */
	protected ArrayList<CallUser> meetingUser_;	// 参与人

	public UserCallRecord() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(7);
		ret.add("seqId");
		ret.add("meetingId");
		ret.add("promoterUid");
		ret.add("callType");
		ret.add("duration");
		ret.add("startTime");
		ret.add("meetingUser");
		return ret;
	}

	public long getSeqId() {
		return this.seqId_;
	}

	public void setSeqId(long value) {
		this.seqId_ = value;
	}

	public String getMeetingId() {
		return this.meetingId_;
	}

	public void setMeetingId(String value) {
		this.meetingId_ = value;
	}

	public String getPromoterUid() {
		return this.promoterUid_;
	}

	public void setPromoterUid(String value) {
		this.promoterUid_ = value;
	}

	public int getCallType() {
		return this.callType_;
	}

	public void setCallType(int value) {
		this.callType_ = value;
	}

	public int getDuration() {
		return this.duration_;
	}

	public void setDuration(int value) {
		this.duration_ = value;
	}

	public long getStartTime() {
		return this.startTime_;
	}

	public void setStartTime(long value) {
		this.startTime_ = value;
	}

	public ArrayList<CallUser> getMeetingUser() {
		return this.meetingUser_;
	}

	public void setMeetingUser(ArrayList<CallUser> value) {
		this.meetingUser_ = value;
	}

	/**
	 * Worked sum: 9 is 1 count byte, 7 field tags and 1 extra element tag for meetingUser; with
	 * two participants the list then adds intSize(2) plus the two CallUser sizes.
	 */
	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 9;
		_size += PackBuffer.longSize(seqId_);
		_size += PackBuffer.stringSize(meetingId_);
		_size += PackBuffer.stringSize(promoterUid_);
		_size += PackBuffer.intSize(callType_);
		_size += PackBuffer.intSize(duration_);
		_size += PackBuffer.longSize(startTime_);
		// A null list is counted as one byte here to match the single zero byte packData writes
		// for it.
		if (meetingUser_ == null) {
			_size += 1;
		} else {
			_size += PackBuffer.intSize(meetingUser_.size());
			for (int i = 0; i < meetingUser_.size(); i++) {
				_size += meetingUser_.get(i).size();
			}
		}
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		// The leading 7 must equal the number of fields written, and unpackData rejects fewer than
		// 7. Adding a field therefore means raising this byte and updating names(), size and
		// unpackData together.
		buf.putByte((byte) 7);
		buf.putByte((byte) 2);
		buf.putLong(seqId_);
		buf.putByte((byte) 3);
		buf.putString(meetingId_);
		buf.putByte((byte) 3);
		buf.putString(promoterUid_);
		buf.putByte((byte) 2);
		buf.putInt(callType_);
		buf.putByte((byte) 2);
		buf.putInt(duration_);
		buf.putByte((byte) 2);
		buf.putLong(startTime_);
		// The list takes two tag bytes, its own tag and then its element tag, which is why size
		// counts one byte beyond the field count.
		buf.putByte((byte) 4);
		buf.putByte((byte) 6);
		if (meetingUser_ == null) {
			buf.putByte((byte) 0);
		} else {
			buf.putInt(meetingUser_.size());
			for (int i = 0; i < meetingUser_.size(); i++) {
				meetingUser_.get(i).packData(buf);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte fieldCount = buf.getByte();
		if (fieldCount < 7) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each check compares the base type of the next tag with the one packData writes at this
		// position; a mismatch throws PackException code 5 before the value is read.
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		seqId_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		meetingId_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		promoterUid_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		callType_ = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		duration_ = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		startTime_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		{
			int count = buf.getInt();
			// Any count below zero or above 10485760 is rejected before it is used as the
			// ArrayList capacity.
			if (count > 10485760 || count < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			meetingUser_ = new ArrayList<CallUser>(count);
			for (int i = 0; i < count; i++) {
				CallUser item = new CallUser();
				item.unpackData(buf);
				meetingUser_.add(item);
			}
		}
		// Fields added by a newer peer are skipped.
		for (int i = 7; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}

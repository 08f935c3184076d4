/*
 * Represents one message tied to an open id and a uid, and packs or unpacks its seven fields with
 * PackBuffer in a fixed order. Strings carry tag 3 and both numeric fields carry tag 2. size()
 * adds up the same pieces that packData writes, and unpackData reads them back in the same order,
 * checking each tag first. The direction is kept as an unsigned 64-bit copy of a 32-bit int, so
 * the wire holds a long while callers see an int.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OpenMessage implements Packable {
	protected String openId_;
	protected String uid_;
	protected long msgId_;
	protected String msgType_;
	/**
	 * Holds the 32-bit direction as an unsigned value in the range 0 to 4294967295; see
	 * setDirection.
	 */
	protected long direction_;
	protected String msgBody_;
	protected String notice_;

	public static ArrayList<String> names() {
		ArrayList<String> fieldList = new ArrayList<String>(7);
		fieldList.add("openId");
		fieldList.add("uid");
		fieldList.add("msgId");
		fieldList.add("msgType");
		fieldList.add("direction");
		fieldList.add("msgBody");
		fieldList.add("notice");
		return fieldList;
	}

	public String getOpenId() {
		return this.openId_;
	}

	public void setOpenId(String val) {
		this.openId_ = val;
	}

	public String getUid() {
		return this.uid_;
	}

	public void setUid(String val) {
		this.uid_ = val;
	}

	public long getMsgId() {
		return this.msgId_;
	}

	public void setMsgId(long val) {
		this.msgId_ = val;
	}

	public String getMsgType() {
		return this.msgType_;
	}

	public void setMsgType(String val) {
		this.msgType_ = val;
	}

	public int getDirection() {
		// Casting back to int restores the signed value, so a stored 4294967295 becomes -1 again.
		return (int) this.direction_;
	}

	public void setDirection(int val) {
		// Masking with 0xFFFFFFFFL stops sign extension: setDirection(-1) stores 4294967295 rather
		// than -1, so the packed long is never negative for any int input.
		this.direction_ = (val & 0xFFFFFFFFL);
	}

	public String getMsgBody() {
		return this.msgBody_;
	}

	public void setMsgBody(String val) {
		this.msgBody_ = val;
	}

	public String getNotice() {
		return this.notice_;
	}

	public void setNotice(String val) {
		this.notice_ = val;
	}

	@Override
	public int size() {
		int allSize = 0;
		// Eight fixed bytes: one for the field count and one tag for each of the seven fields.
		allSize += 8;
		allSize += PackBuffer.sizeString(this.openId_);
		allSize += PackBuffer.sizeString(this.uid_);
		allSize += PackBuffer.sizeLong(this.msgId_);
		allSize += PackBuffer.sizeString(this.msgType_);
		allSize += PackBuffer.sizeLong(this.direction_);
		allSize += PackBuffer.sizeString(this.msgBody_);
		allSize += PackBuffer.sizeString(this.notice_);
		return allSize;
	}

	@Override
	public void packData(PackBuffer _buf_) {
		_buf_.writeByte((byte) 7);
		_buf_.writeByte((byte) 3);
		_buf_.writeString(this.openId_);
		_buf_.writeByte((byte) 3);
		_buf_.writeString(this.uid_);
		_buf_.writeByte((byte) 2);
		_buf_.writeLong(this.msgId_);
		_buf_.writeByte((byte) 3);
		_buf_.writeString(this.msgType_);
		_buf_.writeByte((byte) 2);
		_buf_.writeLong(this.direction_);
		_buf_.writeByte((byte) 3);
		_buf_.writeString(this.msgBody_);
		_buf_.writeByte((byte) 3);
		_buf_.writeString(this.notice_);
	}

	@Override
	public void unpackData(PackBuffer _buf_) throws PackException {
		int allSize = 0;
		int peer_size = _buf_.readByte();
		// Fewer than seven fields is a length error, because all seven are read without presence
		// checks.
		if (peer_size < 7) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.openId_ = _buf_.readString();
		allSize++;
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.uid_ = _buf_.readString();
		allSize++;
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.msgId_ = _buf_.readLong();
		allSize++;
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.msgType_ = _buf_.readString();
		allSize++;
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// The long is stored as sent; getDirection returns only its low 32 bits.
		this.direction_ = _buf_.readLong();
		allSize++;
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.msgBody_ = _buf_.readString();
		allSize++;
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.notice_ = _buf_.readString();
		allSize++;
		// skip fields added by newer peers
		for (int i = allSize; i < peer_size; i++) {
			// Skips extra fields from a newer peer; for example, a count of 9 reads seven fields
			// and skips two.
			_buf_.skipField();
		}
	}
}

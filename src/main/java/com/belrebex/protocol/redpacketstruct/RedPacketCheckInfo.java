package com.belrebex.protocol.redpacketstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 红包领取校验结果: whether the current user may open the red packet (status 0) and, if not, why.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class RedPacketCheckInfo implements Packable {

	protected int status_;	// 校验结果, 0 可领取
	protected String msg_ = "";	// 不可领取的原因

	public RedPacketCheckInfo() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(2);
		ret.add("status");
		ret.add("msg");
		return ret;
	}

	public int getStatus() {
		return this.status_;
	}

	public void setStatus(int value) {
		this.status_ = value;
	}

	public String getMsg() {
		return this.msg_;
	}

	public void setMsg(String value) {
		this.msg_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 3;
		_size += PackBuffer.intSize(status_);
		_size += PackBuffer.stringSize(msg_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 2);
		buf.putByte((byte) 2);
		buf.putInt(status_);
		buf.putByte((byte) 3);
		buf.putString(msg_);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte fieldCount = buf.getByte();
		if (fieldCount < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		status_ = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		msg_ = buf.getString();
		// Fields added by a newer peer are skipped.
		for (int i = 2; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}

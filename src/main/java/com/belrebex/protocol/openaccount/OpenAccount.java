package com.belrebex.protocol.openaccount;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * One open (public) account in an OpenAccountsQueryResult: its open id and display name.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class OpenAccount implements Packable {

	protected String openId_ = "";	// 公众号id
	protected String name_ = "";	// 公众号名称

	public OpenAccount() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(2);
		ret.add("openId");
		ret.add("name");
		return ret;
	}

	public String getOpenId() {
		return this.openId_;
	}

	public void setOpenId(String value) {
		this.openId_ = value;
	}

	public String getName() {
		return this.name_;
	}

	public void setName(String value) {
		this.name_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 3;
		_size += PackBuffer.stringSize(openId_);
		_size += PackBuffer.stringSize(name_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 2);
		buf.putByte((byte) 3);
		buf.putString(openId_);
		buf.putByte((byte) 3);
		buf.putString(name_);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte fieldCount = buf.getByte();
		if (fieldCount < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		openId_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = buf.getString();
		// Fields added by a newer peer are skipped.
		for (int i = 2; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}

/*
 * Packs a user id, a user name and a boolean value as a field count followed by one type tag and
 * value per field. size() predicts the length that packData() writes. unpackData() reads the
 * fields back in the order that names() lists them, so all of these must change together.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ModifyGroupInfoBoolMsg implements Packable {

	protected String userId_;

	protected String userName_;

	protected boolean value_;

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(3);
		names.add("userId");
		names.add("userName");
		names.add("value");
		return names;
	}

	public String getUserId() {
		return userId_;
	}

	public void setUserId(String userId) {
		userId_ = userId;
	}

	public String getUserName() {
		return userName_;
	}

	public void setUserName(String userName) {
		userName_ = userName;
	}

	public boolean getValue() {
		return value_;
	}

	public void setValue(boolean value) {
		value_ = value;
	}

	@Override
	public int size() {
		// field count, three type tags and the boolean itself
		int _len_ = 5;
		_len_ += PackBuffer.stringLen(userId_);
		_len_ += PackBuffer.stringLen(userName_);
		return _len_;
	}

	@Override
	public void packData(PackBuffer packbuffer) {
		// Tag 3 comes before each string and tag 1 before the boolean, and unpackData() expects
		// these tags in this order.
		byte count = 3;
		packbuffer.putByte(count);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(userId_);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(userName_);
		packbuffer.putByte((byte) 1);
		packbuffer.putBoolean(value_);
	}

	@Override
	public void unpackData(PackBuffer packbuffer) throws PackException {
		// A count under 3 means a needed field is absent, so decoding stops with code 3 before any
		// field is read.
		byte count = packbuffer.getByte();
		if (count < 3) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		userId_ = packbuffer.getString();
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		userName_ = packbuffer.getString();
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		value_ = packbuffer.getBoolean();
		// Fields after the third are skipped so that later data stays aligned; a count of 5 skips
		// two, at i = 3 and i = 4.
		for (int i = 3; i < count; i++) {
			packbuffer.skipField();
		}
	}
}

/*
 * Packs three strings (a user id, a user name and a value), each behind tag 3, after a leading
 * field count of 3. unpackData() mirrors packData() field by field, rejecting a short count with
 * code 3 and a wrong tag with code 5.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ModifyGroupInfoStrMsg implements Packable {

	protected String userId_;

	protected String userName_;

	protected String value_;

	/**
	 * Returns a new list of the field names in wire order.
	 */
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

	public String getValue() {
		return value_;
	}

	public void setValue(String value) {
		value_ = value;
	}

	@Override
	public int size() {
		// Four fixed bytes, the count and three tags; each string then adds its
		// PackBuffer.stringLen.
		int _len_ = 1 + 3;
		_len_ += PackBuffer.stringLen(userId_);
		_len_ += PackBuffer.stringLen(userName_);
		_len_ += PackBuffer.stringLen(value_);
		return _len_;
	}

	@Override
	public void packData(PackBuffer packbuffer) {
		byte count = 3;
		packbuffer.putByte(count);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(userId_);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(userName_);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(value_);
	}

	@Override
	public void unpackData(PackBuffer packbuffer) throws PackException {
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
		// Because all three fields share tag 3, the tag checks catch a non-string field but not
		// two strings that arrive in swapped order.
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		value_ = packbuffer.getString();
		// Any fields beyond the third are skipped, so reading ends after this message's last
		// field.
		for (int i = 3; i < count; i++) {
			packbuffer.skipField();
		}
	}
}

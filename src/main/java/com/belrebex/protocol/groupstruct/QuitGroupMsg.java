/*
 * Packs a user id and a user name as two tagged strings behind a field count of 2. size() gives
 * the byte length that packData() writes, and unpackData() reads the same layout back.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class QuitGroupMsg implements Packable {

	protected String userId_;

	protected String userName_;

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("userId");
		names.add("userName");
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

	@Override
	public int size() {
		// One count byte and two tag bytes, then each string's length from PackBuffer.stringLen.
		int _len_ = 1 + 1 * 2;
		_len_ += PackBuffer.stringLen(userId_);
		_len_ += PackBuffer.stringLen(userName_);
		return _len_;
	}

	@Override
	public void packData(PackBuffer packbuffer) {
		byte count = 2;
		packbuffer.putByte(count);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(userId_);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(userName_);
	}

	@Override
	public void unpackData(PackBuffer packbuffer) throws PackException {
		byte count = packbuffer.getByte();
		// The count is a signed byte, so a negative value also fails this check and throws code 3.
		if (count < 2) {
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
		// Fields from index 2 up to count - 1 are skipped; a count of 2 skips nothing.
		for (int i = 2; i < count; i++) {
			packbuffer.skipField();
		}
	}
}

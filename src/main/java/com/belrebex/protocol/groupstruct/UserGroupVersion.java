/*
 * Packs a user id and a long group version as two tagged fields behind a field count of 2, and
 * reads them back in the same order.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserGroupVersion implements Packable {

	protected String userId_;

	protected long groupVersion_;

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("userId");
		names.add("groupVersion");
		return names;
	}

	public String getUserId() {
		return userId_;
	}

	public void setUserId(String userId) {
		userId_ = userId;
	}

	public long getGroupVersion() {
		return groupVersion_;
	}

	public void setGroupVersion(long groupVersion) {
		groupVersion_ = groupVersion;
	}

	@Override
	public int size() {
		// One count byte and two tag bytes.
		int _len_ = 1 + 1 * 2;
		_len_ += PackBuffer.stringLen(userId_);
		// The long is sized with PackBuffer.longLen to match the putLong call in packData().
		_len_ += PackBuffer.longLen(groupVersion_);
		return _len_;
	}

	@Override
	public void packData(PackBuffer packbuffer) {
		byte count = 2;
		packbuffer.putByte(count);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(userId_);
		// The long is written under tag 2, and unpackData() checks for 2 before calling getLong().
		packbuffer.putByte((byte) 2);
		packbuffer.putLong(groupVersion_);
	}

	@Override
	public void unpackData(PackBuffer packbuffer) throws PackException {
		byte count = packbuffer.getByte();
		// Fewer than two fields, or a negative count byte, throws code 3.
		if (count < 2) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		userId_ = packbuffer.getString();
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		groupVersion_ = packbuffer.getLong();
		// Trailing fields past the version are skipped.
		for (int i = 2; i < count; i++) {
			packbuffer.skipField();
		}
	}
}

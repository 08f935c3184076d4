/*
 * Carries two user strings and a flag, and packs them into a PackBuffer as a count byte followed
 * by tagged fields. The flag is optional: while it is false it is left off and the count drops
 * from 3 to 2, so size(), packData() and unpackData() all branch on that count. unpackData()
 * accepts two or more fields, reads the flag only when a third field is present, and skips
 * anything beyond the third.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DestroyGroupMsg implements Packable {
	protected String userId_;
	protected String userName_;
	protected boolean isSecurity_ = false;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(3);
		ret.add("userId");
		ret.add("userName");
		ret.add("isSecurity");

		return ret;
	}

	public String getUserId() {
		return userId_;
	}

	public void setUserId(String v) {
		this.userId_ = v;
	}

	public String getUserName() {
		return userName_;
	}

	public void setUserName(String v) {
		this.userName_ = v;
	}

	public boolean getIsSecurity() {
		return isSecurity_;
	}

	public void setIsSecurity(boolean v) {
		this.isSecurity_ = v;
	}

	@Override
	public int size() {
		// the optional flag is left out while it is false
		byte fieldCount = 3;
		if (!isSecurity_) {
			fieldCount = (byte) (fieldCount - 1);
		}

		// Starts at 1 for the count byte. Each string adds one tag byte plus its size, and the
		// flag adds a tag byte and one value byte, so isSecurity_ true costs 2 more than false.
		int i = 1;
		i += 1 + PackBuffer.stringSize(userId_);
		i += 1 + PackBuffer.stringSize(userName_);

		if (fieldCount != 2) {
			i++;
			i++;
		}

		return i;
	}

	@Override
	public void packData(PackBuffer buffer) {
		byte fieldCount = 3;
		if (!isSecurity_) {
			fieldCount = (byte) (fieldCount - 1);
		}

		buffer.putByte(fieldCount);

		buffer.putByte((byte) 3);
		buffer.putString(userId_);

		buffer.putByte((byte) 3);
		buffer.putString(userName_);

		// This must use the same count test as size(), or the byte total will not match what is
		// written.
		if (fieldCount != 2) {
			buffer.putByte((byte) 1);
			buffer.putBoolean(isSecurity_);
		}
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		byte fieldCount = buffer.getByte();
		// A count below 2 means a required string is missing, so decoding stops with a length
		// error before any field is read.
		if (fieldCount < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userId_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userName_ = buffer.getString();
		// With a count of 2, isSecurity_ keeps its current value, which is false on a new object.
		if (fieldCount >= 3) {
			if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}

			isSecurity_ = buffer.getBoolean();
		}
		// skip fields this version does not know
		for (int i = 3; i < fieldCount; i++)
			buffer.skipField();
	}
}

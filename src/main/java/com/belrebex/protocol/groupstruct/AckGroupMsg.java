/*
 * Carries a group id, a message id and a user id, and packs them into a PackBuffer and reads them
 * back. The packed form is a count byte followed by three fields, each a tag byte and then its
 * value. All three fields are always written, so the reader requires at least three and skips any
 * extra trailing fields it does not read.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AckGroupMsg implements Packable {
	protected long groupId_;
	protected long msgId_;
	protected String userId_;

	/**
	 * Field names in the same order packData() writes them.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(3);
		ret.add("groupId");
		ret.add("msgId");
		ret.add("userId");
		return ret;
	}

	public long getGroupId() {
		return this.groupId_;
	}

	public void setGroupId(long v) {
		this.groupId_ = v;
	}

	public long getMsgId() {
		return this.msgId_;
	}

	public void setMsgId(long v) {
		this.msgId_ = v;
	}

	public String getUserId() {
		return this.userId_;
	}

	public void setUserId(String v) {
		this.userId_ = v;
	}

	@Override
	public int size() {
		// One byte for the field count, then for each field one tag byte plus the packed size of
		// its value; this must match packData() byte for byte.
		return 1 + 1 + PackBuffer.longSize(groupId_) + 1 + PackBuffer.longSize(msgId_) + 1 + PackBuffer.stringSize(userId_);
	}

	@Override
	public void packData(PackBuffer buffer) {
		buffer.putByte((byte) 3);
		buffer.putByte((byte) 2);
		buffer.putLong(groupId_);
		buffer.putByte((byte) 2);
		buffer.putLong(msgId_);
		buffer.putByte((byte) 3);
		buffer.putString(userId_);
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		// Fewer than three fields means a required value is missing, so decoding stops with a
		// length error before any field is read.
		byte fieldCount = buffer.getByte();
		if (fieldCount < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		// Each field's tag is read and checked before its value, so a field of another kind fails
		// with a type-match error.
		if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		groupId_ = buffer.getLong();

		if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		msgId_ = buffer.getLong();

		if (!PackBuffer.matchType(buffer.getField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userId_ = buffer.getString();

		// skip fields this version does not know
		for (byte i = 3; i < fieldCount; i++) {
			buffer.skipField();
		}
	}

}

/*
 * Carries the user who joins a group and the user the join came from, as four strings. Each is
 * encoded after a count byte of 4, as a type byte followed by the value. size, packData and
 * unpackData all handle the fields in the same order: userId, userName, fromId, fromName.
 * unpackData needs at least four fields and skips any beyond them.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class JoinGroupMsg implements Packable {
	protected String userId_;
	protected String userName_;
	protected String fromId_;
	protected String fromName_;

	public JoinGroupMsg() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> l = new ArrayList<String>(4);
		l.add("userId");
		l.add("userName");
		l.add("fromId");
		l.add("fromName");
		return l;
	}

	public String getUserId() {
		return userId_;
	}

	public void setUserId(String value) {
		userId_ = value;
	}

	public String getUserName() {
		return userName_;
	}

	public void setUserName(String value) {
		userName_ = value;
	}

	public String getFromId() {
		return fromId_;
	}

	public void setFromId(String value) {
		fromId_ = value;
	}

	public String getFromName() {
		return fromName_;
	}

	public void setFromName(String value) {
		fromName_ = value;
	}

	@Override
	public int size() {
		// The 5 bytes are the count byte plus the type bytes of the four strings.
		int len = 5 + PackBuffer.stringSize(userId_)
				+ PackBuffer.stringSize(userName_) + PackBuffer.stringSize(fromId_)
				+ PackBuffer.stringSize(fromName_);

		return len;
	}

	@Override
	public void packData(PackBuffer __pack_buffer) {
		byte __order = 4;

		__pack_buffer.packByte((byte) __order);

		{
			// Every field here is written with type code 3 before packString, which is the code
			// unpackData checks against.
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(userId_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(userName_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(fromId_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(fromName_);
		}
	}

	@Override
	public void unpackData(PackBuffer __pack_buffer) throws PackException {
		byte __order = __pack_buffer.unpackByte();
		// A count below 4 means a required string is absent, so reading fails with
		// PACK_LENGTH_ERROR.
		if (__order < 4) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		{
			// A type byte other than the string code aborts with PACK_TYPEMATCH_ERROR; strings
			// read before it stay assigned.
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 3)) {
				userId_ = __pack_buffer.unpackString();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 3)) {
				userName_ = __pack_buffer.unpackString();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 3)) {
				fromId_ = __pack_buffer.unpackString();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 3)) {
				fromName_ = __pack_buffer.unpackString();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		/**
		 * 跳过其他数据
		 */
		for (int i = 4; i < __order; i++) {
			// Fields this class does not define are skipped, one for each count above 4.
			__pack_buffer.skipField();
		}
	}
}

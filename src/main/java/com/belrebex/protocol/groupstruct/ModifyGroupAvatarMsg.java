/*
 * Describes a change to a group's avatar made by a user: the user's id and name plus the new
 * avatar string. They are encoded as a count of 3 followed by three typed strings. size must match
 * what packData writes, and unpackData requires the count to cover all three fields and skips
 * anything after them.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ModifyGroupAvatarMsg implements Packable {
	protected String userId_;
	protected String userName_;
	protected String groupAvatar_;

	public ModifyGroupAvatarMsg() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> l = new ArrayList<String>(3);
		l.add("userId");
		l.add("userName");
		l.add("groupAvatar");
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

	public String getGroupAvatar() {
		return groupAvatar_;
	}

	public void setGroupAvatar(String value) {
		groupAvatar_ = value;
	}

	@Override
	public int size() {
		// The 4 bytes are one count byte and the type byte of each of the three strings.
		int len = 4 + PackBuffer.stringSize(userId_)
				+ PackBuffer.stringSize(userName_) + PackBuffer.stringSize(groupAvatar_);

		return len;
	}

	@Override
	public void packData(PackBuffer __pack_buffer) {
		byte __order = 3;

		__pack_buffer.packByte((byte) __order);

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(userId_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(userName_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(groupAvatar_);
		}
	}

	@Override
	public void unpackData(PackBuffer __pack_buffer) throws PackException {
		byte __order = __pack_buffer.unpackByte();
		// All three strings are required, so a count below 3 fails with PACK_LENGTH_ERROR.
		if (__order < 3) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		{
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
			// The avatar is read last, matching the order packData writes it; a type code other
			// than 3 throws PACK_TYPEMATCH_ERROR after userId and userName are already set.
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 3)) {
				groupAvatar_ = __pack_buffer.unpackString();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		/**
		 * 跳过其他数据
		 */
		for (int i = 3; i < __order; i++) {
			// Fields past the third are skipped; for example, a count of 5 skips two.
			__pack_buffer.skipField();
		}
	}
}

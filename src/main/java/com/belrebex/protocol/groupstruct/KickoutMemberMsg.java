/*
 * Names the user who performs a removal and the member being removed, as four strings in the
 * packer's count-then-typed-fields layout. The count is fixed at 4, and unpackData reads the
 * strings back in the order packData writes them: userId, userName, memberId, memberName. All four
 * share one type code, so the type check cannot catch a reordering. Changing the order in one
 * method but not the others would quietly put values into the wrong fields.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class KickoutMemberMsg implements Packable {
	protected String userId_;
	protected String userName_;
	protected String memberId_;
	protected String memberName_;

	public KickoutMemberMsg() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> l = new ArrayList<String>(4);
		l.add("userId");
		l.add("userName");
		l.add("memberId");
		l.add("memberName");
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

	public String getMemberId() {
		return memberId_;
	}

	public void setMemberId(String value) {
		memberId_ = value;
	}

	public String getMemberName() {
		return memberName_;
	}

	public void setMemberName(String value) {
		memberName_ = value;
	}

	@Override
	public int size() {
		// The 5 bytes are one count byte and one type byte for each of the four strings; the rest
		// is their string sizes.
		int len = 5 + PackBuffer.stringSize(userId_)
				+ PackBuffer.stringSize(userName_) + PackBuffer.stringSize(memberId_)
				+ PackBuffer.stringSize(memberName_);

		return len;
	}

	@Override
	public void packData(PackBuffer __pack_buffer) {
		byte __order = 4;

		__pack_buffer.packByte((byte) __order);

		{
			// Type code 3 is written before every string value in this record.
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(userId_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(userName_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(memberId_);
		}

		{
			__pack_buffer.packByte((byte) 3);
			__pack_buffer.packString(memberName_);
		}
	}

	@Override
	public void unpackData(PackBuffer __pack_buffer) throws PackException {
		byte __order = __pack_buffer.unpackByte();
		// Fewer than four fields cannot fill this record, so reading fails with PACK_LENGTH_ERROR.
		if (__order < 4) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		{
			// Each string must carry type code 3. Any other code throws PACK_TYPEMATCH_ERROR and
			// leaves the remaining fields as they were.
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
				memberId_ = __pack_buffer.unpackString();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 3)) {
				memberName_ = __pack_buffer.unpackString();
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
			// Each field beyond the fourth is skipped; for example, a count of 6 skips two.
			__pack_buffer.skipField();
		}
	}
}

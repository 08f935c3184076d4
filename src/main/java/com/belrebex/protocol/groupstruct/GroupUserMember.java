/*
 * Pairs a GroupUser with a mute flag in the same count-then-typed-fields layout, and always writes
 * a count of 2. The nested GroupUser is sized, packed and unpacked by its own methods, which
 * handle its own count byte, so its whole size is added here.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class GroupUserMember implements Packable {
	protected GroupUser groupUser_;
	protected boolean isMute_;

	public GroupUserMember() {
		groupUser_ = new GroupUser();
	}

	public static ArrayList<String> names() {
		ArrayList<String> l = new ArrayList<String>(2);
		l.add("groupUser");
		l.add("isMute");
		return l;
	}

	public GroupUser getGroupUser() {
		return groupUser_;
	}

	public void setGroupUser(GroupUser value) {
		groupUser_ = value;
	}

	public boolean getIsMute() {
		return isMute_;
	}

	public void setIsMute(boolean value) {
		isMute_ = value;
	}

	@Override
	public int size() {
		// Two bytes are this record's count byte and the type byte before the nested user. The
		// nested size already includes the nested record's own count byte.
		int len = 2;
		len += groupUser_.size();

		len += 2;

		return len;
	}

	@Override
	public void packData(PackBuffer __pack_buffer) {
		byte __order = 2;

		__pack_buffer.packByte((byte) __order);

		{
			__pack_buffer.packByte((byte) 6); 
			// groupUser_ must be non-null when packing; both this call and size dereference it
			// without a check.
			groupUser_.packData(__pack_buffer);
		}

		{
			__pack_buffer.packByte((byte) 1);
			__pack_buffer.packBoolean(isMute_);
		}
	}

	@Override
	public void unpackData(PackBuffer __pack_buffer) throws PackException {
		byte __order = __pack_buffer.unpackByte();
		if (__order < 2) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 6)) {
				// A null member is replaced before reading. An existing member is filled in place,
				// so any of its optional fields absent from the input keep their old values.
				if (groupUser_ == null) {
					groupUser_ = new GroupUser();
				}
				groupUser_.unpackData(__pack_buffer);
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		{
			if (PackBuffer.matchType(__pack_buffer.unpackFieldType().baseType,
					(byte) 1)) {
				isMute_ = __pack_buffer.unpackBoolean();
			} else {
				throw new PackException(
						5,
						"PACK_TYPEMATCH_ERROR");
			}
		}

		/**
		 * 跳过其他数据
		 */
		for (int i = 2; i < __order; i++) {
			__pack_buffer.skipField();
		}
	}

}

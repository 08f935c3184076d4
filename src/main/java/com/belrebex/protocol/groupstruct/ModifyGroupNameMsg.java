/*
 * Packs a user id, a user name and a group name as three tagged strings behind a field count.
 * size(), packData() and unpackData() all walk the fields in the order that names() gives. These
 * four members must stay in step.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ModifyGroupNameMsg implements Packable {

	protected String userId_;

	protected String userName_;

	protected String groupName_;

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(3);
		names.add("userId");
		names.add("userName");
		names.add("groupName");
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

	public String getGroupName() {
		return groupName_;
	}

	public void setGroupName(String groupName) {
		groupName_ = groupName;
	}

	@Override
	public int size() {
		int _len_ = 1 + 3;
		_len_ += PackBuffer.stringLen(userId_);
		_len_ += PackBuffer.stringLen(userName_);
		_len_ += PackBuffer.stringLen(groupName_);
		return _len_;
	}

	@Override
	public void packData(PackBuffer packbuffer) {
		// The written count lets a reader skip fields it does not know, as unpackData() here does
		// for counts above 3.
		byte count = 3;
		packbuffer.putByte(count);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(userId_);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(userName_);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(groupName_);
	}

	@Override
	public void unpackData(PackBuffer packbuffer) throws PackException {
		byte count = packbuffer.getByte();
		// Code 3 marks a count too small to hold all three fields; code 5 below marks any tag
		// other than the expected 3.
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
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		groupName_ = packbuffer.getString();
		// With a count of 4 the loop runs once, at i = 3, and discards one unknown field.
		for (int i = 3; i < count; i++) {
			packbuffer.skipField();
		}
	}
}

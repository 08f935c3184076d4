/*
 * Packs a user id, a user name and a nested GroupRenewInfo, writing a field count and then a type
 * tag and value for each field. The nested object sizes, writes and reads its own bytes through
 * its size(), packData() and unpackData(). This class adds only its tag and the two strings around
 * it.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ModifyGroupInfoMsg implements Packable {

	protected String userId_;

	protected String userName_;

	/**
	 * Starts non-null because size() and packData() call into it without a null check;
	 * unpackData() recreates it if it was set to null.
	 */
	protected GroupRenewInfo info_ = new GroupRenewInfo();

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(3);
		names.add("userId");
		names.add("userName");
		names.add("info");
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

	public GroupRenewInfo getInfo() {
		return info_;
	}

	public void setInfo(GroupRenewInfo info) {
		info_ = info;
	}

	@Override
	public int size() {
		// One byte for the field count plus one tag byte for each of the three fields.
		int _len_ = 1 + 3;
		_len_ += PackBuffer.stringLen(userId_);
		_len_ += PackBuffer.stringLen(userName_);
		_len_ += info_.size();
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
		packbuffer.putByte((byte) 6);
		info_.packData(packbuffer);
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
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 6)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		// The existing instance is reused and filled by its own unpackData() rather than replaced.
		if (info_ == null) {
			info_ = new GroupRenewInfo();
		}
		info_.unpackData(packbuffer);
		for (int i = 3; i < count; i++) {
			packbuffer.skipField();
		}
	}
}

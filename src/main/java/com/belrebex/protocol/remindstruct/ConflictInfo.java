package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 团队日程冲突信息: the members whose schedules clash with the one being saved.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class ConflictInfo implements Packable {

	protected ArrayList<TeamScheduleUser> userList_;	// 有冲突的成员

	public ConflictInfo() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(1);
		ret.add("userList");
		return ret;
	}

	public ArrayList<TeamScheduleUser> getUserList() {
		return this.userList_;
	}

	public void setUserList(ArrayList<TeamScheduleUser> value) {
		this.userList_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 3;
		if (userList_ == null) {
			_size += 1;
		} else {
			_size += PackBuffer.intSize(userList_.size());
			for (int i = 0; i < userList_.size(); i++) {
				_size += userList_.get(i).size();
			}
		}
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 1);
		buf.putByte((byte) 4);
		buf.putByte((byte) 6);
		if (userList_ == null) {
			buf.putByte((byte) 0);
		} else {
			buf.putInt(userList_.size());
			for (int i = 0; i < userList_.size(); i++) {
				userList_.get(i).packData(buf);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte fieldCount = buf.getByte();
		if (fieldCount < 1) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		{
			int count = buf.getInt();
			if (count > 10485760 || count < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			userList_ = new ArrayList<TeamScheduleUser>(count);
			for (int i = 0; i < count; i++) {
				TeamScheduleUser item = new TeamScheduleUser();
				item.unpackData(buf);
				userList_.add(item);
			}
		}
		// Fields added by a newer peer are skipped.
		for (int i = 1; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}

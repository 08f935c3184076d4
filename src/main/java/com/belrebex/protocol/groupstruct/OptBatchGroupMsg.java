/*
 * Packs an operator id, an operator name and a list of GroupUser entries. The list is written as
 * tag 4 and element tag 6, then either one zero byte for a null list or an int size followed by
 * each element's own packed form. size() counts the same bytes. unpackData() reads the list back
 * by size, decoding each entry into a fresh GroupUser.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OptBatchGroupMsg implements Packable {

	protected String optId_;

	protected String optName_;

	protected ArrayList<GroupUser> memberList_;

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(3);
		names.add("optId");
		names.add("optName");
		names.add("memberList");
		return names;
	}

	public String getOptId() {
		return optId_;
	}

	public void setOptId(String optId) {
		optId_ = optId;
	}

	public String getOptName() {
		return optName_;
	}

	public void setOptName(String optName) {
		optName_ = optName;
	}

	public ArrayList<GroupUser> getMemberList() {
		return memberList_;
	}

	public void setMemberList(ArrayList<GroupUser> memberList) {
		memberList_ = memberList;
	}

	@Override
	public int size() {
		// field count, three field type tags and the list element type tag
		int _len_ = 5;
		_len_ += PackBuffer.stringLen(optId_);
		_len_ += PackBuffer.stringLen(optName_);
		// A null list costs the single zero byte that packData() writes in its place.
		if (memberList_ == null) {
			_len_ += 1;
		} else {
			_len_ += PackBuffer.intLen(memberList_.size());
			for (int i = 0; i < memberList_.size(); i++) {
				_len_ += memberList_.get(i).size();
			}
		}
		return _len_;
	}

	@Override
	public void packData(PackBuffer packbuffer) {
		byte count = 3;
		packbuffer.putByte(count);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(optId_);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(optName_);
		packbuffer.putByte((byte) 4);
		packbuffer.putByte((byte) 6);
		if (memberList_ == null) {
			packbuffer.putByte((byte) 0);
		} else {
			packbuffer.putInt(memberList_.size());
			for (int i = 0; i < memberList_.size(); i++) {
				memberList_.get(i).packData(packbuffer);
			}
		}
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
		optId_ = packbuffer.getString();
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		optName_ = packbuffer.getString();
		// Only the base type is compared with 4; no explicit check of the element tag 6 is made
		// here.
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 4)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		int _size_ = packbuffer.getInt();
		// A size below zero or above 10485760 throws code 3 before a list is allocated with that
		// capacity.
		if (_size_ > 10485760 || _size_ < 0) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		// On a size of 0 no list is created, so memberList_ keeps whatever value it held before,
		// possibly null.
		if (_size_ > 0) {
			memberList_ = new ArrayList<GroupUser>(_size_);
		}
		GroupUser _listItem_;
		// Entries are decoded one after another, so a failing entry throws with the earlier ones
		// already added to the list.
		for (int i = 0; i < _size_; i++) {
			_listItem_ = null;
			if (_listItem_ == null) {
				_listItem_ = new GroupUser();
			}
			_listItem_.unpackData(packbuffer);
			memberList_.add(_listItem_);
		}
		// Fields after the third are skipped.
		for (int i = 3; i < count; i++) {
			packbuffer.skipField();
		}
	}
}

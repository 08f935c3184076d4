/*
 * Packs a list of GroupUser entries followed by an int named count_. The list goes out as tag 4
 * and element tag 6, then a zero byte if it is null, or otherwise an int size and each entry's
 * packed form. count_ follows under tag 2, and size() sums the same pieces.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class UnactivatedMemberMsg implements Packable {

	protected ArrayList<GroupUser> users_;

	/**
	 * Sent as its own field. It is distinct from the local count in packData() and unpackData(),
	 * which holds the number of fields in the message.
	 */
	protected int count_;

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("users");
		names.add("count");
		return names;
	}

	public ArrayList<GroupUser> getUsers() {
		return users_;
	}

	public void setUsers(ArrayList<GroupUser> users) {
		users_ = users;
	}

	public int getCount() {
		return count_;
	}

	public void setCount(int count) {
		count_ = count;
	}

	@Override
	public int size() {
		// field count, two field type tags and the list element type tag
		int _len_ = 4;
		if (users_ == null) {
			_len_ += 1;
		} else {
			_len_ += PackBuffer.intLen(users_.size());
			for (int i = 0; i < users_.size(); i++) {
				_len_ += users_.get(i).size();
			}
		}
		_len_ += PackBuffer.intLen(count_);
		return _len_;
	}

	@Override
	public void packData(PackBuffer packbuffer) {
		byte count = 2;
		packbuffer.putByte(count);
		packbuffer.putByte((byte) 4);
		packbuffer.putByte((byte) 6);
		if (users_ == null) {
			packbuffer.putByte((byte) 0);
		} else {
			packbuffer.putInt(users_.size());
			for (int i = 0; i < users_.size(); i++) {
				users_.get(i).packData(packbuffer);
			}
		}
		packbuffer.putByte((byte) 2);
		packbuffer.putInt(count_);
	}

	@Override
	public void unpackData(PackBuffer packbuffer) throws PackException {
		byte count = packbuffer.getByte();
		if (count < 2) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 4)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		int _size_ = packbuffer.getInt();
		if (_size_ > 10485760 || _size_ < 0) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		// A size of 0 creates no list, so users_ keeps its previous value.
		if (_size_ > 0) {
			users_ = new ArrayList<GroupUser>(_size_);
		}
		GroupUser _listItem_;
		for (int i = 0; i < _size_; i++) {
			_listItem_ = null;
			if (_listItem_ == null) {
				_listItem_ = new GroupUser();
			}
			_listItem_.unpackData(packbuffer);
			users_.add(_listItem_);
		}
		// count_ is read only after the whole list, so every entry must decode before this tag 2
		// check is reached.
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		count_ = packbuffer.getInt();
		// A field count above 2 skips the extra fields after count_.
		for (int i = 2; i < count; i++) {
			packbuffer.skipField();
		}
	}
}

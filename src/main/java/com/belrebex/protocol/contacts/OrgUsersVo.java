/*
 * Holds an organization id and its members, keyed by long, and converts them to and from a
 * PackBuffer. packData writes a field-count byte, then the id and the member map, each after its
 * type bytes, and each User packs itself. size adds up the same bytes. unpackData reads the fields
 * back in that order, checks each type, and skips any fields after the first two.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class OrgUsersVo implements Packable {
	//企业Id
	protected long id_;
	//成员
	protected TreeMap<Long, User> users_;

	public OrgUsersVo () {
	}
	
	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("id");
		names.add("users");
		return names;
	}
	
	public long getId() {
		return id_;
	}
	
	public void setId(long id_) {
		this.id_ = id_;
	}

	public TreeMap<Long, User> getUsers() {
		return users_;
	}
	
	public void setUsers(TreeMap<Long, User> users_) {
		this.users_ = users_;
	}
	public int size() {
		// Five fixed bytes: the field count, one type byte before the id and three before the map,
		// as packData writes them.
		int __size = 5;
		__size += PackBuffer.sizeOfLong(id_);
		if (users_ == null) {
			// A null map is written as a single zero length byte.
			__size += 1;
		} else {
			__size += PackBuffer.sizeOfLength(users_.size());
			for (Map.Entry<Long, User> elem: users_.entrySet()) {
				__size += PackBuffer.sizeOfLong(elem.getKey()) + elem.getValue().size();
			}
		}
		return __size;
	}
	
	public void packData(PackBuffer _buffer) {
		// Field count; unpackData rejects fewer than two and skips any beyond two.
		_buffer.putByte((byte)2); 
		_buffer.putByte((byte)2);
		_buffer.putLong(this.id_);
		_buffer.putByte((byte)5); 
		_buffer.putByte((byte)2);
		_buffer.putByte((byte)6);
		if (this.users_ == null) {
			// A null map packs like an empty one, so it unpacks as an empty TreeMap, not null.
			_buffer.putByte((byte)0);
		} else {
			_buffer.putLength(this.users_.size());
			for (Map.Entry<Long, User> elem: this.users_.entrySet()) {
				_buffer.putLong(elem.getKey());
				elem.getValue().packData(_buffer);
			}
		}
	}
	
	public void unpackData(PackBuffer _buffer) throws PackException {
		int __size = _buffer.readByte();
		if (__size < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		byte __type = 0;
		__type = _buffer.readFieldType().baseType;
		if (!PackBuffer.matchType(__type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.id_ = _buffer.readLong();
		__type = _buffer.readFieldType().baseType;
		if (!PackBuffer.matchType(__type, (byte)5)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int __len = _buffer.readLength();
		if (__len > 10485760 || __len < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		this.users_ = new TreeMap<Long, User>();
		for (int __i=0; __i<__len; ++__i) {
			User _val_ = null;
			Long _key_ = new Long(_buffer.readLong());
			if (_val_ == null)
				_val_ = new User();
			_val_.unpackData(_buffer);
			// A repeated key replaces the member read before it.
			this.users_.put(_key_, _val_);
		}
		// Skips the fields after the first two, so a count byte of 4 gives two skips.
		for(int __i=2; __i<__size; ++__i)
		{
			_buffer.skipField();
		}
	}
}

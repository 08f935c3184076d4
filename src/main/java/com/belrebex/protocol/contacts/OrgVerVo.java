/*
 * Holds an organization id and its version as two longs and converts them to and from a
 * PackBuffer. packData writes a field-count byte and then each long after a type byte. unpackData
 * reads them back in the same order, checks each type byte, and skips any fields after the first
 * two.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgVerVo implements Packable {
	protected long id_;
	//企业版本
	protected long version_;

	public OrgVerVo () {
	}
	
	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("id");
		names.add("version");
		return names;
	}
	
	public long getId() {
		return id_;
	}
	
	public void setId(long id_) {
		this.id_ = id_;
	}
	/**
	* get 企业版本
	*/
	public long getVersion() {
		return version_;
	}
	
	public void setVersion(long version_) {
		this.version_ = version_;
	}
	public int size() {
		// Three fixed bytes: the field count plus one type byte for each long; this must stay in
		// step with packData.
		int __size = 3;
		__size += PackBuffer.sizeOfLong(id_);
		__size += PackBuffer.sizeOfLong(version_);
		return __size;
	}
	
	public void packData(PackBuffer _buffer) {
		_buffer.putByte((byte)2); 
		_buffer.putByte((byte)2);
		_buffer.putLong(this.id_);
		_buffer.putByte((byte)2);
		_buffer.putLong(this.version_);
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
		if (!PackBuffer.matchType(__type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.version_ = _buffer.readLong();
		// With a count byte of 3, one trailing field is skipped, so reading stops at the end of
		// this record.
		for(int __i=2; __i<__size; ++__i)
		{
			_buffer.skipField();
		}
	}
}

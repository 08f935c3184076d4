/*
 * Holds an index number, a byte payload and an optional key, and converts them to and from a
 * PackBuffer record. The record is a field-count byte followed by a type tag and a value for each
 * field. size and packData run the same empty-key test, so the length they report and the bytes
 * they write stay in step, and unpackData reads the fields back in the same order.
 */
package com.belrebex.protocol.phonecontacts;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * user information
 */
public class UserPhoneInfo  implements Packable {
 
	/**
	 * index 编号
	 */
	protected long index_;	 
	 
 
	/**
	 * 数据
	 */
	protected byte[] data_;	 
	 
 
	/**
	 * key 更新key数据
	 */
	protected String key_ = "";	 
	 
	/**
	 * Names are listed in the order packData writes the fields.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ar = new ArrayList<String>(3);
		ar.add("index");
		ar.add("data");
		ar.add("key");
		return ar;
	}

	/**
	 * 取得编号
	 */	
	public int getIndex(){
		// The cast keeps only the low 32 bits of the stored long.
		return (int) index_;

	}


	/**
	 * 
	 * 设置编号
	 */	
	public void setIndex(int value){
		// The int is widened with sign extension and the all-ones mask changes nothing, so -1 is
		// stored as -1L.
		this.index_ = value & ~0L;

	}


	/**
	 * 取得数据
	 */	
	public byte[] getData(){
		return data_;

	}


	/**
	 * 
	 * 设置数据
	 */	
	public void setData(byte[]  value){
		this.data_ = value;

	}


	/**
	 * 取得key数据
	 */	
	public String getKey(){
		return key_;

	}


	/**
	 * 
	 * 设置key数据
	 */	
	public void setKey(String value){
		this.key_ = value;

	}


	@Override
	public int size(){
		byte __omitFlags = 0;

		// An empty key gives a count of 2 and is left off the wire; any other value, null
		// included, gives 3.
		if ("".equals(key_)){
			__omitFlags |= 2;
		}
		else{
			__omitFlags |= 3;
		}
		 

		// 3 covers the count byte and the tag bytes of index and data; a sent key adds its own tag
		// byte below.
		int size = 3;
		size += PackBuffer.sizeOfLong(index_);
		 
		size += PackBuffer.sizeOfBytes(data_);
		 
		if (__omitFlags != 2) {
			size++; 
			size += PackBuffer.sizeOfString(key_);
		} 

		return size;
	}

	@Override
	public void packData(PackBuffer buf){
		byte __omitFlags = 0;

		if ("".equals(key_)){
			__omitFlags |= 2;
		}
		else{
			__omitFlags |= 3;
		}
		 
		// The count byte written here is what unpackData later reads as len.
		buf.writeByte(__omitFlags);
		buf.writeByte((byte)2);
		buf.writeLong(index_);
		buf.writeByte((byte)8);
		buf.writeBytes(data_);
		if (__omitFlags != 2) {
			buf.writeByte((byte)3);
			buf.writeString(key_);
		}        

	}

	@Override
	public void unpackData(final PackBuffer buf) throws PackException{
	
		byte len = buf.readByte();
		if (len < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.readFieldType().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		index_ = buf.readLong(); 
		if (!PackBuffer.matchType(buf.readFieldType().type, (byte)8)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		data_ = buf.readBytes(); 
		// With a count of 2, key_ is not assigned and keeps its earlier value, "" on a new object.
		if (len >= 3) {
			if (!PackBuffer.matchType(buf.readFieldType().type, (byte)3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			key_ = buf.readString(); 
		}
		// skip any remaining fields
		for (int i = 3; i < len; ++i) {
			// Runs len minus 3 times: twice for a count of 5, not at all for 2 or 3.
			buf.skipField(); 
		}

	
	}

}

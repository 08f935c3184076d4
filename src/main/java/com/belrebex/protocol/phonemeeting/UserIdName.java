/*
 * Pairs a numeric uid with a name and converts them to and from a PackBuffer record made of a
 * count byte, then a type tag and a value per field. Both fields are required: packData always
 * writes a count of 2, and unpackData rejects smaller counts and skips any fields after the
 * second.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * uid name info
 */
public class UserIdName  implements Packable {
 
	/**
	 * 
	 * uid
	 */
	protected long uid_;	 
	 
 
	/**
	 * 
	 * username
	 */
	protected String name_;	 
	 
	/**
	 * Names are listed in the order packData writes the fields.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ar = new ArrayList<String>(2);
		ar.add("uid");
		ar.add("name");
		return ar;
	}

	/**
	 * 取得uid
	 */	
	public long getUid(){
		return uid_;

	}


	/**
	 * 
	 * 设置uid
	 */	
	public void setUid(long value){
		this.uid_ = value;

	}


	/**
	 * 取得username
	 */	
	public String getName(){
		return name_;

	}


	/**
	 * 
	 * 设置username
	 */	
	public void setName(String value){
		this.name_ = value;

	}


	@Override
	public int size(){
		// 3 is the count byte plus the tag bytes of uid and name.
		int size = 3;
		size += PackBuffer.sizeOfLong(uid_);
		 
		size += PackBuffer.sizeOfString(name_);
		 
		return size;
	}

	@Override
	public void packData(PackBuffer buf){
		buf.writeByte((byte)2);
		buf.writeByte((byte)2);
		buf.writeLong(uid_);
		buf.writeByte((byte)3);
		buf.writeString(name_);      

	}

	@Override
	public void unpackData(final PackBuffer buf) throws PackException{
	
		byte len = buf.readByte();
		// A count under 2 means uid or name is missing.
		if (len < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.readFieldType().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = buf.readLong(); 
		if (!PackBuffer.matchType(buf.readFieldType().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = buf.readString(); 
		// skip any remaining fields
		for (int i = 2; i < len; ++i) {
			// Fields beyond the second are dropped, so a count of 4 skips two.
			buf.skipField(); 
		}

	
	}

}

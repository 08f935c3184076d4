/*
 * Holds a caller's mobile, name and optional uid, and converts them to and from a PackBuffer
 * record. The record is a field-count byte, then a type tag and a value for each field. The count
 * is 2 when uid_ is empty and 3 otherwise, and size mirrors packData's choice so the reported
 * length matches the written bytes. unpackData needs mobile and name, reads uid only when the
 * count reaches 3, and skips any extra fields.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * call person information
 */
public class CallUser  implements Packable {
 
	/**
	 * 
	 * mobile
	 */
	protected String mobile_;	 
	 
 
	/**
	 * 
	 * name
	 */
	protected String username_;	 
	 
 
	/**
	 * 
	 * uid
	 */
	protected String uid_ = "";	 
	 
	/**
	 * Names are listed in the order the fields go on the wire.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ar = new ArrayList<String>(3);
		ar.add("mobile");
		ar.add("username");
		ar.add("uid");
		return ar;
	}

	/**
	 * 取得mobile
	 */	
	public String getMobile(){
		return mobile_;

	}


	/**
	 * 
	 * 设置mobile
	 */	
	public void setMobile(String value){
		this.mobile_ = value;

	}


	/**
	 * 取得name
	 */	
	public String getUsername(){
		return username_;

	}


	/**
	 * 
	 * 设置name
	 */	
	public void setUsername(String value){
		this.username_ = value;

	}


	/**
	 * 取得uid
	 */	
	public String getUid(){
		return uid_;

	}


	/**
	 * 
	 * 设置uid
	 */	
	public void setUid(String value){
		this.uid_ = value;

	}


	@Override
	public int size(){
		byte __omitFlags = 0;

		// Only the exact empty string omits uid; null is not equal to "" and so counts as present.
		if ("".equals(uid_)){
			__omitFlags |= 2;
		}
		else{
			__omitFlags |= 3;
		}
		 

		// 3 is the count byte plus the tag bytes for mobile and username; the size++ below adds
		// uid's tag.
		int size = 3;
		size += PackBuffer.sizeOfString(mobile_);
		 
		size += PackBuffer.sizeOfString(username_);
		 
		if (__omitFlags != 2) {
			size++; 
			size += PackBuffer.sizeOfString(uid_);
		} 

		return size;
	}

	@Override
	public void packData(PackBuffer buf){
		byte __omitFlags = 0;

		if ("".equals(uid_)){
			__omitFlags |= 2;
		}
		else{
			__omitFlags |= 3;
		}
		 
		buf.writeByte(__omitFlags);
		buf.writeByte((byte)3);
		buf.writeString(mobile_);
		buf.writeByte((byte)3);
		buf.writeString(username_);
		if (__omitFlags != 2) {
			buf.writeByte((byte)3);
			buf.writeString(uid_);
		}        

	}

	@Override
	public void unpackData(final PackBuffer buf) throws PackException{
	
		byte len = buf.readByte();
		// A count below 2 means mobile or name is missing, so decoding stops here.
		if (len < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.readFieldType().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		mobile_ = buf.readString(); 
		if (!PackBuffer.matchType(buf.readFieldType().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		username_ = buf.readString(); 
		// With a count of 2, uid_ is not assigned and keeps its earlier value, "" on a new object.
		if (len >= 3) {
			if (!PackBuffer.matchType(buf.readFieldType().type, (byte)3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			uid_ = buf.readString(); 
		}
		// skip any remaining fields
		for (int i = 3; i < len; ++i) {
			// Fields past the third are read over and dropped, so a count of 4 skips one.
			buf.skipField(); 
		}

	
	}

}

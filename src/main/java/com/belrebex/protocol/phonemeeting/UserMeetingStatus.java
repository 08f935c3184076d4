/*
 * Holds one participant's mobile, role, connect status, forbidden flag and optional uid, and
 * converts them to and from a PackBuffer record. The record is a count byte, then a type tag and
 * value per field. The first four fields are always written; uid is written only when it is not
 * the empty string, giving a count of 4 or 5. size follows the same test as packData, and
 * unpackData reads uid only when the count is at least 5.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * user meeting status
 */
public class UserMeetingStatus  implements Packable {
 
	/**
	 * 
	 * mobile
	 */
	protected String mobile_;	 
	 
 
	/**
	 * 
	 * role
	 */
	protected int role_;	 
	 
 
	/**
	 * 
	 * status
	 */
	protected int connectStatus_;	 
	 
 
	/**
	 * 
	 * isForbidden
	 */
	protected boolean isForbidden_;	 
	 
 
	/**
	 * 
	 * uid
	 */
	protected String uid_ = "";	 
	 
	/**
	 * Names follow the wire order, uid last as the only optional field.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ar = new ArrayList<String>(5);
		ar.add("mobile");
		ar.add("role");
		ar.add("connectStatus");
		ar.add("isForbidden");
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
	 * 取得role
	 */	
	public int getRole(){
		return role_;

	}


	/**
	 * 
	 * 设置role
	 */	
	public void setRole(int value){
		this.role_ = value;

	}


	/**
	 * 取得status
	 */	
	public int getConnectStatus(){
		return connectStatus_;

	}


	/**
	 * 
	 * 设置status
	 */	
	public void setConnectStatus(int value){
		this.connectStatus_ = value;

	}


	/**
	 * 取得isForbidden
	 */	
	public boolean getIsForbidden(){
		return isForbidden_;

	}


	/**
	 * 
	 * 设置isForbidden
	 */	
	public void setIsForbidden(boolean value){
		this.isForbidden_ = value;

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

		// An empty uid gives count 4 and is not sent; any other value, null included, gives 5.
		if ("".equals(uid_)){
			__omitFlags |= 4;
		}
		else{
			__omitFlags |= 5;
		}
		 

		// 6 is the count byte, four tag bytes and one more byte; isForbidden_ has no sizeOf term,
		// so that byte is where it is counted.
		int size = 6;
		size += PackBuffer.sizeOfString(mobile_);
		 
		size += PackBuffer.sizeOfInt(role_);
		 
		size += PackBuffer.sizeOfInt(connectStatus_);
		 
		// size++ adds uid's tag byte alongside its string length.
		if (__omitFlags != 4) {
			size++; 
			size += PackBuffer.sizeOfString(uid_);
		} 

		return size;
	}

	@Override
	public void packData(PackBuffer buf){
		byte __omitFlags = 0;

		if ("".equals(uid_)){
			__omitFlags |= 4;
		}
		else{
			__omitFlags |= 5;
		}
		 
		// The count written first is what unpackData reads as len.
		buf.writeByte(__omitFlags);
		buf.writeByte((byte)3);
		buf.writeString(mobile_);
		buf.writeByte((byte)2);
		buf.writeInt(role_);
		buf.writeByte((byte)2);
		buf.writeInt(connectStatus_);
		buf.writeByte((byte)1);
		buf.writeBoolean(isForbidden_);
		if (__omitFlags != 4) {
			buf.writeByte((byte)3);
			buf.writeString(uid_);
		}        

	}

	@Override
	public void unpackData(final PackBuffer buf) throws PackException{
	
		byte len = buf.readByte();
		// The four fields before uid are required, so counts 0 to 3 fail.
		if (len < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.readFieldType().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		mobile_ = buf.readString(); 
		if (!PackBuffer.matchType(buf.readFieldType().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		role_ = buf.readInt(); 
		if (!PackBuffer.matchType(buf.readFieldType().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		connectStatus_ = buf.readInt(); 
		if (!PackBuffer.matchType(buf.readFieldType().type, (byte)1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isForbidden_ = buf.readBoolean(); 
		// With a count of 4, uid_ is not assigned and keeps its earlier value, "" on a new object.
		if (len >= 5) {
			if (!PackBuffer.matchType(buf.readFieldType().type, (byte)3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			uid_ = buf.readString(); 
		}
		// skip any remaining fields
		for (int i = 5; i < len; ++i) {
			// Runs len minus 5 times, so a count of 6 skips one field and 4 or 5 skip none.
			buf.skipField(); 
		}

	
	}

}

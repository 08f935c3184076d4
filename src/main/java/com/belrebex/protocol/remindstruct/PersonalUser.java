/*
 * Holds a phone number with its matching user id and name, and converts them to and from a
 * PackBuffer as a counted record of three tagged string fields. size() predicts the bytes packData
 * writes, and unpackData reads the same layout back, so the three methods must change together
 * when a field is added.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class PersonalUser implements Packable{
	
	/**
	 * 手机号码
	 */
	protected String mobile_;
	
	/**
	 * 号码对应的用户id
	 */
	protected String uid_;
	
	/**
	 * 号码对应的用户名字
	 */
	protected String name_;
	
	/**
	 * Returns the field names in the exact order packData writes them, so this list has to stay in
	 * step with that order.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> nameList = new ArrayList<String>(3);
		nameList.add("mobile");
		nameList.add("uid");
		nameList.add("name");
		return nameList;
	}
	
	public String getMobile(){
		return mobile_;
	}
	
	public void setMobile(String mobile_){
		this.mobile_ = mobile_;
	}
	
	public String getUid(){
		return uid_;
	}
	
	public void setUid(String uid_){
		this.uid_ = uid_;
	}
	
	public String getName(){
		return name_;
	}
	
	public void setName(String name_){
		this.name_ = name_;
	}
	
	@Override
	public int size(){
		// 4 is the count byte plus one type tag for each of the three strings; stringSize supplies
		// each string's own length.
		int size = 4 + PackBuffer.stringSize(mobile_)+PackBuffer.stringSize(uid_)+PackBuffer.stringSize(name_);
		return size;
	}
	
	@Override
	public void packData(PackBuffer ss){
		ss.putByte((byte) 3);
		
		ss.putByte((byte)3);
		ss.putString(mobile_);
		
		ss.putByte((byte)3);
		ss.putString(uid_);
		
		ss.putByte((byte)3);
		ss.putString(name_);
		
	}
	
	@Override
	public void unpackData(PackBuffer ss)throws PackException{
		byte count = ss.getByte();
		if( count < 3 ){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			mobile_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			uid_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			name_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		// Fields beyond the three known here are skipped rather than rejected, so a record with a
		// higher count still reads.
		for(byte i = 3; i < count; ++i){
			ss.skipField();
		}
		return;
	}

}

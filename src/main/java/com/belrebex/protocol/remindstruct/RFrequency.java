/*
 * Holds a type value and the remindTime_ string and packs them as a fixed two-field record: the
 * count byte 2, then a tagged int and a tagged string, which unpackData reads back in the same
 * order.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class RFrequency implements Packable{
	
	/**
	 * -1 is kept until a setter or unpackData replaces it, and it is packed like any other int.
	 */
	protected int type_ = -1;
	
	protected String remindTime_;
	
	public static ArrayList<String> names(){
		ArrayList<String> nameList = new ArrayList<String>(2);
		nameList.add("type");
		nameList.add("remindTime");
		return nameList;
	}
	
	public int getType(){
		return type_;
	}
	
	public void setType(int type_){
		this.type_ = type_;
	}
	
	public String getRemindTime(){
		return remindTime_;
	}
	
	public void setRemindTime(String remindTime_){
		this.remindTime_ = remindTime_;
	}
	
	@Override
	public int size(){
		// 3 is the count byte plus one tag for each of the two fields.
		int size = 3 + PackBuffer.intSize(type_)+PackBuffer.stringSize(remindTime_);
		return size;
	}
	
	@Override
	public void packData(PackBuffer ss){
		ss.putByte((byte) 2);
		
		ss.putByte((byte)2);
		ss.putInt(type_);
		
		ss.putByte((byte)3);
		ss.putString(remindTime_);
		
	}
	
	@Override
	public void unpackData(PackBuffer ss)throws PackException{
		byte count = ss.getByte();
		if( count < 2 ){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)2) ){
			type_ = (int) ss.getInt();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			remindTime_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		// Any fields past the second are skipped, so records that carry more fields still read.
		for(byte i = 2; i < count; ++i){
			ss.skipField();
		}
		return;
	}

}

/*
 * Holds a voice attachment's duration, file location and band values, and packs them as an int, a
 * string and an optional list of ints. When voiceBand_ is null the field count drops from 3 to 2
 * and the list is left out. size(), packData and unpackData all follow that count.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Iterator;

public class RAttachment implements Packable{
	
	/**
	 * 语音持续时长
	 */
	protected int duration_;
	
	/**
	 * 语音文件路径
	 */
	protected String url_;
	
	/**
	 * 语音波段
	 */
	protected ArrayList<Integer> voiceBand_;
	
	
	/**
	 * Names in wire order; voiceBand is the optional third field.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> nameList = new ArrayList<String>(3);
		nameList.add("duration");
		nameList.add("url");
		nameList.add("voiceBand");
		return nameList;
	}
	
	public int getDuration(){
		return duration_;
	}
	
	public void setDuration(int duration_){
		this.duration_ = duration_;
	}
	
	public String getUrl(){
		return url_;
	}
	
	public void setUrl(String url_){
		this.url_ = url_;
	}
	
	public ArrayList<Integer> getVoiceBand(){
		return voiceBand_;
	}
	
	public void setVoiceBand(ArrayList<Integer> voiceBand_){
		this.voiceBand_ = voiceBand_;
	}
	
	@Override
	public int size(){
		byte count = 3;
		// count ends at 2 exactly when voiceBand_ is null, and this rule is repeated in packData
		// so both agree.
		if( voiceBand_ == null )
			if( (--count) == 2 );
		// 3 is the count byte plus the tags of the two fixed fields; case 3 adds the list tag and
		// its element-type tag before the list itself.
		int size = 3 + PackBuffer.intSize(duration_)+PackBuffer.stringSize(url_);
		switch( count ){
			case 2:
				break;
			case 3:
				size = size+2;
				if( voiceBand_ == null ){
					size += 1;
				}else{
					size += PackBuffer.intSize(voiceBand_.size());
					for( int i = 0; i < voiceBand_.size(); ++i ){
						size += PackBuffer.intSize(voiceBand_.get(i));
					}
				}
				break;
		}
		return size;
	}
	
	@Override
	public void packData(PackBuffer ss){
		byte count = 3;
		if( voiceBand_ == null )
			if( (--count) == 2 );
		ss.putByte((byte) count);
		
		ss.putByte((byte)2);
		ss.putInt(duration_);
		
		ss.putByte((byte)3);
		ss.putString(url_);
		
		switch( count ){
			case 2:
				return;
			case 3:
				// The list tag is followed by the int element tag, then the length and each band
				// value.
				ss.putByte((byte)4);
				ss.putByte((byte)2);
				if( voiceBand_ == null ){
					ss.putByte((byte)0);
				}else{
					ss.putInt(voiceBand_.size());
					for(Iterator<Integer> elem=voiceBand_.iterator();elem.hasNext();){
						Integer i = elem.next();
						ss.putInt(i.intValue());
					}
				}
				break;
		}
		return;
	}
	
	@Override
	public void unpackData(PackBuffer ss)throws PackException{
		byte count = ss.getByte();
		// Two fields are required. A record without voiceBand returns early and leaves voiceBand_
		// as it was.
		if( count < 2 ){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		int len  = 0;
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)2) ){
			duration_ = (int) ss.getInt();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)3) ){
			url_ = (String) ss.getString();
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		if( count < 3 )return;
		if( PackBuffer.matchType(ss.getFieldType().baseType, (byte)4) ){
			len = ss.getInt();
			// Lengths outside 0 to 10485760 are rejected before any list is allocated.
			if( len > 10485760 || len < 0 ){
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			// voiceBand_ is assigned a new list even with length 0, so an empty list packed here
			// reads back as empty.
			if( len >= 0 ){
				voiceBand_ = new ArrayList<Integer>(len);
			}
			for(int i = 0; i < len; ++i){
				Integer elem = new Integer(ss.getInt());
				voiceBand_.add(elem);
			}
		}else{
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		
		// Fields past the third are skipped so longer records still read.
		for(byte i = 3; i < count; ++i){
			ss.skipField();
		}
		return;
	}

}

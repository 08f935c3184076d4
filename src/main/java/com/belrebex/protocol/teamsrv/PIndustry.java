/*
 * Describes an industry with an int id, a string name and a list of Industry sub-entries, and
 * moves it through PackBuffer in that order. size() sums the two scalars, the list count and each
 * child's own size(), plus five tag bytes, so it matches what packData() writes; unpackData()
 * reverses this, delegating each list element to Industry.unpackData().
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
  * 行业信息
  */
public class PIndustry implements Packable
{
	protected int id_;
	protected String name_;
	protected ArrayList<Industry> subIndustry_;
	/**
		//属性id
	*/
	public int getId() { return id_; }
	/**
		//属性id
	*/
	public void setId(int id) { this.id_ = id; }
	/**
		//属性name
	*/
	public String getName() { return name_; }
	/**
		//属性name
	*/
	public void setName(String name) { this.name_ = name; }
	/**
		//属性subIndustry
	*/
	public ArrayList<Industry> getSubIndustry() { return subIndustry_; }
	/**
		//属性subIndustry
	*/
	public void setSubIndustry(ArrayList<Industry> subIndustry) { this.subIndustry_ = subIndustry; }

	public static ArrayList<String> names()
	{
		ArrayList<String> names_ = new ArrayList<String>(3);
		names_.add("id");
		names_.add("name");
		names_.add("subIndustry");
		return names_;
	}
	
	public int size()
	{
		int size_ = 0;
	
		size_ += PackBuffer.sizeInt(id_);
	
		size_ += PackBuffer.sizeString(name_);
	
		if(subIndustry_ == null)
		{
			size_ += 1;
		}
		else
		{
			size_ += PackBuffer.sizeInt(subIndustry_.size());
			for(int i = 0; i < subIndustry_.size(); ++i){
				size_ += ((Industry)subIndustry_.get(i)).size();
			}
		}
	
		// 5 = the field-count byte, one tag per field, and the second tag byte written together
		// with the list tag.
		return size_ + 5;
	}
	/**
	 * 打包
	 * 
	 * @param pk 打包辅助类
	 */
	public void packData(PackBuffer pk)
	{
		pk.putByte((byte)3);
		pk.putByte((byte)2);
		pk.putInt(id_);
	
		pk.putByte((byte)3);
		pk.putString(name_);
	
		pk.putByte((byte)4);
		pk.putByte((byte)6);
	
		// A null list goes out as a single zero byte, matching the 1 added for it in size().
		if(subIndustry_ == null){
			pk.putByte((byte)0);
		}else{
			pk.putInt(subIndustry_.size());
			for(int i = 0; i < subIndustry_.size(); ++i){
				((Industry)subIndustry_.get(i)).packData(pk);
			}
		}
	
	}
	
	/**
	 * 解包
	 * 
	 * @param pk 解包辅助类
	 */
	public void unpackData(PackBuffer pk) throws PackException
	{
		byte field_ = 0;
		field_ = pk.readByte();
		if(field_ < 3){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
	
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)2)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
		id_ = pk.readInt();
	
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
		name_ = pk.readString();
	
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)4)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
	
		int len_subIndustry = pk.readInt();
		// Negative counts or counts above 10485760 fail before the list is allocated with that
		// capacity.
		if(len_subIndustry > 10485760 || len_subIndustry < 0){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A zero count sets subIndustry_ to null rather than empty, as a freshly built object
		// holds it.
		if(len_subIndustry > 0){
			subIndustry_ = new ArrayList<Industry>(len_subIndustry);
		}else{
			subIndustry_ = null;
		}
		// Each element is a new Industry read in place from the stream, so an exception partway
		// leaves subIndustry_ holding the elements read so far.
		for(int i_ = 0; i_ < len_subIndustry; ++i_){
			Industry le_ = null;
			if(le_ == null){
				le_ = new Industry();
			}
			le_.unpackData(pk);
			subIndustry_.add(le_);
		} 
	
		// Fields past the third are skipped so the stream ends positioned after this struct.
		for (byte i_ = 3; i_ < field_; i_++) {
			pk.skipField();
		}
	}
	
}

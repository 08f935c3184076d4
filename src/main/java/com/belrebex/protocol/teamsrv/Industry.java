/*
 * Carries a sub-industry's int id and string name and converts it to and from the tagged binary
 * form read and written through PackBuffer. size() predicts the exact byte count packData()
 * writes, so callers can allocate the buffer first, and unpackData() reads the same layout back,
 * checking each field's tag.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
  * 子行业信息
  */
public class Industry implements Packable
{
	protected int id_;
	protected String name_;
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

	public static ArrayList<String> names()
	{
		ArrayList<String> names_ = new ArrayList<String>(2);
		names_.add("id");
		names_.add("name");
		return names_;
	}
	
	public int size()
	{
		int size_ = 0;
	
		size_ += PackBuffer.sizeInt(id_);
	
		size_ += PackBuffer.sizeString(name_);
	
		// The 3 covers the leading field-count byte plus one tag byte before each of the two
		// fields, matching the three putByte calls in packData.
		return size_ + 3;
	}
	/**
	 * 打包
	 * 
	 * @param pk 打包辅助类
	 */
	public void packData(PackBuffer pk)
	{
		pk.putByte((byte)2);
		pk.putByte((byte)2);
		pk.putInt(id_);
	
		pk.putByte((byte)3);
		pk.putString(name_);
	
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
		if(field_ < 2){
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
	
		// Fields past the second are skipped so the read position lands after this whole struct.
		for (byte i_ = 2; i_ < field_; i_++) {
			pk.skipField();
		}
	}
	
}

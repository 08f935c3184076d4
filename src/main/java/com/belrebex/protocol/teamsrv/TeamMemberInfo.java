/*
 * Holds one team member's mobile and name strings, packed and unpacked through PackBuffer as two
 * tagged strings; OrgTeamInfo stores these as its map values and calls these methods per entry.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
  * 成员信息
  */
public class TeamMemberInfo implements Packable
{
	protected String mobile_;
	protected String name_;
	/**
		//属性mobile
	*/
	public String getMobile() { return mobile_; }
	/**
		//属性mobile
	*/
	public void setMobile(String mobile) { this.mobile_ = mobile; }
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
		names_.add("mobile");
		names_.add("name");
		return names_;
	}
	
	public int size()
	{
		int size_ = 0;
	
		size_ += PackBuffer.sizeString(mobile_);
	
		size_ += PackBuffer.sizeString(name_);
	
		// 3 = the field-count byte plus one tag byte per string, as written in packData.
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
		pk.putByte((byte)3);
		pk.putString(mobile_);
	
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
	
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
		mobile_ = pk.readString();
	
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
		name_ = pk.readString();
	
		// Fields beyond the two known ones are skipped, leaving the stream positioned after this
		// member so OrgTeamInfo can read the next map key.
		for (byte i_ = 2; i_ < field_; i_++) {
			pk.skipField();
		}
	}
	
}

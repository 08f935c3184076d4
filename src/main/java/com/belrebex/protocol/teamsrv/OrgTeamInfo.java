/*
 * Holds a team's name, city, enterprise, mobile and a map of members keyed by string, and packs it
 * to or unpacks it from PackBuffer in that fixed field order. Each member value is a
 * TeamMemberInfo, so size(), packData() and unpackData() delegate to it per entry. size() must
 * stay in step with packData() because callers allocate the output buffer from it. unpackData()
 * checks the field count and every tag, then rebuilds the members map.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.TreeMap;

/**
  * 团队信息
  */
public class OrgTeamInfo implements Packable
{
	protected String teamName_;
	protected String city_;
	protected String enterprise_;
	protected String mobile_;
	/**
	 * A TreeMap, so entries are iterated, and therefore packed, in ascending key order;
	 * unpackData() replaces it with a new map.
	 */
	protected TreeMap<String,TeamMemberInfo> members_;
	/**
		//属性teamName
	*/
	public String getTeamName() { return teamName_; }
	/**
		//属性teamName
	*/
	public void setTeamName(String teamName) { this.teamName_ = teamName; }
	/**
		//属性city
	*/
	public String getCity() { return city_; }
	/**
		//属性city
	*/
	public void setCity(String city) { this.city_ = city; }
	/**
		//属性enterprise
	*/
	public String getEnterprise() { return enterprise_; }
	/**
		//属性enterprise
	*/
	public void setEnterprise(String enterprise) { this.enterprise_ = enterprise; }
	/**
		//属性mobile
	*/
	public String getMobile() { return mobile_; }
	/**
		//属性mobile
	*/
	public void setMobile(String mobile) { this.mobile_ = mobile; }
	/**
		//属性members
	*/
	public TreeMap<String,TeamMemberInfo> getMembers() { return members_; }
	/**
		//属性members
	*/
	public void setMembers(TreeMap<String,TeamMemberInfo> members) { this.members_ = members; }

	public static ArrayList<String> names()
	{
		ArrayList<String> names_ = new ArrayList<String>(5);
		names_.add("teamName");
		names_.add("city");
		names_.add("enterprise");
		names_.add("mobile");
		names_.add("members");
		return names_;
	}
	
	public int size()
	{
		int size_ = 0;
	
		size_ += PackBuffer.sizeString(teamName_);
	
		size_ += PackBuffer.sizeString(city_);
	
		size_ += PackBuffer.sizeString(enterprise_);
	
		size_ += PackBuffer.sizeString(mobile_);
	
		if(members_ == null){
			// A null map is written as a single zero byte, so it counts as one.
			size_ ++;
		}else{
			size_ += PackBuffer.sizeInt((int) members_.size());
			Iterator<Entry<String,TeamMemberInfo>> iter_members = members_.entrySet().iterator();
			while(iter_members.hasNext())
			{
				Entry<String,TeamMemberInfo> mentry_members = iter_members.next();
				size_ += PackBuffer.sizeString(mentry_members.getKey());
				size_ += mentry_members.getValue().size();
			}
	
		}
	
	
		// 8 = one field-count byte, four string tags, and the three tag bytes written before the
		// map (5, 3, 6 in packData).
		return size_ + 8;
	}
	/**
	 * 打包
	 * 
	 * @param pk 打包辅助类
	 */
	public void packData(PackBuffer pk)
	{
		pk.putByte((byte)5);
		pk.putByte((byte)3);
		pk.putString(teamName_);
	
		pk.putByte((byte)3);
		pk.putString(city_);
	
		pk.putByte((byte)3);
		pk.putString(enterprise_);
	
		pk.putByte((byte)3);
		pk.putString(mobile_);
	
		pk.putByte((byte)5);
		pk.putByte((byte)3);
		pk.putByte((byte)6);
		if(members_ == null){
			pk.putByte((byte)0);
		}else{
			pk.putInt(members_.size());
			Iterator<Entry<String,TeamMemberInfo>> iter_members = members_.entrySet().iterator();
			while(iter_members.hasNext())
			{
				Entry<String,TeamMemberInfo> mentry_members = iter_members.next();
				pk.putString(mentry_members.getKey());
				mentry_members.getValue().packData(pk);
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
		if(field_ < 5){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
	
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
		teamName_ = pk.readString();
	
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
		city_ = pk.readString();
	
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
		enterprise_ = pk.readString();
	
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)3)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
		mobile_ = pk.readString();
	
		if(!PackBuffer.matchType(pk.readFieldType().type, (byte)5)){
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}	
	
		int len_members = pk.readInt();
		// Counts below zero or above 10485760 are rejected before any map is built or any entry is
		// read.
		if(len_members > 10485760 || len_members < 0){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Unlike PIndustry's list, the map is created even for a zero count, so members_ is
		// non-null after any successful unpack; a repeated key keeps the last value read.
		members_ = new TreeMap<String,TeamMemberInfo>();
		for(int i_ = 0; i_ < len_members; ++i_){
			String mk_members = null;
			mk_members = pk.readString();
			TeamMemberInfo mv_members = null;
			if(mv_members == null){
				mv_members = new TeamMemberInfo();
			}
			mv_members.unpackData(pk);
		
			members_.put(mk_members, mv_members);
		} 
	
		// Fields past the fifth are skipped so the read position ends after this struct.
		for (byte i_ = 5; i_ < field_; i_++) {
			pk.skipField();
		}
	}
	
}

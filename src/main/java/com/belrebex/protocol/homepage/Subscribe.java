/*
 * Holds an app id, a type, an org id, two string lists, an org type and a boolean, and converts
 * them to and from the PackBuffer binary form. Every field is always written after a count byte of
 * 7, so size, packData and unpackData follow one fixed order. Each string list is encoded as a
 * list tag, an element tag, then a count followed by the strings.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Subscribe implements Packable
{
	protected String appId_;
	protected int type_;
	protected long orgId_;
	protected ArrayList<String> uids_;
	protected ArrayList<String> mobiles_;
	protected int orgType_;
	protected boolean isMobile_;

	/**
	 * Field names in wire order; these use underscores while the accessors use camelCase.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> temp = new ArrayList<String>(7);
		temp.add("app_id");
		temp.add("type");
		temp.add("org_id");
		temp.add("uids");
		temp.add("mobiles");
		temp.add("org_type");
		temp.add("is_mobile");
		return temp;
	}

	public String getAppId() {
		return appId_;
	}
	public void setAppId(String appId) {
		appId_ = appId;
	}
	public int getType() {
		return type_;
	}
	public void setType(int type) {
		type_ = type;
	}
	public long getOrgId() {
		return orgId_;
	}
	public void setOrgId(long orgId) {
		orgId_ = orgId;
	}
	public ArrayList<String> getUids() {
		return uids_;
	}
	public void setUids(ArrayList<String> uids) {
		uids_ = uids;
	}
	public ArrayList<String> getMobiles() {
		return mobiles_;
	}
	public void setMobiles(ArrayList<String> mobiles) {
		mobiles_ = mobiles;
	}
	public int getOrgType() {
		return orgType_;
	}
	public void setOrgType(int orgType) {
		orgType_ = orgType;
	}
	public boolean getIsMobile() {
		return isMobile_;
	}
	public void setIsMobile(boolean isMobile) {
		isMobile_ = isMobile;
	}
	/**
	 * Each list costs 2 bytes for its two tags. It then costs either 1 byte for the single 0
	 * written when the list is null, or the count's int size plus every string's size. For
	 * example, a null uids_ adds 3 in all, and the boolean adds a fixed 2.
	 */
	public int size()
	{
		int __ret=1;
		__ret += PackBuffer.stringSize(appId_)+1;
		__ret += PackBuffer.intSize(type_)+1;
		__ret += PackBuffer.longSize(orgId_)+1;
		__ret += 2;
		if(uids_==null)	__ret += 1;
		else{
			__ret += PackBuffer.intSize(uids_.size());
			for(int i=0;i<uids_.size();++i){
__ret += PackBuffer.stringSize(uids_.get(i));}
		}
		__ret += 2;
		if(mobiles_==null)	__ret += 1;
		else{
			__ret += PackBuffer.intSize(mobiles_.size());
			for(int i=0;i<mobiles_.size();++i){
__ret += PackBuffer.stringSize(mobiles_.get(i));}
		}
		__ret += PackBuffer.intSize(orgType_)+1;
		__ret += 2;
		return __ret;
	}
	public void packData(PackBuffer output)
	{
		// The count is always 7 because no field here is ever dropped.
		output.putByte((byte)7);
		output.putByte((byte)3);
		output.putString(appId_);
		output.putByte((byte)2);
		output.putInt(type_);
		output.putByte((byte)2);
		output.putLong(orgId_);
		output.putByte((byte)4);
		output.putByte((byte)3);
		// A null list is written as one 0 byte in place of the int count; an empty list writes a
		// count of 0 through putInt.
		if(uids_==null) output.putByte((byte)0);else{
			output.putInt(uids_.size());
			for(int i=0;i<uids_.size();++i){
			output.putString(uids_.get(i));
			}
		}
		output.putByte((byte)4);
		output.putByte((byte)3);
		if(mobiles_==null) output.putByte((byte)0);else{
			output.putInt(mobiles_.size());
			for(int i=0;i<mobiles_.size();++i){
			output.putString(mobiles_.get(i));
			}
		}
		output.putByte((byte)2);
		output.putInt(orgType_);
		output.putByte((byte)1);
		output.putBoolean(isMobile_);
	}
	public void unpackData(PackBuffer input) throws PackException
	{
		int len= 0;
		byte type= 0;

		byte fieldNum = input.getByte();
		if(fieldNum < 7) throw new PackException( 3, "PACK_LENGTH_ERROR");

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)3)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		appId_ = input.getString();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		type_ = input.getInt();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		orgId_ = input.getLong();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)4)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		len = input.getInt();
		// Counts above 10485760 or below zero fail with PACK_LENGTH_ERROR before any list is
		// allocated.
		if(len>10485760||len<0) throw new PackException( 3, "PACK_LENGTH_ERROR");
		// A count of 0 leaves uids_ unassigned, so it keeps its previous value, null on a fresh
		// object. Otherwise a new list sized to the count receives the strings.
		if(len>0) uids_ = new ArrayList<String>(len);
		for(int i=0;i<len;++i){
			String s;
			s = input.getString();
			uids_.add(s);
		}

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)4)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		len = input.getInt();
		if(len>10485760||len<0) throw new PackException( 3, "PACK_LENGTH_ERROR");
		// Same rule as uids_: a count of 0 leaves mobiles_ holding its earlier value.
		if(len>0) mobiles_ = new ArrayList<String>(len);
		for(int i=0;i<len;++i){
			String s;
			s = input.getString();
			mobiles_.add(s);
		}

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)2)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		orgType_ = input.getInt();

		type = input.readFieldType().baseType;
		if(!PackBuffer.matchType(type, (byte)1)) throw new PackException( 5, "PACK_TYPEMATCH_ERROR");
		isMobile_ = input.getBoolean();

		// Any fields past the seven known ones are skipped, so a longer record still decodes.
		for(int i=7;i<fieldNum;++i){input.skipField();}
	}
}

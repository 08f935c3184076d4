/*
 * Holds thirteen fields, seven strings, three longs and three ints, and converts them to and from
 * a PackBuffer. packData writes a count of 13 and then each field as a tag byte and value, in the
 * order names() lists them. unpackData reads the same sequence, checking each tag before reading
 * and throwing on the first mismatch. size() must stay in step with packData, since it gives the
 * byte length of what packData writes.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ShareParam implements Packable
{
	/**
	 * The list order is the wire order; adding a field at the end, here and in size, packData and
	 * unpackData together, keeps every existing position unchanged.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> __fields = new ArrayList<String>(13);
		__fields.add("uid");
		__fields.add("name");
		__fields.add("org_id");
		__fields.add("org_name");
		__fields.add("position");
		__fields.add("step");
		__fields.add("org_type");
		__fields.add("app_version_code");
		__fields.add("app_version_name");
		__fields.add("share_to");
		__fields.add("page_index");
		__fields.add("os");
		__fields.add("os_version");
		return __fields;
	}

	protected String uid_;
	public String getUid()
	{
		return uid_;
	}
	public void setUid( String uid )
	{
		uid_ = uid;
	}

	protected String name_;
	public String getName()
	{
		return name_;
	}
	public void setName( String name )
	{
		name_ = name;
	}

	protected long orgId_;
	public long getOrgId()
	{
		return orgId_;
	}
	public void setOrgId( long orgId )
	{
		orgId_ = orgId;
	}

	protected String orgName_;
	public String getOrgName()
	{
		return orgName_;
	}
	public void setOrgName( String orgName )
	{
		orgName_ = orgName;
	}

	protected long position_;
	public long getPosition()
	{
		return position_;
	}
	public void setPosition( long position )
	{
		position_ = position;
	}

	protected long step_;
	public long getStep()
	{
		return step_;
	}
	public void setStep( long step )
	{
		step_ = step;
	}

	protected int orgType_;
	public int getOrgType()
	{
		return orgType_;
	}
	public void setOrgType( int orgType )
	{
		orgType_ = orgType;
	}

	protected int appVersionCode_;
	public int getAppVersionCode()
	{
		return appVersionCode_;
	}
	public void setAppVersionCode( int appVersionCode )
	{
		appVersionCode_ = appVersionCode;
	}

	protected String appVersionName_;
	public String getAppVersionName()
	{
		return appVersionName_;
	}
	public void setAppVersionName( String appVersionName )
	{
		appVersionName_ = appVersionName;
	}

	protected int shareTo_;
	public int getShareTo()
	{
		return shareTo_;
	}
	public void setShareTo( int shareTo )
	{
		shareTo_ = shareTo;
	}

	protected String pageIndex_;
	public String getPageIndex()
	{
		return pageIndex_;
	}
	public void setPageIndex( String pageIndex )
	{
		pageIndex_ = pageIndex;
	}

	protected String os_;
	public String getOs()
	{
		return os_;
	}
	public void setOs( String os )
	{
		os_ = os;
	}

	protected String osVersion_;
	public String getOsVersion()
	{
		return osVersion_;
	}
	public void setOsVersion( String osVersion )
	{
		osVersion_ = osVersion;
	}

	public int size()
	{
		// 14 is the count byte plus one tag byte for each of the thirteen fields; the other terms
		// are computed from the current values, so the result can change after any setter call.
		return
			14
			+ PackBuffer.stringSize(uid_)
			+ PackBuffer.stringSize(name_)
			+ PackBuffer.longSize(orgId_)
			+ PackBuffer.stringSize(orgName_)
			+ PackBuffer.longSize(position_)
			+ PackBuffer.longSize(step_)
			+ PackBuffer.intSize(orgType_)
			+ PackBuffer.intSize(appVersionCode_)
			+ PackBuffer.stringSize(appVersionName_)
			+ PackBuffer.intSize(shareTo_)
			+ PackBuffer.stringSize(pageIndex_)
			+ PackBuffer.stringSize(os_)
			+ PackBuffer.stringSize(osVersion_)
		;
	}

	public void packData(PackBuffer __buffer)
	{
		// This count tells the reader how many tag-value pairs follow, and unpackData rejects
		// anything under 13.
		byte __fields = 13;

		__buffer.putByte(__fields);

		// The tag byte before each value is what unpackData checks with typeMatches; strings get
		// 3, and longs and ints both get 2.
		__buffer.putByte((byte)3);
		__buffer.putString(uid_);
		__buffer.putByte((byte)3);
		__buffer.putString(name_);
		__buffer.putByte((byte)2);
		__buffer.putLong(orgId_);
		__buffer.putByte((byte)3);
		__buffer.putString(orgName_);
		__buffer.putByte((byte)2);
		__buffer.putLong(position_);
		__buffer.putByte((byte)2);
		__buffer.putLong(step_);
		// orgType is an int but carries tag 2, the same tag written before the long fields, and is
		// written with putInt.
		__buffer.putByte((byte)2);
		__buffer.putInt(orgType_);
		__buffer.putByte((byte)2);
		__buffer.putInt(appVersionCode_);
		__buffer.putByte((byte)3);
		__buffer.putString(appVersionName_);
		__buffer.putByte((byte)2);
		__buffer.putInt(shareTo_);
		__buffer.putByte((byte)3);
		__buffer.putString(pageIndex_);
		__buffer.putByte((byte)3);
		__buffer.putString(os_);
		__buffer.putByte((byte)3);
		__buffer.putString(osVersion_);
	}

	public void unpackData(PackBuffer __buffer) throws PackException
	{
		byte __fields = __buffer.getByte();
		// A payload with fewer than 13 fields throws before any field is read, leaving this object
		// unchanged.
		if (__fields < 13) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		// Each block checks the next field's tag and reads the value only on a match; a mismatch
		// throws, and fields already read in this call stay set.
		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)3)){
			this.uid_ = __buffer.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)3)){
			this.name_ = __buffer.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
			this.orgId_ = __buffer.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)3)){
			this.orgName_ = __buffer.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
			this.position_ = __buffer.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
			this.step_ = __buffer.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		// Tag 2 is accepted here as for the longs, and the value is read with getInt to match
		// putInt in packData.
		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
			this.orgType_ = __buffer.getInt();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
			this.appVersionCode_ = __buffer.getInt();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)3)){
			this.appVersionName_ = __buffer.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
			this.shareTo_ = __buffer.getInt();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)3)){
			this.pageIndex_ = __buffer.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)3)){
			this.os_ = __buffer.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)3)){
			this.osVersion_ = __buffer.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}


		// Fields after the thirteenth are skipped one by one so that a payload with extra trailing
		// fields is consumed completely.
		for(int i = 13; i < __fields; ++i) {
			__buffer.skipField();
		}
	}
}

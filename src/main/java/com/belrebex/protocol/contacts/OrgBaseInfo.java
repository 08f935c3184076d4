/*
 * Converts an organization's base info to and from the Packable wire form, with nine fields in a
 * fixed order. The last four fields are optional on the wire. packData and size() run the same
 * cascade, which drops trailing fields while they hold their initializer defaults: logo "",
 * address "", isAuth true, userType -1. Both must pick the same count. unpackData accepts 5 to 9
 * fields, or more, and leaves absent fields unchanged, so a freshly built object sees the same
 * defaults the writer left out.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgBaseInfo implements Packable
{
	protected long id_;
	protected String name_;
	protected String customerManager_;
	protected String customerManagerPhone_;
	protected String avatarPrefix_;
	/**
	 * -1 is the default that lets userType be left off the wire when every later field is also at
	 * its default.
	 */
	protected long userType_ = -1;
	protected boolean isAuth_ = true;
	protected String address_ = "";
	protected String logo_ = "";
	
	public OrgBaseInfo() {

	}
	
	/**
	 * Wire names in pack order. The first five are always written, and the rest only as the count
	 * allows.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(9);
		ret.add("id");
		ret.add("name");
		ret.add("customer_manager");
		ret.add("customer_manager_phone");
		ret.add("avatarPrefix");
		ret.add("user_type");
		ret.add("is_auth");
		ret.add("address");
		ret.add("logo");
		return ret;
	}
	
	public long getId() {
		return this.id_;
	}
	
	public void setId(long id) {
		this.id_ = id;
	}
	
	public String getName() {
		return this.name_;
	}
	
	public void setName(String name) {
		this.name_ = name;
	}
	
	public String getCustomerManager() {
		return this.customerManager_;
	}
	
	public void setCustomerManager(String customerManager) {
		this.customerManager_ = customerManager;
	}
	
	public String getCustomerManagerPhone() {
		return this.customerManagerPhone_;
	}
	
	public void setCustomerManagerPhone(String customerManagerPhone) {
		this.customerManagerPhone_ = customerManagerPhone;
	}
	
	public String getAvatarPrefix() {
		return this.avatarPrefix_;
	}
	
	public void setAvatarPrefix(String avatarPrefix) {
		this.avatarPrefix_ = avatarPrefix;
	}
	
	public long getUserType() {
		return this.userType_;
	}
	
	public void setUserType(long userType) {
		this.userType_ = userType;
	}
	
	public boolean getIsAuth() {
		return this.isAuth_;
	}
	
	public void setIsAuth(boolean isAuth) {
		this.isAuth_ = isAuth;
	}
	
	public String getAddress() {
		return this.address_;
	}
	
	public void setAddress(String address) {
		this.address_ = address;
	}
	
	public String getLogo() {
		return this.logo_;
	}
	
	public void setLogo(String logo) {
		this.logo_ = logo;
	}
	
	@Override
	public int size() {
		byte fieldCount = 9;
		byte i = fieldCount;
		// The cascade trims from the end only: a field is dropped only if every field after it was
		// dropped too. "".equals(null) is false, so a null logo or address counts as present and
		// keeps the count at 9 or 8.
		if ("".equals(this.logo_)) {
			fieldCount = (byte)8;
			i = fieldCount;
			if ("".equals(this.address_)) {
				i = --fieldCount;
				i = fieldCount;
				if (this.isAuth_) {
					i = --fieldCount;
					i = fieldCount;
					if (this.userType_ == -1) {
						i = --fieldCount;
						i = fieldCount;
					}
				}
			}
		}
		// 6 is the count byte plus the type bytes of the five mandatory fields. Each optional
		// field adds its own type byte plus its payload, and isAuth's payload is counted as 1.
		int iRet = 6;
        iRet += PackBuffer.sizeLong(this.id_);
        iRet += PackBuffer.sizeString(this.name_);
        iRet += PackBuffer.sizeString(this.customerManager_);
        iRet += PackBuffer.sizeString(this.customerManagerPhone_);
        iRet += PackBuffer.sizeString(this.avatarPrefix_);
        // Nested checks mirror packData. For example, with count 7, userType and isAuth are sized,
        // and address and logo are not.
        if (i != 5) {
        	iRet += 1;
        	iRet += PackBuffer.sizeLong(this.userType_);
        	if (i != 6) {
        		iRet += 1;
        		iRet += 1;
        		if (i != 7) {
        			iRet += 1;
        			iRet += PackBuffer.sizeString(this.address_);
        			if (i != 8) {
            			iRet += 1;
            			iRet += PackBuffer.sizeString(this.logo_);
            		}
        		}
        	}
        }
		return iRet;
	}
	
    @Override
    public void packData(PackBuffer packBuffer) {
		byte fieldCount = 9;
		byte i = fieldCount;
		if ("".equals(this.logo_)) {
			fieldCount = (byte)8;
			i = fieldCount;
			if ("".equals(this.address_)) {
				i = --fieldCount;
				i = fieldCount;
				if (this.isAuth_) {
					i = --fieldCount;
					i = fieldCount;
					if (this.userType_ == -1) {
						i = --fieldCount;
						i = fieldCount;
					}
				}
			}
		}
    	// Example: logo "", address "", isAuth false. The cascade gives 8, then 7, and stops at
    	// isAuth, so 7 is written. userType and isAuth follow, and address and logo are omitted.
    	packBuffer.putByte(i);
    	packBuffer.putByte((byte)2);
    	packBuffer.putLong(this.id_);
    	packBuffer.putByte((byte)3);
    	packBuffer.putString(this.name_);
    	packBuffer.putByte((byte)3);
    	packBuffer.putString(this.customerManager_);
    	packBuffer.putByte((byte)3);
    	packBuffer.putString(this.customerManagerPhone_);
    	packBuffer.putByte((byte)3);
    	packBuffer.putString(this.avatarPrefix_);
    	if (i!=5) {
	    	packBuffer.putByte((byte)2);
	    	packBuffer.putLong(this.userType_);
	    	if (i!=6) {
		    	// Tag 1 marks the boolean, the only field of that type here.
		    	packBuffer.putByte((byte)1);
				packBuffer.putBoolean(this.isAuth_);
		    	if (i!=7) {
			    	packBuffer.putByte((byte)3);
			    	packBuffer.putString(this.address_);
			    	if (i!=8) {
				    	packBuffer.putByte((byte)3);
				    	packBuffer.putString(this.logo_);
			    	}
		    	}
	    	}
    	}
    }
    
    @Override
    @SuppressWarnings("unused")
	public void unpackData(PackBuffer packBuffer) throws PackException {
		byte fieldCount = packBuffer.getByte();
		// Five fields are the minimum, because the five mandatory fields are read without checking
		// the count.
		if (fieldCount<5)
			throw new PackException(3,"PACK_LENGTH_ERROR");
		if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)2))
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		this.id_ = packBuffer.getLong();
		if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)3))
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		this.name_ = packBuffer.getString();
		if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)3))
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		this.customerManager_ = packBuffer.getString();
		if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)3))
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		this.customerManagerPhone_ = packBuffer.getString();
		if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)3))
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		this.avatarPrefix_ = packBuffer.getString();
		// Each optional field is read only if the count covers it. Missing fields keep the
		// object's current values rather than being reset.
		if (fieldCount>=6) {
			if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)2))
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			this.userType_ = packBuffer.getLong();
			if (fieldCount>=7) {
				if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)1))
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				this.isAuth_ = packBuffer.getBoolean();
				if (fieldCount>=8) {
					if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)3))
						throw new PackException(5,"PACK_TYPEMATCH_ERROR");
					this.address_ = packBuffer.getString();
					if (fieldCount >= 9) {
						if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)3))
							throw new PackException(5,"PACK_TYPEMATCH_ERROR");
						this.logo_ = packBuffer.getString();
					}
				}
			}
		}
		// Skipping starts at 9, so only fields beyond those this class knows are discarded.
		for (int i = 9; i < fieldCount; i++) {
			packBuffer.skipField();
		}
    }
}

/*
 * Converts an organization record to and from the Packable wire form, and back again: an id, a
 * name, two customer-manager strings, and two maps of Department and User keyed by long id. size()
 * predicts how many bytes packData will write, so the two must change together. unpackData reads
 * the same six fields in the same order and checks each field's type tag before reading it. Nested
 * Department and User values go through their own size, packData and unpackData, so this class
 * writes only each map's header, count and keys.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class Org implements Packable
{
	protected long id_;
	protected String name_;
	protected String customerManager_;
	protected String customerManagerPhone_;
	/**
	 * A null map and an empty map differ only in how the count is written. After unpackData this
	 * field is never null, because a fresh map is always created.
	 */
	protected TreeMap<Long, Department> departments_;
	protected TreeMap<Long, User> users_;
	
	public Org() {
	}
	
	/**
	 * Wire names in the exact order packData writes the fields; keep the two in step.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(6);
		ret.add("id");
		ret.add("name");
		ret.add("customer_manager");
		ret.add("customer_manager_phone");
		ret.add("departments");
		ret.add("users");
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
	
	/**
	 * Returns the held map itself, not a copy, so changes made through it alter what is later
	 * sized and packed.
	 */
	public TreeMap<Long, Department> getDepartments() {
		return this.departments_;
	}
	
	public void setDepartments(TreeMap<Long, Department> departments) {
		this.departments_ = departments;
	}
	
	public TreeMap<Long, User> getUsers() {
		return this.users_;
	}
	
	public void setUsers(TreeMap<Long, User> users) {
		this.users_ = users;
	}
	
	@Override
	public int size() {
		// 11 counts every fixed tag byte: 1 for the field count, 1 type byte each for id, name and
		// the two manager strings (4), and 3 descriptor bytes for each map (6).
		int iRet = 11;
        iRet += PackBuffer.sizeLong(this.id_);
        iRet += PackBuffer.sizeString(this.name_);
        iRet += PackBuffer.sizeString(this.customerManager_);
        iRet += PackBuffer.sizeString(this.customerManagerPhone_);
        // A null map costs exactly one byte, matching the single zero byte packData writes in
        // place of an int count.
        if (this.departments_ == null) {
        	iRet += 1;
        } else {
        	iRet += PackBuffer.sizeInt(this.departments_.size());
        	for (Map.Entry<Long, Department> entry : this.departments_.entrySet()) {
        		iRet += PackBuffer.sizeLong(entry.getKey());
        		// Each value contributes its own nested size, so a null value in the map would
        		// fail here just as it would in packData.
        		iRet += entry.getValue().size();
        	}
        }
        if (this.users_ == null) {
        	iRet += 1;
        } else {
        	iRet += PackBuffer.sizeInt(this.users_.size());
        	for (Map.Entry<Long, User> entry : this.users_.entrySet()) {
        		iRet += PackBuffer.sizeLong(entry.getKey());
        		iRet += entry.getValue().size();
        	}
        }
		return iRet;
	}
	
    @Override
    public void packData(PackBuffer packBuffer) {
    	// The field count is always 6. Tag 2 precedes each long and tag 3 precedes each string.
    	packBuffer.putByte((byte)6);
    	packBuffer.putByte((byte)2);
    	packBuffer.putLong(this.id_);
    	packBuffer.putByte((byte)3);
    	packBuffer.putString(this.name_);
    	packBuffer.putByte((byte)3);
    	packBuffer.putString(this.customerManager_);
    	packBuffer.putByte((byte)3);
    	packBuffer.putString(this.customerManagerPhone_);
    	// Map descriptor: 5, then key tag 2 (the same tag used for long fields), then value tag 6.
    	// These are the three bytes per map that size() counts.
    	packBuffer.putByte((byte)5);
    	packBuffer.putByte((byte)2);
    	packBuffer.putByte((byte)6);
    	if (this.departments_ == null) {
    		packBuffer.putByte((byte)0);
    	} else {
        	packBuffer.putInt(this.departments_.size());
        	for (Map.Entry<Long, Department> entry : this.departments_.entrySet()) {
        		packBuffer.putLong(entry.getKey());
        		entry.getValue().packData(packBuffer);
        	}
    	}
    	packBuffer.putByte((byte)5);
    	packBuffer.putByte((byte)2);
    	packBuffer.putByte((byte)6);
    	if (this.users_ == null) {
    		packBuffer.putByte((byte)0);
    	} else {
        	packBuffer.putInt(this.users_.size());
        	for (Map.Entry<Long, User> entry : this.users_.entrySet()) {
        		packBuffer.putLong(entry.getKey());
        		entry.getValue().packData(packBuffer);
        	}
    	}
    }
    
    @Override
    @SuppressWarnings("unused")
	public void unpackData(PackBuffer packBuffer) throws PackException {
		// Fewer than 6 fields is rejected. More than 6 is accepted, and the extra fields are
		// skipped at the end.
		byte fieldCount = packBuffer.getByte();
		if (fieldCount<6)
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
		if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)5))
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		// A negative count, or one above 10485760, is refused before any map is allocated or
		// filled.
		int departmentsSizeMax = packBuffer.getInt();
		if (departmentsSizeMax > 10485760 || departmentsSizeMax < 0)
			throw new PackException(3,"PACK_LENGTH_ERROR");
		// The previous map is discarded, not merged. If a key repeats in the stream, put keeps the
		// later entry, so the map can end up smaller than the count read.
		this.departments_ = new TreeMap<Long,Department>();
		for (int i = 0; i < departmentsSizeMax; i++) {
			Long key;
			Department value = null;
			key = new Long(packBuffer.getLong());
			if (value == null) {
				value = new Department();
			}
			value.unpackData(packBuffer);
			this.departments_.put(key, value);
		}
		if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)5))
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		int usersSizeMax = packBuffer.getInt();
		if (usersSizeMax > 10485760 || usersSizeMax < 0)
			throw new PackException(3,"PACK_LENGTH_ERROR");
		this.users_ = new TreeMap<Long,User>();
		for (int i = 0; i < usersSizeMax; i++) {
			Long key;
			User value = null;
			key = new Long(packBuffer.getLong());
			if (value == null) {
				value = new User();
			}
			value.unpackData(packBuffer);
			this.users_.put(key, value);
		}
		// Skips any trailing fields beyond the six known here, so data written with more fields
		// still unpacks.
		for (int i = 6; i < fieldCount; i++) {
			packBuffer.skipField();
		}
    }
}

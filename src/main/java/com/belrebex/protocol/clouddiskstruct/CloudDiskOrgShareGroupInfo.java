/*
 * Holds a user-created group disk space record: id, name, creator id and name, an int operation
 * type and a storage size. It converts the record to and from PackBuffer's tagged form. packData()
 * writes a count byte of 6 and then, for each field, a type tag (2 numeric, 3 string) and the
 * value, while size() totals those bytes beforehand in the same order. All six fields are required
 * on read: unpackData() rejects fewer and skips any beyond six. names() gives the field names in
 * wire order.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

//自建群网盘网盘空间
public class CloudDiskOrgShareGroupInfo implements Packable {

	//ID
	protected long id_;
	public long getId(){
		return this.id_;
	}
	public void setId(long id_){
		this.id_=id_;
	}
	//名称
	protected String name_;
	public String getName(){
		return this.name_;
	}
	public void setName(String name_){
		this.name_=name_;
	}
	//创建者id
	protected String creatorId_;
	public String getCreatorId(){
		return this.creatorId_;
	}
	public void setCreatorId(String creatorId_){
		this.creatorId_=creatorId_;
	}
	//创建者名称
	protected String creatorName_;
	public String getCreatorName(){
		return this.creatorName_;
	}
	public void setCreatorName(String creatorName_){
		this.creatorName_=creatorName_;
	}
	//操作类型
	protected int optType_;
	public int getOptType(){
		return this.optType_;
	}
	public void setOptType(int optType_){
		this.optType_=optType_;
	}
	//存储容量
	protected long storageSize_;
	public long getStorageSize(){
		return this.storageSize_;
	}
	public void setStorageSize(long storageSize_){
		this.storageSize_=storageSize_;
	}

	@Override
	public int size() {
		// The 2 is the count byte plus id_'s tag, and each of the five later fields adds 1 tag
		// byte plus its value size. This gives 7 bytes of overhead (one count byte plus six tags)
		// on top of the value sizes.
		int ret = 2 ;
	
		ret += PackBuffer.sizeOfLong(this.id_);

	
		ret += 1;
	
		ret += PackBuffer.sizeOfString(this.name_);

	
		ret += 1;
	
		ret += PackBuffer.sizeOfString(this.creatorId_);

	
		ret += 1;
	
		ret += PackBuffer.sizeOfString(this.creatorName_);

	
		ret += 1;
		                
		// Sized with sizeOfInt to match the putInt call in packData.
		ret += PackBuffer.sizeOfInt(this.optType_);

	
		ret += 1;
		ret += PackBuffer.sizeOfLong(this.storageSize_);

		return ret;
	}

	@Override
	public void packData(PackBuffer buffer) {
		// Fixed at six; no field is left out, even when it is empty.
		byte fieldCount = 6;

		buffer.putByte(fieldCount);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.id_);

	
		buffer.putByte((byte)3);
		buffer.putString(this.name_);

	
		buffer.putByte((byte)3);
		buffer.putString(this.creatorId_);

	
		buffer.putByte((byte)3);
		buffer.putString(this.creatorName_);

	
		// An int value under tag 2, the same tag the longs use; unpackData pairs this with getInt.
		buffer.putByte((byte)2);
		buffer.putInt(this.optType_);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.storageSize_);

	}

	@Override
	public void unpackData(PackBuffer buffer)
	    throws PackException
	{
		final byte fieldCount = 6;
		// Read as a signed byte, so a count above 127 reads as negative and is rejected.
		byte packedCount = buffer.getByte();
		// All six fields are required, so a lower count throws code 3 before any field is touched.
		if ( packedCount < fieldCount - 0 )
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}	

		// Tags are checked in order. The first mismatch throws code 5 after earlier fields have
		// been overwritten.
		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.id_ = buffer.getLong();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.name_ = buffer.getString();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.creatorId_ = buffer.getString();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.creatorName_ = buffer.getString();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.optType_ = buffer.getInt();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.storageSize_ = buffer.getLong();

        //跳过未知的多余字段
        for (int i = fieldCount - 0; i < packedCount; i++) {
            // Calls skipField once for each trailing field past the sixth.
            buffer.skipField();
        }
	}

	/**
	 * Builds a new list per call, in the same order as the wire fields.
	 */
	public static ArrayList<String> names() {
	    ArrayList<String> tmplist = new ArrayList<String>(6);
	    tmplist.add("id");
	    tmplist.add("name");
	    tmplist.add("creatorId");
	    tmplist.add("creatorName");
	    tmplist.add("optType");
	    tmplist.add("storageSize");
	    return tmplist;
	}

}

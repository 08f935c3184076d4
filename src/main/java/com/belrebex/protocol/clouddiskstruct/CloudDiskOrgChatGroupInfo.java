/*
 * Holds a group disk space record tied to a chat group and a department, with a name, an int
 * operation type and a storage size. It converts the record to and from PackBuffer's tagged form.
 * packData() writes a count byte of 6 and then each field as a type tag and value, and size() adds
 * up the same bytes beforehand. No field is optional: unpackData() requires all six and skips any
 * extra fields a longer sender adds. names() lists the field names in wire order.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

//企业内部群网盘空间
public class CloudDiskOrgChatGroupInfo implements Packable {

	//ID
	protected long id_;
	public long getId(){
		return this.id_;
	}
	public void setId(long id_){
		this.id_=id_;
	}
	//chatGroupId
	protected long chatGroupId_;
	public long getChatGroupId(){
		return this.chatGroupId_;
	}
	public void setChatGroupId(long chatGroupId_){
		this.chatGroupId_=chatGroupId_;
	}
	//部门id
	protected long deptId_;
	public long getDeptId(){
		return this.deptId_;
	}
	public void setDeptId(long deptId_){
		this.deptId_=deptId_;
	}
	//名称
	protected String name_;
	public String getName(){
		return this.name_;
	}
	public void setName(String name_){
		this.name_=name_;
	}
	//opt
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
		// The 2 counts the field-count byte and id_'s type tag, and each later field adds 1 tag
		// byte. For example, the last term adds one tag plus sizeOfLong(storageSize_).
		int ret = 2 ;
	
		ret += PackBuffer.sizeOfLong(this.id_);

	
		ret += 1;
		ret += PackBuffer.sizeOfLong(this.chatGroupId_);

	
		ret += 1;
		ret += PackBuffer.sizeOfLong(this.deptId_);

	
		ret += 1;
	
		ret += PackBuffer.sizeOfString(this.name_);

	
		ret += 1;
		                
		// optType_ is an int, so it is sized with sizeOfInt, while its tag is still 2, the same as
		// the long fields.
		ret += PackBuffer.sizeOfInt(this.optType_);

	
		ret += 1;
		ret += PackBuffer.sizeOfLong(this.storageSize_);

		return ret;
	}

	@Override
	public void packData(PackBuffer buffer) {
		// All six fields are always written, so the count never changes.
		byte fieldCount = 6;

		buffer.putByte(fieldCount);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.id_);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.chatGroupId_);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.deptId_);

	
		buffer.putByte((byte)3);
		buffer.putString(this.name_);

	
		// The int field carries tag 2 like the longs. Its value is written with putInt, and
		// unpackData reads it back with getInt.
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
		// Read as a signed byte, so counts above 127 come out negative and fail the check.
		byte packedCount = buffer.getByte();
		// Every field is required, so any count under 6 is rejected with code 3 before anything
		// else is read.
		if ( packedCount < fieldCount - 0 )
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}	

		// Each tag is checked before its value. A mismatch throws code 5, with earlier fields
		// already overwritten.
		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.id_ = buffer.getLong();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.chatGroupId_ = buffer.getLong();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.deptId_ = buffer.getLong();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.name_ = buffer.getString();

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
            // Calls skipField once for each field after the sixth; for example, a count of 7 makes
            // one call.
            buffer.skipField();
        }
	}

	/**
	 * Returns a new list each time, in wire order.
	 */
	public static ArrayList<String> names() {
	    ArrayList<String> tmplist = new ArrayList<String>(6);
	    tmplist.add("id");
	    tmplist.add("chatGroupId");
	    tmplist.add("deptId");
	    tmplist.add("name");
	    tmplist.add("optType");
	    tmplist.add("storageSize");
	    return tmplist;
	}

}

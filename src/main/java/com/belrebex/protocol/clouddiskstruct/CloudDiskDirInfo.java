/*
 * Holds one directory record and converts it to and from PackBuffer's tagged form: a field-count
 * byte, then for each field a type tag (2 for longs, 3 for strings) and its value. size() computes
 * ahead of time the bytes that packData() writes, and both follow the same branches, so they must
 * change together. The two trailing extension strings, uid_ and userName_, are dropped from the
 * end when empty, so the count is 4, 5 or 6. unpackData() accepts any of these counts and calls
 * skipField for fields past the sixth. names() lists the field names in wire order.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

//目录
public class CloudDiskDirInfo implements Packable {

	/**
	 * Written first on the wire; unpackData() replaces it with the first tag-2 value it reads.
	 */
	protected long id_;
	public long getId(){
		return this.id_;
	}
	public void setId(long id_){
		this.id_=id_;
	}
	//父ID
	protected long parentId_;
	public long getParentId(){
		return this.parentId_;
	}
	public void setParentId(long parentId_){
		this.parentId_=parentId_;
	}
	//目录名
	protected String name_;
	public String getName(){
		return this.name_;
	}
	public void setName(String name_){
		this.name_=name_;
	}
	//创建或合并时间
	protected long time_;
	public long getTime(){
		return this.time_;
	}
	public void setTime(long time_){
		this.time_=time_;
	}
	//扩展字段，用户ID
	protected String uid_ = "";
	public String getUid(){
		return this.uid_;
	}
	public void setUid(String uid_){
		this.uid_=uid_;
	}
	//扩展字段，用户名称
	protected String userName_ = "";
	public String getUserName(){
		return this.userName_;
	}
	public void setUserName(String userName_){
		this.userName_=userName_;
	}

	@Override
	public int size() {
		// Starts at six and trims only from the end: an empty userName_ gives 5, and an empty uid_
		// as well gives 4. An empty uid_ with a non-empty userName_ keeps the count at 6, so
		// userName_ stays in the sixth position. A null string does not equal "" and is counted as
		// present.
		byte fieldCount = 6;
		
		//末尾为空的扩展字段不参与打包
		if ( "".equals(this.userName_) ) {
			fieldCount--;
			if ( "".equals(this.uid_) ) {
				fieldCount--;
			}
		}

		// The 2 covers the leading field-count byte plus the type tag of id_. Each later field
		// adds 1 for its own tag before its value size.
		int ret = 2 ;
	
		ret += PackBuffer.sizeOfLong(this.id_);

	
		ret += 1;
		ret += PackBuffer.sizeOfLong(this.parentId_);

	
		ret += 1;
	
		ret += PackBuffer.sizeOfString(this.name_);
	
		ret += 1;
		ret += PackBuffer.sizeOfLong(this.time_);

		// These nested tests mirror packData: a count of 4 adds neither extension, 5 adds uid_
		// only, and 6 adds both.
		if( fieldCount != 4) {
	
		ret += 1;
		ret += PackBuffer.sizeOfString(this.uid_);

		if( fieldCount != 5) {
	
		ret += 1;
		ret += PackBuffer.sizeOfString(this.userName_);

		}
		}		

		return ret;
	}

	@Override
	public void packData(PackBuffer buffer) {
		byte fieldCount = 6;
		//末尾为空的扩展字段不参与打包
		if ( "".equals(this.userName_) ) {
			fieldCount--;
			if ( "".equals(this.uid_) ) {
				fieldCount--;
			}
		}

		// The count goes first so the reader knows how many tagged fields follow, and it must
		// equal the number written below.
		buffer.putByte(fieldCount);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.id_);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.parentId_);

	
		buffer.putByte((byte)3);
		buffer.putString(this.name_);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.time_);
		if( fieldCount != 4) {

	
		buffer.putByte((byte)3);
		buffer.putString(this.uid_);
		if( fieldCount != 5) {

	
		buffer.putByte((byte)3);
		buffer.putString(this.userName_);

		}

		}

	}

	@Override
	public void unpackData(PackBuffer buffer)
	    throws PackException
	{
		final byte fieldCount = 6;
		// Read as a signed byte, so a count above 127 comes back negative and fails the length
		// check.
		byte packedCount = buffer.getByte();
		// A count below 4 means a required field is absent. Counts of 4 and 5 are the valid short
		// forms with trailing extensions left out.
		if ( packedCount < fieldCount - 2 )
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}	

		// Each tag is read and checked before its value. A mismatch throws code 5, and any fields
		// read before it stay overwritten.
		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.id_ = buffer.getLong();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.parentId_ = buffer.getLong();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.name_ = buffer.getString();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.time_ = buffer.getLong();
		// uid_ is read only when at least 5 fields were sent, and userName_ only at 6. A field
		// that was not sent keeps its current value, which is "" on a new object.
		if( packedCount >= fieldCount - 1) {

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.uid_ = buffer.getString();
		if( packedCount >= fieldCount) {

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.userName_ = buffer.getString();

		}

		}

        //跳过未知的多余字段
        for (int i = fieldCount; i < packedCount; i++) {
            // Calls skipField once for each field past the sixth; for example, a count of 8 makes
            // two calls. For counts 4 to 6 the loop does not run.
            buffer.skipField();
        }
	}

	/**
	 * Builds a new list on each call, with the names in the same order as the wire fields.
	 */
	public static ArrayList<String> names() {
	    ArrayList<String> tmplist = new ArrayList<String>(6);
	    tmplist.add("id");
	    tmplist.add("parentId");
	    tmplist.add("name");
	    tmplist.add("time");
	    tmplist.add("uid");
	    tmplist.add("userName");
	    return tmplist;
	}

}

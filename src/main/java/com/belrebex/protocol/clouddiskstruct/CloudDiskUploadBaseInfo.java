/*
 * Holds the basic description of a file to upload (name, mime type, hash and size in bytes) and
 * converts it to and from PackBuffer's tagged form. packData() writes a count byte of 4, followed
 * by three tag-3 strings and one tag-2 long, and size() totals the same bytes beforehand.
 * unpackData() reads the fields back in that order, requires all four and skips any extra ones.
 * The same four fields appear, in the same order, in the file record after its two ids.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

//上传文件基本信息
public class CloudDiskUploadBaseInfo implements Packable {

	//文件名
	protected String name_;
	public String getName(){
		return this.name_;
	}
	public void setName(String name_){
		this.name_=name_;
	}
	//mime类型
	protected String mimeType_;
	public String getMimeType(){
		return this.mimeType_;
	}
	public void setMimeType(String mimeType_){
		this.mimeType_=mimeType_;
	}
	//hash值
	protected String hashval_;
	public String getHashval(){
		return this.hashval_;
	}
	public void setHashval(String hashval_){
		this.hashval_=hashval_;
	}
	//文件大小，单位byte
	protected long fileSize_;
	public long getFileSize(){
		return this.fileSize_;
	}
	public void setFileSize(long fileSize_){
		this.fileSize_=fileSize_;
	}

	@Override
	public int size() {
		// The 2 covers the count byte and name_'s tag, and the other three fields add one tag byte
		// each. This gives 5 bytes of overhead plus the value sizes.
		int ret = 2 ;
	
		ret += PackBuffer.sizeOfString(this.name_);

	
		ret += 1;
	
		ret += PackBuffer.sizeOfString(this.mimeType_);

	
		ret += 1;
	
		ret += PackBuffer.sizeOfString(this.hashval_);

	
		ret += 1;
		ret += PackBuffer.sizeOfLong(this.fileSize_);

		return ret;
	}

	@Override
	public void packData(PackBuffer buffer) {
		// All four fields are always written; none is optional.
		byte fieldCount = 4;

		buffer.putByte(fieldCount);

	
		buffer.putByte((byte)3);
		buffer.putString(this.name_);

	
		buffer.putByte((byte)3);
		buffer.putString(this.mimeType_);

	
		buffer.putByte((byte)3);
		buffer.putString(this.hashval_);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.fileSize_);

	}

	@Override
	public void unpackData(PackBuffer buffer)
	    throws PackException
	{
		final byte fieldCount = 4;
		// Read as a signed byte, so a value above 127 becomes negative and fails the check.
		byte packedCount = buffer.getByte();
		// Every field is required, so a count under 4 throws code 3.
		if ( packedCount < fieldCount - 0 )
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}	

		// Tags are checked before each read. A mismatch throws code 5 after earlier fields have
		// been set.
		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.name_ = buffer.getString();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.mimeType_ = buffer.getString();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.hashval_ = buffer.getString();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.fileSize_ = buffer.getLong();

        //跳过未知的多余字段
        for (int i = fieldCount - 0; i < packedCount; i++) {
            // Calls skipField once for each field after the fourth; for example, a count of 6
            // makes two calls.
            buffer.skipField();
        }
	}

	/**
	 * Builds a new list per call, in wire order.
	 */
	public static ArrayList<String> names() {
	    ArrayList<String> tmplist = new ArrayList<String>(4);
	    tmplist.add("name");
	    tmplist.add("mimeType");
	    tmplist.add("hashval");
	    tmplist.add("fileSize");
	    return tmplist;
	}

}

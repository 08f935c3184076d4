/*
 * Holds one attachment record (an int, a long and four strings) and converts it to and from a
 * PackBuffer. The bytes are a field-count byte, then for each field a one-byte type tag followed
 * by its value. size() predicts how many bytes packData writes, so the two must change together.
 * unpackData reads the same six fields in the same order.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 *任务附件
 */
public class TaskAttachment implements Packable
{
	/*附件来源*/

	protected int source_;
	
	/**
	 * 文件大小
	 */
	protected long filesize_;
	
	/**
	 * 文件名称
	 */
	protected String name_;
	
	/**
	 * 文件类型
	 */
	protected String filetype_;
	
	/**
	 * 文件缩略图地址
	 */
	protected String smallUrl_;
	
	/**
	 * 文件原图地址
	 */
	protected String originalUrl_;
	
	public TaskAttachment(){
		super();
	}
	/**
	 * Returns the six field names in the order packData writes them, building a new list on each
	 * call.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> fields_ = new ArrayList<String>(6);
		fields_.add("source");
		fields_.add("filesize");
		fields_.add("name");
		fields_.add("filetype");
		fields_.add("smallUrl");
		fields_.add("originalUrl");
		return fields_;
	}
	public int getSource(){
		return this.source_;
	}
	public void setSource(int source){
		this.source_ = source;
	}
	public long getFilesize(){
		return this.filesize_;
	}
	public void setFilesize(long filesize){
		this.filesize_ = filesize;
	}
	public String getName(){
		return this.name_;
	}
	public void setName(String name){
		this.name_ = name;
	}
	public String getFiletype(){
		return this.filetype_;
	}
	public void setFiletype(String filetype){
		this.filetype_ = filetype;
	}
	public String getSmallUrl(){
		return this.smallUrl_;
	}
	public void setSmallUrl(String smallUrl){
		this.smallUrl_ = smallUrl;
	}
	public String getOriginalUrl(){
		return this.originalUrl_;
	}
	public void setOriginalUrl(String originalUrl){
		this.originalUrl_ = originalUrl;
	}
	public int size()
	{
		// Starts at 7 for the single bytes packData writes itself: one count byte plus one tag
		// byte for each of the six fields. The value sizes come from PackBuffer.
		int ret = 7;
		ret += PackBuffer.intSize(source_);
		ret += PackBuffer.longSize(filesize_);
		ret += PackBuffer.stringSize(name_);
		ret += PackBuffer.stringSize(filetype_);
		ret += PackBuffer.stringSize(smallUrl_);
		ret += PackBuffer.stringSize(originalUrl_);
		return ret;
	}
	public void packData(PackBuffer buffer)
	{
		// The leading 6 is the field count that unpackData checks. The tag before each int or long
		// is 2 and the tag before each string is 3, matching the tags unpackData expects.
		buffer.putByte((byte)6);
		buffer.putByte((byte)2);
		buffer.putInt(source_);
		buffer.putByte((byte)2);
		buffer.putLong(filesize_);
		buffer.putByte((byte)3);
		buffer.putString(name_);
		buffer.putByte((byte)3);
		buffer.putString(filetype_);
		buffer.putByte((byte)3);
		buffer.putString(smallUrl_);
		buffer.putByte((byte)3);
		buffer.putString(originalUrl_);
	}
	public void unpackData(PackBuffer buffer)
			throws PackException
	{
		byte fieldCount;
		int i = 0;
		fieldCount = buffer.getByte();
		// Every field here is required, so a count under six throws before anything is assigned.
		if (fieldCount < 6)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// Each read first takes the next field header from getField() and checks its type. A
		// mismatch throws, leaving the fields read before it already overwritten.
		if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
			source_ = buffer.getInt();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
			filesize_ = buffer.getLong();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)3)){
			name_ = buffer.getString();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)3)){
			filetype_ = buffer.getString();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)3)){
			smallUrl_ = buffer.getString();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)3)){
			originalUrl_ = buffer.getString();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		// Fields beyond the six known ones are passed over with skipField. A record with a count
		// of 8 reads the first six fields and skips two.
		for (i = 6; i < fieldCount; i++){
			buffer.skipField();
		}
	}
}

/*
 * Holds one file record (ids, name, mime type, hash, size in bytes, time and two user extensions)
 * and converts it to and from PackBuffer's tagged form: a field-count byte, then a type tag and
 * value per field, with tag 2 for longs and 3 for strings. size() computes ahead of time the bytes
 * that packData() writes, following the same field order and branches. The seven leading fields
 * are always packed. uid_ and userName_ are dropped from the end when empty, so the count is 7, 8
 * or 9, and unpackData() accepts any of these and skips fields past the ninth. names() gives the
 * field names in that order.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

//文件
public class CloudDiskFileInfo implements Packable {

	//文件ID
	protected long id_;
	public long getId(){
		return this.id_;
	}
	public void setId(long id_){
		this.id_=id_;
	}
	//目录ID
	protected long dirId_;
	public long getDirId(){
		return this.dirId_;
	}
	public void setDirId(long dirId_){
		this.dirId_=dirId_;
	}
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
	//创建或合并时间
	protected long time_;
	public long getTime(){
		return this.time_;
	}
	public void setTime(long time_){
		this.time_=time_;
	}
	//扩展字段，用户id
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
		// Trimming works from the end only: an empty userName_ gives 8, and an empty uid_ as well
		// gives 7. If only uid_ is empty, the count stays 9 and the empty uid_ is packed so that
		// userName_ is still the ninth field.
		byte fieldCount = 9;
		
		//末尾为空的扩展字段不参与打包
		if ( "".equals(this.userName_) ) {
			fieldCount--;
			if ( "".equals(this.uid_) ) {
				fieldCount--;
			}
		}

		// The 2 is the field-count byte plus id_'s type tag, and every later field adds 1 tag byte
		// before its value size. For example, with both extensions empty the total is 2 + six tag
		// bytes + seven value sizes.
		int ret = 2 ;
	
		ret += PackBuffer.sizeOfLong(this.id_);

	
		ret += 1;
		ret += PackBuffer.sizeOfLong(this.dirId_);

	
		ret += 1;
	
		ret += PackBuffer.sizeOfString(this.name_);

	
		ret += 1;
	
		ret += PackBuffer.sizeOfString(this.mimeType_);

	
		ret += 1;
	
		ret += PackBuffer.sizeOfString(this.hashval_);

	
		ret += 1;
		ret += PackBuffer.sizeOfLong(this.fileSize_);

	
		ret += 1;
		ret += PackBuffer.sizeOfLong(this.time_);

		// A count of 7 skips both extension sizes, 8 adds only uid_, and 9 adds both, mirroring
		// packData.
		if( fieldCount != 7) {
	
		ret += 1;
		ret += PackBuffer.sizeOfString(this.uid_);

		if( fieldCount != 8) {
	
		ret += 1;
		ret += PackBuffer.sizeOfString(this.userName_);

		}
		}		

		return ret;
	}

	@Override
	public void packData(PackBuffer buffer) {
		byte fieldCount = 9;
		//末尾为空的扩展字段不参与打包
		if ( "".equals(this.userName_) ) {
			fieldCount--;
			if ( "".equals(this.uid_) ) {
				fieldCount--;
			}
		}

		// Written first so the reader knows how many tagged fields follow.
		buffer.putByte(fieldCount);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.id_);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.dirId_);

	
		buffer.putByte((byte)3);
		buffer.putString(this.name_);

	
		buffer.putByte((byte)3);
		buffer.putString(this.mimeType_);

	
		buffer.putByte((byte)3);
		buffer.putString(this.hashval_);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.fileSize_);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.time_);
		// These are the same branches as in size(). Changing one without the other makes the
		// predicted length differ from the bytes written.
		if( fieldCount != 7) {

	
		buffer.putByte((byte)3);
		buffer.putString(this.uid_);
		if( fieldCount != 8) {

	
		buffer.putByte((byte)3);
		buffer.putString(this.userName_);

		}

		}

	}

	@Override
	public void unpackData(PackBuffer buffer)
	    throws PackException
	{
		final byte fieldCount = 9;
		// Read as a signed byte, so counts above 127 read as negative and are rejected below.
		byte packedCount = buffer.getByte();
		// A count below 7 means one of the seven required fields is missing. Counts of 7 and 8 are
		// the short forms.
		if ( packedCount < fieldCount - 2 )
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}	

		// Tag checks run in field order before each value is read. The first mismatch throws code
		// 5, and fields read before it stay overwritten.
		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.id_ = buffer.getLong();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.dirId_ = buffer.getLong();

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

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.time_ = buffer.getLong();
		// Extensions are read only if they were sent: uid_ needs a count of at least 8, and
		// userName_ needs 9. Otherwise the old value stays, which is "" on a new object.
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
            // Calls skipField once per field past the ninth; for example, a count of 11 makes two
            // calls. For counts 7 to 9 nothing is skipped.
            buffer.skipField();
        }
	}

	/**
	 * Builds a new list per call, with the nine names in wire order.
	 */
	public static ArrayList<String> names() {
	    ArrayList<String> tmplist = new ArrayList<String>(9);
	    tmplist.add("id");
	    tmplist.add("dirId");
	    tmplist.add("name");
	    tmplist.add("mimeType");
	    tmplist.add("hashval");
	    tmplist.add("fileSize");
	    tmplist.add("time");
	    tmplist.add("uid");
	    tmplist.add("userName");
	    return tmplist;
	}

}

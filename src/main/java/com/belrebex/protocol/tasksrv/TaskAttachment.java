package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

//附件
public class TaskAttachment implements Packable {
	/**
	 * Fields go on the wire in this order, matching names(), size(), packData and unpackData.
	 */
	protected int source_;			//附件来源
	protected long filesize_;			//文件大小
	protected String name_;				//文件名称
	protected String filetype_;			//文件类型
	protected String smallUrl_;			//缩略图
	protected String originalUrl_;			//原图
							
	
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(6);
		ret.add("source");
		ret.add("filesize");
		ret.add("name");
		ret.add("filetype");
		ret.add("smallUrl");
		ret.add("originalUrl");
		return ret;
	}

	public int getSource() {
		return source_;
	}
	
	public void setSource(int source) {
		this.source_ = source;
	}
	
	public long getFilesize() {
		return filesize_;
	}
	
	public void setFilesize(long filesize) {
		this.filesize_ = filesize;
	}
	
	public String getName() {
		return name_;
	}
	
	public void setName(String name) {
		this.name_ = name;
	}
	
	public String getFiletype() {
		return filetype_;
	}
	
	public void setFiletype(String filetype) {
		this.filetype_ = filetype;
	}
	
	public String getSmallUrl() {
		return smallUrl_;
	}
	
	public void setSmallUrl(String smallUrl) {
		this.smallUrl_ = smallUrl;
	}
	
	public String getOriginalUrl() {
		return originalUrl_;
	}
	
	public void setOriginalUrl(String originalUrl) {
		this.originalUrl_ = originalUrl;
	}

	@Override
	public int size() {
		// 7 = 1 packLength byte + 6 one-byte field keys. filesize_ is sized as a long and source_
		// as an int, the same as they are written.
		return 7 +PackBuffer.getIntSize(source_)+PackBuffer.getLongSize(filesize_)
			+PackBuffer.getStringSize(name_)+PackBuffer.getStringSize(filetype_)
			+PackBuffer.getStringSize(smallUrl_)+PackBuffer.getStringSize(originalUrl_);
	}

	@Override
	public void packData(PackBuffer constBuffer) {
		// Field count. Readers that know only these 6 skip any fields appended after originalUrl_.
		constBuffer.writeByte((byte)6);		// to pack packLength
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeInt(this.source_);	// to pack d
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeLong(this.filesize_);	// to pack I
		constBuffer.writeByte((byte)3);			// to pack key
		constBuffer.writeString(this.name_);	// to pack s
		constBuffer.writeByte((byte)3);			// to pack key
		constBuffer.writeString(this.filetype_);	// to pack s
		constBuffer.writeByte((byte)3);			// to pack key
		constBuffer.writeString(this.smallUrl_);	// to pack s
		constBuffer.writeByte((byte)3);			// to pack key
		constBuffer.writeString(this.originalUrl_);	// to pack s

	}

	@Override
	public void unpackData(PackBuffer constBuffer) throws PackException {
		int i;

		try {
			byte packLength = constBuffer.readByte();		// to get packLength
			// Fewer than 6 fields is rejected with code 3; a wrong type byte below is rejected
			// with code 5.
			if(packLength<6) {
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}

			// Int and long fields both carry type byte 2, and string fields carry 3.
			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  source 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.source_ = constBuffer.readInt();		// to get source 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  filesize 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.filesize_ = constBuffer.readLong();		// to get filesize 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)3)) {		// compare key  name
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.name_ = constBuffer.readString();		// to get name

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)3)) {		// compare key  filetype
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.filetype_ = constBuffer.readString();		// to get filetype

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)3)) {		// compare key  smallUrl
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.smallUrl_ = constBuffer.readString();		// to get smallUrl

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)3)) {		// compare key  originalUrl
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.originalUrl_ = constBuffer.readString();		// to get originalUrl

			// to skip the extras
			i = 6;
			// Skips packLength - 6 unknown trailing fields, e.g. packLength 8 skips two.
			while(i<packLength) {
				constBuffer.skipField();
				i++;
			}
		} catch (PackException e) {
			throw e;
		}
	}

}

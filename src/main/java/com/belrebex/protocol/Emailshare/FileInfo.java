/*
 * One file entry of four strings plus an optional bucket string, packed as a PackBuffer record.
 * The bucket defaults to "", and an empty bucket is left off the wire entirely. size() and
 * packData both choose 4 or 5 fields with the same test, so the two must change together or
 * buffers will be sized wrong. unpackData requires at least four fields, reads a fifth as the
 * bucket when present, and skips any beyond that.
 */
package com.belrebex.protocol.Emailshare;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class FileInfo implements Packable {
	protected String name_;
	protected String fileMd5_;
	protected String filePath_;
	protected String url_;
	protected String bucket_;
	
	public FileInfo() {
		// "" marks the bucket as absent; a null bucket does not equal "", so it is still written
		// as a fifth field.
		bucket_ = "";
	}
	
	public static ArrayList<String> names() {
		ArrayList<String> __fields = new ArrayList<String>(5);
		__fields.add("name");
		__fields.add("fileMd5");
		__fields.add("filePath");
		__fields.add("url");
		__fields.add("bucket");
		return __fields;
	}
	
	public String getName() {
		return name_;
	}
	
	public void setName(String v) {
		name_ = v;
	}
	
	public String getFileMd5() {
		return fileMd5_;
	}
	
	public void setFileMd5(String v) {
		fileMd5_ = v;
	}
	
	public String getFilePath() {
		return filePath_;
	}
	
	public void setFilePath(String v) {
		filePath_ = v;
	}
	
	public String getUrl() {
		return url_;
	}
	
	public void setUrl(String v) {
		url_ = v;
	}
	
	public String getBucket() {
		return bucket_;
	}
	
	public void setBucket(String v) {
		bucket_ = v;
	}
	
	public int size() {
		byte __fs = 5;
		if ("".equals(bucket_)) {
			__fs = 4;
		}
		// For an empty bucket the size is 5 (count byte plus four tag bytes) plus the four string
		// sizes; otherwise one more tag byte and the bucket's string size are added.
		int __v = (5 + PackBuffer.stringSize(name_) + PackBuffer.stringSize(fileMd5_) + PackBuffer.stringSize(filePath_) + PackBuffer.stringSize(url_));
		if (__fs == 4) {
			return __v;
		}
		__v++;
		__v += PackBuffer.stringSize(bucket_);
		return __v;
	}
	
	public void packData(PackBuffer __v) {
		byte __fs = 5;
		if ("".equals(bucket_)) {
			__fs = 4;
		}
		__v.putByte(__fs);
		__v.putByte((byte)3);
		__v.putString(name_);
		__v.putByte((byte)3);
		__v.putString(fileMd5_);
		__v.putByte((byte)3);
		__v.putString(filePath_);
		__v.putByte((byte)3);
		__v.putString(url_);
		// With four fields the record ends here, matching the early return in size().
		if (__fs == 4) {
			return;
		}
		__v.putByte((byte)3);
		__v.putString(bucket_);
	}
	
	public void unpackData(PackBuffer pb) throws PackException {
		byte num = pb.getByte();
		if (num < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(pb.getTypeInfo().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = pb.getString();
		if (!PackBuffer.matchType(pb.getTypeInfo().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		fileMd5_ = pb.getString();
		if (!PackBuffer.matchType(pb.getTypeInfo().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		filePath_ = pb.getString();
		if (!PackBuffer.matchType(pb.getTypeInfo().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		url_ = pb.getString();
		// When only four fields arrive, bucket_ keeps its current value, which is "" on a new
		// object.
		if (num >= 5) {
			if (!PackBuffer.matchType(pb.getTypeInfo().type, (byte)3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			bucket_ = pb.getString();
		}
		// Starting at 5 means nothing is skipped for a four- or five-field record.
		for (int i = 5; i < num; ++i) {
			pb.skipField();
		}
	}
	
}

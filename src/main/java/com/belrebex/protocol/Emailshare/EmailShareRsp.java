/*
 * A response record of two strings and a list of FileInfo entries, written to and read from a
 * PackBuffer. size() adds up exactly the bytes packData writes, so a caller can size a buffer
 * first. packData writes a field-count byte, then each field as a type tag byte followed by its
 * value. unpackData reads the fields back in the same order, checking the count and each tag, and
 * skips any trailing fields beyond the three it knows.
 */
package com.belrebex.protocol.Emailshare;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class EmailShareRsp implements Packable {
	protected String emailKey_;
	protected String url_;
	protected ArrayList<FileInfo> images_;
	
	public EmailShareRsp() {
	}
	
	public static ArrayList<String> names() {
		ArrayList<String> __fields = new ArrayList<String>(3);
		__fields.add("emailKey");
		__fields.add("url");
		__fields.add("images");
		return __fields;
	}
	
	public String getEmailKey() {
		return emailKey_;
	}
	
	public void setEmailKey(String v) {
		emailKey_ = v;
	}
	
	public String getUrl() {
		return url_;
	}
	
	public void setUrl(String v) {
		url_ = v;
	}
	
	public ArrayList<FileInfo> getImages() {
		return images_;
	}
	
	public void setImages(ArrayList<FileInfo> v) {
		images_ = v;
	}
	
	public int size() {
		// The 5 covers the field-count byte, the two string tag bytes and the two bytes written
		// ahead of the list; a null list adds one byte for its zero marker instead of a length and
		// elements.
		int __v = (5 + PackBuffer.stringSize(emailKey_) + PackBuffer.stringSize(url_));
		if (images_ == null) {
			__v ++;
		} else {
			__v += PackBuffer.intSize(images_.size());
			for (int __gen_i = 0; __gen_i < images_.size(); __gen_i++) {
				__v += images_.get(__gen_i).size();
			}
		}
		return __v;
	}
	
	public void packData(PackBuffer __v) {
		// The first byte is the field count, 3; each field then starts with its type tag, 3
		// meaning string.
		__v.putByte((byte)3);
		__v.putByte((byte)3);
		__v.putString(emailKey_);
		__v.putByte((byte)3);
		__v.putString(url_);
		// The list field is led by two bytes, 4 then 6, before its length.
		__v.putByte((byte)4);
		__v.putByte((byte)6);
		if (images_ == null) {
			__v.putByte((byte)0);
		} else {
			__v.putInt(images_.size());
			for (int __gen_i = 0; __gen_i < images_.size(); __gen_i++) {
				images_.get(__gen_i).packData(__v);
			}
		}
	}
	
	public void unpackData(PackBuffer pb) throws PackException {
		// Only the first decoded element reuses this instance; each later element gets a new
		// FileInfo.
		FileInfo defaultFileInfo_ = new FileInfo();
		byte num = pb.getByte();
		if (num < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(pb.getTypeInfo().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		emailKey_ = pb.getString();
		if (!PackBuffer.matchType(pb.getTypeInfo().type, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		url_ = pb.getString();
		if (!PackBuffer.matchType(pb.getTypeInfo().type, (byte)4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int __size = pb.getInt();
		// A negative length or one above 10485760 is rejected before anything is allocated.
		if (__size > 10485760 || __size < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// With a length of 0, images_ keeps whatever it held, which is null on a new object, so an
		// empty list reads back as null.
		if (__size > 0) {
			images_ = new ArrayList<FileInfo>(__size);
		}
		FileInfo __gen_f = null;
		for (int __gen_i = 0; __gen_i < __size; __gen_i++) {
			if (defaultFileInfo_ == null) {
				__gen_f = new FileInfo();
			} else {
				__gen_f = defaultFileInfo_;
				defaultFileInfo_ = null;
			}
			__gen_f.unpackData(pb);
			images_.add(__gen_f);
		}
		// Fields past the first three are skipped so that extra trailing fields do not break
		// decoding.
		for (int i = 3; i < num; ++i) {
			pb.skipField();
		}
	}
	
}

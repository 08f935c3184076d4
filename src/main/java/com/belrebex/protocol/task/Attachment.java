/*
 * Serializes four string fields of an attachment through PackBuffer and leaves out trailing empty
 * strings. size() and packData() compute the same field count with the same nested checks, then
 * write the leading fields in order, each as a tag byte and a string. unpackData() fills fields by
 * position up to the count it reads, so omitted fields keep their current values.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Attachment implements Packable {
	
	protected String digest_;
	//文件的类型
	protected String type_;
	protected String extra_;
	//附件的访问地址
	protected String url_;
	
	/**
	 * Because every field starts as an empty string, a fresh instance packs as a single zero count
	 * byte.
	 */
	public Attachment(){
		this.digest_ = "";
		this.type_ = "";
		this.extra_ = "";
		this.url_ = "";
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(4);
		ret.add("digest");
		ret.add("type");
		ret.add("extra");
		ret.add("url");
		return ret;
	}

	public String getDigest() {
		return digest_;
	}

	public void setDigest(String digest_) {
		this.digest_ = digest_;
	}

	
	public String getType() {
		return type_;
	}

	public void setType(String type_) {
		this.type_ = type_;
	}

	public String getExtra() {
		return extra_;
	}

	public void setExtra(String extra_) {
		this.extra_ = extra_;
	}

	public String getUrl() {
		return url_;
	}

	public void setUrl(String url_) {
		this.url_ = url_;
	}

	@Override
	public int size() {
		int __v = 0;
		// only trailing empty fields are left out
		byte __fieldCount = 4;
		// Each test runs only if every later field was empty. Example: digest "a", type "", extra
		// "x", url "" gives 3, because the non-empty extra stops the chain and the empty type is
		// still written.
		if("".equals(url_)) {
			__fieldCount--;
			if("".equals(extra_)) {
				__fieldCount--;
				if("".equals(type_)) {
					__fieldCount--;
					if("".equals(digest_)) __fieldCount--;
				}
			}
		}
		// One byte for the field count, present even when the count is zero.
		__v += 1;
		if (__fieldCount != 0) {
			__v += 1;
			__v += PackBuffer.getStringSize(digest_);
			if (__fieldCount != 1) {
				__v += 1;
				__v += PackBuffer.getStringSize(type_);
				if (__fieldCount != 2) {
					__v += 1;
					__v += PackBuffer.getStringSize(extra_);
					if (__fieldCount != 3) {
						__v += 1;
						__v += PackBuffer.getStringSize(url_);
					}
				}
			}
		}
		return __v;
	}

	@Override
	public void packData(PackBuffer __b) {
		// only trailing empty fields are left out
		byte __fieldCount = 4;
		if("".equals(url_)) {
			__fieldCount--;
			if("".equals(extra_)) {
				__fieldCount--;
				if("".equals(type_)) {
					__fieldCount--;
					if("".equals(digest_)) __fieldCount--;
				}
			}
		}
		// A count of 0 means nothing else is written for this object.
		__b.putByte(__fieldCount);
		if (__fieldCount != 0) {
			__b.putByte((byte)3);
			__b.putString(digest_);
			if (__fieldCount != 1) {
				__b.putByte((byte)3);
				__b.putString(type_);
				if (__fieldCount != 2) {
					__b.putByte((byte)3);
					__b.putString(extra_);
					if (__fieldCount != 3) {
						__b.putByte((byte)3);
						__b.putString(url_);
					}
				}
			}
		}
	}

	@Override
	public void unpackData(PackBuffer __b) throws PackException {
		// No minimum is enforced, so any count from 0 up is accepted for this type.
		int __fieldCount = (int) __b.getByte();
		for (int __i = 0; __i < __fieldCount; __i++) {
			switch (__i) {
				case 0:
				if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 3)){
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				}
				digest_ = __b.getString();
				break;
				case 1:
				if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 3)){
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				}
				type_ = __b.getString();
				break;
				case 2:
				if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 3)){
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				}
				extra_ = __b.getString();
				break;
				case 3:
				if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 3)){
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				}
				url_ = __b.getString();
				break;
				// Positions from 4 up are left for the loop below to skip.
				default:
			}
		}
		// Skipping happens only after the switch loop has consumed the first four fields.
		for (int __x1 = 4; __x1 < __fieldCount; __x1++) {
			__b.skipField();
		}
	}
}

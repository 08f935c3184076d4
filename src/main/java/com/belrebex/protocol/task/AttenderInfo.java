/*
 * Serializes a long uid and two strings through PackBuffer, as a count byte followed by a tag byte
 * and a value for each field. size() sums the same bytes that packData() writes. unpackData()
 * demands all three fields in that order, checks each tag before reading its value and skips any
 * fields beyond the third.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AttenderInfo implements Packable {
	protected long uid_;
	protected String mobile_;
	protected String username_;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(3);
		ret.add("uid");
		ret.add("mobile");
		ret.add("username");
		return ret;
	}

	public long getUid() {
		return uid_;
	}

	public void setUid(long uid_) {
		this.uid_ = uid_;
	}

	public String getMobile() {
		return mobile_;
	}

	public void setMobile(String mobile_) {
		this.mobile_ = mobile_;
	}

	public String getUsername() {
		return username_;
	}

	public void setUsername(String username_) {
		this.username_ = username_;
	}

	@Override
	public int size() {
		// The total is the count byte plus, for each field, one tag byte and the value's encoded
		// size.
		int __v = 0;
		__v += 1;
		__v += 1;
		__v += PackBuffer.getLongSize(uid_);
		__v += 1;
		__v += PackBuffer.getStringSize(mobile_);
		__v += 1;
		__v += PackBuffer.getStringSize(username_);
		return __v;
	}

	@Override
	public void packData(PackBuffer __b) {
		__b.putByte((byte)3);
		__b.putByte((byte)2);
		__b.putLong(uid_);
		__b.putByte((byte)3);
		__b.putString(mobile_);
		__b.putByte((byte)3);
		__b.putString(username_);
	}

	@Override
	public void unpackData(PackBuffer __b) throws PackException {
		int __fieldCount = (int) __b.getByte();
		// Fewer than three fields is rejected, since none of them is optional here.
		if (__fieldCount < 3) {
			throw new PackException(3,"PACK_LENGTH_ERROR");
		} 
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		uid_ = __b.getLong();
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		mobile_ = __b.getString();
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		username_ = __b.getString();
		for (int __x1 = 3; __x1 < __fieldCount; __x1++) {
			__b.skipField();
		}
	}
}

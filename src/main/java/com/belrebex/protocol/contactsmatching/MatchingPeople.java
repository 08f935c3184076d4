/*
 * Holds one matched person, a mobile string and a uid string, and writes and reads them as a
 * two-field struct in the PackBuffer format. size() must match exactly what packData writes, and
 * unpackData reads the fields in the same order.
 */
package com.belrebex.protocol.contactsmatching;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class MatchingPeople implements Packable {
	protected String mobile_, uid_;

	public static ArrayList<String> names() {
		ArrayList<String> tempList = new ArrayList<String>(2);
		tempList.add("mobile");
		tempList.add("uid");
		return tempList;
	}

	public String getMobile() {
		return mobile_;
	}

	public void setMobile(String mobile) {
		this.mobile_ = mobile;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String uid) {
		this.uid_ = uid;
	}

	@Override
	public int size() {
		// The 3 counts the field-count byte and the two type bytes 3 written before the strings.
		int packSize = 3;
		packSize += PackBuffer.getStringSize(mobile_);
		packSize += PackBuffer.getStringSize(uid_);
		return packSize;
	}

	@Override
	public void packData(PackBuffer __pak) {
		__pak.putByte((byte) 2);
		__pak.putByte((byte) 3);
		__pak.putString(mobile_);
		__pak.putByte((byte) 3);
		__pak.putString(uid_);
	}

	@Override
	public void unpackData(PackBuffer __pak) throws PackException {
		int i;
		byte tag;
		tag = __pak.getByte();
		// The first byte is the sender's field count. Fewer than 2 cannot hold both strings.
		if (tag < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(__pak.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		mobile_ = __pak.getString();
		if (!PackBuffer.matchType(__pak.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = __pak.getString();
		// Fields past the two known ones are skipped. For example, a count of 4 skips two fields,
		// so a sender with more fields still decodes.
		for (i = 2; i < tag; ++i) {
			__pak.skipField();
		}
	}
}

/*
 * Pairs a user id string with a name string and packs them in the PackBuffer format: a count byte
 * of 2, then each string behind tag 3, read back in the same order.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignUserIdName implements Packable {

	protected String uid_;
	protected String name_;

	public SignUserIdName() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(2);
		fields.add("uid");
		fields.add("name");
		return fields;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String uid) {
		uid_ = uid;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		name_ = name;
	}

	@Override
	public int size() {
		// The fixed 3 covers the count byte and the two tag bytes; each string adds its own size.
		int _len = 3;
		// ~ components size.
		{
			_len += PackBuffer.sizeOfString(uid_);
			_len += PackBuffer.sizeOfString(name_);
		}
		return _len;
	}

	@Override
	public void packData(PackBuffer buf) {
		byte zs = (byte) 2;
		buf.putByte(zs);
		{

			buf.putByte((byte) 3);
			buf.putString(uid_);

			buf.putByte((byte) 3);
			buf.putString(name_);

		}
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte zs = buf.getByte();
		// A count below 2 means a mandatory string is missing, so the read fails before any field
		// changes.
		if (zs < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = buf.getString();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = buf.getString();

		// ~ skip additive fields.
		for (int i = 2; i < zs; ++i) {
			// Fields past the second are skipped so that a longer struct still reads.
			buf.skipField();
		}
	}
}

/*
 * Packs a fixed three-field query (orgId_, src_, appId_) into a PackBuffer as a count byte
 * followed by a type tag and a value per field, and reads it back in the same order. All three
 * fields are always written. unpackData accepts any count of at least three and skips the fields
 * beyond them.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AppQuery
	implements Packable {

	/**
	 * Returns a new list of the wire field names in packing order.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _names_ = new ArrayList<String>(3);

		_names_.add("orgId");
		_names_.add("src");
		_names_.add("appId");

		return _names_;
	}

	protected long orgId_;
	protected int src_;
	protected String appId_;

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long value) {
		orgId_ = value;
	}

	public int getSrc() {
		return src_;
	}

	public void setSrc(int value) {
		src_ = value;
	}

	public String getAppId() {
		return appId_;
	}

	public void setAppId(String value) {
		appId_ = value;
	}

	@Override
	public int size() {
		byte field_number = 3;
		// count byte plus one type tag per field
		int _size_ = 1 + field_number
				+ PackBuffer.longSize(orgId_)
				+ PackBuffer.intSize(src_)
				+ PackBuffer.stringSize(appId_);
		return _size_;
	}

	@Override
	public void packData(PackBuffer buffer) {
		byte field_number = 3;
		buffer.putByte(field_number);

		buffer.putByte((byte) 2);
		buffer.putLong(orgId_);

		buffer.putByte((byte) 2);
		buffer.putInt(src_);

		buffer.putByte((byte) 3);
		buffer.putString(appId_);
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		byte field_number = 3;
		byte real_number = buffer.getByte();
		// A count below three means required fields are absent, so decoding fails with length
		// error code 3.
		if (real_number < 3) {
			throw new PackException(
					3, "PACK_LENGTH_ERROR");
		}

		// Tag checks mirror the tags packData writes; any mismatch throws error code 5 before the
		// value is read.
		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 2))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		orgId_ = buffer.getLong();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 2))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		src_ = buffer.getInt();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		appId_ = buffer.getString();
		// skip fields added by newer protocol versions
		for (int i = field_number; i < real_number; i++) {
			buffer.skipField();
		}
	}

}

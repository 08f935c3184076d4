/*
 * Wire form of a user with two string fields, uid and name, packed as a field-count byte and a tag
 * before each string. unpackData reads them back in the same order and skips any trailing fields
 * the record declares beyond those two.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;

public class SalaryUser implements com.belrebex.component.aace.packer.Packable {
	protected String uid_;
	protected String name_;

	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(new String("uid"));
		list.add(new String("name"));
		return list;
	}

	public SalaryUser() {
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
		// 3 is the count byte plus one tag byte per string.
		return 3 + PackBuffer.sizeOfString(uid_) + PackBuffer.sizeOfString(name_);
	}

	@Override
	public void packData(PackBuffer buffer) {
		buffer.writeByte((byte) (0x2));
		buffer.writeByte((byte) 3);
		buffer.writeString(uid_);

		buffer.writeByte((byte) 3);
		buffer.writeString(name_);

	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {

		byte length = buffer.readByte();
		// Both fields are required; a count above 2 is tolerated and the extra fields are skipped
		// below.
		if (length < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		uid_ = buffer.readString();

		if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		name_ = buffer.readString();

		for (int i = 2; i < length; i++)
			buffer.skipField();

	}
}

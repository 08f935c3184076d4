/*
 * Pairs a uid string with a name string, packed as two tag-3 fields after a count byte of 2.
 * unpackData reads uid then name, rejects a short count or a wrong tag, and skips any trailing
 * fields.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * VisitUserIdName是用户名字和uid的对应表
 */

public class VisitUserIdName implements Packable {
	protected String uid_;
	protected String name_;

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(2);
		fields.add("uid");
		fields.add("name");
		return fields;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String uid_) {
		this.uid_ = uid_;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name_) {
		this.name_ = name_;
	}

	@Override
	public int size() {
		// 3 is one count byte plus one tag byte for each of the two strings.
		int size = 3;
		size += PackBuffer.sizeString(uid_);
		size += PackBuffer.sizeString(name_);
		return size;
	}

	@Override
	public void packData(PackBuffer paramBuffer) {
		paramBuffer.putByte((byte)2);
		paramBuffer.putByte((byte)3);
		paramBuffer.putString(uid_);
		paramBuffer.putByte((byte)3);
		paramBuffer.putString(name_);
	}

	@Override
	public void unpackData(PackBuffer paramBuffer) throws PackException {
		byte b1 = paramBuffer.getByte();
		// A count below 2 throws code 3. A count of 4 makes the final loop skip two fields.
		if (b1 < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = paramBuffer.getString();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = paramBuffer.getString();
		// skip fields added by newer protocol versions
		for (int i = 2; i < b1; i++) {
			paramBuffer.skipField();
		}
	}
}

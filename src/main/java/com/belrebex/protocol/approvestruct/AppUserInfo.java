/*
 * Packs and unpacks a user as two strings, uid then name, each behind tag 3 and led by a count
 * byte that is always 2; size() returns that exact byte length.
 */
package com.belrebex.protocol.approvestruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AppUserInfo implements Packable {
	public static ArrayList<String> names() {
		ArrayList<String> container = new ArrayList<String>(2);
		container.add("uid");
		container.add("name");
		return container;
	}
	
	protected String uid_;
	protected String name_;

	public String getUid() {
		return this.uid_;
	}
	public void setUid(String value) {
		this.uid_ = value;
	}

	public String getName() {
		return this.name_;
	}
	public void setName(String value) {
		this.name_ = value;
	}

	@Override
	public int size() {
		// one byte for the field count
		int length = 1;
		// Each string costs one tag byte plus its encoded size.
		length += 1 + PackBuffer.stringSize(this.uid_);
		length += 1 + PackBuffer.stringSize(this.name_);

		return length;
	}

	@Override
	public void packData(PackBuffer output) {
		byte head = 2;
		output.putByte(head);
		output.putByte((byte) 3);
		output.putString(this.uid_);
		output.putByte((byte) 3);
		output.putString(this.name_);
	}

	@Override
	public void unpackData(PackBuffer input) throws PackException {
		int _protocol_FieldNumber = 2;
		byte bitmap = input.getByte();
		// Both fields are required, so a count below 2 is rejected before any string is read.
		if (bitmap < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
			this.uid_ = input.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
			this.name_ = input.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// A count above 2 has its extra fields passed to skipField so the buffer is left after the
		// whole record.
		for (int i = _protocol_FieldNumber; i < bitmap; ++i) {
			input.skipField();
		}
	}

}

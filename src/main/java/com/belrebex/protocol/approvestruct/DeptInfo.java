/*
 * Packs and unpacks a department as a long id and a string name, always with count 2, tag 2 before
 * the id and tag 3 before the name; size() returns the byte length packData writes.
 */
package com.belrebex.protocol.approvestruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DeptInfo implements Packable {
	public static ArrayList<String> names() {
		ArrayList<String> container = new ArrayList<String>(2);
		container.add("deptId");
		container.add("name");
		return container;
	}
	
	protected long deptId_;
	protected String name_;

	public long getDeptId() {
		return this.deptId_;
	}
	public void setDeptId(long value) {
		this.deptId_ = value;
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
		// One tag byte plus the encoded value for each of the two fields.
		length += 1 + PackBuffer.longSize(this.deptId_);
		length += 1 + PackBuffer.stringSize(this.name_);

		return length;
	}

	@Override
	public void packData(PackBuffer output) {
		byte head = 2;
		output.putByte(head);
		output.putByte((byte) 2);

		output.putLong(this.deptId_);

		output.putByte((byte) 3);
		output.putString(this.name_);
	}

	@Override
	public void unpackData(PackBuffer input) throws PackException {
		int _protocol_FieldNumber = 2;
		byte bitmap = input.getByte();
		// Both fields are required, so a count below 2 is rejected.
		if (bitmap < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 2)) {
			this.deptId_ = input.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
			this.name_ = input.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Fields past the second are passed to skipField so reading continues after this record.
		for (int i = _protocol_FieldNumber; i < bitmap; ++i) {
			input.skipField();
		}
	}

}

/*
 * Pairs a purpose id with its text and packs them as two tagged fields, a long under tag 2 and
 * then a string under tag 3, after a count byte of 2. unpackData enforces the same order and skips
 * any trailing fields.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class VisitPurpose implements Packable {
	protected long purposeId_;
	protected String purpose_;

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(2);
		fields.add("purposeId");
		fields.add("purpose");
		return fields;
	}

	public long getPurposeId() {
		return purposeId_;
	}

	public void setPurposeId(long purposeId_) {
		this.purposeId_ = purposeId_;
	}

	public String getPurpose() {
		return purpose_;
	}

	public void setPurpose(String purpose_) {
		this.purpose_ = purpose_;
	}

	@Override
	public int size() {
		// 3 is one count byte plus one tag byte for each of the two fields.
		int size = 3;
		size += PackBuffer.sizeLong(purposeId_);
		size += PackBuffer.sizeString(purpose_);
		return size;
	}

	@Override
	public void packData(PackBuffer paramBuffer) {
		paramBuffer.putByte((byte)2);
		paramBuffer.putByte((byte)2);
		paramBuffer.putLong(purposeId_);
		paramBuffer.putByte((byte)3);
		paramBuffer.putString(purpose_);
	}

	@Override
	public void unpackData(PackBuffer paramBuffer) throws PackException {
		byte b1 = paramBuffer.getByte();
		// A count below 2 throws code 3. A count of 3 makes the final loop skip one unknown field.
		if (b1 < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		purposeId_ = paramBuffer.getLong();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		purpose_ = paramBuffer.getString();
		// skip fields added by newer protocol versions
		for (int i = 2; i < b1; i++) {
			paramBuffer.skipField();
		}
	}
}

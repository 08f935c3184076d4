/*
 * Serializes one string field through PackBuffer: a count byte of 1, a tag byte, then the string.
 * size() counts those same parts, and unpackData() reads them back.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AttachmentJArr implements Packable {
	protected String jsonArr_;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(1);
		ret.add("jsonArr");
		return ret;
	}

	public String getJsonArr() {
		return jsonArr_;
	}

	public void setJsonArr(String jsonArr_) {
		this.jsonArr_ = jsonArr_;
	}

	@Override
	public int size() {
		int __v = 0;
		__v += 1;
		__v += 1;
		__v += PackBuffer.getStringSize(jsonArr_);
		return __v;
	}

	@Override
	public void packData(PackBuffer __b) {
		__b.putByte((byte)1);
		__b.putByte((byte)3);
		__b.putString(jsonArr_);
	}

	@Override
	public void unpackData(PackBuffer __b) throws PackException {
		int __fieldCount = (int) __b.getByte();
		// The one known field must be present; any extra fields are skipped after it is read.
		if (__fieldCount < 1) {
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		jsonArr_ = __b.getString();
		for (int __x1 = 1; __x1 < __fieldCount; __x1++) {
			__b.skipField();
		}
	}
}

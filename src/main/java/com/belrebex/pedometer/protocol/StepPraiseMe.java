/*
 * Holds two strings and a long, packed as a fixed count of 3 followed by a type byte and value for
 * each field in names() order. size() must match the bytes packData writes. unpackData checks each
 * tag before reading and skips any fields past the third.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class StepPraiseMe implements Packable {
	protected String uid_;
	protected String name_;
	protected long timestamp_;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(3);
		ret.add("uid");
		ret.add("name");
		ret.add("timestamp");
		return ret;
	}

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

	public long getTimestamp() {
		return this.timestamp_;
	}

	public void setTimestamp(long value) {
		this.timestamp_ = value;
	}

	@Override
	public int size() {
		// Example: one count byte, then a tag byte plus value size for each field; the timestamp
		// adds 1 + sizeOfLong(timestamp_).
		int size = 1 + 1 + PackBuffer.sizeOfString(this.uid_);
		size += 1 + PackBuffer.sizeOfString(this.name_);
		size += 1 + PackBuffer.sizeOfLong(this.timestamp_);
		return size;
	}

	@Override
	public void packData(PackBuffer pack_buffer) {
		pack_buffer.putByte((byte) 3);
		pack_buffer.putByte((byte) 3);
		pack_buffer.putString(this.uid_);
		pack_buffer.putByte((byte) 3);
		pack_buffer.putString(this.name_);
		pack_buffer.putByte((byte) 2);
		pack_buffer.putLong(this.timestamp_);
	}

	@Override
	public void unpackData(PackBuffer pack_buffer) throws PackException {
		byte flag = pack_buffer.getByte();
		// Any count below 3 lacks a required field and is rejected before anything is read.
		if (flag < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each getString or getLong is preceded by a matchType check on that field's tag, so a
		// wrong-type field throws rather than being misread.
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.uid_ = pack_buffer.getString();
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.name_ = pack_buffer.getString();
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.timestamp_ = pack_buffer.getLong();
		for (int iter_3 = 3; iter_3 < flag; iter_3++) {
			pack_buffer.skipField();
		}
	}
}

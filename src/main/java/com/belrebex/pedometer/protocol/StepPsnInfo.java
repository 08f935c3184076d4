/*
 * Holds an id string, a boolean, two ints and a long, always packed as five fields: a count byte
 * of 5, then a type byte and value for each in names() order. size() sums the count byte, the five
 * tag bytes and each value's size, matching packData. unpackData reads the fields back with a type
 * check before every value, rejects counts below 5 and skips any further fields.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class StepPsnInfo implements Packable {
	protected String uid_;
	protected boolean isMan_;
	protected int height_;
	protected int weight_;
	protected long target_;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(5);
		ret.add("uid");
		ret.add("is_man");
		ret.add("height");
		ret.add("weight");
		ret.add("target");
		return ret;
	}

	public String getUid() {
		return this.uid_;
	}

	public void setUid(String value) {
		this.uid_ = value;
	}

	public boolean getIsMan() {
		return this.isMan_;
	}

	public void setIsMan(boolean value) {
		this.isMan_ = value;
	}

	public int getHeight() {
		return this.height_;
	}

	public void setHeight(int value) {
		this.height_ = value;
	}

	public int getWeight() {
		return this.weight_;
	}

	public void setWeight(int value) {
		this.weight_ = value;
	}

	public long getTarget() {
		return this.target_;
	}

	public void setTarget(long value) {
		this.target_ = value;
	}

	@Override
	public int size() {
		int size = 1 + 1 + PackBuffer.sizeOfString(this.uid_);
		// The boolean costs one tag byte plus one value byte, the same as the boolean fields in
		// the other messages here.
		size += 1 + 1;
		size += 1 + PackBuffer.sizeOfInt(this.height_);
		size += 1 + PackBuffer.sizeOfInt(this.weight_);
		size += 1 + PackBuffer.sizeOfLong(this.target_);
		return size;
	}

	@Override
	public void packData(PackBuffer pack_buffer) {
		// The count is fixed at 5 since no field is omitted, even when it holds its default.
		pack_buffer.putByte((byte) 5);
		pack_buffer.putByte((byte) 3);
		pack_buffer.putString(this.uid_);
		pack_buffer.putByte((byte) 1);
		pack_buffer.putBoolean(this.isMan_);
		pack_buffer.putByte((byte) 2);
		pack_buffer.putInt(this.height_);
		pack_buffer.putByte((byte) 2);
		pack_buffer.putInt(this.weight_);
		pack_buffer.putByte((byte) 2);
		pack_buffer.putLong(this.target_);
	}

	@Override
	public void unpackData(PackBuffer pack_buffer) throws PackException {
		byte flag = pack_buffer.getByte();
		// Counts under 5 are rejected, so every field must be present; counts above 5 are accepted
		// and the extras skipped at the end.
		if (flag < 5) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.uid_ = pack_buffer.getString();
		// Fields are read strictly in pack order; reordering any put in packData needs the same
		// change here and in size().
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.isMan_ = pack_buffer.getBoolean();
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.height_ = pack_buffer.getInt();
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.weight_ = pack_buffer.getInt();
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.target_ = pack_buffer.getLong();
		for (int iter_3 = 5; iter_3 < flag; iter_3++) {
			pack_buffer.skipField();
		}
	}
}

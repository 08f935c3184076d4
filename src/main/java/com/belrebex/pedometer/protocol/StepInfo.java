/*
 * Carries a step count, a time value and a flag, packed as a field count followed by type-tagged
 * values. packData drops the last field while isIncr_ is false, so the count written is 2 or 3.
 * size() applies the same rule to report the exact byte length, and unpackData accepts any count
 * of at least 2.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class StepInfo implements Packable {
	protected long step_;
	protected long time_;
	protected boolean isIncr_ = false;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(3);
		ret.add("step");
		ret.add("time");
		ret.add("is_incr");
		return ret;
	}

	public long getStep() {
		return this.step_;
	}

	public void setStep(long value) {
		this.step_ = value;
	}

	public long getTime() {
		return this.time_;
	}

	public void setTime(long value) {
		this.time_ = value;
	}

	public boolean getIsIncr() {
		return this.isIncr_;
	}

	public void setIsIncr(boolean value) {
		this.isIncr_ = value;
	}

	@Override
	public int size() {
		// the trailing field is not packed while it keeps its default value
		byte flag = 3;
		// Example: isIncr_ false gives flag 2 and a size of 1 + 1 + sizeOfLong(step_) + 1 +
		// sizeOfLong(time_); true adds two bytes, one for the tag and one for the boolean.
		if (this.isIncr_ == false) {
			flag--;
		}
		int size = 1 + 1 + PackBuffer.sizeOfLong(this.step_);
		size += 1 + PackBuffer.sizeOfLong(this.time_);
		if (flag == 2) {
			return size;
		}
		size += 1 + 1;
		return size;
	}

	@Override
	public void packData(PackBuffer pack_buffer) {
		byte flag = 3;
		if (this.isIncr_ == false) {
			flag--;
		}
		pack_buffer.putByte((byte) flag);
		pack_buffer.putByte((byte) 2);
		pack_buffer.putLong(this.step_);
		pack_buffer.putByte((byte) 2);
		pack_buffer.putLong(this.time_);
		if (flag == 2) {
			return;
		}
		pack_buffer.putByte((byte) 1);
		pack_buffer.putBoolean(this.isIncr_);
	}

	@Override
	public void unpackData(PackBuffer pack_buffer) throws PackException {
		byte flag = pack_buffer.getByte();
		// Both longs are required, so a count below 2 is a length error.
		if (flag < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.step_ = pack_buffer.getLong();
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.time_ = pack_buffer.getLong();
		// With a count of 2, isIncr_ is not read and keeps its prior value, which is false only on
		// a new or untouched object.
		if (flag < 3)
			return;
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.isIncr_ = pack_buffer.getBoolean();
		// Any fields after the third are skipped so longer messages still unpack.
		for (int iter_3 = 3; iter_3 < flag; iter_3++) {
			pack_buffer.skipField();
		}
	}
}

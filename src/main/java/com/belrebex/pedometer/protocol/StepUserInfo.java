/*
 * Holds two long totals, always packed as a count byte of 2 followed by a type byte and value for
 * each. size() counts those bytes exactly as packData writes them. unpackData requires at least
 * two fields, checks each tag before reading, and skips any extras.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class StepUserInfo implements Packable {
	protected long walkDays_;
	protected long totalStep_;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(2);
		ret.add("walk_days");
		ret.add("total_step");
		return ret;
	}

	public long getWalkDays() {
		return this.walkDays_;
	}

	public void setWalkDays(long value) {
		this.walkDays_ = value;
	}

	public long getTotalStep() {
		return this.totalStep_;
	}

	public void setTotalStep(long value) {
		this.totalStep_ = value;
	}

	@Override
	public int size() {
		// Example: one count byte, then one tag byte plus sizeOfLong for each of the two values.
		int size = 1 + 1 + PackBuffer.sizeOfLong(this.walkDays_);
		size += 1 + PackBuffer.sizeOfLong(this.totalStep_);
		return size;
	}

	@Override
	public void packData(PackBuffer pack_buffer) {
		pack_buffer.putByte((byte) 2);
		pack_buffer.putByte((byte) 2);
		pack_buffer.putLong(this.walkDays_);
		pack_buffer.putByte((byte) 2);
		pack_buffer.putLong(this.totalStep_);
	}

	@Override
	public void unpackData(PackBuffer pack_buffer) throws PackException {
		byte flag = pack_buffer.getByte();
		// Both values are required, so any count below 2 fails.
		if (flag < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.walkDays_ = pack_buffer.getLong();
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.totalStep_ = pack_buffer.getLong();
		// Fields after the second are skipped so longer messages still unpack.
		for (int iter_3 = 2; iter_3 < flag; iter_3++) {
			pack_buffer.skipField();
		}
	}
}

/*
 * Holds a list of StepData entries plus five scalar values and converts them to and from the
 * packer's byte format. packData writes a leading field count, then each field as a type byte
 * followed by its value, in the order names() returns. size() must give exactly the number of
 * bytes packData writes, and unpackData reads the fields back in the same order. The last three
 * fields are dropped from the end while they hold their defaults, so the count written ranges from
 * 3 to 6.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class StepDataList implements Packable {
	protected ArrayList<StepData> steps_;
	protected long mySteps_;
	protected int myPosition_;
	//百分比
	protected double percentage_ = 0;
	//点赞次数
	protected int praiseNumber_ = 0;
	//是否为点赞者
	protected boolean isPraise_ = false;

	/**
	 * Field names in the same order packData writes the fields, so position in this list matches
	 * position on the wire.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(6);
		ret.add("steps");
		ret.add("my_steps");
		ret.add("my_position");
		ret.add("percentage");
		ret.add("praise_number");
		ret.add("is_praise");
		return ret;
	}

	public ArrayList<StepData> getSteps() {
		return this.steps_;
	}

	public void setSteps(ArrayList<StepData> value) {
		this.steps_ = value;
	}

	public long getMySteps() {
		return this.mySteps_;
	}

	public void setMySteps(long value) {
		this.mySteps_ = value;
	}

	public int getMyPosition() {
		return this.myPosition_;
	}

	public void setMyPosition(int value) {
		this.myPosition_ = value;
	}

	public double getPercentage() {
		return this.percentage_;
	}

	public void setPercentage(double value) {
		this.percentage_ = value;
	}

	public int getPraiseNumber() {
		return this.praiseNumber_;
	}

	public void setPraiseNumber(int value) {
		this.praiseNumber_ = value;
	}

	public boolean getIsPraise() {
		return this.isPraise_;
	}

	public void setIsPraise(boolean value) {
		this.isPraise_ = value;
	}

	@Override
	public int size() {
		// trailing fields left at their default values are not packed
		byte flag = 6;
		// Only a trailing run of defaults is dropped. For example, isPraise_ false, praiseNumber_
		// 0 and percentage_ 0.5 give flag 4, so percentage_ is still packed. isPraise_ false,
		// praiseNumber_ 3 and percentage_ 0 give flag 5, so the zero percentage_ is packed because
		// a non-default field follows it.
		if (this.isPraise_ == false) {
			flag--;
			if (this.praiseNumber_ == 0) {
				flag--;
				if (this.percentage_ == 0) {
					flag--;
				}
			}
		}
		// One byte for the count plus the two type bytes written before the list, matching the
		// first three putByte calls in packData.
		int size = 1 + 1 + 1;
		// A null list costs one byte, the single zero packData writes in place of the count.
		if (this.steps_ == null) {
			size += 1;
		} else {
			size += PackBuffer.sizeOfInt(this.steps_.size());
			for (int iter_3 = 0; iter_3 < this.steps_.size(); iter_3++) {
				size += this.steps_.get(iter_3).size();
			}
		}
		size += 1 + PackBuffer.sizeOfLong(this.mySteps_);
		size += 1 + PackBuffer.sizeOfInt(this.myPosition_);
		// Each early return mirrors one in packData; the two flag computations must stay identical
		// or the reported size will not match the bytes written.
		if (flag == 3) {
			return size;
		}
		size += 1 + PackBuffer.sizeOfDouble(this.percentage_);
		if (flag == 4) {
			return size;
		}
		size += 1 + PackBuffer.sizeOfInt(this.praiseNumber_);
		if (flag == 5) {
			return size;
		}
		size += 1 + 1;
		return size;
	}

	@Override
	public void packData(PackBuffer pack_buffer) {
		// Same flag rule as size(); change both together.
		byte flag = 6;
		if (this.isPraise_ == false) {
			flag--;
			if (this.praiseNumber_ == 0) {
				flag--;
				if (this.percentage_ == 0) {
					flag--;
				}
			}
		}
		pack_buffer.putByte((byte) flag);
		pack_buffer.putByte((byte) 4);
		pack_buffer.putByte((byte) 6);
		if (this.steps_ == null) {
			pack_buffer.putByte((byte) 0);
		} else {
			pack_buffer.putInt(this.steps_.size());
			for (int iter_4 = 0; iter_4 < this.steps_.size(); iter_4++) {
				// Each element packs itself in list order; size() adds each element's own size()
				// to match.
				steps_.get(iter_4).packData(pack_buffer);
			}
		}
		pack_buffer.putByte((byte) 2);
		pack_buffer.putLong(this.mySteps_);
		pack_buffer.putByte((byte) 2);
		pack_buffer.putInt(this.myPosition_);
		if (flag == 3) {
			return;
		}
		pack_buffer.putByte((byte) 7);
		pack_buffer.putDouble(this.percentage_);
		if (flag == 4) {
			return;
		}
		pack_buffer.putByte((byte) 2);
		pack_buffer.putInt(this.praiseNumber_);
		if (flag == 5) {
			return;
		}
		pack_buffer.putByte((byte) 1);
		pack_buffer.putBoolean(this.isPraise_);
	}

	@Override
	public void unpackData(PackBuffer pack_buffer) throws PackException {
		// flag is the sender's field count; fewer than 3 means one of the always-sent fields is
		// missing.
		byte flag = pack_buffer.getByte();
		if (flag < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int length_2 = pack_buffer.getInt();
		// Negative or oversized counts are rejected before any list is allocated, so a corrupt
		// count cannot request a huge array.
		if (length_2 > 10485760 || length_2 < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A fresh list is made for every count, zero included, so no earlier steps remain.
		if (length_2 >= 0) {
			this.steps_ = new ArrayList<StepData>(length_2);
		}
		for (int iter_5 = 0; iter_5 < length_2; iter_5++) {
			StepData tmp_6 = null;
			if (tmp_6 == null) {
				tmp_6 = new StepData();
			}
			// Elements are unpacked one after another from the same buffer and appended in wire
			// order.
			tmp_6.unpackData(pack_buffer);
			this.steps_.add(tmp_6);
		}
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.mySteps_ = pack_buffer.getLong();
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.myPosition_ = pack_buffer.getInt();
		// When the sender omitted trailing fields, these early returns leave those members at
		// whatever values they already held, which are the declared defaults only on a fresh
		// object.
		if (flag < 4)
			return;
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 7)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.percentage_ = pack_buffer.getDouble();
		if (flag < 5)
			return;
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.praiseNumber_ = pack_buffer.getInt();
		if (flag < 6)
			return;
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.isPraise_ = pack_buffer.getBoolean();
		// Fields beyond the six known here are skipped one by one, so a message carrying more
		// fields still unpacks.
		for (int iter_6 = 6; iter_6 < flag; iter_6++) {
			pack_buffer.skipField();
		}
	}
}

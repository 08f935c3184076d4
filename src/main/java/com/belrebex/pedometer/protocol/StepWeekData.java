/*
 * Serializes and reads back the seven-day step list. size returns the exact byte count that
 * packData writes, so the two must change together. unpackData reads the same layout and rejects a
 * field count below one, a wrong list type, or a list length outside 0 to 10485760.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * The seven-day reply: one DayData (date, step) per day, oldest first. The list is always
 * written; extra fields are skipped on read.
 */
public class StepWeekData implements Packable {
	protected ArrayList<DayData> days_;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(1);
		ret.add("days");
		return ret;
	}

	public ArrayList<DayData> getDays() {
		return this.days_;
	}

	public void setDays(ArrayList<DayData> value) {
		this.days_ = value;
	}

	@Override
	public int size() {
		// The count byte plus the two tag bytes written before the list.
		int size = 1 + 1 + 1;
		if (this.days_ == null) {
			// A null list costs one byte, matching the single zero byte packData writes for it.
			size += 1;
		} else {
			size += PackBuffer.sizeOfInt(this.days_.size());
			for (int iter_1 = 0; iter_1 < this.days_.size(); iter_1++) {
				size += this.days_.get(iter_1).size();
			}
		}
		return size;
	}

	@Override
	public void packData(PackBuffer pack_buffer) {
		pack_buffer.putByte((byte) 1);
		pack_buffer.putByte((byte) 4);
		pack_buffer.putByte((byte) 6);
		if (this.days_ == null) {
			pack_buffer.putByte((byte) 0);
		} else {
			pack_buffer.putInt(this.days_.size());
			for (int iter_2 = 0; iter_2 < this.days_.size(); iter_2++) {
				days_.get(iter_2).packData(pack_buffer);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer pack_buffer) throws PackException {
		byte flag = pack_buffer.getByte();
		if (flag < 1) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int length_3 = pack_buffer.getInt();
		if (length_3 > 10485760 || length_3 < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// The list is replaced, not appended to, so unpacking into a reused object drops its old
		// days.
		this.days_ = new ArrayList<DayData>(length_3);
		for (int iter_4 = 0; iter_4 < length_3; iter_4++) {
			DayData tmp_5 = new DayData();
			tmp_5.unpackData(pack_buffer);
			this.days_.add(tmp_5);
		}
		// Field one is the list, and each further field counted by flag is skipped, so a flag of 3
		// skips two fields.
		for (int iter_6 = 1; iter_6 < flag; iter_6++) {
			pack_buffer.skipField();
		}
	}
}

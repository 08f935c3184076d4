/*
 * Holds paging parameters, a long and two ints with defaults 0, 0 and 200, and packs them as a
 * count followed by tagged values. Every field is optional: trailing fields at their defaults are
 * dropped, so the count runs from 0 to 3 and a message with all defaults is a single byte. size(),
 * packData and unpackData follow the same field order and must stay in step.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class StepPraiseUser implements Packable {
	protected long timestamp_ = 0;
	protected int pageIndex_ = 0;
	protected int pageSize_ = 200;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(3);
		ret.add("timestamp");
		ret.add("page_index");
		ret.add("page_size");
		return ret;
	}

	public long getTimestamp() {
		return this.timestamp_;
	}

	public void setTimestamp(long value) {
		this.timestamp_ = value;
	}

	public int getPageIndex() {
		return this.pageIndex_;
	}

	public void setPageIndex(int value) {
		this.pageIndex_ = value;
	}

	public int getPageSize() {
		return this.pageSize_;
	}

	public void setPageSize(int value) {
		this.pageSize_ = value;
	}

	@Override
	public int size() {
		// trailing fields left at their default values are not packed
		byte flag = 3;
		// Example: timestamp_ 5, pageIndex_ 0 and pageSize_ 200 give flag 1, so only the timestamp
		// is packed. pageIndex_ 2 with pageSize_ 200 gives flag 2, which packs timestamp_ even
		// when it is 0.
		if (this.pageSize_ == 200) {
			flag--;
			if (this.pageIndex_ == 0) {
				flag--;
				if (this.timestamp_ == 0) {
					flag--;
				}
			}
		}
		// An empty message is just the count byte.
		int size = 1;
		if (flag == 0) {
			return size;
		}
		size += 1 + PackBuffer.sizeOfLong(this.timestamp_);
		if (flag == 1) {
			return size;
		}
		size += 1 + PackBuffer.sizeOfInt(this.pageIndex_);
		if (flag == 2) {
			return size;
		}
		size += 1 + PackBuffer.sizeOfInt(this.pageSize_);
		return size;
	}

	@Override
	public void packData(PackBuffer pack_buffer) {
		byte flag = 3;
		if (this.pageSize_ == 200) {
			flag--;
			if (this.pageIndex_ == 0) {
				flag--;
				if (this.timestamp_ == 0) {
					flag--;
				}
			}
		}
		pack_buffer.putByte((byte) flag);
		if (flag == 0) {
			return;
		}
		pack_buffer.putByte((byte) 2);
		pack_buffer.putLong(this.timestamp_);
		if (flag == 1) {
			return;
		}
		pack_buffer.putByte((byte) 2);
		pack_buffer.putInt(this.pageIndex_);
		if (flag == 2) {
			return;
		}
		pack_buffer.putByte((byte) 2);
		pack_buffer.putInt(this.pageSize_);
	}

	@Override
	public void unpackData(PackBuffer pack_buffer) throws PackException {
		byte flag = pack_buffer.getByte();
		// A count of zero, or a negative byte, reads nothing further and leaves all three fields
		// unchanged.
		if (flag < 1) {
			return;
		}
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.timestamp_ = pack_buffer.getLong();
		// Omitted fields keep the object's current values, so only a fresh object ends up with the
		// sender's defaults.
		if (flag < 2) {
			return;
		}
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.pageIndex_ = pack_buffer.getInt();
		if (flag < 3) {
			return;
		}
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.pageSize_ = pack_buffer.getInt();
		// Fields past the third are skipped.
		for (int iter_3 = 3; iter_3 < flag; iter_3++) {
			pack_buffer.skipField();
		}
	}
}

/*
 * Holds two strings and an int, always packed as three fields: a count byte of 3, then each value
 * behind a type byte. size() adds one byte for the count and one per field tag to the
 * library-computed value sizes, matching what packData writes. unpackData reads the fields back in
 * names() order, rejects counts below 3 and skips any extra fields.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class StepPraiseCount implements Packable {
	protected String uid_;
	protected String praiseDate_;
	protected int praiseCount_;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(3);
		ret.add("uid");
		ret.add("praise_date");
		ret.add("praise_count");
		return ret;
	}

	public String getUid() {
		return this.uid_;
	}

	public void setUid(String value) {
		this.uid_ = value;
	}

	public String getPraiseDate() {
		return this.praiseDate_;
	}

	public void setPraiseDate(String value) {
		this.praiseDate_ = value;
	}

	public int getPraiseCount() {
		return this.praiseCount_;
	}

	public void setPraiseCount(int value) {
		this.praiseCount_ = value;
	}

	@Override
	public int size() {
		// One byte for the count, then one per field for its type tag plus the value's own size.
		int size = 1 + 1 + PackBuffer.sizeOfString(this.uid_);
		size += 1 + PackBuffer.sizeOfString(this.praiseDate_);
		size += 1 + PackBuffer.sizeOfInt(this.praiseCount_);
		return size;
	}

	@Override
	public void packData(PackBuffer pack_buffer) {
		// No field is optional here, so the count is the constant 3 even when values are at their
		// defaults.
		pack_buffer.putByte((byte) 3);
		pack_buffer.putByte((byte) 3);
		pack_buffer.putString(this.uid_);
		pack_buffer.putByte((byte) 3);
		pack_buffer.putString(praiseDate_);
		pack_buffer.putByte((byte) 2);
		pack_buffer.putInt(this.praiseCount_);
	}

	@Override
	public void unpackData(PackBuffer pack_buffer) throws PackException {
		byte flag = pack_buffer.getByte();
		if (flag < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each read is guarded by matchType on the field's tag, so a field of the wrong type
		// throws instead of being misread.
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.uid_ = pack_buffer.getString();
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.praiseDate_ = pack_buffer.getString();
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.praiseCount_ = pack_buffer.getInt();
		// Fields beyond the third are skipped so longer messages still unpack.
		for (int iter_3 = 3; iter_3 < flag; iter_3++) {
			pack_buffer.skipField();
		}
	}
}

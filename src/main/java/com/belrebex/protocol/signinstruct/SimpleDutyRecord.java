/*
 * Describes one duty record with an update flag, a duty index, a status, a duty type and a duty
 * time string, and converts it to and from the PackBuffer field format. packData writes a count
 * byte of 5 and then each field behind its type tag. unpackData checks the count and then each tag
 * in that order, and size predicts how many bytes packData writes.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SimpleDutyRecord implements Packable {

	protected boolean isUpdateSign_;
	protected int dutyIndex_;
	protected int status_;
	protected int dutyType_;
	protected String dutyTime_;

	public SimpleDutyRecord() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(5);
		fields.add("isUpdateSign");
		fields.add("dutyIndex");
		fields.add("status");
		fields.add("dutyType");
		fields.add("dutyTime");
		return fields;
	}

	public boolean getIsUpdateSign() {
		return isUpdateSign_;
	}

	public void setIsUpdateSign(boolean isUpdateSign) {
		isUpdateSign_ = isUpdateSign;
	}

	public int getDutyIndex() {
		return dutyIndex_;
	}

	public void setDutyIndex(int dutyIndex) {
		dutyIndex_ = dutyIndex;
	}

	public int getStatus() {
		return status_;
	}

	public void setStatus(int status) {
		status_ = status;
	}

	public int getDutyType() {
		return dutyType_;
	}

	public void setDutyType(int dutyType) {
		dutyType_ = dutyType;
	}

	public String getDutyTime() {
		return dutyTime_;
	}

	public void setDutyTime(String dutyTime) {
		dutyTime_ = dutyTime;
	}

	@Override
	public int size() {
		// The fixed 7 covers the count byte, the five tag bytes and isUpdateSign_, which has no
		// sizeOf call; the other four fields add their own sizes.
		int _len = 7;
		// ~ components size.
		{
			_len += PackBuffer.sizeOfInt(dutyIndex_);
			_len += PackBuffer.sizeOfInt(status_);
			_len += PackBuffer.sizeOfInt(dutyType_);
			_len += PackBuffer.sizeOfString(dutyTime_);

		}
		return _len;
	}

	@Override
	public void packData(PackBuffer buf) {
		byte zs = (byte) 5;
		buf.putByte(zs);
		{

			// The boolean goes first, behind tag 1, and the reader expects it in the same
			// position.
			buf.putByte((byte) 1);
			buf.putBoolean(isUpdateSign_);

			buf.putByte((byte) 2);
			buf.putInt(dutyIndex_);

			buf.putByte((byte) 2);
			buf.putInt(status_);

			buf.putByte((byte) 2);
			buf.putInt(dutyType_);

			buf.putByte((byte) 3);
			buf.putString(dutyTime_);

		}
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte zs = buf.getByte();
		// With fewer than five fields some mandatory value would be missing, so the read fails at
		// once.
		if (zs < 5) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isUpdateSign_ = buf.getBoolean();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyIndex_ = buf.getInt();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		status_ = buf.getInt();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyType_ = buf.getInt();
		// A mismatched tag here stops the read after the first four fields have already been
		// overwritten.
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyTime_ = buf.getString();

		// ~ skip additive fields.
		for (int i = 5; i < zs; ++i) {
			// A count of 7 from a longer struct skips the two extra fields.
			buf.skipField();
		}
	}
}

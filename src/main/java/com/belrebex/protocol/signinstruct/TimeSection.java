/*
 * Holds a begin time and an end time as strings and packs them in the PackBuffer format: a count
 * byte of 2, then each string behind tag 3, with unpackData checking the count and both tags in
 * that order.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class TimeSection implements Packable {

	protected String beginTime_;
	protected String endTime_;

	public TimeSection() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(2);
		fields.add("beginTime");
		fields.add("endTime");
		return fields;
	}

	public String getBeginTime() {
		return beginTime_;
	}

	public void setBeginTime(String beginTime) {
		beginTime_ = beginTime;
	}

	public String getEndTime() {
		return endTime_;
	}

	public void setEndTime(String endTime) {
		endTime_ = endTime;
	}

	@Override
	public int size() {
		// The fixed 3 covers the count byte and the two tag bytes written with putByte.
		int _len = 3;
		// ~ components size.
		{
			_len += PackBuffer.sizeOfString(beginTime_);
			_len += PackBuffer.sizeOfString(endTime_);
		}
		return _len;
	}

	@Override
	public void packData(PackBuffer buf) {
		byte zs = (byte) 2;
		buf.putByte(zs);
		{

			buf.putByte((byte) 3);
			buf.putString(beginTime_);

			buf.putByte((byte) 3);
			buf.putString(endTime_);

		}
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte zs = buf.getByte();
		if (zs < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		beginTime_ = buf.getString();
		// If this tag doesn't match, beginTime_ has already been replaced by the time the
		// exception is thrown.
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		endTime_ = buf.getString();

		// ~ skip additive fields.
		for (int i = 2; i < zs; ++i) {
			// Fields past the second are skipped; a count of 3 skips one.
			buf.skipField();
		}
	}
}

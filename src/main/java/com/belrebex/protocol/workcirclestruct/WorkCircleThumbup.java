/*
 * Holds one thumb-up entry (a time, a uid and a name) and converts it to and from a PackBuffer;
 * WorkCircleInfo packs and unpacks its thumbups list through these methods. Unlike the message
 * record, every field is always written, so the count is fixed at 3.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class WorkCircleThumbup implements Packable {

	/**
	 * No constructor sets uid_ or name_, so they start null until set or unpacked.
	 */
	protected long time_;
	protected String uid_;
	protected String name_;

	public static ArrayList<String> names() {
		ArrayList<String> retlist = new ArrayList<String>(3);
		retlist.add("time");
		retlist.add("uid");
		retlist.add("name");
		return retlist;
	}

	public long getTime() {
		return this.time_;
	}

	public void setTime(long value) {
		this.time_ = value;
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

	@Override
	public int size() {
		// The base 4 is the count byte plus one tag byte before each of the three fields.
		int totalsize = 4;
		totalsize += PackBuffer.longSize(time_);
		totalsize += PackBuffer.stringSize(uid_);
		totalsize += PackBuffer.stringSize(name_);
		return totalsize;
	}

	@Override
	public void packData(PackBuffer packbuf) {
		// Always 3, since no field is optional.
		byte flds = 3;
		packbuf.putByte(flds);
		packbuf.putByte((byte) 2);
		packbuf.putLong(time_);
		packbuf.putByte((byte) 3);
		packbuf.putString(uid_);
		packbuf.putByte((byte) 3);
		packbuf.putString(name_);
	}

	@Override
	public void unpackData(PackBuffer packbuf) throws PackException {
		byte flds = packbuf.getByte();
		// Fewer than three fields is rejected; any extra fields are skipped after the three known
		// ones.
		if (flds < 3)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		time_ = packbuf.getLong();
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		uid_ = packbuf.getString();
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		name_ = packbuf.getString();
		// skip any further fields this version does not know
		for (int i = 3; i < flds; i++)
			packbuf.skipField();
	}
}

/*
 * Holds a uid string and two longs, step and time, and converts them to and from a PackBuffer.
 * packData writes a field count and then each field as a tag byte followed by its value.
 * unpackData reads them back in that fixed order, and size() gives the bytes packData writes.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OldStep implements Packable
{
	/**
	 * The list order is the wire order, so index 0 names the first value packData writes.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> __fields = new ArrayList<String>(3);
		__fields.add("uid");
		__fields.add("step");
		__fields.add("time");
		return __fields;
	}

	protected String uid_;
	public String getUid()
	{
		return uid_;
	}
	public void setUid( String uid )
	{
		uid_ = uid;
	}

	protected long step_;
	public long getStep()
	{
		return step_;
	}
	public void setStep( long step )
	{
		step_ = step;
	}

	protected long time_;
	public long getTime()
	{
		return time_;
	}
	public void setTime( long time )
	{
		time_ = time;
	}

	public int size()
	{
		// The 4 counts the field-count byte plus the three tag bytes, one written before each
		// value.
		return
			4
			+ PackBuffer.stringSize(uid_)
			+ PackBuffer.longSize(step_)
			+ PackBuffer.longSize(time_)
		;
	}

	public void packData(PackBuffer __buffer)
	{
		byte __fields = 3;

		__buffer.putByte(__fields);

		__buffer.putByte((byte)3);
		__buffer.putString(uid_);
		__buffer.putByte((byte)2);
		__buffer.putLong(step_);
		__buffer.putByte((byte)2);
		__buffer.putLong(time_);
	}

	public void unpackData(PackBuffer __buffer) throws PackException
	{
		byte __fields = __buffer.getByte();
		// With fewer than three fields the object cannot be filled, so this throws before any
		// field is read.
		if (__fields < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)3)){
			this.uid_ = __buffer.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
			this.step_ = __buffer.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
			this.time_ = __buffer.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}


		// Fields past the third, from a sender with a longer field list, are skipped so the buffer
		// ends after this whole object.
		for(int i = 3; i < __fields; ++i) {
			__buffer.skipField();
		}
	}
}

/*
 * Holds a uid, a long step, an int api_ver and a long time, and packs them to or unpacks them from
 * a PackBuffer as four tag-value pairs after a count byte. Unlike OldStep, api_ver sits third,
 * ahead of time, so the two layouts differ from the third field on.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Step implements Packable
{
	public static ArrayList<String> names(){
		ArrayList<String> __fields = new ArrayList<String>(4);
		__fields.add("uid");
		__fields.add("step");
		__fields.add("api_ver");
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

	protected int apiVer_;
	public int getApiVer()
	{
		return apiVer_;
	}
	public void setApiVer( int apiVer )
	{
		apiVer_ = apiVer;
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
		// 5 is the count byte plus four tag bytes, one per field.
		return
			5
			+ PackBuffer.stringSize(uid_)
			+ PackBuffer.longSize(step_)
			+ PackBuffer.intSize(apiVer_)
			+ PackBuffer.longSize(time_)
		;
	}

	public void packData(PackBuffer __buffer)
	{
		byte __fields = 4;

		__buffer.putByte(__fields);

		__buffer.putByte((byte)3);
		__buffer.putString(uid_);
		__buffer.putByte((byte)2);
		__buffer.putLong(step_);
		__buffer.putByte((byte)2);
		// api_ver uses the same tag 2 as the longs around it but is written with putInt and read
		// back with getInt.
		__buffer.putInt(apiVer_);
		__buffer.putByte((byte)2);
		__buffer.putLong(time_);
	}

	public void unpackData(PackBuffer __buffer) throws PackException
	{
		byte __fields = __buffer.getByte();
		// At least four fields are required; fewer throws before anything is read.
		if (__fields < 4) {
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
			this.apiVer_ = __buffer.getInt();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
			this.time_ = __buffer.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}


		// Trailing fields beyond the fourth are skipped so the buffer is left past the whole
		// object.
		for(int i = 4; i < __fields; ++i) {
			__buffer.skipField();
		}
	}
}

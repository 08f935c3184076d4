/*
 * Packs a begin time and an optional end time into a PackBuffer, writing end time only when it is
 * nonzero, and reads either form back.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class StepDailyDataParam implements Packable
{
	public static ArrayList<String> names(){
		ArrayList<String> __fields = new ArrayList<String>(2);
		__fields.add("begin_time");
		__fields.add("end_time");
		return __fields;
	}

	protected long beginTime_;
	public long getBeginTime()
	{
		return beginTime_;
	}
	public void setBeginTime( long beginTime )
	{
		beginTime_ = beginTime;
	}

	protected long endTime_ = 0;
	public long getEndTime()
	{
		return endTime_;
	}
	public void setEndTime( long endTime )
	{
		endTime_ = endTime;
	}

	public int size()
	{
		// end_time is optional and left out while it is 0
		return
			2
			+ PackBuffer.longSize(beginTime_)
			+ (endTime_ == 0 ? 0 :
			1
			+ PackBuffer.longSize(endTime_))

		;
	}

	public void packData(PackBuffer __buffer)
	{
		// The count is 1 for begin_time alone and 2 when end_time is sent: endTime_ = 0 writes
		// count 1 and one pair, endTime_ = 500 writes count 2 and two pairs.
		byte __fields = 1;

		if (endTime_ != 0)
			++__fields;

		__buffer.putByte(__fields);

		__buffer.putByte((byte)2);
		__buffer.putLong(beginTime_);
		if (endTime_ != 0) {
		__buffer.putByte((byte)2);
		__buffer.putLong(endTime_);
		}
	}

	public void unpackData(PackBuffer __buffer) throws PackException
	{
		byte __fields = __buffer.getByte();
		if (__fields < 1) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
			this.beginTime_ = __buffer.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		// With a count of 1 no end time is read, so endTime_ keeps the value the object already
		// had, 0 on a new instance.
		if (__fields>=2) {


			if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
				this.endTime_ = __buffer.getLong();
			} else {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
		}


		// Starts at 2 because two fields are known; with count 1 or 2 the loop does nothing.
		for(int i = 2; i < __fields; ++i) {
			__buffer.skipField();
		}
	}
}

/*
 * Carries a message string and a success flag, packed into a PackBuffer as a field count followed
 * by two tag-value pairs and read back in the same order.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Result implements Packable
{
	public static ArrayList<String> names(){
		ArrayList<String> __fields = new ArrayList<String>(2);
		__fields.add("message");
		__fields.add("success");
		return __fields;
	}

	protected String message_;
	public String getMessage()
	{
		return message_;
	}
	public void setMessage( String message )
	{
		message_ = message;
	}

	protected boolean success_;
	public boolean getSuccess()
	{
		return success_;
	}
	public void setSuccess( boolean success )
	{
		success_ = success;
	}

	public int size()
	{
		// The 4 covers the count byte, the two tag bytes and the boolean, which this sum counts as
		// one byte; only the message varies in size.
		return
			4
			+ PackBuffer.stringSize(message_)
		;
	}

	public void packData(PackBuffer __buffer)
	{
		byte __fields = 2;

		__buffer.putByte(__fields);

		__buffer.putByte((byte)3);
		__buffer.putString(message_);
		__buffer.putByte((byte)1);
		__buffer.putBoolean(success_);
	}

	public void unpackData(PackBuffer __buffer) throws PackException
	{
		byte __fields = __buffer.getByte();
		if (__fields < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)3)){
			this.message_ = __buffer.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)1)){
			this.success_ = __buffer.getBoolean();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}


		// Any fields beyond the two known ones are skipped, so a longer payload still leaves the
		// buffer positioned after it.
		for(int i = 2; i < __fields; ++i) {
			__buffer.skipField();
		}
	}
}

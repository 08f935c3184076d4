/*
 * Holds a uid, a string n, a long s, an int praise number and a boolean is_praise, and packs them
 * into a PackBuffer with the last two fields dropped when they hold defaults. size(), packData and
 * unpackData share one rule: the count is 5 when isPraise_ is true, 4 when it is false but
 * praiseNumber_ is nonzero, and 3 when both are at their defaults.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class StepData implements Packable
{
	public static ArrayList<String> names(){
		ArrayList<String> __fields = new ArrayList<String>(5);
		__fields.add("uid");
		__fields.add("n");
		__fields.add("s");
		__fields.add("praise_number");
		__fields.add("is_praise");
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

	protected String n_;
	public String getN()
	{
		return n_;
	}
	public void setN( String n )
	{
		n_ = n;
	}

	protected long s_;
	public long getS()
	{
		return s_;
	}
	public void setS( long s )
	{
		s_ = s;
	}

	protected int praiseNumber_ = 0;
	public int getPraiseNumber()
	{
		return praiseNumber_;
	}
	public void setPraiseNumber( int praiseNumber )
	{
		praiseNumber_ = praiseNumber;
	}

	protected boolean isPraise_ = false;
	public boolean getIsPraise()
	{
		return isPraise_;
	}
	public void setIsPraise( boolean isPraise )
	{
		isPraise_ = isPraise;
	}

	public int size()
	{
		// The count is derived here exactly as in packData; both copies must change together or
		// size() will disagree with the bytes written.
		byte __fields = 5;

		if (isPraise_ == false){
			__fields = 4;
			if (praiseNumber_ == 0)
				--__fields;
		}

		// 4 is the count byte plus the tag bytes of the three fields that are always sent.
		int k = 0;
        k +=
			4
			+ PackBuffer.stringSize(uid_)
			+ PackBuffer.stringSize(n_)
			+ PackBuffer.longSize(s_)
		;
        
		// For example, isPraise_ false and praiseNumber_ 7 give a count of 4, so only the praise
		// number pair is added.
		if (__fields != 3) {
            k +=
			1
			+ PackBuffer.intSize(praiseNumber_)
			
			;
		}

		// type byte plus boolean value
		if (__fields != 3 && __fields != 4) {
            k += 2;
		}

		return k;
	}

	public void packData(PackBuffer __buffer)
	{
		byte __fields = 5;

		// isPraise_ true forces count 5, so the praise number is written even when it is 0.
		if (isPraise_ == false){
			__fields = 4;
			if (praiseNumber_ == 0)
				--__fields;
		}
		__buffer.putByte(__fields);
		__buffer.putByte((byte)3);
		__buffer.putString(uid_);
		__buffer.putByte((byte)3);
		__buffer.putString(n_);
		__buffer.putByte((byte)2);
		__buffer.putLong(s_);

		if (__fields != 3) {
			__buffer.putByte((byte)2);
			__buffer.putInt(praiseNumber_);

		}
		if (__fields != 4 && __fields != 3) {
			__buffer.putByte((byte)1);
			__buffer.putBoolean(isPraise_);

		}
	}

	public void unpackData(PackBuffer __buffer) throws PackException
	{
		byte __fields = __buffer.getByte();
		if (__fields < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)3)){
			this.uid_ = __buffer.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)3)){
			this.n_ = __buffer.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
			this.s_ = __buffer.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Fields 4 and 5 are read only when the count reaches them; otherwise praiseNumber_ and
		// isPraise_ keep their current values, 0 and false on a new instance.
		if (__fields>=4) {


			if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)2)){
				this.praiseNumber_ = __buffer.getInt();
			} else {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
		}
		if (__fields>=5) {


			if (PackBuffer.typeMatches(__buffer.getFieldType().baseType, (byte)1)){
				this.isPraise_ = __buffer.getBoolean();
			} else {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
		}


		for(int i = 5; i < __fields; ++i) {
			__buffer.skipField();
		}
	}
}

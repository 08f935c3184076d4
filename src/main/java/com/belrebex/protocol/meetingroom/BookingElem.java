/*
 * Serializes a booking entry of seven fields to and from a PackBuffer as a count byte followed by
 * a type tag and value for each field. Every field is always written, so the count byte is fixed
 * at 7 and size() is a single sum. unpackData() reads the fields back in the written order,
 * checking each tag first. BookingApproval packs and unpacks its lists of these entries through
 * the same methods.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class BookingElem
		implements Packable
{
	protected 	long bid_;

	public long getBid(){
		return bid_;
	}
	public void setBid(long pVal) {
		bid_ = pVal;
	}		
	protected 	String uid_;

	public String getUid(){
		return uid_;
	}
	public void setUid(String pVal) {
		uid_ = pVal;
	}		
	protected 	String userName_;

	public String getUserName(){
		return userName_;
	}
	public void setUserName(String pVal) {
		userName_ = pVal;
	}		
	protected 	long beginTime_;

	public long getBeginTime(){
		return beginTime_;
	}
	public void setBeginTime(long pVal) {
		beginTime_ = pVal;
	}		
	protected 	long endTime_;

	public long getEndTime(){
		return endTime_;
	}
	public void setEndTime(long pVal) {
		endTime_ = pVal;
	}		
	protected 	String purpose_;

	public String getPurpose(){
		return purpose_;
	}
	public void setPurpose(String pVal) {
		purpose_ = pVal;
	}		
	protected 	String approveId_;

	public String getApproveId(){
		return approveId_;
	}
	public void setApproveId(String pVal) {
		approveId_ = pVal;
	}		

	/**
	 * The order here matches the order of the fields on the wire.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>(7);
		list.add("bid");
		list.add("uid");
		list.add("userName");
		list.add("beginTime");
		list.add("endTime");
		list.add("purpose");
		list.add("approveId");
		return list;
	}
	
	public int size()
	{
		// 8 is the count byte plus one tag byte for each of the seven fields; the rest is each
		// value's encoded length.
		int _size = 8+PackBuffer.longSize(bid_)+PackBuffer.stringSize(uid_)+PackBuffer.stringSize(userName_)+PackBuffer.longSize(beginTime_)+PackBuffer.longSize(endTime_)+PackBuffer.stringSize(purpose_)+PackBuffer.stringSize(approveId_);
		
		return _size;		
	}

	public void packData(PackBuffer _buf)
	{
		// Tag 2 goes before each long and tag 3 before each string; unpackData() expects the same
		// tags in the same places.
		byte _fc = 7;
		_buf.putByte(_fc);
		_buf.putByte((byte)2);
		_buf.putLong(bid_);
		_buf.putByte((byte)3);
		_buf.putString(uid_);
		_buf.putByte((byte)3);
		_buf.putString(userName_);
		_buf.putByte((byte)2);
		_buf.putLong(beginTime_);
		_buf.putByte((byte)2);
		_buf.putLong(endTime_);
		_buf.putByte((byte)3);
		_buf.putString(purpose_);
		_buf.putByte((byte)3);
		_buf.putString(approveId_);
		
	}

	public void	unpackData(PackBuffer _buf)
		throws	PackException
	{
		byte _fc = _buf.getByte();
		// Fewer than seven fields is a length error, since no field is optional.
		if(_fc<7){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		boolean _fb;
		// A tag that does not match throws PackException with code 5, and fields read earlier stay
		// overwritten.
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)2);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		bid_ = _buf.getLong();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)3);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		uid_ = _buf.getString();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)3);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		userName_ = _buf.getString();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)2);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		beginTime_ = _buf.getLong();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)2);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		endTime_ = _buf.getLong();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)3);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		purpose_ = _buf.getString();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)3);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		// The loop after this read skips any fields beyond the seventh, so a longer record still
		// unpacks.
		approveId_ = _buf.getString();

		// skip any fields beyond the known ones
		for(byte _i = 7; _i<_fc; _i++)
			_buf.skipField();

	}
}

/*
 * Serializes an approval entry of ten fields (ids, names, a time range, purpose, approval id and
 * status) to and from a PackBuffer as a count byte and tagged values. Only the last field,
 * approveStatus_, is optional, and it is left off while it holds -1. size() mirrors packData()
 * field for field, so callers can size the buffer first. unpackData() reads the fields in the same
 * order, throws PackException on a short count or a tag mismatch, and skips unknown trailing
 * fields.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ApproveElem
		implements Packable
{
	protected 	long bid_;

	public long getBid(){
		return bid_;
	}
	public void setBid(long pVal) {
		bid_ = pVal;
	}		
	protected 	int rid_;

	public int getRid(){
		return rid_;
	}
	public void setRid(int pVal) {
		rid_ = pVal;
	}		
	protected 	String roomName_;

	public String getRoomName(){
		return roomName_;
	}
	public void setRoomName(String pVal) {
		roomName_ = pVal;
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
	 * -1 marks "not set": a new object carries it, and packData() omits the field for it, so a
	 * receiver that gets nine fields keeps its own value.
	 */
	protected 	int approveStatus_ =-1;

	public int getApproveStatus(){
		return approveStatus_;
	}
	public void setApproveStatus(int pVal) {
		approveStatus_ = pVal;
	}		

	/**
	 * The order matches the order in which packData() writes and unpackData() reads the fields.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>(10);
		list.add("bid");
		list.add("rid");
		list.add("roomName");
		list.add("uid");
		list.add("userName");
		list.add("beginTime");
		list.add("endTime");
		list.add("purpose");
		list.add("approveId");
		list.add("approveStatus");
		return list;
	}
	
	public int size()
	{
		// approveStatus_ is omitted while it holds its default
		byte _fc = 10;
		if(approveStatus_ == -1){
			_fc = 9;
		}
		// 10 is the count byte plus one tag byte for each of the nine fixed fields; the status
		// adds its tag byte and value only when _fc is 10.
		int _size = 10+PackBuffer.longSize(bid_)+PackBuffer.intSize(rid_)+PackBuffer.stringSize(roomName_)+PackBuffer.stringSize(uid_)+PackBuffer.stringSize(userName_)+PackBuffer.longSize(beginTime_)+PackBuffer.longSize(endTime_)+PackBuffer.stringSize(purpose_)+PackBuffer.stringSize(approveId_);
		switch(_fc){
			case 9: break;
			default: 
				_size += 1+PackBuffer.intSize(approveStatus_);
		}
		
		return _size;		
	}

	public void packData(PackBuffer _buf)
	{
		byte _fc = 10;
		// Must test the same condition as size(), or the reported size and the bytes written would
		// differ.
		if(approveStatus_ == -1){
			_fc = 9;
		}
		_buf.putByte(_fc);
		// Tag 2 precedes every long and int here and tag 3 every string; unpackData() checks the
		// same tags in the same places.
		_buf.putByte((byte)2);
		_buf.putLong(bid_);
		_buf.putByte((byte)2);
		_buf.putInt(rid_);
		_buf.putByte((byte)3);
		_buf.putString(roomName_);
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
		
		switch(_fc){
			case 9: break;
			default: 
				_buf.putByte((byte)2);
				_buf.putInt(approveStatus_);
		}
		
	}

	public void	unpackData(PackBuffer _buf)
		throws	PackException
	{
		byte _fc = _buf.getByte();
		// Nine fields are required, since only approveStatus_ may be absent.
		if(_fc<9){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		boolean _fb;
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)2);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		// If a later tag check fails, fields already read keep their new values.
		bid_ = _buf.getLong();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)2);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		rid_ = _buf.getInt();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)3);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		roomName_ = _buf.getString();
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
		approveId_ = _buf.getString();
		// With exactly nine fields, approveStatus_ keeps whatever it held before the call, e.g. -1
		// on a fresh object.
		if(_fc >= 10){
			_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)2);
			if(!_fb)
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			approveStatus_ = _buf.getInt();
		}

		// skip any fields beyond the known ones
		for(byte _i = 10; _i<_fc; _i++)
			_buf.skipField();

	}
}

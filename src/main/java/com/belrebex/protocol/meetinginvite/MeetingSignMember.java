/*
 * Serializes a member record of two strings, a long and a nested LocationInfo to and from a
 * PackBuffer, as a field count followed by tagged fields. size() and packData() drop trailing
 * fields by the same rule, so size() predicts exactly the bytes packData() writes. unpackData()
 * reads the count back, fills only the fields it announces, and skips any extras.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class MeetingSignMember
		implements Packable
{
	protected 	String uid_;

	public String getUid(){
		return uid_;
	}
	public void setUid(String pVal) {
		uid_ = pVal;
	}		
	protected 	String name_;

	public String getName(){
		return name_;
	}
	public void setName(String pVal) {
		name_ = pVal;
	}		
	protected 	long signTime_ =0;

	public long getSignTime(){
		return signTime_;
	}
	public void setSignTime(long pVal) {
		signTime_ = pVal;
	}		
	/**
	 * Starts non-null, so a fresh object packs all four fields; setting it to null lets the
	 * trailing fields be dropped.
	 */
	protected 	LocationInfo lInfo_ = new LocationInfo();

	public LocationInfo getLInfo(){
		return lInfo_;
	}
	public void setLInfo(LocationInfo pVal) {
		lInfo_ = pVal;
	}		

	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>(4);
		list.add("uid");
		list.add("name");
		list.add("signTime");
		list.add("lInfo");
		return list;
	}
	
	public int size()
	{
		// number of fields written; trailing fields left at their defaults are omitted
		byte _fc = 4;
		// signTime_ may be dropped only when lInfo_ is null too, because fields are cut only from
		// the end; with lInfo_ set, a zero signTime_ is still written.
		if(lInfo_ == null){
			_fc = 3;
			if(signTime_ ==0){
				_fc--;
			}
		}
		// 3 covers the count byte and the tag bytes of uid and name, and each optional field adds
		// one more tag byte; e.g. lInfo_ null and signTime_ 5 give _fc 3 and add 1+longSize(5).
		int _size = 3+PackBuffer.stringSize(uid_)+PackBuffer.stringSize(name_);
		switch(_fc){
			case 2: break;
			case 3: 
				_size += 1+PackBuffer.longSize(signTime_);
				break;
			default: 
				_size += 1+PackBuffer.longSize(signTime_);
				_size += 1+lInfo_.size();
		}
		
		return _size;		
	}

	public void packData(PackBuffer _buf)
	{
		byte _fc = 4;
		if(lInfo_ == null){
			_fc = 3;
			if(signTime_ ==0){
				_fc--;
			}
		}
		_buf.putByte(_fc);
		_buf.putByte((byte)3);
		_buf.putString(uid_);
		_buf.putByte((byte)3);
		_buf.putString(name_);
		
		switch(_fc){
			case 2: break;
			case 3: 
				_buf.putByte((byte)2);
				_buf.putLong(signTime_);
				break;
			default: 
				_buf.putByte((byte)2);
				_buf.putLong(signTime_);
				_buf.putByte((byte)6);
				lInfo_.packData(_buf);
		}
		
	}

	public void	unpackData(PackBuffer _buf)
		throws	PackException
	{
		byte _fc = _buf.getByte();
		// Fewer than two fields would leave uid or name unread, so the record is rejected.
		if(_fc<2){
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		boolean _fb;
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)3);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		uid_ = _buf.getString();
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)3);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		name_ = _buf.getString();
		// Fields the count does not announce keep their current values rather than being reset to
		// defaults.
		if(_fc >= 3){
			_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)2);
			if(!_fb)
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			signTime_ = _buf.getLong();
			if(_fc >= 4){
				_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)6);
				if(!_fb)
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// Replaces a null lInfo_ so the nested struct has an object to unpack into.
				if(lInfo_==null) lInfo_ = new LocationInfo();
				lInfo_.unpackData(_buf);
			}
		}

		// skip any fields beyond the known ones
		for(byte _i = 4; _i<_fc; _i++)
			_buf.skipField();

	}
}

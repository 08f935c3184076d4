/*
 * Serializes three strings to and from a PackBuffer. Unlike the records with optional fields, it
 * always writes all three, so the count byte is fixed at 3. On reading it demands at least three
 * fields, checks each string tag before reading the value, and skips any fields past the third.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignMemberInfo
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
	protected 	String type_;

	public String getType(){
		return type_;
	}
	public void setType(String pVal) {
		type_ = pVal;
	}		

	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>(3);
		list.add("uid");
		list.add("name");
		list.add("type");
		return list;
	}
	
	public int size()
	{
		// 3 is the count byte plus the uid and name tag bytes; the next line adds type's tag byte
		// and encoded length.
		int _size = 3+PackBuffer.stringSize(uid_)+PackBuffer.stringSize(name_);
		
			_size += 1+PackBuffer.stringSize(type_);
		
		return _size;		
	}

	public void packData(PackBuffer _buf)
	{
		byte _fc = 3;
		_buf.putByte(_fc);
		_buf.putByte((byte)3);
		_buf.putString(uid_);
		_buf.putByte((byte)3);
		_buf.putString(name_);
		
			_buf.putByte((byte)3);
			_buf.putString(type_);
		
	}

	public void	unpackData(PackBuffer _buf)
		throws	PackException
	{
		byte _fc = _buf.getByte();
		// A count below 3 would leave a string unread, so it is rejected with a length error.
		if(_fc<3){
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
		_fb = PackBuffer.matchType(_buf.readFieldType().baseType, (byte)3);
		if(!_fb)
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		type_ = _buf.getString();

		// skip any fields beyond the known ones
		for(byte _i = 3; _i<_fc; _i++)
			_buf.skipField();

	}
}

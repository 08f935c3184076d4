/*
 * Serializes an admin record of two strings, a long and a string into a PackBuffer and reads it
 * back, with no optional fields. names() gives the field names in the order packData writes them.
 * size() must add up to exactly the bytes packData emits. unpackData reads the same sequence,
 * checking each field's tag byte before reading its value.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SalaryAdmin implements Packable
{
	public static ArrayList<String> names()
    {
        ArrayList<String> list = new ArrayList<String>(4);
        list.add("uid");
        list.add("name");
        list.add("depId");
        list.add("depName");
        return list;
    }
	
	public String getUid()
	{
		return this.uid_;
	}
	
	public void setUid(final String v)
	{
		this.uid_ = v;
	}
	
	public String getName()
	{
		return this.name_;
	}
	
	public void setName(final String v)
	{
		this.name_ = v;
	}
	
	public long getDepId()
	{
		return this.depId_;
	}
	
	public void setDepId(final long v)
	{
		this.depId_ = v;
	}
	
	public String getDepName()
	{
		return this.depName_;
	}
	
	public void setDepName(final String v)
	{
		this.depName_ = v;
	}
	
	protected String uid_;
	protected String name_;
	protected long depId_;
	protected String depName_;
	
	/**
	 * Each field costs one tag byte plus its encoded value, on top of the leading count byte,
	 * matching the writes in packData one for one.
	 */
	public int size()
	{
		// one byte for the field count
		int __size__ = 1;
		__size__ += 1 + PackBuffer.sizeOfString(uid_); 
		__size__ += 1 + PackBuffer.sizeOfString(name_); 
		__size__ += 1 + PackBuffer.sizeOfLong(depId_); 
		__size__ += 1 + PackBuffer.sizeOfString(depName_); 
		return __size__;
	}
	
	public void packData(final PackBuffer out)
	{
		// The count is fixed at 4 because every field is always written.
		out.writeByte((byte)4);
		out.writeByte((byte) 3);
		out.writeString(uid_);
		out.writeByte((byte) 3);
		out.writeString(name_);
		out.writeByte((byte) 2);
		out.writeLong(depId_);
		out.writeByte((byte) 3);
		out.writeString(depName_);
	}
	
	public void unpackData(final PackBuffer in) throws PackException
	{
		byte __header__;
		int __fields__ = in.readByte();
		// A record with fewer than four fields cannot fill this object, so it is rejected before
		// any field is read.
		if (__fields__ < 4)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		int __i__ = 0;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = in.readString();
		__i__++;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = in.readString();
		__i__++;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		depId_ = in.readLong();
		__i__++;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		depName_ = in.readString();
		__i__++;
		// Fields beyond the fourth, sent by a writer with a longer layout, are skipped so the
		// buffer is left just after this record.
		for (; __i__ < __fields__; __i__++) in.skip();
	}
}

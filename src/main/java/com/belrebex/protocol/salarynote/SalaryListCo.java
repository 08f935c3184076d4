/*
 * Serializes a salary list entry made of three longs that are always sent, followed by isRead_,
 * type_ and title_ as optional trailing fields. size() and packData derive the same field count,
 * so the reported size equals the bytes written. unpackData reads at least three fields plus
 * whichever optional ones the count covers.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SalaryListCo implements Packable
{
	public static ArrayList<String> names()
    {
        ArrayList<String> list = new ArrayList<String>(6);
        list.add("id");
        list.add("startMs");
        list.add("endMs");
        list.add("isRead");
        list.add("type");
        list.add("title");
        return list;
    }
	
	public long getId()
	{
		return this.id_;
	}
	
	public void setId(final long v)
	{
		this.id_ = v;
	}
	
	public long getStartMs()
	{
		return this.startMs_;
	}
	
	public void setStartMs(final long v)
	{
		this.startMs_ = v;
	}
	
	public long getEndMs()
	{
		return this.endMs_;
	}
	
	public void setEndMs(final long v)
	{
		this.endMs_ = v;
	}
	
	public boolean getIsRead()
	{
		return this.isRead_;
	}
	
	public void setIsRead(final boolean v)
	{
		this.isRead_ = v;
	}
	
	public String getType()
	{
		return this.type_;
	}
	
	public void setType(final String v)
	{
		this.type_ = v;
	}
	
	public String getTitle()
	{
		return this.title_;
	}
	
	public void setTitle(final String v)
	{
		this.title_ = v;
	}
	
	protected long id_;
	protected long startMs_;
	protected long endMs_;
	protected boolean isRead_ = false; //optional: 3
	protected String type_ = ""; //optional: 4
	protected String title_ = ""; //optional: 5
	
	public int size()
	{
		// one byte for the field count
		int __size__ = 1;
		// The count drops from the end only while fields keep their defaults. For example, title_
		// "x" gives 6 even with type_ empty and isRead_ false, title_ empty with type_ "a" gives
		// 5, and all three at their defaults gives 3.
		int __fields__ = 6;
		if ("".equals(title_))
		{
			__fields__--;
			if ("".equals(type_))
			{
				__fields__--;
				if (!isRead_)
				{
					__fields__--;
				}
			}
		}
		__size__ += 1 + PackBuffer.sizeOfLong(id_); 
		__size__ += 1 + PackBuffer.sizeOfLong(startMs_); 
		__size__ += 1 + PackBuffer.sizeOfLong(endMs_); 
		if (__fields__ == 3) return __size__;
		// A boolean costs its tag byte plus one value byte.
		__size__ += 1 + 1; 
		if (__fields__ == 4) return __size__;
		__size__ += 1 + PackBuffer.sizeOfString(type_); 
		if (__fields__ == 5) return __size__;
		__size__ += 1 + PackBuffer.sizeOfString(title_); 
		return __size__;
	}
	
	public void packData(final PackBuffer out)
	{
		int __fields__ = 6;
		if ("".equals(title_))
		{
			__fields__--;
			if ("".equals(type_))
			{
				__fields__--;
				if (!isRead_)
				{
					__fields__--;
				}
			}
		}
		// Because trimming stops at the first set field, the early returns below never drop a
		// field that holds a non-default value.
		out.writeByte((byte)__fields__);
		out.writeByte((byte) 2);
		out.writeLong(id_);
		out.writeByte((byte) 2);
		out.writeLong(startMs_);
		out.writeByte((byte) 2);
		out.writeLong(endMs_);
		if (__fields__ == 3) return;
		out.writeByte((byte) 1);
		out.writeBoolean(isRead_);
		if (__fields__ == 4) return;
		out.writeByte((byte) 3);
		out.writeString(type_);
		if (__fields__ == 5) return;
		out.writeByte((byte) 3);
		out.writeString(title_);
	}
	
	public void unpackData(final PackBuffer in) throws PackException
	{
		byte __header__;
		int __fields__ = in.readByte();
		// Three is the smallest count packData writes, covering the three required longs.
		if (__fields__ < 3)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		int __i__ = 0;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		id_ = in.readLong();
		__i__++;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		startMs_ = in.readLong();
		__i__++;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		endMs_ = in.readLong();
		__i__++;
		// When the count ends here, isRead_, type_ and title_ keep the values the object already
		// held, which are the declared defaults on a new instance.
		if (__i__ >= __fields__) return;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 1))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isRead_ = in.readBoolean();
		__i__++;
		if (__i__ >= __fields__) return;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		type_ = in.readString();
		__i__++;
		if (__i__ >= __fields__) return;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		title_ = in.readString();
		__i__++;
		// Extra fields from a longer layout are skipped so the buffer is left positioned after
		// this record.
		for (; __i__ < __fields__; __i__++) in.skip();
	}
}

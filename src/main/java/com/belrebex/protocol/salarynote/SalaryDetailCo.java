/*
 * Serializes a salary detail record made of seven fields that are always sent, then six trailing
 * fields that are dropped from the end while they hold their default values. size() and packData
 * compute the same field count with the same nested test and stop at the same point, so the size
 * they report matches the bytes written. The two list fields hand off to each MoneyCo or MoneySet
 * element's own size() and packData. unpackData mirrors the layout: it accepts any count of at
 * least seven, stops early when the count runs out and skips fields it does not know.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SalaryDetailCo implements Packable
{
	/**
	 * Names follow the wire order, with the seven always-sent fields first.
	 */
	public static ArrayList<String> names()
    {
        ArrayList<String> list = new ArrayList<String>(13);
        list.add("createMs");
        list.add("startMs");
        list.add("endMs");
        list.add("total");
        list.add("real");
        list.add("others");
        list.add("remark");
        list.add("main");
        list.add("reminder");
        list.add("adminUid");
        list.add("ifHideReminder");
        list.add("title");
        list.add("type");
        return list;
    }
	
	public long getCreateMs()
	{
		return this.createMs_;
	}
	
	public void setCreateMs(final long v)
	{
		this.createMs_ = v;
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
	
	public String getTotal()
	{
		return this.total_;
	}
	
	public void setTotal(final String v)
	{
		this.total_ = v;
	}
	
	public String getReal()
	{
		return this.real_;
	}
	
	public void setReal(final String v)
	{
		this.real_ = v;
	}
	
	public ArrayList<MoneyCo> getOthers()
	{
		return this.others_;
	}
	
	public void setOthers(final ArrayList<MoneyCo> v)
	{
		this.others_ = v;
	}
	
	public String getRemark()
	{
		return this.remark_;
	}
	
	public void setRemark(final String v)
	{
		this.remark_ = v;
	}
	
	public ArrayList<MoneySet> getMain()
	{
		return this.main_;
	}
	
	public void setMain(final ArrayList<MoneySet> v)
	{
		this.main_ = v;
	}
	
	public String getReminder()
	{
		return this.reminder_;
	}
	
	public void setReminder(final String v)
	{
		this.reminder_ = v;
	}
	
	public String getAdminUid()
	{
		return this.adminUid_;
	}
	
	public void setAdminUid(final String v)
	{
		this.adminUid_ = v;
	}
	
	public boolean getIfHideReminder()
	{
		return this.ifHideReminder_;
	}
	
	public void setIfHideReminder(final boolean v)
	{
		this.ifHideReminder_ = v;
	}
	
	public String getTitle()
	{
		return this.title_;
	}
	
	public void setTitle(final String v)
	{
		this.title_ = v;
	}
	
	public String getType()
	{
		return this.type_;
	}
	
	public void setType(final String v)
	{
		this.type_ = v;
	}
	
	protected long createMs_;
	protected long startMs_;
	protected long endMs_;
	protected String total_;
	protected String real_;
	protected ArrayList<MoneyCo> others_;
	protected String remark_;
	protected ArrayList<MoneySet> main_;
	/**
	 * Trailing optional fields start at these defaults so that a record which never sets them
	 * packs with a shorter count. An unpacking object keeps whatever these fields held when the
	 * incoming count stops before them.
	 */
	protected String reminder_ = "";
	protected String adminUid_ = "";
	protected boolean ifHideReminder_ = false;
	protected String title_ = "";
	protected String type_ = "";
	
	public int size()
	{
		// one byte for the field count
		int __size__ = 1;
		// Trimming walks back from type_ and stops at the first field holding a non-default value,
		// so a set field keeps every field before it on the wire. For example, type_ and title_
		// empty but ifHideReminder_ true gives 13 - 2 = 11, writing through ifHideReminder_. main_
		// counts as default only when null; an empty list is still sent.
		int __fields__ = 13;
		if ("".equals(type_))
		{
			__fields__--;
			if ("".equals(title_))
			{
				__fields__--;
				if (!ifHideReminder_)
				{
					__fields__--;
					if ("".equals(adminUid_))
					{
						__fields__--;
						if ("".equals(reminder_))
						{
							__fields__--;
							if (main_ == null)
							{
								__fields__--;
							}
						}
					}
				}
			}
		}
		__size__ += 1 + PackBuffer.sizeOfLong(createMs_); 
		__size__ += 1 + PackBuffer.sizeOfLong(startMs_); 
		__size__ += 1 + PackBuffer.sizeOfLong(endMs_); 
		__size__ += 1 + PackBuffer.sizeOfString(total_); 
		__size__ += 1 + PackBuffer.sizeOfString(real_); 
		// List header: the tag byte plus the second byte that packData writes before the element
		// count.
		__size__ += 1 + 1;
		// A null list is written as a single zero byte, so it is counted as one byte here instead
		// of an int count.
		if (others_ == null)
		{
			__size__ += 1;
		}
		else
		{
			// A non-null list costs its int-encoded element count plus each element's own size().
			__size__ += PackBuffer.sizeOfInt(others_.size());
			for (int i_others_ = 0, size_others_ = others_.size(); i_others_ < size_others_; i_others_++)
			{
				__size__ += others_.get(i_others_).size();
			}
		} 
		__size__ += 1 + PackBuffer.sizeOfString(remark_); 
		// Each early return matches the same return in packData, so size() and packData stop after
		// the same field.
		if (__fields__ == 7) return __size__;
		__size__ += 1 + 1;
		if (main_ == null)
		{
			__size__ += 1;
		}
		else
		{
			__size__ += PackBuffer.sizeOfInt(main_.size());
			for (int i_main_ = 0, size_main_ = main_.size(); i_main_ < size_main_; i_main_++)
			{
				__size__ += main_.get(i_main_).size();
			}
		} 
		if (__fields__ == 8) return __size__;
		__size__ += 1 + PackBuffer.sizeOfString(reminder_); 
		if (__fields__ == 9) return __size__;
		__size__ += 1 + PackBuffer.sizeOfString(adminUid_); 
		if (__fields__ == 10) return __size__;
		__size__ += 1 + 1; 
		if (__fields__ == 11) return __size__;
		__size__ += 1 + PackBuffer.sizeOfString(title_); 
		if (__fields__ == 12) return __size__;
		__size__ += 1 + PackBuffer.sizeOfString(type_); 
		return __size__;
	}
	
	public void packData(final PackBuffer out)
	{
		int __fields__ = 13;
		if ("".equals(type_))
		{
			__fields__--;
			if ("".equals(title_))
			{
				__fields__--;
				if (!ifHideReminder_)
				{
					__fields__--;
					if ("".equals(adminUid_))
					{
						__fields__--;
						if ("".equals(reminder_))
						{
							__fields__--;
							if (main_ == null)
							{
								__fields__--;
							}
						}
					}
				}
			}
		}
		// The count byte tells unpackData how many fields follow; it is at least 7 because only
		// the six trailing fields can be trimmed.
		out.writeByte((byte)__fields__);
		out.writeByte((byte) 2);
		out.writeLong(createMs_);
		out.writeByte((byte) 2);
		out.writeLong(startMs_);
		out.writeByte((byte) 2);
		out.writeLong(endMs_);
		out.writeByte((byte) 3);
		out.writeString(total_);
		out.writeByte((byte) 3);
		out.writeString(real_);
		out.writeByte((byte) 4);
		out.writeByte((byte) 6);
		// Elements are packed back to back after the count, each through its own packData, with no
		// tag byte per element.
		if (others_ == null)
		{
			out.writeByte((byte) 0);
		}
		else
		{
			out.writeInt(others_.size());
			for (int i_others_ = 0, size_others_ = others_.size(); i_others_ < size_others_; i_others_++)
			{
				others_.get(i_others_).packData(out);
			}
		} 
		out.writeByte((byte) 3);
		out.writeString(remark_);
		if (__fields__ == 7) return;
		out.writeByte((byte) 4);
		out.writeByte((byte) 6);
		if (main_ == null)
		{
			out.writeByte((byte) 0);
		}
		else
		{
			out.writeInt(main_.size());
			for (int i_main_ = 0, size_main_ = main_.size(); i_main_ < size_main_; i_main_++)
			{
				main_.get(i_main_).packData(out);
			}
		} 
		if (__fields__ == 8) return;
		out.writeByte((byte) 3);
		out.writeString(reminder_);
		if (__fields__ == 9) return;
		out.writeByte((byte) 3);
		out.writeString(adminUid_);
		if (__fields__ == 10) return;
		out.writeByte((byte) 1);
		out.writeBoolean(ifHideReminder_);
		if (__fields__ == 11) return;
		out.writeByte((byte) 3);
		out.writeString(title_);
		if (__fields__ == 12) return;
		out.writeByte((byte) 3);
		out.writeString(type_);
	}
	
	public void unpackData(final PackBuffer in) throws PackException
	{
		byte __header__;
		int __fields__ = in.readByte();
		// Fewer than seven fields means a required field is absent, which this class's packData
		// never produces.
		if (__fields__ < 7)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		int __i__ = 0;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 2))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		createMs_ = in.readLong();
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
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		total_ = in.readString();
		__i__++;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		real_ = in.readString();
		__i__++;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 4))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int size_others_ = in.readInt();
		// Counts outside 0 to 10485760 are rejected before any list is allocated, which bounds the
		// capacity a corrupt count can request.
		if (size_others_ > 10485760 || size_others_ < 0)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A count of zero leaves others_ as it was, so on a new object a null list and an empty
		// list sent by packData both come back as null.
		if (size_others_ > 0)
		{
			others_ = new ArrayList<MoneyCo>(size_others_);
		}
		for (int i_others_ = 0; i_others_ < size_others_; i_others_++)
		{
			MoneyCo pod_others_ = null;
			if (0 == 0)
			{
				pod_others_ = new MoneyCo();
			}
			// Each element reads its own field count and values from the shared buffer, advancing
			// it to the start of the next element.
			pod_others_.unpackData(in);
			others_.add(pod_others_);
		}
		__i__++;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		remark_ = in.readString();
		__i__++;
		// From here on each optional field is read only if the sender's count reaches it; a count
		// of 7 returns with main_ and all later fields untouched.
		if (__i__ >= __fields__) return;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 4))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int size_main_ = in.readInt();
		if (size_main_ > 10485760 || size_main_ < 0)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// As with others_, a count of zero leaves main_ unchanged.
		if (size_main_ > 0)
		{
			main_ = new ArrayList<MoneySet>(size_main_);
		}
		for (int i_main_ = 0; i_main_ < size_main_; i_main_++)
		{
			MoneySet pod_main_ = null;
			if (0 == 0)
			{
				pod_main_ = new MoneySet();
			}
			pod_main_.unpackData(in);
			main_.add(pod_main_);
		}
		__i__++;
		if (__i__ >= __fields__) return;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		reminder_ = in.readString();
		__i__++;
		if (__i__ >= __fields__) return;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		adminUid_ = in.readString();
		__i__++;
		if (__i__ >= __fields__) return;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 1))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		ifHideReminder_ = in.readBoolean();
		__i__++;
		if (__i__ >= __fields__) return;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		title_ = in.readString();
		__i__++;
		if (__i__ >= __fields__) return;
		__header__ = in.readHeader().type;
		if (!PackBuffer.matchType(__header__, (byte) 3))
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		type_ = in.readString();
		__i__++;
		// Fields past the thirteenth are skipped one at a time so the buffer ends up just after
		// this record.
		for (; __i__ < __fields__; __i__++) in.skip();
	}
}

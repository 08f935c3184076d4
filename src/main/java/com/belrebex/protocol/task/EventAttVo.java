/*
 * Holds one event attender (id, name, mobile) and converts it to and from the PackBuffer wire
 * format through the Packable methods. packData writes a count byte, then each field as a type
 * code followed by its value, and leaves off trailing fields that still hold their defaults. size
 * predicts the byte length of exactly that output, and unpackData reads it back in the same order,
 * so the three methods must change together.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class EventAttVo implements Packable
{
	protected long uid_;
	protected String attenderName_;
	protected String mobile_;

	public EventAttVo()
	{
		uid_ = 0L;
		attenderName_ = "";
		mobile_ = "";
	}


    /**
     * Returns the wire names in the same order the fields are packed, building a new list on each
     * call.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> temp = new ArrayList<String>(3);

        temp.add("uid");
        temp.add("attender_name");
        temp.add("mobile");

        return temp;
    }


	public long getUid()
	{
		return uid_;
	}

	public void setUid(long uid)
	{
		uid_ = uid;
	}


	public String getAttenderName()
	{
		return attenderName_;
	}

	public void setAttenderName(String attenderName)
	{
		attenderName_ = attenderName;
	}


	public String getMobile()
	{
		return mobile_;
	}

	public void setMobile(String mobile)
	{
		mobile_ = mobile;
	}



	@Override
	public int size()
	{
		// Starts at 1 for the count byte, and each included field adds one type-code byte plus its
		// value size; for example, uid 5 with empty name and mobile gives count 1 and a total of 2
		// + sizeLong(5).
		int _size_ = 1;
		byte _PackFlag_ = 3;
		// The count only shrinks from the end: the name is checked only once mobile is empty, and
		// uid only once both are, so a non-empty mobile keeps all three fields.
		if ("".equals(mobile_))
		{
			--_PackFlag_;
			if ("".equals(attenderName_))
			{
				--_PackFlag_;
				if (uid_ == 0)
				{
					--_PackFlag_;
				}
			}
		}

		if (_PackFlag_ != 0)
		{
			_size_ += 1 + PackBuffer.sizeLong(uid_);
		}
		else
		{
			return _size_;
		}
		if (_PackFlag_ != 1)
		{
			_size_ += 1 + PackBuffer.sizeString(attenderName_);
		}
		else
		{
			return _size_;
		}
		if (_PackFlag_ != 2)
		{
			++_size_;
			_size_ += PackBuffer.sizeString(mobile_);
		}
		else
		{
			return _size_;
		}
		return _size_;
	}

	@Override
	public void packData(PackBuffer _os_)
	{
		byte _PackFlag_ = 3;
		if ("".equals(mobile_))
		{
			--_PackFlag_;
			if ("".equals(attenderName_))
			{
				--_PackFlag_;
				if (uid_ == 0)
				{
					--_PackFlag_;
				}
			}
		}

		_os_.putByte((byte)_PackFlag_);
		if (_PackFlag_ == 0)
		{
			return;
		}

		// Code 2 marks integer values and 3 marks strings, and unpackData checks these codes
		// before reading each value.
		_os_.putByte((byte)2);
		_os_.putLong(uid_);

		if (_PackFlag_ == 1)
		{
			return;
		}

		_os_.putByte((byte)3);
		_os_.putString(attenderName_);

		if (_PackFlag_ == 2)
		{
			return;
		}

		_os_.putByte((byte)3);
		_os_.putString(mobile_);

		return;
	}

	@Override
	public void unpackData(PackBuffer _os_) throws PackException
	{
		// Fields at or past count are not touched, so unpacking into a reused object keeps their
		// earlier values.
		byte count = _os_.getByte();

		if (count < 1)
		{
			return;
		}

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)2))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		uid_ = _os_.getLong();

		if (count < 2)
		{
			return;
		}

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)3))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		attenderName_ = _os_.getString();

		if (count < 3)
		{
			return;
		}

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)3))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		mobile_ = _os_.getString();

		// Fields past the three known ones are skipped, so data carrying extra trailing fields
		// still reads.
		for(int i = 3; i < count; ++i)
		{
			_os_.skipField();
		}
		return;
	}

}

/*
 * Holds the details of one event, including its attachments and replies, and converts it to and
 * from the PackBuffer wire format. packData writes a count byte, then each field as a type code
 * plus value in the order names lists. size returns the byte length packData will produce, and
 * unpackData reads the same sequence back, passing list elements to Attachment and EventReply.
 * Only the final status string is optional: the count is 12, or 11 when that string is empty, and
 * the reader rejects anything below 11, so the three methods must be changed together.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class EventDetail implements Packable
{
	protected long id_;
	protected long uid_;
	protected String hostName_;
	protected String content_;
	protected String gmtCreate_;
	protected String scheduleTime_;
	/**
	 * Like replyList_, this stays null until it is set or until unpackData reads a positive
	 * length; packing writes a zero-byte marker for null.
	 */
	protected ArrayList<Attachment> Attachments_;
	protected int alertType_;
	protected int attenderCounts_;
	protected int unreadCounts_;
	protected ArrayList<EventReply> replyList_;
	/**
	 * The only optional trailing field, and its emptiness alone decides whether the count is 11 or
	 * 12.
	 */
	protected String myStatus_;

	public EventDetail()
	{
		id_ = 0L;
		uid_ = 0L;
		hostName_ = "";
		content_ = "";
		gmtCreate_ = "";
		scheduleTime_ = "";
		alertType_ = 0;
		attenderCounts_ = 0;
		unreadCounts_ = 0;
		myStatus_ = "";
	}


    /**
     * Wire names in the same order the fields are packed.
     */
    public static ArrayList<String> names()
    {
        ArrayList<String> temp = new ArrayList<String>(12);

        temp.add("id");
        temp.add("uid");
        temp.add("host_name");
        temp.add("content");
        temp.add("gmt_create");
        temp.add("schedule_time");
        temp.add("Attachments");
        temp.add("alert_type");
        temp.add("attender_counts");
        temp.add("unread_counts");
        temp.add("replyList");
        temp.add("my_status");

        return temp;
    }


	public long getId()
	{
		return id_;
	}

	public void setId(long id)
	{
		id_ = id;
	}


	public long getUid()
	{
		return uid_;
	}

	public void setUid(long uid)
	{
		uid_ = uid;
	}


	public String getHostName()
	{
		return hostName_;
	}

	public void setHostName(String hostName)
	{
		hostName_ = hostName;
	}


	public String getContent()
	{
		return content_;
	}

	public void setContent(String content)
	{
		content_ = content;
	}


	public String getGmtCreate()
	{
		return gmtCreate_;
	}

	public void setGmtCreate(String gmtCreate)
	{
		gmtCreate_ = gmtCreate;
	}


	public String getScheduleTime()
	{
		return scheduleTime_;
	}

	public void setScheduleTime(String scheduleTime)
	{
		scheduleTime_ = scheduleTime;
	}


	public ArrayList<Attachment> getAttachments()
	{
		return Attachments_;
	}

	public void setAttachments(ArrayList<Attachment> Attachments)
	{
		Attachments_ = Attachments;
	}


	public int getAlertType()
	{
		return alertType_;
	}

	public void setAlertType(int alertType)
	{
		alertType_ = alertType;
	}


	public int getAttenderCounts()
	{
		return attenderCounts_;
	}

	public void setAttenderCounts(int attenderCounts)
	{
		attenderCounts_ = attenderCounts;
	}


	public int getUnreadCounts()
	{
		return unreadCounts_;
	}

	public void setUnreadCounts(int unreadCounts)
	{
		unreadCounts_ = unreadCounts;
	}


	public ArrayList<EventReply> getReplyList()
	{
		return replyList_;
	}

	public void setReplyList(ArrayList<EventReply> replyList)
	{
		replyList_ = replyList;
	}


	public String getMyStatus()
	{
		return myStatus_;
	}

	public void setMyStatus(String myStatus)
	{
		myStatus_ = myStatus;
	}



	@Override
	public int size()
	{
		// field count byte plus the element-type bytes of both lists
		int _size_ = 3;
		// The flag is always 12 or 11, so every field through replyList_ is always counted, and
		// only myStatus_ can be left off.
		byte _PackFlag_ = 12;
		if ("".equals(myStatus_))
		{
			--_PackFlag_;
		}

		if (_PackFlag_ != 0)
		{
			_size_ += 1 + PackBuffer.sizeLong(id_);
		}
		else
		{
			return _size_;
		}
		if (_PackFlag_ != 1)
		{
			_size_ += 1 + PackBuffer.sizeLong(uid_);
		}
		else
		{
			return _size_;
		}
		if (_PackFlag_ != 2)
		{
			++_size_;
			_size_ += PackBuffer.sizeString(hostName_);
		}
		else
		{
			return _size_;
		}
		if (_PackFlag_ != 3)
		{
			++_size_;
			_size_ += PackBuffer.sizeString(content_);
		}
		else
		{
			return _size_;
		}
		if (_PackFlag_ != 4)
		{
			++_size_;
			_size_ += PackBuffer.sizeString(gmtCreate_);
		}
		else
		{
			return _size_;
		}
		if (_PackFlag_ != 5)
		{
			++_size_;
			_size_ += PackBuffer.sizeString(scheduleTime_);
		}
		else
		{
			return _size_;
		}
		if (_PackFlag_ != 6)
		{
			++_size_;
			// A null list is written as one zero byte, so it adds 1; otherwise the list adds the
			// int size of its element count plus each element's own size.
			if (Attachments_ == null)
			{
				++_size_;
			}
			else
			{
				_size_ += PackBuffer.sizeInt(Attachments_.size());
				for (int i = 0; i < Attachments_.size(); ++i)
				{
					_size_ += Attachments_.get(i).size();
				}
			}
		}
		else
		{
			return _size_;
		}
		if (_PackFlag_ != 7)
		{
			++_size_;
			_size_ += PackBuffer.sizeInt(alertType_);
		}
		else
		{
			return _size_;
		}
		if (_PackFlag_ != 8)
		{
			++_size_;
			_size_ += PackBuffer.sizeInt(attenderCounts_);
		}
		else
		{
			return _size_;
		}
		if (_PackFlag_ != 9)
		{
			++_size_;
			_size_ += PackBuffer.sizeInt(unreadCounts_);
		}
		else
		{
			return _size_;
		}
		if (_PackFlag_ != 10)
		{
			++_size_;
			if (replyList_ == null)
			{
				++_size_;
			}
			else
			{
				_size_ += PackBuffer.sizeInt(replyList_.size());
				for (int i = 0; i < replyList_.size(); ++i)
				{
					_size_ += replyList_.get(i).size();
				}
			}
		}
		else
		{
			return _size_;
		}
		// Reached only when the flag is 12, which means myStatus_ is non-empty.
		if (_PackFlag_ != 11)
		{
			++_size_;
			_size_ += PackBuffer.sizeString(myStatus_);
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
		byte _PackFlag_ = 12;
		if ("".equals(myStatus_))
		{
			--_PackFlag_;
		}

		// The count byte comes first, and the reader uses it to decide whether myStatus_ follows.
		_os_.putByte((byte)_PackFlag_);
		if (_PackFlag_ == 0)
		{
			return;
		}

		// Type code 2 precedes both long and int values, 3 precedes strings, and 4 precedes a
		// list, with element code 6 written right after it.
		_os_.putByte((byte)2);
		_os_.putLong(id_);

		if (_PackFlag_ == 1)
		{
			return;
		}

		_os_.putByte((byte)2);
		_os_.putLong(uid_);

		if (_PackFlag_ == 2)
		{
			return;
		}

		_os_.putByte((byte)3);
		_os_.putString(hostName_);

		if (_PackFlag_ == 3)
		{
			return;
		}

		_os_.putByte((byte)3);
		_os_.putString(content_);

		if (_PackFlag_ == 4)
		{
			return;
		}

		_os_.putByte((byte)3);
		_os_.putString(gmtCreate_);

		if (_PackFlag_ == 5)
		{
			return;
		}

		_os_.putByte((byte)3);
		_os_.putString(scheduleTime_);

		if (_PackFlag_ == 6)
		{
			return;
		}

		_os_.putByte((byte)4);
		_os_.putByte((byte)6);
		// Null is written as a single zero byte in place of the int element count. Each non-null
		// element writes itself through its own packData, so the nested layout comes from
		// Attachment.
		if (Attachments_ == null)
		{
			_os_.putByte((byte)0);
		}
		else
		{
			_os_.putInt(Attachments_.size());
			for (int i = 0; i < Attachments_.size(); ++i)
			{
				Attachments_.get(i).packData(_os_);
			}
		}

		if (_PackFlag_ == 7)
		{
			return;
		}

		_os_.putByte((byte)2);
		_os_.putInt(alertType_);

		if (_PackFlag_ == 8)
		{
			return;
		}

		_os_.putByte((byte)2);
		_os_.putInt(attenderCounts_);

		if (_PackFlag_ == 9)
		{
			return;
		}

		_os_.putByte((byte)2);
		_os_.putInt(unreadCounts_);

		if (_PackFlag_ == 10)
		{
			return;
		}

		_os_.putByte((byte)4);
		_os_.putByte((byte)6);
		if (replyList_ == null)
		{
			_os_.putByte((byte)0);
		}
		else
		{
			_os_.putInt(replyList_.size());
			for (int i = 0; i < replyList_.size(); ++i)
			{
				replyList_.get(i).packData(_os_);
			}
		}

		// With an empty myStatus_ the output ends here, after 11 fields.
		if (_PackFlag_ == 11)
		{
			return;
		}

		_os_.putByte((byte)3);
		_os_.putString(myStatus_);

		return;
	}

	@Override
	public void unpackData(PackBuffer _os_) throws PackException
	{
		byte count = _os_.getByte();

		// The first eleven fields are required on read, so a count below 11 fails before any field
		// is read.
		if (count < 11)
		{
	        throw new PackException(3,"PACK_LENGTH_ERROR");
		}

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)2))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		id_ = _os_.getLong();

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)2))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		uid_ = _os_.getLong();

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)3))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		hostName_ = _os_.getString();

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)3))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		content_ = _os_.getString();

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)3))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		gmtCreate_ = _os_.getString();

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)3))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		scheduleTime_ = _os_.getString();

		{
			if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)4))
			{
		        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}

			int _sz_ = _os_.getInt();
			// Lengths outside 0 to 10485760 (10 * 1024 * 1024) are rejected before allocating, so
			// a corrupt length cannot size a huge ArrayList.
			if (_sz_ > (10 * 1024 * 1024) || _sz_ < 0)
			{
		        throw new PackException(3,"PACK_LENGTH_ERROR");
			}

			// A length of 0 leaves Attachments_ unchanged, so on a fresh object it stays null; a
			// positive length replaces any existing list.
			if (_sz_ > 0)
			{
				Attachments_ = new ArrayList<Attachment>(_sz_);
			}

			for (int i = 0; i < _sz_; ++i)
			{
				Attachment _unpack_ = null;
				boolean newInstance = false;
				// newInstance is always false, so each element is unpacked into a new Attachment.
				if (!newInstance)
				{
					_unpack_ = new Attachment();
				}
				_unpack_.unpackData(_os_);
				Attachments_.add(_unpack_);
			}
		}

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)2))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		alertType_ = _os_.getInt();

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)2))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		attenderCounts_ = _os_.getInt();

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)2))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		unreadCounts_ = _os_.getInt();

		{
			if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)4))
			{
		        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}

			int _sz_ = _os_.getInt();
			if (_sz_ > (10 * 1024 * 1024) || _sz_ < 0)
			{
		        throw new PackException(3,"PACK_LENGTH_ERROR");
			}

			// Same rule as for attachments: 0 keeps the existing replyList_, and a positive length
			// replaces it with a new list of fresh EventReply objects.
			if (_sz_ > 0)
			{
				replyList_ = new ArrayList<EventReply>(_sz_);
			}

			for (int i = 0; i < _sz_; ++i)
			{
				EventReply _unpack_ = null;
				boolean newInstance = false;
				if (!newInstance)
				{
					_unpack_ = new EventReply();
				}
				_unpack_.unpackData(_os_);
				replyList_.add(_unpack_);
			}
		}

		// With count 11, myStatus_ keeps its current value, which is the empty string on a fresh
		// object.
		if (count < 12)
		{
			return;
		}

		if (!PackBuffer.matchType(_os_.readFieldType().baseType, (byte)3))
		{
	        throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		myStatus_ = _os_.getString();

		// Fields beyond the twelve known ones are skipped, so data carrying extra trailing fields
		// still reads.
		for(int i = 12; i < count; ++i)
		{
			_os_.skipField();
		}
		return;
	}

}

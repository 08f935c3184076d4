/*
 * Holds a record with an optional list of TopicAnnex attachments and converts it to and from a
 * PackBuffer stream. packData writes a field count and then each field as a one-byte type tag
 * followed by its value. unpackData reads the fields back in the same fixed order and checks each
 * tag, and size estimates the packed byte length from the same fields. The field order in packData
 * and unpackData must stay identical or decoding misreads every later field, and names() lists the
 * fields in that order.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class TopicContent implements Packable
{
	protected long topicId_;
	
	protected String topicTitle_;
	
	protected String topicContent_;
	
	protected String imgUrl_;
	
	protected long reportDate_;
	
	protected String deptName_;
	
	protected String desc_;
	
	/**
	 * Attachment list; null is allowed and is packed as a single zero byte where the count would
	 * go. unpackData leaves this field untouched when the count it reads is zero.
	 */
	protected ArrayList<TopicAnnex> annex_;
	
	protected boolean isDel_;
	
	protected String createPerson_;
	
	public TopicContent ()
	{
	}
	
	/**
	 * Returns a new list on each call holding the ten field names in the order packData writes
	 * them; the initial capacity of 10 matches that count.
	 */
	public static ArrayList<String>	 names()
	{
		ArrayList<String>	list = new ArrayList<String>(10);
		list.add("topicId");
		list.add("topicTitle");
		list.add("topicContent");
		list.add("imgUrl");
		list.add("reportDate");
		list.add("deptName");
		list.add("desc");
		list.add("annex");
		list.add("isDel");
		list.add("createPerson");
		return list;
	}
	
	public long getTopicId()
	{
		return topicId_;
	}

	public void setTopicId(long topicId)
	{
		this.topicId_ = topicId;
	}
	
	public String getTopicTitle()
	{
		return topicTitle_;
	}

	public void setTopicTitle(String topicTitle)
	{
		this.topicTitle_ = topicTitle;
	}
	
	public String getTopicContent()
	{
		return topicContent_;
	}

	public void setTopicContent(String topicContent)
	{
		this.topicContent_ = topicContent;
	}
	
	public String getImgUrl()
	{
		return imgUrl_;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl_ = imgUrl;
	}
	
	public long getReportDate()
	{
		return reportDate_;
	}

	public void setReportDate(long reportDate)
	{
		this.reportDate_ = reportDate;
	}
	
	public String getDeptName()
	{
		return deptName_;
	}

	public void setDeptName(String deptName)
	{
		this.deptName_ = deptName;
	}
	
	public String getDesc()
	{
		return desc_;
	}

	public void setDesc(String desc)
	{
		this.desc_ = desc;
	}
	
	public ArrayList<TopicAnnex>	getAnnex(){
		return annex_;
	}

	public void setAnnex(ArrayList<TopicAnnex> annex){
		this.annex_ = annex;
	}
	
	public boolean getIsDel(){
		return isDel_;
	}

	public void setIsDel(boolean isDel){
		this.isDel_ = isDel;
	}
	
	public String getCreatePerson()
	{
		return createPerson_;
	}

	public void setCreatePerson(String createPerson)
	{
		this.createPerson_ = createPerson;
	}
	
	@Override
	public int size()
	{
		// Starts from a fixed base of 13 and adds each value's encoded length as PackBuffer
		// computes it, so this method must change together with packData when a field is added.
		int _size = 13;
		_size += PackBuffer.sizeOfLong(topicId_);//topicId
		_size += PackBuffer.sizeOfString(topicTitle_);//topicTitle
		_size += PackBuffer.sizeOfString(topicContent_);//topicContent
		_size += PackBuffer.sizeOfString(imgUrl_);//imgUrl
		_size += PackBuffer.sizeOfLong(reportDate_);//reportDate
		_size += PackBuffer.sizeOfString(deptName_);//deptName
		_size += PackBuffer.sizeOfString(desc_);//desc
		// A null list counts one byte, matching the single zero byte packData writes. Otherwise
		// the count's encoded size and each element's own size are added; for example, two
		// attachments add sizeOfInt(2) plus both TopicAnnex sizes.
		if (annex_== null)
		{
			_size ++;
		}else
		{
			_size += PackBuffer.sizeOfInt(annex_.size());
			for(int i=0; i<annex_.size();++i)
			{
				_size += annex_.get(i).size();
			}
		}
		_size += PackBuffer.sizeOfString(createPerson_);//createPerson
		return _size;
	}

	@Override
	public void packData(PackBuffer _os_)
	{
		// The leading byte is the field count, 10; unpackData rejects any lower count and skips
		// any fields beyond it.
		_os_.putByte( (byte) 10);
	
		// Tag 2 precedes each long, 3 each string and 1 the boolean; unpackData checks these same
		// tags in the same order.
		_os_.putByte((byte)2);
		_os_.putLong(topicId_);
	
		_os_.putByte((byte)3);
		_os_.putString(topicTitle_);
	
		_os_.putByte((byte)3);
		_os_.putString(topicContent_);
	
		_os_.putByte((byte)3);
		_os_.putString(imgUrl_);
	
		_os_.putByte((byte)2);
		_os_.putLong(reportDate_);
	
		_os_.putByte((byte)3);
		_os_.putString(deptName_);
	
		_os_.putByte((byte)3);
		_os_.putString(desc_);
	
		// The list field is tagged 4 and followed by an extra byte 6 before its count; each
		// TopicAnnex then packs itself directly after the previous one.
		_os_.putByte((byte)4);
		_os_.putByte((byte)6);
		if (annex_ == null)
		{
			_os_.putByte((byte)0);
		}else
		{
		    _os_.putInt(annex_.size());
		    for(int i=0; i<annex_.size();++i)
		    {
			    TopicAnnex o = (TopicAnnex)annex_.get(i);
			    o.packData(_os_);
		    }
		}
		_os_.putByte((byte)1);
		_os_.putBoolean(isDel_);
	
		_os_.putByte((byte)3);
		_os_.putString(createPerson_);
	}

	@Override
	public void unpackData (PackBuffer _os_) throws PackException
	{
		// _length_ is a signed byte, so a count byte above 127 reads as negative and fails the
		// check below, as does any count under 10.
		byte _length_ = _os_.getByte();
		if (_length_ < 10) throw new PackException(3,"PACK_LENGTH_ERROR");
		// A mismatched tag throws PACK_TYPEMATCH_ERROR (code 5); fields read before the throw keep
		// their new values and the rest keep their old ones.
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)2)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		topicId_ = _os_.getLong();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		topicTitle_ = _os_.getString();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		topicContent_ = _os_.getString();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		imgUrl_ = _os_.getString();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)2)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		reportDate_ = _os_.getLong();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		deptName_ = _os_.getString();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		desc_ = _os_.getString();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)4)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		int num = (int)_os_.getInt();
		// The count must lie between 0 and 10*1024*1024 (10485760), or an exception is thrown
		// before any allocation. With a count of zero no list is created, so annex_ keeps whatever
		// value it had before.
		if (num> 10*1024*1024 || num < 0) throw new PackException(3,"PACK_LENGTH_ERROR");
		if (num > 0) annex_ = new ArrayList<TopicAnnex>(num);
		// Each element gets a fresh TopicAnnex that consumes its own bytes from the stream before
		// the next element is read.
		for(int i=0;i<num;++i)
		{
			TopicAnnex o = null;
		    if (o==null) o=new TopicAnnex();
		    o.unpackData(_os_);
		    annex_.add(o);
		}
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)1)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		isDel_ = _os_.getBoolean();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		// Reading stops after the tenth field; with _length_ 12, the loop below calls skipField
		// twice.
		createPerson_ = _os_.getString();
		// skip fields added by newer protocol versions
		for(int i=10;i<_length_;++i){ _os_.skipField();}
	}
	
}

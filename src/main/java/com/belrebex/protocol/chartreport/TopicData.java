/*
 * Holds a flat record of eleven scalar fields, mostly strings and longs plus one boolean, and
 * converts it to and from a PackBuffer stream. packData writes a field count and then each field
 * as a one-byte type tag followed by its value. unpackData reads the fields back in that fixed
 * order and throws a PackException on a short count or a tag mismatch, and size estimates the
 * packed byte length. The orders used by packData and unpackData must agree, and names() lists the
 * fields in that same order.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class TopicData implements Packable
{
	protected long topicId_;
	
	protected String topicTitle_;
	
	protected String topicContent_;
	
	protected String imgUrl_;
	
	protected String fileAddress_;
	
	protected long reportDate_;
	
	protected long deptId_;
	
	protected String deptName_;
	
	protected String desc_;
	
	protected boolean isWaterMark_;
	
	protected String addressUrl_;
	
	public TopicData ()
	{
	}
	
	public static ArrayList<String>	 names()
	{
		// Returns a new list on each call with the eleven names in packing order, so a caller can
		// modify it without affecting later calls.
		ArrayList<String>	list = new ArrayList<String>(11);
		list.add("topicId");
		list.add("topicTitle");
		list.add("topicContent");
		list.add("imgUrl");
		list.add("fileAddress");
		list.add("reportDate");
		list.add("deptId");
		list.add("deptName");
		list.add("desc");
		list.add("isWaterMark");
		list.add("addressUrl");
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
	
	public String getFileAddress()
	{
		return fileAddress_;
	}

	public void setFileAddress(String fileAddress)
	{
		this.fileAddress_ = fileAddress;
	}
	
	public long getReportDate()
	{
		return reportDate_;
	}

	public void setReportDate(long reportDate)
	{
		this.reportDate_ = reportDate;
	}
	
	public long getDeptId()
	{
		return deptId_;
	}

	public void setDeptId(long deptId)
	{
		this.deptId_ = deptId;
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
	
	public boolean getIsWaterMark(){
		return isWaterMark_;
	}

	public void setIsWaterMark(boolean isWaterMark){
		this.isWaterMark_ = isWaterMark;
	}
	
	public String getAddressUrl()
	{
		return addressUrl_;
	}

	public void setAddressUrl(String addressUrl)
	{
		this.addressUrl_ = addressUrl;
	}
	
	@Override
	public int size()
	{
		// Starts from a fixed base of 13 and adds each value's encoded length as PackBuffer
		// computes it; this sizing must be updated alongside packData whenever a field is added or
		// removed.
		int _size = 13;
		_size += PackBuffer.sizeOfLong(topicId_);//topicId
		_size += PackBuffer.sizeOfString(topicTitle_);//topicTitle
		_size += PackBuffer.sizeOfString(topicContent_);//topicContent
		_size += PackBuffer.sizeOfString(imgUrl_);//imgUrl
		_size += PackBuffer.sizeOfString(fileAddress_);//fileAddress
		_size += PackBuffer.sizeOfLong(reportDate_);//reportDate
		_size += PackBuffer.sizeOfLong(deptId_);//deptId
		_size += PackBuffer.sizeOfString(deptName_);//deptName
		_size += PackBuffer.sizeOfString(desc_);//desc
		_size += PackBuffer.sizeOfString(addressUrl_);
		return _size;
	}

	@Override
	public void packData(PackBuffer _os_)
	{
		// The field count, 11, is written first; readers require at least this many fields and
		// skip any extras.
		_os_.putByte( (byte) 11);
	
		// Tag 2 precedes each long, 3 each string and 1 the boolean; unpackData checks these tags
		// through PackBuffer.matchType in the same sequence.
		_os_.putByte((byte)2);
		_os_.putLong(topicId_);
	
		_os_.putByte((byte)3);
		_os_.putString(topicTitle_);
	
		_os_.putByte((byte)3);
		_os_.putString(topicContent_);
	
		_os_.putByte((byte)3);
		_os_.putString(imgUrl_);
	
		_os_.putByte((byte)3);
		_os_.putString(fileAddress_);
	
		_os_.putByte((byte)2);
		_os_.putLong(reportDate_);
	
		_os_.putByte((byte)2);
		_os_.putLong(deptId_);
	
		_os_.putByte((byte)3);
		_os_.putString(deptName_);
	
		_os_.putByte((byte)3);
		_os_.putString(desc_);
	
		_os_.putByte((byte)1);
		_os_.putBoolean(isWaterMark_);
	
		_os_.putByte((byte)3);
		_os_.putString(addressUrl_);
	}

	@Override
	public void unpackData (PackBuffer _os_) throws PackException
	{
		// _length_ is a signed byte, so a count byte above 127 becomes negative and, like any
		// count below 11, raises PACK_LENGTH_ERROR (code 3).
		byte _length_ = _os_.getByte();
		if (_length_ < 11) throw new PackException(3,"PACK_LENGTH_ERROR");
		// Each field header must match the expected tag or PACK_TYPEMATCH_ERROR (code 5) is
		// thrown. Fields already read stay assigned and the remaining fields keep their previous
		// values.
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)2)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		topicId_ = _os_.getLong();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		topicTitle_ = _os_.getString();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		topicContent_ = _os_.getString();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		imgUrl_ = _os_.getString();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		fileAddress_ = _os_.getString();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)2)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		reportDate_ = _os_.getLong();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)2)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		deptId_ = _os_.getLong();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		deptName_ = _os_.getString();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		desc_ = _os_.getString();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)1)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		isWaterMark_ = _os_.getBoolean();
		
		if(!PackBuffer.matchType(_os_.readFieldHeader().type, (byte)3)) throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		// After the eleventh field, any remaining fields up to _length_ are discarded; with
		// _length_ 13 the loop below skips two.
		addressUrl_ = _os_.getString();
		// skip fields added by newer protocol versions
		for(int i=11;i<_length_;++i){ _os_.skipField();}
	}
	
}

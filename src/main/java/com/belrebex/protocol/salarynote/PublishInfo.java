/*
 * Holds fifteen fixed fields (an id, dates, publisher, title, type, file name, excelUrl, several
 * counts, status and two flags) and moves them through a PackBuffer. Every field is always
 * written, so the count byte is always 15. unpackData demands at least 15 fields and reads them in
 * the same fixed order, checking each tag before the value. Fields past the fifteenth are skipped.
 * size(), packData and unpackData must keep one field order, because a reader built for fewer
 * fields matches tags by position and would misread a field inserted anywhere but the end.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackHeader;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class PublishInfo implements Packable{
		public PublishInfo() { }

        protected long publishId_;
        protected String publishDate_;
        protected String publisher_;
        protected String beginDate_;
        protected String endDate_;
        protected String title_;
        protected int type_;
        protected String fileName_;
        protected String excelUrl_;
        protected int count_;
        protected int status_;
        protected boolean ifSendSms_;
        protected int readCount_;
        protected int unreadCount_;
        protected boolean isOwner_;

        /**
         * Names are in wire order. fileName_ is listed under the name file_name.
         */
        public static ArrayList<String> names(){
						ArrayList<String> list = new ArrayList<String>(15);
						list.add("publishId");
						list.add("publishDate");
						list.add("publisher");
						list.add("beginDate");
						list.add("endDate");
						list.add("title");
						list.add("type");
						list.add("file_name");
						list.add("excelUrl");
						list.add("count");
						list.add("status");
						list.add("ifSendSms");
						list.add("readCount");
						list.add("unreadCount");
						list.add("isOwner");
						return list;
        }

        public long getPublishId(){
             return publishId_;
        }

        public void setPublishId(long publishId){
            this.publishId_ = publishId;
        }

        public String getPublishDate(){
             return publishDate_;
        }

        public void setPublishDate(String publishDate){
            this.publishDate_ = publishDate;
        }

        public String getPublisher(){
             return publisher_;
        }

        public void setPublisher(String publisher){
            this.publisher_ = publisher;
        }

        public String getBeginDate(){
             return beginDate_;
        }

        public void setBeginDate(String beginDate){
            this.beginDate_ = beginDate;
        }

        public String getEndDate(){
             return endDate_;
        }

        public void setEndDate(String endDate){
            this.endDate_ = endDate;
        }

        public String getTitle(){
             return title_;
        }

        public void setTitle(String title){
            this.title_ = title;
        }

        public int getType(){
             return type_;
        }

        public void setType(int type){
            this.type_ = type;
        }

        public String getFileName(){
             return fileName_;
        }

        public void setFileName(String file_name){
            this.fileName_ = file_name;
        }

        public String getExcelUrl(){
             return excelUrl_;
        }

        public void setExcelUrl(String excelUrl){
            this.excelUrl_ = excelUrl;
        }

        public int getCount(){
             return count_;
        }

        public void setCount(int count){
            this.count_ = count;
        }

        public int getStatus(){
             return status_;
        }

        public void setStatus(int status){
            this.status_ = status;
        }

        public boolean getIfSendSms(){
             return ifSendSms_;
        }

        public void setIfSendSms(boolean ifSendSms){
            this.ifSendSms_ = ifSendSms;
        }

        public int getReadCount(){
             return readCount_;
        }

        public void setReadCount(int readCount){
            this.readCount_ = readCount;
        }

        public int getUnreadCount(){
             return unreadCount_;
        }

        public void setUnreadCount(int unreadCount){
            this.unreadCount_ = unreadCount;
        }

        public boolean getIsOwner(){
             return isOwner_;
        }

        public void setIsOwner(boolean isOwner){
            this.isOwner_ = isOwner;
        }

	@Override
	public int size(){
		int _size = 0;
		// 18 = 1 count byte + 15 tag bytes + 1 byte each for the two booleans, which get no size
		// call of their own.
		_size += 18;
		// publishId_ is a long, so its length comes from longSize, although it shares tag 0x02
		// with the ints.
		_size += PackBuffer.longSize(publishId_);
		_size += PackBuffer.stringSize(publishDate_);
		_size += PackBuffer.stringSize(publisher_);
		_size += PackBuffer.stringSize(beginDate_);
		_size += PackBuffer.stringSize(endDate_);
		_size += PackBuffer.stringSize(title_);
		_size += PackBuffer.intSize(type_);
		_size += PackBuffer.stringSize(fileName_);
		_size += PackBuffer.stringSize(excelUrl_);
		_size += PackBuffer.intSize(count_);
		_size += PackBuffer.intSize(status_);
		_size += PackBuffer.intSize(readCount_);
		_size += PackBuffer.intSize(unreadCount_);

		return _size;
	}

  @Override
  public void packData(PackBuffer _os) {
		// Fixed at 15: unlike the optional flag in PreviewInfo, nothing here is ever left off.
		byte _f = 15;
		// number of fields written
		_os.putByte(_f);
		// Tag 0x02 marks both int and long values, so the reader relies on position to pick
		// getLong or getInt.
		_os.putByte((byte)0x02);
		_os.putLong(publishId_);

		_os.putByte((byte)0x03);
		_os.putString(publishDate_);

		_os.putByte((byte)0x03);
		_os.putString(publisher_);

		_os.putByte((byte)0x03);
		_os.putString(beginDate_);

		_os.putByte((byte)0x03);
		_os.putString(endDate_);

		_os.putByte((byte)0x03);
		_os.putString(title_);

		_os.putByte((byte)0x02);
		_os.putInt(type_);

		_os.putByte((byte)0x03);
		_os.putString(fileName_);

		_os.putByte((byte)0x03);
		_os.putString(excelUrl_);

		_os.putByte((byte)0x02);
		_os.putInt(count_);

		_os.putByte((byte)0x02);
		_os.putInt(status_);

		// 0x01 tags a boolean. This field and isOwner_ are the two with no length call in size().
		_os.putByte((byte)0x01);
		_os.putBoolean(ifSendSms_);

		_os.putByte((byte)0x02);
		_os.putInt(readCount_);

		_os.putByte((byte)0x02);
		_os.putInt(unreadCount_);

		// isOwner_ is written last. Its tag and value are counted in the 18 fixed bytes of size().
		_os.putByte((byte)0x01);
		_os.putBoolean(isOwner_);

	}

  @Override
  public void unpackData(PackBuffer _os) throws PackException {
		int i;
		int _length = _os.getByte();
		// A message with fewer than 15 fields is rejected with code 3 before any field is read.
		if (_length < 15)
		{
			throw new PackException(3,"PACK_LENGTH_ERROR"); }
		// _fsize is 14, so the pre-incremented skip loop starts at index 15, the first unknown
		// field. With exactly 15 fields it skips nothing.
		int _fsize = 14;
		PackHeader _h = _os.getHeader();
		// Each field repeats one pattern: read a header, check its type against the tag packData
		// wrote, then read the value, otherwise throw code 5. A wrong tag stops the read partway,
		// leaving the earlier fields already set.
		if (PackBuffer.matchType(_h.type,(byte) 2))
		publishId_ = _os.getLong();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		publishDate_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		publisher_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		beginDate_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		endDate_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		title_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		// type_ is read with getInt under the same tag 0x02 as publishId_'s long, so the tag check
		// alone cannot tell an int field from a long one.
		if (PackBuffer.matchType(_h.type,(byte) 2))
		type_ = _os.getInt();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		fileName_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		excelUrl_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		// count_, status_, readCount_ and unreadCount_ are plain ints, taken as read with no range
		// check.
		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 2))
		count_ = _os.getInt();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 2))
		status_ = _os.getInt();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		// ifSendSms_ sits between status_ and readCount_ on the wire, and the reader depends on
		// that position, not on the name.
		if (PackBuffer.matchType(_h.type,(byte) 1))
		ifSendSms_ = _os.getBoolean();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 2))
		readCount_ = _os.getInt();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 2))
		unreadCount_ = _os.getInt();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		// isOwner_ is the fifteenth and last known field.
		if (PackBuffer.matchType(_h.type,(byte) 1))
		isOwner_ = _os.getBoolean();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		// skip any remaining unknown fields
		for (i = ++_fsize; i < _length; i++) _os.skipField();
	}



};

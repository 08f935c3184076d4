/*
 * Packs and unpacks eight always-present fields: two date strings, an int type, a title, a long
 * file id, excelUrl, an int count and a nested TemplateParam. Each field goes through a PackBuffer
 * behind a one-byte tag, after a count byte of 8. The nested object is written and read by its own
 * packData and unpackData, so its bytes sit inline after a single 0x06 tag. unpackData reuses the
 * existing params_ object when there is one.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackHeader;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class PublishParam implements Packable{
		public PublishParam() { }

        protected String beginDate_;
        protected String endDate_;
        protected int type_;
        protected String title_;
        protected long fileId_;
        protected String excelUrl_;
        protected int count_;
        /**
         * Created up front so size() and packData can call into it directly. unpackData refills
         * this same instance.
         */
        protected TemplateParam params_ = new TemplateParam();

        public static ArrayList<String> names(){
						ArrayList<String> list = new ArrayList<String>(8);
						list.add("beginDate");
						list.add("endDate");
						list.add("type");
						list.add("title");
						list.add("fileId");
						list.add("excelUrl");
						list.add("count");
						list.add("params");
						return list;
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

        public int getType(){
             return type_;
        }

        public void setType(int type){
            this.type_ = type;
        }

        public String getTitle(){
             return title_;
        }

        public void setTitle(String title){
            this.title_ = title;
        }

        public long getFileId(){
             return fileId_;
        }

        public void setFileId(long fileId){
            this.fileId_ = fileId;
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

        public TemplateParam getParams(){
             return params_;
        }

        public void setParams(TemplateParam params){
            this.params_ = params;
        }

	@Override
	public int size(){
		int _size = 0;
		// 9 = 1 count byte + 8 tag bytes. params_.size() then adds whatever the nested object
		// reports for itself.
		_size += 9;
		_size += PackBuffer.stringSize(beginDate_);
		_size += PackBuffer.stringSize(endDate_);
		_size += PackBuffer.intSize(type_);
		_size += PackBuffer.stringSize(title_);
		_size += PackBuffer.longSize(fileId_);
		_size += PackBuffer.stringSize(excelUrl_);
		_size += PackBuffer.intSize(count_);
		_size += params_.size();
		return _size;
	}

  @Override
  public void packData(PackBuffer _os) {
		byte _f = 8;
		// number of fields written
		_os.putByte(_f);
		_os.putByte((byte)0x03);
		_os.putString(beginDate_);

		_os.putByte((byte)0x03);
		_os.putString(endDate_);

		_os.putByte((byte)0x02);
		_os.putInt(type_);

		_os.putByte((byte)0x03);
		_os.putString(title_);

		// fileId_ is a long written under the same 0x02 tag as the ints.
		_os.putByte((byte)0x02);
		_os.putLong(fileId_);

		_os.putByte((byte)0x03);
		_os.putString(excelUrl_);

		_os.putByte((byte)0x02);
		_os.putInt(count_);

		// A nested object gets one tag byte, 0x06, whereas lists elsewhere carry 0x04 then 0x06.
		_os.putByte((byte)0x06);
		params_.packData(_os);
	}

  @Override
  public void unpackData(PackBuffer _os) throws PackException {
		int i;
		int _length = _os.getByte();
		// All eight fields are required, and fewer raises code 3 before anything is read.
		if (_length < 8)
		{
			throw new PackException(3,"PACK_LENGTH_ERROR"); }
		// Pre-incremented to 8 in the skip loop, which is the index of the first unknown field.
		int _fsize = 7;
		PackHeader _h = _os.getHeader();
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
		// type_ and count_ are plain ints, taken as read with no range check.
		if (PackBuffer.matchType(_h.type,(byte) 2))
		type_ = _os.getInt();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		title_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 2))
		fileId_ = _os.getLong();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		excelUrl_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 2))
		count_ = _os.getInt();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 6)){
			// If params_ was cleared, for example by setParams(null), a new one is built so the
			// nested data has a target.
			if (params_ == null){
				params_ = new TemplateParam();
			}
			// The nested read must consume exactly what TemplateParam.packData wrote, or the skip
			// loop below starts at the wrong place in the stream.
			params_.unpackData(_os);
		}
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		// skip any remaining unknown fields
		for (i = ++_fsize; i < _length; i++) _os.skipField();
	}



};

/*
 * Carries six leading strings, a list of MoneySet groups, a list of MoneyCo entries, a reminder
 * string and a hide flag, and moves them through a PackBuffer as a count byte plus type-tagged
 * fields. The hide flag is optional on the wire: packData writes it as a tenth field only when it
 * is true, and unpackData reads it only when the count is at least 10. A false flag and an absent
 * one therefore look the same, and a reader that finds no flag keeps whatever ifHideReminder_
 * already held. size() must match packData exactly, element by element for both lists.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackHeader;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class PreviewInfo implements Packable{
		public PreviewInfo() { }

        protected String title_;
        protected String publishDate_;
        protected String beginDate_;
        protected String endDate_;
        protected String total_;
        protected String real_;
        protected ArrayList<MoneySet> main_;
        protected ArrayList<MoneyCo> others_;
        protected String reminder_;
        /**
         * Defaults to false, which is also the value a freshly built object keeps when the
         * unpacked count is 9.
         */
        protected boolean ifHideReminder_ = false;

        /**
         * Names are in pack order. ifHideReminder comes last because it is the optional trailing
         * field.
         */
        public static ArrayList<String> names(){
						ArrayList<String> list = new ArrayList<String>(10);
						list.add("title");
						list.add("publishDate");
						list.add("beginDate");
						list.add("endDate");
						list.add("total");
						list.add("real");
						list.add("main");
						list.add("others");
						list.add("reminder");
						list.add("ifHideReminder");
						return list;
        }

        public String getTitle(){
             return title_;
        }

        public void setTitle(String title){
            this.title_ = title;
        }

        public String getPublishDate(){
             return publishDate_;
        }

        public void setPublishDate(String publishDate){
            this.publishDate_ = publishDate;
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

        public String getTotal(){
             return total_;
        }

        public void setTotal(String total){
            this.total_ = total;
        }

        public String getReal(){
             return real_;
        }

        public void setReal(String real){
            this.real_ = real;
        }

        public ArrayList<MoneySet> getMain(){
             return main_;
        }

        public void setMain(ArrayList<MoneySet> main){
            this.main_ = main;
        }

        public ArrayList<MoneyCo> getOthers(){
             return others_;
        }

        public void setOthers(ArrayList<MoneyCo> others){
            this.others_ = others;
        }

        public String getReminder(){
             return reminder_;
        }

        public void setReminder(String reminder){
            this.reminder_ = reminder;
        }

        public boolean getIfHideReminder(){
             return ifHideReminder_;
        }

        public void setIfHideReminder(boolean ifHideReminder){
            this.ifHideReminder_ = ifHideReminder;
        }

	@Override
	public int size(){
		int _size = 0;
		byte _f = 9;
		if (ifHideReminder_)
			_f = 10;
		// 12 = 1 count byte + 7 string tags + 2 tag bytes for each of the two lists.
		_size += 12;
		_size += PackBuffer.stringSize(title_);
		_size += PackBuffer.stringSize(publishDate_);
		_size += PackBuffer.stringSize(beginDate_);
		_size += PackBuffer.stringSize(endDate_);
		_size += PackBuffer.stringSize(total_);
		_size += PackBuffer.stringSize(real_);
		// A null list is written as a single 0 byte rather than an int count, so it costs 1 byte
		// here.
		if (main_ == null) 
			_size += 1;
		else {
			_size += PackBuffer.intSize(main_.size());
			for(int i = 0; i < main_.size(); i++) 
				_size += main_.get(i).size();
		}
		if (others_ == null) 
			_size += 1;
		else {
			_size += PackBuffer.intSize(others_.size());
			for(int i = 0; i < others_.size(); i++) 
				_size += others_.get(i).size();
		}
		_size += PackBuffer.stringSize(reminder_);
		// With the flag set, this adds the 0x01 tag and the boolean value. For example, a true
		// flag gives 12 plus strings and lists plus 2.
		if (_f != 0x09)
			_size += 2;

		return _size;
	}

  @Override
  public void packData(PackBuffer _os) {
		int i;
		byte _f = 9;
		if (ifHideReminder_)
			_f = 10;
		// number of fields written
		_os.putByte(_f);
		_os.putByte((byte)0x03);
		_os.putString(title_);

		_os.putByte((byte)0x03);
		_os.putString(publishDate_);

		_os.putByte((byte)0x03);
		_os.putString(beginDate_);

		_os.putByte((byte)0x03);
		_os.putString(endDate_);

		_os.putByte((byte)0x03);
		_os.putString(total_);

		_os.putByte((byte)0x03);
		_os.putString(real_);

		// Lists are tagged with two bytes, 0x04 and then 0x06, before their count or the single 0
		// byte used for null.
		_os.putByte((byte)0x04);
		_os.putByte((byte)0x06);
		if (main_ == null) 
			_os.putByte((byte)0);
		else {
			_os.putInt(main_.size());
			for(i = 0; i < main_.size(); i++) 
				main_.get(i).packData(_os);
		}

		_os.putByte((byte)0x04);
		_os.putByte((byte)0x06);
		if (others_ == null) 
			_os.putByte((byte)0);
		else {
			_os.putInt(others_.size());
			for(i = 0; i < others_.size(); i++) 
				others_.get(i).packData(_os);
		}

		_os.putByte((byte)0x03);
		_os.putString(reminder_);

		// A false flag ends the message at nine fields, matching the count byte written above.
		if (_f == 9) return;
		_os.putByte((byte)0x01);
		_os.putBoolean(ifHideReminder_);

	}

  @Override
  public void unpackData(PackBuffer _os) throws PackException {
		int _f, i;
		int _length = _os.getByte();
		// Fewer than nine fields means a required field is missing, and PackException code 3 is
		// thrown before anything is read.
		if (_length < 9)
		{
			throw new PackException(3,"PACK_LENGTH_ERROR"); }
		// _fsize is one less than the number of known fields. The pre-increment in the final loop
		// makes it 10, so skipping starts after them.
		int _fsize = 9;
		PackHeader _h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		title_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		publishDate_ = _os.getString();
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
		total_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		real_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 4)) {
			_f = _os.getInt();
			// Each list count must be in 0..10,485,760. A zero count leaves the list field as it
			// was, which is null on a new object.
			if (_f > 10 * 1024 * 1024 || _f < 0) 
				throw new PackException(3,"PACK_LENGTH_ERROR");
			if (_f > 0) main_ = new ArrayList<MoneySet>(_f);
			for (i = 0; i < _f; i ++) {
				MoneySet _v0 = null;
				if (_v0 == null) _v0 = new MoneySet();
				// Each MoneySet reads its own count byte and fields, which advances the stream
				// past the whole element.
				_v0.unpackData(_os);
				main_.add(_v0);
			}
		}
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 4)) {
			_f = _os.getInt();
			if (_f > 10 * 1024 * 1024 || _f < 0) 
				throw new PackException(3,"PACK_LENGTH_ERROR");
			if (_f > 0) others_ = new ArrayList<MoneyCo>(_f);
			for (i = 0; i < _f; i ++) {
				MoneyCo _v0 = null;
				if (_v0 == null) _v0 = new MoneyCo();
				_v0.unpackData(_os);
				others_.add(_v0);
			}
		}
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		reminder_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		// A nine-field message ends here, leaving ifHideReminder_ unchanged.
		if (_length < 10) return;
		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 1))
		ifHideReminder_ = _os.getBoolean();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		// skip any remaining unknown fields
		for (i = ++_fsize; i < _length; i++) _os.skipField();
	}



};

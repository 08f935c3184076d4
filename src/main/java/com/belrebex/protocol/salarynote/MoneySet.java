/*
 * Packs a type string and an optional list of MoneyCo entries into a PackBuffer as a count byte
 * followed by type-tagged fields, and reads them back in the same order. When items_ is null the
 * list is left off entirely and the count byte is 1 instead of 2. size() must match packData byte
 * for byte. unpackData skips any fields beyond the two it knows.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackHeader;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class MoneySet implements Packable{
		public MoneySet() { }

        protected String type_;
        protected ArrayList<MoneyCo> items_;

        /**
         * Names are listed in the same order the fields are packed.
         */
        public static ArrayList<String> names(){
						ArrayList<String> list = new ArrayList<String>(2);
						list.add("type");
						list.add("items");
						return list;
        }

        public String getType(){
             return type_;
        }

        public void setType(String type){
            this.type_ = type;
        }

        public ArrayList<MoneyCo> getItems(){
             return items_;
        }

        public void setItems(ArrayList<MoneyCo> items){
            this.items_ = items;
        }

	@Override
	public int size(){
		byte _f = 2;
		if (items_ == null) 
			_f = 1;
		int _size = 0;
		// Two bytes cover the count byte and the 0x03 tag in front of type_.
		_size += 2;
		_size += PackBuffer.stringSize(type_);
		// the item list is only written when present
		if (_f == 1) return _size;
		// The list carries two tag bytes, 0x04 then 0x06, ahead of its int count and elements.
		_size += 2;
		if (items_ == null) 
			_size += 1;
		else {
			_size += PackBuffer.intSize(items_.size());
			for(int i = 0; i < items_.size(); i++) 
				_size += items_.get(i).size();
		}
		return _size;
	}

  @Override
  public void packData(PackBuffer _os) {
		int i;
		byte _f = 2;
		if (items_ == null) 
			_f = 1;
		// number of fields written
		_os.putByte(_f);
		_os.putByte((byte)0x03);
		_os.putString(type_);

		if (_f == 1) return;
		_os.putByte((byte)0x04);
		_os.putByte((byte)0x06);
		if (items_ == null) 
			_os.putByte((byte)0);
		else {
			_os.putInt(items_.size());
			for(i = 0; i < items_.size(); i++) 
				items_.get(i).packData(_os);
		}

	}

  @Override
  public void unpackData(PackBuffer _os) throws PackException {
		int _f, i;
		int _length = _os.getByte();
		if (_length < 1)
		{
			throw new PackException(3,"PACK_LENGTH_ERROR"); }
		int _fsize = 1;
		PackHeader _h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 3))
		type_ = _os.getString();
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		// A count of 1 means the writer left the list off, so reading stops after type_.
		if (_length < 2) return;
		_h = _os.getHeader();
		if (PackBuffer.matchType(_h.type,(byte) 4)) {
			// A count above 10,485,760 or below zero is rejected. A count of 0 leaves items_ as it
			// was, so a fresh object keeps null.
			_f = _os.getInt();
			if (_f > 10 * 1024 * 1024 || _f < 0) 
				throw new PackException(3,"PACK_LENGTH_ERROR");
			if (_f > 0) items_ = new ArrayList<MoneyCo>(_f);
			for (i = 0; i < _f; i ++) {
				MoneyCo _v0 = null;
				if (_v0 == null) _v0 = new MoneyCo();
				_v0.unpackData(_os);
				items_.add(_v0);
			}
		}
		else
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");

		// skip any remaining unknown fields
		for (i = ++_fsize; i < _length; i++) _os.skipField();
	}





};

/*
 * Defines a message of six fields (four lists of nested packable records, a long version and a
 * list of strings) and converts it to and from a PackBuffer. size() predicts the byte count that
 * packData() writes, so both walk the same field order and the same trailing-field trimming and
 * must be edited together. packData() writes a field count, then each field with its type bytes.
 * unpackData() reads that count back, stops early when the sender wrote fewer fields, and skips
 * any extra ones. Element records are sized, packed and unpacked through their own methods.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Work implements Packable {
	protected ArrayList<WorkCard> cards_;
	protected ArrayList<DataVo> datas_;
	protected ArrayList<WorkAdmin> admins_;
	/**
	 * Zero counts as unset. When this field and every later field are empty, it is trimmed from
	 * the output.
	 */
	protected long version_;
	protected ArrayList<ShortCutVo> allShortcuts_;
	protected ArrayList<String> tagNewAppIds_;

	public Work() {
		version_ = 0l;
	}

	/**
	 * Field names in the order the fields are written, so position k names the k-th field.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> retList = new ArrayList<String>(6);
		retList.add("cards");
		retList.add("datas");
		retList.add("admins");
		retList.add("version");
		retList.add("allShortcuts");
		retList.add("tagNewAppIds");

		return retList;
	}

	public ArrayList<WorkCard> getCards() {
		return cards_;
	}

	public void setCards(ArrayList<WorkCard> v) {
		this.cards_ = v;
	}

	public ArrayList<DataVo> getDatas() {
		return datas_;
	}

	public void setDatas(ArrayList<DataVo> v) {
		this.datas_ = v;
	}

	public ArrayList<WorkAdmin> getAdmins() {
		return admins_;
	}

	public void setAdmins(ArrayList<WorkAdmin> v) {
		this.admins_ = v;
	}


	public long getVersion() {
		return version_;
	}

	public void setVersion(long v) {
		this.version_ = v;
	}

	public ArrayList<ShortCutVo> getAllShortcuts() {
		return allShortcuts_;
	}

	public void setAllShortcuts(ArrayList<ShortCutVo> v) {
		this.allShortcuts_ = v;
	}

	public ArrayList<String> getTagNewAppIds() {
		return tagNewAppIds_;
	}

	public void setTagNewAppIds(ArrayList<String> v) {
		this.tagNewAppIds_ = v;
	}

	public int size() {
		// Starts at 1 for the field-count byte that packData writes first.
		int _ps = 1;
		// number of fields to write; trailing empty fields are dropped
		byte index = 6;
		if (tagNewAppIds_ == null) {
			index--;
			if (allShortcuts_ == null) {
				index--;
				if (version_ == 0l) {
					index--;
					if (admins_ == null) {
						index--;
						if (datas_ == null) {
							index--;
							if (cards_ == null) {
								index--;
							}
						}
					}
				}
			}
		}

		// An all-empty Work packs to just the single count byte.
		if (index == 0)
			return _ps;

		// Two bytes for the pair of type markers written before each list.
		_ps += 2;

		if (cards_ == null) {
			// A null list costs one byte, the 0 marker packData writes in place of a length.
			_ps++;
		} else {
			int len = cards_.size();
			_ps += PackBuffer.sizeOfInt(len);
			for (int j = 0; j < len; j++) {
				_ps += cards_.get(j).size();
			}
		}

		if (index == 1)
			return _ps;

		_ps += 2;

		if (datas_ == null) {
			_ps++;
		} else {
			int len = datas_.size();
			_ps += PackBuffer.sizeOfInt(len);
			for (int j = 0; j < len; j++) {
				_ps += datas_.get(j).size();
			}
		}

		if (index == 2)
			return _ps;

		_ps += 2;

		if (admins_ == null) {
			_ps++;
		} else {
			int len = admins_.size();
			_ps += PackBuffer.sizeOfInt(len);
			for (int j = 0; j < len; j++) {
				_ps += admins_.get(j).size();
			}
		}

		if (index == 3)
			return _ps;

		// The version field carries one type byte instead of two.
		_ps++;
		_ps += PackBuffer.sizeOfLong(version_);

		if (index == 4)
			return _ps;

		_ps += 2;

		if (allShortcuts_ == null) {
			_ps++;
		} else {
			int len = allShortcuts_.size();
			_ps += PackBuffer.sizeOfInt(len);
			for (int j = 0; j < len; j++) {
				_ps += allShortcuts_.get(j).size();
			}
		}

		if (index == 5)
			return _ps;

		_ps += 2;

		if (tagNewAppIds_ == null) {
			_ps++;
		} else {
			int len = tagNewAppIds_.size();
			_ps += PackBuffer.sizeOfInt(len);
			for (int j = 0; j < len; j++) {
				// Strings are sized directly, with no nested record count.
				_ps += PackBuffer.sizeOfString(tagNewAppIds_.get(j));
			}
		}

		return _ps;
	}

	/**
	 * Writes the count byte, then, for each field up to that count, its type bytes and value. The
	 * output must match size() byte for byte.
	 */
	public void packData(PackBuffer _pb) {
		byte index = 6;
		if (tagNewAppIds_ == null) {
			index--;
			if (allShortcuts_ == null) {
				index--;
				if (version_ == 0l) {
					index--;
					if (admins_ == null) {
						index--;
						if (datas_ == null) {
							index--;
							if (cards_ == null) {
								index--;
							}
						}
					}
				}
			}
		}

		_pb.putByte(index);

		if (index == 0) {
			return;
		}
		// Lists of records are preceded by 4 then 6. The string list further down uses 4 then 3.
		_pb.putByte((byte) 4);
		_pb.putByte((byte) 6);

		if (cards_ == null) {
			// Null is written as a single 0 byte. unpackData reads this slot with getInt and adds
			// nothing for a length of 0.
			_pb.putByte((byte) 0);
		} else {
			int len = cards_.size();
			_pb.putInt(len);
			for (int j = 0; j < len; j++) {
				cards_.get(j).packData(_pb);
			}
		}

		if (index == 1) {
			return;
		}
		_pb.putByte((byte) 4);
		_pb.putByte((byte) 6);

		if (datas_ == null) {
			_pb.putByte((byte) 0);
		} else {
			int len = datas_.size();
			_pb.putInt(len);
			for (int j = 0; j < len; j++) {
				datas_.get(j).packData(_pb);
			}
		}

		if (index == 2) {
			return;
		}
		_pb.putByte((byte) 4);
		_pb.putByte((byte) 6);

		if (admins_ == null) {
			_pb.putByte((byte) 0);
		} else {
			int len = admins_.size();
			_pb.putInt(len);
			for (int j = 0; j < len; j++) {
				admins_.get(j).packData(_pb);
			}
		}

		if (index == 3) {
			return;
		}
		// A single type 2 precedes the long.
		_pb.putByte((byte) 2);
		_pb.putLong(version_);

		if (index == 4) {
			return;
		}
		_pb.putByte((byte) 4);
		_pb.putByte((byte) 6);

		if (allShortcuts_ == null) {
			_pb.putByte((byte) 0);
		} else {
			int len = allShortcuts_.size();
			_pb.putInt(len);
			for (int j = 0; j < len; j++) {
				allShortcuts_.get(j).packData(_pb);
			}
		}

		if (index == 5) {
			return;
		}
		_pb.putByte((byte) 4);
		_pb.putByte((byte) 3);

		if (tagNewAppIds_ == null) {
			_pb.putByte((byte) 0);
		} else {
			int len = tagNewAppIds_.size();
			_pb.putInt(len);
			for (int j = 0; j < len; j++) {
				_pb.putString(tagNewAppIds_.get(j));
			}
		}

	}

	/**
	 * Reads the fields in the same order. Fields the sender did not write keep whatever value this
	 * object already holds.
	 */
	public void unpackData(PackBuffer _pb) throws PackException {
		byte index = -1;
		byte _index = _pb.getByte();
		byte _type = -1;

		// A count below 1 means nothing was written, so every field is left unchanged.
		if (_index < 1) {
			return;
		}

		index = 1;
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		int len = _pb.getInt();
		// Rejects negative lengths and any above 10485760 before allocating, so a bad length
		// cannot size a huge ArrayList.
		if (len > 10485760 || len < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		// With length 0 no list is created. An empty or null list that was sent therefore arrives
		// as the field's prior value, which is null on a fresh Work. A positive length replaces
		// any existing list.
		if (len > 0)
			cards_ = new ArrayList<WorkCard>(len);
		for (int j = 0; j < len; j++) {
			Object tmp0 = null;
			if (tmp0 == null)
				tmp0 = new WorkCard();

			((WorkCard) tmp0).unpackData(_pb);
			cards_.add((WorkCard) tmp0);
		}

		if (_index < 2) {
			return;
		}

		index = 2;
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		len = _pb.getInt();
		if (len > 10485760 || len < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if (len > 0)
			datas_ = new ArrayList<DataVo>(len);
		for (int j = 0; j < len; j++) {
			Object tmp1 = null;
			if (tmp1 == null)
				tmp1 = new DataVo();

			((DataVo) tmp1).unpackData(_pb);
			datas_.add((DataVo) tmp1);
		}

		if (_index < 3) {
			return;
		}

		index = 3;
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		len = _pb.getInt();
		if (len > 10485760 || len < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if (len > 0)
			admins_ = new ArrayList<WorkAdmin>(len);
		for (int j = 0; j < len; j++) {
			Object tmp2 = null;
			if (tmp2 == null)
				tmp2 = new WorkAdmin();

			((WorkAdmin) tmp2).unpackData(_pb);
			admins_.add((WorkAdmin) tmp2);
		}

		if (_index < 4) {
			return;
		}

		index = 4;
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		// The version is only read when the sender wrote at least four fields; otherwise it stays
		// at its current value.
		version_ = _pb.getLong();

		if (_index < 5) {
			return;
		}

		index = 5;
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		len = _pb.getInt();
		if (len > 10485760 || len < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if (len > 0)
			allShortcuts_ = new ArrayList<ShortCutVo>(len);
		for (int j = 0; j < len; j++) {
			Object tmp3 = null;
			if (tmp3 == null)
				tmp3 = new ShortCutVo();

			((ShortCutVo) tmp3).unpackData(_pb);
			allShortcuts_.add((ShortCutVo) tmp3);
		}

		if (_index < 6) {
			return;
		}

		index = 6;
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 4))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		len = _pb.getInt();
		if (len > 10485760 || len < 0)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if (len > 0)
			tagNewAppIds_ = new ArrayList<String>(len);
		for (int j = 0; j < len; j++) {
			// Strings are read directly rather than through a nested unpackData.
			String tmp4 = _pb.getString();
			tagNewAppIds_.add(tmp4);
		}

		// skip fields added by newer versions
		while (index < _index) {
			// index is 6 here, so a count of 8 skips two trailing fields.
			_pb.skipField();
			index++;
		}
	}
}

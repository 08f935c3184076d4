/*
 * Packs a card record of three fields, an int card type followed by two nested records. It always
 * writes all three, with a count of 3. The nested records are created in the constructor because
 * size() and packData() call into them without null checks, so neither may be null when packing.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class WorkCard implements Packable {
	protected ShortCutGroup group_;
	protected int cardType_;
	protected DataCard datacard_;

	public WorkCard() { 
		group_ = new ShortCutGroup();
		datacard_ = new DataCard();
	}

	public static ArrayList<String> names() {
		ArrayList<String> retList = new ArrayList<String>(3);
		retList.add("cardType");
		retList.add("group");
		retList.add("datacard");

		return retList;
	}

	public int getCardType() {
		return cardType_;
	}

	public void setCardType(int v) {
		this.cardType_ = v;
	}

	public ShortCutGroup getGroup() {
		return group_;
	}

	public void setGroup(ShortCutGroup v) {
		this.group_ = v;
	}

	public DataCard getDatacard() {
		return datacard_;
	}

	public void setDatacard(DataCard v) {
		this.datacard_ = v;
	}


	public int size() {
		// 1 for the count byte, then one type byte per field plus that field's own size.
		int _ps = 1;
		
		_ps++;
		_ps += PackBuffer.sizeOfInt(cardType_);

		_ps += 1;
		_ps += group_.size();

		_ps += 1;
		_ps += datacard_.size();

		return _ps;
	}

	public void packData(PackBuffer _pb) {
		byte index = 3; 
		
		_pb.putByte(index); 

		_pb.putByte((byte) 2); 
		_pb.putInt((int) cardType_);
		// Type 6 precedes each nested record.
		_pb.putByte((byte) 6); 
		group_.packData(_pb);
		_pb.putByte((byte) 6); 
		datacard_.packData(_pb);

		return;

	}

	public void unpackData(PackBuffer _pb) throws PackException {
		byte index = -1;
		byte _index = _pb.getByte(); 
		byte _type = -1; 

		// All three fields are required, so a shorter record is rejected.
		if (_index < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		index = 1; 
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		cardType_ = ((int) _pb.getInt());

		index = 2; 
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 6))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		// Unpacks into the existing nested object in place, creating one only when a setter left
		// it null.
		if (group_ == null)
			group_ = new ShortCutGroup();
		group_.unpackData(_pb);

		index = 3;
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 6))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		if (datacard_ == null)
			datacard_ = new DataCard();
		datacard_.unpackData(_pb);

		// index is 3 here, so extra fields from a longer card are skipped.
		while (index < _index) {
			_pb.skipField();
			index++;
		}
	}
}

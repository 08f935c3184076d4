/*
 * Visit configuration: three boolean flags and three lists of nested packable records
 * (receptionists, addresses, purposes). Booleans are packed as a type byte and value, and each
 * list as two type bytes, then a count and each element's own packData output, or a single zero
 * byte when the list is null. size adds up the same pieces, including each element's own size, so
 * it must be changed together with packData. unpackData reads the six fields in that order and
 * checks a type byte before each.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class VisitConf implements Packable {
	protected boolean needApprove_;
	public boolean getNeedApprove() { return needApprove_; }
	public void setNeedApprove(boolean needApprove) {
		needApprove_ = needApprove;
	}
	protected boolean needIdentifyCard_;
	public boolean getNeedIdentifyCard() { return needIdentifyCard_; }
	public void setNeedIdentifyCard(boolean needIdentifyCard) {
		needIdentifyCard_ = needIdentifyCard;
	}
	protected boolean isReceptionist_;
	public boolean getIsReceptionist() { return isReceptionist_; }
	public void setIsReceptionist(boolean isReceptionist) {
		isReceptionist_ = isReceptionist;
	}
	/**
	 * May be null; it is packed as an empty list, and unpacking an empty list leaves this field as
	 * it was.
	 */
	protected ArrayList<VisitUserIdName> receptionistList_;
	public ArrayList<VisitUserIdName> getReceptionistList() { return receptionistList_; }
	public void setReceptionistList(ArrayList<VisitUserIdName> receptionistList) {
		receptionistList_ = receptionistList;
	}
	protected ArrayList<VisitAddress> addressList_;
	public ArrayList<VisitAddress> getAddressList() { return addressList_; }
	public void setAddressList(ArrayList<VisitAddress> addressList) {
		addressList_ = addressList;
	}
	protected ArrayList<VisitPurpose> purposeList_;
	public ArrayList<VisitPurpose> getPurposeList() { return purposeList_; }
	public void setPurposeList(ArrayList<VisitPurpose> purposeList) {
		purposeList_ = purposeList;
	}

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(6);
		names.add("needApprove");
		names.add("needIdentifyCard");
		names.add("isReceptionist");
		names.add("receptionistList");
		names.add("addressList");
		names.add("purposeList");
		return names;
	}

	@Override
	public int size() {
		// One byte for the field count, followed by a fixed 12 bytes of headers for the six
		// fields.
		int pktsize = 1;
		// type byte and value of each boolean
		pktsize += 2;
		pktsize += 2;
		pktsize += 2;
		// array and element type bytes of each list
		pktsize += 2;
		pktsize += 2;
		pktsize += 2;
		// The list count is variable: a null list costs 1 byte, while a list of two addresses
		// costs sizeOfInt(2) plus both elements' size results, each including that element's own
		// field-count byte.
		if(receptionistList_ == null) {
			pktsize += 1;
		}
		else {
			pktsize += PackBuffer.sizeOfInt(receptionistList_.size());
			for(int i = 0; i < receptionistList_.size(); i++) { pktsize += receptionistList_.get(i).size(); }
		}
		if(addressList_ == null) {
			pktsize += 1;
		}
		else {
			pktsize += PackBuffer.sizeOfInt(addressList_.size());
			for(int i = 0; i < addressList_.size(); i++) { pktsize += addressList_.get(i).size(); }
		}
		if(purposeList_ == null) {
			pktsize += 1;
		}
		else {
			pktsize += PackBuffer.sizeOfInt(purposeList_.size());
			for(int i = 0; i < purposeList_.size(); i++) { pktsize += purposeList_.get(i).size(); }
		}
		return pktsize;
	}
	@Override
	public void packData(PackBuffer pack) {
		// field count
		pack.writeByte((byte)6);

		pack.writeByte((byte)1);
		pack.writeBoolean(needApprove_);

		pack.writeByte((byte)1);
		pack.writeBoolean(needIdentifyCard_);

		pack.writeByte((byte)1);
		pack.writeBoolean(isReceptionist_);

		pack.writeByte((byte)4);
		pack.writeByte((byte)6);
		// The two bytes before each list are the array type and the element type; only the first
		// one is checked when unpacking.
		if(receptionistList_ == null) {
			pack.writeByte((byte)0);
		}
		else {
			pack.writeInt(receptionistList_.size());
			for(int i = 0; i < receptionistList_.size(); i++) { receptionistList_.get(i).packData(pack); }
		}

		pack.writeByte((byte)4);
		pack.writeByte((byte)6);
		if(addressList_ == null) {
			pack.writeByte((byte)0);
		}
		else {
			pack.writeInt(addressList_.size());
			for(int i = 0; i < addressList_.size(); i++) { addressList_.get(i).packData(pack); }
		}

		pack.writeByte((byte)4);
		pack.writeByte((byte)6);
		if(purposeList_ == null) {
			pack.writeByte((byte)0);
		}
		else {
			pack.writeInt(purposeList_.size());
			for(int i = 0; i < purposeList_.size(); i++) { purposeList_.get(i).packData(pack); }
		}
	}
	@Override
	public void unpackData(PackBuffer pack) throws PackException {
		// Fewer than 6 declared fields fails at once, and more than 6 are skipped at the end.
		int pkey_ = 6;
		byte size_ = pack.readByte();
		if(size_ < pkey_) { throw new PackException(3, "PACK_LENGTH_ERROR"); }

		if(!PackBuffer.matchType(pack.readFieldType().baseType, (byte)1)) { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }
		needApprove_ = pack.readBoolean();

		if(!PackBuffer.matchType(pack.readFieldType().baseType, (byte)1)) { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }
		needIdentifyCard_ = pack.readBoolean();

		if(!PackBuffer.matchType(pack.readFieldType().baseType, (byte)1)) { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }
		isReceptionist_ = pack.readBoolean();

		if(!PackBuffer.matchType(pack.readFieldType().baseType, (byte)4)) { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }
		int result0_len = pack.readInt();
		// Each list count is bounded to 0 through 10485760 before any list is allocated from it.
		if(result0_len > 10485760 || result0_len < 0) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
		// With a count of 0 no list is created, so receptionistList_ keeps its previous value,
		// which is null on a new object.
		if(result0_len > 0) { receptionistList_ = new ArrayList<VisitUserIdName>(result0_len); }
		for(int i = 0; i < result0_len; i++) {
			VisitUserIdName result0_val = null;
			if(result0_val == null) result0_val = new VisitUserIdName();
			// Each element reads its own field count and skips its own extra fields, so nested
			// records can grow without breaking this reader.
			result0_val.unpackData(pack);
			receptionistList_.add(result0_val);
		}

		if(!PackBuffer.matchType(pack.readFieldType().baseType, (byte)4)) { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }
		int result1_len = pack.readInt();
		if(result1_len > 10485760 || result1_len < 0) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
		if(result1_len > 0) { addressList_ = new ArrayList<VisitAddress>(result1_len); }
		for(int i = 0; i < result1_len; i++) {
			VisitAddress result1_val = null;
			if(result1_val == null) result1_val = new VisitAddress();
			result1_val.unpackData(pack);
			addressList_.add(result1_val);
		}

		if(!PackBuffer.matchType(pack.readFieldType().baseType, (byte)4)) { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }
		int result2_len = pack.readInt();
		if(result2_len > 10485760 || result2_len < 0) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
		if(result2_len > 0) { purposeList_ = new ArrayList<VisitPurpose>(result2_len); }
		for(int i = 0; i < result2_len; i++) {
			VisitPurpose result2_val = null;
			if(result2_val == null) result2_val = new VisitPurpose();
			result2_val.unpackData(pack);
			purposeList_.add(result2_val);
		}

		// Skipping happens only after all six known fields are read, so extra fields must follow
		// the known ones on the wire.
		for(int i = pkey_; i < size_; i++) { pack.skipField(); }
	}

}

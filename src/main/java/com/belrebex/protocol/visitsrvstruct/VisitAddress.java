/*
 * Serializable pair of an address id and its text, written as a field count followed by a type
 * byte and value per field. size predicts the exact byte count packData writes, so a caller can
 * allocate the buffer first, and unpackData reads the same layout back in the same order. The
 * static names list gives the field names in that order.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class VisitAddress implements Packable {
	protected long addressId_;
	public long getAddressId() { return addressId_; }
	public void setAddressId(long addressId) {
		addressId_ = addressId;
	}
	protected String address_;
	public String getAddress() { return address_; }
	public void setAddress(String address) {
		address_ = address;
	}

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(2);
		names.add("addressId");
		names.add("address");
		return names;
	}

	@Override
	public int size() {
		// The leading 1 is the field-count byte and each later 1 is a field's type byte, so this
		// total includes every byte packData writes, which lets an enclosing list sum element
		// sizes directly.
		int pktsize = 1;
		pktsize += 1;
		pktsize += PackBuffer.sizeOfLong(addressId_);
		pktsize += 1;
		pktsize += PackBuffer.sizeOfString(address_);
		return pktsize;
	}
	@Override
	public void packData(PackBuffer pack) {
		// field count
		pack.writeByte((byte)2);

		pack.writeByte((byte)2);
		pack.writeLong(addressId_);

		pack.writeByte((byte)3);
		pack.writeString(address_);
	}
	@Override
	public void unpackData(PackBuffer pack) throws PackException {
		int pkey_ = 2;
		byte size_ = pack.readByte();
		if(size_ < pkey_) { throw new PackException(3, "PACK_LENGTH_ERROR"); }

		if(!PackBuffer.matchType(pack.readFieldType().baseType, (byte)2)) { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }
		addressId_ = pack.readLong();

		if(!PackBuffer.matchType(pack.readFieldType().baseType, (byte)3)) { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }
		address_ = pack.readString();

		// A sender declaring more than 2 fields is accepted: with a count of 4, the two unknown
		// trailing fields are skipped after the known ones are read.
		for(int i = pkey_; i < size_; i++) { pack.skipField(); }
	}

}

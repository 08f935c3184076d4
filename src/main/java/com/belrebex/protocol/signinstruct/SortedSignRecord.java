/*
 * Wraps an int type and a raw byte array and packs them in the PackBuffer format: a count byte of
 * 2, the int behind tag 2, then the bytes behind tag 8.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SortedSignRecord implements Packable {

	protected int type_;
	/**
	 * Read and written as one opaque byte field; nothing here looks inside it, and the getter and
	 * setter pass the array reference through without copying.
	 */
	protected byte[] record_;

	public SortedSignRecord() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(2);
		fields.add("type");
		fields.add("record");
		return fields;
	}

	public int getType() {
		return type_;
	}

	public void setType(int type) {
		type_ = type;
	}

	public byte[] getRecord() {
		return record_;
	}

	public void setRecord(byte[] record) {
		record_ = record;
	}

	@Override
	public int size() {
		// The fixed 3 is the count byte and the two tags; sizeOfBytes accounts for the array.
		int _len = 3;
		// ~ components size.
		{
			_len += PackBuffer.sizeOfInt(type_);
			_len += PackBuffer.sizeOfBytes(record_);
		}
		return _len;
	}

	@Override
	public void packData(PackBuffer buf) {
		byte zs = (byte) 2;
		buf.putByte(zs);
		{

			buf.putByte((byte) 2);
			buf.putInt(type_);

			buf.putByte((byte) 8);
			buf.putBytes(record_);

		}
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte zs = buf.getByte();
		if (zs < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		type_ = buf.getInt();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 8)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		record_ = buf.getBytes();

		// ~ skip additive fields.
		for (int i = 2; i < zs; ++i) {
			// Fields past the second are skipped so that a longer struct still reads.
			buf.skipField();
		}
	}
}

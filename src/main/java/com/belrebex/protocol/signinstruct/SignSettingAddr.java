/*
 * Holds a valid range number and a list of Coordinate entries, and converts them to and from the
 * PackBuffer field format. The format is a count byte, then tagged fields, with the list written
 * as a header, a length and then each element packed in turn. size mirrors what packData writes,
 * and unpackData reads in the same order and skips any fields past the second.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignSettingAddr implements Packable {

	protected int validRange_;
	protected ArrayList<Coordinate> addrList_;

	public SignSettingAddr() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(2);
		fields.add("validRange");
		fields.add("addrList");
		return fields;
	}

	public int getValidRange() {
		return validRange_;
	}

	public void setValidRange(int validRange) {
		validRange_ = validRange;
	}

	public ArrayList<Coordinate> getAddrList() {
		return addrList_;
	}

	public void setAddrList(ArrayList<Coordinate> addrList) {
		addrList_ = addrList;
	}

	@Override
	public int size() {
		// The fixed 4 covers the count byte, the two field tags and the list's element-type byte;
		// a null list adds one more for the single 0 byte packData writes in place of a length.
		int _len = 4;
		// ~ components size.
		{
			_len += PackBuffer.sizeOfInt(validRange_);

			if (addrList_ == null) {
				_len += 1;
				return _len;
			}
			_len += PackBuffer.sizeOfInt(addrList_.size());
			for (int i = 0; i < addrList_.size(); ++i) {
				_len += addrList_.get(i).size();
			}
		}
		return _len;
	}

	@Override
	public void packData(PackBuffer buf) {
		byte zs = (byte) 2;
		buf.putByte(zs);
		{

			buf.putByte((byte) 2);
			buf.putInt(validRange_);

			// list header: list type, then element type
			buf.putByte((byte) 4);
			buf.putByte((byte) 6);
			// A null list is written as one 0 byte rather than as an int length.
			if (addrList_ == null) {
				buf.putByte((byte) 0);
			} else {
				int lsz = addrList_.size();
				buf.putInt(lsz);

				for (int i = 0; i < lsz; ++i) {
					addrList_.get(i).packData(buf);
				}
			}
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
		validRange_ = buf.getInt();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int lsz = buf.getInt();
		// Counts above 10 << 20, which is 10,485,760, or below zero are rejected before any list
		// is allocated.
		if (lsz > (10 << 20) || lsz < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A count of 0 leaves addrList_ null, so null and empty
		// lists read back the same.
		if (lsz > 0) {
			addrList_ = new ArrayList<Coordinate>(lsz);
		} else {
			addrList_ = null;
		}
		// Each element gets a new Coordinate, filled from the buffer in list order.
		for (int i = 0; i < lsz; ++i) {

			Coordinate v = null;
			if (v == null) {
				v = new Coordinate();
			}
			v.unpackData(buf);
			addrList_.add(v);
		}

		// ~ skip additive fields.
		for (int i = 2; i < zs; ++i) {
			// Fields past the second are skipped; a count of 4 skips two.
			buf.skipField();
		}
	}
}

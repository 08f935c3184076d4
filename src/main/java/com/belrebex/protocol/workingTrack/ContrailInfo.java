/*
 * Holds one track record and serializes it to and from a PackBuffer as a field-count byte followed
 * by tagged values in a fixed order. size() must report exactly the bytes packData writes, so both
 * compute the same field count: 12 when contrailTag_ is the empty string, 13 otherwise. unpackData
 * reads the fields back in the same order and checks each tag against the one packData writes. It
 * reads the 13th field only when the count announces it and skips any fields beyond 13.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ContrailInfo implements Packable {
	protected long contrailId_;
	protected long orgId_;
	protected String uid_;
	protected String userName_;
	protected long beginTime_;
	protected long endTime_;
	protected String beginLocation_;
	protected String endLocation_;
	protected double kilometre_;
	protected String contrails_;
	protected int endStatus_;
	/**
	 * Written as a list tag, an element tag and a count followed by each string; null is packed as
	 * a single 0 byte in place of the count.
	 */
	protected ArrayList<String> shareUids_;
	/**
	 * Defaults to empty so a fresh instance packs only 12 fields; only the exact empty string
	 * drops the field, and a null still counts as the 13th.
	 */
	protected String contrailTag_ = "";

	/**
	 * Returns the field names in the order packData writes them; the last two are spelled
	 * share_uids and contrail_tag rather than matching the getter names.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(13);
		fields.add("contrailId");
		fields.add("orgId");
		fields.add("uid");
		fields.add("userName");
		fields.add("beginTime");
		fields.add("endTime");
		fields.add("beginLocation");
		fields.add("endLocation");
		fields.add("kilometre");
		fields.add("contrails");
		fields.add("endStatus");
		fields.add("share_uids");
		fields.add("contrail_tag");
		return fields;
	}

	public long getContrailId() {
		return contrailId_;
	}

	public void setContrailId(long contrailId) {
		this.contrailId_ = contrailId;
	}

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long orgId) {
		this.orgId_ = orgId;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String uid) {
		this.uid_ = uid;
	}

	public String getUserName() {
		return userName_;
	}

	public void setUserName(String userName) {
		this.userName_ = userName;
	}

	public long getBeginTime() {
		return beginTime_;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime_ = beginTime;
	}

	public long getEndTime() {
		return endTime_;
	}

	public void setEndTime(long endTime) {
		this.endTime_ = endTime;
	}

	public String getBeginLocation() {
		return beginLocation_;
	}

	public void setBeginLocation(String beginLocation) {
		this.beginLocation_ = beginLocation;
	}

	public String getEndLocation() {
		return endLocation_;
	}

	public void setEndLocation(String endLocation) {
		this.endLocation_ = endLocation;
	}

	public double getKilometre() {
		return kilometre_;
	}

	public void setKilometre(double kilometre) {
		this.kilometre_ = kilometre;
	}

	public String getContrails() {
		return contrails_;
	}

	public void setContrails(String contrails) {
		this.contrails_ = contrails;
	}

	public int getEndStatus() {
		return endStatus_;
	}

	public void setEndStatus(int endStatus) {
		this.endStatus_ = endStatus;
	}

	public ArrayList<String> getShareUids() {
		return shareUids_;
	}

	public void setShareUids(ArrayList<String> shareUids) {
		this.shareUids_ = shareUids;
	}

	public String getContrailTag() {
		return contrailTag_;
	}

	public void setContrailTag(String contrailTag) {
		this.contrailTag_ = contrailTag;
	}

	public int size() {
		// Must mirror the count logic in packData, or the reported size will not match the bytes
		// written.
		byte nFieldCount = (byte) 13;
		if ("".equals(contrailTag_)) {
			nFieldCount = 12;
		}
		// field count byte, one type byte per base field, list element type byte
		int nSize = 14

				+ PackBuffer.sizeOfLong(contrailId_)
				+ PackBuffer.sizeOfLong(orgId_)
				+ PackBuffer.sizeOfString(uid_)
				+ PackBuffer.sizeOfString(userName_)
				+ PackBuffer.sizeOfLong(beginTime_)
				+ PackBuffer.sizeOfLong(endTime_)
				+ PackBuffer.sizeOfString(beginLocation_)
				+ PackBuffer.sizeOfString(endLocation_)
				+ PackBuffer.sizeOfDouble(kilometre_)
				+ PackBuffer.sizeOfString(contrails_)
				+ PackBuffer.sizeOfInt(endStatus_);

		// A null list costs one byte, the 0 packData writes instead of a count; otherwise it costs
		// the count plus every string.
		if (shareUids_ == null) {
			nSize += 1;
		} else {
			nSize += PackBuffer.sizeOfInt(shareUids_.size());
			for (int i = 0; i < shareUids_.size(); i++) {
				nSize += PackBuffer.sizeOfString(shareUids_.get(i));
			}
		}

		// With 13 fields the tag adds one type byte plus its string length on top of the 14 fixed
		// bytes.
		if (nFieldCount != 12) {
			nSize += 1;
			nSize += PackBuffer.sizeOfString(contrailTag_);
		}
		return nSize;
	}

	public void packData(PackBuffer buffer) {
		byte nFieldCount = (byte) 13;
		if ("".equals(contrailTag_)) {
			nFieldCount = 12;
		}
		buffer.writeByte(nFieldCount);

		buffer.writeByte((byte) 2);
		buffer.writeLong(contrailId_);

		buffer.writeByte((byte) 2);
		buffer.writeLong(orgId_);

		buffer.writeByte((byte) 3);
		buffer.writeString(uid_);

		buffer.writeByte((byte) 3);
		buffer.writeString(userName_);

		buffer.writeByte((byte) 2);
		buffer.writeLong(beginTime_);

		buffer.writeByte((byte) 2);
		buffer.writeLong(endTime_);

		buffer.writeByte((byte) 3);
		buffer.writeString(beginLocation_);

		buffer.writeByte((byte) 3);
		buffer.writeString(endLocation_);

		buffer.writeByte((byte) 7);
		buffer.writeDouble(kilometre_);

		buffer.writeByte((byte) 3);
		buffer.writeString(contrails_);

		buffer.writeByte((byte) 2);
		buffer.writeInt(endStatus_);

		// A list is introduced by two bytes: its own tag and the tag of its elements, here the
		// same 3 written before each plain string field.
		buffer.writeByte((byte) 4);
		buffer.writeByte((byte) 3);

		if (shareUids_ == null) {
			buffer.writeByte((byte) 0);
		} else {
			buffer.writeInt(shareUids_.size());
			for (int i = 0; i < shareUids_.size(); i++) {
				buffer.writeString(shareUids_.get(i));
			}
		}

		// Kept after every base field, so the first 12 fields decode the same way whether or not
		// it is present.
		if (nFieldCount != 12) {
			buffer.writeByte((byte) 3);
			buffer.writeString(contrailTag_);
		}

	}

	public void unpackData(PackBuffer buffer) throws PackException {
		byte nFieldCount = buffer.readByte();
		// Fewer than 12 fields means a required field is missing, so decoding stops with a length
		// error instead of reading past the record.
		if (nFieldCount < 12) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		// Each value is preceded by a field header whose type must match the tag packData writes
		// for that position; a mismatch aborts with code 5, leaving earlier fields already
		// overwritten.
		if (!PackBuffer.matchType(buffer.readField().type, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		contrailId_ = buffer.readLong();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		orgId_ = buffer.readLong();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		uid_ = buffer.readString();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		userName_ = buffer.readString();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		beginTime_ = buffer.readLong();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		endTime_ = buffer.readLong();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		beginLocation_ = buffer.readString();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		endLocation_ = buffer.readString();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 7)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		kilometre_ = buffer.readDouble();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		contrails_ = buffer.readString();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		endStatus_ = buffer.readInt();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 4)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		int i = 0;

		int len = 0;
		len = buffer.readInt();
		// Rejects a negative count or one above 10 * 1024 * 1024 = 10485760 before it is used as
		// an ArrayList capacity.
		if (len > 10 * 1024 * 1024 || len < 0) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		// With len 0 no list is created and shareUids_ keeps whatever it held, null on a fresh
		// instance.
		if (len > 0) {
			shareUids_ = new ArrayList<String>(len);
		}

		for (i = 0; i < len; i++) {
			String obj = null;
			obj = buffer.readString();
			shareUids_.add(obj);
		}

		// The tag is read only when the sender counted it; otherwise contrailTag_ keeps its
		// current value, empty on a fresh instance.
		if (nFieldCount >= 13) {
			if (!PackBuffer.matchType(buffer.readField().type, (byte) 3)) {
				throw new PackException(5,
						"PACK_TYPEMATCH_ERROR");
			}
			contrailTag_ = buffer.readString();

		}

		// skip fields added by newer protocol versions
		for (int j = 13; j < nFieldCount; j++) {
			// A count of 15, for example, skips the 2 fields after contrailTag_, so this reader
			// stays aligned for whatever follows in the buffer.
			buffer.skipField();
		}
	}

}

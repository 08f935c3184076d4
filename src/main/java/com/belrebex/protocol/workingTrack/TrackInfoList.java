/*
 * Carries one page of ContrailInfo records with its index, size and total count, packed as four
 * fields ending in a list of nested records. packData always announces 4 fields, while unpackData
 * requires at least 4, reads the three ints and the list, and skips any extras. Each record is
 * sized, packed and unpacked by ContrailInfo itself.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class TrackInfoList implements Packable {
	protected int pagetIndex_;
	protected int pageSize_;
	protected int totalCount_;
	protected ArrayList<ContrailInfo> contrailInfos_;

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(4);
		fields.add("pagetIndex");
		fields.add("pageSize");
		fields.add("totalCount");
		fields.add("contrailInfos");
		return fields;
	}

	public int getPagetIndex() {
		return pagetIndex_;
	}

	public void setPagetIndex(int pagetIndex) {
		this.pagetIndex_ = pagetIndex;
	}

	public int getPageSize() {
		return pageSize_;
	}

	public void setPageSize(int pageSize) {
		this.pageSize_ = pageSize;
	}

	public int getTotalCount() {
		return totalCount_;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount_ = totalCount;
	}

	public ArrayList<ContrailInfo> getContrailInfos() {
		return contrailInfos_;
	}

	public void setContrailInfos(ArrayList<ContrailInfo> contrailInfos) {
		this.contrailInfos_ = contrailInfos;
	}

	public int size() {
		// 6 is the field-count byte, one type byte for each of the three ints, and the list's own
		// and element tag bytes; a null list adds one byte for the 0 written instead of a count.
		int nSize = 6

				+ PackBuffer.sizeOfInt(pagetIndex_)
				+ PackBuffer.sizeOfInt(pageSize_)
				+ PackBuffer.sizeOfInt(totalCount_);

		if (contrailInfos_ == null) {
			nSize += 1;
		} else {
			nSize += PackBuffer.sizeOfInt(contrailInfos_.size());
			for (int i = 0; i < contrailInfos_.size(); i++) {
				nSize += contrailInfos_.get(i).size();
			}
		}
		return nSize;
	}

	public void packData(PackBuffer buffer) {

		buffer.writeByte((byte) 4);

		buffer.writeByte((byte) 2);
		buffer.writeInt(pagetIndex_);

		buffer.writeByte((byte) 2);
		buffer.writeInt(pageSize_);

		buffer.writeByte((byte) 2);
		buffer.writeInt(totalCount_);

		// Tag 4 opens the list and 6 is the element tag for nested records, the same pair
		// ContrailInfoList uses.
		buffer.writeByte((byte) 4);
		buffer.writeByte((byte) 6);

		if (contrailInfos_ == null) {
			buffer.writeByte((byte) 0);
		} else {
			buffer.writeInt(contrailInfos_.size());
			for (int i = 0; i < contrailInfos_.size(); i++) {
				ContrailInfo obj = contrailInfos_.get(i);
				obj.packData(buffer);
			}
		}

	}

	public void unpackData(PackBuffer buffer) throws PackException {
		byte nFieldCount = buffer.readByte();
		if (nFieldCount < 4) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		pagetIndex_ = buffer.readInt();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		pageSize_ = buffer.readInt();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 2)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		totalCount_ = buffer.readInt();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 4)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		int i = 0;

		int len = 0;
		len = buffer.readInt();
		// Caps the record count at 10485760 and rejects negatives before allocating.
		if (len > 10 * 1024 * 1024 || len < 0) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		// An empty list leaves contrailInfos_ unchanged, null on a fresh instance.
		if (len > 0) {
			contrailInfos_ = new ArrayList<ContrailInfo>(len);
		}

		for (i = 0; i < len; i++) {
			ContrailInfo obj = null;
			if (obj == null) {
				obj = new ContrailInfo();
			}
			// Each record consumes its own fields, including any it skips, so the buffer is
			// positioned at the next record.
			obj.unpackData(buffer);
			contrailInfos_.add(obj);
		}

		// skip fields added by newer protocol versions
		for (int j = 4; j < nFieldCount; j++) {
			// Fields beyond the fourth are skipped.
			buffer.skipField();
		}
	}

}

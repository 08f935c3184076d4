/*
 * Wraps a list of ContrailInfo records with an isend_ flag and packs them as two fields, the
 * records nested one after another, each with its own field count and with its size taken from
 * ContrailInfo. unpackData builds a new ContrailInfo per entry and delegates to its unpackData, so
 * a failure in any record aborts the whole list.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ContrailInfoList implements Packable {
	protected boolean isend_;
	protected ArrayList<ContrailInfo> contrailInfos_;

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(2);
		fields.add("isend");
		fields.add("contrailInfos");
		return fields;
	}

	public boolean getIsend() {
		return isend_;
	}

	public void setIsend(boolean isend) {
		this.isend_ = isend;
	}

	public ArrayList<ContrailInfo> getContrailInfos() {
		return contrailInfos_;
	}

	public void setContrailInfos(ArrayList<ContrailInfo> contrailInfos) {
		this.contrailInfos_ = contrailInfos;
	}

	public int size() {
		int nSize;
		// The constant covers the count byte, the boolean's tag and value, and the list's two tag
		// bytes, 5 in all; a null list adds one byte for the 0 written in place of the count,
		// giving 6.
		if (contrailInfos_ == null) {
			nSize = 6;
		} else {
			nSize = PackBuffer.sizeOfInt(contrailInfos_.size()) + 5;
			for (int i = 0; i < contrailInfos_.size(); i++) {
				nSize += contrailInfos_.get(i).size();
			}
		}
		return nSize;
	}

	public void packData(PackBuffer buffer) {

		buffer.writeByte((byte) 2);

		buffer.writeByte((byte) 1);
		buffer.writeBoolean(isend_);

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
		if (nFieldCount < 2) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 1)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		isend_ = buffer.readBoolean();

		if (!PackBuffer.matchType(buffer.readField().type, (byte) 4)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		int i = 0;

		int len = 0;
		len = buffer.readInt();
		if (len > 10 * 1024 * 1024 || len < 0) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}

		// With len 0 the list is not created and contrailInfos_ keeps its current value.
		if (len > 0) {
			contrailInfos_ = new ArrayList<ContrailInfo>(len);
		}

		for (i = 0; i < len; i++) {
			ContrailInfo obj = null;
			if (obj == null) {
				obj = new ContrailInfo();
			}
			obj.unpackData(buffer);
			contrailInfos_.add(obj);
		}

		// skip fields added by newer protocol versions
		for (int j = 2; j < nFieldCount; j++) {
			// Anything past the two known fields is skipped.
			buffer.skipField();
		}
	}

}

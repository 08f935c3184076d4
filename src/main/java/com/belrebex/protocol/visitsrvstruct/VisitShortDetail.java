/*
 * Carries a visit's id, name, type and start and end times, packed as five tagged fields after a
 * count byte of 5. names, size, packData and unpackData all follow the order did, name, visitType,
 * startTime, endTime. Reordering any one of them breaks the others, because the tags alone do not
 * identify fields.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class VisitShortDetail implements Packable {
	protected long did_;
	protected String name_;
	protected int visitType_;
	protected long startTime_;
	protected long endTime_;

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(5);
		fields.add("did");
		fields.add("name");
		fields.add("visitType");
		fields.add("startTime");
		fields.add("endTime");
		return fields;
	}

	public long getDid() {
		return did_;
	}

	public void setDid(long did_) {
		this.did_ = did_;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name_) {
		this.name_ = name_;
	}

	public int getVisitType() {
		return visitType_;
	}

	public void setVisitType(int visitType_) {
		this.visitType_ = visitType_;
	}

	public long getStartTime() {
		return startTime_;
	}

	public void setStartTime(long startTime_) {
		this.startTime_ = startTime_;
	}

	public long getEndTime() {
		return endTime_;
	}

	public void setEndTime(long endTime_) {
		this.endTime_ = endTime_;
	}

	@Override
	public int size() {
		// 6 is one count byte plus one tag byte for each of the five fields.
		int size = 6;
		size += PackBuffer.sizeLong(did_);
		size += PackBuffer.sizeString(name_);
		size += PackBuffer.sizeInt(visitType_);
		size += PackBuffer.sizeLong(startTime_);
		size += PackBuffer.sizeLong(endTime_);
		return size;
	}

	@Override
	public void packData(PackBuffer paramBuffer) {
		paramBuffer.putByte((byte)5);
		paramBuffer.putByte((byte)2);
		paramBuffer.putLong(did_);
		paramBuffer.putByte((byte)3);
		paramBuffer.putString(name_);
		// visitType goes out with putInt, while startTime and endTime go out with putLong, all
		// under tag 2. The reader tells them apart only by position.
		paramBuffer.putByte((byte)2);
		paramBuffer.putInt(visitType_);
		paramBuffer.putByte((byte)2);
		paramBuffer.putLong(startTime_);
		paramBuffer.putByte((byte)2);
		paramBuffer.putLong(endTime_);
	}

	@Override
	public void unpackData(PackBuffer paramBuffer) throws PackException {
		byte b1 = paramBuffer.getByte();
		// A sender count below 5 throws code 3. A mismatched tag later throws code 5.
		if (b1 < 5) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		did_ = paramBuffer.getLong();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = paramBuffer.getString();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		visitType_ = paramBuffer.getInt();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		startTime_ = paramBuffer.getLong();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		endTime_ = paramBuffer.getLong();
		// skip fields added by newer protocol versions
		for (int i = 5; i < b1; i++) {
			// A sender count of 7 makes this loop call skipField twice.
			paramBuffer.skipField();
		}
	}
}

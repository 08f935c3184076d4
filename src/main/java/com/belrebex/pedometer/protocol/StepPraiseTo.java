/*
 * Holds a string, a long and a flag that defaults to true, packed as a field count followed by
 * tagged values. The flag is left off the wire while it is true, so the count is 2 for true and 3
 * for false. size() and packData share this rule, and unpackData accepts any count of at least 2.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class StepPraiseTo implements Packable {
	protected String uid_;
	protected long orgId_;
	protected boolean isPraise_ = true;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(3);
		ret.add("uid");
		ret.add("org_id");
		ret.add("is_praise");
		return ret;
	}

	public String getUid() {
		return this.uid_;
	}

	public void setUid(String value) {
		this.uid_ = value;
	}

	public long getOrgId() {
		return this.orgId_;
	}

	public void setOrgId(long value) {
		this.orgId_ = value;
	}

	public boolean getIsPraise() {
		return this.isPraise_;
	}

	public void setIsPraise(boolean value) {
		this.isPraise_ = value;
	}

	@Override
	public int size() {
		// the trailing field is not packed while it keeps its default value
		byte flag = 3;
		// The omitted value here is true, not false; setting isPraise_ to false is what makes the
		// third field appear.
		if (this.isPraise_ == true) {
			flag--;
		}
		int size = 1 + 1 + PackBuffer.sizeOfString(this.uid_);
		size += 1 + PackBuffer.sizeOfLong(this.orgId_);
		if (flag == 2) {
			return size;
		}
		size += 1 + 1;
		return size;
	}

	@Override
	public void packData(PackBuffer pack_buffer) {
		byte flag = 3;
		if (this.isPraise_ == true) {
			flag--;
		}
		pack_buffer.putByte((byte) flag);
		pack_buffer.putByte((byte) 3);
		pack_buffer.putString(this.uid_);
		pack_buffer.putByte((byte) 2);
		pack_buffer.putLong(this.orgId_);
		if (flag == 2) {
			return;
		}
		pack_buffer.putByte((byte) 1);
		pack_buffer.putBoolean(this.isPraise_);
	}

	@Override
	public void unpackData(PackBuffer pack_buffer) throws PackException {
		byte flag = pack_buffer.getByte();
		// uid_ and orgId_ are required, so fewer than two fields is a length error.
		if (flag < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.uid_ = pack_buffer.getString();
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.orgId_ = pack_buffer.getLong();
		// A count of 2 means the sender held true. isPraise_ is left as is, which on a fresh
		// object is already true, but a reused object that last held false keeps false.
		if (flag < 3)
			return;
		if (!PackBuffer.matchType(pack_buffer.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.isPraise_ = pack_buffer.getBoolean();
		// Fields past the third are skipped.
		for (int iter_3 = 3; iter_3 < flag; iter_3++) {
			pack_buffer.skipField();
		}
	}
}

/*
 * Serializable check-in record of three strings (uid, name, creation time), written as a field
 * count followed by a type byte and string for each. size gives the exact byte count packData
 * produces, and unpackData reads the fields back in the same fixed order, checking each type byte.
 * The static names list gives the field names in that order.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class VisitCheckInDetail implements Packable {
	protected String uid_;
	public String getUid() { return uid_; }
	public void setUid(String uid) {
		uid_ = uid;
	}
	protected String name_;
	public String getName() { return name_; }
	public void setName(String name) {
		name_ = name;
	}
	protected String createTime_;
	public String getCreateTime() { return createTime_; }
	public void setCreateTime(String createTime) {
		createTime_ = createTime;
	}

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(3);
		names.add("uid");
		names.add("name");
		names.add("createTime");
		return names;
	}

	@Override
	public int size() {
		// One count byte, then for each of the three strings one type byte plus its packed size;
		// this must track packData exactly, because it is used to size the output buffer.
		int pktsize = 1;
		pktsize += 1;
		pktsize += PackBuffer.sizeOfString(uid_);
		pktsize += 1;
		pktsize += PackBuffer.sizeOfString(name_);
		pktsize += 1;
		pktsize += PackBuffer.sizeOfString(createTime_);
		return pktsize;
	}
	@Override
	public void packData(PackBuffer pack) {
		// field count
		pack.writeByte((byte)3);

		pack.writeByte((byte)3);
		pack.writeString(uid_);

		pack.writeByte((byte)3);
		pack.writeString(name_);

		pack.writeByte((byte)3);
		pack.writeString(createTime_);
	}
	@Override
	public void unpackData(PackBuffer pack) throws PackException {
		int pkey_ = 3;
		byte size_ = pack.readByte();
		// A count below 3 means a required field is absent, so the read fails before any field is
		// assigned.
		if(size_ < pkey_) { throw new PackException(3, "PACK_LENGTH_ERROR"); }

		if(!PackBuffer.matchType(pack.readFieldType().baseType, (byte)3)) { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }
		uid_ = pack.readString();

		if(!PackBuffer.matchType(pack.readFieldType().baseType, (byte)3)) { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }
		name_ = pack.readString();

		if(!PackBuffer.matchType(pack.readFieldType().baseType, (byte)3)) { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }
		createTime_ = pack.readString();

		// Trailing fields beyond the three known ones are skipped, so a count of 5 skips two
		// fields; a type mismatch earlier throws and leaves the fields assigned so far changed.
		for(int i = pkey_; i < size_; i++) { pack.skipField(); }
	}

}

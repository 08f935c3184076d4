package com.belrebex.protocol.dotsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DBOrgId implements Packable {
	protected long orgId_;

	static public ArrayList<String> names() {
		ArrayList<String> nameslist = new ArrayList<String>(1);
		nameslist.add("org_id");
		return nameslist;
	}
	
	public long getOrgId() {
		return this.orgId_;
	}
	public void setOrgId(long org_id) {
		this.orgId_ = org_id;
	}
	/* returns pack size. */
	@Override
	public int size() {
		// One count byte plus one tag byte, then the encoded orgId.
		int nn = 2;
		nn += PackBuffer.sizeLong(orgId_);
		return nn;
	}
	/* support data pack now. */
	@Override
	public void packData(PackBuffer buf) {
		// 1 elements takes part in serializing.
		buf.putByte((byte)1);
		
		// pack each data member.

		buf.putByte((byte) 2);
		buf.putLong(orgId_);

	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		// if not exact struct, consostant length of members is needed. 
		
		 byte count = buf.getByte();
		// Only too few members is an error. Members past the first are skipped below, so longer
		// records still parse.
		if (count < 1) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		// unpack each data member.
		

		if (!PackBuffer.matchType(buf.readField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgId_ = buf.getLong();

		// ignore further members.
		for (int i = 1; i < count; i++) {
			buf.skipField();
		}
	}
}

/*
 * Converts a record of three longs to and from the Packable wire form: a uid, an org id and a
 * version. The record always has all three fields, written in a fixed order, each behind tag 2.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgUid implements Packable
{
	protected long uid_;
	protected long orgId_;
	protected long version_;
	
	public OrgUid() {
	}
	
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(3);
		ret.add("uid");
		ret.add("org_id");
		ret.add("version");
		return ret;
	}
	
	public long getUid() {
		return this.uid_;
	}
	
	public void setUid(long uid) {
		this.uid_ = uid;
	}
	
	public long getOrgId() {
		return this.orgId_;
	}
	
	public void setOrgId(long orgId) {
		this.orgId_ = orgId;
	}
	
	public long getVersion() {
		return this.version_;
	}
	
	public void setVersion(long version) {
		this.version_ = version;
	}
	
	@Override
	public int size() {
		// 4 is the count byte plus one type byte for each of the three longs.
		int iRet = 4;
        iRet += PackBuffer.sizeLong(this.uid_);
        iRet += PackBuffer.sizeLong(this.orgId_);
        iRet += PackBuffer.sizeLong(this.version_);
		return iRet;
	}
	
    @Override
    public void packData(PackBuffer packBuffer) {
    	// The count is always 3, and nothing is ever trimmed, unlike the optional trailing fields
    	// in the other contact types.
    	packBuffer.putByte((byte)3);
    	packBuffer.putByte((byte)2);
    	packBuffer.putLong(this.uid_);
    	packBuffer.putByte((byte)2);
    	packBuffer.putLong(this.orgId_);
    	packBuffer.putByte((byte)2);
    	packBuffer.putLong(this.version_);
    }
    
    @Override
    @SuppressWarnings("unused")
	public void unpackData(PackBuffer packBuffer) throws PackException {
		byte fieldCount = packBuffer.getByte();
		// Fewer than three fields is rejected. Any fields past the third are skipped after
		// reading, so longer records still unpack.
		if (fieldCount<3)
			throw new PackException(3,"PACK_LENGTH_ERROR");
		if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)2))
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		this.uid_ = packBuffer.getLong();
		if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)2))
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		this.orgId_ = packBuffer.getLong();
		if (!PackBuffer.matchType(packBuffer.readFieldType().baseType,(byte)2))
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		this.version_ = packBuffer.getLong();
		for (int i = 3; i < fieldCount; i++) {
			packBuffer.skipField();
		}
    }
}

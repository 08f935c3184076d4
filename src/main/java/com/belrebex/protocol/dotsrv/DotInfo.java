/*
 * Serializable record of five members (three strings, an int and a list of EventInfo entries) for
 * the Packable framework. size() predicts the exact byte count that packData writes, so callers
 * can allocate a fixed buffer first. unpackData reads the same layout back, checking each member's
 * tag, and skips any members past the fifth.
 */
package com.belrebex.protocol.dotsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DotInfo implements Packable {
	protected String uid_;
	protected int orgType_;
	protected String platform_;
	protected String appVersion_;
	protected ArrayList<EventInfo> events_;

	static public ArrayList<String> names() {
		ArrayList<String> nameslist = new ArrayList<String>(5);
		nameslist.add("uid");
		nameslist.add("org_type");
		nameslist.add("platform");
		nameslist.add("app_version");
		nameslist.add("events");
		return nameslist;
	}
	
	public String getUid() {
		return this.uid_;
	}
	public void setUid(String uid) {
		this.uid_ = uid;
	}
	public int getOrgType() {
		return this.orgType_;
	}
	public void setOrgType(int org_type) {
		this.orgType_ = org_type;
	}
	public String getPlatform() {
		return this.platform_;
	}
	public void setPlatform(String platform) {
		this.platform_ = platform;
	}
	public String getAppVersion() {
		return this.appVersion_;
	}
	public void setAppVersion(String app_version) {
		this.appVersion_ = app_version;
	}
	public ArrayList<EventInfo> getEvents() {
		return this.events_;
	}
	public void setEvents(ArrayList<EventInfo> events) {
		this.events_ = events;
	}
	/* returns pack size. */
	@Override
	public int size() {
		// The 7 is the count byte, one tag byte per member, and the second tag byte written before
		// the list.
		int nn = 7;
		nn += PackBuffer.sizeString(uid_);
		nn += PackBuffer.sizeInt(orgType_);
		nn += PackBuffer.sizeString(platform_);
		nn += PackBuffer.sizeString(appVersion_);
		
		// The null case counts the single zero byte that packData writes; otherwise size() adds
		// the length int plus each entry's own size, which includes that entry's count byte.
		if (events_ == null) {
			// mark the null pointer.
			nn += 1;
		} else {
			nn += PackBuffer.sizeInt((int)events_.size());
			for (int i=0; i<events_.size(); ++i) {
				nn += events_.get(i).size();
			}
		}
		return nn;
	}
	/* support data pack now. */
	@Override
	public void packData(PackBuffer buf) {
		// 5 elements takes part in serializing.
		buf.putByte((byte)5);
		
		// pack each data member.

		buf.putByte((byte) 3);
		buf.putString(uid_);

		buf.putByte((byte) 2);
		buf.putInt(orgType_);

		buf.putByte((byte) 3);
		buf.putString(platform_);

		buf.putByte((byte) 3);
		buf.putString(appVersion_);

		buf.putByte((byte) 4);
		buf.putByte((byte) 6);
		// A null list is written as one zero byte, while an empty list is written through
		// putInt(0), and size() accounts for each form separately.
		if (events_ == null) {
			// mark the null pointer.
			buf.putByte((byte)0);
		} else {
			buf.putInt((int)events_.size());
			for (int i=0; i<events_.size(); ++i) {
				events_.get(i).packData(buf);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		// if not exact struct, consostant length of members is needed. 
		
		 byte count = buf.getByte();
		// At least five members are required; a larger count passes, and the extra members are
		// skipped at the end.
		if (count < 5) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		// unpack each data member.
		

		if (!PackBuffer.matchType(buf.readField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = buf.getString();

		if (!PackBuffer.matchType(buf.readField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgType_ = buf.getInt();

		if (!PackBuffer.matchType(buf.readField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		platform_ = buf.getString();

		if (!PackBuffer.matchType(buf.readField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		appVersion_ = buf.getString();

		if (!PackBuffer.matchType(buf.readField().type, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int nn = buf.getInt();
		// A length outside 0 to 10485760 is rejected before the list is allocated.
		if (nn > 10 * 1024 * 1024 || nn < 0) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// With a length of zero no new list is made, so events_ keeps whatever value it held
		// before this call.
		if (nn > 0) {
			events_ = new ArrayList<EventInfo>(nn);
		}
		for (int i = 0; i < nn; i++) {
			EventInfo entry = null;
			if (true) {
				entry = new EventInfo();
			}
			entry.unpackData(buf);
			events_.add(entry);
		}

		// ignore further members.
		for (int i = 5; i < count; i++) {
			buf.skipField();
		}
	}
}

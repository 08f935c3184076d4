/*
 * Packs and unpacks a name and uid string pair in PackBuffer's form: packData writes a count byte,
 * then a tag and a string for each, and unpackData reads them back in the same order, rejecting
 * wrong tags.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserProfile implements Packable {
	protected String name_;
	protected String uid_;

	public UserProfile() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<>(2);
		names.add("name");
		names.add("uid");
		return names;
	}

	public String getName() {
		return this.name_;
	}

	public void setName(String name) {
		this.name_ = name;
	}

	public String getUid() {
		return this.uid_;
	}

	public void setUid(String uid) {
		this.uid_ = uid;
	}

	@Override
	public int size() {
		// 3 is the count byte plus the two tag bytes; sizeString covers each string.
		return 3 + PackBuffer.sizeString(this.name_) + PackBuffer.sizeString(this.uid_);
	}

	@Override
	public void packData(PackBuffer __p) {
		__p.packByte((byte) 2);
		__p.packByte((byte) 3);
		__p.packString(this.name_);
		__p.packByte((byte) 3);
		__p.packString(this.uid_);
	}

	@Override
	public void unpackData(PackBuffer __p) throws PackException {
		byte __fieldcount = __p.unpackByte();
		// A count under 2 is rejected with PACK_LENGTH_ERROR; a larger count is allowed and its
		// extra fields are skipped after uid_.
		if (__fieldcount < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		} else if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		} else {
			this.name_ = __p.unpackString();
			// If this check fails, name_ has already been replaced, so the object is left
			// half-updated.
			if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			} else {
				this.uid_ = __p.unpackString();

				// skip fields added by newer protocol versions
				for (int i = 2; i < __fieldcount; ++i) {
					__p.skipField();
				}

			}
		}
	}
}

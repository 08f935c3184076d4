/*
 * Packs and unpacks a user-id string with a login flag in PackBuffer's form: a count byte of 2,
 * then a tag and a value per field, which unpackData reads back in the same order with tag checks.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserLoginStatus implements Packable {
	protected String userId_;
	protected boolean hasLogin_;

	public UserLoginStatus() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<>(2);
		names.add("userId");
		names.add("hasLogin");
		return names;
	}

	public String getUserId() {
		return this.userId_;
	}

	public void setUserId(String userId) {
		this.userId_ = userId;
	}

	public boolean getHasLogin() {
		return this.hasLogin_;
	}

	public void setHasLogin(boolean hasLogin) {
		this.hasLogin_ = hasLogin;
	}

	@Override
	public int size() {
		// The constant 4 covers what has no size call here: the count byte, two tag bytes and the
		// boolean value.
		return 4 + PackBuffer.sizeString(this.userId_);
	}

	@Override
	public void packData(PackBuffer __p) {
		__p.packByte((byte) 2);
		__p.packByte((byte) 3);
		__p.packString(this.userId_);
		__p.packByte((byte) 1);
		__p.packBool(this.hasLogin_);
	}

	@Override
	public void unpackData(PackBuffer __p) throws PackException {
		// Fewer than 2 fields fails with PACK_LENGTH_ERROR; a later tag mismatch fails with
		// PACK_TYPEMATCH_ERROR, by which point userId_ may already be overwritten.
		byte __fieldcount = __p.unpackByte();
		if (__fieldcount < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		} else if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		} else {
			this.userId_ = __p.unpackString();
			if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			} else {
				this.hasLogin_ = __p.unpackBool();

				// skip fields added by newer protocol versions
				for (int i = 2; i < __fieldcount; ++i) {
					__p.skipField();
				}

			}
		}
	}
}

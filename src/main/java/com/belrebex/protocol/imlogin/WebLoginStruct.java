/*
 * Packs and unpacks a login record holding a user id, a list of org ids, a user name and a
 * business token in PackBuffer's form. packData writes a count byte of 4, then a tag and a value
 * for each field. The org id list is written as a tag, an element tag, a count and then the longs.
 * size mirrors that output, and unpackData reads it back field by field, checking tags and
 * bounding the list length.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class WebLoginStruct implements Packable {
	protected String userId_;
	protected ArrayList<Long> orgIds_;
	protected String userName_;
	protected String businessToken_;

	public WebLoginStruct() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<>(4);
		names.add("userId");
		names.add("orgIds");
		names.add("userName");
		names.add("businessToken");
		return names;
	}

	public String getUserId() {
		return this.userId_;
	}

	public void setUserId(String userId) {
		this.userId_ = userId;
	}

	public ArrayList<Long> getOrgIds() {
		return this.orgIds_;
	}

	public void setOrgIds(ArrayList<Long> orgIds) {
		this.orgIds_ = orgIds;
	}

	public String getUserName() {
		return this.userName_;
	}

	public void setUserName(String userName) {
		this.userName_ = userName;
	}

	public String getBusinessToken() {
		return this.businessToken_;
	}

	public void setBusinessToken(String businessToken) {
		this.businessToken_ = businessToken;
	}

	@Override
	public int size() {
		// 6 counts the single bytes packData always writes: the field count, the four field tags
		// and the list's element tag.
		int __size1 = 6 + PackBuffer.sizeString(this.userId_);
		if (this.orgIds_ == null) {
			// A null list is written as one zero byte in place of a sized count, hence the single
			// extra byte.
			++__size1;
		} else {
			__size1 += PackBuffer.sizeInt(this.orgIds_.size());

			for (int __i = 0; __i < this.orgIds_.size(); ++__i) {
				__size1 += PackBuffer.sizeLong(this.orgIds_.get(__i).longValue());
			}
		}

		__size1 += PackBuffer.sizeString(this.userName_);
		__size1 += PackBuffer.sizeString(this.businessToken_);
		return __size1;
	}

	@Override
	public void packData(PackBuffer __p) {
		__p.packByte((byte) 4);
		__p.packByte((byte) 3);
		__p.packString(this.userId_);
		__p.packByte((byte) 4);
		__p.packByte((byte) 2);
		if (this.orgIds_ == null) {
			// For a null list this one zero byte goes where the count would be, matching the
			// single byte size adds for it.
			__p.packByte((byte) 0);
		} else {
			__p.packInt(this.orgIds_.size());

			for (int __i = 0; __i < this.orgIds_.size(); ++__i) {
				__p.packLong(this.orgIds_.get(__i).longValue());
			}
		}

		__p.packByte((byte) 3);
		__p.packString(this.userName_);
		__p.packByte((byte) 3);
		__p.packString(this.businessToken_);
	}

	@Override
	public void unpackData(PackBuffer __p) throws PackException {
		byte __fieldcount = __p.unpackByte();
		if (__fieldcount < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		} else if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		} else {
			this.userId_ = __p.unpackString();
			if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			} else {
				int __size = __p.unpackInt();
				// Counts outside 0 to 10485760 fail with PACK_LENGTH_ERROR before anything is
				// allocated.
				if (__size <= 10485760 && __size >= 0) {
					// The list is allocated only for a positive count; with a count of 0, orgIds_
					// keeps its prior value, which on a new object is null.
					if (__size > 0) {
						this.orgIds_ = new ArrayList<>(__size);
					}

					for (int __i = 0; __i < __size; ++__i) {
						Long __c = new Long(__p.unpackLong());
						this.orgIds_.add(__c);
					}

					if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 3)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					} else {
						this.userName_ = __p.unpackString();
						if (!PackBuffer.matchType(__p.unpackField().baseType, (byte) 3)) {
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						} else {
							this.businessToken_ = __p.unpackString();

							// skip fields added by newer protocol versions
							for (int i = 4; i < __fieldcount; ++i) {
								__p.skipField();
							}

						}
					}
				} else {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
			}
		}
	}
}

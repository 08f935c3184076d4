/*
 * Serializes a seven-field announcement record through PackBuffer, with size() counting exactly
 * the bytes packData() writes and unpackData() reading them back in the same order. After a
 * leading field-count byte, each field is a tag byte followed by its value. The seventh field, the
 * annex count, is optional: it is left off the wire when zero. size() and packData() derive the
 * same count, so their totals agree.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Announcement implements Packable { 
	protected long id_;
	protected long orgId_;
	protected String gmtCreate_;
	protected String title_;
	protected boolean hasRead_;
	protected String contentIntro_;
	/**
	 * Zero here means the annex field is omitted when packing.
	 */
	protected int annexCount_ = 0;

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(7);
		ret.add("id");
		ret.add("org_id");
		ret.add("gmt_create");
		ret.add("title");
		ret.add("has_read");
		ret.add("contentIntro");
		ret.add("annex_count");
		return ret;
	}

	public long getId() {
		return id_;
	}

	public void setId(long id_) {
		this.id_ = id_;
	}

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long orgId_) {
		this.orgId_ = orgId_;
	}

	public String getGmtCreate() {
		return gmtCreate_;
	}

	public void setGmtCreate(String gmtCreate_) {
		this.gmtCreate_ = gmtCreate_;
	}

	public String getTitle() {
		return title_;
	}

	public void setTitle(String title_) {
		this.title_ = title_;
	}

	public boolean getHasRead() {
		return hasRead_;
	}

	public void setHasRead(boolean hasRead_) {
		this.hasRead_ = hasRead_;
	}

	public String getContentIntro() {
		return contentIntro_;
	}

	public void setContentIntro(String contentIntro_) {
		this.contentIntro_ = contentIntro_;
	}

	public int getAnnexCount() {
		return annexCount_;
	}

	public void setAnnexCount(int annexCount_) {
		this.annexCount_ = annexCount_;
	}

	@Override
	public int size() {
		int __v = 0;
		// Starts at seven and drops to six when the annex count is zero; packData repeats the same
		// test, so the two must change together.
		byte __fieldCount = 7;
		if (annexCount_ == 0) __fieldCount--;
		__v += 1;
		__v += 1;
		__v += PackBuffer.getLongSize(id_);
		__v += 1;
		__v += PackBuffer.getLongSize(orgId_);
		__v += 1;
		__v += PackBuffer.getStringSize(gmtCreate_);
		__v += 1;
		__v += PackBuffer.getStringSize(title_);
		// The boolean field takes two bytes: its tag and a one-byte value.
		__v += 1;
		__v += 1;
		__v += 1;
		__v += PackBuffer.getStringSize(contentIntro_);
		// Example: annexCount_ = 3 keeps the count at 7 and adds a tag byte plus the int's encoded
		// size; with 0 nothing is added here.
		if (__fieldCount != 6) {
			__v += 1;
			__v += PackBuffer.getIntSize(annexCount_);
		}
		return __v;
	}

	@Override
	public void packData(PackBuffer __b) {
		byte __fieldCount = 7;
		if (annexCount_ == 0) __fieldCount--;
		// The written count tells unpackData whether the annex field follows.
		__b.putByte(__fieldCount);
		__b.putByte((byte)2);
		__b.putLong(id_);
		__b.putByte((byte)2);
		__b.putLong(orgId_);
		__b.putByte((byte)3);
		__b.putString(gmtCreate_);
		__b.putByte((byte)3);
		__b.putString(title_);
		__b.putByte((byte)1);
		__b.putBoolean(hasRead_);
		__b.putByte((byte)3);
		__b.putString(contentIntro_);
		if (__fieldCount != 6) {
			__b.putByte((byte)2);
			__b.putInt(annexCount_);
		}
	}

	@Override
	public void unpackData(PackBuffer __b) throws PackException {
		int __fieldCount = (int) __b.getByte();
		// Six fields are the minimum, since the annex count may be missing.
		if (__fieldCount < 6) {
			throw new PackException(3,"PACK_LENGTH_ERROR");
		} 
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		id_ = __b.getLong();
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		orgId_ = __b.getLong();
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		gmtCreate_ = __b.getString();
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		title_ = __b.getString();
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 1)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		hasRead_ = __b.getBoolean();
		if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		contentIntro_ = __b.getString();
		// When only six fields arrive, annexCount_ is not assigned and keeps whatever value the
		// object already held, which is 0 on a freshly constructed one.
		if (__fieldCount >= 7) {
			if (!PackBuffer.matchType(__b.getFieldType().baseType,(byte) 2)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			annexCount_ = __b.getInt();
		}
		// Any fields past the seventh are skipped unread.
		for (int __x1 = 7; __x1 < __fieldCount; __x1++) {
			__b.skipField();
		}
	}
}

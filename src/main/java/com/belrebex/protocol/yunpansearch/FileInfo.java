/*
 * Holds one search hit's file fields and converts them to and from the packed wire form that the
 * yunpan search stubs read and write. size() gives the exact byte count that packData will write,
 * so a caller can allocate a buffer of that length before packing. size(), packData and unpackData
 * must all walk the same fields in the same order as names(). unpackData reads that sequence back
 * and checks each field's tag before reading its value. The getters and setters only read and
 * store fields and do no validation.
 */
package com.belrebex.protocol.yunpansearch;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 云盘搜索结果中的一个文件.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class FileInfo implements Packable {

	protected long id_;	// 文件id
	/**
	 * Strings start as empty, so a default-constructed FileInfo holds a null name or key only if a
	 * setter stores one.
	 */
	protected String name_ = "";	// 文件名
	protected long fileSize_;	// 文件大小
	protected long gmtTime_;	// 修改时间
	protected String fileKey_ = "";	// 文件md5
	protected long orgId_;	// 企业id
	protected long shareId_;	// 共享id
	protected int shareType_;	// 共享类型

	public FileInfo() {
	}

	/**
	 * Builds a new list on each call, so callers may change it. The order matches the field order
	 * that packData and unpackData use.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(8);
		ret.add("id");
		ret.add("name");
		ret.add("fileSize");
		ret.add("gmtTime");
		ret.add("fileKey");
		ret.add("orgId");
		ret.add("shareId");
		ret.add("shareType");
		return ret;
	}

	public long getId() {
		return this.id_;
	}

	public void setId(long value) {
		this.id_ = value;
	}

	public String getName() {
		return this.name_;
	}

	public void setName(String value) {
		this.name_ = value;
	}

	public long getFileSize() {
		return this.fileSize_;
	}

	public void setFileSize(long value) {
		this.fileSize_ = value;
	}

	public long getGmtTime() {
		return this.gmtTime_;
	}

	public void setGmtTime(long value) {
		this.gmtTime_ = value;
	}

	public String getFileKey() {
		return this.fileKey_;
	}

	public void setFileKey(String value) {
		this.fileKey_ = value;
	}

	public long getOrgId() {
		return this.orgId_;
	}

	public void setOrgId(long value) {
		this.orgId_ = value;
	}

	public long getShareId() {
		return this.shareId_;
	}

	public void setShareId(long value) {
		this.shareId_ = value;
	}

	public int getShareType() {
		return this.shareType_;
	}

	public void setShareType(int value) {
		this.shareType_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 9;
		// For example, the total is the 9 fixed bytes plus six long sizes, two string sizes and
		// one int size. Each of these comes from PackBuffer and depends on the current value, so
		// changing a field after calling size() makes the earlier result stale.
		_size += PackBuffer.longSize(id_);
		_size += PackBuffer.stringSize(name_);
		_size += PackBuffer.longSize(fileSize_);
		_size += PackBuffer.longSize(gmtTime_);
		_size += PackBuffer.stringSize(fileKey_);
		_size += PackBuffer.longSize(orgId_);
		_size += PackBuffer.longSize(shareId_);
		_size += PackBuffer.intSize(shareType_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		// The first byte is the field count, 8, which unpackData checks against its minimum. Tag 2
		// comes before every long field and also before the int shareType_, and tag 3 comes before
		// both strings.
		buf.putByte((byte) 8);
		buf.putByte((byte) 2);
		buf.putLong(id_);
		buf.putByte((byte) 3);
		buf.putString(name_);
		buf.putByte((byte) 2);
		buf.putLong(fileSize_);
		buf.putByte((byte) 2);
		buf.putLong(gmtTime_);
		buf.putByte((byte) 3);
		buf.putString(fileKey_);
		buf.putByte((byte) 2);
		buf.putLong(orgId_);
		buf.putByte((byte) 2);
		buf.putLong(shareId_);
		buf.putByte((byte) 2);
		buf.putInt(shareType_);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		// A record with fewer than eight fields lacks required values, so it is rejected before
		// any field is changed.
		byte fieldCount = buf.getByte();
		if (fieldCount < 8) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each tag is checked before its value is read. A mismatch further down throws after the
		// earlier fields have already been overwritten, so a failed unpack can leave the object
		// partly updated.
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		id_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		fileSize_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		gmtTime_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		fileKey_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgId_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		shareId_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		shareType_ = buf.getInt();
		// Fields added by a newer peer are skipped.
		for (int i = 8; i < fieldCount; i++) {
			// For example, a count of 10 runs this twice, consuming the two trailing fields so the
			// buffer sits at the start of the next record. A count of exactly 8 skips nothing.
			buf.skipField();
		}
	}
}

/*
 * Carries the four search parameters of an open-account query and converts them to and from
 * PackBuffer's packed binary form. size() predicts the byte count that packData() writes, so a
 * caller can size a buffer before packing. unpackData() reads the same sequence back and checks
 * each value's type tag before reading the value.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OpenAccountSearchCondition implements Packable {
	protected int appType_;
	protected String keyword_;
	protected int start_;
	protected int limit_;

	/**
	 * Field names in wire order; this order matches packData and unpackData, so any new field has
	 * to be appended at the end in all three places to keep them aligned.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> fieldList = new ArrayList<String>(4);
		fieldList.add("appType");
		fieldList.add("keyword");
		fieldList.add("start");
		fieldList.add("limit");
		return fieldList;
	}

	public int getAppType() {
		return this.appType_;
	}

	public void setAppType(int val) {
		this.appType_ = val;
	}

	public String getKeyword() {
		return this.keyword_;
	}

	public void setKeyword(String val) {
		this.keyword_ = val;
	}

	public int getStart() {
		return this.start_;
	}

	public void setStart(int val) {
		this.start_ = val;
	}

	public int getLimit() {
		return this.limit_;
	}

	public void setLimit(int val) {
		this.limit_ = val;
	}

	@Override
	public int size() {
		int allSize = 0;
		// Five fixed bytes: the field-count byte plus one type-tag byte for each of the four
		// fields.
		allSize += 5;
		allSize += PackBuffer.sizeInt(this.appType_);
		allSize += PackBuffer.sizeString(this.keyword_);
		allSize += PackBuffer.sizeInt(this.start_);
		allSize += PackBuffer.sizeInt(this.limit_);
		return allSize;
	}

	@Override
	public void packData(PackBuffer _buf_) {
		// The leading byte is the field count; each value is preceded by its tag, 2 before the
		// ints and 3 before the string.
		_buf_.writeByte((byte) 4);
		_buf_.writeByte((byte) 2);
		_buf_.writeInt(this.appType_);
		_buf_.writeByte((byte) 3);
		_buf_.writeString(this.keyword_);
		_buf_.writeByte((byte) 2);
		_buf_.writeInt(this.start_);
		_buf_.writeByte((byte) 2);
		_buf_.writeInt(this.limit_);
	}

	@Override
	public void unpackData(PackBuffer _buf_) throws PackException {
		int allSize = 0;
		int peer_size = _buf_.readByte();
		// A peer sending fewer than four fields is rejected, because every field here is read
		// unconditionally.
		if (peer_size < 4) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.appType_ = _buf_.readInt();
		allSize++;
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.keyword_ = _buf_.readString();
		allSize++;
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.start_ = _buf_.readInt();
		allSize++;
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.limit_ = _buf_.readInt();
		allSize++;
		// skip fields added by newer peers
		for (int i = allSize; i < peer_size; i++) {
			// Counts above four come from a newer peer; for example, a count of 6 reads four
			// fields here and skips two, which leaves the buffer positioned for whatever follows.
			_buf_.skipField();
		}
	}
}

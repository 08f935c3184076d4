/*
 * Holds a query result of open ids, open accounts and a lastTime value, and packs or unpacks them
 * with PackBuffer. Each list is written as a tag, an element-type byte and a count followed by its
 * elements, and a null list is written as a single zero byte. Nested OpenAccount entries use their
 * own size, packData and unpackData, so their bytes sit inline in this record's stream. size() has
 * to agree with what packData writes so that a buffer sized from it is filled exactly.
 */
package com.belrebex.protocol.openaccount;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OpenAccountsQueryResult implements Packable {
	protected ArrayList<String> openIdList_;
	protected ArrayList<OpenAccount> openAccountList_;
	protected long lastTime_;

	public static ArrayList<String> names() {
		ArrayList<String> fieldList = new ArrayList<String>(3);
		fieldList.add("openIdList");
		fieldList.add("openAccountList");
		fieldList.add("lastTime");
		return fieldList;
	}

	public ArrayList<String> getOpenIdList() {
		return this.openIdList_;
	}

	public void setOpenIdList(ArrayList<String> val) {
		this.openIdList_ = val;
	}

	public ArrayList<OpenAccount> getOpenAccountList() {
		return this.openAccountList_;
	}

	public void setOpenAccountList(ArrayList<OpenAccount> val) {
		this.openAccountList_ = val;
	}

	public long getLastTime() {
		return this.lastTime_;
	}

	public void setLastTime(long val) {
		this.lastTime_ = val;
	}

	@Override
	public int size() {
		int allSize = 0;
		// Six fixed bytes: the field-count byte, the three field tags, and the element-type byte
		// that each list carries after its tag.
		allSize += 6;
		if (this.openIdList_ == null) {
			// A null list costs one byte, the lone zero written in place of the count.
			allSize++;
		} else {
			allSize += PackBuffer.sizeInt(this.openIdList_.size());
			for (int i = 0; i < this.openIdList_.size(); i++) {
				Object data = this.openIdList_.get(i);
				allSize += PackBuffer.sizeString((String) data);
			}
		}
		if (this.openAccountList_ == null) {
			allSize++;
		} else {
			allSize += PackBuffer.sizeInt(this.openAccountList_.size());
			for (int i = 0; i < this.openAccountList_.size(); i++) {
				Object data = this.openAccountList_.get(i);
				allSize += ((OpenAccount) data).size();
			}
		}
		allSize += PackBuffer.sizeLong(this.lastTime_);
		return allSize;
	}

	@Override
	public void packData(PackBuffer _buf_) {
		_buf_.writeByte((byte) 3);
		_buf_.writeByte((byte) 4);
		// Element-type byte for the list that follows; 3 marks string elements, the same value
		// used for scalar string fields.
		_buf_.writeByte((byte) 3);
		if (this.openIdList_ == null) {
			// Null goes out as a zero count, which unpackData reads as an empty list and so leaves
			// the field untouched.
			_buf_.writeByte((byte) 0);
		} else {
			_buf_.writeInt(this.openIdList_.size());
			for (int i = 0; i < this.openIdList_.size(); i++) {
				Object data = this.openIdList_.get(i);
				_buf_.writeString((String) data);
			}
		}
		_buf_.writeByte((byte) 4);
		_buf_.writeByte((byte) 6);
		if (this.openAccountList_ == null) {
			_buf_.writeByte((byte) 0);
		} else {
			_buf_.writeInt(this.openAccountList_.size());
			for (int i = 0; i < this.openAccountList_.size(); i++) {
				Object data = this.openAccountList_.get(i);
				((OpenAccount) data).packData(_buf_);
			}
		}
		_buf_.writeByte((byte) 2);
		_buf_.writeLong(this.lastTime_);
	}

	@Override
	public void unpackData(PackBuffer _buf_) throws PackException {
		int allSize = 0;
		int peer_size = _buf_.readByte();
		if (peer_size < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int size = _buf_.readInt();
		allSize++;
		// Counts outside 0 to 10485760 are rejected before any list is allocated, which bounds the
		// capacity a corrupt count can request.
		if ((size > 10485760) || (size < 0)) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// With a count of zero no list is created, so the field keeps its previous value, which is
		// null on a new instance.
		if (size > 0) {
			this.openIdList_ = new ArrayList<String>(size);
		}
		for (int i = 0; i < size; i++) {
			String data = _buf_.readString();
			this.openIdList_.add(data);
		}
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		size = _buf_.readInt();
		allSize++;
		if ((size > 10485760) || (size < 0)) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (size > 0) {
			this.openAccountList_ = new ArrayList<OpenAccount>(size);
		}
		for (int i = 0; i < size; i++) {
			OpenAccount data = null;
			if (data == null) {
				// Each element gets a fresh OpenAccount, which reads its own field count and
				// fields from the shared buffer.
				data = new OpenAccount();
			}
			data.unpackData(_buf_);
			this.openAccountList_.add(data);
		}
		if (!PackBuffer.checkType(_buf_.peekType().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.lastTime_ = _buf_.readLong();
		allSize++;
		// skip fields added by newer peers
		for (int i = allSize; i < peer_size; i++) {
			// Skips fields that a newer peer appended after lastTime; with a count of 5, three
			// fields are read and two are skipped.
			_buf_.skipField();
		}
	}
}

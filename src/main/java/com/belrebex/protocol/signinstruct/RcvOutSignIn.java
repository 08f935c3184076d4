/*
 * Holds one received sign-in record (id, sender uid and name, time, address, remark and URL list)
 * and packs it through PackBuffer as a field count followed by tagged values. All seven fields are
 * always written in the order names() lists them. size() adds up the same bytes packData writes,
 * and unpackData requires the seven fields, checks each tag with matchType and skips any fields
 * appended beyond them.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class RcvOutSignIn implements Packable {
	protected long signId_; // 签到ID
	protected String senderUid_; // 签到人ID
	protected String senderName_; // 签到人姓名
	protected String signTime_; // 签到时间
	protected String address_; // 签到地址
	protected String remark_; // 备注
	protected ArrayList<String> urls_; // url列表

	public RcvOutSignIn() {
	}

	/**
	 * Builds a fresh list of the seven field names in packing order.
	 */
	static public ArrayList<String> names() {
		ArrayList<String> _aceInnerNameList = new ArrayList<String>(7);
		_aceInnerNameList.add("signId");
		_aceInnerNameList.add("senderUid");
		_aceInnerNameList.add("senderName");
		_aceInnerNameList.add("signTime");
		_aceInnerNameList.add("address");
		_aceInnerNameList.add("remark");
		_aceInnerNameList.add("urls");
		return _aceInnerNameList;
	}

	public long getSignId() {
		return signId_;
	}

	public void setSignId(long signId) {
		this.signId_ = signId;
	}

	public String getSenderUid() {
		return senderUid_;
	}

	public void setSenderUid(String senderUid) {
		this.senderUid_ = senderUid;
	}

	public String getSenderName() {
		return senderName_;
	}

	public void setSenderName(String senderName) {
		this.senderName_ = senderName;
	}

	public String getSignTime() {
		return signTime_;
	}

	public void setSignTime(String signTime) {
		this.signTime_ = signTime;
	}

	public String getAddress() {
		return address_;
	}

	public void setAddress(String address) {
		this.address_ = address;
	}

	public String getRemark() {
		return remark_;
	}

	public void setRemark(String remark) {
		this.remark_ = remark;
	}

	public ArrayList<String> getUrls() {
		return urls_;
	}

	public void setUrls(ArrayList<String> urls) {
		this.urls_ = urls;
	}

	@Override
	public int size() {
		// 9 = the count byte, one tag byte for each of the seven fields, and the URL list's
		// element-type byte.
		int _innerSize = 9;
		_innerSize += PackBuffer.getLongSize(signId_);
		_innerSize += PackBuffer.getStringSize(senderUid_);
		_innerSize += PackBuffer.getStringSize(senderName_);
		_innerSize += PackBuffer.getStringSize(signTime_);
		_innerSize += PackBuffer.getStringSize(address_);
		_innerSize += PackBuffer.getStringSize(remark_);
		// A null list costs one byte, because packData writes 0 in place of the count.
		if (urls_ == null) {
			_innerSize += 1;
		} else {
			// A non-null list adds the count's own encoded size plus each URL's string size.
			_innerSize += PackBuffer.getIntSize(urls_.size());
			for (int _aceInnerI = 0; _aceInnerI < urls_.size(); _aceInnerI++) {
				_innerSize += PackBuffer.getStringSize(urls_.get(_aceInnerI));
			}
		}
		return _innerSize;
	}

	@Override
	public void packData(PackBuffer packBuffer) {
		// The count is fixed at 7 because no field here is optional.
		packBuffer.putByte((byte) 7);
		packBuffer.putByte((byte) 2);
		packBuffer.putLong(signId_);
		packBuffer.putByte((byte) 3);
		packBuffer.putString(senderUid_);
		packBuffer.putByte((byte) 3);
		packBuffer.putString(senderName_);
		packBuffer.putByte((byte) 3);
		packBuffer.putString(signTime_);
		packBuffer.putByte((byte) 3);
		packBuffer.putString(address_);
		packBuffer.putByte((byte) 3);
		packBuffer.putString(remark_);
		{
			// List layout: tag, element-type byte, count, then each URL; a null list becomes one 0
			// byte.
			packBuffer.putByte((byte) 4);
			packBuffer.putByte((byte) 3);
			if (urls_ == null) {
				packBuffer.putByte((byte) 0);
			} else {
				packBuffer.putInt(urls_.size());
				for (int _aceInnerI = 0; _aceInnerI < urls_.size(); _aceInnerI++) {
					packBuffer.putString(urls_.get(_aceInnerI));
				}
			}
		}
	}

	@Override
	public void unpackData(PackBuffer packBuffer) throws PackException {
		// Seven fields are mandatory; a shorter count throws before any field is read.
		int _aceInnerFieldCnt = 7;
		byte _availCnt = packBuffer.getByte();
		if (_availCnt < _aceInnerFieldCnt) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each value is preceded by a tag that must match the expected type, or unpacking stops
		// with PACK_TYPEMATCH_ERROR.
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signId_ = packBuffer.getLong();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		senderUid_ = packBuffer.getString();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		senderName_ = packBuffer.getString();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signTime_ = packBuffer.getString();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		address_ = packBuffer.getString();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		remark_ = packBuffer.getString();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int _aceInnerI;
		{
			int _subCnt = packBuffer.getInt();
			// Counts outside 0 to 10485760 are rejected before the list is allocated.
			if (_subCnt > 10485760 || _subCnt < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			} else if (_subCnt > 0) {
				urls_ = new ArrayList<String>(_subCnt);
			}
			for (_aceInnerI = 0; _aceInnerI < _subCnt; _aceInnerI++) {
				String _aceInnerTmp_3 = packBuffer.getString();
				urls_.add(_aceInnerTmp_3);
			}
		}
		// Fields beyond the seven are skipped one by one: a count of 9 skips two.
		for (int i = _aceInnerFieldCnt; i < _availCnt; i++) {
			packBuffer.skipField();
		}
	}
}

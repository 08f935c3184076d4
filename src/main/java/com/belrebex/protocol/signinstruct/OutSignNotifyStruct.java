/*
 * Holds a sign-in notification (organization id, user id, day, time and device details) and packs
 * it through PackBuffer as a field count followed by tagged values. The first four fields are
 * fixed; deviceInfo_ is written only when non-null, and size() must add exactly the bytes packData
 * writes. unpackData reads the four fixed fields, reads device info when the sender's count
 * includes it, and skips any further fields.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OutSignNotifyStruct implements Packable {
	protected long orgId_; // 单位ID
	protected String uid_; // 用户ID
	protected String signinDay_; // 签到日期
	protected long signinTime_; // 签到时间
	protected SignDeviceInfo deviceInfo_; // 设备信息

	public OutSignNotifyStruct() {
		// Created up front so a default instance packs all five fields; setting it to null drops
		// the count to 4.
		deviceInfo_ = new SignDeviceInfo();
	}

	static public ArrayList<String> names() {
		ArrayList<String> _aceInnerNameList = new ArrayList<String>(5);
		_aceInnerNameList.add("orgId");
		_aceInnerNameList.add("uid");
		_aceInnerNameList.add("signinDay");
		_aceInnerNameList.add("signinTime");
		_aceInnerNameList.add("deviceInfo");
		return _aceInnerNameList;
	}

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long orgId) {
		this.orgId_ = orgId;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String uid) {
		this.uid_ = uid;
	}

	public String getSigninDay() {
		return signinDay_;
	}

	public void setSigninDay(String signinDay) {
		this.signinDay_ = signinDay;
	}

	public long getSigninTime() {
		return signinTime_;
	}

	public void setSigninTime(long signinTime) {
		this.signinTime_ = signinTime;
	}

	public SignDeviceInfo getDeviceInfo() {
		return deviceInfo_;
	}

	public void setDeviceInfo(SignDeviceInfo deviceInfo) {
		this.deviceInfo_ = deviceInfo;
	}

	@Override
	public int size() {
		// Count is 5 with device info and 4 without; size and packData must agree on it.
		byte _fieldCnt = 5;
		if (deviceInfo_ == null) {
			_fieldCnt--;
		}

		// 5 = the count byte plus one tag byte for each of the four fixed fields.
		int _innerSize = 5;
		_innerSize += PackBuffer.getLongSize(orgId_);
		_innerSize += PackBuffer.getStringSize(uid_);
		_innerSize += PackBuffer.getStringSize(signinDay_);
		_innerSize += PackBuffer.getLongSize(signinTime_);
		if (_fieldCnt != 4) {
			_innerSize += 1;
			// Device info adds its tag byte and its own packed size.
			_innerSize += deviceInfo_.size();
		}
		return _innerSize;
	}

	@Override
	public void packData(PackBuffer packBuffer) {
		byte _fieldCnt = 5;
		if (deviceInfo_ == null) {
			_fieldCnt--;
		}
		packBuffer.putByte(_fieldCnt);
		packBuffer.putByte((byte) 2);
		packBuffer.putLong(orgId_);
		packBuffer.putByte((byte) 3);
		packBuffer.putString(uid_);
		packBuffer.putByte((byte) 3);
		packBuffer.putString(signinDay_);
		packBuffer.putByte((byte) 2);
		packBuffer.putLong(signinTime_);
		if (_fieldCnt != 4) {
			packBuffer.putByte((byte) 6);
			deviceInfo_.packData(packBuffer);
		}
	}

	@Override
	public void unpackData(PackBuffer packBuffer) throws PackException {
		// The four fixed fields are required; a count of exactly 4 stops after signinTime_ and
		// leaves deviceInfo_ as it was.
		int _aceInnerFieldCnt = 4;
		byte _availCnt = packBuffer.getByte();
		if (_availCnt < _aceInnerFieldCnt) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgId_ = packBuffer.getLong();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = packBuffer.getString();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signinDay_ = packBuffer.getString();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signinTime_ = packBuffer.getLong();
		// Optional trailing field, present only when the sender wrote it
		_availCnt -= _aceInnerFieldCnt;
		_aceInnerFieldCnt = 1;
		if (_availCnt >= _aceInnerFieldCnt) {
			if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 6)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// Rebuilt only if a setter cleared it, so the nested unpack always has an object to
			// fill.
			if (deviceInfo_ == null) {
				deviceInfo_ = new SignDeviceInfo();
			}
			deviceInfo_.unpackData(packBuffer);
		} else {
			return;
		}
		// After the subtraction _availCnt counts device info plus extras: a count of 6 gives 2
		// here, so one unknown field is skipped.
		for (int i = _aceInnerFieldCnt; i < _availCnt; i++) {
			packBuffer.skipField();
		}
	}
}

/*
 * Bundles a sign-in preparation result: three flags, a duty status, on- and off-duty times, a
 * Wi-Fi address list, a sign name and an address setting, packed through PackBuffer as a field
 * count and tagged values. All nine fields are always written, and unpackData requires at least
 * nine, reading them in order and skipping any extras. The nested DutyTimeType and SignSettingAddr
 * objects size, pack and unpack themselves inside this record, and size() and packData call them
 * directly, so the constructor creates all three.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class PrePareSignInStruct implements Packable {
	protected boolean isAddressOk_;
	protected boolean isOnlyWifi_;
	protected boolean hasSetting_;
	protected int dutyStatus_;
	protected DutyTimeType onDutyTime_;
	protected DutyTimeType offDutyTime_;
	protected ArrayList<String> wifiAddrList_;
	protected String signName_;
	protected SignSettingAddr addr_;

	/**
	 * size() and packData call the nested structs directly, so they must stay non-null after any
	 * setter call.
	 */
	public PrePareSignInStruct() {
		onDutyTime_ = new DutyTimeType();
		offDutyTime_ = new DutyTimeType();
		addr_ = new SignSettingAddr();
	}

	/**
	 * Names in the exact order packData writes the fields.
	 */
	static public ArrayList<String> names() {
		ArrayList<String> _aceInnerNameList = new ArrayList<String>(9);
		_aceInnerNameList.add("isAddressOk");
		_aceInnerNameList.add("isOnlyWifi");
		_aceInnerNameList.add("hasSetting");
		_aceInnerNameList.add("dutyStatus");
		_aceInnerNameList.add("onDutyTime");
		_aceInnerNameList.add("offDutyTime");
		_aceInnerNameList.add("wifiAddrList");
		_aceInnerNameList.add("signName");
		_aceInnerNameList.add("addr");
		return _aceInnerNameList;
	}

	public boolean getIsAddressOk() {
		return isAddressOk_;
	}

	public void setIsAddressOk(boolean isAddressOk) {
		this.isAddressOk_ = isAddressOk;
	}

	public boolean getIsOnlyWifi() {
		return isOnlyWifi_;
	}

	public void setIsOnlyWifi(boolean isOnlyWifi) {
		this.isOnlyWifi_ = isOnlyWifi;
	}

	public boolean getHasSetting() {
		return hasSetting_;
	}

	public void setHasSetting(boolean hasSetting) {
		this.hasSetting_ = hasSetting;
	}

	public int getDutyStatus() {
		return dutyStatus_;
	}

	public void setDutyStatus(int dutyStatus) {
		this.dutyStatus_ = dutyStatus;
	}

	public DutyTimeType getOnDutyTime() {
		return onDutyTime_;
	}

	public void setOnDutyTime(DutyTimeType onDutyTime) {
		this.onDutyTime_ = onDutyTime;
	}

	public DutyTimeType getOffDutyTime() {
		return offDutyTime_;
	}

	public void setOffDutyTime(DutyTimeType offDutyTime) {
		this.offDutyTime_ = offDutyTime;
	}

	public ArrayList<String> getWifiAddrList() {
		return wifiAddrList_;
	}

	public void setWifiAddrList(ArrayList<String> wifiAddrList) {
		this.wifiAddrList_ = wifiAddrList;
	}

	public String getSignName() {
		return signName_;
	}

	public void setSignName(String signName) {
		this.signName_ = signName;
	}

	public SignSettingAddr getAddr() {
		return addr_;
	}

	public void setAddr(SignSettingAddr addr) {
		this.addr_ = addr;
	}

	@Override
	public int size() {
		int _innerSize = 0;
		// 14 = the count byte, nine field tags, the list's element-type byte, and three bytes for
		// the boolean values, which get no separate size call below.
		_innerSize += 14;
		_innerSize += PackBuffer.getIntSize(dutyStatus_);
		// Nested structs report their full packed size; their tag bytes are already inside the 14.
		_innerSize += onDutyTime_.size();
		_innerSize += offDutyTime_.size();
		// A null list is packed as a single 0 byte, so it costs 1 here.
		if (wifiAddrList_ == null) {
			_innerSize += 1;
		} else {
			_innerSize += PackBuffer.getIntSize(wifiAddrList_.size());
			for (int _aceInnerI = 0; _aceInnerI < wifiAddrList_.size(); _aceInnerI++) {
				_innerSize += PackBuffer.getStringSize(wifiAddrList_.get(_aceInnerI));
			}
		}
		_innerSize += PackBuffer.getStringSize(signName_);
		_innerSize += addr_.size();
		return _innerSize;
	}

	@Override
	public void packData(PackBuffer packBuffer) {
		// Always 9: no field here is optional, so the count never varies.
		packBuffer.putByte((byte) 9);
		packBuffer.putByte((byte) 1);
		packBuffer.putBoolean(isAddressOk_);
		packBuffer.putByte((byte) 1);
		packBuffer.putBoolean(isOnlyWifi_);
		packBuffer.putByte((byte) 1);
		packBuffer.putBoolean(hasSetting_);
		packBuffer.putByte((byte) 2);
		packBuffer.putInt(dutyStatus_);
		packBuffer.putByte((byte) 6);
		onDutyTime_.packData(packBuffer);
		packBuffer.putByte((byte) 6);
		offDutyTime_.packData(packBuffer);
		{
			// List layout: tag, element-type byte, element count, then each address; null becomes
			// one 0 byte.
			packBuffer.putByte((byte) 4);
			packBuffer.putByte((byte) 3);
			if (wifiAddrList_ == null) {
				packBuffer.putByte((byte) 0);
			} else {
				packBuffer.putInt(wifiAddrList_.size());
				for (int _aceInnerI = 0; _aceInnerI < wifiAddrList_.size(); _aceInnerI++) {
					packBuffer.putString(wifiAddrList_.get(_aceInnerI));
				}
			}
		}
		packBuffer.putByte((byte) 3);
		packBuffer.putString(signName_);
		packBuffer.putByte((byte) 6);
		addr_.packData(packBuffer);
	}

	@Override
	public void unpackData(PackBuffer packBuffer) throws PackException {
		// All nine fields are mandatory; a shorter count stops unpacking with PACK_LENGTH_ERROR.
		int _aceInnerFieldCnt = 9;
		byte _availCnt = packBuffer.getByte();
		if (_availCnt < _aceInnerFieldCnt) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isAddressOk_ = packBuffer.getBoolean();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isOnlyWifi_ = packBuffer.getBoolean();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		hasSetting_ = packBuffer.getBoolean();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyStatus_ = packBuffer.getInt();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Reuses the existing nested object and creates one only if a setter left it null.
		if (onDutyTime_ == null) {
			onDutyTime_ = new DutyTimeType();
		}
		onDutyTime_.unpackData(packBuffer);
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (offDutyTime_ == null) {
			offDutyTime_ = new DutyTimeType();
		}
		offDutyTime_.unpackData(packBuffer);
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int _aceInnerI;
		{
			int _subCnt = packBuffer.getInt();
			// Element counts outside 0 to 10485760 fail before any list is allocated.
			if (_subCnt > 10485760 || _subCnt < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			} else if (_subCnt > 0) {
				wifiAddrList_ = new ArrayList<String>(_subCnt);
			} else {
				// A zero count sets the list to null, so a list packed empty reads back as null
				// rather than as an empty list.
				wifiAddrList_ = null;
			}
			for (_aceInnerI = 0; _aceInnerI < _subCnt; _aceInnerI++) {
				String _aceInnerTmp_3 = packBuffer.getString();
				wifiAddrList_.add(_aceInnerTmp_3);
			}
		}
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signName_ = packBuffer.getString();
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (addr_ == null) {
			addr_ = new SignSettingAddr();
		}
		addr_.unpackData(packBuffer);
		// Skips fields past the nine this reader knows; a count of 10 skips one.
		for (int i = _aceInnerFieldCnt; i < _availCnt; i++) {
			packBuffer.skipField();
		}
	}
}

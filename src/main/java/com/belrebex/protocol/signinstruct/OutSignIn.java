/*
 * Carries one sign-in record (time, address, remark, URL list, informed users, coordinates, place
 * name, device id) and packs it through PackBuffer as a field count followed by tagged values.
 * size() predicts the byte length that packData writes, so both must trim the same trailing fields
 * and count the same bytes. unpackData reads the fields back in the same order and checks each tag
 * with matchType. The first five fields are always written; the last four are dropped from the end
 * while they hold their defaults, and unpackData accepts any count from 5 upward, reading what is
 * present and skipping the rest.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OutSignIn implements Packable {
	protected String signTime_; // 签到时间
	protected String address_; // 地址
	protected String remark_; // 备注
	protected ArrayList<String> urls_; // url
	protected ArrayList<SignUserIdName> informedList_; // 被通知人列表
	/**
	 * The last four fields start at their defaults (0.0 and empty strings) so that size and
	 * packData can omit them; see the trimming in those methods.
	 */
	protected double longtitude_ = 0.0; // 经度
	protected double latitude_ = 0.0; // 纬度
	protected String placeName_ = ""; // 地名
	protected String deviceId_ = ""; // 设备ID

	public OutSignIn() {
	}

	/**
	 * Field names in the same order packData writes them; a new list is built on each call.
	 */
	static public ArrayList<String> names() {
		ArrayList<String> _aceInnerNameList = new ArrayList<String>(9);
		_aceInnerNameList.add("signTime");
		_aceInnerNameList.add("address");
		_aceInnerNameList.add("remark");
		_aceInnerNameList.add("urls");
		_aceInnerNameList.add("informedList");
		_aceInnerNameList.add("longtitude");
		_aceInnerNameList.add("latitude");
		_aceInnerNameList.add("placeName");
		_aceInnerNameList.add("deviceId");
		return _aceInnerNameList;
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

	public ArrayList<SignUserIdName> getInformedList() {
		return informedList_;
	}

	public void setInformedList(ArrayList<SignUserIdName> informedList) {
		this.informedList_ = informedList;
	}

	public double getLongtitude() {
		return longtitude_;
	}

	public void setLongtitude(double longtitude) {
		this.longtitude_ = longtitude;
	}

	public double getLatitude() {
		return latitude_;
	}

	public void setLatitude(double latitude) {
		this.latitude_ = latitude;
	}

	public String getPlaceName() {
		return placeName_;
	}

	public void setPlaceName(String placeName) {
		this.placeName_ = placeName;
	}

	public String getDeviceId() {
		return deviceId_;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId_ = deviceId;
	}

	@Override
	public int size() {
		// Trims trailing default fields from the end and stops at the first one that is set:
		// deviceId_ "" with placeName_ "x" gives 8, so longitude, latitude and place name still
		// count, while all four at defaults gives 5. A null deviceId_ is not equal to "" and keeps
		// the count at 9.
		byte _fieldCnt = 9;
		if ("".equals(deviceId_)) {
			_fieldCnt--;
			if ("".equals(placeName_)) {
				_fieldCnt--;
				if (latitude_ == 0.0) {
					_fieldCnt--;
					if (longtitude_ == 0.0) {
						_fieldCnt--;
					}
				}
			}
		}
		// 8 = the count byte, one tag byte for each of the five fixed fields, and one extra
		// element-type byte for each of the two lists.
		int _innerSize = 8;
		_innerSize += PackBuffer.getStringSize(signTime_);
		_innerSize += PackBuffer.getStringSize(address_);
		_innerSize += PackBuffer.getStringSize(remark_);
		// A null list costs a single byte, the same byte packData writes in place of an element
		// count.
		if (urls_ == null) {
			_innerSize += 1;
		} else {
			_innerSize += PackBuffer.getIntSize(urls_.size());
			for (int _aceInnerI = 0; _aceInnerI < urls_.size(); _aceInnerI++) {
				_innerSize += PackBuffer.getStringSize(urls_.get(_aceInnerI));
			}
		}
		if (informedList_ == null) {
			_innerSize += 1;
		} else {
			_innerSize += PackBuffer.getIntSize(informedList_.size());
			for (int _aceInnerI = 0; _aceInnerI < informedList_.size(); _aceInnerI++) {
				// Each SignUserIdName reports its own packed size, including its own count and
				// tags.
				_innerSize += informedList_.get(_aceInnerI).size();
			}
		}
		// Each kept optional field adds one tag byte plus its value, and the nesting follows the
		// count: a count of 7 adds longitude and latitude only.
		if (_fieldCnt != 5) {
			_innerSize += 1;
			_innerSize += PackBuffer.getDoubleSize(longtitude_);
			if (_fieldCnt != 6) {
				_innerSize += 1;
				_innerSize += PackBuffer.getDoubleSize(latitude_);
				if (_fieldCnt != 7) {
					_innerSize += 1;
					_innerSize += PackBuffer.getStringSize(placeName_);
					if (_fieldCnt != 8) {
						_innerSize += 1;
						_innerSize += PackBuffer.getStringSize(deviceId_);
					}
				}
			}
		}
		return _innerSize;
	}

	@Override
	public void packData(PackBuffer packBuffer) {
		// Must reach exactly the count size() computed, because the count byte tells the reader
		// how many optional fields follow.
		byte _fieldCnt = 9;
		if ("".equals(deviceId_)) {
			_fieldCnt--;
			if ("".equals(placeName_)) {
				_fieldCnt--;
				if (latitude_ == 0.0) {
					_fieldCnt--;
					if (longtitude_ == 0.0) {
						_fieldCnt--;
					}
				}
			}
		}
		// Count byte first; unpackData reads it to learn how many optional fields are present.
		packBuffer.putByte(_fieldCnt);
		packBuffer.putByte((byte) 3);
		packBuffer.putString(signTime_);
		packBuffer.putByte((byte) 3);
		packBuffer.putString(address_);
		packBuffer.putByte((byte) 3);
		packBuffer.putString(remark_);
		{
			// A list writes its tag, then an element-type byte, then the element count and the
			// elements; a null list writes one 0 byte instead of a count.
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
		{
			// Informed users are nested records: after the list tag and element-type byte, each
			// one packs itself in turn.
			packBuffer.putByte((byte) 4);
			packBuffer.putByte((byte) 6);
			if (informedList_ == null) {
				packBuffer.putByte((byte) 0);
			} else {
				packBuffer.putInt(informedList_.size());
				for (int _aceInnerI = 0; _aceInnerI < informedList_.size(); _aceInnerI++) {
					informedList_.get(_aceInnerI).packData(packBuffer);
				}
			}
		}
		// Writes only the optional fields the count kept, always in this fixed order, so the
		// reader can match them by position.
		if (_fieldCnt != 5) {
			packBuffer.putByte((byte) 7);
			packBuffer.putDouble(longtitude_);
			if (_fieldCnt != 6) {
				packBuffer.putByte((byte) 7);
				packBuffer.putDouble(latitude_);
				if (_fieldCnt != 7) {
					packBuffer.putByte((byte) 3);
					packBuffer.putString(placeName_);
					if (_fieldCnt != 8) {
						packBuffer.putByte((byte) 3);
						packBuffer.putString(deviceId_);
					}
				}
			}
		}
	}

	@Override
	public void unpackData(PackBuffer packBuffer) throws PackException {
		// Five fields are mandatory; a smaller count fails before anything is read, while a larger
		// count is allowed.
		int _aceInnerFieldCnt = 5;
		byte _availCnt = packBuffer.getByte();
		if (_availCnt < _aceInnerFieldCnt) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each value is preceded by a tag that must match the expected type, or unpacking stops
		// with PACK_TYPEMATCH_ERROR.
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
			// Counts outside 0 to 10485760 are rejected before any list is allocated.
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
		if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		{
			int _subCnt = packBuffer.getInt();
			if (_subCnt > 10485760 || _subCnt < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			} else if (_subCnt > 0) {
				informedList_ = new ArrayList<SignUserIdName>(_subCnt);
			}
			for (_aceInnerI = 0; _aceInnerI < _subCnt; _aceInnerI++) {
				// Each element is a fresh SignUserIdName filled from the buffer in order.
				SignUserIdName _aceInnerTmp_4 = null;
				if (_aceInnerTmp_4 == null) {
					_aceInnerTmp_4 = new SignUserIdName();
				}
				_aceInnerTmp_4.unpackData(packBuffer);
				informedList_.add(_aceInnerTmp_4);
			}
		}
		// Optional trailing fields, present only when the sender wrote them
		_availCnt -= _aceInnerFieldCnt;
		// _availCnt now holds how many optional fields the sender wrote; each step consumes one
		// and returns early when none remain, leaving that field's current value untouched.
		_aceInnerFieldCnt = 1;
		if (_availCnt >= _aceInnerFieldCnt) {
			if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 7)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			longtitude_ = packBuffer.getDouble();
		} else {
			return;
		}
		_availCnt -= _aceInnerFieldCnt;
		_aceInnerFieldCnt = 1;
		if (_availCnt >= _aceInnerFieldCnt) {
			if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 7)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			latitude_ = packBuffer.getDouble();
		} else {
			return;
		}
		_availCnt -= _aceInnerFieldCnt;
		_aceInnerFieldCnt = 1;
		if (_availCnt >= _aceInnerFieldCnt) {
			if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			placeName_ = packBuffer.getString();
		} else {
			return;
		}
		_availCnt -= _aceInnerFieldCnt;
		_aceInnerFieldCnt = 1;

		if (_availCnt >= _aceInnerFieldCnt) {
			if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			deviceId_ = packBuffer.getString();
		} else {
			return;
		}
		// Skips fields this reader does not know: a count of 11 leaves _availCnt at 3 here, so i
		// runs 1 and 2 and two fields are skipped.
		for (int i = _aceInnerFieldCnt; i < _availCnt; i++) {
			packBuffer.skipField();
		}
	}
}

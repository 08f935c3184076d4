/*
 * Holds a twenty-field attendance record and converts it to and from the tagged PackBuffer format.
 * size() predicts the exact byte count that packData() will write, using the same rule to drop
 * trailing fields, so the two methods must stay in step when a field changes. packData() writes a
 * field count, then for each field a type tag and its value. unpackData() reads the fields back in
 * the same order and checks each type tag first. It accepts 17 or more fields, keeping the current
 * values of optional fields that are absent and skipping any fields past the twentieth.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Field declaration order is the wire order, and names(), size(), packData() and unpackData() all
 * follow it, so a new field has to be added in the same position in all of them.
 */
public class NewPrepareSignStruct implements Packable {
	protected boolean deviceValid_; //设备是否有效 true 有效
	protected boolean isOnlyWifi_; //是否仅在wifi内考勤  true 是
	protected boolean hasSetting_; //是否有考勤组 true 是
	protected int dutyStatus_; //考勤状态
	protected int dutyIndex_; //考勤时间标识
	protected String settingName_; //考勤组名称
	protected String dutyName_; //排班名称
	protected SignSettingAddr addr_; //用户所在的考勤机
	protected ArrayList<String> wifiAddrList_; //有效的wifi地址列表
	protected ArrayList<TimeSection> timeList_; //上班下班时间列表
	protected ArrayList<SimpleDutyRecord> dutyRecords_; //考勤打卡记录
	protected TreeMap<Integer, ExtDutyDateTimes> extDutyInfo_; //补班时间
	protected String workDay_;  //班制
	protected boolean isOpenOutSign_; //是否允许外出打卡 true 允许
	protected int errCode_;	 
	protected TimeSection signTimeSection_; //考勤时间段
	protected int signinType_; //考勤类型
	protected boolean isAllowSignAddressExc_; //是否允许考勤区域异常 true 允许
	protected int signStatus_; //签到状态
	protected long srvTime_; //当前服务器的时间

	/**
	 * addr_ and signTimeSection_ start as empty objects because size() and packData() call them
	 * without null checks. The lists and map start null and pack as a zero count. With these
	 * defaults the three trailing fields are all at their skippable values, so a fresh object
	 * packs as 17 fields.
	 */
	public NewPrepareSignStruct() {
		addr_ = new SignSettingAddr();
		signTimeSection_ = new TimeSection();
		isAllowSignAddressExc_ = true;
		signStatus_ = 0;
		srvTime_ = 0;
	}

	/**
	 * Returns the twenty wire field names in packing order, without the trailing underscore, as a
	 * new list on each call.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _ret_ = new ArrayList<String>(20);
		_ret_.add("deviceValid");
		_ret_.add("isOnlyWifi");
		_ret_.add("hasSetting");
		_ret_.add("dutyStatus");
		_ret_.add("dutyIndex");
		_ret_.add("settingName");
		_ret_.add("dutyName");
		_ret_.add("addr");
		_ret_.add("wifiAddrList");
		_ret_.add("timeList");
		_ret_.add("dutyRecords");
		_ret_.add("extDutyInfo");
		_ret_.add("workDay");
		_ret_.add("isOpenOutSign");
		_ret_.add("errCode");
		_ret_.add("signTimeSection");
		_ret_.add("signinType");
		_ret_.add("isAllowSignAddressExc");
		_ret_.add("signStatus");
		_ret_.add("srvTime");
		return _ret_;
	}

	public boolean getDeviceValid() {
		return this.deviceValid_;
	}

	public void setDeviceValid(boolean deviceValid) {
		deviceValid_ = deviceValid;
	}

	public boolean getIsOnlyWifi() {
		return this.isOnlyWifi_;
	}

	public void setIsOnlyWifi(boolean isOnlyWifi) {
		isOnlyWifi_ = isOnlyWifi;
	}

	public boolean getHasSetting() {
		return this.hasSetting_;
	}

	public void setHasSetting(boolean hasSetting) {
		hasSetting_ = hasSetting;
	}

	public int getDutyStatus() {
		return this.dutyStatus_;
	}

	public void setDutyStatus(int dutyStatus) {
		dutyStatus_ = dutyStatus;
	}

	public int getDutyIndex() {
		return this.dutyIndex_;
	}

	public void setDutyIndex(int dutyIndex) {
		dutyIndex_ = dutyIndex;
	}

	public String getSettingName() {
		return this.settingName_;
	}

	public void setSettingName(String settingName) {
		settingName_ = settingName;
	}

	public String getDutyName() {
		return this.dutyName_;
	}

	public void setDutyName(String dutyName) {
		dutyName_ = dutyName;
	}

	public SignSettingAddr getAddr() {
		return addr_;
	}

	/**
	 * Setting null here makes later size() and packData() calls throw NullPointerException;
	 * unpackData() is the only path that recreates a missing addr_.
	 */
	public void setAddr(SignSettingAddr addr) {
		addr_ = addr;
	}

	public ArrayList<String> getWifiAddrList() {
		return wifiAddrList_;
	}

	public void setWifiAddrList(ArrayList<String> wifiAddrList) {
		wifiAddrList_ = wifiAddrList;
	}

	public ArrayList<TimeSection> getTimeList() {
		return timeList_;
	}

	public void setTimeList(ArrayList<TimeSection> timeList) {
		timeList_ = timeList;
	}

	public ArrayList<SimpleDutyRecord> getDutyRecords() {
		return dutyRecords_;
	}

	public void setDutyRecords(ArrayList<SimpleDutyRecord> dutyRecords) {
		dutyRecords_ = dutyRecords;
	}

	public TreeMap<Integer, ExtDutyDateTimes> getExtDutyInfo() {
		return extDutyInfo_;
	}

	public void setExtDutyInfo(TreeMap<Integer, ExtDutyDateTimes> extDutyInfo) {
		extDutyInfo_ = extDutyInfo;
	}

	public String getWorkDay() {
		return this.workDay_;
	}

	public void setWorkDay(String workDay) {
		workDay_ = workDay;
	}

	public boolean getIsOpenOutSign() {
		return this.isOpenOutSign_;
	}

	public void setIsOpenOutSign(boolean isOpenOutSign) {
		isOpenOutSign_ = isOpenOutSign;
	}

	public int getErrCode() {
		return this.errCode_;
	}

	public void setErrCode(int errCode) {
		errCode_ = errCode;
	}

	public TimeSection getSignTimeSection() {
		return signTimeSection_;
	}

	/**
	 * Same rule as setAddr: size() and packData() dereference signTimeSection_ directly, so it
	 * must not be null when packing.
	 */
	public void setSignTimeSection(TimeSection signTimeSection) {
		signTimeSection_ = signTimeSection;
	}

	public int getSigninType() {
		return this.signinType_;
	}

	public void setSigninType(int signinType) {
		signinType_ = signinType;
	}

	public boolean getIsAllowSignAddressExc() {
		return this.isAllowSignAddressExc_;
	}

	public void setIsAllowSignAddressExc(boolean isAllowSignAddressExc) {
		isAllowSignAddressExc_ = isAllowSignAddressExc;
	}

	public int getSignStatus() {
		return this.signStatus_;
	}

	public void setSignStatus(int signStatus) {
		signStatus_ = signStatus;
	}

	public long getSrvTime() {
		return this.srvTime_;
	}

	public void setSrvTime(long srvTime) {
		srvTime_ = srvTime;
	}

	@Override
	public int size() {
		// trailing optional fields still at their defaults are not sent
		byte fieldCount = 20;
		// Trailing fields are dropped from the end only while each is at its default, so a default
		// value can only be skipped once every later field has been skipped. For example, srvTime_
		// = 0, signStatus_ = 3 and isAllowSignAddressExc_ = true give 19: the flag and signStatus_
		// are sent and srvTime_ is not.
		if (srvTime_ == 0) {
			fieldCount--;
			if (signStatus_ == 0) {
				fieldCount--;
				if (isAllowSignAddressExc_ == true) {
					fieldCount--;
				}
			}
		}
		// The 27 covers the count byte, one tag byte for each of the 17 mandatory fields, the five
		// extra container tag bytes (one element tag for each of the three lists, plus key and
		// value tags for the map), and one byte for each of the four mandatory booleans. Only the
		// variable-size parts are added below.
		int _len_ = 27;
		_len_ += PackBuffer.sizeOfInt(dutyStatus_);
		_len_ += PackBuffer.sizeOfInt(dutyIndex_);
		_len_ += PackBuffer.sizeOfString(settingName_);
		_len_ += PackBuffer.sizeOfString(dutyName_);
		_len_ += addr_.size();

		// A null list costs one byte, matching the single 0 tag that packData() writes in place of
		// the count.
		if (wifiAddrList_ == null)
			_len_++;
		else {
			_len_ += PackBuffer.sizeOfInt(wifiAddrList_.size());
			for (int i = 0; i < wifiAddrList_.size(); i++) {
				_len_ += PackBuffer.sizeOfString(wifiAddrList_.get(i));
			}
		}

		if (timeList_ == null)
			_len_++;
		else {
			_len_ += PackBuffer.sizeOfInt(timeList_.size());
			for (int i = 0; i < timeList_.size(); i++) {
				_len_ += timeList_.get(i).size();
			}
		}

		if (dutyRecords_ == null)
			_len_++;
		else {
			_len_ += PackBuffer.sizeOfInt(dutyRecords_.size());
			for (int i = 0; i < dutyRecords_.size(); i++) {
				_len_ += dutyRecords_.get(i).size();
			}
		}

		if (extDutyInfo_ == null)
			_len_++;
		else {
			_len_ += PackBuffer.sizeOfInt(extDutyInfo_.size());
			// TreeMap iterates in ascending key order, which is the same order packData() uses, so
			// both passes see the same entries.
			for (Map.Entry<Integer, ExtDutyDateTimes> entry1 : extDutyInfo_
					.entrySet()) {
				_len_ += PackBuffer.sizeOfInt(((Integer) entry1.getKey())
						.intValue());
				_len_ += entry1.getValue().size();
			}
		}

		_len_ += PackBuffer.sizeOfString(workDay_);
		_len_ += PackBuffer.sizeOfInt(errCode_);
		_len_ += signTimeSection_.size();
		_len_ += PackBuffer.sizeOfInt(signinType_);
		// Each optional field adds its tag byte plus its value: 2 bytes for the boolean flag, and
		// a tag plus the encoded length for signStatus_ and srvTime_. The nesting mirrors the
		// count rule above.
		if (fieldCount >= 18) {
			_len_ += 2;
			if (fieldCount >= 19) {
				_len_++;
				_len_ += PackBuffer.sizeOfInt(signStatus_);
				if (fieldCount >= 20) {
					_len_++;
					_len_ += PackBuffer.sizeOfLong(srvTime_);
				}
			}
		}

		return _len_;
	}

	@Override
	public void packData(PackBuffer _buf_) {
		byte fieldCount = 20;
		if (srvTime_ == 0) {
			fieldCount--;
			if (signStatus_ == 0) {
				fieldCount--;
				if (isAllowSignAddressExc_ == true) {
					fieldCount--;
				}
			}
		}
		// The count byte comes first. Each field then gets a type tag before its value: 1 for
		// boolean, 2 for int and also for the long srvTime_, 3 for string, and 6 for a nested
		// struct that packs itself.
		_buf_.writeTag((byte) fieldCount);
		_buf_.writeTag((byte) 1);
		_buf_.writeBoolean(deviceValid_);

		_buf_.writeTag((byte) 1);
		_buf_.writeBoolean(isOnlyWifi_);

		_buf_.writeTag((byte) 1);
		_buf_.writeBoolean(hasSetting_);

		_buf_.writeTag((byte) 2);
		_buf_.writeInt(dutyStatus_);

		_buf_.writeTag((byte) 2);
		_buf_.writeInt(dutyIndex_);

		_buf_.writeTag((byte) 3);
		_buf_.writeString(settingName_);

		_buf_.writeTag((byte) 3);
		_buf_.writeString(dutyName_);

		_buf_.writeTag((byte) 6);
		addr_.packData(_buf_);

		// A list is written as tag 4, then its element type tag (3 for strings, 6 for structs),
		// then the count and elements. A null list writes a 0 in place of the count, so the reader
		// sees it as empty.
		_buf_.writeTag((byte) 4);
		_buf_.writeTag((byte) 3);
		if (wifiAddrList_ == null) {
			_buf_.writeTag((byte) 0);
		} else {
			_buf_.writeInt(wifiAddrList_.size());
			for (int i = 0; i < wifiAddrList_.size(); i++) {
				_buf_.writeString(wifiAddrList_.get(i));
			}
		}

		_buf_.writeTag((byte) 4);
		_buf_.writeTag((byte) 6);
		if (timeList_ == null) {
			_buf_.writeTag((byte) 0);
		} else {
			_buf_.writeInt(timeList_.size());
			for (int i = 0; i < timeList_.size(); i++) {
				timeList_.get(i).packData(_buf_);
			}
		}

		_buf_.writeTag((byte) 4);
		_buf_.writeTag((byte) 6);
		if (dutyRecords_ == null) {
			_buf_.writeTag((byte) 0);
		} else {
			_buf_.writeInt(dutyRecords_.size());
			for (int i = 0; i < dutyRecords_.size(); i++) {
				dutyRecords_.get(i).packData(_buf_);
			}
		}

		// The map is written as tag 5 with key type 2 and value type 6, then the count and each
		// key/value pair in ascending key order.
		_buf_.writeTag((byte) 5);
		_buf_.writeTag((byte) 2);
		_buf_.writeTag((byte) 6);
		if (extDutyInfo_ == null) {
			_buf_.writeTag((byte) 0);
		} else {
			_buf_.writeInt(extDutyInfo_.size());
			for (Map.Entry<Integer, ExtDutyDateTimes> entry1 : extDutyInfo_
					.entrySet()) {
				_buf_.writeInt(((Integer) entry1.getKey()).intValue());
				entry1.getValue().packData(_buf_);
			}
		}

		_buf_.writeTag((byte) 3);
		_buf_.writeString(workDay_);

		_buf_.writeTag((byte) 1);
		_buf_.writeBoolean(isOpenOutSign_);

		_buf_.writeTag((byte) 2);
		_buf_.writeInt(errCode_);

		_buf_.writeTag((byte) 6);
		signTimeSection_.packData(_buf_);

		_buf_.writeTag((byte) 2);
		_buf_.writeInt(signinType_);
		// Because each optional field is written only inside the previous one's branch, the count
		// alone tells the reader exactly which trailing fields are present.
		if (fieldCount >= 18) {
			_buf_.writeTag((byte) 1);
			_buf_.writeBoolean(isAllowSignAddressExc_);
			if (fieldCount >= 19) {
				_buf_.writeTag((byte) 2);
				_buf_.writeInt(signStatus_);
				if (fieldCount >= 20) {
					_buf_.writeTag((byte) 2);
					_buf_.writeLong(srvTime_);
				}
			}
		}
	}

	@Override
	public void unpackData(PackBuffer _buf_) throws PackException {
		// The first 17 fields are mandatory, so a smaller count is rejected before anything is
		// read.
		byte fieldCount = _buf_.readByte();
		if (fieldCount < 17) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each field's type tag is checked before its value is read. A mismatch throws error 5
		// part-way through, leaving the fields read so far already overwritten on this object.
		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		deviceValid_ = _buf_.readBoolean();

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isOnlyWifi_ = _buf_.readBoolean();

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		hasSetting_ = _buf_.readBoolean();

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyStatus_ = _buf_.readInt();

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyIndex_ = _buf_.readInt();

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		settingName_ = _buf_.readString();

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyName_ = _buf_.readString();

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// The existing addr_ object is reused and filled in place; a new one is created only if it
		// is null.
		if (addr_ == null) {
			addr_ = new SignSettingAddr();
		}

		addr_.unpackData(_buf_);

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		int _len_ = _buf_.readInt();
		// Negative counts and counts above 10485760 are rejected before any list is allocated.
		if ((_len_ > 10485760) || (_len_ < 0)) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A zero count leaves the field as it was, so a fresh object keeps null instead of getting
		// an empty list.
		if (_len_ > 0) {
			wifiAddrList_ = new ArrayList<String>(_len_);
		}
		for (int i = 0; i < _len_; i++) {
			String v = null;
			v = _buf_.readString();
			wifiAddrList_.add(v);
		}

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		_len_ = _buf_.readInt();
		if ((_len_ > 10485760) || (_len_ < 0)) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (_len_ > 0) {
			timeList_ = new ArrayList<TimeSection>(_len_);
		}
		for (int i = 0; i < _len_; i++) {
			TimeSection v = null;
			if (0 == 0) {
				v = new TimeSection();
			}
			v.unpackData(_buf_);
			timeList_.add(v);
		}

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		_len_ = _buf_.readInt();
		if ((_len_ > 10485760) || (_len_ < 0)) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (_len_ > 0) {
			dutyRecords_ = new ArrayList<SimpleDutyRecord>(_len_);
		}
		for (int i = 0; i < _len_; i++) {
			SimpleDutyRecord v = null;
			if (0 == 0) {
				v = new SimpleDutyRecord();
			}
			v.unpackData(_buf_);
			dutyRecords_.add(v);
		}

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 5)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		_len_ = _buf_.readInt();
		if ((_len_ > 10485760) || (_len_ < 0)) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Unlike the lists, the map is always replaced, and it is empty when the count is zero. If
		// a key repeats, put() keeps the later value.
		extDutyInfo_ = new TreeMap<Integer, ExtDutyDateTimes>();
		for (int i = 0; i < _len_; i++) {
			ExtDutyDateTimes v = null;
			Integer k = new Integer(_buf_.readInt());
			if (0 == 0) {
				v = new ExtDutyDateTimes();
			}
			v.unpackData(_buf_);
			extDutyInfo_.put(k, v);
		}

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		workDay_ = _buf_.readString();

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isOpenOutSign_ = _buf_.readBoolean();

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		errCode_ = _buf_.readInt();

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (signTimeSection_ == null) {
			signTimeSection_ = new TimeSection();
		}

		signTimeSection_.unpackData(_buf_);

		if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signinType_ = _buf_.readInt();

		// Absent trailing fields keep their current values. On a fresh object these are true, 0
		// and 0, which are the same defaults the writer drops.
		if (fieldCount >= 18) {
			if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			isAllowSignAddressExc_ = _buf_.readBoolean();
			if (fieldCount >= 19) {
				if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				signStatus_ = _buf_.readInt();
				if (fieldCount >= 20) {
					if (!PackBuffer.checkType(_buf_.peekField().type, (byte) 2)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					srvTime_ = _buf_.readLong();
				}
			}
		}
		// Fields beyond the twentieth are skipped without being stored, so a count of 22 skips two
		// fields and leaves the buffer positioned after this struct.
		for (int i = 0x14; i < fieldCount; i++)
			_buf_.skipField();
	}
}

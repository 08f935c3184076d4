/*
 * Carries one sign-in notice and converts it to and from the PackBuffer field format used by the
 * other Packable structs here. packData writes a field-count byte and then, for each field in a
 * fixed order, a type tag byte followed by the value. unpackData reads the same order and checks
 * each tag with matchType, and size predicts how many bytes packData writes. The nested device
 * info is the only optional field: it is left off the wire when null, and the count byte says
 * whether it follows.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignNotifyStruct implements Packable {

	protected long orgId_;
	protected String uid_;
	protected String signinDay_;
	protected long signinTime_;
	protected int type_;
	protected int status_;
	protected int dutyIndex_;
	protected boolean isRest_;
	protected SignDeviceInfo deviceInfo_;

	/**
	 * Starting with a device info object means a fresh instance packs all nine fields; set it to
	 * null to send the shorter eight-field form.
	 */
	public SignNotifyStruct() {
		deviceInfo_ = new SignDeviceInfo();
	}

	/**
	 * Field names in packing order, which must stay in step with packData and unpackData.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(9);
		fields.add("orgId");
		fields.add("uid");
		fields.add("signinDay");
		fields.add("signinTime");
		fields.add("type");
		fields.add("status");
		fields.add("dutyIndex");
		fields.add("isRest");
		fields.add("deviceInfo");
		return fields;
	}

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long orgId) {
		orgId_ = orgId;
	}

	public String getUid() {
		return uid_;
	}

	public void setUid(String uid) {
		uid_ = uid;
	}

	public String getSigninDay() {
		return signinDay_;
	}

	public void setSigninDay(String signinDay) {
		signinDay_ = signinDay;
	}

	public long getSigninTime() {
		return signinTime_;
	}

	public void setSigninTime(long signinTime) {
		signinTime_ = signinTime;
	}

	public int getType() {
		return type_;
	}

	public void setType(int type) {
		type_ = type;
	}

	public int getStatus() {
		return status_;
	}

	public void setStatus(int status) {
		status_ = status;
	}

	public int getDutyIndex() {
		return dutyIndex_;
	}

	public void setDutyIndex(int dutyIndex) {
		dutyIndex_ = dutyIndex;
	}

	public boolean getIsRest() {
		return isRest_;
	}

	public void setIsRest(boolean isRest) {
		isRest_ = isRest;
	}

	public SignDeviceInfo getDeviceInfo() {
		return deviceInfo_;
	}

	public void setDeviceInfo(SignDeviceInfo deviceInfo) {
		deviceInfo_ = deviceInfo;
	}

	@Override
	public int size() {
		// The fixed 10 has to cover the count byte, the eight tags and isRest_, none of which get
		// a sizeOf call; the ninth tag and the device info are added only when deviceInfo_ is set.
		byte zs = (byte) ((deviceInfo_ == null) ? 8 : 9);
		int _len = 10;
		// ~ components size.
		{
			_len += PackBuffer.sizeOfLong(orgId_);
			_len += PackBuffer.sizeOfString(uid_);
			_len += PackBuffer.sizeOfString(signinDay_);
			_len += PackBuffer.sizeOfLong(signinTime_);
			_len += PackBuffer.sizeOfInt(type_);
			_len += PackBuffer.sizeOfInt(status_);
			_len += PackBuffer.sizeOfInt(dutyIndex_);

			if (zs == 8) {
				return _len;
			}
			++_len;
			_len += deviceInfo_.size();
		}
		return _len;
	}

	@Override
	public void packData(PackBuffer buf) {
		// The count byte tells the reader whether the ninth field follows: 8 without device info,
		// 9 with it.
		byte zs = (byte) ((deviceInfo_ == null) ? 8 : 9);
		buf.putByte(zs);
		{
			buf.putByte((byte) 2);
			buf.putLong(orgId_);

			buf.putByte((byte) 3);
			buf.putString(uid_);

			buf.putByte((byte) 3);
			buf.putString(signinDay_);

			buf.putByte((byte) 2);
			buf.putLong(signinTime_);

			buf.putByte((byte) 2);
			buf.putInt(type_);

			buf.putByte((byte) 2);
			buf.putInt(status_);

			buf.putByte((byte) 2);
			buf.putInt(dutyIndex_);

			buf.putByte((byte) 1);
			buf.putBoolean(isRest_);

			if (zs == 8) {
				return;
			}
			buf.putByte((byte) 6);
			deviceInfo_.packData(buf);
		}
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		// With fewer than eight fields the mandatory ones can't all be present, so the read fails
		// before any field is assigned.
		byte zs = buf.getByte();
		if (zs < 8) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each tag must match what packData writes at that position, or the read stops with
		// PACK_TYPEMATCH_ERROR; fields read before the mismatch stay overwritten.
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		orgId_ = buf.getLong();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		uid_ = buf.getString();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signinDay_ = buf.getString();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		signinTime_ = buf.getLong();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		type_ = buf.getInt();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		status_ = buf.getInt();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		dutyIndex_ = buf.getInt();
		if (!PackBuffer.matchType(buf.readField().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isRest_ = buf.getBoolean();
		// With a count of exactly 8 the device info is not read, so deviceInfo_ keeps whatever it
		// held before this call.
		if (zs >= 9) {
			if (!PackBuffer.matchType(buf.readField().baseType, (byte) 6)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// An existing device info object is reused and filled in place; one is created only
			// when the field is null.
			if (deviceInfo_ == null) {
				deviceInfo_ = new SignDeviceInfo();
			}
			deviceInfo_.unpackData(buf);
		}

		// ~ skip additive fields.
		for (int i = 9; i < zs; ++i) {
			// Fields past the ninth are skipped so that a longer struct still reads; a count of 12
			// skips three.
			buf.skipField();
		}
	}
}

/*
 * Holds one app listing record and converts it to and from the PackBuffer wire format through
 * size, packData and unpackData. The fields go out in a fixed order, each preceded by a one-byte
 * type tag, behind a leading count byte. The first thirteen fields are always written. The last
 * four are trailing optional fields that are dropped from the end while they hold their defaults
 * of zero or false. size adds up what packData writes using the same count logic, and unpackData
 * reads the same order back, checking each tag.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AppInstore
	implements Packable {

	/**
	 * Returns a new list of the wire field names in the exact order packData writes the fields, so
	 * index i names the i-th packed field.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> _names_ = new ArrayList<String>(17);

		_names_.add("app_id");
		_names_.add("app_name");
		_names_.add("app_icon");
		_names_.add("app_abstract");
		_names_.add("text_introduction");
		_names_.add("img_introduction");
		_names_.add("developer");
		_names_.add("open_status");
		_names_.add("url");
		_names_.add("timestamp");
		_names_.add("access");
		_names_.add("hasAdmin");
		_names_.add("adminUrl");
		_names_.add("isPost");
		_names_.add("canDisable");
		_names_.add("canDetail");
		_names_.add("canScope");

		return _names_;
	}

	protected String appId_;
	protected String appName_;
	protected String appIcon_;
	protected String appAbstract_;
	protected String textIntroduction_;
	protected String imgIntroduction_;
	/**
	 * Initialized here because size and packData call into it, so a new object can be sized and
	 * packed without setting a developer first.
	 */
	protected DeveloperInfo developer_ = new DeveloperInfo();
	protected int openStatus_;
	protected String url_;
	protected long timestamp_;
	protected int access_;
	protected int hasAdmin_;
	protected String adminUrl_;
	/**
	 * These four trailing fields default to false or zero, which are exactly the values that the
	 * count logic in size and packData may leave off the wire.
	 */
	protected boolean isPost_ = false;
	protected int canDisable_ = 0;
	protected int canDetail_ = 0;
	protected int canScope_ = 0;

	public String getAppId() {
		return appId_;
	}

	public void setAppId(String value) {
		appId_ = value;
	}

	public String getAppName() {
		return appName_;
	}

	public void setAppName(String value) {
		appName_ = value;
	}

	public String getAppIcon() {
		return appIcon_;
	}

	public void setAppIcon(String value) {
		appIcon_ = value;
	}

	public String getAppAbstract() {
		return appAbstract_;
	}

	public void setAppAbstract(String value) {
		appAbstract_ = value;
	}

	public String getTextIntroduction() {
		return textIntroduction_;
	}

	public void setTextIntroduction(String value) {
		textIntroduction_ = value;
	}

	public String getImgIntroduction() {
		return imgIntroduction_;
	}

	public void setImgIntroduction(String value) {
		imgIntroduction_ = value;
	}

	public DeveloperInfo getDeveloper() {
		return developer_;
	}

	public void setDeveloper(DeveloperInfo value) {
		developer_ = value;
	}

	public int getOpenStatus() {
		return openStatus_;
	}

	public void setOpenStatus(int value) {
		openStatus_ = value;
	}

	public String getUrl() {
		return url_;
	}

	public void setUrl(String value) {
		url_ = value;
	}

	public long getTimestamp() {
		return timestamp_;
	}

	public void setTimestamp(long value) {
		timestamp_ = value;
	}

	public int getAccess() {
		return access_;
	}

	public void setAccess(int value) {
		access_ = value;
	}

	public int getHasAdmin() {
		return hasAdmin_;
	}

	public void setHasAdmin(int value) {
		hasAdmin_ = value;
	}

	public String getAdminUrl() {
		return adminUrl_;
	}

	public void setAdminUrl(String value) {
		adminUrl_ = value;
	}

	public boolean getIsPost() {
		return isPost_;
	}

	public void setIsPost(boolean value) {
		isPost_ = value;
	}

	public int getCanDisable() {
		return canDisable_;
	}

	public void setCanDisable(int value) {
		canDisable_ = value;
	}

	public int getCanDetail() {
		return canDetail_;
	}

	public void setCanDetail(int value) {
		canDetail_ = value;
	}

	public int getCanScope() {
		return canScope_;
	}

	public void setCanScope(int value) {
		canScope_ = value;
	}

	@Override
	public int size() {
		// Starts from all 17 fields and drops optional fields from the end while each one is at
		// its default, stopping at the first that is not. For example, canScope_ 0 and canDetail_
		// 2 give 16, so isPost_, canDisable_ and canDetail_ are still written even if they are
		// zero. The result is always between 13 and 17.
		byte field_number = 17;
		if (canScope_ == 0) {
			field_number--;
			if (canDetail_ == 0) {
				field_number--;
				if (canDisable_ == 0) {
					field_number--;
					if (isPost_ == false) {
						field_number--;
					}
				}
			}
		}
		// count byte plus one type tag for each of the thirteen mandatory fields
		int _size_ = 1 + 13
				+ PackBuffer.stringSize(appId_)
				+ PackBuffer.stringSize(appName_)
				+ PackBuffer.stringSize(appIcon_)
				+ PackBuffer.stringSize(appAbstract_)
				+ PackBuffer.stringSize(textIntroduction_)
				+ PackBuffer.stringSize(imgIntroduction_)
				+ developer_.size()
				+ PackBuffer.intSize(openStatus_)
				+ PackBuffer.stringSize(url_)
				+ PackBuffer.longSize(timestamp_)
				+ PackBuffer.intSize(access_)
				+ PackBuffer.intSize(hasAdmin_)
				+ PackBuffer.stringSize(adminUrl_);
		// Each nested check adds one more optional field only when the count reaches past it, in
		// the order packData writes them. With a count of 16, the checks add isPost_, canDisable_
		// and canDetail_ but not canScope_.
		if (field_number != 13) {
			// Tag byte plus one byte for the isPost_ value.
			_size_ += 1 + 1;
			if (field_number != 14) {
				_size_ += 1 + PackBuffer.intSize(canDisable_);
				if (field_number != 15) {
					_size_ += 1 + PackBuffer.intSize(canDetail_);
					if (field_number != 16)
						_size_ += 1 + PackBuffer.intSize(canScope_);
				}
			}
		}
		return _size_;
	}

	@Override
	public void packData(PackBuffer buffer) {
		// Same derivation as in size; the two must agree so that the count byte and the computed
		// size describe the same fields.
		byte field_number = 17;
		if (canScope_ == 0) {
			field_number--;
			if (canDetail_ == 0) {
				field_number--;
				if (canDisable_ == 0) {
					field_number--;
					if (isPost_ == false) {
						field_number--;
					}
				}
			}
		}
		// The count byte tells unpackData how many fields follow, letting it stop early on 13 to
		// 16 or skip extras beyond 17.
		buffer.putByte(field_number);

		buffer.putByte((byte) 3);
		buffer.putString(appId_);

		buffer.putByte((byte) 3);
		buffer.putString(appName_);

		buffer.putByte((byte) 3);
		buffer.putString(appIcon_);

		buffer.putByte((byte) 3);
		buffer.putString(appAbstract_);

		buffer.putByte((byte) 3);
		buffer.putString(textIntroduction_);

		buffer.putByte((byte) 3);
		buffer.putString(imgIntroduction_);

		// The nested DeveloperInfo packs itself into the same buffer right after this tag.
		buffer.putByte((byte) 6);
		developer_.packData(buffer);

		buffer.putByte((byte) 2);
		buffer.putInt(openStatus_);

		buffer.putByte((byte) 3);
		buffer.putString(url_);

		buffer.putByte((byte) 2);
		buffer.putLong(timestamp_);

		buffer.putByte((byte) 2);
		buffer.putInt(access_);

		buffer.putByte((byte) 2);
		buffer.putInt(hasAdmin_);

		buffer.putByte((byte) 3);
		buffer.putString(adminUrl_);
		// From here on, each optional field is written only while the count includes it. Returning
		// at the first excluded field keeps all later fields off the wire too.
		if (field_number != 13) {
			buffer.putByte((byte) 1);
			buffer.putBoolean(isPost_);
		} else {
			return;
		}
		if (field_number != 14) {
			buffer.putByte((byte) 2);
			buffer.putInt(canDisable_);
		} else {
			return;
		}
		if (field_number != 15) {
			buffer.putByte((byte) 2);
			buffer.putInt(canDetail_);
		} else {
			return;
		}
		if (field_number != 16) {
			buffer.putByte((byte) 2);
			buffer.putInt(canScope_);
		}
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		// field_number is the count this class knows, while real_number is the count the sender
		// wrote, which may be as low as 13 or above 17.
		byte field_number = 17;
		byte real_number = buffer.getByte();
		// Fewer than the thirteen always-written fields cannot form a valid record, so decoding
		// stops with length error code 3.
		if (real_number < 13) {
			throw new PackException(
					3, "PACK_LENGTH_ERROR");
		}

		// Each field first has its type tag read and checked against the tag packData uses for it.
		// A mismatch aborts with error code 5 and leaves the fields already read assigned.
		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		appId_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		appName_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		appIcon_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		appAbstract_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		textIntroduction_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		imgIntroduction_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 6))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		// Recreates the nested object if it was set to null, so the nested decode has a target.
		if (developer_ == null)
			developer_ = new DeveloperInfo();
		developer_.unpackData(buffer);

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 2))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		openStatus_ = buffer.getInt();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		url_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 2))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		timestamp_ = buffer.getLong();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 2))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		access_ = buffer.getInt();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 2))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		hasAdmin_ = buffer.getInt();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		adminUrl_ = buffer.getString();
		// Optional fields are read only when the sender's count covers them. On an early return,
		// the remaining ones keep their current values, which on a fresh object are the defaults
		// packData would have omitted.
		if (real_number >= 14) {

			if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 1))
				throw new PackException(5,
						"PACK_TYPEMATCH_ERROR");
			isPost_ = buffer.getBoolean();
		} else {
			return;
		}
		if (real_number >= 15) {

			if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 2))
				throw new PackException(5,
						"PACK_TYPEMATCH_ERROR");
			canDisable_ = buffer.getInt();
		} else {
			return;
		}
		if (real_number >= 16) {

			if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 2))
				throw new PackException(5,
						"PACK_TYPEMATCH_ERROR");
			canDetail_ = buffer.getInt();
		} else {
			return;
		}
		// Only a count of 17 or more reaches the skip loop below, which discards fields past the
		// seventeen known ones.
		if (real_number >= 17) {

			if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 2))
				throw new PackException(5,
						"PACK_TYPEMATCH_ERROR");
			canScope_ = buffer.getInt();
		} else {
			return;
		}
		// skip fields added by newer protocol versions
		for (int i = field_number; i < real_number; i++) {
			buffer.skipField();
		}
	}

}

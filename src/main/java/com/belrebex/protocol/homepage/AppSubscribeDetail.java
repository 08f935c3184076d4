/*
 * Packs a record for one app into a PackBuffer and reads it back; the record holds scalar app and
 * org fields and four lists (deptIds_, deptNames_, uids_, unames_). Each list is written as a list
 * tag, an element tag, then a count and the elements, and a null list is written as a single zero
 * byte instead of a count. type_ is the only optional field: it is left off the wire when it
 * equals its default of 100, so a fresh object that unpacks an eight-field record ends up with
 * type_ 100 again. size, packData and unpackData all follow the same field order.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AppSubscribeDetail
	implements Packable {

	public static ArrayList<String> names() {
		ArrayList<String> _names_ = new ArrayList<String>(9);

		_names_.add("app_id");
		_names_.add("app_name");
		_names_.add("org_id");
		_names_.add("org_name");
		_names_.add("dept_ids");
		_names_.add("dept_names");
		_names_.add("uids");
		_names_.add("unames");
		_names_.add("type");

		return _names_;
	}

	protected String appId_;
	protected String appName_;
	protected long orgId_;
	protected String orgName_;
	protected ArrayList<Long> deptIds_;
	protected ArrayList<String> deptNames_;
	protected ArrayList<Long> uids_;
	protected ArrayList<String> unames_;
	/**
	 * The default of 100 is the value packData omits, so it must stay in step with the checks in
	 * size and packData.
	 */
	protected int type_ = 100;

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

	public long getOrgId() {
		return orgId_;
	}

	public void setOrgId(long value) {
		orgId_ = value;
	}

	public String getOrgName() {
		return orgName_;
	}

	public void setOrgName(String value) {
		orgName_ = value;
	}

	public ArrayList<Long> getDeptIds() {
		return deptIds_;
	}

	public void setDeptIds(ArrayList<Long> value) {
		deptIds_ = value;
	}

	public ArrayList<String> getDeptNames() {
		return deptNames_;
	}

	public void setDeptNames(ArrayList<String> value) {
		deptNames_ = value;
	}

	public ArrayList<Long> getUids() {
		return uids_;
	}

	public void setUids(ArrayList<Long> value) {
		uids_ = value;
	}

	public ArrayList<String> getUnames() {
		return unames_;
	}

	public void setUnames(ArrayList<String> value) {
		unames_ = value;
	}

	public int getType() {
		return type_;
	}

	public void setType(int value) {
		type_ = value;
	}

	@Override
	public int size() {
		// Eight fields when type_ is 100, nine otherwise. For example, type_ 3 gives 9, which adds
		// its tag and value at the end.
		byte field_number = (type_ == 100 ? (byte) 8 : 9);
		// count byte, eight field type tags and four list element type tags
		int _size_ = 1 + 8 + 4
				+ PackBuffer.stringSize(appId_)
				+ PackBuffer.stringSize(appName_)
				+ PackBuffer.longSize(orgId_)
				+ PackBuffer.stringSize(orgName_);
		// A null list is counted as the single zero byte packData writes for it. Otherwise it is
		// counted as the encoded count plus each element.
		if (deptIds_ == null) {
			_size_ += 1;
		} else {
			_size_ += PackBuffer.intSize(deptIds_.size());
			for (int i = 0; i < deptIds_.size(); i++) {
				_size_ += PackBuffer.longSize(deptIds_.get(i));
			}
		}
		if (deptNames_ == null) {
			_size_ += 1;
		} else {
			_size_ += PackBuffer.intSize(deptNames_.size());
			for (int i = 0; i < deptNames_.size(); i++) {
				_size_ += PackBuffer.stringSize(deptNames_.get(i));
			}
		}
		if (uids_ == null) {
			_size_ += 1;
		} else {
			_size_ += PackBuffer.intSize(uids_.size());
			for (int i = 0; i < uids_.size(); i++) {
				_size_ += PackBuffer.longSize(uids_.get(i));
			}
		}
		if (unames_ == null) {
			_size_ += 1;
		} else {
			_size_ += PackBuffer.intSize(unames_.size());
			for (int i = 0; i < unames_.size(); i++) {
				_size_ += PackBuffer.stringSize(unames_.get(i));
			}
		}
		// Tag byte plus the type_ value, counted only when the count is nine.
		if (field_number != 8)
			_size_ += 1 + PackBuffer.intSize(type_);
		return _size_;
	}

	@Override
	public void packData(PackBuffer buffer) {
		byte field_number = (type_ == 100 ? (byte) 8 : 9);
		buffer.putByte(field_number);

		buffer.putByte((byte) 3);
		buffer.putString(appId_);

		buffer.putByte((byte) 3);
		buffer.putString(appName_);

		buffer.putByte((byte) 2);
		buffer.putLong(orgId_);

		buffer.putByte((byte) 3);
		buffer.putString(orgName_);

		// List fields carry two tags, the list tag and then the element tag, before the count.
		buffer.putByte((byte) 4);
		buffer.putByte((byte) 2);

		// A null list is written as one zero byte instead of a count and elements.
		if (deptIds_ == null) {
			buffer.putByte((byte) 0);
		} else {
			buffer.putInt(deptIds_.size());
			for (int i = 0; i < deptIds_.size(); i++) {
				buffer.putLong(deptIds_.get(i));
			}
		}

		buffer.putByte((byte) 4);
		buffer.putByte((byte) 3);

		if (deptNames_ == null) {
			buffer.putByte((byte) 0);
		} else {
			buffer.putInt(deptNames_.size());
			for (int i = 0; i < deptNames_.size(); i++) {
				buffer.putString(deptNames_.get(i));
			}
		}

		buffer.putByte((byte) 4);
		buffer.putByte((byte) 2);

		if (uids_ == null) {
			buffer.putByte((byte) 0);
		} else {
			buffer.putInt(uids_.size());
			for (int i = 0; i < uids_.size(); i++) {
				buffer.putLong(uids_.get(i));
			}
		}

		buffer.putByte((byte) 4);
		buffer.putByte((byte) 3);

		if (unames_ == null) {
			buffer.putByte((byte) 0);
		} else {
			buffer.putInt(unames_.size());
			for (int i = 0; i < unames_.size(); i++) {
				buffer.putString(unames_.get(i));
			}
		}
		if (field_number != 8) {
			buffer.putByte((byte) 2);
			buffer.putInt(type_);
		}
	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {
		// Nine is the number of fields this class reads. A sender's count of eight is still
		// accepted and simply leaves type_ unread.
		byte field_number = 9;
		byte real_number = buffer.getByte();
		// Below eight, required fields are absent, so decoding fails with length error code 3.
		if (real_number < 8) {
			throw new PackException(
					3, "PACK_LENGTH_ERROR");
		}

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		appId_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		appName_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 2))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		orgId_ = buffer.getLong();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		orgName_ = buffer.getString();

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 4))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		int deptIds_size = buffer.getInt();
		// Counts above 10485760 or below zero are rejected with length error code 3 before any
		// list is allocated.
		if (deptIds_size > 10485760 || deptIds_size < 0)
			throw new PackException(
					3, "PACK_LENGTH_ERROR");
		// A list is created only for a positive count. With zero, the field keeps whatever it held
		// before, which is null on a fresh object, and is not cleared.
		if (deptIds_size > 0) {
			deptIds_ = new ArrayList<Long>(deptIds_size);
		}
		for (int i = 0; i < deptIds_size; i++) {
			Long deptIds_tmp = new Long(buffer.getLong());
			deptIds_.add(deptIds_tmp);
		}

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 4))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		int deptNames_size = buffer.getInt();
		if (deptNames_size > 10485760 || deptNames_size < 0)
			throw new PackException(
					3, "PACK_LENGTH_ERROR");
		if (deptNames_size > 0) {
			deptNames_ = new ArrayList<String>(deptNames_size);
		}
		for (int i = 0; i < deptNames_size; i++) {
			String deptNames_tmp = buffer.getString();
			deptNames_.add(deptNames_tmp);
		}

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 4))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		int uids_size = buffer.getInt();
		if (uids_size > 10485760 || uids_size < 0)
			throw new PackException(
					3, "PACK_LENGTH_ERROR");
		if (uids_size > 0) {
			uids_ = new ArrayList<Long>(uids_size);
		}
		for (int i = 0; i < uids_size; i++) {
			Long uids_tmp = new Long(buffer.getLong());
			uids_.add(uids_tmp);
		}

		if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 4))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		int unames_size = buffer.getInt();
		if (unames_size > 10485760 || unames_size < 0)
			throw new PackException(
					3, "PACK_LENGTH_ERROR");
		if (unames_size > 0) {
			unames_ = new ArrayList<String>(unames_size);
		}
		for (int i = 0; i < unames_size; i++) {
			String unames_tmp = buffer.getString();
			unames_.add(unames_tmp);
		}
		// With a count of eight, type_ keeps its current value, which is 100 on a fresh object and
		// matches what packData omitted.
		if (real_number >= 9) {

			if (!PackBuffer.matchType(buffer.getFieldType().baseType, (byte) 2))
				throw new PackException(5,
						"PACK_TYPEMATCH_ERROR");
			type_ = buffer.getInt();
		} else {
			return;
		}
		// skip fields added by newer protocol versions
		for (int i = field_number; i < real_number; i++) {
			buffer.skipField();
		}
	}

}

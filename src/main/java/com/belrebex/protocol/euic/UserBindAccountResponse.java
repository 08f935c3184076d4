/*
 * Holds six strings that describe a bound payment account and converts them to and from the
 * PackBuffer wire layout. size gives the byte count the encoding needs. packData writes a field
 * count, then a type tag and a value for each field. unpackData reads the same layout back and
 * checks the count and each tag. names, packData and unpackData list the fields in one order, and
 * that order must stay fixed because the decoder reads by position, not by name.
 */
package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * The payment account bound to the user: its account id and the profile the payment platform
 * reports for it (avatar, nick name, province, city, gender).
 */
public class UserBindAccountResponse implements Packable {
	/**
	 * Every field starts as an empty string, so packing a fresh instance writes six empty strings.
	 */
	protected String buyerAccountId_ = "";
	protected String avatar_ = "";
	protected String nick_ = "";
	protected String province_ = "";
	protected String city_ = "";
	protected String gender_ = "";

	public UserBindAccountResponse() {
	}

	/**
	 * Return names of data members in the same order as the pack/unpack.
	 */
	public static ArrayList<String> names() {
		// The capacity of 6 matches the field count, and a new list is built on each call, so
		// callers may change it freely.
		ArrayList<String> _ret_ = new ArrayList<String>(6);
		_ret_.add("buyerAccountId");
		_ret_.add("avatar");
		_ret_.add("nick");
		_ret_.add("province");
		_ret_.add("city");
		_ret_.add("gender");
		return _ret_;
	}

	public String getBuyerAccountId() {
		return buyerAccountId_;
	}

	public void setBuyerAccountId(String buyerAccountId) {
		this.buyerAccountId_ = buyerAccountId;
	}

	public String getAvatar() {
		return avatar_;
	}

	public void setAvatar(String avatar) {
		this.avatar_ = avatar;
	}

	public String getNick() {
		return nick_;
	}

	public void setNick(String nick) {
		this.nick_ = nick;
	}

	public String getProvince() {
		return province_;
	}

	public void setProvince(String province) {
		this.province_ = province;
	}

	public String getCity() {
		return city_;
	}

	public void setCity(String city) {
		this.city_ = city;
	}

	public String getGender() {
		return gender_;
	}

	public void setGender(String gender) {
		this.gender_ = gender;
	}

	@Override
	public int size() {
		// One count byte and 6 type bytes, then the values.
		int _size_ = 7;
		_size_ += PackBuffer.stringSize(buyerAccountId_);
		_size_ += PackBuffer.stringSize(avatar_);
		_size_ += PackBuffer.stringSize(nick_);
		_size_ += PackBuffer.stringSize(province_);
		_size_ += PackBuffer.stringSize(city_);
		_size_ += PackBuffer.stringSize(gender_);
		return _size_;
	}

	@Override
	public void packData(PackBuffer _binary_) {
		// The count byte 6 comes first so a reader knows how many fields follow, and each value is
		// preceded by tag 3, the same tag unpackData checks for every string.
		_binary_.putByte((byte) 6);
		_binary_.putByte((byte) 3);
		_binary_.putString(buyerAccountId_);
		_binary_.putByte((byte) 3);
		_binary_.putString(avatar_);
		_binary_.putByte((byte) 3);
		_binary_.putString(nick_);
		_binary_.putByte((byte) 3);
		_binary_.putString(province_);
		_binary_.putByte((byte) 3);
		_binary_.putString(city_);
		_binary_.putByte((byte) 3);
		_binary_.putString(gender_);
	}

	@Override
	public void unpackData(PackBuffer _binary_) throws PackException {
		byte _fields_ = _binary_.getByte();
		// A count below 6 means a known field is missing, so decoding stops with error code 3. A
		// larger count is allowed and handled by the loop at the end: a count of 8, for example,
		// reads six fields and then skips two.
		if (_fields_ < 6) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each tag is checked before its value is read, and a mismatch throws error code 5. Fields
		// read before the mismatch are already overwritten, and the rest keep their old values.
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		buyerAccountId_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		avatar_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		nick_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		province_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		city_ = _binary_.getString();
		if (!PackBuffer.matchType(_binary_.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		gender_ = _binary_.getString();
		// Fields past the 6 known ones are skipped so data with appended fields still decodes.
		for (int i = 6; i < _fields_; i++) {
			_binary_.skipField();
		}
	}
}

/*
 * Holds a visitor's name, mobile number and identity card number, packed as three string fields,
 * each under tag 3, after a count byte of 3. unpackData reads them back in the same order, failing
 * with code 3 on a short count or code 5 on a wrong tag, and skips any trailing fields.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 访问用户
 */

public class VisitUser implements Packable {
	/**
	 * 用户名
	 */
	protected String name_;

	/**
	 * 联系方式：手机号
	 */
	protected String mobile_;

	/**
	 * 身份证号
	 */
	protected String identifyCard_;

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(3);
		fields.add("name");
		fields.add("mobile");
		fields.add("identifyCard");
		return fields;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name_) {
		this.name_ = name_;
	}

	public String getMobile() {
		return mobile_;
	}

	public void setMobile(String mobile_) {
		this.mobile_ = mobile_;
	}

	public String getIdentifyCard() {
		return identifyCard_;
	}

	public void setIdentifyCard(String identifyCard_) {
		this.identifyCard_ = identifyCard_;
	}

	@Override
	public int size() {
		// 4 is one count byte plus one tag byte for each of the three strings.
		int size = 4;
		size += PackBuffer.sizeString(name_);
		size += PackBuffer.sizeString(mobile_);
		size += PackBuffer.sizeString(identifyCard_);
		return size;
	}

	@Override
	public void packData(PackBuffer paramBuffer) {
		paramBuffer.putByte((byte)3);
		paramBuffer.putByte((byte)3);
		paramBuffer.putString(name_);
		paramBuffer.putByte((byte)3);
		paramBuffer.putString(mobile_);
		paramBuffer.putByte((byte)3);
		paramBuffer.putString(identifyCard_);
	}

	@Override
	public void unpackData(PackBuffer paramBuffer) throws PackException {
		byte b1 = paramBuffer.getByte();
		// A count below 3 means a field is missing, so reading stops with code 3.
		if (b1 < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = paramBuffer.getString();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		mobile_ = paramBuffer.getString();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		identifyCard_ = paramBuffer.getString();
		// skip fields added by newer protocol versions
		for (int i = 3; i < b1; i++) {
			// A sender count of 5 makes this loop call skipField twice.
			paramBuffer.skipField();
		}
	}
}

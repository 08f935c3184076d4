/*
 * Bundles a visit's id, type, verification code, check-in detail and full VisitDetail, and
 * serializes them as five tagged fields after a count byte of 5. The two nested structs are
 * created in the constructor so size and packData can call them directly. unpackData recreates
 * them only if they are null, then delegates to their own unpackData, so a PackException from
 * inside either one passes straight out of this method. Trailing fields beyond five are skipped.
 */
package com.belrebex.protocol.visitsrvstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * VisitFullInfo是一次访问的详情信息
 */

public class VisitFullInfo implements Packable {
	/**
	 * 访问did
	 */
	protected long did_;

	/**
	 * 访问类型
	 */
	protected int visitType_;

	/**
	 * 二维码验证码
	 */
	protected String verificationCode_;

	/**
	 * 签入签出详情
	 */
	protected VisitCheckInDetail checkInDetail_;

	/**
	 * 访问详情
	 */
	protected VisitDetail detail_;

	/**
	 * Both nested structs must stay non-null for size and packData, which call them with no null
	 * check.
	 */
	public VisitFullInfo() {
		checkInDetail_ = new VisitCheckInDetail();
		detail_ = new VisitDetail();
	}

	public static ArrayList<String> names() {
		ArrayList<String> fields = new ArrayList<String>(5);
		fields.add("did");
		fields.add("visitType");
		fields.add("verificationCode");
		fields.add("checkInDetail");
		fields.add("detail");
		return fields;
	}

	public long getDid() {
		return did_;
	}

	public void setDid(long did_) {
		this.did_ = did_;
	}

	public int getVisitType() {
		return visitType_;
	}

	public void setVisitType(int visitType_) {
		this.visitType_ = visitType_;
	}

	public String getVerificationCode() {
		return verificationCode_;
	}

	public void setVerificationCode(String verificationCode_) {
		this.verificationCode_ = verificationCode_;
	}

	public VisitCheckInDetail getCheckInDetail() {
		return checkInDetail_;
	}

	public void setCheckInDetail(VisitCheckInDetail checkInDetail_) {
		this.checkInDetail_ = checkInDetail_;
	}

	public VisitDetail getDetail() {
		return detail_;
	}

	public void setDetail(VisitDetail detail_) {
		this.detail_ = detail_;
	}

	@Override
	public int size() {
		// 6 is one count byte plus one tag byte for each of the five fields. The nested structs
		// add their own sizes, including their own count bytes.
		int size = 6;
		size += PackBuffer.sizeLong(did_);
		size += PackBuffer.sizeInt(visitType_);
		size += PackBuffer.sizeString(verificationCode_);
		size += checkInDetail_.size();
		size += detail_.size();
		return size;
	}

	@Override
	public void packData(PackBuffer paramBuffer) {
		// Tag 2 precedes both the long did and the int visitType. Tag 3 precedes the string, and
		// tag 6 precedes each nested struct.
		paramBuffer.putByte((byte)5);
		paramBuffer.putByte((byte)2);
		paramBuffer.putLong(did_);
		paramBuffer.putByte((byte)2);
		paramBuffer.putInt(visitType_);
		paramBuffer.putByte((byte)3);
		paramBuffer.putString(verificationCode_);
		paramBuffer.putByte((byte)6);
		checkInDetail_.packData(paramBuffer);
		paramBuffer.putByte((byte)6);
		detail_.packData(paramBuffer);
	}

	@Override
	public void unpackData(PackBuffer paramBuffer) throws PackException {
		byte b1 = paramBuffer.getByte();
		// A sender count below 5 throws code 3 before any field is read.
		if (b1 < 5) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		did_ = paramBuffer.getLong();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		visitType_ = paramBuffer.getInt();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		verificationCode_ = paramBuffer.getString();
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// checkInDetail_ can be nulled through its setter, so it is recreated before reading into
		// it.
		if (checkInDetail_ == null) {
			checkInDetail_ = new VisitCheckInDetail();
		}
		checkInDetail_.unpackData(paramBuffer);
		if (!PackBuffer.matchType(paramBuffer.unpackFieldType().baseType, (byte)6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// detail_ likewise. Its own unpackData checks its 12-field count and every list bound.
		if (detail_ == null) {
			detail_ = new VisitDetail();
		}
		detail_.unpackData(paramBuffer);
		// skip fields added by newer protocol versions
		for (int i = 5; i < b1; i++) {
			// A sender count of 6 makes this loop call skipField once.
			paramBuffer.skipField();
		}
	}
}

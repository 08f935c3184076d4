package com.belrebex.protocol.orgadminapplycenter;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 申请管理员的用户信息: the applicant's mobile, name and job, sent with an admin application.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class OAApplyUserInfo implements Packable {

	protected String mobile_ = "";	// 手机号
	protected String name_ = "";	// 姓名
	protected String job_ = "";	// 职务

	public OAApplyUserInfo() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(3);
		ret.add("mobile");
		ret.add("name");
		ret.add("job");
		return ret;
	}

	public String getMobile() {
		return this.mobile_;
	}

	public void setMobile(String value) {
		this.mobile_ = value;
	}

	public String getName() {
		return this.name_;
	}

	public void setName(String value) {
		this.name_ = value;
	}

	public String getJob() {
		return this.job_;
	}

	public void setJob(String value) {
		this.job_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 4;
		_size += PackBuffer.stringSize(mobile_);
		_size += PackBuffer.stringSize(name_);
		_size += PackBuffer.stringSize(job_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 3);
		buf.putByte((byte) 3);
		buf.putString(mobile_);
		buf.putByte((byte) 3);
		buf.putString(name_);
		buf.putByte((byte) 3);
		buf.putString(job_);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte fieldCount = buf.getByte();
		if (fieldCount < 3) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		mobile_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		job_ = buf.getString();
		// Fields added by a newer peer are skipped.
		for (int i = 3; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}

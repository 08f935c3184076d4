package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 日程分享附带的工作汇报.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class WorkReportDetail implements Packable {

	protected long reportId_;	// 汇报id
	protected String content_ = "";	// 汇报内容

	public WorkReportDetail() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(2);
		ret.add("reportId");
		ret.add("content");
		return ret;
	}

	public long getReportId() {
		return this.reportId_;
	}

	public void setReportId(long value) {
		this.reportId_ = value;
	}

	public String getContent() {
		return this.content_;
	}

	public void setContent(String value) {
		this.content_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 3;
		_size += PackBuffer.longSize(reportId_);
		_size += PackBuffer.stringSize(content_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 2);
		buf.putByte((byte) 2);
		buf.putLong(reportId_);
		buf.putByte((byte) 3);
		buf.putString(content_);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte fieldCount = buf.getByte();
		if (fieldCount < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		reportId_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		content_ = buf.getString();
		// Fields added by a newer peer are skipped.
		for (int i = 2; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}

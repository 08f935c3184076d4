/*
 * Packs and unpacks a flat record of seven fields: three strings, three longs and an int status.
 * Unlike ApproveBasicInfo, no field is optional. packData always writes count 7 followed by each
 * tag and value, and size() adds one tag byte plus the encoded value for each field. unpackData
 * requires at least seven fields and reads them in write order.
 */
package com.belrebex.protocol.approvestruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ApproveBasicInfoMgr implements Packable {
	/**
	 * Field names in write order.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> container = new ArrayList<String>(7);
		container.add("approveId");
		container.add("templateId");
		container.add("templateName");
		container.add("creatorName");
		container.add("createTime");
		container.add("endTime");
		container.add("status");
		return container;
	}
	
	protected String approveId_;
	protected long templateId_;
	protected String templateName_;
	protected String creatorName_;
	/**
	 * Unlike the trimmed times in AppCreator, zero here is still written, so these fields are
	 * always present in the output.
	 */
	protected long createTime_;
	protected long endTime_;
	protected int status_;

	public String getApproveId() {
		return this.approveId_;
	}
	public void setApproveId(String value) {
		this.approveId_ = value;
	}

	public long getTemplateId() {
		return this.templateId_;
	}
	public void setTemplateId(long value) {
		this.templateId_ = value;
	}

	public String getTemplateName() {
		return this.templateName_;
	}
	public void setTemplateName(String value) {
		this.templateName_ = value;
	}

	public String getCreatorName() {
		return this.creatorName_;
	}
	public void setCreatorName(String value) {
		this.creatorName_ = value;
	}

	public long getCreateTime() {
		return this.createTime_;
	}
	public void setCreateTime(long value) {
		this.createTime_ = value;
	}

	public long getEndTime() {
		return this.endTime_;
	}
	public void setEndTime(long value) {
		this.endTime_ = value;
	}

	public int getStatus() {
		return this.status_;
	}
	public void setStatus(int value) {
		this.status_ = value;
	}

	@Override
	public int size() {
		// one byte for the field count
		int length = 1;
		// Each field costs one tag byte plus its encoded size; the total must match the bytes
		// packData writes.
		length += 1 + PackBuffer.stringSize(this.approveId_);
		length += 1 + PackBuffer.longSize(this.templateId_);
		length += 1 + PackBuffer.stringSize(this.templateName_);
		length += 1 + PackBuffer.stringSize(this.creatorName_);
		length += 1 + PackBuffer.longSize(this.createTime_);
		length += 1 + PackBuffer.longSize(this.endTime_);
		length += 1 + PackBuffer.intSize(this.status_);

		return length;
	}

	@Override
	public void packData(PackBuffer output) {
		// The count byte is fixed at 7 because every field is always sent.
		byte head = 7;
		output.putByte(head);
		output.putByte((byte) 3);
		output.putString(this.approveId_);
		output.putByte((byte) 2);

		output.putLong(this.templateId_);

		output.putByte((byte) 3);
		output.putString(this.templateName_);
		output.putByte((byte) 3);
		output.putString(this.creatorName_);
		// The same tag 2 precedes both long times and, below, the int status.
		output.putByte((byte) 2);

		output.putLong(this.createTime_);
		output.putByte((byte) 2);

		output.putLong(this.endTime_);
		output.putByte((byte) 2);

		output.putInt(this.status_);
	}

	@Override
	public void unpackData(PackBuffer input) throws PackException {
		int _protocol_FieldNumber = 7;
		byte bitmap = input.getByte();
		// A count below 7 means a required field is missing, so the buffer is rejected before any
		// field is read.
		if (bitmap < 7) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
			this.approveId_ = input.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 2)) {
			this.templateId_ = input.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
			this.templateName_ = input.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
			this.creatorName_ = input.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 2)) {
			this.createTime_ = input.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 2)) {
			this.endTime_ = input.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// status is read with getInt to match the putInt in packData, while the other tag-2 fields
		// use getLong.
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 2)) {
			this.status_ = input.getInt();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Extra fields from a count above 7 are passed to skipField one by one.
		for (int i = _protocol_FieldNumber; i < bitmap; ++i) {
			input.skipField();
		}
	}

}

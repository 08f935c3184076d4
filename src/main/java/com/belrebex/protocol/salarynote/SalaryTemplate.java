/*
 * Wire form of a template: an id, a name and a nested TemplateParam, written and read as a
 * field-count byte followed by tagged values in a fixed order. size() must equal what packData
 * writes, because callers size buffers from it. unpackData accepts records with more than three
 * fields by skipping the extras.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;

public class SalaryTemplate implements com.belrebex.component.aace.packer.Packable {
	protected long templateId_;
	protected String templateName_;
	protected TemplateParam params_;

	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(new String("templateId"));
		list.add(new String("templateName"));
		list.add(new String("params"));
		return list;
	}

	/**
	 * params_ starts non-null because size() and packData call into it without a null check.
	 */
	public SalaryTemplate() {
		params_ = new TemplateParam();
	}

	public long getTemplateId() {
		return templateId_;
	}

	public void setTemplateId(long templateId) {
		templateId_ = templateId;
	}

	public String getTemplateName() {
		return templateName_;
	}

	public void setTemplateName(String templateName) {
		templateName_ = templateName;
	}

	public TemplateParam getParams() {
		return params_;
	}

	public void setParams(TemplateParam params) {
		params_ = params;
	}

	@Override
	public int size() {
		// 4 is the field-count byte plus one tag byte for each of the three fields.
		return 4 + PackBuffer.sizeOfLong(templateId_) + PackBuffer.sizeOfString(templateName_) + params_.size();
	}

	@Override
	public void packData(PackBuffer buffer) {
		buffer.writeByte((byte) (0x3));
		buffer.writeByte((byte) 2);
		buffer.writeLong(templateId_);

		buffer.writeByte((byte) 3);
		buffer.writeString(templateName_);

		buffer.writeByte((byte) 6);
		params_.packData(buffer);

	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {

		byte length = buffer.readByte();
		// Fewer than the three known fields is rejected; more are allowed and skipped after
		// decoding.
		if (length < 3)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		templateId_ = buffer.readLong();

		if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		templateName_ = buffer.readString();

		if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 6))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		// Recreates params_ if a caller set it to null before decoding.
		if (params_ == null)
			params_ = new TemplateParam();
		params_.unpackData(buffer);

		for (int i = 3; i < length; i++)
			buffer.skipField();

	}
}

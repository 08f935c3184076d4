/*
 * Wire form of a template list entry holding an id and a name. It is encoded as a field-count byte
 * followed by a tagged long and a tagged string. size() gives the exact byte length packData
 * produces, and unpackData checks each tag, requires both fields and skips any beyond them.
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;

public class TemplateElem implements com.belrebex.component.aace.packer.Packable {
	protected long templateId_;
	protected String templateName_;

	public static ArrayList<String> names() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(new String("templateId"));
		list.add(new String("templateName"));
		return list;
	}

	public TemplateElem() {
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

	@Override
	public int size() {
		// 3 covers the count byte and the two tag bytes.
		return 3 + PackBuffer.sizeOfLong(templateId_) + PackBuffer.sizeOfString(templateName_);
	}

	@Override
	public void packData(PackBuffer buffer) {
		buffer.writeByte((byte) (0x2));
		buffer.writeByte((byte) 2);
		buffer.writeLong(templateId_);

		buffer.writeByte((byte) 3);
		buffer.writeString(templateName_);

	}

	@Override
	public void unpackData(PackBuffer buffer) throws PackException {

		byte length = buffer.readByte();
		if (length < 2)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		templateId_ = buffer.readLong();

		if (!PackBuffer.matchType(buffer.readFieldType().baseType, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		templateName_ = buffer.readString();

		// Skips fields past the two known ones, so a record that declares more still decodes and
		// the buffer ends at the start of whatever follows.
		for (int i = 2; i < length; i++)
			buffer.skipField();

	}
}

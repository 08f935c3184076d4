/*
 * Packs and unpacks an approval summary of eleven fields: strings, longs, an int, two nested
 * AppCreator and AppUserInfo records, and a list of AppUserInfo. Nested records are written behind
 * tag 6 by calling their own packData, so their count byte and fields sit inline inside this
 * record; size() adds their size() the same way. Only the last field, lastOperTime, is optional:
 * it is left out when zero and the count byte becomes 10. unpackData reads fields in the fixed
 * write order and delegates nested records to their unpackData.
 */
package com.belrebex.protocol.approvestruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ApproveBasicInfo implements Packable {
	public static ArrayList<String> names() {
		ArrayList<String> container = new ArrayList<String>(11);
		container.add("approveId");
		container.add("templateId");
		container.add("templateName");
		container.add("content");
		container.add("logo");
		container.add("creator");
		container.add("postName");
		container.add("approver");
		container.add("status");
		container.add("nextApproves");
		container.add("lastOperTime");
		return container;
	}
	
	protected String approveId_;
	protected long templateId_;
	protected String templateName_;
	protected String content_;
	protected String logo_;
	/**
	 * size() and packData() call into creator_ and approver_ directly, so both must be non-null
	 * when packing.
	 */
	protected AppCreator creator_ = new AppCreator();
	protected String postName_;
	protected AppUserInfo approver_ = new AppUserInfo();
	protected int status_;
	/**
	 * Stays null until set or until unpackData reads a positive count; packData writes null as a
	 * single zero byte.
	 */
	protected ArrayList<AppUserInfo> nextApproves_;
	protected long lastOperTime_ = 0L;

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

	public String getContent() {
		return this.content_;
	}
	public void setContent(String value) {
		this.content_ = value;
	}

	public String getLogo() {
		return this.logo_;
	}
	public void setLogo(String value) {
		this.logo_ = value;
	}

	public AppCreator getCreator() {
		return this.creator_;
	}
	public void setCreator(AppCreator value) {
		this.creator_ = value;
	}

	public String getPostName() {
		return this.postName_;
	}
	public void setPostName(String value) {
		this.postName_ = value;
	}

	public AppUserInfo getApprover() {
		return this.approver_;
	}
	public void setApprover(AppUserInfo value) {
		this.approver_ = value;
	}

	public int getStatus() {
		return this.status_;
	}
	public void setStatus(int value) {
		this.status_ = value;
	}

	public ArrayList<AppUserInfo> getNextApproves() {
		return this.nextApproves_;
	}
	public void setNextApproves(ArrayList<AppUserInfo> value) {
		this.nextApproves_ = value;
	}

	public long getLastOperTime() {
		return this.lastOperTime_;
	}
	public void setLastOperTime(long value) {
		this.lastOperTime_ = value;
	}

	@Override
	public int size() {
		// Head is 11 unless lastOperTime is zero, in which case the record ends after the list
		// with head 10.
		byte head = 11;
		if (0L == this.lastOperTime_) {
			head--;
		}
		// one byte for the field count
		int length = 1;
		length += 1 + PackBuffer.stringSize(this.approveId_);
		length += 1 + PackBuffer.longSize(this.templateId_);
		length += 1 + PackBuffer.stringSize(this.templateName_);
		length += 1 + PackBuffer.stringSize(this.content_);
		length += 1 + PackBuffer.stringSize(this.logo_);
		// One tag byte plus the nested record's full size, which already includes its own count
		// byte.
		length += 1 + this.creator_.size();
		length += 1 + PackBuffer.stringSize(this.postName_);
		length += 1 + this.approver_.size();
		length += 1 + PackBuffer.intSize(this.status_);
		// list type byte and element type byte
		length += 2;
		// A null list adds one byte for the zero written in its place. Otherwise it adds the
		// encoded count plus each element's size, with no per-element tag.
		if (null == this.nextApproves_) {
			++length;
		} else {
			length += PackBuffer.intSize(this.nextApproves_.size());
			for (int i = 0; i < this.nextApproves_.size(); ++i) {
				length += this.nextApproves_.get(i).size();
			}
		}

		if (0 == (head - 10)) {
			return length;
		}
		length += 1 + PackBuffer.longSize(this.lastOperTime_);

		return length;
	}

	@Override
	public void packData(PackBuffer output) {
		byte head = 11;
		if (0L == this.lastOperTime_) {
			head--;
		}
		output.putByte(head);
		output.putByte((byte) 3);
		output.putString(this.approveId_);
		output.putByte((byte) 2);
		output.putLong(this.templateId_);
		output.putByte((byte) 3);
		output.putString(this.templateName_);
		output.putByte((byte) 3);
		output.putString(this.content_);
		output.putByte((byte) 3);
		output.putString(this.logo_);
		// Tag 6 marks an embedded record; the nested packData writes its own count byte and fields
		// right after it.
		output.putByte((byte) 6);
		this.creator_.packData(output);
		output.putByte((byte) 3);
		output.putString(this.postName_);
		output.putByte((byte) 6);
		this.approver_.packData(output);
		output.putByte((byte) 2);

		output.putInt(this.status_);

		// The list is written as tag 4 and element tag 6, then either one zero byte for null or
		// the int count followed by each element's packData.
		output.putByte((byte) 4);
		output.putByte((byte) 6);
		if (null == this.nextApproves_) {
			output.putByte((byte) 0);
		} else {
			output.putInt(this.nextApproves_.size());
			for (int i = 0; i < this.nextApproves_.size(); ++i) {
				this.nextApproves_.get(i).packData(output);
			}
		}

		if (0 == (head - 10)) {
			return;
		}
		output.putByte((byte) 2);
		output.putLong(this.lastOperTime_);

	}

	@Override
	public void unpackData(PackBuffer input) throws PackException {
		int _protocol_FieldNumber = 11;
		byte bitmap = input.getByte();
		// Every field but lastOperTime is required, so at least ten must be announced.
		if (bitmap < 10) {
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
			this.content_ = input.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
			this.logo_ = input.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 6)) {
			// Reuses the existing nested object if present, creating one only when the field was
			// set to null.
			if (null == this.creator_)
				this.creator_ = new AppCreator();
			this.creator_.unpackData(input);
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
			this.postName_ = input.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 6)) {
			if (null == this.approver_)
				this.approver_ = new AppUserInfo();
			this.approver_.unpackData(input);
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 2)) {
			this.status_ = input.getInt();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 4)) {
			int length = input.getInt();
			// Counts outside 0 to 10485760 are rejected before the list is allocated, which bounds
			// the capacity passed to ArrayList.
			if (length > 10485760 || length < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// A zero count allocates nothing, so nextApproves_ keeps its previous value (null on a
			// fresh object) instead of becoming an empty list.
			if (length > 0) {
				this.nextApproves_ = new ArrayList<AppUserInfo>(length);
			}
			for (int i = 0; i < length; ++i) {
				AppUserInfo item = null;
				if (null == item) {
					item = new AppUserInfo();
				}
				item.unpackData(input);
				this.nextApproves_.add(item);
			}

		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// With a count of 10 the record has no lastOperTime, and that field keeps its previous
		// value.
		if (bitmap < 11) {
			for (int i = _protocol_FieldNumber; i < bitmap; ++i) {
				input.skipField();
			}
			return;
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 2)) {
			this.lastOperTime_ = input.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Fields beyond the eleventh are passed to skipField so the buffer is left after this
		// record.
		for (int i = _protocol_FieldNumber; i < bitmap; ++i) {
			input.skipField();
		}
	}

}

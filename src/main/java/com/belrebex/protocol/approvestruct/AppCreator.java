/*
 * Serializes a creator record of two strings and three long times into a PackBuffer and reads it
 * back. A count byte comes first, then each field as a one-byte type tag followed by its value.
 * Trailing zero times are dropped from the end, and the count shrinks to match. size() runs the
 * same trimming so it predicts the exact byte length packData() writes. unpackData() reads the
 * count, checks each tag and fills only the fields the count covers.
 */
package com.belrebex.protocol.approvestruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AppCreator implements Packable {
	/**
	 * Returns the field names in the same order packData writes them.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> container = new ArrayList<String>(5);
		container.add("uid");
		container.add("name");
		container.add("createTime");
		container.add("repealTime");
		container.add("promptTime");
		return container;
	}
	
	protected String uid_;
	protected String name_;
	protected long createTime_ = 0L;
	protected long repealTime_ = 0L;
	protected long promptTime_ = 0L;

	public String getUid() {
		return this.uid_;
	}
	public void setUid(String value) {
		this.uid_ = value;
	}

	public String getName() {
		return this.name_;
	}
	public void setName(String value) {
		this.name_ = value;
	}

	public long getCreateTime() {
		return this.createTime_;
	}
	public void setCreateTime(long value) {
		this.createTime_ = value;
	}

	public long getRepealTime() {
		return this.repealTime_;
	}
	public void setRepealTime(long value) {
		this.repealTime_ = value;
	}

	public long getPromptTime() {
		return this.promptTime_;
	}
	public void setPromptTime(long value) {
		this.promptTime_ = value;
	}

	@Override
	public int size() {
		// Starts at all five fields and drops one for each trailing zero time, stopping at the
		// first non-zero one. uid and name are never dropped, so head ends between 2 and 5.
		// Example: createTime 100, repealTime 0, promptTime 0 gives head 3.
		byte head = 5;
		if (0L == this.promptTime_) {
			head--;
			if (0L == this.repealTime_) {
				head--;
				if (0L == this.createTime_) {
					head--;
				}
			}
		}
		// one byte for the field count
		int length = 1;
		length += 1 + PackBuffer.stringSize(this.uid_);
		length += 1 + PackBuffer.stringSize(this.name_);

		// Each early return mirrors one in packData; if they diverge, size no longer matches the
		// bytes written.
		if (0 == (head - 2)) {
			return length;
		}
		length += 1 + PackBuffer.longSize(this.createTime_);

		if (0 == (head - 3)) {
			return length;
		}
		length += 1 + PackBuffer.longSize(this.repealTime_);

		if (0 == (head - 4)) {
			return length;
		}
		length += 1 + PackBuffer.longSize(this.promptTime_);

		return length;
	}

	@Override
	public void packData(PackBuffer output) {
		byte head = 5;
		if (0L == this.promptTime_) {
			head--;
			if (0L == this.repealTime_) {
				head--;
				if (0L == this.createTime_) {
					head--;
				}
			}
		}
		// The count byte goes first so the reader knows how many tagged fields follow; tag 3
		// precedes each string and tag 2 each long.
		output.putByte(head);
		output.putByte((byte) 3);
		output.putString(this.uid_);
		output.putByte((byte) 3);
		output.putString(this.name_);

		if (0 == (head - 2)) {
			return;
		}
		output.putByte((byte) 2);
		output.putLong(this.createTime_);

		if (0 == (head - 3)) {
			return;
		}
		output.putByte((byte) 2);
		output.putLong(this.repealTime_);

		if (0 == (head - 4)) {
			return;
		}
		output.putByte((byte) 2);
		output.putLong(this.promptTime_);

	}

	@Override
	public void unpackData(PackBuffer input) throws PackException {
		int _protocol_FieldNumber = 5;
		byte bitmap = input.getByte();
		// A count below two means uid or name is absent, and every record must carry both.
		if (bitmap < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
			this.uid_ = input.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
			this.name_ = input.getString();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// When the count stops before a time field, the remaining times keep whatever value this
		// object already held rather than being reset to zero.
		if (bitmap < 3) {
			for (int i = _protocol_FieldNumber; i < bitmap; ++i) {
				input.skipField();
			}
			return;
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 2)) {
			this.createTime_ = input.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (bitmap < 4) {
			for (int i = _protocol_FieldNumber; i < bitmap; ++i) {
				input.skipField();
			}
			return;
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 2)) {
			this.repealTime_ = input.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		if (bitmap < 5) {
			for (int i = _protocol_FieldNumber; i < bitmap; ++i) {
				input.skipField();
			}
			return;
		}
		if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 2)) {
			this.promptTime_ = input.getLong();
		} else {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Any fields beyond the five known ones are passed to skipField so the buffer ends up
		// after this record.
		for (int i = _protocol_FieldNumber; i < bitmap; ++i) {
			input.skipField();
		}
	}

}

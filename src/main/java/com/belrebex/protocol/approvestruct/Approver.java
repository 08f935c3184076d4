/*
 * Packs and unpacks an approver's action record of five fields. Every field still at its default
 * (empty string for strings, zero for numbers) is trimmed from the end. The count byte can
 * therefore drop to 0, in which case only that byte is written. size(), packData() and
 * unpackData() share the same nested structure, each level handling one more field only when the
 * count reaches it.
 */
package com.belrebex.protocol.approvestruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 审批人信息
 */
public class Approver implements Packable {
	public static ArrayList<String> names() {
		ArrayList<String> container = new ArrayList<String>(5);
		container.add("uid");
		container.add("name");
		container.add("operType");
		container.add("comment");
		container.add("operTime");
		return container;
	}
	
	/**
	 * 用户ID
	 */
	protected String uid_ = "";
	/**
	 * 用户姓名
	 */
	protected String name_ = "";
	/**
	 * 操作类型
	 */
	protected int operType_ = 0;
	/**
	 * 操作意见
	 */
	protected String comment_ = "";
	/**
	 * 操作时间
	 */
	protected long operTime_ = 0L;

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

	public int getOperType() {
		return this.operType_;
	}
	public void setOperType(int value) {
		this.operType_ = value;
	}

	public String getComment() {
		return this.comment_;
	}
	public void setComment(String value) {
		this.comment_ = value;
	}

	public long getOperTime() {
		return this.operTime_;
	}
	public void setOperTime(long value) {
		this.operTime_ = value;
	}

	@Override
	public int size() {
		// Trimming stops at the first field from the end that differs from its default, so an
		// empty name before a non-empty comment is still sent. A null string is not equal to "",
		// so it also stops trimming. Example: uid "u1" with every other field at its default gives
		// head 1.
		byte head = 5;
		if (0L == this.operTime_) {
			head--;
			if ("".equals(this.comment_)) {
				head--;
				if (0 == this.operType_) {
					head--;
					if ("".equals(this.name_)) {
						head--;
						if ("".equals(this.uid_)) {
							head--;
						}
					}
				}
			}
		}
		// one byte for the field count
		int length = 1;
		// With head 0 the size is just the count byte.
		if (0 != head) {

			length += 1 + PackBuffer.stringSize(this.uid_);
			if (0 != (head - 1)) {
				length += 1 + PackBuffer.stringSize(this.name_);
				if (0 != (head - 2)) {
					length += 1 + PackBuffer.intSize(this.operType_);
					if (0 != (head - 3)) {
						length += 1 + PackBuffer.stringSize(this.comment_);
						if (0 != (head - 4)) {
							length += 1 + PackBuffer.longSize(this.operTime_);

						}
					}
				}
			}
		}
		return length;
	}

	@Override
	public void packData(PackBuffer output) {
		byte head = 5;
		if (0L == this.operTime_) {
			head--;
			if ("".equals(this.comment_)) {
				head--;
				if (0 == this.operType_) {
					head--;
					if ("".equals(this.name_)) {
						head--;
						if ("".equals(this.uid_)) {
							head--;
						}
					}
				}
			}
		}
		output.putByte(head);
		// Nesting means a field is written only when head exceeds its zero-based position, keeping
		// the written fields contiguous from the front.
		if (0 != head) {
			output.putByte((byte) 3);
			output.putString(this.uid_);
			if (0 != (head - 1)) {
				output.putByte((byte) 3);
				output.putString(this.name_);
				if (0 != (head - 2)) {
					output.putByte((byte) 2);

					output.putInt(this.operType_);

					if (0 != (head - 3)) {
						output.putByte((byte) 3);
						output.putString(this.comment_);
						if (0 != (head - 4)) {
							output.putByte((byte) 2);

							output.putLong(this.operTime_);

						}
					}
				}
			}
		}
	}

	@Override
	public void unpackData(PackBuffer input) throws PackException {
		int _protocol_FieldNumber = 5;
		byte bitmap = input.getByte();
		// Any count from 0 up is accepted. Fields the count does not reach keep their current
		// values, which are the declared defaults on a fresh object.
		if (bitmap >= 1) {
			if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
				this.uid_ = input.getString();
			} else {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			if (bitmap >= 2) {
				if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
					this.name_ = input.getString();
				} else {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				if (bitmap >= 3) {
					if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 2)) {
						this.operType_ = input.getInt();
					} else {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					if (bitmap >= 4) {
						if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 3)) {
							this.comment_ = input.getString();
						} else {
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						}
						if (bitmap >= 5) {
							if (PackBuffer.matchType(input.getFieldType().baseType, (byte) 2)) {
								this.operTime_ = input.getLong();
							} else {
								throw new PackException(5, "PACK_TYPEMATCH_ERROR");
							}
						}
					}
				}
			}
		}
		// Fields past the fifth are passed to skipField so the buffer ends after this record.
		for (int i = _protocol_FieldNumber; i < bitmap; ++i) {
			input.skipField();
		}
	}
}

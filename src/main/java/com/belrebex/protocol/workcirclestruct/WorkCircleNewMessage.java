/*
 * Carries one work-circle message record, made of two int codes, a time, a content id and three
 * strings, and converts it to and from a PackBuffer. The four numbers are always sent. uid, name
 * and text are trailing fields, dropped from the end while they are empty, so the field count byte
 * runs from 4 to 7. size, packData and unpackData all follow that count, and size adds up exactly
 * the writes packData makes.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class WorkCircleNewMessage implements Packable {

	protected int type_;
	protected int existType_;
	protected long time_;
	protected long contentId_;
	protected String uid_;
	protected String name_;
	protected String text_;

	public WorkCircleNewMessage() {

		// Starting as empty strings means a new message packs only its four numeric fields.
		uid_ = "";
		name_ = "";
		text_ = "";
	}

	public static ArrayList<String> names() {
		ArrayList<String> retlist = new ArrayList<String>(7);
		retlist.add("type");
		retlist.add("existType");
		retlist.add("time");
		retlist.add("contentId");
		retlist.add("uid");
		retlist.add("name");
		retlist.add("text");
		return retlist;
	}

	public int getType() {
		return this.type_;
	}

	public void setType(int value) {
		this.type_ = value;
	}

	public int getExistType() {
		return this.existType_;
	}

	public void setExistType(int value) {
		this.existType_ = value;
	}

	public long getTime() {
		return this.time_;
	}

	public void setTime(long value) {
		this.time_ = value;
	}

	public long getContentId() {
		return this.contentId_;
	}

	public void setContentId(long value) {
		this.contentId_ = value;
	}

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

	public String getText() {
		return this.text_;
	}

	public void setText(String value) {
		this.text_ = value;
	}

	@Override
	public int size() {
		// trailing empty strings are left out of the field count
		byte numflds = 7;
		// Example: uid "a" with name and text empty gives 5 fields. A non-empty text keeps all 7
		// even when name or uid is empty, because only trailing empties are dropped.
		if ("".equals(text_)) {
			numflds--;
			if ("".equals(name_)) {
				numflds--;
				if ("".equals(uid_))
					numflds--;
			}
		}
		// The base 5 is the count byte plus the tag byte before each of the four numbers; each
		// string that is present adds its own tag byte and its string size.
		int totalsize = 5;
		totalsize += PackBuffer.intSize(type_);
		totalsize += PackBuffer.intSize(existType_);
		totalsize += PackBuffer.longSize(time_);
		totalsize += PackBuffer.longSize(contentId_);
		// The nesting mirrors the count: 4 stops before uid, 5 stops after uid, 6 stops after
		// name.
		if (numflds != 4) {
			totalsize += 1;
			totalsize += PackBuffer.stringSize(uid_);
			if (numflds != 5) {
				totalsize += 1;
				totalsize += PackBuffer.stringSize(name_);
				if (numflds != 6) {
					totalsize += 1;
					totalsize += PackBuffer.stringSize(text_);
				}
			}
		}
		return totalsize;
	}

	@Override
	public void packData(PackBuffer packbuf) {
		byte flds = 7;
		if ("".equals(text_)) {
			flds--;
			if ("".equals(name_)) {
				flds--;
				if ("".equals(uid_))
					flds--;
			}
		}
		packbuf.putByte(flds);
		packbuf.putByte((byte) 2);
		packbuf.putInt(type_);
		packbuf.putByte((byte) 2);
		packbuf.putInt(existType_);
		packbuf.putByte((byte) 2);
		packbuf.putLong(time_);
		packbuf.putByte((byte) 2);
		packbuf.putLong(contentId_);
		// Strings go out in a fixed order, so an empty uid or name is still written when a later
		// string is not empty.
		if (flds != 4) {
			packbuf.putByte((byte) 3);
			packbuf.putString(uid_);
			if (flds != 5) {
				packbuf.putByte((byte) 3);
				packbuf.putString(name_);
				if (flds != 6) {
					packbuf.putByte((byte) 3);
					packbuf.putString(text_);
				}
			}
		}
	}

	@Override
	public void unpackData(PackBuffer packbuf) throws PackException {
		byte flds = packbuf.getByte();
		// Four fields is the least packData ever writes, so a smaller count is malformed.
		if (flds < 4)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		type_ = packbuf.getInt();
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		existType_ = packbuf.getInt();
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		time_ = packbuf.getLong();
		if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		contentId_ = packbuf.getLong();
		// Strings the sender left out keep their current values, which are the empty defaults on a
		// new instance.
		if (flds >= 5) {
			if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 3))
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			uid_ = packbuf.getString();
			if (flds >= 6) {
				if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 3))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				name_ = packbuf.getString();
				if (flds >= 7) {
					if (!PackBuffer.matchType(packbuf.getFieldType().baseType, (byte) 3))
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					text_ = packbuf.getString();
				}
			}
		}
		// skip any further fields this version does not know
		for (int i = 7; i < flds; i++)
			packbuf.skipField();
	}
}

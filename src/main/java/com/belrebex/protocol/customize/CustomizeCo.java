/*
 * Represents one customization entry as a nine-field struct: an int type, five strings, two long
 * millisecond values and a byte array. packData and unpackData walk the fields in the same order
 * as names(), each value preceded by its type byte. size() gives the exact packed length, so a
 * caller can allocate the output before packData runs.
 */
package com.belrebex.protocol.customize;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class CustomizeCo implements Packable {
	protected int type_;
	protected String appVer_;
	protected String name_;
	protected String descr_;
	protected String imgUrl_;
	protected String action_;
	protected long beginMs_;
	protected long endMs_;
	protected byte[] extra_;

	public static ArrayList<String> names() {
		ArrayList<String> tempList = new ArrayList<String>(9);
		tempList.add("type");
		tempList.add("app_ver");
		tempList.add("name");
		tempList.add("descr");
		tempList.add("img_url");
		tempList.add("action");
		tempList.add("begin_ms");
		tempList.add("end_ms");
		tempList.add("extra");
		return tempList;
	}

	public int getType() {
		return type_;
	}

	public void setType(int type) {
		this.type_ = type;
	}

	public String getAppVer() {
		return appVer_;
	}

	public void setAppVer(String appVer) {
		this.appVer_ = appVer;
	}

	public String getName() {
		return name_;
	}

	public void setName(String name) {
		this.name_ = name;
	}

	public String getDescr() {
		return descr_;
	}

	public void setDescr(String descr) {
		this.descr_ = descr;
	}

	public String getImgUrl() {
		return imgUrl_;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl_ = imgUrl;
	}

	public String getAction() {
		return action_;
	}

	public void setAction(String action) {
		this.action_ = action;
	}

	public long getBeginMs() {
		return beginMs_;
	}

	public void setBeginMs(long beginMs) {
		this.beginMs_ = beginMs;
	}

	public long getEndMs() {
		return endMs_;
	}

	public void setEndMs(long endMs) {
		this.endMs_ = endMs;
	}

	public byte[] getExtra() {
		return extra_;
	}

	public void setExtra(byte[] extra) {
		this.extra_ = extra;
	}

	@Override
	public int size() {
		// The 10 counts the field-count byte 9 plus one type byte for each of the nine fields. The
		// remaining terms add each value's encoded size, so every field added to packData needs a
		// matching term here.
		int packSize = 10;
		packSize += PackBuffer.getIntSize(type_);
		packSize += PackBuffer.getStringSize(appVer_);
		packSize += PackBuffer.getStringSize(name_);
		packSize += PackBuffer.getStringSize(descr_);
		packSize += PackBuffer.getStringSize(imgUrl_);
		packSize += PackBuffer.getStringSize(action_);
		packSize += PackBuffer.getLongSize(beginMs_);
		packSize += PackBuffer.getLongSize(endMs_);
		packSize += PackBuffer.getBytesSize(extra_);
		return packSize;
	}

	@Override
	public void packData(PackBuffer __pak) {
		__pak.putByte((byte) 9);
		__pak.putByte((byte) 2);
		__pak.putInt(type_);
		__pak.putByte((byte) 3);
		__pak.putString(appVer_);
		__pak.putByte((byte) 3);
		__pak.putString(name_);
		__pak.putByte((byte) 3);
		__pak.putString(descr_);
		__pak.putByte((byte) 3);
		__pak.putString(imgUrl_);
		__pak.putByte((byte) 3);
		__pak.putString(action_);
		// The two longs carry the same type byte 2 as the int type field, and unpackData checks
		// them against 2 as well.
		__pak.putByte((byte) 2);
		__pak.putLong(beginMs_);
		__pak.putByte((byte) 2);
		__pak.putLong(endMs_);
		__pak.putByte((byte) 8);
		__pak.putBytes(extra_);
	}

	@Override
	public void unpackData(PackBuffer __pak) throws PackException {
		int i;
		byte tag;
		tag = __pak.getByte();
		// A count below 9 means the fields read next cannot all be present, so decoding stops
		// before any field is read.
		if (tag < 9) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(__pak.readFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		type_ = __pak.getInt();
		if (!PackBuffer.matchType(__pak.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		appVer_ = __pak.getString();
		if (!PackBuffer.matchType(__pak.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = __pak.getString();
		if (!PackBuffer.matchType(__pak.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		descr_ = __pak.getString();
		if (!PackBuffer.matchType(__pak.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		imgUrl_ = __pak.getString();
		if (!PackBuffer.matchType(__pak.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		action_ = __pak.getString();
		if (!PackBuffer.matchType(__pak.readFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		beginMs_ = __pak.getLong();
		if (!PackBuffer.matchType(__pak.readFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		endMs_ = __pak.getLong();
		if (!PackBuffer.matchType(__pak.readFieldType().baseType, (byte) 8)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		extra_ = __pak.getBytes();
		// Any fields the sender wrote beyond the nine known ones are skipped. For example, a count
		// of 11 skips two.
		for (i = 9; i < tag; ++i) {
			__pak.skipField();
		}
	}
}

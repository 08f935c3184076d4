/*
 * Holds a four-field record, an int id and three strings, and packs it as a count byte followed by
 * typed fields. The icon is the only optional field: when it equals the empty string, which is its
 * default, the count drops to 3 and the icon is left off the output.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class WorkAdmin implements Packable {
	protected int workAdminId_;
	protected String clickAction_;
	protected String name_;
	protected String icon_;

	public WorkAdmin() {
		icon_ = "";
	}

	public static ArrayList<String> names() {
		ArrayList<String> retList = new ArrayList<String>(4);
		retList.add("workAdminId");
		retList.add("clickAction");
		retList.add("name");
		retList.add("icon");

		return retList;
	}

	public int getWorkAdminId() {
		return workAdminId_;
	}

	public void setWorkAdminId(int v) {
		this.workAdminId_ = v;
	}

	public String getClickAction() {
		return clickAction_;
	}

	public void setClickAction(String v) {
		this.clickAction_ = v;
	}

	public String getName() {
		return name_;
	}

	public void setName(String v) {
		this.name_ = v;
	}

	public String getIcon() {
		return icon_;
	}

	public void setIcon(String v) {
		this.icon_ = v;
	}

	public int size() {
		int _ps = 1;
		byte index = 4; // max index for write
		// Only an exact empty string trims the icon. A null icon_ still counts, giving index 4.
		if ("".equals(icon_))
			index--;

		// One type byte plus the int. Each string below likewise costs one type byte plus its
		// encoded size.
		_ps++;
		_ps += PackBuffer.sizeOfInt(workAdminId_);

		_ps += 1;// type
		_ps += PackBuffer.sizeOfString(clickAction_);

		_ps += 1;// type
		_ps += PackBuffer.sizeOfString(name_);

		if (index == 3)
			return _ps;
		_ps += 1;// type
		_ps += PackBuffer.sizeOfString(icon_);

		return _ps;
	}

	public void packData(PackBuffer _pb) {
		byte index = 4;
		if ("".equals(icon_))
			index--;

		// The count byte, 3 or 4, tells the reader whether the icon follows.
		_pb.putByte(index); 

		_pb.putByte((byte) 2); // type
		_pb.putInt((int) workAdminId_);
		_pb.putByte((byte) 3); // type
		_pb.putString(clickAction_);
		_pb.putByte((byte) 3); // type
		_pb.putString(name_);

		if (index == 3)
			return;
		_pb.putByte((byte) 3); // type
		_pb.putString(icon_);

		return;

	}

	public void unpackData(PackBuffer _pb) throws PackException {
		byte index = -1;
		byte _index = _pb.getByte();  
		byte _type = -1; // 只为保存该字段类型

		// The first three fields are required, so a count under 3 is rejected rather than leaving
		// them unset.
		if (_index < 3) { 
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		index = 1; 
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 2))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		workAdminId_ = ((int) _pb.getInt());

		index = 2; 
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		clickAction_ = ((String) _pb.getString());

		index = 3;
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		name_ = ((String) _pb.getString());

		// A sender that omitted the icon leaves icon_ at its current value, the empty string on a
		// fresh object.
		if (_index < 4) {
			return;
		}
		index = 4;
		_type = _pb.readFieldInfo().type;
		if (!PackBuffer.matchType(_type, (byte) 3))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		icon_ = ((String) _pb.getString());

		// Skips any fields past the fourth that a longer record carries.
		while (index < _index) {
			_pb.skipField();
			index++;
		}

	}
}

package com.belrebex.protocol.workcirclestruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 工作圈屏蔽的部门.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class WQShieldDeptInfo implements Packable {

	protected long deptId_;	// 部门id

	public WQShieldDeptInfo() {
	}

	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(1);
		ret.add("deptId");
		return ret;
	}

	public long getDeptId() {
		return this.deptId_;
	}

	public void setDeptId(long value) {
		this.deptId_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 2;
		_size += PackBuffer.longSize(deptId_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 1);
		buf.putByte((byte) 2);
		buf.putLong(deptId_);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		byte fieldCount = buf.getByte();
		if (fieldCount < 1) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		deptId_ = buf.getLong();
		// Fields added by a newer peer are skipped.
		for (int i = 1; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}

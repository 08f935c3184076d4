/*
 * Converts a five-field record (three strings, an int and a long) to and from the PackBuffer wire
 * format. The encoding is a field-count byte followed by a type byte and a value for each field,
 * in a fixed order. size() predicts the byte length so a caller can allocate an output array
 * before packData writes into it. unpackData reads the same order back and rejects input that is
 * too short or has the wrong types.
 */
package com.belrebex.protocol.dotsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class EventInfo2 implements Packable {

	protected String id_;

	protected String gId_;

	protected String eId_;

	protected int xId_ = 0;

	protected long operationTime_;

	public EventInfo2() {

	}

	/**
	 * Returns the wire field names in the same order that packData writes the fields.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(5);
		ret.add("mId");
		ret.add("gId");
		ret.add("eId");
		ret.add("xId");
		ret.add("operation_time");
		return ret;

	}

	public String getId() {
		return id_;
	}

	public void setId(String id_) {
		this.id_ = id_;
	}

	public String getGId() {
		return gId_;
	}

	public void setGId(String gId_) {
		this.gId_ = gId_;
	}

	public String getEId() {
		return eId_;
	}

	public void setEId(String eId_) {
		this.eId_ = eId_;
	}

	public int getXId() {
		return xId_;
	}

	public void setXId(int xId_) {
		this.xId_ = xId_;
	}

	public long getOperationTime() {
		return operationTime_;
	}

	public void setOperationTime(long operationTime_) {
		this.operationTime_ = operationTime_;
	}

	@Override
	public int size() {
		// Six fixed bytes: the leading field-count byte plus one type byte for each of the five
		// fields.
		int len = 1 + 1 + 1 + 1 + 1 + 1;
		len += PackBuffer.stringSize(id_);
		len += PackBuffer.stringSize(gId_);
		len += PackBuffer.stringSize(eId_);
		len += PackBuffer.intSize(xId_);
		len += PackBuffer.longSize(operationTime_);
		return len;
	}

	@Override
	public void packData(PackBuffer buf) {
		// Always writes a count of 5; unpackData accepts larger counts and skips the extra fields.
		byte len = 5;

		buf.putByte(len);

		buf.putByte((byte) 3);
		buf.putString(id_);

		buf.putByte((byte) 3);
		buf.putString(gId_);

		buf.putByte((byte) 3);
		buf.putString(eId_);

		buf.putByte((byte) 2);
		buf.putInt(xId_);

		buf.putByte((byte) 2);
		buf.putLong(operationTime_);

	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {

		// A count below 5 fails with error code 3. Each field is then checked against the type
		// byte that packData writes (3 before strings, 2 before the int and the long) before its
		// value is read.
		byte ilen = buf.readByte();
		if (ilen < 5) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		id_ = buf.readString();

		if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		gId_ = buf.readString();

		if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		eId_ = buf.readString();

		if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		xId_ = buf.readInt();

		if (!PackBuffer.matchType(buf.readFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		operationTime_ = buf.readLong();

		// Fields past the fifth, sent by a longer encoding, are skipped so the buffer is left just
		// after this object.
		for (int i = 5; i < ilen; i++) {
			buf.skipField();
		}
	}

}

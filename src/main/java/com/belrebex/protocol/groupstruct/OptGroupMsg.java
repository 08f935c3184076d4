/*
 * Packs four strings (a user id, a user name, an operator id and an operator name), each after tag
 * 3 and all after a field count of 4. size(), packData() and unpackData() visit them in the order
 * that names() lists. Decoding needs at least four fields and skips any beyond them.
 */
package com.belrebex.protocol.groupstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OptGroupMsg implements Packable {

	protected String userId_;

	protected String userName_;

	protected String optId_;

	protected String optName_;

	public static ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>(4);
		names.add("userId");
		names.add("userName");
		names.add("optId");
		names.add("optName");
		return names;
	}

	public String getUserId() {
		return userId_;
	}

	public void setUserId(String userId) {
		userId_ = userId;
	}

	public String getUserName() {
		return userName_;
	}

	public void setUserName(String userName) {
		userName_ = userName;
	}

	public String getOptId() {
		return optId_;
	}

	public void setOptId(String optId) {
		optId_ = optId;
	}

	public String getOptName() {
		return optName_;
	}

	public void setOptName(String optName) {
		optName_ = optName;
	}

	@Override
	public int size() {
		// One count byte plus four tag bytes; for example, if stringLen returns L1 to L4, the
		// total is 5 + L1 + L2 + L3 + L4.
		int _len_ = 1 + 4;
		_len_ += PackBuffer.stringLen(userId_);
		_len_ += PackBuffer.stringLen(userName_);
		_len_ += PackBuffer.stringLen(optId_);
		_len_ += PackBuffer.stringLen(optName_);
		return _len_;
	}

	@Override
	public void packData(PackBuffer packbuffer) {
		byte count = 4;
		packbuffer.putByte(count);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(userId_);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(userName_);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(optId_);
		packbuffer.putByte((byte) 3);
		packbuffer.putString(optName_);
	}

	@Override
	public void unpackData(PackBuffer packbuffer) throws PackException {
		byte count = packbuffer.getByte();
		// Any count below 4, including a negative byte, throws code 3 before reading; a count of 4
		// or more proceeds.
		if (count < 4) {
			throw new PackException(3,
					"PACK_LENGTH_ERROR");
		}
		// All four tags must be 3. Since the fields share one type, these checks cannot detect two
		// strings sent in a different order.
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		userId_ = packbuffer.getString();
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		userName_ = packbuffer.getString();
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		optId_ = packbuffer.getString();
		if (!PackBuffer.matchType(packbuffer.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		}
		optName_ = packbuffer.getString();
		// With a count of 6, the fields at i = 4 and i = 5 are skipped.
		for (int i = 4; i < count; i++) {
			packbuffer.skipField();
		}
	}
}

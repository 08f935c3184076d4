/*
 * Wire form of one account record. packData writes a field count of 6, then each field after its
 * tag: 3 precedes strings, 2 precedes ints. size() gives the exact byte length of that layout.
 * unpackData reads the same layout back and checks each tag.
 */
package com.belrebex.component.aace.client;

import com.belrebex.component.aace.model.AccountInfo;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

/**
 * One account of a phone number, as the dispatch server's queryUsers lists it: name, host, port,
 * extra, userId, password.
 */
public class AceUser extends AccountInfo implements Packable {

	@Override
	public int size() {
		// The 7 counts the field-count byte plus one tag byte for each of the six fields.
		return 7 + PackBuffer.stringSize(name) + PackBuffer.stringSize(host) + PackBuffer.intSize(port)
				+ PackBuffer.intSize(extra) + PackBuffer.stringSize(userId) + PackBuffer.stringSize(password);
	}

	@Override
	public void packData(PackBuffer buf) {
		buf.putByte((byte) 6);
		buf.putByte((byte) 3);
		buf.putString(name);
		buf.putByte((byte) 3);
		buf.putString(host);
		buf.putByte((byte) 2);
		buf.putInt(port);
		buf.putByte((byte) 2);
		buf.putInt(extra);
		buf.putByte((byte) 3);
		buf.putString(userId);
		buf.putByte((byte) 3);
		buf.putString(password);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		// The count is a signed byte; a record with fewer than six fields fails with
		// PACK_LENGTH_ERROR.
		byte count = buf.getByte();
		if (count < 6) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		host = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		port = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		extra = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		userId = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		password = buf.getString();
		// Fields past the sixth are skipped. A longer record still decodes and leaves the buffer
		// after it, which matters when records are read back to back in a list.
		for (int i = 6; i < count; i++) {
			buf.skipField();
		}
	}
}

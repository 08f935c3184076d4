/*
 * Server-side base for the FriendCenter service. Its registerHandler ties the notifyModify method
 * name to __notifyModify. That method decodes a version int and a userId string from the request
 * and passes them to the abstract notifyModify that a subclass supplies.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.RequestHandler;

public abstract class FriendCenterInterface extends RequestHandler {

	@Override
	protected boolean registerHandler() {
		// The handler is named by the string "__notifyModify", so renaming that method breaks
		// registration.
		return aaceMgr_.registerMethod("FriendCenter", "notifyModify", this, "__notifyModify", 0);

	}

	public int __notifyModify(byte[] data) {
		PackBuffer pack__ = new PackBuffer();
		pack__.setInBuffer(data);

		final int retcode__ = -90005;
		final int PACK_LENGTH_ERROR = 3;
		final int PACK_TYPEMATCH_ERROR = 5;
		int version;
		String userId;

		try {

			// At least 2 fields are needed: an int (tag 2), then a string (tag 3).
			if (pack__.getByte() < 2) {
				throw new PackException(PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
			}
			if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 2)) {
				throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
			}
			version = pack__.getInt();
			if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 3)) {
				throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
			}
			userId = pack__.getString();
		} catch (PackException e__) {
			// 6 is returned when the notification cannot be unpacked
			return 6;
		}

		// The subclass is called only after both fields decode; afterwards the fixed code -90005
		// is returned.
		notifyModify(version, userId);

		return retcode__;
	}

	protected abstract void notifyModify(int version, String userId);

}

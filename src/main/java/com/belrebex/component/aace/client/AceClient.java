/*
 * Singleton client for the Allot service's queryUsers call. __packQueryUsers encodes the phone
 * number as a one-field message, queryUsers sends it through Invoker.invoke, and
 * __unpackQueryUsers decodes the reply into the caller's AceResult and user list. A nonzero
 * transport retcode passes through unchanged.
 */
package com.belrebex.component.aace.client;

import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.wrapper.AceResult;

import java.util.ArrayList;

/**
 * Client for the dispatch server's "Allot" service: which org servers hold accounts of a phone
 * number.
 */
public class AceClient extends Invoker {
	private static AceClient uniqInstance = null;

	public static synchronized AceClient getInstance() {
		if (uniqInstance == null) {
			uniqInstance = new AceClient();
		}
		return uniqInstance;
	}

	public static byte[] __packQueryUsers(String phone) {
		// The size is one byte for the field count, one byte for the tag (3) that precedes the
		// string, plus the string's encoded size.
		byte[] out = new byte[2 + PackBuffer.stringSize(phone)];
		PackBuffer pb = new PackBuffer();
		pb.setOutput(out);
		pb.putByte((byte) 1);
		pb.putByte((byte) 3);
		pb.putString(phone);
		return out;
	}

	/**
	 * The reply holds a message and the list of accounts, appended to users. A reply that does
	 * not decode after a success code gives -90006.
	 */
	public static int __unpackQueryUsers(ResponseNode response, AceResult result, ArrayList<AceUser> users) {
		int ret = response.getRetcode();
		if (ret == 0) {
			PackBuffer pb = new PackBuffer();
			pb.setInput(response.getRspdata());
			ret = -90006;
			try {
				// The reply starts with an int code, which becomes the return value. If reading
				// fails before or after a code of 0, the result is -90006; a nonzero code is kept
				// even if later fields fail to decode.
				ret = pb.getInt();
				if (pb.getByte() < 2) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(pb.getFieldType().baseType, (byte) 3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				result.setMessage(pb.getString());
				if (!PackBuffer.matchType(pb.getFieldType().baseType, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// A list length outside 0..10485760 is rejected before ensureCapacity allocates
				// for it.
				int size = pb.getInt();
				if (size > 10485760 || size < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				users.ensureCapacity(size);
				for (int i = 0; i < size; i++) {
					AceUser user = new AceUser();
					// Entries are appended to whatever the list already holds. Users decoded
					// before a failure stay in it.
					user.unpackData(pb);
					users.add(user);
				}
			} catch (PackException e) {
				if (ret == 0) {
					ret = -90006;
				}
			}
		}
		return ret;
	}

	public int queryUsers(String phone, AceResult result, ArrayList<AceUser> users, int timeout, boolean checkLogin) {
		ResponseNode rspn = invoke("Allot", "queryUsers", __packQueryUsers(phone), timeout, checkLogin);
		return __unpackQueryUsers(rspn, result, users);
	}
}

/*
 * Client stubs for calls to the remote "FriendCenter" service. Each request-reply operation has
 * four parts: a static pack method that writes the arguments as a field-count byte followed by one
 * type tag and value per field, a static unpack method that decodes a ResponseNode into
 * caller-supplied holders and lists, a blocking wrapper that runs invoke and then unpack, and an
 * async wrapper that passes the same request bytes and a callback to asyncCall. In the code here,
 * tag 1 goes with booleans, 2 with longs and ints, 3 with strings and 4 with lists. A reply
 * payload starts with an int service code, then a field-count byte, then the tagged fields.
 * notifyModify is one-way and has no unpack step.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.ResultSink;
import com.belrebex.component.aace.holder.StringSink;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A single shared instance is handed out by get(); the operation methods keep no per-call state in
 * fields, so concurrent calls share only what Invoker holds.
 */
public class FriendCenterClient extends Invoker {

	/**
	 * volatile makes the unlocked read in get() see a fully constructed instance once another
	 * thread has published it.
	 */
	private static volatile FriendCenterClient uniqInstance = null;
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Double-checked lazy creation: the fast path returns without locking once the instance
	 * exists, and only the first callers race for the lock.
	 */
	public static FriendCenterClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}

		FriendCenterClient.uniqLock_.lock();
		// Second check under the lock, so two threads that both saw null at the first check still
		// create only one instance.
		if (uniqInstance != null) {
			FriendCenterClient.uniqLock_.unlock();
			return uniqInstance;
		}

		uniqInstance = new FriendCenterClient();
		FriendCenterClient.uniqLock_.unlock();

		return uniqInstance;
	}

	public static byte[] __packIsMobileRegister(String mobile) {

		PackBuffer pack__ = new PackBuffer();
		// The buffer is sized exactly: 1 byte for the field count, 1 byte for the string's type
		// tag, plus the encoded string length from PackBuffer, so the writes below must match this
		// sum.
		byte[] reqdata__ = new byte[2 + PackBuffer.stringSize(mobile)];

		pack__.setOutBuffer(reqdata__);

		// Field count of 1, followed by the type tag 3 that marks the string.
		pack__.putByte((byte) 1);
		pack__.putByte((byte) 3);
		pack__.putString(mobile);

		return reqdata__;
	}

	/**
	 * A nonzero transport retcode from the ResponseNode is returned as is and the payload is not
	 * read. Otherwise the payload's leading int replaces it as the service's own code, and one
	 * boolean is decoded into resultSink. If decoding throws while that code is still 0, -90006 is
	 * returned. If the service code was nonzero, that code is returned and resultSink may be left
	 * unset.
	 */
	public static int __unpackIsMobileRegister(ResponseNode rspnode__, ResultSink resultSink) {

		int retcode__ = rspnode__.getRetcode();

		if (retcode__ == 0) {

			final int PACK_VALUE_ERROR = -90006;
			final int PACK_LENGTH_ERROR = 3;
			final int PACK_TYPEMATCH_ERROR = 5;

			PackBuffer pack__ = new PackBuffer();

			pack__.setInBuffer(rspnode__.getRspdata());

			try {

				retcode__ = pack__.getInt();
		
				// The count is only required to be at least the number of fields read here, so a
				// reply carrying extra trailing fields is accepted and the extras are left unread.
				if (pack__.getByte() < 1) {
					throw new PackException(PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
				}
				// Tag 1 is required before reading the boolean; any other tag makes the call
				// return -90006 when the service code was 0.
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 1)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				resultSink.set(pack__.getBoolean());
				
			} catch (PackException e__) {
				if (retcode__ == 0) {
					return PACK_VALUE_ERROR;
				}
			}

		}

		return retcode__;

	}

	/**
	 * Uses the defaults of 10000 for timeout and true for retry; the same defaults appear in every
	 * short overload in this class.
	 */
	public int isMobileRegister(String mobile, ResultSink resultSink) {
		return isMobileRegister(mobile, resultSink, 10000, true);
	}

	public int isMobileRegister(String mobile, ResultSink resultSink, int timeout, boolean retry) {
		return __unpackIsMobileRegister(
				invoke("FriendCenter", "isMobileRegister", __packIsMobileRegister(mobile), timeout, retry),
				resultSink);
	}

	/**
	 * Returns what asyncCall reports about sending the request; this method does not decode the
	 * reply itself, and the result reaches the caller through cb.
	 */
	public boolean async_isMobileRegister(String mobile, IsMobileRegisterCallback cb) {
		return async_isMobileRegister(mobile, cb, 10000, true);
	}

	public boolean async_isMobileRegister(String mobile, IsMobileRegisterCallback cb, int timeout, boolean retry) {
		return asyncCall("FriendCenter", "isMobileRegister", __packIsMobileRegister(mobile), cb, timeout, retry);
	}

	/**
	 * Same layout as the isMobileRegister request: count 1, string tag 3, then userid.
	 */
	public static byte[] __packGetUserName(String userid) {

		PackBuffer pack__ = new PackBuffer();
		byte[] reqdata__ = new byte[2 + PackBuffer.stringSize(userid)];

		pack__.setOutBuffer(reqdata__);

		pack__.putByte((byte) 1);
		pack__.putByte((byte) 3);
		pack__.putString(userid);

		return reqdata__;
	}

	/**
	 * Same retcode handling as the isMobileRegister unpack, but the single reply field must carry
	 * the string tag 3 and is stored in resultSink.
	 */
	public static int __unpackGetUserName(ResponseNode rspnode__, StringSink resultSink) {

		int retcode__ = rspnode__.getRetcode();

		if (retcode__ == 0) {

			final int PACK_VALUE_ERROR = -90006;
			final int PACK_LENGTH_ERROR = 3;
			final int PACK_TYPEMATCH_ERROR = 5;

			PackBuffer pack__ = new PackBuffer();

			pack__.setInBuffer(rspnode__.getRspdata());

			try {

				retcode__ = pack__.getInt();
		
				if (pack__.getByte() < 1) {
					throw new PackException(PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 3)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				resultSink.set(pack__.getString());
				
			} catch (PackException e__) {
				if (retcode__ == 0) {
					return PACK_VALUE_ERROR;
				}
			}

		}

		return retcode__;

	}

	public int getUserName(String userid, StringSink resultSink) {
		return getUserName(userid, resultSink, 10000, true);
	}

	public int getUserName(String userid, StringSink resultSink, int timeout, boolean retry) {
		return __unpackGetUserName(
				invoke("FriendCenter", "getUserName", __packGetUserName(userid), timeout, retry),
				resultSink);
	}

	public boolean async_getUserName(String userid, GetUserNameCallback cb) {
		return async_getUserName(userid, cb, 10000, true);
	}

	public boolean async_getUserName(String userid, GetUserNameCallback cb, int timeout, boolean retry) {
		return asyncCall("FriendCenter", "getUserName", __packGetUserName(userid), cb, timeout, retry);
	}

	/**
	 * Request layout matches the other single-string requests: count 1, tag 3, then mobile.
	 */
	public static byte[] __packSearchMobile(String mobile) {

		PackBuffer pack__ = new PackBuffer();
		byte[] reqdata__ = new byte[2 + PackBuffer.stringSize(mobile)];

		pack__.setOutBuffer(reqdata__);

		pack__.putByte((byte) 1);
		pack__.putByte((byte) 3);
		pack__.putString(mobile);

		return reqdata__;
	}

	/**
	 * The reply needs at least 2 fields, read in order: the first string goes to userid and the
	 * second to name. If the second tag fails to match, userid has already been set when -90006 or
	 * the service code is returned.
	 */
	public static int __unpackSearchMobile(ResponseNode rspnode__, StringSink userid, StringSink name) {

		int retcode__ = rspnode__.getRetcode();

		if (retcode__ == 0) {

			final int PACK_VALUE_ERROR = -90006;
			final int PACK_LENGTH_ERROR = 3;
			final int PACK_TYPEMATCH_ERROR = 5;

			PackBuffer pack__ = new PackBuffer();

			pack__.setInBuffer(rspnode__.getRspdata());

			try {

				retcode__ = pack__.getInt();
		
				if (pack__.getByte() < 2) {
					throw new PackException(PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 3)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				userid.set(pack__.getString());
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 3)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				name.set(pack__.getString());
				
			} catch (PackException e__) {
				if (retcode__ == 0) {
					return PACK_VALUE_ERROR;
				}
			}

		}

		return retcode__;

	}

	public int searchMobile(String mobile, StringSink userid, StringSink name) {
		return searchMobile(mobile, userid, name, 10000, true);
	}

	public int searchMobile(String mobile, StringSink userid, StringSink name, int timeout, boolean retry) {
		return __unpackSearchMobile(
				invoke("FriendCenter", "searchMobile", __packSearchMobile(mobile), timeout, retry),
				userid, name);
	}

	public boolean async_searchMobile(String mobile, SearchMobileCallback cb) {
		return async_searchMobile(mobile, cb, 10000, true);
	}

	public boolean async_searchMobile(String mobile, SearchMobileCallback cb, int timeout, boolean retry) {
		return asyncCall("FriendCenter", "searchMobile", __packSearchMobile(mobile), cb, timeout, retry);
	}

	/**
	 * Count 1, long tag 2, then lastVersion; longSize gives the encoded length of this particular
	 * value, so the array is sized for it exactly.
	 */
	public static byte[] __packGetFriendData(long lastVersion) {

		PackBuffer pack__ = new PackBuffer();
		byte[] reqdata__ = new byte[2 + PackBuffer.longSize(lastVersion)];

		pack__.setOutBuffer(reqdata__);

		pack__.putByte((byte) 1);
		pack__.putByte((byte) 2);
		pack__.putLong(lastVersion);

		return reqdata__;
	}

	/**
	 * The reply needs at least 4 fields in this order: a list of FriendInfo, a list of
	 * UnfiendInfo, the long newVersion and a boolean for resultSink. Decoded elements are appended
	 * to the lists the caller passes in and are never cleared first. Callers should pass empty
	 * lists, and after a failure the lists may hold the elements decoded before it.
	 */
	public static int __unpackGetFriendData(ResponseNode rspnode__, ArrayList<FriendInfo> friends, ArrayList<UnfiendInfo> unfrinds, IdHolder newVersion, ResultSink resultSink) {

		int retcode__ = rspnode__.getRetcode();

		if (retcode__ == 0) {

			final int PACK_VALUE_ERROR = -90006;
			final int PACK_LENGTH_ERROR = 3;
			final int PACK_TYPEMATCH_ERROR = 5;

			PackBuffer pack__ = new PackBuffer();

			pack__.setInBuffer(rspnode__.getRspdata());

			try {

				retcode__ = pack__.getInt();
		
				if (pack__.getByte() < 4) {
					throw new PackException(PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
				}
				// A list field is tag 4 followed by an int element count.
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 4)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				int len1__ = pack__.getInt();
				// The count is checked to be between 0 and 10485760 before ensureCapacity, so a
				// corrupt or negative count is rejected as PACK_LENGTH_ERROR before a huge or
				// invalid allocation is attempted.
				if (len1__ < 0 || len1__ > 10485760) {
					throw new PackException(PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
				}
				friends.ensureCapacity(len1__);
				FriendInfo value2__;
				for (int i__=0; i__<len1__; i__++)
				{
					value2__ = null;

					// A new FriendInfo is created for every element, so list entries never share
					// an object. unpackData reads from the same buffer and advances its cursor for
					// the fields that follow.
					if (value2__==null) value2__ = new FriendInfo();
					value2__.unpackData(pack__);
					friends.add(value2__);
					value2__ = null;
				}
				// The second list uses the same tag, count and bound checks as the first.
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 4)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				int len2__ = pack__.getInt();
				if (len2__ < 0 || len2__ > 10485760) {
					throw new PackException(PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
				}
				unfrinds.ensureCapacity(len2__);
				UnfiendInfo value4__;
				for (int i__=0; i__<len2__; i__++)
				{
					value4__ = null;

					// Each UnfiendInfo is newly created and decoded in place from the shared
					// buffer, like the FriendInfo elements above.
					if (value4__==null) value4__ = new UnfiendInfo();
					value4__.unpackData(pack__);
					unfrinds.add(value4__);
					value4__ = null;
				}
				// After both lists come the long newVersion (tag 2) and the boolean (tag 1), in
				// that order.
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 2)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				newVersion.set(pack__.getLong());
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 1)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				resultSink.set(pack__.getBoolean());
				
			} catch (PackException e__) {
				if (retcode__ == 0) {
					return PACK_VALUE_ERROR;
				}
			}

		}

		return retcode__;

	}

	public int getFriendData(long lastVersion, ArrayList<FriendInfo> friends, ArrayList<UnfiendInfo> unfrinds, IdHolder newVersion, ResultSink resultSink) {
		return getFriendData(lastVersion, friends, unfrinds, newVersion, resultSink, 10000, true);
	}

	public int getFriendData(long lastVersion, ArrayList<FriendInfo> friends, ArrayList<UnfiendInfo> unfrinds, IdHolder newVersion, ResultSink resultSink, int timeout, boolean retry) {
		return __unpackGetFriendData(
				invoke("FriendCenter", "getFriendData", __packGetFriendData(lastVersion), timeout, retry),
				friends, unfrinds, newVersion, resultSink);
	}

	public boolean async_getFriendData(long lastVersion, GetFriendDataCallback cb) {
		return async_getFriendData(lastVersion, cb, 10000, true);
	}

	public boolean async_getFriendData(long lastVersion, GetFriendDataCallback cb, int timeout, boolean retry) {
		return asyncCall("FriendCenter", "getFriendData", __packGetFriendData(lastVersion), cb, timeout, retry);
	}

	/**
	 * A lastVersion of 0 is sent as a request with zero fields. Any other value is sent as one
	 * long field.
	 */
	public static byte[] __packGetRequestData(long lastVersion) {

		PackBuffer pack__ = new PackBuffer();
		// The conditional binds as 0 ? 1 : (2 + longSize). For example, lastVersion 0 gives a
		// 1-byte array holding only the count byte 0, while any other value gives count, tag and
		// the encoded long.
		byte[] reqdata__ = new byte[lastVersion==0?1:2 + PackBuffer.longSize(lastVersion)];

		pack__.setOutBuffer(reqdata__);

		if (lastVersion == 0) {
			pack__.putByte((byte) 0);
		} else {
			pack__.putByte((byte) 1);
			
			pack__.putByte((byte) 2);
			pack__.putLong(lastVersion);
		}

		return reqdata__;
	}

	/**
	 * The fields are read in the same order as in the getFriendData reply, except that the second
	 * list holds plain strings for clientNames. Entries are appended to the caller's lists without
	 * clearing them.
	 */
	public static int __unpackGetRequestData(ResponseNode rspnode__, ArrayList<FriendRequestInfo> requests, ArrayList<String> clientNames, IdHolder newVersion, ResultSink resultSink) {

		int retcode__ = rspnode__.getRetcode();

		if (retcode__ == 0) {

			final int PACK_VALUE_ERROR = -90006;
			final int PACK_LENGTH_ERROR = 3;
			final int PACK_TYPEMATCH_ERROR = 5;

			PackBuffer pack__ = new PackBuffer();

			pack__.setInBuffer(rspnode__.getRspdata());

			try {

				retcode__ = pack__.getInt();
		
				if (pack__.getByte() < 4) {
					throw new PackException(PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 4)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				int len3__ = pack__.getInt();
				if (len3__ < 0 || len3__ > 10485760) {
					throw new PackException(PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
				}
				requests.ensureCapacity(len3__);
				FriendRequestInfo value6__;
				// Each FriendRequestInfo is newly created and decoded in place from the shared
				// buffer.
				for (int i__=0; i__<len3__; i__++)
				{
					value6__ = null;

					if (value6__==null) value6__ = new FriendRequestInfo();
					value6__.unpackData(pack__);
					requests.add(value6__);
					value6__ = null;
				}
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 4)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				// The clientNames count is bounded the same way as the requests count.
				int len4__ = pack__.getInt();
				if (len4__ < 0 || len4__ > 10485760) {
					throw new PackException(PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
				}
				clientNames.ensureCapacity(len4__);
				String value7__;
				for (int i__=0; i__<len4__; i__++)
				{
					value7__ = null;

					if (value7__==null) {
						// String elements are read with getString directly. Unlike top-level
						// fields, no per-element type tag is checked.
						value7__ = pack__.getString();
					}
					clientNames.add(value7__);
					value7__ = null;
				}
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 2)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				newVersion.set(pack__.getLong());
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 1)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				resultSink.set(pack__.getBoolean());
				
			} catch (PackException e__) {
				if (retcode__ == 0) {
					return PACK_VALUE_ERROR;
				}
			}

		}

		return retcode__;

	}

	public int getRequestData(long lastVersion, ArrayList<FriendRequestInfo> requests, ArrayList<String> clientNames, IdHolder newVersion, ResultSink resultSink) {
		return getRequestData(lastVersion, requests, clientNames, newVersion, resultSink, 10000, true);
	}

	public int getRequestData(long lastVersion, ArrayList<FriendRequestInfo> requests, ArrayList<String> clientNames, IdHolder newVersion, ResultSink resultSink, int timeout, boolean retry) {
		return __unpackGetRequestData(
				invoke("FriendCenter", "getRequestData", __packGetRequestData(lastVersion), timeout, retry),
				requests, clientNames, newVersion, resultSink);
	}

	public boolean async_getRequestData(long lastVersion, GetRequestDataCallback cb) {
		return async_getRequestData(lastVersion, cb, 10000, true);
	}

	public boolean async_getRequestData(long lastVersion, GetRequestDataCallback cb, int timeout, boolean retry) {
		return asyncCall("FriendCenter", "getRequestData", __packGetRequestData(lastVersion), cb, timeout, retry);
	}

	/**
	 * Empty trailing optional fields are left out of the request. whichData starts at 7, drops to
	 * 6 when clientName equals "", and drops to 5 only when comments also equals "". Because
	 * fields are positional, an empty comments value is still sent whenever clientName is not
	 * empty. A null clientName or comments does not equal "", so it keeps its field.
	 */
	public static byte[] __packAddFriend(String userId, String mobile, String sina, String qq, String email, String comments, String clientName) {

		byte whichData = 0;
		{
			whichData = 7;
			if ("".equals(clientName)) {
				--whichData;
				if ("".equals(comments)) {
					--whichData;
				}
			}
		}
		// The base of 6 is 1 count byte plus 5 type tags for the five mandatory strings. Each
		// optional field adds 1 tag byte plus its string size. For example, with comments "hi" and
		// clientName "", whichData is 6 and size is 6 + the five mandatory string sizes + 1 +
		// stringSize("hi").
		int size = 6 + PackBuffer.stringSize(userId) + PackBuffer.stringSize(mobile
		) + PackBuffer.stringSize(sina) + PackBuffer.stringSize(qq) + PackBuffer.stringSize(email);
		{
			if (whichData != 5) {
				++size;
				size += PackBuffer.stringSize(comments);
				if (whichData != 6) {
					++size;
					size += PackBuffer.stringSize(clientName);
				}
			}
		}
		PackBuffer pack__ = new PackBuffer();
		byte[] reqdata__ = new byte[size];

		pack__.setOutBuffer(reqdata__);

		// whichData is written as the field count, so it must agree with the optional fields
		// written below.
		pack__.putByte(whichData);

		pack__.putByte((byte) 3);
		pack__.putString(userId);
		pack__.putByte((byte) 3);
		pack__.putString(mobile);
		pack__.putByte((byte) 3);
		pack__.putString(sina);
		pack__.putByte((byte) 3);
		pack__.putString(qq);
		pack__.putByte((byte) 3);
		pack__.putString(email);
		{
			// These conditions mirror the size calculation above; if the two ever differ, the
			// writes no longer fill the preallocated array exactly.
			if (whichData != 5) {
				pack__.putByte((byte) 3);
				pack__.putString(comments);
				if (whichData != 6) {
					pack__.putByte((byte) 3);
					pack__.putString(clientName);
				}
			}
		}

		return reqdata__;
	}

	/**
	 * The reply carries no fields: only the leading service code is read, and -90006 is returned
	 * if it cannot be read.
	 */
	public static int __unpackAddFriend(ResponseNode rspnode__) {

		int retcode__ = rspnode__.getRetcode();

		if (retcode__ == 0) {

			final int PACK_VALUE_ERROR = -90006;

			PackBuffer pack__ = new PackBuffer();

			pack__.setInBuffer(rspnode__.getRspdata());

			try {

				retcode__ = pack__.getInt();
		
			} catch (PackException e__) {
				if (retcode__ == 0) {
					return PACK_VALUE_ERROR;
				}
			}

		}

		return retcode__;

	}

	public int addFriend(String userId, String mobile, String sina, String qq, String email, String comments, String clientName) {
		return addFriend(userId, mobile, sina, qq, email, comments, clientName, 10000, true);
	}

	public int addFriend(String userId, String mobile, String sina, String qq, String email, String comments, String clientName, int timeout, boolean retry) {
		return __unpackAddFriend(
				invoke("FriendCenter", "addFriend", __packAddFriend(userId, mobile, sina, qq, email, comments, clientName), timeout, retry));
	}

	public boolean async_addFriend(String userId, String mobile, String sina, String qq, String email, String comments, String clientName, AddFriendCallback cb) {
		return async_addFriend(userId, mobile, sina, qq, email, comments, clientName, cb, 10000, true);
	}

	public boolean async_addFriend(String userId, String mobile, String sina, String qq, String email, String comments, String clientName, AddFriendCallback cb, int timeout, boolean retry) {
		return asyncCall("FriendCenter", "addFriend", __packAddFriend(userId, mobile, sina, qq, email, comments, clientName), cb, timeout, retry);
	}

	public static byte[] __packAcceptFriend(String userId, String mobile, String clientName) {

		PackBuffer pack__ = new PackBuffer();
		// 4 is 1 count byte plus one tag byte for each of the three strings.
		byte[] reqdata__ = new byte[4 + PackBuffer.stringSize(userId) + PackBuffer.stringSize(mobile) + PackBuffer.stringSize(clientName)];

		pack__.setOutBuffer(reqdata__);

		// Field count 3, for userId, mobile and clientName in that order.
		pack__.putByte((byte) 3);
		pack__.putByte((byte) 3);
		pack__.putString(userId);
		pack__.putByte((byte) 3);
		pack__.putString(mobile);
		pack__.putByte((byte) 3);
		pack__.putString(clientName);

		return reqdata__;
	}

	/**
	 * The reply needs at least one field, a long (tag 2), which is stored in newVersion. Retcode
	 * handling is the same as for the other unpack methods.
	 */
	public static int __unpackAcceptFriend(ResponseNode rspnode__, IdHolder newVersion) {

		int retcode__ = rspnode__.getRetcode();

		if (retcode__ == 0) {

			final int PACK_VALUE_ERROR = -90006;
			final int PACK_LENGTH_ERROR = 3;
			final int PACK_TYPEMATCH_ERROR = 5;

			PackBuffer pack__ = new PackBuffer();

			pack__.setInBuffer(rspnode__.getRspdata());

			try {

				retcode__ = pack__.getInt();
		
				if (pack__.getByte() < 1) {
					throw new PackException(PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 2)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				newVersion.set(pack__.getLong());
				
			} catch (PackException e__) {
				if (retcode__ == 0) {
					return PACK_VALUE_ERROR;
				}
			}

		}

		return retcode__;

	}

	public int acceptFriend(String userId, String mobile, String clientName, IdHolder newVersion) {
		return acceptFriend(userId, mobile, clientName, newVersion, 10000, true);
	}

	public int acceptFriend(String userId, String mobile, String clientName, IdHolder newVersion, int timeout, boolean retry) {
		return __unpackAcceptFriend(
				invoke("FriendCenter", "acceptFriend", __packAcceptFriend(userId, mobile, clientName), timeout, retry),
				newVersion);
	}

	public boolean async_acceptFriend(String userId, String mobile, String clientName, AcceptFriendCallback cb) {
		return async_acceptFriend(userId, mobile, clientName, cb, 10000, true);
	}

	public boolean async_acceptFriend(String userId, String mobile, String clientName, AcceptFriendCallback cb, int timeout, boolean retry) {
		return asyncCall("FriendCenter", "acceptFriend", __packAcceptFriend(userId, mobile, clientName), cb, timeout, retry);
	}

	/**
	 * Request layout is count 1, tag 3, then userId.
	 */
	public static byte[] __packRemoveFriend(String userId) {

		PackBuffer pack__ = new PackBuffer();
		byte[] reqdata__ = new byte[2 + PackBuffer.stringSize(userId)];

		pack__.setOutBuffer(reqdata__);

		pack__.putByte((byte) 1);
		pack__.putByte((byte) 3);
		pack__.putString(userId);

		return reqdata__;
	}

	/**
	 * Decoded the same way as the acceptFriend reply: a single long goes into newVersion.
	 */
	public static int __unpackRemoveFriend(ResponseNode rspnode__, IdHolder newVersion) {

		int retcode__ = rspnode__.getRetcode();

		if (retcode__ == 0) {

			final int PACK_VALUE_ERROR = -90006;
			final int PACK_LENGTH_ERROR = 3;
			final int PACK_TYPEMATCH_ERROR = 5;

			PackBuffer pack__ = new PackBuffer();

			pack__.setInBuffer(rspnode__.getRspdata());

			try {

				retcode__ = pack__.getInt();
		
				if (pack__.getByte() < 1) {
					throw new PackException(PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(pack__.getFieldType().baseType, (byte) 2)) {
					throw new PackException(PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
				}
				newVersion.set(pack__.getLong());
				
			} catch (PackException e__) {
				if (retcode__ == 0) {
					return PACK_VALUE_ERROR;
				}
			}

		}

		return retcode__;

	}

	public int removeFriend(String userId, IdHolder newVersion) {
		return removeFriend(userId, newVersion, 10000, true);
	}

	public int removeFriend(String userId, IdHolder newVersion, int timeout, boolean retry) {
		return __unpackRemoveFriend(
				invoke("FriendCenter", "removeFriend", __packRemoveFriend(userId), timeout, retry),
				newVersion);
	}

	public boolean async_removeFriend(String userId, RemoveFriendCallback cb) {
		return async_removeFriend(userId, cb, 10000, true);
	}

	public boolean async_removeFriend(String userId, RemoveFriendCallback cb, int timeout, boolean retry) {
		return asyncCall("FriendCenter", "removeFriend", __packRemoveFriend(userId), cb, timeout, retry);
	}

	public static byte[] __packDelRequestData(String userId) {

		PackBuffer pack__ = new PackBuffer();
		byte[] reqdata__ = new byte[2 + PackBuffer.stringSize(userId)];

		pack__.setOutBuffer(reqdata__);

		pack__.putByte((byte) 1);
		pack__.putByte((byte) 3);
		pack__.putString(userId);

		return reqdata__;
	}

	/**
	 * Like the addFriend reply, only the leading service code is read.
	 */
	public static int __unpackDelRequestData(ResponseNode rspnode__) {

		int retcode__ = rspnode__.getRetcode();

		if (retcode__ == 0) {

			final int PACK_VALUE_ERROR = -90006;

			PackBuffer pack__ = new PackBuffer();

			pack__.setInBuffer(rspnode__.getRspdata());

			try {

				retcode__ = pack__.getInt();
		
			} catch (PackException e__) {
				if (retcode__ == 0) {
					return PACK_VALUE_ERROR;
				}
			}

		}

		return retcode__;

	}

	public int delRequestData(String userId) {
		return delRequestData(userId, 10000, true);
	}

	public int delRequestData(String userId, int timeout, boolean retry) {
		return __unpackDelRequestData(
				invoke("FriendCenter", "delRequestData", __packDelRequestData(userId), timeout, retry));
	}

	public boolean async_delRequestData(String userId, DelRequestDataCallback cb) {
		return async_delRequestData(userId, cb, 10000, true);
	}

	public boolean async_delRequestData(String userId, DelRequestDataCallback cb, int timeout, boolean retry) {
		return asyncCall("FriendCenter", "delRequestData", __packDelRequestData(userId), cb, timeout, retry);
	}

	public static byte[] __packNotifyModify(int version, String userId) {

		PackBuffer pack__ = new PackBuffer();
		// 3 is 1 count byte plus two tag bytes. The int version uses tag 2, the same tag used for
		// longs elsewhere in this class.
		byte[] reqdata__ = new byte[3 + PackBuffer.intSize(version) + PackBuffer.stringSize(userId)];

		pack__.setOutBuffer(reqdata__);

		pack__.putByte((byte) 2);
		pack__.putByte((byte) 2);
		pack__.putInt(version);
		pack__.putByte((byte) 3);
		pack__.putString(userId);

		return reqdata__;
	}

	/**
	 * The short overload passes true for noreply.
	 */
	public boolean notifyModify(int version, String userId) {
		return notifyModify(version, userId, true);
	}

	/**
	 * Sent through notify instead of invoke; there is no timeout or retry argument and no reply to
	 * decode. The boolean is whatever notify returns.
	 */
	public boolean notifyModify(int version, String userId, boolean noreply) {
		return notify("FriendCenter", "notifyModify",
				__packNotifyModify(version, userId),
				noreply);
	}

}

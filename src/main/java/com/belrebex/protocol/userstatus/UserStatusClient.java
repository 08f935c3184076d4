/*
 * Client stubs for two remote calls on the UserStatus service, each offered as a blocking call and
 * as an asynchronous one. A __pack method serialises the arguments into an exactly sized byte
 * array, and invoke or asyncCall from Invoker sends it. For blocking calls a __unpack method turns
 * the ResponseNode into an int result code while filling output objects supplied by the caller.
 * Callers obtain one lazily created shared instance through get().
 */
package com.belrebex.protocol.userstatus;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class UserStatusClient extends Invoker {
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile UserStatusClient uniqInstance = null;

	/**
	 * Double-checked creation: the unlocked read of the volatile field serves the common case, and
	 * the second check under the lock stops two racing threads from each building an instance.
	 */
	public static UserStatusClient get() {
		if (uniqInstance != null)
			return uniqInstance;

		uniqLock_.lock();
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}

		uniqInstance = new UserStatusClient();
		uniqLock_.unlock();

		return uniqInstance;
	}

	public static byte[] __packCheckOrgUserStatus(long orgId, long userId) {
		PackBuffer bb = new PackBuffer();
		byte fields = 2;
		// The 3 covers the field-count byte plus one tag byte per argument; the rest is the
		// encoded size of the two longs.
		byte[] buffer = new byte[3 + PackBuffer.longSize(orgId) + PackBuffer.longSize(userId)];
		bb.setOutput(buffer);

		bb.putByte(fields);

		bb.putByte((byte) 2);
		bb.putLong(orgId);

		bb.putByte((byte) 2);
		bb.putLong(userId);

		return buffer;
	}

	/**
	 * Returns the transport return code when it is non-zero; otherwise the first int of the
	 * payload is the service's own result. Decoded USInfo records are appended to uss after any
	 * entries it already holds, and hasNext receives the trailing long.
	 */
	public static int __unpackCheckOrgUserStatus(ResponseNode node, ArrayList<USInfo> uss,
			IdHolder hasNext) {
		int result = node.getRetcode();
		if (result != 0)
			return result;

		PackBuffer bb = new PackBuffer();
		bb.setInput(node.getRspdata());
		// error code used when the response cannot be decoded
		result = -90006;
		// If even this leading int cannot be read, the outer catch leaves the result at -90006.
		try {
			result = bb.getInt();
			try {
				if (bb.getByte() < 2) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}

				// usinfo
				if (!PackBuffer.matchType(bb.getField().type, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				int size = bb.getInt();
				// The element count is bounded to 0..10,485,760 before ensureCapacity, so a
				// corrupt count cannot request a huge allocation.
				if (size > 10 * 1024 * 1024 || size < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				uss.ensureCapacity(size);
				// List elements carry no tags of their own here; each USInfo reads its own count
				// byte and fields.
				for (int i = 0; i < size; i++) {
					USInfo usInfo_var = null;
					if (null == null) {
						usInfo_var = new USInfo();
					}
					usInfo_var.unpackData(bb);
					uss.add(usInfo_var);
				}

				// hasNext
				if (!PackBuffer.matchType(bb.getField().type, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				hasNext.set(bb.getLong());
			} catch (PackException e) {
				// A decode failure after a zero result becomes -90006, while a non-zero service
				// result is kept; entries already appended to uss stay there.
				if (result == 0)
					result = -90006;
			}
		} catch (PackException e) {
		}
		return result;
	}

	public int checkOrgUserStatus(long orgId, long userId, ArrayList<USInfo> uss,
			IdHolder hasNext) {
		// Defaults are a timeout of 10000 with the token attached, the same as the asynchronous
		// form.
		return checkOrgUserStatus(orgId, userId, uss, hasNext, 10000, true);
	}

	public int checkOrgUserStatus(long orgId, long userId, ArrayList<USInfo> uss,
			IdHolder hasNext, int timeout, boolean withToken) {
		ResponseNode rspdata = invoke("UserStatus", "checkOrgUserStatus", __packCheckOrgUserStatus(orgId,
				userId), timeout, withToken);
		return __unpackCheckOrgUserStatus(rspdata, uss, hasNext);
	}

	public boolean async_checkOrgUserStatus(long orgId, long userId,
			final CheckOrgUserStatusCallback callback) {
		return async_checkOrgUserStatus(orgId, userId, callback, 10000, true);
	}

	public boolean async_checkOrgUserStatus(long orgId, long userId,
			final CheckOrgUserStatusCallback callback, int timeout, boolean withToken) {
		// Uses the same request encoding as the blocking form, but the response goes to the
		// callback rather than through __unpackCheckOrgUserStatus.
		return asyncCall("UserStatus", "checkOrgUserStatus",
				__packCheckOrgUserStatus(orgId, userId), callback, timeout, withToken);
	}

	public static byte[] __packGetUserStatus(long orgId, String uid) {
		PackBuffer bb = new PackBuffer();
		byte fields = 2;
		// Sized the same way: one count byte and two tag bytes, then the encoded long and string.
		byte[] buffer = new byte[3 + PackBuffer.longSize(orgId) + PackBuffer.stringSize(uid)];
		bb.setOutput(buffer);

		bb.putByte(fields);

		bb.putByte((byte) 2);
		bb.putLong(orgId);

		bb.putByte((byte) 3);
		bb.putString(uid);

		return buffer;
	}

	/**
	 * Expects a count of at least 1 and a first field tagged 6 that holds a nested USInfo, which
	 * is decoded in place into status.
	 */
	public static int __unpackGetUserStatus(ResponseNode node, USInfo status) {
		int result = node.getRetcode();
		if (result != 0)
			return result;

		PackBuffer bb = new PackBuffer();
		bb.setInput(node.getRspdata());
		// error code used when the response cannot be decoded
		result = -90006;
		try {
			result = bb.getInt();
			try {
				if (bb.getByte() < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}

				// status
				if (!PackBuffer.matchType(bb.getField().type, (byte) 6)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// With a null target, a fresh local USInfo receives the decoded fields, so the
				// return code still reports whether the payload parses.
				if (status == null)
					status = new USInfo();
				status.unpackData(bb);
			} catch (PackException e) {
				// Error mapping matches __unpackCheckOrgUserStatus: a zero result becomes -90006
				// on a decode failure, and a non-zero one is kept.
				if (result == 0)
					result = -90006;
			}
		} catch (PackException e) {
		}
		return result;
	}

	public int getUserStatus(long orgId, String uid, USInfo status) {
		return getUserStatus(orgId, uid, status, 10000, true);
	}

	public int getUserStatus(long orgId, String uid, USInfo status, int timeout, boolean withToken) {
		ResponseNode rspdata = invoke("UserStatus", "getUserStatus",
				__packGetUserStatus(orgId, uid), timeout, withToken);
		return __unpackGetUserStatus(rspdata, status);
	}

	public boolean async_getUserStatus(long orgId, String uid, final GetUserStatusCallback callback) {
		return async_getUserStatus(orgId, uid, callback, 10000, true);
	}

	public boolean async_getUserStatus(long orgId, String uid,
			final GetUserStatusCallback callback, int timeout, boolean withToken) {
		return asyncCall("UserStatus", "getUserStatus", __packGetUserStatus(orgId, uid), callback,
				timeout, withToken);
	}
}

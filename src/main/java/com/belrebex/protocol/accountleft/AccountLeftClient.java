/*
 * Client stubs for three remote methods of the "AccountLeft" service. Each method has a static
 * packer that builds the request bytes and a static unpacker that turns a ResponseNode into a
 * return code plus output arguments. A blocking call chains invoke and the unpacker, and an async
 * variant passes the packed bytes and a callback to asyncCall. The short overloads use a 10000
 * timeout and signIt true. One shared instance comes from get(), and the static unpackers are also
 * called by callback classes such as GetUserLeftCountCallback.
 */
package com.belrebex.protocol.accountleft;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class AccountLeftClient extends Invoker {
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile lets the unlocked first check in get() see a fully built instance.
	 */
	private static volatile AccountLeftClient uniqInstance = null;
	
	/**
	 * The second check under the lock stops two threads that both saw null from each creating an
	 * instance.
	 */
	public static AccountLeftClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new AccountLeftClient();
		uniqLock_.unlock();
		return uniqInstance;
	}
	
	/**
	 * The size starts at 3 for the count byte and the two bytes ahead of the list; for two vids it
	 * is 3 + intSize(2) + longSize(first) + longSize(second), and a null list adds one byte.
	 */
	public static byte[] __packGetSmsLeftCount(ArrayList<Long> vids) {
		PackBuffer __pb = new PackBuffer();
		int size = 3;
		if (vids == null) {
			size += 1;
		} else {
			size += PackBuffer.intSize(vids.size());
			for (int __gen_i = 0; __gen_i < vids.size(); __gen_i++) {
				size += PackBuffer.longSize((vids.get(__gen_i).longValue()));
			}
		}
		byte[] __pack_result = new byte[size];
		__pb.setOutput(__pack_result);
		__pb.putByte((byte)1);
		__pb.putByte((byte)4);
		__pb.putByte((byte)2);
		if (vids == null) {
			__pb.putByte((byte)0);
		} else {
			__pb.putInt(vids.size());
			for (int __gen_i = 0; __gen_i < vids.size(); __gen_i++) {
				__pb.putLong((vids.get(__gen_i).longValue()));
			}
		}
		return __pack_result;
	}
	
	/**
	 * A non-zero transport retcode is returned as is; otherwise the body's first int becomes the
	 * return code and the list that follows is appended to result, which is not cleared first.
	 */
	public static int __unpackGetSmsLeftCount(ResponseNode response, ArrayList<Integer> result) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInput(response.getRspdata());
			// Presetting -90006 makes a body too short to yield even its first int report an
			// unpack failure.
			__ret = -90006;
			try {
				__ret = __pb.getInt();
				do {
					byte num = __pb.getByte();
					if (num < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (!PackBuffer.matchType(__pb.getTypeInfo().type, (byte)4)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					// Lengths outside 0..10485760 are rejected before result grows.
					int __size = __pb.getInt();
					if (__size > 10485760 || __size < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					result.ensureCapacity(__size);
					Integer __gen_f;
					for (int __gen_i = 0; __gen_i < __size; __gen_i++) {
						__gen_f = new Integer(__pb.getInt());
						result.add(__gen_f);
					}
				} while (false);
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}
	
	public int getSmsLeftCount(ArrayList<Long> vids, ArrayList<Integer> result) {
		return getSmsLeftCount(vids, result, 10000, true);
	}
	
	public int getSmsLeftCount(ArrayList<Long> vids, ArrayList<Integer> result, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("AccountLeft", "getSmsLeftCount", __packGetSmsLeftCount(vids), timeout, signIt);
		// Blocking: the result list is filled only when the unpacker gets past the transport and
		// length checks.
		return __unpackGetSmsLeftCount(rspn, result);
	}
	
	public boolean async_getSmsLeftCount(ArrayList<Long> vids, GetSmsLeftCountCallback cb) {
		return async_getSmsLeftCount(vids, cb, 10000, true);
	}
	
	public boolean async_getSmsLeftCount(ArrayList<Long> vids, GetSmsLeftCountCallback cb, int timeout, boolean signIt) {
		// Returns asyncCall's boolean; the decoded result reaches cb rather than this caller.
		return asyncCall("AccountLeft", "getSmsLeftCount", __packGetSmsLeftCount(vids), cb, timeout, signIt);
	}
	
	/**
	 * Same request layout as __packGetSmsLeftCount: one list field of longs.
	 */
	public static byte[] __packGetCallLeftDuration(ArrayList<Long> vids) {
		PackBuffer __pb = new PackBuffer();
		int size = 3;
		if (vids == null) {
			size += 1;
		} else {
			size += PackBuffer.intSize(vids.size());
			for (int __gen_i = 0; __gen_i < vids.size(); __gen_i++) {
				size += PackBuffer.longSize((vids.get(__gen_i).longValue()));
			}
		}
		byte[] __pack_result = new byte[size];
		__pb.setOutput(__pack_result);
		__pb.putByte((byte)1);
		__pb.putByte((byte)4);
		__pb.putByte((byte)2);
		if (vids == null) {
			__pb.putByte((byte)0);
		} else {
			__pb.putInt(vids.size());
			for (int __gen_i = 0; __gen_i < vids.size(); __gen_i++) {
				__pb.putLong((vids.get(__gen_i).longValue()));
			}
		}
		return __pack_result;
	}
	
	/**
	 * Same decoding as __unpackGetSmsLeftCount, including appending to result and the -90006
	 * failure code.
	 */
	public static int __unpackGetCallLeftDuration(ResponseNode response, ArrayList<Integer> result) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInput(response.getRspdata());
			__ret = -90006;
			try {
				__ret = __pb.getInt();
				do {
					byte num = __pb.getByte();
					if (num < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (!PackBuffer.matchType(__pb.getTypeInfo().type, (byte)4)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					int __size = __pb.getInt();
					if (__size > 10485760 || __size < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					result.ensureCapacity(__size);
					Integer __gen_f;
					for (int __gen_i = 0; __gen_i < __size; __gen_i++) {
						__gen_f = new Integer(__pb.getInt());
						result.add(__gen_f);
					}
				} while (false);
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}
	
	public int getCallLeftDuration(ArrayList<Long> vids, ArrayList<Integer> result) {
		return getCallLeftDuration(vids, result, 10000, true);
	}
	
	public int getCallLeftDuration(ArrayList<Long> vids, ArrayList<Integer> result, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("AccountLeft", "getCallLeftDuration", __packGetCallLeftDuration(vids), timeout, signIt);
		return __unpackGetCallLeftDuration(rspn, result);
	}
	
	public boolean async_getCallLeftDuration(ArrayList<Long> vids, GetCallLeftDurationCallback cb) {
		return async_getCallLeftDuration(vids, cb, 10000, true);
	}
	
	public boolean async_getCallLeftDuration(ArrayList<Long> vids, GetCallLeftDurationCallback cb, int timeout, boolean signIt) {
		return asyncCall("AccountLeft", "getCallLeftDuration", __packGetCallLeftDuration(vids), cb, timeout, signIt);
	}
	
	public static byte[] __packGetUserLeftCount() {
		// No arguments: the request is only a zero field count.
		return new byte[]{0};
	}
	
	/**
	 * The body must hold at least two int fields tagged 2, read into smsCount then voiceCount; if
	 * the second check fails, smsCount has already been set.
	 */
	public static int __unpackGetUserLeftCount(ResponseNode response, IntRef smsCount, IntRef voiceCount) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInput(response.getRspdata());
			__ret = -90006;
			try {
				__ret = __pb.getInt();
				do {
					byte num = __pb.getByte();
					if (num < 2) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (!PackBuffer.matchType(__pb.getTypeInfo().type, (byte)2)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					smsCount.set(__pb.getInt());
					if (!PackBuffer.matchType(__pb.getTypeInfo().type, (byte)2)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					voiceCount.set(__pb.getInt());
				} while (false);
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}
	
	public int getUserLeftCount(IntRef smsCount, IntRef voiceCount) {
		return getUserLeftCount(smsCount, voiceCount, 10000, true);
	}
	
	/**
	 * Blocking: the two IntRefs are filled by the unpacker before the return code comes back.
	 */
	public int getUserLeftCount(IntRef smsCount, IntRef voiceCount, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("AccountLeft", "getUserLeftCount", __packGetUserLeftCount(), timeout, signIt);
		return __unpackGetUserLeftCount(rspn, smsCount, voiceCount);
	}
	
	public boolean async_getUserLeftCount(GetUserLeftCountCallback cb) {
		return async_getUserLeftCount(cb, 10000, true);
	}
	
	public boolean async_getUserLeftCount(GetUserLeftCountCallback cb, int timeout, boolean signIt) {
		return asyncCall("AccountLeft", "getUserLeftCount", __packGetUserLeftCount(), cb, timeout, signIt);
	}
	
}

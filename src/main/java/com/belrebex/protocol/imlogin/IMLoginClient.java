/*
 * Builds and decodes the request and reply bodies of the IMLogin remote service and sends them
 * through the inherited invoke and asyncCall. Every remote method here has a static __pack method
 * and a static __unpack method. The pack method writes a field count, then a type byte and a value
 * for each argument, into an array sized in advance. The unpack method turns a ResponseNode into
 * an int code and fills holders the caller supplies. Blocking instance methods run pack, invoke
 * and unpack in sequence, while async forms hand the packed bytes and a callback to asyncCall.
 * Callers get one shared instance from get().
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.ref.StringRef;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the "IMLogin" service: password, token and check-code logins, check codes, guard devices,
 * the scan login and the app-open report. Each call has a blocking form that returns a code and,
 * where the app uses it, an async form that hands the response to a callback.
 */
public class IMLoginClient extends Invoker {
	/**
	 * Taken only on the creation path in get(); once the instance exists, reads never touch this
	 * lock.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Stays null until the first get(). The volatile keyword makes a fully built instance visible
	 * to threads that read it on the lock-free path.
	 */
	private static volatile IMLoginClient uniqInstance = null;
	
	/**
	 * Returns one lazily created instance shared by all callers. The lock guards its creation.
	 */
	public static IMLoginClient get() {
		// Fast path: once created, the instance is returned without locking, so repeated get()
		// calls cost one volatile read.
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// Checked again under the lock because another thread may have created the instance
			// between the first check and acquiring the lock. Without this check two instances
			// could be built and one of them returned to some callers.
			if (uniqInstance == null) {
				uniqInstance = new IMLoginClient();
			}
		} finally {
			// Released in finally so that an exception from the constructor does not leave the
			// lock held and block every later get().
			uniqLock_.unlock();
		}
		return uniqInstance;
	}
	
	/**
	 * Serialises the seven newPasswdLogin arguments in this fixed order. device must be non-null,
	 * since its size() and packData are both called on it.
	 */
	public static byte[] __packNewPasswdLogin(String account, String password, String version, GuardDevice device, boolean isCmcc, int regionCode, String clientKey) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 7 type bytes, then the values.
		int __size = 8;
		// Each size helper adds the encoded length of one value. The sums must match the writes
		// below exactly, because the output array is allocated at this size and returned whole. A
		// field added to the writes needs its size added here and the leading constant raised by
		// one.
		__size += PackBuffer.stringSize(account);
		__size += PackBuffer.stringSize(password);
		__size += PackBuffer.stringSize(version);
		// The nested struct reports its own encoded size, which has to agree with what its
		// packData writes further down.
		__size += device.size();
		// One byte is reserved for the boolean isCmcc, which has no size helper here.
		__size += 1;
		__size += PackBuffer.intSize(regionCode);
		__size += PackBuffer.stringSize(clientKey);
		// The buffer writes straight into this array, so the array filled by the calls below is
		// the returned result.
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		// Field count first; it must equal the number of type-and-value pairs that follow, seven
		// here.
		__pb.putByte((byte) 7);
		// The type bytes in this class follow the value written after them: 3 before strings, 2
		// before ints, 1 before the boolean and 6 before a nested struct.
		__pb.putByte((byte) 3);
		__pb.putString(account);
		__pb.putByte((byte) 3);
		__pb.putString(password);
		__pb.putByte((byte) 3);
		__pb.putString(version);
		// Type 6 marks the nested struct, whose own packData writes its fields right after this
		// byte.
		__pb.putByte((byte) 6);
		device.packData(__pb);
		__pb.putByte((byte) 1);
		__pb.putBoolean(isCmcc);
		__pb.putByte((byte) 2);
		__pb.putInt(regionCode);
		__pb.putByte((byte) 3);
		__pb.putString(clientKey);
		return __pack_result;
	}

	/**
	 * Turns a newPasswdLogin reply into a code and fills loginStruct. A nonzero transport code
	 * from getRetcode is returned as is, and the body is then never read. Otherwise the server's
	 * own code is read from the body. loginStruct is decoded even when that code is nonzero.
	 */
	public static int __unpackNewPasswdLogin(ResponseNode response, LoginStruct loginStruct) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			// Preset so that a body too short to hold even the leading int returns -90006 rather
			// than the transport's 0.
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				// Number of fields in the reply body. At least one, the struct, must be present or
				// a length error is thrown.
				byte __num = __pb.getByte();
				if (__num < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// The next field must carry struct type 6 before unpackData is allowed to read it.
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 6)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// Decoded straight into the caller's object rather than into a temporary copy.
				loginStruct.unpackData(__pb);
				// Fields after the one read are skipped, so a reply with more fields than this
				// method reads still decodes. For example, with __num 3 one struct is read and two
				// fields are skipped.
				for (int __i = 1; __i < __num; __i++) {
					__pb.skipField();
				}
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					// Worked cases: server code 0 followed by a bad struct gives -90006; server
					// code 5 followed by a bad struct keeps 5; a body that fails on the leading
					// int keeps the preset -90006.
					__ret = -90006;
				}
			}
		}
		// Zero only when the transport succeeded, the server returned 0 and every read field
		// decoded.
		return __ret;
	}

	/**
	 * Blocking form with the defaults 10000 for timeout and true for signIt, which every short
	 * overload in this class passes.
	 */
	public int newPasswdLogin(String account, String password, String version, GuardDevice device, boolean isCmcc, int regionCode, String clientKey, LoginStruct loginStruct) {
		return newPasswdLogin(account, password, version, device, isCmcc, regionCode, clientKey, loginStruct, 10000, true);
	}

	public int newPasswdLogin(String account, String password, String version, GuardDevice device, boolean isCmcc, int regionCode, String clientKey, LoginStruct loginStruct, int timeout, boolean signIt) {
		// The service name IMLogin and the method name are passed as strings to invoke, and the
		// returned node goes straight to the matching unpack method.
		ResponseNode rspn = invoke("IMLogin", "newPasswdLogin", __packNewPasswdLogin(account, password, version, device, isCmcc, regionCode, clientKey), timeout, signIt);
		return __unpackNewPasswdLogin(rspn, loginStruct);
	}

	/**
	 * Async form using the same defaults of 10000 and true.
	 */
	public boolean async_newPasswdLogin(String account, String password, String version, GuardDevice device, boolean isCmcc, int regionCode, String clientKey, NewPasswdLoginCallback cb) {
		return async_newPasswdLogin(account, password, version, device, isCmcc, regionCode, clientKey, cb, 10000, true);
	}

	public boolean async_newPasswdLogin(String account, String password, String version, GuardDevice device, boolean isCmcc, int regionCode, String clientKey, NewPasswdLoginCallback cb, int timeout, boolean signIt) {
		// The arguments are packed on the calling thread before asyncCall runs. Its boolean is
		// returned as is, and the decoded result reaches cb rather than this caller.
		return asyncCall("IMLogin", "newPasswdLogin", __packNewPasswdLogin(account, password, version, device, isCmcc, regionCode, clientKey), cb, timeout, signIt);
	}

	/**
	 * Six fields with no nested struct: four strings and two ints, with siteId in fifth place.
	 */
	public static byte[] __packNewTokenLogin(String account, String token, String version, String hwToken, int siteId, String clientId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 6 type bytes, then the values.
		int __size = 7;
		__size += PackBuffer.stringSize(account);
		__size += PackBuffer.stringSize(token);
		__size += PackBuffer.stringSize(version);
		__size += PackBuffer.stringSize(hwToken);
		__size += PackBuffer.intSize(siteId);
		__size += PackBuffer.stringSize(clientId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		// Count 6, matching the six type-and-value pairs written below.
		__pb.putByte((byte) 6);
		__pb.putByte((byte) 3);
		__pb.putString(account);
		__pb.putByte((byte) 3);
		__pb.putString(token);
		__pb.putByte((byte) 3);
		__pb.putString(version);
		__pb.putByte((byte) 3);
		__pb.putString(hwToken);
		__pb.putByte((byte) 2);
		__pb.putInt(siteId);
		__pb.putByte((byte) 3);
		__pb.putString(clientId);
		return __pack_result;
	}

	/**
	 * Same decoding as __unpackNewPasswdLogin: the transport code, then the server code, then one
	 * struct field checked against type 6, with any extra fields skipped.
	 */
	public static int __unpackNewTokenLogin(ResponseNode response, LoginStruct loginStruct) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				byte __num = __pb.getByte();
				if (__num < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 6)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				loginStruct.unpackData(__pb);
				for (int __i = 1; __i < __num; __i++) {
					__pb.skipField();
				}
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					// The same rule as the other unpack methods applies: only a server 0 is turned
					// into -90006, so a nonzero server code survives a broken body.
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	/**
	 * Blocking only, with the same defaults of 10000 and true.
	 */
	public int newTokenLogin(String account, String token, String version, String hwToken, int siteId, String clientId, LoginStruct loginStruct) {
		return newTokenLogin(account, token, version, hwToken, siteId, clientId, loginStruct, 10000, true);
	}

	/**
	 * The reply struct lands in loginStruct, which the caller creates and owns.
	 */
	public int newTokenLogin(String account, String token, String version, String hwToken, int siteId, String clientId, LoginStruct loginStruct, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "newTokenLogin", __packNewTokenLogin(account, token, version, hwToken, siteId, clientId), timeout, signIt);
		return __unpackNewTokenLogin(rspn, loginStruct);
	}

	/**
	 * Same layout as the password form minus the boolean, so the count is six and the struct is
	 * the fourth field. device must be non-null.
	 */
	public static byte[] __packCheckcodeLogin(String account, String checkCode, String version, GuardDevice device, int regionCode, String clientKey) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 6 type bytes, then the values.
		int __size = 7;
		__size += PackBuffer.stringSize(account);
		__size += PackBuffer.stringSize(checkCode);
		__size += PackBuffer.stringSize(version);
		__size += device.size();
		__size += PackBuffer.intSize(regionCode);
		__size += PackBuffer.stringSize(clientKey);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 6);
		__pb.putByte((byte) 3);
		__pb.putString(account);
		__pb.putByte((byte) 3);
		__pb.putString(checkCode);
		__pb.putByte((byte) 3);
		__pb.putString(version);
		__pb.putByte((byte) 6);
		device.packData(__pb);
		__pb.putByte((byte) 2);
		__pb.putInt(regionCode);
		__pb.putByte((byte) 3);
		__pb.putString(clientKey);
		return __pack_result;
	}

	/**
	 * CheckcodeLoginCallback also uses this method, so the blocking and async paths decode a
	 * checkcodeLogin reply the same way. There the struct is a fresh LoginStruct made per reply.
	 */
	public static int __unpackCheckcodeLogin(ResponseNode response, LoginStruct loginStruct) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				byte __num = __pb.getByte();
				if (__num < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 6)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// Filled in place in the caller's loginStruct, as in the other login replies.
				loginStruct.unpackData(__pb);
				for (int __i = 1; __i < __num; __i++) {
					__pb.skipField();
				}
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	/**
	 * Defaults of 10000 for timeout and true for signIt.
	 */
	public int checkcodeLogin(String account, String checkCode, String version, GuardDevice device, int regionCode, String clientKey, LoginStruct loginStruct) {
		return checkcodeLogin(account, checkCode, version, device, regionCode, clientKey, loginStruct, 10000, true);
	}

	public int checkcodeLogin(String account, String checkCode, String version, GuardDevice device, int regionCode, String clientKey, LoginStruct loginStruct, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "checkcodeLogin", __packCheckcodeLogin(account, checkCode, version, device, regionCode, clientKey), timeout, signIt);
		return __unpackCheckcodeLogin(rspn, loginStruct);
	}

	public boolean async_checkcodeLogin(String account, String checkCode, String version, GuardDevice device, int regionCode, String clientKey, CheckcodeLoginCallback cb) {
		return async_checkcodeLogin(account, checkCode, version, device, regionCode, clientKey, cb, 10000, true);
	}

	public boolean async_checkcodeLogin(String account, String checkCode, String version, GuardDevice device, int regionCode, String clientKey, CheckcodeLoginCallback cb, int timeout, boolean signIt) {
		// When the reply arrives, CheckcodeLoginCallback.__process decodes it through
		// __unpackCheckcodeLogin and then passes the code and the struct to the subclass's
		// process.
		return asyncCall("IMLogin", "checkcodeLogin", __packCheckcodeLogin(account, checkCode, version, device, regionCode, clientKey), cb, timeout, signIt);
	}

	/**
	 * mobile comes first, then the two ints type and regionCode, then version, giving four fields
	 * in all.
	 */
	public static byte[] __packGetCheckCode(String mobile, int type, int regionCode, String version) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 4 type bytes, then the values.
		int __size = 5;
		__size += PackBuffer.stringSize(mobile);
		__size += PackBuffer.intSize(type);
		__size += PackBuffer.intSize(regionCode);
		__size += PackBuffer.stringSize(version);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 4);
		__pb.putByte((byte) 3);
		__pb.putString(mobile);
		__pb.putByte((byte) 2);
		__pb.putInt(type);
		__pb.putByte((byte) 2);
		__pb.putInt(regionCode);
		__pb.putByte((byte) 3);
		__pb.putString(version);
		return __pack_result;
	}

	/**
	 * Reads one string field of type 3 into userId. GetCheckCodeCallback calls this same method
	 * and passes userId.get() on to process.
	 */
	public static int __unpackGetCheckCode(ResponseNode response, StringRef userId) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				byte __num = __pb.getByte();
				if (__num < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// A mismatch here throws before userId is touched.
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// userId is set only once the type check passes, so after a mismatch it keeps
				// whatever value it held before the call.
				userId.set(__pb.getString());
				for (int __i = 1; __i < __num; __i++) {
					__pb.skipField();
				}
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	/**
	 * The caller supplies the StringRef that receives the decoded string.
	 */
	public int getCheckCode(String mobile, int type, int regionCode, String version, StringRef userId) {
		return getCheckCode(mobile, type, regionCode, version, userId, 10000, true);
	}

	public int getCheckCode(String mobile, int type, int regionCode, String version, StringRef userId, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "getCheckCode", __packGetCheckCode(mobile, type, regionCode, version), timeout, signIt);
		return __unpackGetCheckCode(rspn, userId);
	}

	public boolean async_getCheckCode(String mobile, int type, int regionCode, String version, GetCheckCodeCallback cb) {
		return async_getCheckCode(mobile, type, regionCode, version, cb, 10000, true);
	}

	public boolean async_getCheckCode(String mobile, int type, int regionCode, String version, GetCheckCodeCallback cb, int timeout, boolean signIt) {
		return asyncCall("IMLogin", "getCheckCode", __packGetCheckCode(mobile, type, regionCode, version), cb, timeout, signIt);
	}

	/**
	 * Six fields: four strings, then the struct, then regionCode as an int. device must be
	 * non-null.
	 */
	public static byte[] __packVerifyCheckCode(String account, String areaCode, String newPasswd, String checkCode, GuardDevice device, int regionCode) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 6 type bytes, then the values.
		int __size = 7;
		__size += PackBuffer.stringSize(account);
		__size += PackBuffer.stringSize(areaCode);
		__size += PackBuffer.stringSize(newPasswd);
		__size += PackBuffer.stringSize(checkCode);
		__size += device.size();
		__size += PackBuffer.intSize(regionCode);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 6);
		__pb.putByte((byte) 3);
		__pb.putString(account);
		__pb.putByte((byte) 3);
		__pb.putString(areaCode);
		__pb.putByte((byte) 3);
		__pb.putString(newPasswd);
		__pb.putByte((byte) 3);
		__pb.putString(checkCode);
		__pb.putByte((byte) 6);
		device.packData(__pb);
		__pb.putByte((byte) 2);
		__pb.putInt(regionCode);
		return __pack_result;
	}

	/**
	 * A verifyCheckCode reply carries only the server code. No field count is read, and any bytes
	 * after the int are ignored.
	 */
	public static int __unpackVerifyCheckCode(ResponseNode response) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	public int verifyCheckCode(String account, String areaCode, String newPasswd, String checkCode, GuardDevice device, int regionCode) {
		return verifyCheckCode(account, areaCode, newPasswd, checkCode, device, regionCode, 10000, true);
	}

	public int verifyCheckCode(String account, String areaCode, String newPasswd, String checkCode, GuardDevice device, int regionCode, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "verifyCheckCode", __packVerifyCheckCode(account, areaCode, newPasswd, checkCode, device, regionCode), timeout, signIt);
		return __unpackVerifyCheckCode(rspn);
	}

	public boolean async_verifyCheckCode(String account, String areaCode, String newPasswd, String checkCode, GuardDevice device, int regionCode, VerifyCheckCodeCallback cb) {
		return async_verifyCheckCode(account, areaCode, newPasswd, checkCode, device, regionCode, cb, 10000, true);
	}

	public boolean async_verifyCheckCode(String account, String areaCode, String newPasswd, String checkCode, GuardDevice device, int regionCode, VerifyCheckCodeCallback cb, int timeout, boolean signIt) {
		return asyncCall("IMLogin", "verifyCheckCode", __packVerifyCheckCode(account, areaCode, newPasswd, checkCode, device, regionCode), cb, timeout, signIt);
	}

	/**
	 * Four fields: two strings, the struct, then regionCode.
	 */
	public static byte[] __packVerifyLoginCheckCode(String account, String checkCode, GuardDevice device, int regionCode) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 4 type bytes, then the values.
		int __size = 5;
		__size += PackBuffer.stringSize(account);
		__size += PackBuffer.stringSize(checkCode);
		__size += device.size();
		__size += PackBuffer.intSize(regionCode);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 4);
		__pb.putByte((byte) 3);
		__pb.putString(account);
		__pb.putByte((byte) 3);
		__pb.putString(checkCode);
		__pb.putByte((byte) 6);
		device.packData(__pb);
		__pb.putByte((byte) 2);
		__pb.putInt(regionCode);
		return __pack_result;
	}

	/**
	 * Only the server code is read, as in __unpackVerifyCheckCode.
	 */
	public static int __unpackVerifyLoginCheckCode(ResponseNode response) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	/**
	 * Defaults of 10000 and true, as elsewhere.
	 */
	public int verifyLoginCheckCode(String account, String checkCode, GuardDevice device, int regionCode) {
		return verifyLoginCheckCode(account, checkCode, device, regionCode, 10000, true);
	}

	public int verifyLoginCheckCode(String account, String checkCode, GuardDevice device, int regionCode, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "verifyLoginCheckCode", __packVerifyLoginCheckCode(account, checkCode, device, regionCode), timeout, signIt);
		return __unpackVerifyLoginCheckCode(rspn);
	}

	public boolean async_verifyLoginCheckCode(String account, String checkCode, GuardDevice device, int regionCode, VerifyLoginCheckCodeCallback cb) {
		return async_verifyLoginCheckCode(account, checkCode, device, regionCode, cb, 10000, true);
	}

	public boolean async_verifyLoginCheckCode(String account, String checkCode, GuardDevice device, int regionCode, VerifyLoginCheckCodeCallback cb, int timeout, boolean signIt) {
		return asyncCall("IMLogin", "verifyLoginCheckCode", __packVerifyLoginCheckCode(account, checkCode, device, regionCode), cb, timeout, signIt);
	}

	/**
	 * Three strings in the order oldPasswd, newPasswd, account. Here the count byte and each type
	 * byte are all 3, which is easy to misread when changing the field list.
	 */
	public static byte[] __packModifyPasswd(String oldPasswd, String newPasswd, String account) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 3 type bytes, then the values.
		int __size = 4;
		__size += PackBuffer.stringSize(oldPasswd);
		__size += PackBuffer.stringSize(newPasswd);
		__size += PackBuffer.stringSize(account);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 3);
		__pb.putByte((byte) 3);
		__pb.putString(oldPasswd);
		__pb.putByte((byte) 3);
		__pb.putString(newPasswd);
		__pb.putByte((byte) 3);
		__pb.putString(account);
		return __pack_result;
	}

	/**
	 * Returns the server code, or -90006 when the body is too short to hold it.
	 */
	public static int __unpackModifyPasswd(ResponseNode response) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	public int modifyPasswd(String oldPasswd, String newPasswd, String account) {
		return modifyPasswd(oldPasswd, newPasswd, account, 10000, true);
	}

	public int modifyPasswd(String oldPasswd, String newPasswd, String account, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "modifyPasswd", __packModifyPasswd(oldPasswd, newPasswd, account), timeout, signIt);
		return __unpackModifyPasswd(rspn);
	}

	public boolean async_modifyPasswd(String oldPasswd, String newPasswd, String account, ModifyPasswdCallback cb) {
		return async_modifyPasswd(oldPasswd, newPasswd, account, cb, 10000, true);
	}

	public boolean async_modifyPasswd(String oldPasswd, String newPasswd, String account, ModifyPasswdCallback cb, int timeout, boolean signIt) {
		return asyncCall("IMLogin", "modifyPasswd", __packModifyPasswd(oldPasswd, newPasswd, account), cb, timeout, signIt);
	}

	/**
	 * Five fields: four strings followed by the device struct, with no int at all.
	 */
	public static byte[] __packRegistUser(String mobile, String areaCode, String passwd, String name, GuardDevice device) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 5 type bytes, then the values.
		int __size = 6;
		__size += PackBuffer.stringSize(mobile);
		__size += PackBuffer.stringSize(areaCode);
		__size += PackBuffer.stringSize(passwd);
		__size += PackBuffer.stringSize(name);
		__size += device.size();
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 5);
		__pb.putByte((byte) 3);
		__pb.putString(mobile);
		__pb.putByte((byte) 3);
		__pb.putString(areaCode);
		__pb.putByte((byte) 3);
		__pb.putString(passwd);
		__pb.putByte((byte) 3);
		__pb.putString(name);
		__pb.putByte((byte) 6);
		device.packData(__pb);
		return __pack_result;
	}

	/**
	 * Only the code is decoded; nothing about the new user is returned to the caller.
	 */
	public static int __unpackRegistUser(ResponseNode response) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	public int registUser(String mobile, String areaCode, String passwd, String name, GuardDevice device) {
		return registUser(mobile, areaCode, passwd, name, device, 10000, true);
	}

	public int registUser(String mobile, String areaCode, String passwd, String name, GuardDevice device, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "registUser", __packRegistUser(mobile, areaCode, passwd, name, device), timeout, signIt);
		return __unpackRegistUser(rspn);
	}

	public boolean async_registUser(String mobile, String areaCode, String passwd, String name, GuardDevice device, RegistUserCallback cb) {
		return async_registUser(mobile, areaCode, passwd, name, device, cb, 10000, true);
	}

	public boolean async_registUser(String mobile, String areaCode, String passwd, String name, GuardDevice device, RegistUserCallback cb, int timeout, boolean signIt) {
		return asyncCall("IMLogin", "registUser", __packRegistUser(mobile, areaCode, passwd, name, device), cb, timeout, signIt);
	}

	/**
	 * Two string fields, so the count is 2 and each type byte is 3.
	 */
	public static byte[] __packScanTwoDimensionCode(String account, String code) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.stringSize(account);
		__size += PackBuffer.stringSize(code);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 3);
		__pb.putString(account);
		__pb.putByte((byte) 3);
		__pb.putString(code);
		return __pack_result;
	}

	/**
	 * Same shape as __unpackGetCheckCode, but the one string field goes into result.
	 */
	public static int __unpackScanTwoDimensionCode(ResponseNode response, StringRef result) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				byte __num = __pb.getByte();
				if (__num < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// result is written only after the type check; on a mismatch it keeps its old
				// value.
				result.set(__pb.getString());
				for (int __i = 1; __i < __num; __i++) {
					__pb.skipField();
				}
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	public int scanTwoDimensionCode(String account, String code, StringRef result) {
		return scanTwoDimensionCode(account, code, result, 10000, true);
	}

	public int scanTwoDimensionCode(String account, String code, StringRef result, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "scanTwoDimensionCode", __packScanTwoDimensionCode(account, code), timeout, signIt);
		return __unpackScanTwoDimensionCode(rspn, result);
	}

	public boolean async_scanTwoDimensionCode(String account, String code, ScanTwoDimensionCodeCallback cb) {
		return async_scanTwoDimensionCode(account, code, cb, 10000, true);
	}

	public boolean async_scanTwoDimensionCode(String account, String code, ScanTwoDimensionCodeCallback cb, int timeout, boolean signIt) {
		return asyncCall("IMLogin", "scanTwoDimensionCode", __packScanTwoDimensionCode(account, code), cb, timeout, signIt);
	}

	/**
	 * Two strings then an int, giving a count of 3.
	 */
	public static byte[] __packTwoDimensionCodeConfirm(String account, String code, int regionCode) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 3 type bytes, then the values.
		int __size = 4;
		__size += PackBuffer.stringSize(account);
		__size += PackBuffer.stringSize(code);
		__size += PackBuffer.intSize(regionCode);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 3);
		__pb.putByte((byte) 3);
		__pb.putString(account);
		__pb.putByte((byte) 3);
		__pb.putString(code);
		__pb.putByte((byte) 2);
		__pb.putInt(regionCode);
		return __pack_result;
	}

	/**
	 * Code only, like the other requests that return no fields.
	 */
	public static int __unpackTwoDimensionCodeConfirm(ResponseNode response) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	public int twoDimensionCodeConfirm(String account, String code, int regionCode) {
		return twoDimensionCodeConfirm(account, code, regionCode, 10000, true);
	}

	public int twoDimensionCodeConfirm(String account, String code, int regionCode, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "twoDimensionCodeConfirm", __packTwoDimensionCodeConfirm(account, code, regionCode), timeout, signIt);
		return __unpackTwoDimensionCodeConfirm(rspn);
	}

	public boolean async_twoDimensionCodeConfirm(String account, String code, int regionCode, TwoDimensionCodeConfirmCallback cb) {
		return async_twoDimensionCodeConfirm(account, code, regionCode, cb, 10000, true);
	}

	public boolean async_twoDimensionCodeConfirm(String account, String code, int regionCode, TwoDimensionCodeConfirmCallback cb, int timeout, boolean signIt) {
		return asyncCall("IMLogin", "twoDimensionCodeConfirm", __packTwoDimensionCodeConfirm(account, code, regionCode), cb, timeout, signIt);
	}

	/**
	 * The smallest request here: count 1, type byte 2, then regionCode.
	 */
	public static byte[] __packGetGuardDevice(int regionCode) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.intSize(regionCode);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putInt(regionCode);
		return __pack_result;
	}

	/**
	 * Decodes one list field. Elements are appended to devices, and a nonzero server code still
	 * lets the list be read.
	 */
	public static int __unpackGetGuardDevice(ResponseNode response, ArrayList<GuardDevice> devices) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				byte __num = __pb.getByte();
				if (__num < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// The first field must carry list type 4, and its body starts with an int element
				// count.
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				int _devicesn0 = __pb.getInt();
				// Counts below zero or above 10485760 are rejected before the ArrayList is given
				// that capacity. A negative capacity would otherwise throw
				// IllegalArgumentException from ArrayList instead of the PackException handled
				// below.
				if (_devicesn0 > 10485760 || _devicesn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// Elements are collected in a temporary list first, not in the caller's list.
				ArrayList<GuardDevice> _devicesl0 = new ArrayList<GuardDevice>(_devicesn0);
				for (int _devicesi0 = 0; _devicesi0 < _devicesn0; _devicesi0++) {
					GuardDevice _devicesv1 = new GuardDevice();
					_devicesv1.unpackData(__pb);
					_devicesl0.add(_devicesv1);
				}
				// Added only after every element has decoded, so a failure part-way leaves devices
				// unchanged. Entries already in devices are kept, so reusing one list across calls
				// accumulates results.
				devices.addAll(_devicesl0);
				// The loop starts at 1 because only the list field has been consumed.
				for (int __i = 1; __i < __num; __i++) {
					__pb.skipField();
				}
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	/**
	 * The caller owns devices and should pass an empty list for a fresh result.
	 */
	public int getGuardDevice(int regionCode, ArrayList<GuardDevice> devices) {
		return getGuardDevice(regionCode, devices, 10000, true);
	}

	public int getGuardDevice(int regionCode, ArrayList<GuardDevice> devices, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "getGuardDevice", __packGetGuardDevice(regionCode), timeout, signIt);
		return __unpackGetGuardDevice(rspn, devices);
	}

	public boolean async_getGuardDevice(int regionCode, GetGuardDeviceCallback cb) {
		return async_getGuardDevice(regionCode, cb, 10000, true);
	}

	public boolean async_getGuardDevice(int regionCode, GetGuardDeviceCallback cb, int timeout, boolean signIt) {
		return asyncCall("IMLogin", "getGuardDevice", __packGetGuardDevice(regionCode), cb, timeout, signIt);
	}

	/**
	 * regionCode, an int, comes before imei, a string, so the first type byte is 2 rather than 3.
	 */
	public static byte[] __packDelGuardDevice(int regionCode, String imei) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.intSize(regionCode);
		__size += PackBuffer.stringSize(imei);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putInt(regionCode);
		__pb.putByte((byte) 3);
		__pb.putString(imei);
		return __pack_result;
	}

	/**
	 * Code only, like the other requests that return no fields.
	 */
	public static int __unpackDelGuardDevice(ResponseNode response) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	public int delGuardDevice(int regionCode, String imei) {
		return delGuardDevice(regionCode, imei, 10000, true);
	}

	public int delGuardDevice(int regionCode, String imei, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "delGuardDevice", __packDelGuardDevice(regionCode, imei), timeout, signIt);
		return __unpackDelGuardDevice(rspn);
	}

	public boolean async_delGuardDevice(int regionCode, String imei, DelGuardDeviceCallback cb) {
		return async_delGuardDevice(regionCode, imei, cb, 10000, true);
	}

	public boolean async_delGuardDevice(int regionCode, String imei, DelGuardDeviceCallback cb, int timeout, boolean signIt) {
		return asyncCall("IMLogin", "delGuardDevice", __packDelGuardDevice(regionCode, imei), cb, timeout, signIt);
	}

	/**
	 * account then regionCode, giving a count of 2.
	 */
	public static byte[] __packGetUidOrgInfo(String account, int regionCode) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.stringSize(account);
		__size += PackBuffer.intSize(regionCode);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 3);
		__pb.putString(account);
		__pb.putByte((byte) 2);
		__pb.putInt(regionCode);
		return __pack_result;
	}

	/**
	 * Same list decoding as __unpackGetGuardDevice, but its elements are UidOrgInfo values.
	 */
	public static int __unpackGetUidOrgInfo(ResponseNode response, ArrayList<UidOrgInfo> orgInfos) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				byte __num = __pb.getByte();
				if (__num < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				int _orgInfosn0 = __pb.getInt();
				// Same bounds as the device list; a count outside them becomes a length error.
				if (_orgInfosn0 > 10485760 || _orgInfosn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ArrayList<UidOrgInfo> _orgInfosl0 = new ArrayList<UidOrgInfo>(_orgInfosn0);
				for (int _orgInfosi0 = 0; _orgInfosi0 < _orgInfosn0; _orgInfosi0++) {
					UidOrgInfo _orgInfosv1 = new UidOrgInfo();
					_orgInfosv1.unpackData(__pb);
					_orgInfosl0.add(_orgInfosv1);
				}
				// Appended only after the whole list decodes. GetUidOrgInfoCallback passes a fresh
				// list, so there the list holds only this reply's entries.
				orgInfos.addAll(_orgInfosl0);
				for (int __i = 1; __i < __num; __i++) {
					__pb.skipField();
				}
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	public int getUidOrgInfo(String account, int regionCode, ArrayList<UidOrgInfo> orgInfos) {
		return getUidOrgInfo(account, regionCode, orgInfos, 10000, true);
	}

	public int getUidOrgInfo(String account, int regionCode, ArrayList<UidOrgInfo> orgInfos, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "getUidOrgInfo", __packGetUidOrgInfo(account, regionCode), timeout, signIt);
		return __unpackGetUidOrgInfo(rspn, orgInfos);
	}

	public boolean async_getUidOrgInfo(String account, int regionCode, GetUidOrgInfoCallback cb) {
		return async_getUidOrgInfo(account, regionCode, cb, 10000, true);
	}

	public boolean async_getUidOrgInfo(String account, int regionCode, GetUidOrgInfoCallback cb, int timeout, boolean signIt) {
		return asyncCall("IMLogin", "getUidOrgInfo", __packGetUidOrgInfo(account, regionCode), cb, timeout, signIt);
	}

	/**
	 * Five fields in the order string, int, string, int, struct. device must be non-null.
	 */
	public static byte[] __packOpenApp(String account, int regionCode, String version, int source, GuardDevice device) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 5 type bytes, then the values.
		int __size = 6;
		__size += PackBuffer.stringSize(account);
		__size += PackBuffer.intSize(regionCode);
		__size += PackBuffer.stringSize(version);
		__size += PackBuffer.intSize(source);
		__size += device.size();
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 5);
		__pb.putByte((byte) 3);
		__pb.putString(account);
		__pb.putByte((byte) 2);
		__pb.putInt(regionCode);
		__pb.putByte((byte) 3);
		__pb.putString(version);
		__pb.putByte((byte) 2);
		__pb.putInt(source);
		__pb.putByte((byte) 6);
		device.packData(__pb);
		return __pack_result;
	}

	/**
	 * Code only; openApp returns no fields.
	 */
	public static int __unpackOpenApp(ResponseNode response) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	public int openApp(String account, int regionCode, String version, int source, GuardDevice device) {
		return openApp(account, regionCode, version, source, device, 10000, true);
	}

	/**
	 * Blocking, with the result reduced to the code from __unpackOpenApp.
	 */
	public int openApp(String account, int regionCode, String version, int source, GuardDevice device, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "openApp", __packOpenApp(account, regionCode, version, source, device), timeout, signIt);
		return __unpackOpenApp(rspn);
	}

	/**
	 * One int field: count 1, type byte 2, then appVersion.
	 */
	public static byte[] __packUpdateCheck(int appVersion) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type byte, then the value.
		int __size = 2;
		__size += PackBuffer.intSize(appVersion);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putInt(appVersion);
		return __pack_result;
	}

	/**
	 * Reads three fields in a fixed order: the int newAppVersion, the string newAppMD5 and the
	 * string newAppUrl. A body with fewer than three fields fails with a length error before any
	 * holder is set.
	 */
	public static int __unpackUpdateCheck(ResponseNode response, IntRef newAppVersion, StringRef newAppMD5, StringRef newAppUrl) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				byte __num = __pb.getByte();
				if (__num < 3) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// Each holder is set as soon as its own field decodes. If a later type check
				// fails, the holders set earlier keep their new values even though the code then
				// reports failure.
				newAppVersion.set(__pb.getInt());
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				newAppMD5.set(__pb.getString());
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				newAppUrl.set(__pb.getString());
				// Skipping starts at index 3 because three fields were already consumed; with
				// __num 5, two fields are skipped.
				for (int __i = 3; __i < __num; __i++) {
					__pb.skipField();
				}
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					// As in every unpack method here, only a server 0 is turned into -90006.
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	/**
	 * Defaults of 10000 and true. All three holders belong to the caller.
	 */
	public int updateCheck(int appVersion, IntRef newAppVersion, StringRef newAppMD5, StringRef newAppUrl) {
		return updateCheck(appVersion, newAppVersion, newAppMD5, newAppUrl, 10000, true);
	}

	public int updateCheck(int appVersion, IntRef newAppVersion, StringRef newAppMD5, StringRef newAppUrl, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("IMLogin", "updateCheck", __packUpdateCheck(appVersion), timeout, signIt);
		// The three out-values reach the caller only through the holders; the return value is just
		// the code.
		return __unpackUpdateCheck(rspn, newAppVersion, newAppMD5, newAppUrl);
	}

}

/*
 * Serializes arguments for the operations of a remote service named "WorkCircle", sends them
 * through the transport calls inherited from Invoker, and for blocking calls decodes each reply
 * into caller-supplied holders and lists. Each request/response operation follows the same chain:
 * a static __packX builds the request bytes, a static __unpackX turns the ResponseNode into an int
 * status plus outputs, a short overload supplies timeout 10000 and sync=true, and an async_X
 * variant sends the same bytes with a callback instead of decoding. notifyMsg is the one-way
 * exception: it is packed the same way but sent through notify, with no reply decoding. Requests
 * start with a field count byte and then a type tag before each value; replies start with a status
 * int and then tagged fields checked in a fixed order. A single shared client comes from get(),
 * and the class declares no instance fields, so results travel only through return values and
 * output arguments.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.holder.OutValue;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;
import com.belrebex.protocol.workcirclestruct.WQTypeInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleComment;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Each public operation passes the service name "WorkCircle" together with a method string equal
 * to its own Java method name to invoke, asyncCall or notify.
 */
public class WorkCircleClient extends Invoker {

	/**
	 * Returns the shared client, creating it on first use with double-checked locking: the
	 * unlocked read is cheap once the instance exists, and the locked re-check stops two threads
	 * that both saw null from building two clients.
	 */
	public static WorkCircleClient get() {
		// Fast path taken on every call after the first successful creation; no lock is taken
		// here.
		if(uniqInstance != null) {
			return uniqInstance;
		}
		// The lock is released by hand on both exit paths below; the instance is assigned only
		// after its constructor finishes, and the volatile field publishes that fully built object
		// to threads on the unlocked path.
		uniqLock_.lock();
		// A second thread may have created the client between the unlocked check and acquiring the
		// lock, so the check is repeated under the lock.
		if(uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new WorkCircleClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	/**
	 * Guards only the first creation of uniqInstance in get(); being static, every caller contends
	 * on this one lock.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();

	/**
	 * Volatile so that a thread reading it outside the lock in get() sees either null or a
	 * completely constructed client, never a partly initialised one.
	 */
	private static volatile WorkCircleClient uniqInstance = null;

	/**
	 * Builds the getOrgSensitive request: a single field holding entId as a long. The array is
	 * sized exactly before writing, longSize(entId) for the value plus 2 fixed bytes.
	 */
	public static byte[] __packGetOrgSensitive(long entId
	) {
		PackBuffer bb = new PackBuffer();
		// The fixed 2 is one byte for the field count and one for the tag in front of entId; if
		// longSize reports n for the id, the request is n + 2 bytes.
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 2];
		bb.setOutput(bs);
		// Leading byte is the number of fields that follow, here 1; every pack method writes its
		// own count, e.g. 2 in __packAddOrgSensitive and 4 in __packSetOrgUserGag.
		bb.putByte((byte)1);
		// In these packers tag 2 precedes each long and int value, tag 3 each string, tag 4 each
		// list, tag 1 the boolean and tag 6 a nested struct, as the put calls following each tag
		// show.
		bb.putByte((byte)2);
		bb.putLong(entId);
		return bs;
	}

	/**
	 * Decodes the getOrgSensitive reply into out_words and returns a status: the transport retcode
	 * if it is non-zero, otherwise the status int at the start of the payload, or -90006 when the
	 * payload cannot be decoded. Words are appended, so entries already in out_words stay in front
	 * of the new ones.
	 */
	public static int __unpackGetOrgSensitive(
		ResponseNode rn,
		ArrayList<String> out_words
	) {
		// A non-zero transport retcode is returned as is before any payload is touched, so
		// out_words is left unchanged in that case.
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		// Preset so that if reading the status int itself throws, the catch leaves -90006 in place
		// and that is what gets returned.
		ret = -90006;
		try {
			ret = bb.getInt();
			// At least one field must follow the status; a shorter reply becomes a length error
			// handled by the catch below.
			if(bb.getFieldCount() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// The field must carry the list tag 4; any other tag is treated as a type mismatch.
			if(!PackBuffer.matchType(bb.nextField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// The element count is read before the elements themselves.
			int size = bb.getInt();
			// A negative count, or one above 10*1024*1024 = 10,485,760, is rejected before
			// ensureCapacity could try to reserve that much.
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// Reserves room for the whole count up front; elements are then read with getString
			// one after another in wire order.
			out_words.ensureCapacity(size);
			for(int i = 0; i < size; ++i) {
				String tmp;
				tmp = bb.getString();
				out_words.add(tmp);
			}
		} catch(PackException pe) {
			// A decode failure overrides only a zero status: with status 0 and a truncated list
			// the result becomes -90006, but a reply whose status was 5 still returns 5. Elements
			// decoded before the failure remain in out_words either way.
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	/**
	 * Blocking call with the defaults used throughout this class: timeout 10000 and sync set to
	 * true.
	 */
	public int getOrgSensitive(long entId,
		ArrayList<String> out_words
		) {
		return  getOrgSensitive(entId,out_words, 10000, true);
	}
	/**
	 * Synchronous path: pack, send with invoke, and hand the ResponseNode straight to the static
	 * unpacker, so the int returned follows the unpacker's status rule.
	 */
	public int getOrgSensitive(long entId,
		ArrayList<String> out_words
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgSensitive(
			entId
			);
		ResponseNode rn = invoke("WorkCircle", "getOrgSensitive", reqdat,timeout,sync);
		return __unpackGetOrgSensitive(
			rn
			,out_words
			);
	}
	/**
	 * Async variant using the same default timeout and sync flag as the blocking call.
	 */
	public boolean async_getOrgSensitive(long entId,
		 GetOrgSensitiveCallback callback
		) {
		return async_getOrgSensitive( entId, callback, 10000, true);
	}
	public boolean async_getOrgSensitive(long entId,
		 GetOrgSensitiveCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgSensitive(
			entId
			);
		// Sends the same request bytes as getOrgSensitive but gives the callback to asyncCall
		// instead of decoding here; the boolean is whatever asyncCall reports, and out_words plays
		// no part.
		return asyncCall("WorkCircle", "getOrgSensitive", reqdat, callback, timeout, sync);
	}
	/**
	 * Packs two fields, entId and the word list. A null list is still sent as a list field, with a
	 * single 0 byte where the count would be, so the field count stays 2 either way.
	 */
	public static byte[] __packAddOrgSensitive(long entId,
	 ArrayList<String> words
	) {
		PackBuffer bb = new PackBuffer();
		// Fixed part 4 covers the count byte, the tag for entId, and the two list header bytes.
		// Example: words = ["a", "b"] gives longSize(entId) + 4 + intSize(2) + stringSize("a") +
		// stringSize("b"); words = null gives longSize(entId) + 5.
		int len = 0
			+ PackBuffer.longSize(entId)
			+ 4;
		if(words == null) {
			len = len + 1;
		} else {
			len = len + PackBuffer.intSize(words.size());
			for(int i = 0; i < words.size(); ++i) {
				len = len + PackBuffer.stringSize(words.get(i));
			}
		}
		// The array is allocated at exactly the summed length, so the put calls below must write
		// the same items in the same order that the sizing counted them.
		byte[] bs = new byte[len];
		bb.setOutput(bs);
		bb.putByte((byte)2);
		bb.putByte((byte)2);
		bb.putLong(entId);
		// List header: tag 4 for the list, then tag 3 naming the element kind, written once for
		// the list rather than before each element.
		bb.putByte((byte)4);
		bb.putByte((byte)3);
		if(words == null) {
			// Null list marker, matching the 1 byte added in the null branch of the sizing.
			bb.putByte((byte)0);
		} else {
			bb.putInt(words.size());
			for(int i = 0; i < words.size(); ++i) {
				bb.putString(words.get(i));
			}
		}
		return bs;
	}

	/**
	 * addOrgSensitive replies carry only the status int: the transport retcode wins if non-zero,
	 * otherwise the payload status, or -90006 if even that int cannot be read. Nothing after the
	 * status is checked.
	 */
	public static int __unpackAddOrgSensitive(
		ResponseNode rn
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			// The empty catch keeps the preset -90006 when reading the status fails; no further
			// field is expected.
			ret = bb.getInt();
		} catch(PackException pe) {
		}
		return ret;
	}

	public int addOrgSensitive(long entId,
	 ArrayList<String> words
		) {
		return  addOrgSensitive(entId,words, 10000, true);
	}
	/**
	 * Blocking add: entId and the whole word list go out in one request and the unpacked status is
	 * returned.
	 */
	public int addOrgSensitive(long entId,
	 ArrayList<String> words
, int timeout, boolean sync) {
		byte[] reqdat = __packAddOrgSensitive(
			entId,
		 words
			);
		ResponseNode rn = invoke("WorkCircle", "addOrgSensitive", reqdat,timeout,sync);
		return __unpackAddOrgSensitive(
			rn
			);
	}
	public boolean async_addOrgSensitive(long entId,
	 ArrayList<String> words
	, AddOrgSensitiveCallback callback
		) {
		return async_addOrgSensitive(entId,words,  callback, 10000, true);
	}
	/**
	 * Async add with the same request bytes as addOrgSensitive; the reply goes to the callback
	 * through asyncCall rather than being returned here.
	 */
	public boolean async_addOrgSensitive(long entId,
	 ArrayList<String> words
	, AddOrgSensitiveCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packAddOrgSensitive(
			entId,
		 words
			);
		return asyncCall("WorkCircle", "addOrgSensitive", reqdat, callback, timeout, sync);
	}
	/**
	 * Packs entId and one word: count byte 2 plus tags 2 and 3 make the fixed 3 bytes beyond the
	 * two value sizes.
	 */
	public static byte[] __packDelOrgSensitive(long entId,
		String word
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 3
			+ PackBuffer.stringSize(word)
];
		bb.setOutput(bs);
		bb.putByte((byte)2);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)3);
		bb.putString(word);
		return bs;
	}

	/**
	 * Status-only reply, decoded the same way as __unpackAddOrgSensitive.
	 */
	public static int __unpackDelOrgSensitive(
		ResponseNode rn
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
		} catch(PackException pe) {
		}
		return ret;
	}

	public int delOrgSensitive(long entId,
		String word
		) {
		return  delOrgSensitive(entId,word, 10000, true);
	}
	public int delOrgSensitive(long entId,
		String word
, int timeout, boolean sync) {
		byte[] reqdat = __packDelOrgSensitive(
			entId,
		word
			);
		ResponseNode rn = invoke("WorkCircle", "delOrgSensitive", reqdat,timeout,sync);
		return __unpackDelOrgSensitive(
			rn
			);
	}
	public boolean async_delOrgSensitive(long entId,
		String word
	, DelOrgSensitiveCallback callback
		) {
		return async_delOrgSensitive(entId,word,  callback, 10000, true);
	}
	public boolean async_delOrgSensitive(long entId,
		String word
	, DelOrgSensitiveCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packDelOrgSensitive(
			entId,
		word
			);
		return asyncCall("WorkCircle", "delOrgSensitive", reqdat, callback, timeout, sync);
	}
	/**
	 * Same single-field request shape as __packGetOrgSensitive; only the method name later passed
	 * to invoke differs.
	 */
	public static byte[] __packGetOrgInterestTypeInfos(long entId
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 2];
		bb.setOutput(bs);
		bb.putByte((byte)1);
		bb.putByte((byte)2);
		bb.putLong(entId);
		return bs;
	}

	/**
	 * Like __unpackGetOrgSensitive, but each list element is a fresh WQTypeInfo filled by its own
	 * unpackData from the shared buffer, so each element's decoder has to consume exactly its own
	 * bytes for the next element to be read from the right place.
	 */
	public static int __unpackGetOrgInterestTypeInfos(
		ResponseNode rn,
		ArrayList<WQTypeInfo> out_interestTypeInfos
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int size = bb.getInt();
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			out_interestTypeInfos.ensureCapacity(size);
			for(int i = 0; i < size; ++i) {
				WQTypeInfo tmp = new WQTypeInfo();
				tmp.unpackData(bb);
				out_interestTypeInfos.add(tmp);
			}
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int getOrgInterestTypeInfos(long entId,
		ArrayList<WQTypeInfo> out_interestTypeInfos
		) {
		return  getOrgInterestTypeInfos(entId,out_interestTypeInfos, 10000, true);
	}
	public int getOrgInterestTypeInfos(long entId,
		ArrayList<WQTypeInfo> out_interestTypeInfos
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgInterestTypeInfos(
			entId
			);
		ResponseNode rn = invoke("WorkCircle", "getOrgInterestTypeInfos", reqdat,timeout,sync);
		return __unpackGetOrgInterestTypeInfos(
			rn
			,out_interestTypeInfos
			);
	}
	public boolean async_getOrgInterestTypeInfos(long entId,
		 GetOrgInterestTypeInfosCallback callback
		) {
		return async_getOrgInterestTypeInfos( entId, callback, 10000, true);
	}
	public boolean async_getOrgInterestTypeInfos(long entId,
		 GetOrgInterestTypeInfosCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgInterestTypeInfos(
			entId
			);
		return asyncCall("WorkCircle", "getOrgInterestTypeInfos", reqdat, callback, timeout, sync);
	}
	/**
	 * Single-field entId request, byte-for-byte the same as the other one-field requests in this
	 * class.
	 */
	public static byte[] __packGetOrgShieldList(long entId
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 2];
		bb.setOutput(bs);
		bb.putByte((byte)1);
		bb.putByte((byte)2);
		bb.putLong(entId);
		return bs;
	}

	/**
	 * Decodes two lists in wire order: WQShieldUserInfo elements first, then WQShieldDeptInfo
	 * elements, and both fields must be present. If the second list fails, the first has already
	 * been appended to out_wqShieldUserInfos and stays there, while the status turns to -90006
	 * only when it was 0.
	 */
	public static int __unpackGetOrgShieldList(
		ResponseNode rn,
		ArrayList<WQShieldUserInfo> out_wqShieldUserInfos,
		ArrayList<WQShieldDeptInfo> out_wqShieldDeptInfos
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int size = bb.getInt();
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			out_wqShieldUserInfos.ensureCapacity(size);
			for(int i = 0; i < size; ++i) {
				WQShieldUserInfo tmp = new WQShieldUserInfo();
				tmp.unpackData(bb);
				out_wqShieldUserInfos.add(tmp);
			}
			// The second field is checked on its own; the count variable is reused and bounded by
			// the same 10,485,760 limit.
			if(!PackBuffer.matchType(bb.nextField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			size = bb.getInt();
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			out_wqShieldDeptInfos.ensureCapacity(size);
			for(int i = 0; i < size; ++i) {
				WQShieldDeptInfo tmp = new WQShieldDeptInfo();
				tmp.unpackData(bb);
				out_wqShieldDeptInfos.add(tmp);
			}
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int getOrgShieldList(long entId,
		ArrayList<WQShieldUserInfo> out_wqShieldUserInfos,
		ArrayList<WQShieldDeptInfo> out_wqShieldDeptInfos
		) {
		return  getOrgShieldList(entId,out_wqShieldUserInfos,out_wqShieldDeptInfos, 10000, true);
	}
	public int getOrgShieldList(long entId,
		ArrayList<WQShieldUserInfo> out_wqShieldUserInfos,
		ArrayList<WQShieldDeptInfo> out_wqShieldDeptInfos
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgShieldList(
			entId
			);
		ResponseNode rn = invoke("WorkCircle", "getOrgShieldList", reqdat,timeout,sync);
		return __unpackGetOrgShieldList(
			rn
			,out_wqShieldUserInfos
			,out_wqShieldDeptInfos
			);
	}
	public boolean async_getOrgShieldList(long entId,
		 GetOrgShieldListCallback callback
		) {
		return async_getOrgShieldList( entId, callback, 10000, true);
	}
	public boolean async_getOrgShieldList(long entId,
		 GetOrgShieldListCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgShieldList(
			entId
			);
		return asyncCall("WorkCircle", "getOrgShieldList", reqdat, callback, timeout, sync);
	}
	/**
	 * Packs three fields: entId, userIds as a list of longs and deptIds as a list of strings. A
	 * null list is still sent as its header plus a single 0 byte, so the field count stays 3
	 * regardless of which lists are null.
	 */
	public static byte[] __packSetOrgShield(long entId,
	 ArrayList<Long> userIds,
	 ArrayList<String> deptIds
	) {
		PackBuffer bb = new PackBuffer();
		// Fixed part 6 = 1 count byte + 1 tag for entId + 2 header bytes for each of the two
		// lists. Example: userIds = null and deptIds = ["d"] gives longSize(entId) + 6 + 1 +
		// intSize(1) + stringSize("d").
		int len = 0
			+ PackBuffer.longSize(entId)
			+ 6;
		if(userIds == null) {
			len = len + 1;
		} else {
			len = len + PackBuffer.intSize(userIds.size());
			for(int i = 0; i < userIds.size(); ++i) {
				len = len + PackBuffer.longSize(userIds.get(i));
			}
		}
		if(deptIds == null) {
			len = len + 1;
		} else {
			len = len + PackBuffer.intSize(deptIds.size());
			for(int i = 0; i < deptIds.size(); ++i) {
				len = len + PackBuffer.stringSize(deptIds.get(i));
			}
		}
		byte[] bs = new byte[len];
		bb.setOutput(bs);
		bb.putByte((byte)3);
		bb.putByte((byte)2);
		bb.putLong(entId);
		// Element tag 2 marks the userIds entries as longs; the deptIds header below uses 3 for
		// strings.
		bb.putByte((byte)4);
		bb.putByte((byte)2);
		if(userIds == null) {
			bb.putByte((byte)0);
		} else {
			bb.putInt(userIds.size());
			for(int i = 0; i < userIds.size(); ++i) {
				bb.putLong(userIds.get(i));
			}
		}
		bb.putByte((byte)4);
		bb.putByte((byte)3);
		if(deptIds == null) {
			bb.putByte((byte)0);
		} else {
			bb.putInt(deptIds.size());
			for(int i = 0; i < deptIds.size(); ++i) {
				bb.putString(deptIds.get(i));
			}
		}
		return bs;
	}

	/**
	 * Status-only reply; see __unpackAddOrgSensitive for how the status is chosen.
	 */
	public static int __unpackSetOrgShield(
		ResponseNode rn
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
		} catch(PackException pe) {
		}
		return ret;
	}

	/**
	 * Blocking call sending both id lists in one request; the returned int follows the status-only
	 * rule of __unpackSetOrgShield.
	 */
	public int setOrgShield(long entId,
	 ArrayList<Long> userIds,
	 ArrayList<String> deptIds
		) {
		return  setOrgShield(entId,userIds,deptIds, 10000, true);
	}
	public int setOrgShield(long entId,
	 ArrayList<Long> userIds,
	 ArrayList<String> deptIds
, int timeout, boolean sync) {
		byte[] reqdat = __packSetOrgShield(
			entId,
		 userIds,
		 deptIds
			);
		ResponseNode rn = invoke("WorkCircle", "setOrgShield", reqdat,timeout,sync);
		return __unpackSetOrgShield(
			rn
			);
	}
	public boolean async_setOrgShield(long entId,
	 ArrayList<Long> userIds,
	 ArrayList<String> deptIds,
	 SetOrgShieldCallback callback
		) {
		return async_setOrgShield(entId,userIds,deptIds,  callback, 10000, true);
	}
	public boolean async_setOrgShield(long entId,
	 ArrayList<Long> userIds,
	 ArrayList<String> deptIds,
	 SetOrgShieldCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packSetOrgShield(
			entId,
		 userIds,
		 deptIds
			);
		return asyncCall("WorkCircle", "setOrgShield", reqdat, callback, timeout, sync);
	}
	public static byte[] __packGetOrgGagList(long entId
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 2];
		bb.setOutput(bs);
		bb.putByte((byte)1);
		bb.putByte((byte)2);
		bb.putLong(entId);
		return bs;
	}

	/**
	 * A list of WQGagUserInfo structs decoded like the other single-list replies; on a mid-list
	 * failure the entries already decoded stay appended.
	 */
	public static int __unpackGetOrgGagList(
		ResponseNode rn,
		ArrayList<WQGagUserInfo> out_wqGagUserInfos
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int size = bb.getInt();
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			out_wqGagUserInfos.ensureCapacity(size);
			for(int i = 0; i < size; ++i) {
				WQGagUserInfo tmp = new WQGagUserInfo();
				tmp.unpackData(bb);
				out_wqGagUserInfos.add(tmp);
			}
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int getOrgGagList(long entId,
		ArrayList<WQGagUserInfo> out_wqGagUserInfos
		) {
		return  getOrgGagList(entId,out_wqGagUserInfos, 10000, true);
	}
	public int getOrgGagList(long entId,
		ArrayList<WQGagUserInfo> out_wqGagUserInfos
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgGagList(
			entId
			);
		ResponseNode rn = invoke("WorkCircle", "getOrgGagList", reqdat,timeout,sync);
		return __unpackGetOrgGagList(
			rn
			,out_wqGagUserInfos
			);
	}
	public boolean async_getOrgGagList(long entId,
		 GetOrgGagListCallback callback
		) {
		return async_getOrgGagList( entId, callback, 10000, true);
	}
	public boolean async_getOrgGagList(long entId,
		 GetOrgGagListCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgGagList(
			entId
			);
		return asyncCall("WorkCircle", "getOrgGagList", reqdat, callback, timeout, sync);
	}
	/**
	 * Four fields: entId, userId and reason as strings, and duration as a long. Fixed part 5 =
	 * count byte + four tags, and each string or long adds its own size.
	 */
	public static byte[] __packSetOrgUserGag(long entId,
		String userId,
		String reason,
		long duration
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 5
			+ PackBuffer.stringSize(userId)
			+ PackBuffer.stringSize(reason)
			+ PackBuffer.longSize(duration)
];
		bb.setOutput(bs);
		bb.putByte((byte)4);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)3);
		bb.putString(userId);
		bb.putByte((byte)3);
		bb.putString(reason);
		bb.putByte((byte)2);
		bb.putLong(duration);
		return bs;
	}

	public static int __unpackSetOrgUserGag(
		ResponseNode rn
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
		} catch(PackException pe) {
		}
		return ret;
	}

	public int setOrgUserGag(long entId,
		String userId,
		String reason,
		long duration
		) {
		return  setOrgUserGag(entId,userId,reason,duration, 10000, true);
	}
	public int setOrgUserGag(long entId,
		String userId,
		String reason,
		long duration
, int timeout, boolean sync) {
		byte[] reqdat = __packSetOrgUserGag(
			entId,
		userId,
		reason,
		duration
			);
		ResponseNode rn = invoke("WorkCircle", "setOrgUserGag", reqdat,timeout,sync);
		return __unpackSetOrgUserGag(
			rn
			);
	}
	public boolean async_setOrgUserGag(long entId,
		String userId,
		String reason,
		long duration
	, SetOrgUserGagCallback callback
		) {
		return async_setOrgUserGag(entId,userId,reason,duration,  callback, 10000, true);
	}
	public boolean async_setOrgUserGag(long entId,
		String userId,
		String reason,
		long duration
	, SetOrgUserGagCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packSetOrgUserGag(
			entId,
		userId,
		reason,
		duration
			);
		return asyncCall("WorkCircle", "setOrgUserGag", reqdat, callback, timeout, sync);
	}
	/**
	 * Two fields, entId and the string userId; the 3 fixed bytes are the count byte and two tags.
	 */
	public static byte[] __packDelOrgUserGag(long entId,
		String userId
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 3
			+ PackBuffer.stringSize(userId)
];
		bb.setOutput(bs);
		bb.putByte((byte)2);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)3);
		bb.putString(userId);
		return bs;
	}

	public static int __unpackDelOrgUserGag(
		ResponseNode rn
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
		} catch(PackException pe) {
		}
		return ret;
	}

	public int delOrgUserGag(long entId,
		String userId
		) {
		return  delOrgUserGag(entId,userId, 10000, true);
	}
	public int delOrgUserGag(long entId,
		String userId
, int timeout, boolean sync) {
		byte[] reqdat = __packDelOrgUserGag(
			entId,
		userId
			);
		ResponseNode rn = invoke("WorkCircle", "delOrgUserGag", reqdat,timeout,sync);
		return __unpackDelOrgUserGag(
			rn
			);
	}
	public boolean async_delOrgUserGag(long entId,
		String userId
	, DelOrgUserGagCallback callback
		) {
		return async_delOrgUserGag(entId,userId,  callback, 10000, true);
	}
	public boolean async_delOrgUserGag(long entId,
		String userId
	, DelOrgUserGagCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packDelOrgUserGag(
			entId,
		userId
			);
		return asyncCall("WorkCircle", "delOrgUserGag", reqdat, callback, timeout, sync);
	}
	public static byte[] __packGetOrgUserStatus(long entId
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 2];
		bb.setOutput(bs);
		bb.putByte((byte)1);
		bb.putByte((byte)2);
		bb.putLong(entId);
		return bs;
	}

	/**
	 * Reads two booleans, each checked against tag 1, into the OutValue holders in wire order, gag
	 * status first. If the second tag does not match, out_gagStatus has already been set by then.
	 */
	public static int __unpackGetOrgUserStatus(
		ResponseNode rn,
		OutValue out_gagStatus,
		OutValue out_shieldStatus
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			boolean tmp_gagStatus;
			tmp_gagStatus = bb.getBoolean();
			out_gagStatus.set(tmp_gagStatus);
			if(!PackBuffer.matchType(bb.nextField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			boolean tmp_shieldStatus;
			tmp_shieldStatus = bb.getBoolean();
			out_shieldStatus.set(tmp_shieldStatus);
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int getOrgUserStatus(long entId,
		OutValue out_gagStatus,
		OutValue out_shieldStatus
		) {
		return  getOrgUserStatus(entId,out_gagStatus,out_shieldStatus, 10000, true);
	}
	public int getOrgUserStatus(long entId,
		OutValue out_gagStatus,
		OutValue out_shieldStatus
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgUserStatus(
			entId
			);
		ResponseNode rn = invoke("WorkCircle", "getOrgUserStatus", reqdat,timeout,sync);
		return __unpackGetOrgUserStatus(
			rn
			,out_gagStatus
			,out_shieldStatus
			);
	}
	public boolean async_getOrgUserStatus(long entId,
		 GetOrgUserStatusCallback callback
		) {
		return async_getOrgUserStatus( entId, callback, 10000, true);
	}
	public boolean async_getOrgUserStatus(long entId,
		 GetOrgUserStatusCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgUserStatus(
			entId
			);
		return asyncCall("WorkCircle", "getOrgUserStatus", reqdat, callback, timeout, sync);
	}
	public static byte[] __packCheckOrgUserGag(long entId
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 2];
		bb.setOutput(bs);
		bb.putByte((byte)1);
		bb.putByte((byte)2);
		bb.putLong(entId);
		return bs;
	}

	/**
	 * Single boolean reply; out_gagStatus is set only after its tag has been verified and its
	 * value read.
	 */
	public static int __unpackCheckOrgUserGag(
		ResponseNode rn,
		OutValue out_gagStatus
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			boolean tmp_gagStatus;
			tmp_gagStatus = bb.getBoolean();
			out_gagStatus.set(tmp_gagStatus);
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int checkOrgUserGag(long entId,
		OutValue out_gagStatus
		) {
		return  checkOrgUserGag(entId,out_gagStatus, 10000, true);
	}
	public int checkOrgUserGag(long entId,
		OutValue out_gagStatus
, int timeout, boolean sync) {
		byte[] reqdat = __packCheckOrgUserGag(
			entId
			);
		ResponseNode rn = invoke("WorkCircle", "checkOrgUserGag", reqdat,timeout,sync);
		return __unpackCheckOrgUserGag(
			rn
			,out_gagStatus
			);
	}
	public boolean async_checkOrgUserGag(long entId,
		 CheckOrgUserGagCallback callback
		) {
		return async_checkOrgUserGag( entId, callback, 10000, true);
	}
	public boolean async_checkOrgUserGag(long entId,
		 CheckOrgUserGagCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packCheckOrgUserGag(
			entId
			);
		return asyncCall("WorkCircle", "checkOrgUserGag", reqdat, callback, timeout, sync);
	}
	/**
	 * Two long fields, entId and ts; fixed part 3 = count byte plus two tags of 2.
	 */
	public static byte[] __packCheckOrgUpdate(long entId,
		long ts
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 3
			+ PackBuffer.longSize(ts)
];
		bb.setOutput(bs);
		bb.putByte((byte)2);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)2);
		bb.putLong(ts);
		return bs;
	}

	/**
	 * Three booleans read in fixed order into out_mtMeTalk, out_mtAtMe and out_mtAction, with at
	 * least three fields required after the status. Each holder is set as soon as its value is
	 * read, so a failure on the third leaves the first two filled.
	 */
	public static int __unpackCheckOrgUpdate(
		ResponseNode rn,
		OutValue out_mtMeTalk,
		OutValue out_mtAtMe,
		OutValue out_mtAction
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 3) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			boolean tmp_mtMeTalk;
			tmp_mtMeTalk = bb.getBoolean();
			out_mtMeTalk.set(tmp_mtMeTalk);
			if(!PackBuffer.matchType(bb.nextField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			boolean tmp_mtAtMe;
			tmp_mtAtMe = bb.getBoolean();
			out_mtAtMe.set(tmp_mtAtMe);
			if(!PackBuffer.matchType(bb.nextField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			boolean tmp_mtAction;
			tmp_mtAction = bb.getBoolean();
			out_mtAction.set(tmp_mtAction);
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int checkOrgUpdate(long entId,
		long ts,
		OutValue out_mtMeTalk,
		OutValue out_mtAtMe,
		OutValue out_mtAction
		) {
		return  checkOrgUpdate(entId,ts,out_mtMeTalk,out_mtAtMe,out_mtAction, 10000, true);
	}
	/**
	 * Blocking check: ts is sent along with entId, and the three flags come back through the
	 * OutValue holders.
	 */
	public int checkOrgUpdate(long entId,
		long ts,
		OutValue out_mtMeTalk,
		OutValue out_mtAtMe,
		OutValue out_mtAction
, int timeout, boolean sync) {
		byte[] reqdat = __packCheckOrgUpdate(
			entId,
		ts
			);
		ResponseNode rn = invoke("WorkCircle", "checkOrgUpdate", reqdat,timeout,sync);
		return __unpackCheckOrgUpdate(
			rn
			,out_mtMeTalk
			,out_mtAtMe
			,out_mtAction
			);
	}
	public boolean async_checkOrgUpdate(long entId,
		long ts,
		 CheckOrgUpdateCallback callback
		) {
		return async_checkOrgUpdate(entId,ts,  callback, 10000, true);
	}
	public boolean async_checkOrgUpdate(long entId,
		long ts,
		 CheckOrgUpdateCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packCheckOrgUpdate(
			entId,
		ts
			);
		return asyncCall("WorkCircle", "checkOrgUpdate", reqdat, callback, timeout, sync);
	}
	/**
	 * Three fields: entId and ts as longs and size as an int, all under tag 2; fixed part 4 =
	 * count byte + three tags.
	 */
	public static byte[] __packGetOrgUpdate(long entId,
		long ts,
		int size
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 4
			+ PackBuffer.longSize(ts)
			+ PackBuffer.intSize(size)
];
		bb.setOutput(bs);
		bb.putByte((byte)3);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)2);
		bb.putLong(ts);
		bb.putByte((byte)2);
		bb.putInt(size);
		return bs;
	}

	/**
	 * Decodes five fields in wire order: a long into out_nextTs, a list of longs into
	 * out_delCircleId, a list of WorkCircleInfo structs, an int into out_unreadMsgCount and one
	 * WorkCircleNewMessage struct. Both lists are appended to, not replaced. A failure in a later
	 * field leaves the earlier outputs written, and the status becomes -90006 only if it was 0.
	 */
	public static int __unpackGetOrgUpdate(
		ResponseNode rn,
		IdHolder out_nextTs,
		ArrayList<Long> out_delCircleId,
		ArrayList<WorkCircleInfo> out_workCircleInfo,
		IntRef out_unreadMsgCount,
		WorkCircleNewMessage out_workCircleNewMessage
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 5) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// Tag 2 is expected for the long nextTs as well as for the int unread count further
			// down, just as the packers tag both widths with 2.
			if(!PackBuffer.matchType(bb.nextField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			Long tmp_nextTs;
			tmp_nextTs = bb.getLong();
			out_nextTs.set(tmp_nextTs);
			if(!PackBuffer.matchType(bb.nextField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// Count for out_delCircleId, bounded to 0..10,485,760 like every list and map count in
			// this class.
			int size = bb.getInt();
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			out_delCircleId.ensureCapacity(size);
			for(int i = 0; i < size; ++i) {
				Long tmp;
				tmp = bb.getLong();
				out_delCircleId.add(tmp);
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			size = bb.getInt();
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			out_workCircleInfo.ensureCapacity(size);
			for(int i = 0; i < size; ++i) {
				WorkCircleInfo tmp = new WorkCircleInfo();
				tmp.unpackData(bb);
				out_workCircleInfo.add(tmp);
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			Integer tmp_unreadMsgCount;
			tmp_unreadMsgCount = bb.getInt();
			out_unreadMsgCount.set(tmp_unreadMsgCount);
			// Tag 6 introduces a nested struct, decoded by WorkCircleNewMessage.unpackData from
			// the same buffer.
			if(!PackBuffer.matchType(bb.nextField().type, (byte)6)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// With a null argument a local object is created so the struct is still read; the
			// caller gets no reference to it, since only this method's copy of the parameter is
			// reassigned.
			if(out_workCircleNewMessage == null) {
				out_workCircleNewMessage = new WorkCircleNewMessage();
			}
			out_workCircleNewMessage.unpackData(bb);
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int getOrgUpdate(long entId,
		long ts,
		int size,
		IdHolder out_nextTs,
		ArrayList<Long> out_delCircleId,
		ArrayList<WorkCircleInfo> out_workCircleInfo,
		IntRef out_unreadMsgCount,
		WorkCircleNewMessage out_workCircleNewMessage
		) {
		return  getOrgUpdate(entId,ts,size,out_nextTs,out_delCircleId,out_workCircleInfo,out_unreadMsgCount,out_workCircleNewMessage, 10000, true);
	}
	/**
	 * Blocking incremental fetch: ts and size go into the request and all five outputs are filled
	 * by __unpackGetOrgUpdate. A null holder or list among the first four outputs throws
	 * NullPointerException out of this call, because the unpacker catches only PackException.
	 */
	public int getOrgUpdate(long entId,
		long ts,
		int size,
		IdHolder out_nextTs,
		ArrayList<Long> out_delCircleId,
		ArrayList<WorkCircleInfo> out_workCircleInfo,
		IntRef out_unreadMsgCount,
		WorkCircleNewMessage out_workCircleNewMessage
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgUpdate(
			entId,
		ts,
		size
			);
		ResponseNode rn = invoke("WorkCircle", "getOrgUpdate", reqdat,timeout,sync);
		return __unpackGetOrgUpdate(
			rn
			,out_nextTs
			,out_delCircleId
			,out_workCircleInfo
			,out_unreadMsgCount
			,out_workCircleNewMessage
			);
	}
	public boolean async_getOrgUpdate(long entId,
		long ts,
		int size,
		 GetOrgUpdateCallback callback
		) {
		return async_getOrgUpdate(entId,ts,size,  callback, 10000, true);
	}
	public boolean async_getOrgUpdate(long entId,
		long ts,
		int size,
		 GetOrgUpdateCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgUpdate(
			entId,
		ts,
		size
			);
		return asyncCall("WorkCircle", "getOrgUpdate", reqdat, callback, timeout, sync);
	}
	public static byte[] __packCheckOrgUserNewMsg(long entId
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 2];
		bb.setOutput(bs);
		bb.putByte((byte)1);
		bb.putByte((byte)2);
		bb.putLong(entId);
		return bs;
	}

	/**
	 * Same tail as __unpackGetOrgUpdate: an int under tag 2, then a WorkCircleNewMessage under tag
	 * 6, with the same handling of a null struct argument.
	 */
	public static int __unpackCheckOrgUserNewMsg(
		ResponseNode rn,
		IntRef out_unreadMsgCount,
		WorkCircleNewMessage out_workCircleNewMessage
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			Integer tmp_unreadMsgCount;
			tmp_unreadMsgCount = bb.getInt();
			out_unreadMsgCount.set(tmp_unreadMsgCount);
			if(!PackBuffer.matchType(bb.nextField().type, (byte)6)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			if(out_workCircleNewMessage == null) {
				out_workCircleNewMessage = new WorkCircleNewMessage();
			}
			out_workCircleNewMessage.unpackData(bb);
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int checkOrgUserNewMsg(long entId,
		IntRef out_unreadMsgCount,
		WorkCircleNewMessage out_workCircleNewMessage
		) {
		return  checkOrgUserNewMsg(entId,out_unreadMsgCount,out_workCircleNewMessage, 10000, true);
	}
	public int checkOrgUserNewMsg(long entId,
		IntRef out_unreadMsgCount,
		WorkCircleNewMessage out_workCircleNewMessage
, int timeout, boolean sync) {
		byte[] reqdat = __packCheckOrgUserNewMsg(
			entId
			);
		ResponseNode rn = invoke("WorkCircle", "checkOrgUserNewMsg", reqdat,timeout,sync);
		return __unpackCheckOrgUserNewMsg(
			rn
			,out_unreadMsgCount
			,out_workCircleNewMessage
			);
	}
	public boolean async_checkOrgUserNewMsg(long entId,
		 CheckOrgUserNewMsgCallback callback
		) {
		return async_checkOrgUserNewMsg( entId, callback, 10000, true);
	}
	public boolean async_checkOrgUserNewMsg(long entId,
		 CheckOrgUserNewMsgCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packCheckOrgUserNewMsg(
			entId
			);
		return asyncCall("WorkCircle", "checkOrgUserNewMsg", reqdat, callback, timeout, sync);
	}
	public static byte[] __packGetOrgUserNewMsg(long entId
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 2];
		bb.setOutput(bs);
		bb.putByte((byte)1);
		bb.putByte((byte)2);
		bb.putLong(entId);
		return bs;
	}

	/**
	 * Two struct lists in order, WorkCircleNewMessage entries then WorkCircleContent entries; the
	 * first list is appended in full before the second list's tag is checked.
	 */
	public static int __unpackGetOrgUserNewMsg(
		ResponseNode rn,
		ArrayList<WorkCircleNewMessage> out_workCircleNewMessage,
		ArrayList<WorkCircleContent> out_rawContent
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int size = bb.getInt();
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			out_workCircleNewMessage.ensureCapacity(size);
			for(int i = 0; i < size; ++i) {
				WorkCircleNewMessage tmp = new WorkCircleNewMessage();
				tmp.unpackData(bb);
				out_workCircleNewMessage.add(tmp);
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			size = bb.getInt();
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			out_rawContent.ensureCapacity(size);
			for(int i = 0; i < size; ++i) {
				WorkCircleContent tmp = new WorkCircleContent();
				tmp.unpackData(bb);
				out_rawContent.add(tmp);
			}
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int getOrgUserNewMsg(long entId,
		ArrayList<WorkCircleNewMessage> out_workCircleNewMessage,
		ArrayList<WorkCircleContent> out_rawContent
		) {
		return  getOrgUserNewMsg(entId,out_workCircleNewMessage,out_rawContent, 10000, true);
	}
	public int getOrgUserNewMsg(long entId,
		ArrayList<WorkCircleNewMessage> out_workCircleNewMessage,
		ArrayList<WorkCircleContent> out_rawContent
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgUserNewMsg(
			entId
			);
		ResponseNode rn = invoke("WorkCircle", "getOrgUserNewMsg", reqdat,timeout,sync);
		return __unpackGetOrgUserNewMsg(
			rn
			,out_workCircleNewMessage
			,out_rawContent
			);
	}
	public boolean async_getOrgUserNewMsg(long entId,
		 GetOrgUserNewMsgCallback callback
		) {
		return async_getOrgUserNewMsg( entId, callback, 10000, true);
	}
	public boolean async_getOrgUserNewMsg(long entId,
		 GetOrgUserNewMsgCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgUserNewMsg(
			entId
			);
		return asyncCall("WorkCircle", "getOrgUserNewMsg", reqdat, callback, timeout, sync);
	}
	/**
	 * Four fields: entId and lastCircleId as longs, offset and size as ints; fixed part 5 = count
	 * byte + four tags.
	 */
	public static byte[] __packGetOrg(long entId,
		long lastCircleId,
		int offset,
		int size
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 5
			+ PackBuffer.longSize(lastCircleId)
			+ PackBuffer.intSize(offset)
			+ PackBuffer.intSize(size)
];
		bb.setOutput(bs);
		bb.putByte((byte)4);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)2);
		bb.putLong(lastCircleId);
		bb.putByte((byte)2);
		bb.putInt(offset);
		bb.putByte((byte)2);
		bb.putInt(size);
		return bs;
	}

	/**
	 * The first reply field is read as a boolean under tag 1 and stored in out_totalSize; the
	 * second is a WorkCircleInfo list appended to out_workCircleInfo.
	 */
	public static int __unpackGetOrg(
		ResponseNode rn,
		OutValue out_totalSize,
		ArrayList<WorkCircleInfo> out_workCircleInfo
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			boolean tmp_totalSize;
			tmp_totalSize = bb.getBoolean();
			out_totalSize.set(tmp_totalSize);
			if(!PackBuffer.matchType(bb.nextField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int size = bb.getInt();
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			out_workCircleInfo.ensureCapacity(size);
			for(int i = 0; i < size; ++i) {
				WorkCircleInfo tmp = new WorkCircleInfo();
				tmp.unpackData(bb);
				out_workCircleInfo.add(tmp);
			}
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int getOrg(long entId,
		long lastCircleId,
		int offset,
		int size,
		OutValue out_totalSize,
		ArrayList<WorkCircleInfo> out_workCircleInfo
		) {
		return  getOrg(entId,lastCircleId,offset,size,out_totalSize,out_workCircleInfo, 10000, true);
	}
	/**
	 * Blocking page fetch; lastCircleId, offset and size are only packed here, and the reply is
	 * decoded by __unpackGetOrg.
	 */
	public int getOrg(long entId,
		long lastCircleId,
		int offset,
		int size,
		OutValue out_totalSize,
		ArrayList<WorkCircleInfo> out_workCircleInfo
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrg(
			entId,
		lastCircleId,
		offset,
		size
			);
		ResponseNode rn = invoke("WorkCircle", "getOrg", reqdat,timeout,sync);
		return __unpackGetOrg(
			rn
			,out_totalSize
			,out_workCircleInfo
			);
	}
	public boolean async_getOrg(long entId,
		long lastCircleId,
		int offset,
		int size,
		 GetOrgCallback callback
		) {
		return async_getOrg(entId,lastCircleId,offset,size,  callback, 10000, true);
	}
	public boolean async_getOrg(long entId,
		long lastCircleId,
		int offset,
		int size,
		 GetOrgCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrg(
			entId,
		lastCircleId,
		offset,
		size
			);
		return asyncCall("WorkCircle", "getOrg", reqdat, callback, timeout, sync);
	}
	/**
	 * Like __packGetOrg, but the second field is the string userId under tag 3 and there is no
	 * offset; the fixed part is still 5 for the count and four tags.
	 */
	public static byte[] __packGetOrgUser(long entId,
		String userId,
		long lastCircleId,
		int size
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 5
			+ PackBuffer.stringSize(userId)
			+ PackBuffer.longSize(lastCircleId)
			+ PackBuffer.intSize(size)
];
		bb.setOutput(bs);
		bb.putByte((byte)4);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)3);
		bb.putString(userId);
		bb.putByte((byte)2);
		bb.putLong(lastCircleId);
		bb.putByte((byte)2);
		bb.putInt(size);
		return bs;
	}

	/**
	 * Decoded exactly like __unpackGetOrg: a tag-1 boolean into out_totalSize, then a
	 * WorkCircleInfo list.
	 */
	public static int __unpackGetOrgUser(
		ResponseNode rn,
		OutValue out_totalSize,
		ArrayList<WorkCircleInfo> out_workCircleInfo
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)1)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			boolean tmp_totalSize;
			tmp_totalSize = bb.getBoolean();
			out_totalSize.set(tmp_totalSize);
			if(!PackBuffer.matchType(bb.nextField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int size = bb.getInt();
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			out_workCircleInfo.ensureCapacity(size);
			for(int i = 0; i < size; ++i) {
				WorkCircleInfo tmp = new WorkCircleInfo();
				tmp.unpackData(bb);
				out_workCircleInfo.add(tmp);
			}
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int getOrgUser(long entId,
		String userId,
		long lastCircleId,
		int size,
		OutValue out_totalSize,
		ArrayList<WorkCircleInfo> out_workCircleInfo
		) {
		return  getOrgUser(entId,userId,lastCircleId,size,out_totalSize,out_workCircleInfo, 10000, true);
	}
	public int getOrgUser(long entId,
		String userId,
		long lastCircleId,
		int size,
		OutValue out_totalSize,
		ArrayList<WorkCircleInfo> out_workCircleInfo
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgUser(
			entId,
		userId,
		lastCircleId,
		size
			);
		ResponseNode rn = invoke("WorkCircle", "getOrgUser", reqdat,timeout,sync);
		return __unpackGetOrgUser(
			rn
			,out_totalSize
			,out_workCircleInfo
			);
	}
	public boolean async_getOrgUser(long entId,
		String userId,
		long lastCircleId,
		int size,
		 GetOrgUserCallback callback
		) {
		return async_getOrgUser(entId,userId,lastCircleId,size,  callback, 10000, true);
	}
	public boolean async_getOrgUser(long entId,
		String userId,
		long lastCircleId,
		int size,
		 GetOrgUserCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgUser(
			entId,
		userId,
		lastCircleId,
		size
			);
		return asyncCall("WorkCircle", "getOrgUser", reqdat, callback, timeout, sync);
	}
	/**
	 * Same four-field layout as __packGetOrg, with talkId in place of lastCircleId.
	 */
	public static byte[] __packGetOrgTalkData(long entId,
		long talkId,
		int offset,
		int size
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 5
			+ PackBuffer.longSize(talkId)
			+ PackBuffer.intSize(offset)
			+ PackBuffer.intSize(size)
];
		bb.setOutput(bs);
		bb.putByte((byte)4);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)2);
		bb.putLong(talkId);
		bb.putByte((byte)2);
		bb.putInt(offset);
		bb.putByte((byte)2);
		bb.putInt(size);
		return bs;
	}

	/**
	 * A single nested WorkCircleInfo under tag 6 is decoded into the caller's object rather than
	 * into a list.
	 */
	public static int __unpackGetOrgTalkData(
		ResponseNode rn,
		WorkCircleInfo out_workCircleInfo
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)6)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// With a null argument a local object absorbs the struct, so the call still returns
			// the status but no data reaches the caller.
			if(out_workCircleInfo == null) {
				out_workCircleInfo = new WorkCircleInfo();
			}
			out_workCircleInfo.unpackData(bb);
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int getOrgTalkData(long entId,
		long talkId,
		int offset,
		int size,
		WorkCircleInfo out_workCircleInfo
		) {
		return  getOrgTalkData(entId,talkId,offset,size,out_workCircleInfo, 10000, true);
	}
	public int getOrgTalkData(long entId,
		long talkId,
		int offset,
		int size,
		WorkCircleInfo out_workCircleInfo
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgTalkData(
			entId,
		talkId,
		offset,
		size
			);
		ResponseNode rn = invoke("WorkCircle", "getOrgTalkData", reqdat,timeout,sync);
		return __unpackGetOrgTalkData(
			rn
			,out_workCircleInfo
			);
	}
	public boolean async_getOrgTalkData(long entId,
		long talkId,
		int offset,
		int size,
		 GetOrgTalkDataCallback callback
		) {
		return async_getOrgTalkData(entId,talkId,offset,size,  callback, 10000, true);
	}
	public boolean async_getOrgTalkData(long entId,
		long talkId,
		int offset,
		int size,
		 GetOrgTalkDataCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgTalkData(
			entId,
		talkId,
		offset,
		size
			);
		return asyncCall("WorkCircle", "getOrgTalkData", reqdat, callback, timeout, sync);
	}
	/**
	 * Identical layout to __packGetOrgTalkData; only the method name given to invoke differs.
	 */
	public static byte[] __packGetOrgTalkComment(long entId,
		long talkId,
		int offset,
		int size
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 5
			+ PackBuffer.longSize(talkId)
			+ PackBuffer.intSize(offset)
			+ PackBuffer.intSize(size)
];
		bb.setOutput(bs);
		bb.putByte((byte)4);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)2);
		bb.putLong(talkId);
		bb.putByte((byte)2);
		bb.putInt(offset);
		bb.putByte((byte)2);
		bb.putInt(size);
		return bs;
	}

	/**
	 * A list of WorkCircleComment structs, appended to out_workCircleComment.
	 */
	public static int __unpackGetOrgTalkComment(
		ResponseNode rn,
		ArrayList<WorkCircleComment> out_workCircleComment
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int size = bb.getInt();
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			out_workCircleComment.ensureCapacity(size);
			for(int i = 0; i < size; ++i) {
				WorkCircleComment tmp = new WorkCircleComment();
				tmp.unpackData(bb);
				out_workCircleComment.add(tmp);
			}
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int getOrgTalkComment(long entId,
		long talkId,
		int offset,
		int size,
		ArrayList<WorkCircleComment> out_workCircleComment
		) {
		return  getOrgTalkComment(entId,talkId,offset,size,out_workCircleComment, 10000, true);
	}
	public int getOrgTalkComment(long entId,
		long talkId,
		int offset,
		int size,
		ArrayList<WorkCircleComment> out_workCircleComment
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgTalkComment(
			entId,
		talkId,
		offset,
		size
			);
		ResponseNode rn = invoke("WorkCircle", "getOrgTalkComment", reqdat,timeout,sync);
		return __unpackGetOrgTalkComment(
			rn
			,out_workCircleComment
			);
	}
	public boolean async_getOrgTalkComment(long entId,
		long talkId,
		int offset,
		int size,
		 GetOrgTalkCommentCallback callback
		) {
		return async_getOrgTalkComment(entId,talkId,offset,size,  callback, 10000, true);
	}
	public boolean async_getOrgTalkComment(long entId,
		long talkId,
		int offset,
		int size,
		 GetOrgTalkCommentCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packGetOrgTalkComment(
			entId,
		talkId,
		offset,
		size
			);
		return asyncCall("WorkCircle", "getOrgTalkComment", reqdat, callback, timeout, sync);
	}
	/**
	 * Two longs, userId and talkId; this request leads with userId where most others lead with
	 * entId.
	 */
	public static byte[] __packGetTalkRelationUsers(long userId,
		long talkId
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(userId)
			+ 3
			+ PackBuffer.longSize(talkId)
];
		bb.setOutput(bs);
		bb.putByte((byte)2);
		bb.putByte((byte)2);
		bb.putLong(userId);
		bb.putByte((byte)2);
		bb.putLong(talkId);
		return bs;
	}

	/**
	 * Decodes a string-to-string map: tag 5, a bounded count, then that many key and value strings
	 * read alternately.
	 */
	public static int __unpackGetTalkRelationUsers(
		ResponseNode rn,
		TreeMap<String, String> out_relationUsers
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)5)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int size = bb.getInt();
			if(size > 10*1024*1024 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// No capacity is reserved for the TreeMap; entries are inserted one pair at a time.
			for(int i = 0; i < size; ++i) {
				String key = null;
				String val = null;
				key = bb.getString();
				val = bb.getString();
				// TreeMap keeps keys sorted and a repeated key overwrites its earlier value, so
				// pairs (k, a) then (k, b) leave only k mapped to b; entries already in the map
				// before the call are kept or overwritten the same way.
				out_relationUsers.put(key, val);
			}
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int getTalkRelationUsers(long userId,
		long talkId,
		TreeMap<String, String> out_relationUsers
		) {
		return  getTalkRelationUsers(userId,talkId,out_relationUsers, 10000, true);
	}
	public int getTalkRelationUsers(long userId,
		long talkId,
		TreeMap<String, String> out_relationUsers
, int timeout, boolean sync) {
		byte[] reqdat = __packGetTalkRelationUsers(
			userId,
		talkId
			);
		ResponseNode rn = invoke("WorkCircle", "getTalkRelationUsers", reqdat,timeout,sync);
		return __unpackGetTalkRelationUsers(
			rn
			,out_relationUsers
			);
	}
	public boolean async_getTalkRelationUsers(long userId,
		long talkId,
		 GetTalkRelationUsersCallback callback
		) {
		return async_getTalkRelationUsers(userId,talkId,  callback, 10000, true);
	}
	public boolean async_getTalkRelationUsers(long userId,
		long talkId,
		 GetTalkRelationUsersCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packGetTalkRelationUsers(
			userId,
		talkId
			);
		return asyncCall("WorkCircle", "getTalkRelationUsers", reqdat, callback, timeout, sync);
	}
	/**
	 * Packs entId, the WorkCircleContent struct and, only when images is non-null, the image list.
	 * circle is dereferenced for both size() and packData(), so a null circle throws; its size()
	 * has to equal what its packData writes, because the array is allocated at the summed length.
	 */
	public static byte[] __packAddTalk(long entId,
		WorkCircleContent circle,
	 ArrayList<String> images
	) {
		PackBuffer bb = new PackBuffer();
		// Field count: the image list is only sent when present
		byte version =2;
		if(images != null) {
			version = 3;
		}
		// Fixed part 3 = count byte + tag 2 for entId + tag 6 for the struct, plus circle.size().
		// With images = ["x"], version 3 adds 2 header bytes + intSize(1) + stringSize("x").
		int len = 0
			+ PackBuffer.longSize(entId)
			+ 3
			+ circle.size();
		if(version == 3) {
			len = len + 2;
			if(images == null) {
				len = len + 1;
			} else {
				len = len + PackBuffer.intSize(images.size());
				for(int i = 0; i < images.size(); ++i) {
					len = len + PackBuffer.stringSize(images.get(i));
				}
			}
		}
		byte[] bs = new byte[len];
		bb.setOutput(bs);
		// The count byte is the version variable, 2 without images and 3 with them, so a null
		// images drops the field entirely instead of sending the 0-count marker that
		// __packAddOrgSensitive uses.
		bb.putByte(version);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)6);
		circle.packData(bb);
		if(version == 3) {
			bb.putByte((byte)4);
			bb.putByte((byte)3);
			if(images == null) {
				bb.putByte((byte)0);
			} else {
				bb.putInt(images.size());
				for(int i = 0; i < images.size(); ++i) {
					bb.putString(images.get(i));
				}
			}
		}
		return bs;
	}

	/**
	 * The reply carries one long under tag 2, stored into out_talkId through set.
	 */
	public static int __unpackAddTalk(
		ResponseNode rn,
		IdHolder out_talkId
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			Long tmp_talkId;
			tmp_talkId = bb.getLong();
			out_talkId.set(tmp_talkId);
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int addTalk(long entId,
		WorkCircleContent circle,
	 ArrayList<String> images,
		IdHolder out_talkId
		) {
		return  addTalk(entId,circle,images,out_talkId, 10000, true);
	}
	/**
	 * Blocking post: the returned status follows the usual rule and the new id is delivered
	 * through out_talkId.
	 */
	public int addTalk(long entId,
		WorkCircleContent circle,
	 ArrayList<String> images,
		IdHolder out_talkId
, int timeout, boolean sync) {
		byte[] reqdat = __packAddTalk(
			entId,
		circle,
		 images
			);
		ResponseNode rn = invoke("WorkCircle", "addTalk", reqdat,timeout,sync);
		return __unpackAddTalk(
			rn
			,out_talkId
			);
	}
	public boolean async_addTalk(long entId,
		WorkCircleContent circle,
	 ArrayList<String> images,
	 AddTalkCallback callback
		) {
		return async_addTalk(entId,circle,images,  callback, 10000, true);
	}
	public boolean async_addTalk(long entId,
		WorkCircleContent circle,
	 ArrayList<String> images,
	 AddTalkCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packAddTalk(
			entId,
		circle,
		 images
			);
		return asyncCall("WorkCircle", "addTalk", reqdat, callback, timeout, sync);
	}
	/**
	 * Two long fields, entId and talkId, behind count byte 2 and two tags.
	 */
	public static byte[] __packDelTalk(long entId,
		long talkId
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 3
			+ PackBuffer.longSize(talkId)
];
		bb.setOutput(bs);
		bb.putByte((byte)2);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)2);
		bb.putLong(talkId);
		return bs;
	}

	public static int __unpackDelTalk(
		ResponseNode rn
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
		} catch(PackException pe) {
		}
		return ret;
	}

	public int delTalk(long entId,
		long talkId
		) {
		return  delTalk(entId,talkId, 10000, true);
	}
	public int delTalk(long entId,
		long talkId
, int timeout, boolean sync) {
		byte[] reqdat = __packDelTalk(
			entId,
		talkId
			);
		ResponseNode rn = invoke("WorkCircle", "delTalk", reqdat,timeout,sync);
		return __unpackDelTalk(
			rn
			);
	}
	public boolean async_delTalk(long entId,
		long talkId
	, DelTalkCallback callback
		) {
		return async_delTalk(entId,talkId,  callback, 10000, true);
	}
	public boolean async_delTalk(long entId,
		long talkId
	, DelTalkCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packDelTalk(
			entId,
		talkId
			);
		return asyncCall("WorkCircle", "delTalk", reqdat, callback, timeout, sync);
	}
	/**
	 * Four fields in order: entId and talkId as longs, bThumbup as a boolean under tag 1, and
	 * userDesc as a string.
	 */
	public static byte[] __packSetTalkThumbup(long entId,
		long talkId,
		boolean bThumbup,
		String userDesc
	) {
		PackBuffer bb = new PackBuffer();
		// The fixed 6 is one more than the count byte plus four tags; there is no size helper for
		// the boolean, so its value is budgeted as that single extra byte.
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 6
			+ PackBuffer.longSize(talkId)
			+ PackBuffer.stringSize(userDesc)
];
		bb.setOutput(bs);
		bb.putByte((byte)4);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)2);
		bb.putLong(talkId);
		bb.putByte((byte)1);
		bb.putBoolean(bThumbup);
		bb.putByte((byte)3);
		bb.putString(userDesc);
		return bs;
	}

	public static int __unpackSetTalkThumbup(
		ResponseNode rn
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
		} catch(PackException pe) {
		}
		return ret;
	}

	public int setTalkThumbup(long entId,
		long talkId,
		boolean bThumbup,
		String userDesc
		) {
		return  setTalkThumbup(entId,talkId,bThumbup,userDesc, 10000, true);
	}
	/**
	 * The thumb-up flag and userDesc are sent together; the reply is status-only.
	 */
	public int setTalkThumbup(long entId,
		long talkId,
		boolean bThumbup,
		String userDesc
, int timeout, boolean sync) {
		byte[] reqdat = __packSetTalkThumbup(
			entId,
		talkId,
		bThumbup,
		userDesc
			);
		ResponseNode rn = invoke("WorkCircle", "setTalkThumbup", reqdat,timeout,sync);
		return __unpackSetTalkThumbup(
			rn
			);
	}
	public boolean async_setTalkThumbup(long entId,
		long talkId,
		boolean bThumbup,
		String userDesc
	, SetTalkThumbupCallback callback
		) {
		return async_setTalkThumbup(entId,talkId,bThumbup,userDesc,  callback, 10000, true);
	}
	public boolean async_setTalkThumbup(long entId,
		long talkId,
		boolean bThumbup,
		String userDesc
	, SetTalkThumbupCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packSetTalkThumbup(
			entId,
		talkId,
		bThumbup,
		userDesc
			);
		return asyncCall("WorkCircle", "setTalkThumbup", reqdat, callback, timeout, sync);
	}
	/**
	 * Six fields: entId, talkId, then tComment, tCommentId, commentUser and tRichText as strings,
	 * each behind its own tag; fixed part 7 = count byte + six tags. The parameter order here is
	 * the wire order.
	 */
	public static byte[] __packAddTalkComment(long entId,
		long talkId,
		String tComment,
		String tCommentId,
		String commentUser,
		String tRichText
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 7
			+ PackBuffer.longSize(talkId)
			+ PackBuffer.stringSize(tComment)
			+ PackBuffer.stringSize(tCommentId)
			+ PackBuffer.stringSize(commentUser)
			+ PackBuffer.stringSize(tRichText)
];
		bb.setOutput(bs);
		bb.putByte((byte)6);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)2);
		bb.putLong(talkId);
		bb.putByte((byte)3);
		bb.putString(tComment);
		bb.putByte((byte)3);
		bb.putString(tCommentId);
		bb.putByte((byte)3);
		bb.putString(commentUser);
		bb.putByte((byte)3);
		bb.putString(tRichText);
		return bs;
	}

	/**
	 * The reply carries one int under tag 2, placed into out_commentId; comment ids are ints here
	 * while talk ids are longs.
	 */
	public static int __unpackAddTalkComment(
		ResponseNode rn,
		IntRef out_commentId
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
			if(bb.getFieldCount() < 1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(bb.nextField().type, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			Integer tmp_commentId;
			tmp_commentId = bb.getInt();
			out_commentId.set(tmp_commentId);
		} catch(PackException pe) {
			if(ret == 0) {
				ret = -90006;
			}
		}
		return ret;
	}

	public int addTalkComment(long entId,
		long talkId,
		String tComment,
		String tCommentId,
		String commentUser,
		String tRichText,
		IntRef out_commentId
		) {
		return  addTalkComment(entId,talkId,tComment,tCommentId,commentUser,tRichText,out_commentId, 10000, true);
	}
	/**
	 * Blocking call returning the status, with the new comment id delivered through out_commentId.
	 */
	public int addTalkComment(long entId,
		long talkId,
		String tComment,
		String tCommentId,
		String commentUser,
		String tRichText,
		IntRef out_commentId
, int timeout, boolean sync) {
		byte[] reqdat = __packAddTalkComment(
			entId,
		talkId,
		tComment,
		tCommentId,
		commentUser,
		tRichText
			);
		ResponseNode rn = invoke("WorkCircle", "addTalkComment", reqdat,timeout,sync);
		return __unpackAddTalkComment(
			rn
			,out_commentId
			);
	}
	public boolean async_addTalkComment(long entId,
		long talkId,
		String tComment,
		String tCommentId,
		String commentUser,
		String tRichText
	, AddTalkCommentCallback callback
		) {
		return async_addTalkComment(entId,talkId,tComment,tCommentId,commentUser,tRichText, callback, 10000, true);
	}
	public boolean async_addTalkComment(long entId,
		long talkId,
		String tComment,
		String tCommentId,
		String commentUser,
		String tRichText
	, AddTalkCommentCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packAddTalkComment(
			entId,
		talkId,
		tComment,
		tCommentId,
		commentUser,
		tRichText
			);
		return asyncCall("WorkCircle", "addTalkComment", reqdat, callback, timeout, sync);
	}
	/**
	 * Three fields: entId and talkId as longs and commentId as an int, the same int type that
	 * __unpackAddTalkComment returns.
	 */
	public static byte[] __packDelTalkComment(long entId,
		long talkId,
		int commentId
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 4
			+ PackBuffer.longSize(talkId)
			+ PackBuffer.intSize(commentId)
];
		bb.setOutput(bs);
		bb.putByte((byte)3);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)2);
		bb.putLong(talkId);
		bb.putByte((byte)2);
		bb.putInt(commentId);
		return bs;
	}

	public static int __unpackDelTalkComment(
		ResponseNode rn
	) {
		int ret = rn.getRetcode();
		if(ret != 0) {
			return ret;
		}
		PackBuffer bb = new PackBuffer();
		bb.setInput(rn.getRspdata());
		ret = -90006;
		try {
			ret = bb.getInt();
		} catch(PackException pe) {
		}
		return ret;
	}

	public int delTalkComment(long entId,
		long talkId,
		int commentId
		) {
		return  delTalkComment(entId,talkId,commentId, 10000, true);
	}
	public int delTalkComment(long entId,
		long talkId,
		int commentId
, int timeout, boolean sync) {
		byte[] reqdat = __packDelTalkComment(
			entId,
		talkId,
		commentId
			);
		ResponseNode rn = invoke("WorkCircle", "delTalkComment", reqdat,timeout,sync);
		return __unpackDelTalkComment(
			rn
			);
	}
	public boolean async_delTalkComment(long entId,
		long talkId,
		int commentId
	, DelTalkCommentCallback callback
		) {
		return async_delTalkComment(entId,talkId,commentId,  callback, 10000, true);
	}
	public boolean async_delTalkComment(long entId,
		long talkId,
		int commentId
	, DelTalkCommentCallback callback
, int timeout, boolean sync) {
		byte[] reqdat = __packDelTalkComment(
			entId,
		talkId,
		commentId
			);
		return asyncCall("WorkCircle", "delTalkComment", reqdat, callback, timeout, sync);
	}
	/**
	 * Three fields, all tagged 2: entId, userId and type; fixed part 4 = count byte + three tags.
	 */
	public static byte[] __packNotifyMsg(long entId,
		long userId,
		int type
	) {
		PackBuffer bb = new PackBuffer();
		byte[] bs = new byte[0
			+ PackBuffer.longSize(entId)
			+ 4
			+ PackBuffer.longSize(userId)
			+ PackBuffer.intSize(type)
];
		bb.setOutput(bs);
		bb.putByte((byte)3);
		bb.putByte((byte)2);
		bb.putLong(entId);
		bb.putByte((byte)2);
		bb.putLong(userId);
		bb.putByte((byte)2);
		bb.putInt(type);
		return bs;
	}

	/**
	 * One-way message: there is no reply decoding and no timeout argument, and sync defaults to
	 * true.
	 */
	public boolean notifyMsg(long entId,
		long userId,
		int type
		) {
		return notifyMsg(entId,userId,type, true);
	}
	public boolean notifyMsg(long entId,
		long userId,
		int type, boolean sync) {
		byte[] reqdat = __packNotifyMsg(
			entId,
		userId,
		type
			);
		// Sent through the inherited notify rather than invoke; the boolean result is whatever
		// notify reports.
		return notify("WorkCircle", "notifyMsg",reqdat,sync);
	}
}

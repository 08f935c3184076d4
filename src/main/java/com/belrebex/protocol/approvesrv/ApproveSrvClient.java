/*
 * Each remote call is made of three steps: a static __pack method turns the arguments into an
 * exactly sized byte array, invoke sends it to the ApproveSrv service under the method name and
 * waits for the reply, and a static __unpack method turns the reply into a return code and fills
 * the caller's output objects. The pack and unpack methods keep no state and need no instance. The
 * instance from get() is the only shared state, and each short overload passes a timeout of 10000
 * with signing turned on.
 */
package com.belrebex.protocol.approvesrv;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.protocol.approvestruct.ApproveBasicInfo;
import com.belrebex.protocol.approvestruct.OperInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the "ApproveSrv" service: approval reminders, approval actions, the done flags of the
 * created and handled approval cards, and the created and to-handle approval lists. Each call is
 * blocking and returns the code.
 */
public class ApproveSrvClient extends Invoker {
	/**
	 * Guards only the first creation of uniqInstance; once it exists, reads take no lock.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile makes a fully built instance visible to threads that read it on the lock-free path
	 * in get().
	 */
	private static volatile ApproveSrvClient uniqInstance = null;
	
	/**
	 * Returns one lazily created instance shared by all callers. The lock guards its creation.
	 */
	public static ApproveSrvClient get() {
		// Once the instance exists, it is returned without locking.
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// Checked again under the lock because another thread may have created the instance
			// between the first check and lock(); without this second check two instances could be
			// built.
			if (uniqInstance == null) {
				uniqInstance = new ApproveSrvClient();
			}
		} finally {
			uniqLock_.unlock();
		}
		return uniqInstance;
	}
	
	/**
	 * Wire layout: one count byte with the number of fields, then for each field a type byte
	 * followed by its value, and the field order is part of the format. The array is allocated
	 * from the size sum, so each write below must have a matching size term.
	 */
	public static byte[] __packSendPrompt(long approveId, String orgId, int promptType) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 3 type bytes, then the values.
		int __size = 4;
		__size += PackBuffer.longSize(approveId);
		__size += PackBuffer.stringSize(orgId);
		__size += PackBuffer.intSize(promptType);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		// 3 is the field count; the 2 before approveId and promptType and the 3 before orgId are
		// type bytes of the kind the unpack methods here check with matchType.
		__pb.putByte((byte) 3);
		__pb.putByte((byte) 2);
		__pb.putLong(approveId);
		__pb.putByte((byte) 3);
		__pb.putString(orgId);
		__pb.putByte((byte) 2);
		__pb.putInt(promptType);
		return __pack_result;
	}

	public static int __unpackSendPrompt(ResponseNode response) {
		// A nonzero transport code is returned as is, and the body is never read.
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

	public int sendPrompt(long approveId, String orgId, int promptType) {
		return sendPrompt(approveId, orgId, promptType, 10000, true);
	}

	/**
	 * Blocks until invoke returns. The result is the transport code, the server's own code, or
	 * -90006 when the body can't be read.
	 */
	public int sendPrompt(long approveId, String orgId, int promptType, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("ApproveSrv", "sendPrompt", __packSendPrompt(approveId, orgId, promptType), timeout, signIt);
		return __unpackSendPrompt(rspn);
	}

	/**
	 * Same layout as __packSendPrompt with four fields. The OperInfo struct goes under type byte 6
	 * and writes itself through packData, so oper must be non-null and must not change between
	 * size() and packData, or the array length and the written bytes disagree.
	 */
	public static byte[] __packDoWorkFlow(long approveId, String orgId, OperInfo oper, int source) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 4 type bytes, then the values.
		int __size = 5;
		__size += PackBuffer.longSize(approveId);
		__size += PackBuffer.stringSize(orgId);
		__size += oper.size();
		__size += PackBuffer.intSize(source);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 4);
		__pb.putByte((byte) 2);
		__pb.putLong(approveId);
		__pb.putByte((byte) 3);
		__pb.putString(orgId);
		__pb.putByte((byte) 6);
		oper.packData(__pb);
		__pb.putByte((byte) 2);
		__pb.putInt(source);
		return __pack_result;
	}

	public static int __unpackDoWorkFlow(ResponseNode response) {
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

	public int doWorkFlow(long approveId, String orgId, OperInfo oper, int source) {
		return doWorkFlow(approveId, orgId, oper, source, 10000, true);
	}

	public int doWorkFlow(long approveId, String orgId, OperInfo oper, int source, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("ApproveSrv", "doWorkFlow", __packDoWorkFlow(approveId, orgId, oper, source), timeout, signIt);
		return __unpackDoWorkFlow(rspn);
	}

	/**
	 * A single field, orgId under type byte 2, so the array is 2 bytes plus longSize(orgId).
	 */
	public static byte[] __packIsDoneApprove(long orgId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.longSize(orgId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putLong(orgId);
		return __pack_result;
	}

	/**
	 * Reads the server code, then a field count that must be at least 2, then two boolean fields
	 * (type 1) into the holders, and skips any further fields. Example: server code 0 with a count
	 * byte of 1 throws PACK_LENGTH_ERROR, and the catch turns the 0 into -90006; server code 7
	 * with a truncated body keeps 7, since only a 0 is replaced.
	 */
	public static int __unpackIsDoneApprove(ResponseNode response, BooleanRef isCreatedDone, BooleanRef isHandledDone) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				byte __num = __pb.getByte();
				if (__num < 2) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 1)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// isCreatedDone is set before the second field is checked, so a type mismatch
				// there leaves it set while isHandledDone keeps its old value.
				isCreatedDone.set(__pb.getBoolean());
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 1)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				isHandledDone.set(__pb.getBoolean());
				// Starts at 2 because the two known fields are already read; any further fields
				// the server sends are stepped over.
				for (int __i = 2; __i < __num; __i++) {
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

	public int isDoneApprove(long orgId, BooleanRef isCreatedDone, BooleanRef isHandledDone) {
		return isDoneApprove(orgId, isCreatedDone, isHandledDone, 10000, true);
	}

	public int isDoneApprove(long orgId, BooleanRef isCreatedDone, BooleanRef isHandledDone, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("ApproveSrv", "isDoneApprove", __packIsDoneApprove(orgId), timeout, signIt);
		return __unpackIsDoneApprove(rspn, isCreatedDone, isHandledDone);
	}

	/**
	 * orgId, lastId and lastTime go as longs and count and status as ints, all under type byte 2.
	 */
	public static byte[] __packGetCreateApproveList(long orgId, long lastId, long lastTime, int count, int status) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 5 type bytes, then the values.
		int __size = 6;
		__size += PackBuffer.longSize(orgId);
		__size += PackBuffer.longSize(lastId);
		__size += PackBuffer.longSize(lastTime);
		__size += PackBuffer.intSize(count);
		__size += PackBuffer.intSize(status);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 5);
		__pb.putByte((byte) 2);
		__pb.putLong(orgId);
		__pb.putByte((byte) 2);
		__pb.putLong(lastId);
		__pb.putByte((byte) 2);
		__pb.putLong(lastTime);
		__pb.putByte((byte) 2);
		__pb.putInt(count);
		__pb.putByte((byte) 2);
		__pb.putInt(status);
		return __pack_result;
	}

	/**
	 * Expects a field count of at least 1 whose first field is a list (type 4): an int item count
	 * followed by that many ApproveBasicInfo structs, each decoded by its own unpackData.
	 */
	public static int __unpackGetCreateApproveList(ResponseNode response, ArrayList<ApproveBasicInfo> approves) {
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
				int _approvesn0 = __pb.getInt();
				// A negative count or one above 10485760 is rejected before it is used as the
				// ArrayList capacity, so a bad count fails with PACK_LENGTH_ERROR instead of an
				// oversized allocation.
				if (_approvesn0 > 10485760 || _approvesn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// Items go into this local list first, so a failure partway through the items
				// leaves approves untouched.
				ArrayList<ApproveBasicInfo> _approvesl0 = new ArrayList<ApproveBasicInfo>(_approvesn0);
				for (int _approvesi0 = 0; _approvesi0 < _approvesn0; _approvesi0++) {
					ApproveBasicInfo _approvesv1 = new ApproveBasicInfo();
					_approvesv1.unpackData(__pb);
					_approvesl0.add(_approvesv1);
				}
				// Appends to whatever approves already holds; it is not cleared. A failure while
				// skipping trailing fields comes after this, so approves can be filled even though
				// a server code of 0 was turned into -90006.
				approves.addAll(_approvesl0);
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
	 * approves must be non-null once the reply decodes, and the decoded items are appended to its
	 * existing contents.
	 */
	public int getCreateApproveList(long orgId, long lastId, long lastTime, int count, int status, ArrayList<ApproveBasicInfo> approves) {
		return getCreateApproveList(orgId, lastId, lastTime, count, status, approves, 10000, true);
	}

	public int getCreateApproveList(long orgId, long lastId, long lastTime, int count, int status, ArrayList<ApproveBasicInfo> approves, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("ApproveSrv", "getCreateApproveList", __packGetCreateApproveList(orgId, lastId, lastTime, count, status), timeout, signIt);
		return __unpackGetCreateApproveList(rspn, approves);
	}

	/**
	 * Same layout as __packGetCreateApproveList, with approveType as the fourth field in place of
	 * count.
	 */
	public static byte[] __packGetMyApproveList(long orgId, long lastId, long lastTime, int approveType, int status) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 5 type bytes, then the values.
		int __size = 6;
		__size += PackBuffer.longSize(orgId);
		__size += PackBuffer.longSize(lastId);
		__size += PackBuffer.longSize(lastTime);
		__size += PackBuffer.intSize(approveType);
		__size += PackBuffer.intSize(status);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 5);
		__pb.putByte((byte) 2);
		__pb.putLong(orgId);
		__pb.putByte((byte) 2);
		__pb.putLong(lastId);
		__pb.putByte((byte) 2);
		__pb.putLong(lastTime);
		__pb.putByte((byte) 2);
		__pb.putInt(approveType);
		__pb.putByte((byte) 2);
		__pb.putInt(status);
		return __pack_result;
	}

	/**
	 * Decodes the same list layout as __unpackGetCreateApproveList, with the same count bounds,
	 * local buffering and append into approves.
	 */
	public static int __unpackGetMyApproveList(ResponseNode response, ArrayList<ApproveBasicInfo> approves) {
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
				int _approvesn0 = __pb.getInt();
				if (_approvesn0 > 10485760 || _approvesn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ArrayList<ApproveBasicInfo> _approvesl0 = new ArrayList<ApproveBasicInfo>(_approvesn0);
				for (int _approvesi0 = 0; _approvesi0 < _approvesn0; _approvesi0++) {
					ApproveBasicInfo _approvesv1 = new ApproveBasicInfo();
					_approvesv1.unpackData(__pb);
					_approvesl0.add(_approvesv1);
				}
				approves.addAll(_approvesl0);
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

	public int getMyApproveList(long orgId, long lastId, long lastTime, int approveType, int status, ArrayList<ApproveBasicInfo> approves) {
		return getMyApproveList(orgId, lastId, lastTime, approveType, status, approves, 10000, true);
	}

	public int getMyApproveList(long orgId, long lastId, long lastTime, int approveType, int status, ArrayList<ApproveBasicInfo> approves, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("ApproveSrv", "getMyApproveList", __packGetMyApproveList(orgId, lastId, lastTime, approveType, status), timeout, signIt);
		return __unpackGetMyApproveList(rspn, approves);
	}

}

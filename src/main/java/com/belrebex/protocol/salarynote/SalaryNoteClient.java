/*
 * Client stubs for the remote SalaryNote service's list, getDetail and delSalaryRecord calls,
 * built on Invoker. For each call, a static __pack method serialises the arguments into an exactly
 * sized byte array: an argument-count byte, then a type tag before each value. The synchronous
 * method passes those bytes to invoke and decodes the returned ResponseNode with the matching
 * __unpack method. The async_ variant passes the same bytes and a callback to asyncCall. Overloads
 * without timeout and compressed use 10000 and true, and one shared client is obtained through
 * get().
 */
package com.belrebex.protocol.salarynote;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class SalaryNoteClient extends Invoker {
	/**
	 * Guards creation of the shared instance; the field below is volatile so the unlocked read in
	 * get() sees a fully constructed client.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile SalaryNoteClient uniqInstance = null;
	/**
	 * Double-checked lazy creation: the unlocked check is the fast path once a client exists, and
	 * the second check under the lock stops two threads that both saw null from building two
	 * clients.
	 */
	public static SalaryNoteClient get() {
		if (uniqInstance != null)
			return uniqInstance;
		uniqLock_.lock();
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new SalaryNoteClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	public static byte[] __packList(long userId) {
		PackBuffer paramBuffer = new PackBuffer();
		// One byte for the argument count plus one for the tag before the long, so the array holds
		// 1, then 2, then the encoded userId.
		byte[] paramData = new byte[PackBuffer.sizeOfLong(userId) + 2];
		paramBuffer.setOutBuffer(paramData);
		paramBuffer.writeByte((byte) 1);
		paramBuffer.writeByte((byte) 2);
		paramBuffer.writeLong(userId);
		return paramData;
	}

	/**
	 * Returns the transport retcode unchanged if it is nonzero; otherwise the body starts with the
	 * service's own int result, then a field count and a tagged list of SalaryListCo records.
	 */
	public static int __unpackList(com.belrebex.component.aace.model.ResponseNode responseNode,
			ArrayList<SalaryListCo> _return_) {
		int retCode = responseNode.getRetcode();
		if (retCode == 0) {
			byte[] rsp = responseNode.getRspdata();
			PackBuffer locator = new PackBuffer();
			locator.setInBuffer(rsp);
			try {
				retCode = locator.readInt();
				if (locator.readByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (PackBuffer.matchType(locator.readFieldType().baseType, (byte) 4)) {
					int length = locator.readInt();
					// The declared element count is bounded before ensureCapacity, so a negative
					// or huge length cannot drive the allocation.
					if (length > 10485760 || length < 0)
						throw new PackException(3, "PACK_LENGTH_ERROR");
					_return_.ensureCapacity(length);
					// Records are appended to whatever _return_ already holds, and records added
					// before a decode error stay in the list.
					for (int i = 0; i < length; i++) {
						SalaryListCo tmpval = null;
						if (tmpval == null)
							tmpval = new SalaryListCo();
						tmpval.unpackData(locator);
						_return_.add(tmpval);
					}
				} else
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			} catch (PackException ex) {
				// retCode already holds the service's result if that int was read, so a later
				// failure keeps a nonzero result and only a zero result, or a failed read of it,
				// becomes -90006.
				if (retCode == 0)
					retCode = -90006;
			}
		}
		return retCode;
	}

	/**
	 * Blocking call using the default timeout and compression; returns the result code and fills
	 * _return_.
	 */
	public int list(long userId, ArrayList<SalaryListCo> _return_) {
		int timeout = 10000;
		boolean compressed = true;
		return list(userId, _return_, timeout, compressed);
	}

	public int list(long userId, ArrayList<SalaryListCo> _return_, int timeout, boolean compressed) {
		com.belrebex.component.aace.model.ResponseNode responseNode = invoke("SalaryNote", "list",
				__packList(userId), timeout, compressed);
		return __unpackList(responseNode, _return_);
	}

	/**
	 * Returns asyncCall's boolean rather than a result code; the decoded outcome goes to callback.
	 */
	public boolean async_list(long userId, ListCallback callback) {
		int timeout = 10000;
		boolean compressed = true;
		return async_list(userId, callback, timeout, compressed);
	}

	public boolean async_list(long userId, ListCallback callback, int timeout, boolean compressed) {
		return asyncCall("SalaryNote", "list", __packList(userId), callback, timeout, compressed);
	}

	public static byte[] __packGetDetail(long userId, long salaryId, boolean isHistory) {
		PackBuffer paramBuffer = new PackBuffer();
		// isHistory is sent only when true; with false the request carries two arguments and no
		// trailing tag or boolean, so false and an absent third argument encode identically.
		byte argCount = 2;
		if (isHistory)
			argCount = 3;
		// 3 covers the count byte and the two long tags; 2 more bytes hold the third tag and the
		// boolean when argCount is 3.
		byte[] paramData = new byte[3 + PackBuffer.sizeOfLong(userId) + PackBuffer.sizeOfLong(salaryId)
				+ (argCount == 2 ? 0 : 2)];
		paramBuffer.setOutBuffer(paramData);
		paramBuffer.writeByte(argCount);
		paramBuffer.writeByte((byte) 2);
		paramBuffer.writeLong(userId);
		paramBuffer.writeByte((byte) 2);
		paramBuffer.writeLong(salaryId);
		if (argCount != 2) {
			paramBuffer.writeByte((byte) 1);
			paramBuffer.writeBoolean(isHistory);
		}
		return paramData;
	}

	/**
	 * Same result-code handling as __unpackList, but the single field must carry tag 6 and is
	 * decoded in place into the caller's object.
	 */
	public static int __unpackGetDetail(com.belrebex.component.aace.model.ResponseNode responseNode,
			SalaryDetailCo _return_) {
		int retCode = responseNode.getRetcode();
		if (retCode == 0) {
			byte[] rsp = responseNode.getRspdata();
			PackBuffer locator = new PackBuffer();
			locator.setInBuffer(rsp);
			try {
				retCode = locator.readInt();
				if (locator.readByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (PackBuffer.matchType(locator.readFieldType().baseType, (byte) 6)) {
					SalaryDetailCo tmpval = null;
					if (_return_ == null) {
						tmpval = new SalaryDetailCo();
					} else {
						tmpval = _return_;
					}
					tmpval.unpackData(locator);
				} else
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			} catch (PackException ex) {
				if (retCode == 0)
					retCode = -90006;
			}
		}
		return retCode;
	}

	public int getDetail(long userId, long salaryId, boolean isHistory, SalaryDetailCo _return_) {
		int timeout = 10000;
		boolean compressed = true;
		return getDetail(userId, salaryId, isHistory, _return_, timeout, compressed);
	}

	public int getDetail(long userId, long salaryId, boolean isHistory, SalaryDetailCo _return_, int timeout,
			boolean compressed) {
		com.belrebex.component.aace.model.ResponseNode responseNode = invoke("SalaryNote", "getDetail",
				__packGetDetail(userId, salaryId, isHistory), timeout, compressed);
		return __unpackGetDetail(responseNode, _return_);
	}

	public boolean async_getDetail(long userId, long salaryId, boolean isHistory, GetDetailCallback callback) {
		int timeout = 10000;
		boolean compressed = true;
		return async_getDetail(userId, salaryId, isHistory, callback, timeout, compressed);
	}

	public boolean async_getDetail(long userId, long salaryId, boolean isHistory, GetDetailCallback callback,
			int timeout, boolean compressed) {
		return asyncCall("SalaryNote", "getDetail", __packGetDetail(userId, salaryId, isHistory), callback,
				timeout, compressed);
	}

	public static byte[] __packDelSalaryRecord(long userId, long salaryId) {
		PackBuffer paramBuffer = new PackBuffer();
		// Count byte, userId's tag, then (1 + ...) for salaryId's tag and value.
		byte[] paramData = new byte[2 + PackBuffer.sizeOfLong(userId) + (1 + PackBuffer.sizeOfLong(salaryId))];
		paramBuffer.setOutBuffer(paramData);
		paramBuffer.writeByte((byte) 2);
		paramBuffer.writeByte((byte) 2);
		paramBuffer.writeLong(userId);
		paramBuffer.writeByte((byte) 2);
		paramBuffer.writeLong(salaryId);
		return paramData;
	}

	/**
	 * Only the service's int result is read; a zero transport code with an unreadable body yields
	 * -90006.
	 */
	public static int __unpackDelSalaryRecord(com.belrebex.component.aace.model.ResponseNode responseNode) {
		int retCode = responseNode.getRetcode();
		if (retCode == 0) {
			byte[] rsp = responseNode.getRspdata();
			PackBuffer locator = new PackBuffer();
			locator.setInBuffer(rsp);
			try {
				retCode = locator.readInt();
			} catch (PackException ex) {
				if (retCode == 0)
					retCode = -90006;
			}
		}
		return retCode;
	}

	public int delSalaryRecord(long userId, long salaryId) {
		int timeout = 10000;
		boolean compressed = true;
		return delSalaryRecord(userId, salaryId, timeout, compressed);
	}

	public int delSalaryRecord(long userId, long salaryId, int timeout, boolean compressed) {
		com.belrebex.component.aace.model.ResponseNode responseNode = invoke("SalaryNote", "delSalaryRecord",
				__packDelSalaryRecord(userId, salaryId), timeout, compressed);
		return __unpackDelSalaryRecord(responseNode);
	}

	public boolean async_delSalaryRecord(long userId, long salaryId, DelSalaryRecordCallback callback) {
		int timeout = 10000;
		boolean compressed = true;
		return async_delSalaryRecord(userId, salaryId, callback, timeout, compressed);
	}

	public boolean async_delSalaryRecord(long userId, long salaryId, DelSalaryRecordCallback callback, int timeout,
			boolean compressed) {
		return asyncCall("SalaryNote", "delSalaryRecord", __packDelSalaryRecord(userId, salaryId), callback,
				timeout, compressed);
	}

}

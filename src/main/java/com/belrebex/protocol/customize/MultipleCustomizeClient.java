/*
 * Client calls for the service named "MultipleCustomize", with the single operation getAllBy.
 * __packGetAllBy serializes a type, an id and a list of long values. __unpackGetAllBy turns the
 * ResponseNode into a return code and appends decoded CustomizeCo entries to the caller's list.
 * The synchronous path decodes invoke's response directly, while the async path gives a
 * GetAllByCallback to asyncCall. Callers share one instance obtained through get().
 */
package com.belrebex.protocol.customize;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class MultipleCustomizeClient extends Invoker {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Declared volatile so that the unlocked first check in get() sees a fully built instance.
	 */
	private static volatile MultipleCustomizeClient uniqInstance = null;

	/**
	 * Uses double-checked locking: the lock is taken only while no instance exists, and the check
	 * is repeated under it so that only one client is created.
	 */
	public static MultipleCustomizeClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			if (uniqInstance != null) {
				return uniqInstance;
			}
			uniqInstance = new MultipleCustomizeClient();
			return uniqInstance;
		} finally {
			uniqLock_.unlock();
		}
	}

	/**
	 * The 5 counts the fixed bytes: field count 3, byte 2 before type, byte 3 before id, then
	 * bytes 4 and 2 opening the list of longs. For example, with ts null the length is 5 +
	 * getIntSize(type) + getStringSize(id) + 1, the extra 1 being the lone 0 byte written in place
	 * of the count.
	 */
	public static byte[] __packGetAllBy(int type, String id, ArrayList<Long> ts) {
		PackBuffer buf = new PackBuffer();
		int packSize = 5;
		packSize += PackBuffer.getIntSize(type);
		packSize += PackBuffer.getStringSize(id);
		if (null == ts) {
			packSize += 1;
		} else {
			packSize += PackBuffer.getIntSize(ts.size());
			for (int i = 0; i < ts.size(); ++i) {
				// Each element is unboxed to a long here and in the write loop, so ts must not
				// hold null entries.
				packSize += PackBuffer.getLongSize(ts.get(i));
			}
		}
		byte[] retBuf = new byte[packSize];
		buf.wrapOutput(retBuf);
		buf.putByte((byte) 3);
		buf.putByte((byte) 2);
		buf.putInt(type);
		buf.putByte((byte) 3);
		buf.putString(id);
		buf.putByte((byte) 4);
		buf.putByte((byte) 2);
		if (null == ts) {
			buf.putByte((byte) 0);
		} else {
			buf.putInt(ts.size());
			for (int i = 0; i < ts.size(); ++i) {
				buf.putLong(ts.get(i));
			}
		}
		return retBuf;
	}

	/**
	 * A nonzero retcode on the node is returned unread. Otherwise the body's first int is the
	 * result, followed by a struct whose first field is a list of CustomizeCo. cs is appended to,
	 * never cleared, so entries decoded before a failure remain. A nonzero code from the body
	 * survives a malformed remainder.
	 */
	public static int __unpackGetAllBy(ResponseNode rn, ArrayList<CustomizeCo> cs) {
		int retcode = rn.getRetcode();
		if (0 == retcode) {
			PackBuffer pak = new PackBuffer();
			pak.wrapInput(rn.getRspdata());
			// unpack failure code
			retcode = -90006;
			try {
				retcode = pak.getInt();
			} catch (PackException e) {
				return retcode;
			}
			try {
				if (pak.getByte() < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				int length = 0;
				if (!PackBuffer.matchType(pak.readFieldType().baseType, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				length = pak.getInt();
				// A negative or over-large count is refused before ensureCapacity, so a corrupt
				// length cannot request a huge allocation.
				if (length > 10485760 || length < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				cs.ensureCapacity(length);
				for (int i = 0; i < length; ++i) {
					CustomizeCo __value = null;
					if (__value == null) {
						__value = new CustomizeCo();
					}
					__value.unpackData(pak);
					cs.add(__value);
				}
			} catch (PackException e) {
				// a malformed body turns a success code into an unpack failure
				if (0 == retcode) {
					retcode = -90006;
				}
			}
		}
		return retcode;
	}

	/**
	 * The short overloads use a timeout of 10000 and waitOrStop true.
	 */
	public int getAllBy(int type, String id, ArrayList<Long> ts, ArrayList<CustomizeCo> cs) {
		return getAllBy(type, id, ts, cs, 10000, true);
	}

	public int getAllBy(int type, String id, ArrayList<Long> ts, ArrayList<CustomizeCo> cs, int timeout,
			boolean waitOrStop) {
		return __unpackGetAllBy(
				invoke("MultipleCustomize", "getAllBy", __packGetAllBy(type, id, ts), timeout, waitOrStop), cs);
	}

	public boolean async_getAllBy(int type, String id, ArrayList<Long> ts, GetAllByCallback cb) {
		return async_getAllBy(type, id, ts, cb, 10000, true);
	}

	public boolean async_getAllBy(int type, String id, ArrayList<Long> ts, GetAllByCallback cb, int timeout,
			boolean waitOrStop) {
		return asyncCall("MultipleCustomize", "getAllBy", __packGetAllBy(type, id, ts), cb, timeout, waitOrStop);
	}
}

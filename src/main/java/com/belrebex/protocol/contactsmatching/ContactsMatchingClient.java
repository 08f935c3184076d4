/*
 * Client calls for the service named "ContactsMatching". uploadContacts, getMatchingPeople and
 * modifyUserFlag each pair a static __pack method, which serializes the arguments into an exactly
 * sized byte array, with a static __unpack method, which turns a ResponseNode into a return code
 * and fills caller-supplied holders. notifyGetMatchingPeople only packs and calls notify. The
 * synchronous wrappers pass invoke's response straight to the matching __unpack. The async
 * wrappers hand a callback to asyncCall, and GetMatchingPeopleCallback reuses
 * __unpackGetMatchingPeople, so both paths decode the same way. Callers share one instance
 * obtained through get().
 */
package com.belrebex.protocol.contactsmatching;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class ContactsMatchingClient extends Invoker {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Declared volatile so that a thread taking the unlocked fast path in get() sees a fully
	 * constructed instance and not a partly published one.
	 */
	private static volatile ContactsMatchingClient uniqInstance = null;

	/**
	 * Uses double-checked locking. The first check skips the lock once an instance exists. The
	 * second check, under the lock, makes two racing first callers create only one client.
	 */
	public static ContactsMatchingClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			if (uniqInstance != null) {
				return uniqInstance;
			}
			uniqInstance = new ContactsMatchingClient();
			return uniqInstance;
		} finally {
			uniqLock_.unlock();
		}
	}

	/**
	 * Sizes the output first and then writes into an array of exactly that length. The 3 counts
	 * the field-count byte 1, the list byte 4 and the element byte 3, which is the byte that
	 * precedes strings elsewhere in this code. The list count and each string add their encoded
	 * sizes. A null list is written as a single 0 byte in place of the count, which is why it adds
	 * 1. The sizing and writing branches must change together.
	 */
	public static byte[] __packUploadContacts(ArrayList<String> contacts) {
		PackBuffer buf = new PackBuffer();
		int packSize = 3;
		if (null == contacts) {
			packSize += 1;
		} else {
			packSize += PackBuffer.getIntSize(contacts.size());
			for (int i = 0; i < contacts.size(); ++i) {
				packSize += PackBuffer.getStringSize(contacts.get(i));
			}
		}
		byte[] retBuf = new byte[packSize];
		buf.wrapOutput(retBuf);
		buf.putByte((byte) 1);
		buf.putByte((byte) 4);
		buf.putByte((byte) 3);
		if (null == contacts) {
			buf.putByte((byte) 0);
		} else {
			buf.putInt(contacts.size());
			for (int i = 0; i < contacts.size(); ++i) {
				buf.putString(contacts.get(i));
			}
		}
		return retBuf;
	}

	/**
	 * A nonzero retcode on the ResponseNode is returned unchanged and the body is never read. Only
	 * when it is 0 does the body's first int become the result. If that int cannot be read, -90006
	 * stays.
	 */
	public static int __unpackUploadContacts(ResponseNode rn) {
		int retcode = rn.getRetcode();
		if (0 == retcode) {
			PackBuffer pak = new PackBuffer();
			pak.wrapInput(rn.getRspdata());
			// unpack failure code
			retcode = -90006;
			try {
				retcode = pak.getInt();
			} catch (PackException e) {
			}
		}
		return retcode;
	}

	/**
	 * Every short overload here fills in a timeout of 10000 and waitOrStop true.
	 */
	public int uploadContacts(ArrayList<String> contacts) {
		return uploadContacts(contacts, 10000, true);
	}

	public int uploadContacts(ArrayList<String> contacts, int timeout, boolean waitOrStop) {
		return __unpackUploadContacts(invoke("ContactsMatching", "uploadContacts", __packUploadContacts(contacts),
				timeout, waitOrStop));
	}

	/**
	 * The boolean is whatever asyncCall reports. The decoded result reaches cb later, through its
	 * own unpacking.
	 */
	public boolean async_uploadContacts(ArrayList<String> contacts, UploadContactsCallback cb) {
		return async_uploadContacts(contacts, cb, 10000, true);
	}

	public boolean async_uploadContacts(ArrayList<String> contacts, UploadContactsCallback cb, int timeout,
			boolean waitOrStop) {
		return asyncCall("ContactsMatching", "uploadContacts", __packUploadContacts(contacts), cb, timeout, waitOrStop);
	}

	/**
	 * The 2 counts the field-count byte 1 and the type byte 2 written before the int. For example,
	 * the array length is 2 plus getIntSize(type).
	 */
	public static byte[] __packGetMatchingPeople(int type) {
		PackBuffer buf = new PackBuffer();
		int packSize = 2;
		packSize += PackBuffer.getIntSize(type);
		byte[] retBuf = new byte[packSize];
		buf.wrapOutput(retBuf);
		buf.putByte((byte) 1);
		buf.putByte((byte) 2);
		buf.putInt(type);
		return retBuf;
	}

	/**
	 * Reads the body's leading int as the result, then a struct holding an int interval followed
	 * by two lists of MatchingPeople. mp and np are appended to, never cleared. nextTimeInterval
	 * is set before either list is read, so a failure partway through leaves every value decoded
	 * up to that point in the holders. A nonzero code read from the body is kept even if the rest
	 * fails to decode.
	 */
	public static int __unpackGetMatchingPeople(ResponseNode rn, IntRef nextTimeInterval,
			ArrayList<MatchingPeople> mp, ArrayList<MatchingPeople> np) {
		int retcode = rn.getRetcode();
		if (0 == retcode) {
			PackBuffer pak = new PackBuffer();
			pak.wrapInput(rn.getRspdata());
			// unpack failure code
			retcode = -90006;
			try {
				retcode = pak.getInt();
			} catch (PackException e) {
				// Without even the result int there is nothing more to read, so -90006 is returned
				// at once.
				return retcode;
			}
			try {
				// This byte is the struct's field count. Fewer than 3 means the interval and both
				// lists cannot all be present.
				if (pak.getByte() < 3) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(pak.readFieldType().baseType, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				nextTimeInterval.set(pak.getInt());
				int length = 0;
				if (!PackBuffer.matchType(pak.readFieldType().baseType, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				length = pak.getInt();
				// A negative or over-large element count is rejected before ensureCapacity, so a
				// corrupt length cannot request a huge allocation.
				if (length > 10485760 || length < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				mp.ensureCapacity(length);
				for (int i = 0; i < length; ++i) {
					MatchingPeople __value = null;
					if (__value == null) {
						__value = new MatchingPeople();
					}
					__value.unpackData(pak);
					mp.add(__value);
				}
				if (!PackBuffer.matchType(pak.readFieldType().baseType, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				length = pak.getInt();
				if (length > 10485760 || length < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				np.ensureCapacity(length);
				for (int i = 0; i < length; ++i) {
					MatchingPeople __value = null;
					if (__value == null) {
						__value = new MatchingPeople();
					}
					__value.unpackData(pak);
					np.add(__value);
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

	public int getMatchingPeople(int type, IntRef nextTimeInterval, ArrayList<MatchingPeople> mp,
			ArrayList<MatchingPeople> np) {
		return getMatchingPeople(type, nextTimeInterval, mp, np, 10000, true);
	}

	public int getMatchingPeople(int type, IntRef nextTimeInterval, ArrayList<MatchingPeople> mp,
			ArrayList<MatchingPeople> np, int timeout, boolean waitOrStop) {
		return __unpackGetMatchingPeople(
				invoke("ContactsMatching", "getMatchingPeople", __packGetMatchingPeople(type), timeout, waitOrStop),
				nextTimeInterval, mp, np);
	}

	public boolean async_getMatchingPeople(int type, GetMatchingPeopleCallback cb) {
		return async_getMatchingPeople(type, cb, 10000, true);
	}

	public boolean async_getMatchingPeople(int type, GetMatchingPeopleCallback cb, int timeout, boolean waitOrStop) {
		return asyncCall("ContactsMatching", "getMatchingPeople", __packGetMatchingPeople(type), cb, timeout,
				waitOrStop);
	}

	public static byte[] __packNotifyGetMatchingPeople() {
		// a single zero byte: no arguments
		int packSize = 1;
		byte[] retBuf = new byte[packSize];
		// Java zero-fills a new array, so the single byte is already 0 without any PackBuffer
		// writes.
		return retBuf;
	}

	public boolean notifyGetMatchingPeople() {
		return notifyGetMatchingPeople(true);
	}

	/**
	 * The no-argument overload passes isOneWay as true.
	 */
	public boolean notifyGetMatchingPeople(boolean isOneWay) {
		return notify("ContactsMatching", "notifyGetMatchingPeople", __packNotifyGetMatchingPeople(), isOneWay);
	}

	/**
	 * Uses the same layout and sizing as __packUploadContacts: count byte 1, list byte 4, element
	 * byte 3, then the count and the strings, or a lone 0 byte for null.
	 */
	public static byte[] __packModifyUserFlag(ArrayList<String> uids) {
		PackBuffer buf = new PackBuffer();
		int packSize = 3;
		if (null == uids) {
			packSize += 1;
		} else {
			packSize += PackBuffer.getIntSize(uids.size());
			for (int i = 0; i < uids.size(); ++i) {
				packSize += PackBuffer.getStringSize(uids.get(i));
			}
		}
		byte[] retBuf = new byte[packSize];
		buf.wrapOutput(retBuf);
		buf.putByte((byte) 1);
		buf.putByte((byte) 4);
		buf.putByte((byte) 3);
		if (null == uids) {
			buf.putByte((byte) 0);
		} else {
			buf.putInt(uids.size());
			for (int i = 0; i < uids.size(); ++i) {
				buf.putString(uids.get(i));
			}
		}
		return retBuf;
	}

	/**
	 * Decodes the same way as __unpackUploadContacts: the node's nonzero retcode is passed
	 * through, otherwise the body's first int is returned, or -90006 if it is missing.
	 */
	public static int __unpackModifyUserFlag(ResponseNode rn) {
		int retcode = rn.getRetcode();
		if (0 == retcode) {
			PackBuffer pak = new PackBuffer();
			pak.wrapInput(rn.getRspdata());
			// unpack failure code
			retcode = -90006;
			try {
				retcode = pak.getInt();
			} catch (PackException e) {
			}
		}
		return retcode;
	}

	public int modifyUserFlag(ArrayList<String> uids) {
		return modifyUserFlag(uids, 10000, true);
	}

	public int modifyUserFlag(ArrayList<String> uids, int timeout, boolean waitOrStop) {
		return __unpackModifyUserFlag(invoke("ContactsMatching", "modifyUserFlag", __packModifyUserFlag(uids), timeout,
				waitOrStop));
	}

	public boolean async_modifyUserFlag(ArrayList<String> uids, ModifyUserFlagCallback cb) {
		return async_modifyUserFlag(uids, cb, 10000, true);
	}

	public boolean async_modifyUserFlag(ArrayList<String> uids, ModifyUserFlagCallback cb, int timeout,
			boolean waitOrStop) {
		return asyncCall("ContactsMatching", "modifyUserFlag", __packModifyUserFlag(uids), cb, timeout, waitOrStop);
	}
}

/*
 * Builds request bodies for, and decodes reply bodies from, the "Contacts" service over the
 * Invoker transport, using one process-wide instance from get(). A request is packed into a byte
 * array sized in advance and sent with invoke or asyncCall, and a static __unpack method then
 * decodes the ResponseNode. Every decoder reads the reply in the same order: the transport return
 * code, a return code from the body, a field count, and then tagged fields copied into holders or
 * collections the caller supplies. Any decoding error turns into -90006 unless the body already
 * carried a non-zero code, and that integer is what callers receive.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.holder.BoolHolder;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.StringHolder;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the "Contacts" service. getOrgsCustomName has a blocking and an async form; the other
 * entries are the decoders of the replies that the callbacks of this package read.
 */
public class ContactsClient extends Invoker {
	/**
	 * Guards only the first creation of uniqInstance; get() takes no lock once the instance
	 * exists.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile so a thread that sees a non-null value on the unlocked path in get() also sees a
	 * fully constructed instance.
	 */
	private static volatile ContactsClient uniqInstance = null;
	
	/**
	 * Returns one lazily created instance shared by all callers. The lock guards its creation.
	 */
	public static ContactsClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// Checked again under the lock because another thread may have created the instance
			// between the first check and lock(); without this second check two instances could be
			// built.
			if (uniqInstance == null) {
				uniqInstance = new ContactsClient();
			}
		} finally {
			uniqLock_.unlock();
		}
		return uniqInstance;
	}
	
	/**
	 * Packs the single list argument as field count 1, the list tag 4 that decoders check before a
	 * list count, and the tag 2 written before long values, followed by the element count and each
	 * id. A null list becomes one 0 byte, so null gives the 4-byte body 1, 4, 2, 0.
	 */
	public static byte[] __packGetOrgsCustomName(ArrayList<Long> orgIds) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		// A null list is sized as 1 byte, matching the single 0 byte written for it below. The
		// sizing branches must mirror the write branches because the array is allocated to exactly
		// __size bytes.
		if (orgIds == null) {
			__size += 1;
		} else {
			__size += PackBuffer.intSize(orgIds.size());
			for (int i0 = 0; i0 < orgIds.size(); i0++) {
				__size += PackBuffer.longSize(orgIds.get(i0).longValue());
			}
		}
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 4);
		__pb.putByte((byte) 2);
		if (orgIds == null) {
			__pb.putByte((byte) 0);
		} else {
			// An empty list that is not null writes a count of 0 through putInt, not through the
			// one-byte null path.
			__pb.putInt(orgIds.size());
			for (int i0 = 0; i0 < orgIds.size(); i0++) {
				__pb.putLong(orgIds.get(i0).longValue());
			}
		}
		return __pack_result;
	}

	/**
	 * Decodes a map from org id to name into orgMap. putAll overwrites existing keys in orgMap and
	 * keeps its other entries; if an id appears twice in the reply, its last name wins.
	 */
	public static int __unpackGetOrgsCustomName(ResponseNode response, TreeMap<Long, String> orgMap) {
		// A non-zero transport code is returned unchanged and the body is never read.
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			// Preset so that a failure while reading the body's own return code still yields the
			// unpack-failure code.
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				// Decoding continues even when the body's code is non-zero; if the expected fields
				// are then missing, the catch keeps that non-zero code.
				byte __num = __pb.getByte();
				// The map is a required field, so a reply declaring zero fields is rejected.
				if (__num < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 5)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// Counts above 10485760 or below zero are rejected before the loop, which bounds
				// how many entries are read.
				int _orgMapn0 = __pb.getInt();
				if (_orgMapn0 > 10485760 || _orgMapn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// Entries go into a temporary map first, so orgMap stays untouched if any entry
				// fails to decode.
				TreeMap<Long, String> _orgMapm0 = new TreeMap<Long, String>();
				for (int _orgMapi0 = 0; _orgMapi0 < _orgMapn0; _orgMapi0++) {
					Long _orgMapk0 = __pb.getLong();
					_orgMapm0.put(_orgMapk0, __pb.getString());
				}
				orgMap.putAll(_orgMapm0);
				// Fields beyond the known one are skipped. For example, __num 3 skips two fields,
				// so replies with appended fields still decode.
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
	 * Blocking form with timeout 10000 and signIt true. It returns the same code as
	 * __unpackGetOrgsCustomName.
	 */
	public int getOrgsCustomName(ArrayList<Long> orgIds, TreeMap<Long, String> orgMap) {
		return getOrgsCustomName(orgIds, orgMap, 10000, true);
	}

	public int getOrgsCustomName(ArrayList<Long> orgIds, TreeMap<Long, String> orgMap, int timeout, boolean signIt) {
		// The request is packed again on every call, and the reply from invoke is decoded straight
		// into the caller's orgMap.
		ResponseNode rspn = invoke("Contacts", "getOrgsCustomName", __packGetOrgsCustomName(orgIds), timeout, signIt);
		return __unpackGetOrgsCustomName(rspn, orgMap);
	}

	public boolean async_getOrgsCustomName(ArrayList<Long> orgIds, GetOrgsCustomNameCallback cb) {
		return async_getOrgsCustomName(orgIds, cb, 10000, true);
	}

	public boolean async_getOrgsCustomName(ArrayList<Long> orgIds, GetOrgsCustomNameCallback cb, int timeout, boolean signIt) {
		// Sends the same packed body as the blocking call, hands cb to asyncCall, and returns
		// asyncCall's boolean.
		return asyncCall("Contacts", "getOrgsCustomName", __packGetOrgsCustomName(orgIds), cb, timeout, signIt);
	}

	/**
	 * Decodes a list of User records and appends them to userList. Existing elements are kept, and
	 * nothing is appended if any record fails.
	 */
	public static int __unpackGetUserInfo(ResponseNode response, ArrayList<User> userList) {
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
				int _userListn0 = __pb.getInt();
				if (_userListn0 > 10485760 || _userListn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// Each User reads its own field count and tags in unpackData, so a type or length
				// error in one record aborts the whole list.
				ArrayList<User> _userListl0 = new ArrayList<User>(_userListn0);
				for (int _userListi0 = 0; _userListi0 < _userListn0; _userListi0++) {
					User _userListv1 = new User();
					_userListv1.unpackData(__pb);
					_userListl0.add(_userListv1);
				}
				userList.addAll(_userListl0);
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
	 * Decodes two required fields in order, a User list and then an org id to name map. userList
	 * is extended before the map is read, so a failure in the map leaves userList already extended
	 * while orgMap stays unchanged.
	 */
	public static int __unpackGetUserInfoAndDept(ResponseNode response, ArrayList<User> userList, TreeMap<Long, String> orgMap) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				byte __num = __pb.getByte();
				// Both fields are required, so a count below 2 is a length error.
				if (__num < 2) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				int _userListn0 = __pb.getInt();
				if (_userListn0 > 10485760 || _userListn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ArrayList<User> _userListl0 = new ArrayList<User>(_userListn0);
				for (int _userListi0 = 0; _userListi0 < _userListn0; _userListi0++) {
					User _userListv1 = new User();
					_userListv1.unpackData(__pb);
					_userListl0.add(_userListv1);
				}
				userList.addAll(_userListl0);
				// The map tag is checked only after the whole list has been consumed, because
				// fields are read strictly in order.
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 5)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				int _orgMapn0 = __pb.getInt();
				if (_orgMapn0 > 10485760 || _orgMapn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				TreeMap<Long, String> _orgMapm0 = new TreeMap<Long, String>();
				for (int _orgMapi0 = 0; _orgMapi0 < _orgMapn0; _orgMapi0++) {
					Long _orgMapk0 = __pb.getLong();
					_orgMapm0.put(_orgMapk0, __pb.getString());
				}
				orgMap.putAll(_orgMapm0);
				// Skipping starts at 2 because two fields were read; for example, __num 2 skips
				// none.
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

	/**
	 * Reads the same layout as __unpackGetUserInfoAndDept, a User list followed by an org id to
	 * name map, and can leave the same partial result on failure.
	 */
	public static int __unpackGetUserInfoAndUpperDept(ResponseNode response, ArrayList<User> userList, TreeMap<Long, String> orgMap) {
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
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				int _userListn0 = __pb.getInt();
				if (_userListn0 > 10485760 || _userListn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ArrayList<User> _userListl0 = new ArrayList<User>(_userListn0);
				for (int _userListi0 = 0; _userListi0 < _userListn0; _userListi0++) {
					User _userListv1 = new User();
					_userListv1.unpackData(__pb);
					_userListl0.add(_userListv1);
				}
				userList.addAll(_userListl0);
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 5)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				int _orgMapn0 = __pb.getInt();
				if (_orgMapn0 > 10485760 || _orgMapn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				TreeMap<Long, String> _orgMapm0 = new TreeMap<Long, String>();
				for (int _orgMapi0 = 0; _orgMapi0 < _orgMapn0; _orgMapi0++) {
					Long _orgMapk0 = __pb.getLong();
					_orgMapm0.put(_orgMapk0, __pb.getString());
				}
				orgMap.putAll(_orgMapm0);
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

	/**
	 * Same shape as __unpackGetUserInfo but with UserOrgName records. userOrgNameList is extended
	 * only after every record has decoded.
	 */
	public static int __unpackGetUserOrgNameInfo(ResponseNode response, ArrayList<UserOrgName> userOrgNameList) {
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
				int _userOrgNameListn0 = __pb.getInt();
				if (_userOrgNameListn0 > 10485760 || _userOrgNameListn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ArrayList<UserOrgName> _userOrgNameListl0 = new ArrayList<UserOrgName>(_userOrgNameListn0);
				for (int _userOrgNameListi0 = 0; _userOrgNameListi0 < _userOrgNameListn0; _userOrgNameListi0++) {
					UserOrgName _userOrgNameListv1 = new UserOrgName();
					_userOrgNameListv1.unpackData(__pb);
					_userOrgNameListl0.add(_userOrgNameListv1);
				}
				userOrgNameList.addAll(_userOrgNameListl0);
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
	 * Appends OrgUsers groups; each group decodes its own nested User list through
	 * OrgUsers.unpackData.
	 */
	public static int __unpackGetUsersByCheck(ResponseNode response, ArrayList<OrgUsers> orgUsersList) {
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
				int _orgUsersListn0 = __pb.getInt();
				if (_orgUsersListn0 > 10485760 || _orgUsersListn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ArrayList<OrgUsers> _orgUsersListl0 = new ArrayList<OrgUsers>(_orgUsersListn0);
				for (int _orgUsersListi0 = 0; _orgUsersListi0 < _orgUsersListn0; _orgUsersListi0++) {
					OrgUsers _orgUsersListv1 = new OrgUsers();
					_orgUsersListv1.unpackData(__pb);
					_orgUsersListl0.add(_orgUsersListv1);
				}
				orgUsersList.addAll(_orgUsersListl0);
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
	 * Decodes a page of users and a boolean into more. userList is extended before the boolean is
	 * read, so a failure on the boolean leaves the users added and more unset.
	 */
	public static int __unpackGetUsersSegment(ResponseNode response, ArrayList<User> userList, BoolHolder more) {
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
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				int _userListn0 = __pb.getInt();
				if (_userListn0 > 10485760 || _userListn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ArrayList<User> _userListl0 = new ArrayList<User>(_userListn0);
				for (int _userListi0 = 0; _userListi0 < _userListn0; _userListi0++) {
					User _userListv1 = new User();
					_userListv1.unpackData(__pb);
					_userListl0.add(_userListv1);
				}
				userList.addAll(_userListl0);
				// The second field must carry tag 1, the tag written before booleans.
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 1)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				more.set(__pb.getBoolean());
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

	/**
	 * Same layout and failure behaviour as __unpackGetUsersSegment: a User list followed by the
	 * boolean more.
	 */
	public static int __unpackGetUsersSegmentByVer(ResponseNode response, ArrayList<User> userList, BoolHolder more) {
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
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				int _userListn0 = __pb.getInt();
				if (_userListn0 > 10485760 || _userListn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ArrayList<User> _userListl0 = new ArrayList<User>(_userListn0);
				for (int _userListi0 = 0; _userListi0 < _userListn0; _userListi0++) {
					User _userListv1 = new User();
					_userListv1.unpackData(__pb);
					_userListl0.add(_userListv1);
				}
				userList.addAll(_userListl0);
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 1)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				more.set(__pb.getBoolean());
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

	/**
	 * The body holds only a return code. No field count is read, so any bytes after the code are
	 * ignored.
	 */
	public static int __unpackModifyUserEmail(ResponseNode response) {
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
	 * Decodes one long into version. The holder is set only after the tag check passes, so on
	 * failure it keeps its previous value.
	 */
	public static int __unpackNeedOrgDepartments(ResponseNode response, IdHolder version) {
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
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				version.set(__pb.getLong());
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
	 * Decodes one string into shareKey after checking tag 3, the tag written before strings. On
	 * failure the holder is not set.
	 */
	public static int __unpackNeedShareOrgDeptUsers(ResponseNode response, StringHolder shareKey) {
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
				shareKey.set(__pb.getString());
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

}

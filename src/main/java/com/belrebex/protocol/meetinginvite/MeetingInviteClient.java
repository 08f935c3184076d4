/*
 * Turns each MeetingInvite service operation into a packed request, sends it through the inherited
 * invoke or asyncCall, and decodes the reply into holders and lists that the caller supplies. Each
 * operation has a static __pack method, a static __unpack method and instance wrappers that join
 * the two. The __pack method sizes a byte array exactly, then writes a field count and a type tag
 * before each value. The __unpack method checks the transport code, reads the server code, reads
 * the known fields in a fixed order and skips any extra ones. The wrappers without timeout and
 * signIt pass 10000 and true, and a single shared client comes from get().
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.holder.BooleanHolder;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.ref.StringRef;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the "MeetingInvite" service: creating, changing, cancelling and deleting meeting
 * invites, reminders, sign-in (by code and plain), comments, minutes, the needed devices and people,
 * and the approve check. Each call has a blocking form that returns a code; the device and people
 * calls also have an async form that hands the response to a callback.
 */
public class MeetingInviteClient extends Invoker {
	/**
	 * Guards only the first creation of the shared client. Because it is static, every caller of
	 * get() contends on this same lock, and only during that first creation.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Declared volatile so that a thread taking the unlocked fast path in get() and seeing a
	 * non-null value also sees a fully constructed client, as the Java memory model guarantees for
	 * volatile writes.
	 */
	private static volatile MeetingInviteClient uniqInstance = null;
	
	/**
	 * Returns one lazily created instance shared by all callers. The lock guards its creation.
	 */
	public static MeetingInviteClient get() {
		// Fast path: once the client exists, get() returns it without touching the lock, so later
		// calls cost only one volatile read.
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// Checked again under the lock because two threads can both pass the first null test.
			// The first to lock constructs the client; the second finds it already set and skips
			// creation, so only one instance is ever built.
			if (uniqInstance == null) {
				uniqInstance = new MeetingInviteClient();
			}
		} finally {
			uniqLock_.unlock();
		}
		return uniqInstance;
	}
	
	/**
	 * Builds the request in two passes. It first sums the exact byte size, then writes into an
	 * array of that size. Each size term must match one write below, in both order and count, or
	 * the array is too short or ends with unused bytes. The comments list is tested for null, but
	 * detail is sized and packed without a null test.
	 */
	public static byte[] __packCreateNewMeetingInvite(String userName, long orgId, int regionCode, MeetingInviteDetail detail, ArrayList<MeetingComment> comments) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 6 type bytes, then the values.
		int __size = 7;
		__size += PackBuffer.stringSize(userName);
		__size += PackBuffer.longSize(orgId);
		__size += PackBuffer.intSize(regionCode);
		__size += detail.size();
		// A null list costs one byte, the single 0 written in place of the element count below.
		// For a list of two comments the cost is instead intSize(2) plus both comments' size().
		if (comments == null) {
			__size += 1;
		} else {
			__size += PackBuffer.intSize(comments.size());
			for (int i0 = 0; i0 < comments.size(); i0++) {
				__size += comments.get(i0).size();
			}
		}
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		// Writes the field count 5 first: userName, orgId, regionCode, detail and comments. Each
		// value then follows its own tag byte, and the same tag 2 is written before both the long
		// orgId and the int regionCode.
		__pb.putByte((byte) 5);
		__pb.putByte((byte) 3);
		__pb.putString(userName);
		__pb.putByte((byte) 2);
		__pb.putLong(orgId);
		__pb.putByte((byte) 2);
		__pb.putInt(regionCode);
		__pb.putByte((byte) 6);
		detail.packData(__pb);
		// A list field takes two tag bytes, 4 for the list and 6 for its struct elements. That is
		// why five fields give a fixed part of 7: one count byte plus six tag bytes.
		__pb.putByte((byte) 4);
		__pb.putByte((byte) 6);
		// A null list is written as one 0 byte where a list would write its count. This matches
		// the single byte reserved for that case in the size pass.
		if (comments == null) {
			__pb.putByte((byte) 0);
		} else {
			__pb.putInt(comments.size());
			for (int i0 = 0; i0 < comments.size(); i0++) {
				comments.get(i0).packData(__pb);
			}
		}
		return __pack_result;
	}

	/**
	 * Decodes the reply into three outputs in the order meetingId, commentRsps,
	 * needCheckSystemSync. The code returned is the transport code if that is nonzero. Otherwise
	 * it is the server code from the body, or -90006 when the body cannot be read and the server
	 * code was 0. The fields are read even when the server code is nonzero.
	 */
	public static int __unpackCreateNewMeetingInvite(ResponseNode response, IdHolder meetingId, ArrayList<MeetingComment> commentRsps, BooleanHolder needCheckSystemSync) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			// Set here so that if the very first getInt throws, the catch block finds -90006
			// rather than the transport's 0, and that value is what the method returns.
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				byte __num = __pb.getByte();
				// A reply with fewer than the 3 known fields is rejected. More fields are accepted
				// and skipped at the end, so a reply carrying extra trailing fields still decodes.
				if (__num < 3) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// Each output is set as soon as it is read. If a later field then fails, meetingId
				// keeps its decoded value while the method returns an error code.
				meetingId.set(__pb.getLong());
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				int _commentRspsn0 = __pb.getInt();
				// A count below 0 or above 10485760 is rejected before the list is allocated, so a
				// corrupt count cannot size a huge ArrayList.
				if (_commentRspsn0 > 10485760 || _commentRspsn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// Elements are collected in a local list and reach commentRsps through a single
				// addAll. A failure partway through the list therefore leaves commentRsps as it
				// was. addAll appends, so any entries already in the caller's list stay in front.
				ArrayList<MeetingComment> _commentRspsl0 = new ArrayList<MeetingComment>(_commentRspsn0);
				for (int _commentRspsi0 = 0; _commentRspsi0 < _commentRspsn0; _commentRspsi0++) {
					MeetingComment _commentRspsv1 = new MeetingComment();
					_commentRspsv1.unpackData(__pb);
					_commentRspsl0.add(_commentRspsv1);
				}
				commentRsps.addAll(_commentRspsl0);
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 1)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				needCheckSystemSync.set(__pb.getBoolean());
				// Skips the fields the server sent beyond the three known ones. With __num equal
				// to 5, the loop runs for __i 3 and 4 and skips two fields.
				for (int __i = 3; __i < __num; __i++) {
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
	 * Blocking form with the defaults used throughout this class: timeout 10000 and signIt true.
	 */
	public int createNewMeetingInvite(String userName, long orgId, int regionCode, MeetingInviteDetail detail, ArrayList<MeetingComment> comments, IdHolder meetingId, ArrayList<MeetingComment> commentRsps, BooleanHolder needCheckSystemSync) {
		return createNewMeetingInvite(userName, orgId, regionCode, detail, comments, meetingId, commentRsps, needCheckSystemSync, 10000, true);
	}

	/**
	 * Packs the arguments, sends them with invoke under service MeetingInvite and method
	 * createNewMeetingInvite, and decodes the reply into the caller's holders and list. The int
	 * returned is the code worked out by __unpackCreateNewMeetingInvite.
	 */
	public int createNewMeetingInvite(String userName, long orgId, int regionCode, MeetingInviteDetail detail, ArrayList<MeetingComment> comments, IdHolder meetingId, ArrayList<MeetingComment> commentRsps, BooleanHolder needCheckSystemSync, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "createNewMeetingInvite", __packCreateNewMeetingInvite(userName, orgId, regionCode, detail, comments), timeout, signIt);
		return __unpackCreateNewMeetingInvite(rspn, meetingId, commentRsps, needCheckSystemSync);
	}

	/**
	 * Writes the field count 2, then meetingId behind tag 2 and detail behind tag 6. detail.size()
	 * must agree with the bytes detail.packData writes, or the exactly sized array does not fit.
	 */
	public static byte[] __packModNewMeetingInviteDetail(long meetingId, MeetingInviteDetail detail) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.longSize(meetingId);
		__size += detail.size();
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 6);
		detail.packData(__pb);
		return __pack_result;
	}

	/**
	 * Reads needCheckSystemSync, a boolean tagged 1, before version, a long tagged 2. The order is
	 * fixed, so reading them the other way round would fail the tag checks. At least 2 fields are
	 * required, and any extra ones are skipped.
	 */
	public static int __unpackModNewMeetingInviteDetail(ResponseNode response, BooleanHolder needCheckSystemSync, IdHolder version) {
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
				needCheckSystemSync.set(__pb.getBoolean());
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				version.set(__pb.getLong());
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

	public int modNewMeetingInviteDetail(long meetingId, MeetingInviteDetail detail, BooleanHolder needCheckSystemSync, IdHolder version) {
		return modNewMeetingInviteDetail(meetingId, detail, needCheckSystemSync, version, 10000, true);
	}

	/**
	 * The outcome reaches the caller only through the returned code and the two holders; detail
	 * itself is not read back.
	 */
	public int modNewMeetingInviteDetail(long meetingId, MeetingInviteDetail detail, BooleanHolder needCheckSystemSync, IdHolder version, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "modNewMeetingInviteDetail", __packModNewMeetingInviteDetail(meetingId, detail), timeout, signIt);
		return __unpackModNewMeetingInviteDetail(rspn, needCheckSystemSync, version);
	}

	/**
	 * A request with a single field, meetingId: count byte 1, tag 2, then the long. The other
	 * requests in this class that carry only meetingId use this same layout and differ only in the
	 * method name passed to invoke.
	 */
	public static byte[] __packCancelMeetingInvite(long meetingId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.longSize(meetingId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		return __pack_result;
	}

	/**
	 * Reads only the leading server code. No field count and no fields are checked, so anything
	 * after that int in the body is ignored. The result is the transport code if nonzero,
	 * otherwise the server code, or -90006 when that int cannot be read.
	 */
	public static int __unpackCancelMeetingInvite(ResponseNode response) {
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

	public int cancelMeetingInvite(long meetingId) {
		return cancelMeetingInvite(meetingId, 10000, true);
	}

	/**
	 * Cancelling has no output holder, so success or failure shows only in the returned code.
	 */
	public int cancelMeetingInvite(long meetingId, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "cancelMeetingInvite", __packCancelMeetingInvite(meetingId), timeout, signIt);
		return __unpackCancelMeetingInvite(rspn);
	}

	/**
	 * Two fields: meetingId behind tag 2 and reason behind tag 3. The bytes counted for reason
	 * come from PackBuffer.stringSize, which must match what putString writes.
	 */
	public static byte[] __packRefuseMeetingInvite(long meetingId, String reason) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.longSize(meetingId);
		__size += PackBuffer.stringSize(reason);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 3);
		__pb.putString(reason);
		return __pack_result;
	}

	public static int __unpackRefuseMeetingInvite(ResponseNode response) {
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

	public int refuseMeetingInvite(long meetingId, String reason) {
		return refuseMeetingInvite(meetingId, reason, 10000, true);
	}

	/**
	 * The reply is handled like cancelMeetingInvite's: only a code comes back.
	 */
	public int refuseMeetingInvite(long meetingId, String reason, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "refuseMeetingInvite", __packRefuseMeetingInvite(meetingId, reason), timeout, signIt);
		return __unpackRefuseMeetingInvite(rspn);
	}

	/**
	 * Same single-meetingId layout as __packCancelMeetingInvite; only the method name sent with it
	 * differs.
	 */
	public static byte[] __packDelMeetingInvite(long meetingId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.longSize(meetingId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		return __pack_result;
	}

	public static int __unpackDelMeetingInvite(ResponseNode response) {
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

	public int delMeetingInvite(long meetingId) {
		return delMeetingInvite(meetingId, 10000, true);
	}

	public int delMeetingInvite(long meetingId, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "delMeetingInvite", __packDelMeetingInvite(meetingId), timeout, signIt);
		return __unpackDelMeetingInvite(rspn);
	}

	public static byte[] __packGetMeetingInviteDetail(long meetingId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.longSize(meetingId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		return __pack_result;
	}

	/**
	 * Expects at least one field, a struct tagged 6, and lets info.unpackData read its contents
	 * straight from the buffer. info is filled in place rather than replaced, so the caller must
	 * pass a non-null object.
	 */
	public static int __unpackGetMeetingInviteDetail(ResponseNode response, MeetingInviteInfo info) {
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
				info.unpackData(__pb);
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
	 * Blocking form whose result arrives in info, the object the caller passes in.
	 */
	public int getMeetingInviteDetail(long meetingId, MeetingInviteInfo info) {
		return getMeetingInviteDetail(meetingId, info, 10000, true);
	}

	public int getMeetingInviteDetail(long meetingId, MeetingInviteInfo info, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "getMeetingInviteDetail", __packGetMeetingInviteDetail(meetingId), timeout, signIt);
		return __unpackGetMeetingInviteDetail(rspn, info);
	}

	/**
	 * Same single-meetingId request as cancel. closeRemind below mirrors it except for the method
	 * name.
	 */
	public static byte[] __packOpenRemind(long meetingId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.longSize(meetingId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		return __pack_result;
	}

	public static int __unpackOpenRemind(ResponseNode response) {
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

	public int openRemind(long meetingId) {
		return openRemind(meetingId, 10000, true);
	}

	public int openRemind(long meetingId, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "openRemind", __packOpenRemind(meetingId), timeout, signIt);
		return __unpackOpenRemind(rspn);
	}

	public static byte[] __packCloseRemind(long meetingId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.longSize(meetingId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		return __pack_result;
	}

	public static int __unpackCloseRemind(ResponseNode response) {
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

	public int closeRemind(long meetingId) {
		return closeRemind(meetingId, 10000, true);
	}

	public int closeRemind(long meetingId, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "closeRemind", __packCloseRemind(meetingId), timeout, signIt);
		return __unpackCloseRemind(rspn);
	}

	/**
	 * openCode is an int, yet it gets the same tag 2 as the long meetingId. Its size comes from
	 * intSize, so the counted length matches what putInt writes.
	 */
	public static byte[] __packOpenSignModel(long meetingId, int openCode) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.longSize(meetingId);
		__size += PackBuffer.intSize(openCode);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 2);
		__pb.putInt(openCode);
		return __pack_result;
	}

	/**
	 * Reads one string field, tagged 3, into signCode and skips any extra fields. signCode is set
	 * only after the tag check passes, so a mismatched tag leaves the holder's earlier value
	 * untouched.
	 */
	public static int __unpackOpenSignModel(ResponseNode response, StringHolder signCode) {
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
				signCode.set(__pb.getString());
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

	public int openSignModel(long meetingId, int openCode, StringHolder signCode) {
		return openSignModel(meetingId, openCode, signCode, 10000, true);
	}

	/**
	 * The sign code reaches the caller through signCode. On a nonzero return that holder may not
	 * have been set.
	 */
	public int openSignModel(long meetingId, int openCode, StringHolder signCode, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "openSignModel", __packOpenSignModel(meetingId, openCode), timeout, signIt);
		return __unpackOpenSignModel(rspn, signCode);
	}

	/**
	 * Same single-meetingId layout as the other requests that carry only an id; the reply carries
	 * only a code.
	 */
	public static byte[] __packCloseSignModel(long meetingId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.longSize(meetingId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		return __pack_result;
	}

	public static int __unpackCloseSignModel(ResponseNode response) {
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

	public int closeSignModel(long meetingId) {
		return closeSignModel(meetingId, 10000, true);
	}

	public int closeSignModel(long meetingId, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "closeSignModel", __packCloseSignModel(meetingId), timeout, signIt);
		return __unpackCloseSignModel(rspn);
	}

	/**
	 * Two fields: meetingId behind tag 2 and userName behind tag 3.
	 */
	public static byte[] __packSignMeetingInvite(long meetingId, String userName) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.longSize(meetingId);
		__size += PackBuffer.stringSize(userName);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 3);
		__pb.putString(userName);
		return __pack_result;
	}

	public static int __unpackSignMeetingInvite(ResponseNode response) {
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

	public int signMeetingInvite(long meetingId, String userName) {
		return signMeetingInvite(meetingId, userName, 10000, true);
	}

	public int signMeetingInvite(long meetingId, String userName, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "signMeetingInvite", __packSignMeetingInvite(meetingId, userName), timeout, signIt);
		return __unpackSignMeetingInvite(rspn);
	}

	/**
	 * location is optional and comes last, so it can be left out by lowering the field count
	 * instead of being written as an empty value. meetingId, userName and signCode are always
	 * written.
	 */
	public static byte[] __packSignMeetingInviteByCode(long meetingId, String userName, String signCode, LocationInfo location) {
		PackBuffer __pb = new PackBuffer();
		// location is the last field and is left out when null.
		byte __fields = (byte) (location == null ? 3 : 4);
		// The count byte and 3 type bytes, then the values.
		int __size = 4;
		__size += PackBuffer.longSize(meetingId);
		__size += PackBuffer.stringSize(userName);
		__size += PackBuffer.stringSize(signCode);
		// A present location adds its tag byte plus location.size(). With location null, the array
		// is exactly 4 bytes plus the three value sizes, and the count byte reads 3.
		if (location != null) {
			__size += 1;
			__size += location.size();
		}
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		// Writes the count chosen above, 3 or 4, so the reader can tell whether a location
		// follows.
		__pb.putByte(__fields);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 3);
		__pb.putString(userName);
		__pb.putByte((byte) 3);
		__pb.putString(signCode);
		// Must test the same condition as the size pass. Packing location without having counted
		// it would write past the end of the exactly sized array.
		if (location != null) {
			__pb.putByte((byte) 6);
			location.packData(__pb);
		}
		return __pack_result;
	}

	/**
	 * Reads a single long, tagged 2, into signTime and skips any further fields.
	 */
	public static int __unpackSignMeetingInviteByCode(ResponseNode response, IdHolder signTime) {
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
				signTime.set(__pb.getLong());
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

	public int signMeetingInviteByCode(long meetingId, String userName, String signCode, LocationInfo location, IdHolder signTime) {
		return signMeetingInviteByCode(meetingId, userName, signCode, location, signTime, 10000, true);
	}

	/**
	 * location may be null, and the request is then sent without it.
	 */
	public int signMeetingInviteByCode(long meetingId, String userName, String signCode, LocationInfo location, IdHolder signTime, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "signMeetingInviteByCode", __packSignMeetingInviteByCode(meetingId, userName, signCode, location), timeout, signIt);
		return __unpackSignMeetingInviteByCode(rspn, signTime);
	}

	/**
	 * Same single-meetingId layout as the other requests that carry only an id.
	 */
	public static byte[] __packRefreshQRCode(long meetingId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.longSize(meetingId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		return __pack_result;
	}

	/**
	 * Reads one string, tagged 3, into qrCode, with the same count and tag checks as
	 * __unpackOpenSignModel.
	 */
	public static int __unpackRefreshQRCode(ResponseNode response, StringHolder qrCode) {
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
				qrCode.set(__pb.getString());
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

	public int refreshQRCode(long meetingId, StringHolder qrCode) {
		return refreshQRCode(meetingId, qrCode, 10000, true);
	}

	public int refreshQRCode(long meetingId, StringHolder qrCode, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "refreshQRCode", __packRefreshQRCode(meetingId), timeout, signIt);
		return __unpackRefreshQRCode(rspn, qrCode);
	}

	public static byte[] __packGetSignedUsers(long meetingId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.longSize(meetingId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		return __pack_result;
	}

	/**
	 * Reads two lists in order, signedUsers then notSignedUsers. Each is tagged 4 and has its own
	 * count check and local list. At least those 2 fields must be present.
	 */
	public static int __unpackGetSignedUsers(ResponseNode response, ArrayList<MeetingSignMember> signedUsers, ArrayList<MeetingSignMember> notSignedUsers) {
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
				int _signedUsersn0 = __pb.getInt();
				if (_signedUsersn0 > 10485760 || _signedUsersn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ArrayList<MeetingSignMember> _signedUsersl0 = new ArrayList<MeetingSignMember>(_signedUsersn0);
				for (int _signedUsersi0 = 0; _signedUsersi0 < _signedUsersn0; _signedUsersi0++) {
					MeetingSignMember _signedUsersv1 = new MeetingSignMember();
					_signedUsersv1.unpackData(__pb);
					_signedUsersl0.add(_signedUsersv1);
				}
				// signedUsers is appended before the second list is read. A failure inside
				// notSignedUsers therefore still leaves the first list appended while an error
				// code is returned.
				signedUsers.addAll(_signedUsersl0);
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				int _notSignedUsersn0 = __pb.getInt();
				if (_notSignedUsersn0 > 10485760 || _notSignedUsersn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ArrayList<MeetingSignMember> _notSignedUsersl0 = new ArrayList<MeetingSignMember>(_notSignedUsersn0);
				for (int _notSignedUsersi0 = 0; _notSignedUsersi0 < _notSignedUsersn0; _notSignedUsersi0++) {
					MeetingSignMember _notSignedUsersv1 = new MeetingSignMember();
					_notSignedUsersv1.unpackData(__pb);
					_notSignedUsersl0.add(_notSignedUsersv1);
				}
				// Both outputs are appended to, never cleared, so calling twice with the same
				// lists doubles their contents.
				notSignedUsers.addAll(_notSignedUsersl0);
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

	public int getSignedUsers(long meetingId, ArrayList<MeetingSignMember> signedUsers, ArrayList<MeetingSignMember> notSignedUsers) {
		return getSignedUsers(meetingId, signedUsers, notSignedUsers, 10000, true);
	}

	public int getSignedUsers(long meetingId, ArrayList<MeetingSignMember> signedUsers, ArrayList<MeetingSignMember> notSignedUsers, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "getSignedUsers", __packGetSignedUsers(meetingId), timeout, signIt);
		return __unpackGetSignedUsers(rspn, signedUsers, notSignedUsers);
	}

	/**
	 * comment is packed as a struct behind tag 6, after meetingId. Its size() and packData must
	 * agree for the exactly sized array to fit.
	 */
	public static byte[] __packAddMeetingInviteComment(long meetingId, MeetingComment comment) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.longSize(meetingId);
		__size += comment.size();
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 6);
		comment.packData(__pb);
		return __pack_result;
	}

	/**
	 * Reads the new comment's id, a long tagged 2, into commentId.
	 */
	public static int __unpackAddMeetingInviteComment(ResponseNode response, IdHolder commentId) {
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
				commentId.set(__pb.getLong());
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

	public int addMeetingInviteComment(long meetingId, MeetingComment comment, IdHolder commentId) {
		return addMeetingInviteComment(meetingId, comment, commentId, 10000, true);
	}

	public int addMeetingInviteComment(long meetingId, MeetingComment comment, IdHolder commentId, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "addMeetingInviteComment", __packAddMeetingInviteComment(meetingId, comment), timeout, signIt);
		return __unpackAddMeetingInviteComment(rspn, commentId);
	}

	/**
	 * Packs a page request: meetingId, startPageId and pageSize, each behind tag 2, then asc
	 * behind tag 1.
	 */
	public static byte[] __packGetComments(long meetingId, long startPageId, int pageSize, boolean asc) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 4 type bytes, then the values.
		int __size = 5;
		__size += PackBuffer.longSize(meetingId);
		__size += PackBuffer.longSize(startPageId);
		__size += PackBuffer.intSize(pageSize);
		// The boolean is counted as exactly one byte, with no size helper, unlike the other three
		// fields.
		__size += 1;
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 4);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 2);
		__pb.putLong(startPageId);
		__pb.putByte((byte) 2);
		__pb.putInt(pageSize);
		__pb.putByte((byte) 1);
		__pb.putBoolean(asc);
		return __pack_result;
	}

	/**
	 * Reads a comment list tagged 4, then hasMore, a boolean tagged 1. comments is appended only
	 * after the whole list decodes, and hasMore is set only after that. A failure in the list
	 * therefore leaves both outputs untouched.
	 */
	public static int __unpackGetComments(ResponseNode response, ArrayList<MeetingComment> comments, BooleanHolder hasMore) {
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
				int _commentsn0 = __pb.getInt();
				if (_commentsn0 > 10485760 || _commentsn0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ArrayList<MeetingComment> _commentsl0 = new ArrayList<MeetingComment>(_commentsn0);
				for (int _commentsi0 = 0; _commentsi0 < _commentsn0; _commentsi0++) {
					MeetingComment _commentsv1 = new MeetingComment();
					_commentsv1.unpackData(__pb);
					_commentsl0.add(_commentsv1);
				}
				comments.addAll(_commentsl0);
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 1)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				hasMore.set(__pb.getBoolean());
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

	public int getComments(long meetingId, long startPageId, int pageSize, boolean asc, ArrayList<MeetingComment> comments, BooleanHolder hasMore) {
		return getComments(meetingId, startPageId, pageSize, asc, comments, hasMore, 10000, true);
	}

	public int getComments(long meetingId, long startPageId, int pageSize, boolean asc, ArrayList<MeetingComment> comments, BooleanHolder hasMore, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "getComments", __packGetComments(meetingId, startPageId, pageSize, asc), timeout, signIt);
		return __unpackGetComments(rspn, comments, hasMore);
	}

	/**
	 * Two longs, meetingId then commentId, each behind tag 2.
	 */
	public static byte[] __packDelComment(long meetingId, long commentId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.longSize(meetingId);
		__size += PackBuffer.longSize(commentId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 2);
		__pb.putLong(commentId);
		return __pack_result;
	}

	public static int __unpackDelComment(ResponseNode response) {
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

	public int delComment(long meetingId, long commentId) {
		return delComment(meetingId, commentId, 10000, true);
	}

	public int delComment(long meetingId, long commentId, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "delComment", __packDelComment(meetingId, commentId), timeout, signIt);
		return __unpackDelComment(rspn);
	}

	/**
	 * meetingId behind tag 2, and promptType, an int, also behind tag 2.
	 */
	public static byte[] __packSendPrompt(long meetingId, int promptType) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.longSize(meetingId);
		__size += PackBuffer.intSize(promptType);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 2);
		__pb.putInt(promptType);
		return __pack_result;
	}

	public static int __unpackSendPrompt(ResponseNode response) {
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

	public int sendPrompt(long meetingId, int promptType) {
		return sendPrompt(meetingId, promptType, 10000, true);
	}

	public int sendPrompt(long meetingId, int promptType, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "sendPrompt", __packSendPrompt(meetingId, promptType), timeout, signIt);
		return __unpackSendPrompt(rspn);
	}

	/**
	 * minutes is packed as a struct behind tag 6. Its size() must match what its packData writes.
	 */
	public static byte[] __packSetMeetingMinutes(long meetingId, MeetingMinutes minutes) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.longSize(meetingId);
		__size += minutes.size();
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 6);
		minutes.packData(__pb);
		return __pack_result;
	}

	public static int __unpackSetMeetingMinutes(ResponseNode response) {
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

	public int setMeetingMinutes(long meetingId, MeetingMinutes minutes) {
		return setMeetingMinutes(meetingId, minutes, 10000, true);
	}

	public int setMeetingMinutes(long meetingId, MeetingMinutes minutes, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "setMeetingMinutes", __packSetMeetingMinutes(meetingId, minutes), timeout, signIt);
		return __unpackSetMeetingMinutes(rspn);
	}

	/**
	 * Two longs, orgId then uid, each behind tag 2. Unlike most requests here, it carries no
	 * meetingId.
	 */
	public static byte[] __packCheckIfCanApprove(long orgId, long uid) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.longSize(orgId);
		__size += PackBuffer.longSize(uid);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putLong(orgId);
		__pb.putByte((byte) 2);
		__pb.putLong(uid);
		return __pack_result;
	}

	/**
	 * Fills a BooleanRef and a StringRef rather than the holder types the other unpack methods
	 * use. It reads canApprove (tag 1) before yuangongId (tag 3), requires at least 2 fields and
	 * skips any extras.
	 */
	public static int __unpackCheckIfCanApprove(ResponseNode response, BooleanRef canApprove, StringRef yuangongId) {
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
				canApprove.set(__pb.getBoolean());
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				yuangongId.set(__pb.getString());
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

	public int checkIfCanApprove(long orgId, long uid, BooleanRef canApprove, StringRef yuangongId) {
		return checkIfCanApprove(orgId, uid, canApprove, yuangongId, 10000, true);
	}

	public int checkIfCanApprove(long orgId, long uid, BooleanRef canApprove, StringRef yuangongId, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "checkIfCanApprove", __packCheckIfCanApprove(orgId, uid), timeout, signIt);
		return __unpackCheckIfCanApprove(rspn, canApprove, yuangongId);
	}

	public static byte[] __packGetMeetNeedSelectList(long meetingId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.longSize(meetingId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		return __pack_result;
	}

	/**
	 * Reads one list of MeetNeedSelectInfo, tagged 4. The count is bounded and the elements are
	 * staged in a local list like the others, then appended to vSel.
	 */
	public static int __unpackGetMeetNeedSelectList(ResponseNode response, ArrayList<MeetNeedSelectInfo> vSel) {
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
				int _vSeln0 = __pb.getInt();
				if (_vSeln0 > 10485760 || _vSeln0 < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				ArrayList<MeetNeedSelectInfo> _vSell0 = new ArrayList<MeetNeedSelectInfo>(_vSeln0);
				for (int _vSeli0 = 0; _vSeli0 < _vSeln0; _vSeli0++) {
					MeetNeedSelectInfo _vSelv1 = new MeetNeedSelectInfo();
					_vSelv1.unpackData(__pb);
					_vSell0.add(_vSelv1);
				}
				vSel.addAll(_vSell0);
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

	public int getMeetNeedSelectList(long meetingId, ArrayList<MeetNeedSelectInfo> vSel) {
		return getMeetNeedSelectList(meetingId, vSel, 10000, true);
	}

	public int getMeetNeedSelectList(long meetingId, ArrayList<MeetNeedSelectInfo> vSel, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "getMeetNeedSelectList", __packGetMeetNeedSelectList(meetingId), timeout, signIt);
		return __unpackGetMeetNeedSelectList(rspn, vSel);
	}

	/**
	 * Async counterpart of getMeetNeedSelectList, with the same defaults of 10000 and true.
	 */
	public boolean async_getMeetNeedSelectList(long meetingId, GetMeetNeedSelectListCallback cb) {
		return async_getMeetNeedSelectList(meetingId, cb, 10000, true);
	}

	/**
	 * Packs exactly as the blocking form does, but hands cb to the inherited asyncCall instead of
	 * decoding the reply here. The boolean returned is asyncCall's result.
	 */
	public boolean async_getMeetNeedSelectList(long meetingId, GetMeetNeedSelectListCallback cb, int timeout, boolean signIt) {
		return asyncCall("MeetingInvite", "getMeetNeedSelectList", __packGetMeetNeedSelectList(meetingId), cb, timeout, signIt);
	}

	/**
	 * Two fields: meetingId behind tag 2 and name behind tag 3.
	 */
	public static byte[] __packAddMeetingNeedSelect(long meetingId, String name) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.longSize(meetingId);
		__size += PackBuffer.stringSize(name);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 3);
		__pb.putString(name);
		return __pack_result;
	}

	/**
	 * Reads the id of the added entry, a long tagged 2, into resId.
	 */
	public static int __unpackAddMeetingNeedSelect(ResponseNode response, IdHolder resId) {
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
				resId.set(__pb.getLong());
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

	public int addMeetingNeedSelect(long meetingId, String name, IdHolder resId) {
		return addMeetingNeedSelect(meetingId, name, resId, 10000, true);
	}

	public int addMeetingNeedSelect(long meetingId, String name, IdHolder resId, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "addMeetingNeedSelect", __packAddMeetingNeedSelect(meetingId, name), timeout, signIt);
		return __unpackAddMeetingNeedSelect(rspn, resId);
	}

	public boolean async_addMeetingNeedSelect(long meetingId, String name, AddMeetingNeedSelectCallback cb) {
		return async_addMeetingNeedSelect(meetingId, name, cb, 10000, true);
	}

	/**
	 * Sends the same request bytes as addMeetingNeedSelect, through asyncCall with cb.
	 */
	public boolean async_addMeetingNeedSelect(long meetingId, String name, AddMeetingNeedSelectCallback cb, int timeout, boolean signIt) {
		return asyncCall("MeetingInvite", "addMeetingNeedSelect", __packAddMeetingNeedSelect(meetingId, name), cb, timeout, signIt);
	}

	/**
	 * meetingId and selectId, two longs each behind tag 2. Both the blocking and the async forms
	 * below use this packer.
	 */
	public static byte[] __packDelMeetingNeedSelect(long meetingId, long selectId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 2 type bytes, then the values.
		int __size = 3;
		__size += PackBuffer.longSize(meetingId);
		__size += PackBuffer.longSize(selectId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 2);
		__pb.putLong(selectId);
		return __pack_result;
	}

	public static int __unpackDelMeetingNeedSelect(ResponseNode response) {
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

	public int delMeetingNeedSelect(long meetingId, long selectId) {
		return delMeetingNeedSelect(meetingId, selectId, 10000, true);
	}

	public int delMeetingNeedSelect(long meetingId, long selectId, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "delMeetingNeedSelect", __packDelMeetingNeedSelect(meetingId, selectId), timeout, signIt);
		return __unpackDelMeetingNeedSelect(rspn);
	}

	public boolean async_delMeetingNeedSelect(long meetingId, long selectId, DelMeetingNeedSelectCallback cb) {
		return async_delMeetingNeedSelect(meetingId, selectId, cb, 10000, true);
	}

	public boolean async_delMeetingNeedSelect(long meetingId, long selectId, DelMeetingNeedSelectCallback cb, int timeout, boolean signIt) {
		return asyncCall("MeetingInvite", "delMeetingNeedSelect", __packDelMeetingNeedSelect(meetingId, selectId), cb, timeout, signIt);
	}

	/**
	 * Three fields: meetingId and selectId behind tag 2, then name behind tag 3.
	 */
	public static byte[] __packModMeetingNeedSelect(long meetingId, long selectId, String name) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 3 type bytes, then the values.
		int __size = 4;
		__size += PackBuffer.longSize(meetingId);
		__size += PackBuffer.longSize(selectId);
		__size += PackBuffer.stringSize(name);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		// The count 3 written here must equal the number of tagged values that follow.
		__pb.putByte((byte) 3);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 2);
		__pb.putLong(selectId);
		__pb.putByte((byte) 3);
		__pb.putString(name);
		return __pack_result;
	}

	public static int __unpackModMeetingNeedSelect(ResponseNode response) {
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

	public int modMeetingNeedSelect(long meetingId, long selectId, String name) {
		return modMeetingNeedSelect(meetingId, selectId, name, 10000, true);
	}

	public int modMeetingNeedSelect(long meetingId, long selectId, String name, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "modMeetingNeedSelect", __packModMeetingNeedSelect(meetingId, selectId, name), timeout, signIt);
		return __unpackModMeetingNeedSelect(rspn);
	}

	public boolean async_modMeetingNeedSelect(long meetingId, long selectId, String name, ModMeetingNeedSelectCallback cb) {
		return async_modMeetingNeedSelect(meetingId, selectId, name, cb, 10000, true);
	}

	public boolean async_modMeetingNeedSelect(long meetingId, long selectId, String name, ModMeetingNeedSelectCallback cb, int timeout, boolean signIt) {
		return asyncCall("MeetingInvite", "modMeetingNeedSelect", __packModMeetingNeedSelect(meetingId, selectId, name), cb, timeout, signIt);
	}

	public static byte[] __packGetMeetingNeedPersions(long meetingId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.longSize(meetingId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		return __pack_result;
	}

	/**
	 * Reads one struct, tagged 6, into meetingNeedPersion through its unpackData. It is filled in
	 * place, like info in __unpackGetMeetingInviteDetail.
	 */
	public static int __unpackGetMeetingNeedPersions(ResponseNode response, MeetingNeedPersion meetingNeedPersion) {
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
				meetingNeedPersion.unpackData(__pb);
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

	public int getMeetingNeedPersions(long meetingId, MeetingNeedPersion meetingNeedPersion) {
		return getMeetingNeedPersions(meetingId, meetingNeedPersion, 10000, true);
	}

	public int getMeetingNeedPersions(long meetingId, MeetingNeedPersion meetingNeedPersion, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "getMeetingNeedPersions", __packGetMeetingNeedPersions(meetingId), timeout, signIt);
		return __unpackGetMeetingNeedPersions(rspn, meetingNeedPersion);
	}

	public boolean async_getMeetingNeedPersions(long meetingId, GetMeetingNeedPersionsCallback cb) {
		return async_getMeetingNeedPersions(meetingId, cb, 10000, true);
	}

	/**
	 * The async form builds its request with the same __packGetMeetingNeedPersions as the blocking
	 * call.
	 */
	public boolean async_getMeetingNeedPersions(long meetingId, GetMeetingNeedPersionsCallback cb, int timeout, boolean signIt) {
		return asyncCall("MeetingInvite", "getMeetingNeedPersions", __packGetMeetingNeedPersions(meetingId), cb, timeout, signIt);
	}

	/**
	 * Packs meetingId and a list of MemberUser. The list is handled the same way as comments in
	 * __packCreateNewMeetingInvite, giving three tag bytes (2, then 4 and 6) for two fields.
	 */
	public static byte[] __packSetMeetingNeedPerson(long meetingId, ArrayList<MemberUser> members) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 3 type bytes, then the values.
		int __size = 4;
		__size += PackBuffer.longSize(meetingId);
		// A null list adds one byte, for the 0 written below. A list of three members adds
		// intSize(3) plus each member's size().
		if (members == null) {
			__size += 1;
		} else {
			__size += PackBuffer.intSize(members.size());
			for (int i0 = 0; i0 < members.size(); i0++) {
				__size += members.get(i0).size();
			}
		}
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 2);
		__pb.putByte((byte) 2);
		__pb.putLong(meetingId);
		__pb.putByte((byte) 4);
		__pb.putByte((byte) 6);
		// Tests null the same way as the size pass, so the 0 byte fills exactly the byte reserved
		// for it.
		if (members == null) {
			__pb.putByte((byte) 0);
		} else {
			__pb.putInt(members.size());
			for (int i0 = 0; i0 < members.size(); i0++) {
				members.get(i0).packData(__pb);
			}
		}
		return __pack_result;
	}

	/**
	 * Reads only the server code, like the other calls whose reply carries no data.
	 */
	public static int __unpackSetMeetingNeedPerson(ResponseNode response) {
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

	public int setMeetingNeedPerson(long meetingId, ArrayList<MemberUser> members) {
		return setMeetingNeedPerson(meetingId, members, 10000, true);
	}

	public int setMeetingNeedPerson(long meetingId, ArrayList<MemberUser> members, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("MeetingInvite", "setMeetingNeedPerson", __packSetMeetingNeedPerson(meetingId, members), timeout, signIt);
		return __unpackSetMeetingNeedPerson(rspn);
	}

	public boolean async_setMeetingNeedPerson(long meetingId, ArrayList<MemberUser> members, SetMeetingNeedPersonCallback cb) {
		return async_setMeetingNeedPerson(meetingId, members, cb, 10000, true);
	}

	/**
	 * Sends the same packed bytes as setMeetingNeedPerson, with cb given to asyncCall.
	 */
	public boolean async_setMeetingNeedPerson(long meetingId, ArrayList<MemberUser> members, SetMeetingNeedPersonCallback cb, int timeout, boolean signIt) {
		return asyncCall("MeetingInvite", "setMeetingNeedPerson", __packSetMeetingNeedPerson(meetingId, members), cb, timeout, signIt);
	}

}

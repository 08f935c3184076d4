/*
 * Client-side stubs for a remote service named "UserCallRecord", built on the Invoker base class.
 * Each operation has a static pack method that serializes its arguments into an exactly sized byte
 * array, and a static unpack method that turns a ResponseNode into an int return code and fills
 * caller-supplied holders or lists. A blocking method runs pack, then invoke, then unpack. An
 * async method passes the same bytes to asyncCall with a callback and does no unpacking itself.
 * One shared instance is created lazily by get(), and every short overload supplies a 10000
 * timeout and isJce true.
 */
package com.belrebex.protocol.usercallrecord;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.holder.ValueHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.phonemeeting.CallUser;

import java.util.concurrent.locks.ReentrantLock;

public class UserCallRecordClient extends Invoker {
	/**
	 * Guards the one-time creation of the shared instance in get().
	 */
	private static ReentrantLock	uniqLock_	= new ReentrantLock();
	/**
	 * Volatile, so a thread that sees a non-null reference on the unlocked fast path also sees a
	 * fully constructed client.
	 */
	private static volatile UserCallRecordClient uniqInstance = null;
	
	/**
	 * Double-checked locking. The unlocked read returns the instance once it exists. Otherwise the
	 * lock is taken and the null check is repeated, so two racing first callers still create only
	 * one client.
	 */
	public static UserCallRecordClient get() {
		if (uniqInstance != null)
			return uniqInstance;
		uniqLock_.lock();
		if (uniqInstance == null)
			uniqInstance = new UserCallRecordClient();
		uniqLock_.unlock();
		return uniqInstance;
	}
	
	/**
	 * Public, so callers can also build separate clients outside the shared instance that get()
	 * returns.
	 */
	public UserCallRecordClient () {
	}
	
	//-------------AddCallRecord-----------------
	public static byte [] __packAddCallRecord(java.lang.String meetingId, int userId, UserCallRecord body) {
		// Each request starts with a version byte, and each field is preceded by one tag byte. The
		// base of 4 is the version plus three tags, and the size calls add the field bodies, so
		// the array is exactly as long as what is written into it.
		PackBuffer os = new PackBuffer();
		int size = 4;
		size += PackBuffer.stringSize(meetingId);
		size += PackBuffer.intSize(userId);
		size += body.size();
		byte[] inBuf = new byte[size];
		// The leading byte equals the number of fields written, here 3. The same holds in every
		// pack method in this client.
		byte ver = 3;
		os.setOutBuffer(inBuf);
		os.putByte(ver);
		os.putByte((byte)3);
		os.putString(meetingId);
		os.putByte((byte)2);
		os.putInt(userId);
		os.putByte((byte)6);
		// The body writes itself through packData. It must produce exactly body.size() bytes, or
		// the preallocated array will not match.
		body.packData(os);
		return inBuf;
	}
	
	/**
	 * A nonzero transport retcode is returned unchanged. On zero, the first int of the payload
	 * becomes the result.
	 */
	public static int __unpackAddCallRecord(ResponseNode resp) {
		int ret = resp.getRetcode();
		if (ret == 0) {
			PackBuffer is = new PackBuffer();
			is.setInBuffer(resp.getRspdata());
			// Preset so that a failed read of the payload's leading int returns -90006 instead of
			// 0.
			ret = -90006;
			try{
				ret = is.getInt();
			}catch(PackException e){
			}
		}
		return ret;
	}
	
	public int addCallRecord(java.lang.String meetingId, int userId, UserCallRecord body) {
		// Convenience overload that fixes the timeout at 10000 and isJce at true.
		return addCallRecord(meetingId,userId,body,10000,true);
	}
	
	/**
	 * Blocking call: pack, then invoke the remote addCallRecord method, then decode the reply into
	 * a return code.
	 */
	public int addCallRecord(java.lang.String meetingId, int userId, UserCallRecord body, int timeout, boolean isJce) {
		byte [] outBuf = __packAddCallRecord(meetingId, userId, body);
		ResponseNode resp =  invoke("UserCallRecord", "addCallRecord", outBuf, timeout, isJce);
		return __unpackAddCallRecord(resp);
	}
	
	public boolean async_addCallRecord(java.lang.String meetingId, int userId, UserCallRecord body, AddCallRecordCallback callback) {
		return async_addCallRecord(meetingId,userId,body,callback, 10000, true);
	}
	
	/**
	 * Returns asyncCall's boolean at once. The reply goes to the callback, and
	 * __unpackAddCallRecord is not called here.
	 */
	public boolean async_addCallRecord(java.lang.String meetingId, int userId, UserCallRecord body, AddCallRecordCallback callback, int timeout, boolean isJce) {
		byte [] outBuf = __packAddCallRecord(meetingId, userId, body);
		return asyncCall("UserCallRecord", "addCallRecord", outBuf, callback, timeout, isJce);
	}
	
	
	//-------------getCallRecordCount-----------------
	public static byte [] __packGetCallRecordCount(int userId) {
		PackBuffer os = new PackBuffer();
		// Version byte plus one tag byte for the single userId field.
		int size = 2;
		size += PackBuffer.intSize(userId);
		byte[] inBuf = new byte[size];
		byte ver = 1;
		os.setOutBuffer(inBuf);
		os.putByte(ver);
		os.putByte((byte)2);
		os.putInt(userId);
		return inBuf;
	}
	
	/**
	 * After the leading int, the reply's version byte must be at least 1 before the count field is
	 * read. The field's tag must match before the int is stored into count.
	 */
	public static int __unpackGetCallRecordCount(ResponseNode resp, IntRef count) {
		int ret = resp.getRetcode();
		if (ret == 0) {
			PackBuffer is = new PackBuffer();
			is.setInBuffer(resp.getRspdata());
			ret = -90006;
			try{
				ret = is.getInt();
			}catch(PackException e){
				// If even the return code cannot be read, -90006 is returned without touching
				// count.
				return ret;
			}
			try {
				if (is.getByte() < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				byte _t = is.getField().type;
				if (PackBuffer.matchType(_t, (byte)2)) {
					count.set(is.getInt());
				} else {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
			} catch(PackException e1) {
				// A parse failure becomes -90006 only when the server reported 0. A nonzero server
				// code is returned as-is, and count may then be left unset.
				if (ret == 0) {
					return -90006;
				}
			}
		}
		return ret;
	}
	
	public int getCallRecordCount(int userId, IntRef count) {
		return getCallRecordCount(userId,count,10000,true);
	}
	
	public int getCallRecordCount(int userId, IntRef count, int timeout, boolean isJce) {
		byte [] outBuf = __packGetCallRecordCount(userId);
		ResponseNode resp =  invoke("UserCallRecord", "getCallRecordCount", outBuf, timeout, isJce);
		return __unpackGetCallRecordCount(resp, count);
	}
	
	public boolean async_getCallRecordCount(int userId, GetCallRecordCountCallback callback) {
		return async_getCallRecordCount(userId,callback, 10000, true);
	}
	
	/**
	 * Same request bytes as the blocking form. The count arrives through the callback rather than
	 * an IntRef.
	 */
	public boolean async_getCallRecordCount(int userId, GetCallRecordCountCallback callback, int timeout, boolean isJce) {
		byte [] outBuf = __packGetCallRecordCount(userId);
		return asyncCall("UserCallRecord", "getCallRecordCount", outBuf, callback, timeout, isJce);
	}
	
	
	//-------------getUserCallRecord-----------------
	public static byte [] __packGetUserCallRecord(int userId, int skip, int size) {
		PackBuffer os = new PackBuffer();
		// Named _size because the parameter size is one of the packed fields. The base of 4 covers
		// the version byte and three tag bytes.
		int _size = 4;
		_size += PackBuffer.intSize(userId);
		_size += PackBuffer.intSize(skip);
		_size += PackBuffer.intSize(size);
		byte[] inBuf = new byte[_size];
		byte ver = 3;
		os.setOutBuffer(inBuf);
		os.putByte(ver);
		os.putByte((byte)2);
		os.putInt(userId);
		os.putByte((byte)2);
		os.putInt(skip);
		os.putByte((byte)2);
		os.putInt(size);
		return inBuf;
	}
	
	/**
	 * Requires reply version 2 or higher. It reads a tagged list of UserCallRecord and then a
	 * tagged boolean into hasMore. Records are appended, so entries already in users are kept.
	 */
	public static int __unpackGetUserCallRecord(ResponseNode resp, java.util.ArrayList<UserCallRecord> users, ValueHolder hasMore) {
		int ret = resp.getRetcode();
		if (ret == 0) {
			PackBuffer is = new PackBuffer();
			is.setInBuffer(resp.getRspdata());
			ret = -90006;
			try{
				ret = is.getInt();
			}catch(PackException e){
				return ret;
			}
			try {
				if (is.getByte() < 2) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				byte _t = is.getField().type;
				if (PackBuffer.matchType(_t, (byte)4)) {
					int _size= is.getInt();
					// The length is rejected if negative or above 10485760, before ensureCapacity.
					// A corrupt count therefore cannot trigger a huge allocation.
					if ((_size > 10485760)||(_size < 0)) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					users.ensureCapacity(_size);
					for (int _ix = 0; _ix < _size; ++_ix) {
						UserCallRecord _it = null;
						// _it was just set to null, so this branch always runs and each element
						// gets a fresh record.
						if (_it == null) {
							_it= new UserCallRecord();
						}
						_it.unpackData(is);
						// Elements are added one at a time. If a later element fails to unpack,
						// the earlier ones stay in users while the method returns -90006.
						users.add(_it);
					}
				} else {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// hasMore is read only after the whole list, because fields are read strictly in
				// order.
				_t = is.getField().type;
				if (PackBuffer.matchType(_t, (byte)1)) {
					hasMore.set(is.getBoolean());
				} else {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
			} catch(PackException e1) {
				if (ret == 0) {
					return -90006;
				}
			}
		}
		return ret;
	}
	
	public int getUserCallRecord(int userId, int skip, int size, java.util.ArrayList<UserCallRecord> users, ValueHolder hasMore) {
		return getUserCallRecord(userId,skip,size,users,hasMore,10000,true);
	}
	
	/**
	 * Blocking page fetch. The skip and size arguments go to the server unchanged, and the results
	 * land in the supplied list and holder.
	 */
	public int getUserCallRecord(int userId, int skip, int size, java.util.ArrayList<UserCallRecord> users, ValueHolder hasMore, int timeout, boolean isJce) {
		byte [] outBuf = __packGetUserCallRecord(userId, skip, size);
		ResponseNode resp =  invoke("UserCallRecord", "getUserCallRecord", outBuf, timeout, isJce);
		return __unpackGetUserCallRecord(resp, users, hasMore);
	}
	
	public boolean async_getUserCallRecord(int userId, int skip, int size, GetUserCallRecordCallback callback) {
		return async_getUserCallRecord(userId,skip,size,callback, 10000, true);
	}
	
	public boolean async_getUserCallRecord(int userId, int skip, int size, GetUserCallRecordCallback callback, int timeout, boolean isJce) {
		byte [] outBuf = __packGetUserCallRecord(userId, skip, size);
		return asyncCall("UserCallRecord", "getUserCallRecord", outBuf, callback, timeout, isJce);
	}
	
	
	//-------------delUserCallRecord-----------------
	public static byte [] __packDelUserCallRecord(int userId, java.util.ArrayList<Long> recordIds) {
		PackBuffer os = new PackBuffer();
		// The base of 4 is the version byte, the userId tag, the list tag and the element tag. A
		// null list costs 1 extra byte for the single zero byte written in place of a count.
		int size = 4;
		size += PackBuffer.intSize(userId);
		if (recordIds == null) {
			size += 1;
		} else {
			size += PackBuffer.intSize(recordIds.size());
			for(int i = 0;i < recordIds.size();i++){
				// Each id is sized on its own, so the total matches the per-element putLong calls.
				// For example, two ids add intSize(2) plus longSize of each.
				size += PackBuffer.longSize(recordIds.get(i));
			}
		}
		byte[] inBuf = new byte[size];
		byte ver = 2;
		os.setOutBuffer(inBuf);
		os.putByte(ver);
		os.putByte((byte)2);
		os.putInt(userId);
		// The list's tag is followed by the element tag before the count.
		os.putByte((byte)4);
		os.putByte((byte)2);
		if (recordIds == null) {
			// A null list is sent as one zero byte, not an int count. An empty, non-null list
			// instead writes the int 0.
			os.putByte((byte)0);
		} else {
			os.putInt((int)recordIds.size());
			for(int i = 0;i < recordIds.size();i++){
				os.putLong(recordIds.get(i).longValue());
			}
		}
		return inBuf;
	}
	
	/**
	 * miss is reset to 0 first. The miss field is optional: it is read only if the reply's version
	 * byte is at least 1. A version-0 reply therefore succeeds with miss left at 0.
	 */
	public static int __unpackDelUserCallRecord(ResponseNode resp, IntRef miss) {
		int ret = resp.getRetcode();
		if (ret == 0) {
			PackBuffer is = new PackBuffer();
			is.setInBuffer(resp.getRspdata());
			miss.set(0);
			ret = -90006;
			try{
				ret = is.getInt();
			}catch(PackException e){
				return ret;
			}
			try {
				if (is.getByte() >= 1) {
					byte _t = is.getField().type;
					if (PackBuffer.matchType(_t, (byte)2)) {
						miss.set(is.getInt());
					} else {
						// A wrong tag on the miss field is treated like a truncated reply and,
						// when the server code was 0, becomes -90006.
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
				}
			} catch(PackException e1) {
				if (ret == 0) {
					return -90006;
				}
			}
		}
		return ret;
	}
	
	public int delUserCallRecord(int userId, java.util.ArrayList<Long> recordIds, IntRef miss) {
		return delUserCallRecord(userId,recordIds,miss,10000,true);
	}
	
	/**
	 * Blocking delete. The returned code comes from the server, and miss carries the reply's
	 * optional count.
	 */
	public int delUserCallRecord(int userId, java.util.ArrayList<Long> recordIds, IntRef miss, int timeout, boolean isJce) {
		byte [] outBuf = __packDelUserCallRecord(userId, recordIds);
		ResponseNode resp =  invoke("UserCallRecord", "delUserCallRecord", outBuf, timeout, isJce);
		return __unpackDelUserCallRecord(resp, miss);
	}
	
	public boolean async_delUserCallRecord(int userId, java.util.ArrayList<Long> recordIds, DelUserCallRecordCallback callback) {
		return async_delUserCallRecord(userId,recordIds,callback, 10000, true);
	}
	
	public boolean async_delUserCallRecord(int userId, java.util.ArrayList<Long> recordIds, DelUserCallRecordCallback callback, int timeout, boolean isJce) {
		byte [] outBuf = __packDelUserCallRecord(userId, recordIds);
		return asyncCall("UserCallRecord", "delUserCallRecord", outBuf, callback, timeout, isJce);
	}
	
	
	//-------------clearUserCallRecord-----------------
	public static byte [] __packClearUserCallRecord(int userId, int type) {
		PackBuffer os = new PackBuffer();
		// Version byte plus two tag bytes, for userId and type.
		int size = 3;
		size += PackBuffer.intSize(userId);
		size += PackBuffer.intSize(type);
		byte[] inBuf = new byte[size];
		byte ver = 2;
		os.setOutBuffer(inBuf);
		os.putByte(ver);
		os.putByte((byte)2);
		os.putInt(userId);
		os.putByte((byte)2);
		os.putInt(type);
		return inBuf;
	}
	
	/**
	 * Same optional-field pattern as the delete reply. result is zeroed first and filled only when
	 * the reply's version byte is at least 1.
	 */
	public static int __unpackClearUserCallRecord(ResponseNode resp, IntRef result) {
		int ret = resp.getRetcode();
		if (ret == 0) {
			PackBuffer is = new PackBuffer();
			is.setInBuffer(resp.getRspdata());
			result.set(0);
			ret = -90006;
			try{
				ret = is.getInt();
			}catch(PackException e){
				return ret;
			}
			try {
				if (is.getByte() >= 1) {
					byte _t = is.getField().type;
					if (PackBuffer.matchType(_t, (byte)2)) {
						result.set(is.getInt());
					} else {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
				}
			} catch(PackException e1) {
				if (ret == 0) {
					return -90006;
				}
			}
		}
		return ret;
	}
	
	public int clearUserCallRecord(int userId, int type, IntRef result) {
		return clearUserCallRecord(userId,type,result,10000,true);
	}
	
	/**
	 * Blocking clear. The type value is passed through unchanged, and result carries the reply's
	 * optional int.
	 */
	public int clearUserCallRecord(int userId, int type, IntRef result, int timeout, boolean isJce) {
		byte [] outBuf = __packClearUserCallRecord(userId, type);
		ResponseNode resp =  invoke("UserCallRecord", "clearUserCallRecord", outBuf, timeout, isJce);
		return __unpackClearUserCallRecord(resp, result);
	}
	
	public boolean async_clearUserCallRecord(int userId, int type, ClearUserCallRecordCallback callback) {
		return async_clearUserCallRecord(userId,type,callback, 10000, true);
	}
	
	public boolean async_clearUserCallRecord(int userId, int type, ClearUserCallRecordCallback callback, int timeout, boolean isJce) {
		byte [] outBuf = __packClearUserCallRecord(userId, type);
		return asyncCall("UserCallRecord", "clearUserCallRecord", outBuf, callback, timeout, isJce);
	}
	
	
	//-------------getLastestRecord-----------------
	public static byte [] __packGetLastestRecord(long lastTime, int userId, int size, boolean isBackward, int count) {
		PackBuffer os = new PackBuffer();
		// The version is chosen from count. When count is 0, version 4 is sent and the count field
		// is left out entirely. Otherwise version 5 is sent with count appended as a fifth field.
		byte ver = 5;
		if (count == 0)
		{
			ver= 4;
		}
		// The base of 6 is the version byte, four tag bytes and one byte for isBackward, which has
		// no size call of its own. For count 7 it grows by 1 tag byte plus intSize(7).
		int _size = 6;
		_size += PackBuffer.longSize(lastTime);
		_size += PackBuffer.intSize(userId);
		_size += PackBuffer.intSize(size);
		if (ver != 4)
		{
			_size += 1;
			_size += PackBuffer.intSize(count);
		}
		byte[] inBuf = new byte[_size];
		os.setOutBuffer(inBuf);
		os.putByte(ver);
		os.putByte((byte)2);
		os.putLong(lastTime);
		os.putByte((byte)2);
		os.putInt(userId);
		os.putByte((byte)2);
		os.putInt(size);
		os.putByte((byte)1);
		os.putBoolean(isBackward);
		// Must test the same condition as the sizing step, or the writes would overrun or
		// underfill the array.
		if (ver != 4)
		{
			os.putByte((byte)2);
			os.putInt(count);
		}
		return inBuf;
	}
	
	/**
	 * newCount is zeroed, and the reply version must be at least 2, for the record list and
	 * hasMore. followRecIds is read only from version 3 and newCount only from version 4. A
	 * version-3 reply therefore fills followRecIds and leaves newCount at 0.
	 */
	public static int __unpackGetLastestRecord(ResponseNode resp, java.util.ArrayList<UserCallRecord> users, ValueHolder hasMore, java.util.ArrayList<Long> followRecIds, IntRef newCount) {
		int ret = resp.getRetcode();
		if (ret == 0) {
			PackBuffer is = new PackBuffer();
			is.setInBuffer(resp.getRspdata());
			newCount.set(0);
			ret = -90006;
			try{
				ret = is.getInt();
			}catch(PackException e){
				return ret;
			}
			try {
				byte ver = is.getByte();
				if (ver < 2) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				byte _t = is.getField().type;
				if (PackBuffer.matchType(_t, (byte)4)) {
					int _size= is.getInt();
					// Same 0 to 10485760 bound as the record list, applied before reserving
					// capacity.
					if ((_size > 10485760)||(_size < 0)) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					users.ensureCapacity(_size);
					for (int _ix = 0; _ix < _size; ++_ix) {
						UserCallRecord _it = null;
						if (_it == null) {
							_it= new UserCallRecord();
						}
						_it.unpackData(is);
						users.add(_it);
					}
				} else {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				_t = is.getField().type;
				if (PackBuffer.matchType(_t, (byte)1)) {
					hasMore.set(is.getBoolean());
				} else {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				if (ver >= 3) {
					_t = is.getField().type;
					if (PackBuffer.matchType(_t, (byte)4)) {
						int _size= is.getInt();
						if ((_size > 10485760)||(_size < 0)) {
							throw new PackException(3, "PACK_LENGTH_ERROR");
						}
						followRecIds.ensureCapacity(_size);
						for (int _ix = 0; _ix < _size; ++_ix) {
							// Ids are appended after any existing entries, so callers reusing the
							// list get old and new ids mixed.
							followRecIds.add(new Long(is.getLong()));
						}
					} else {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					// Nested inside the version-3 branch, since newCount follows followRecIds in
					// the stream.
					if (ver >= 4) {
						_t = is.getField().type;
						if (PackBuffer.matchType(_t, (byte)2)) {
							newCount.set(is.getInt());
						} else {
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						}
					}
				}
			} catch(PackException e1) {
				if (ret == 0) {
					return -90006;
				}
			}
		}
		return ret;
	}
	
	public int getLastestRecord(long lastTime, int userId, int size, boolean isBackward, int count, java.util.ArrayList<UserCallRecord> users, ValueHolder hasMore, java.util.ArrayList<Long> followRecIds, IntRef newCount) {
		return getLastestRecord(lastTime,userId,size,isBackward,count,users,hasMore,followRecIds,newCount,10000,true);
	}
	
	/**
	 * Blocking fetch. Four output holders are filled from one reply, in the order the unpacker
	 * reads them.
	 */
	public int getLastestRecord(long lastTime, int userId, int size, boolean isBackward, int count, java.util.ArrayList<UserCallRecord> users, ValueHolder hasMore, java.util.ArrayList<Long> followRecIds, IntRef newCount, int timeout, boolean isJce) {
		byte [] outBuf = __packGetLastestRecord(lastTime, userId, size, isBackward, count);
		ResponseNode resp =  invoke("UserCallRecord", "getLastestRecord", outBuf, timeout, isJce);
		return __unpackGetLastestRecord(resp, users, hasMore, followRecIds, newCount);
	}
	
	public boolean async_getLastestRecord(long lastTime, int userId, int size, boolean isBackward, int count, GetLastestRecordCallback callback) {
		return async_getLastestRecord(lastTime,userId,size,isBackward,count,callback, 10000, true);
	}
	
	public boolean async_getLastestRecord(long lastTime, int userId, int size, boolean isBackward, int count, GetLastestRecordCallback callback, int timeout, boolean isJce) {
		byte [] outBuf = __packGetLastestRecord(lastTime, userId, size, isBackward, count);
		return asyncCall("UserCallRecord", "getLastestRecord", outBuf, callback, timeout, isJce);
	}
	
	
	//-------------updateMeetingUser-----------------
	public static byte [] __packUpdateMeetingUser(java.lang.String meetingId, java.util.ArrayList<CallUser> users) {
		PackBuffer os = new PackBuffer();
		// The base of 4 is the version byte, the meetingId tag, the list tag and the element tag.
		// A null users list adds 1 byte for its zero marker.
		int size = 4;
		size += PackBuffer.stringSize(meetingId);
		if (users == null) {
			size += 1;
		} else {
			size += PackBuffer.intSize(users.size());
			for(int i = 0;i < users.size();i++){
				// Each CallUser reports its own packed size. The sum must equal what packData
				// writes later, or the buffer will not fit.
				size += users.get(i).size();
			}
		}
		byte[] inBuf = new byte[size];
		byte ver = 2;
		os.setOutBuffer(inBuf);
		os.putByte(ver);
		os.putByte((byte)3);
		os.putString(meetingId);
		os.putByte((byte)4);
		os.putByte((byte)6);
		if (users == null) {
			// A null list becomes a single zero byte, matching the 1 byte reserved during sizing.
			os.putByte((byte)0);
		} else {
			os.putInt((int)users.size());
			for(int i = 0;i < users.size();i++){
				users.get(i).packData(os);
			}
		}
		return inBuf;
	}
	
	/**
	 * Only the leading int of the reply is read. A read failure leaves -90006 as the result.
	 */
	public static int __unpackUpdateMeetingUser(ResponseNode resp) {
		int ret = resp.getRetcode();
		if (ret == 0) {
			PackBuffer is = new PackBuffer();
			is.setInBuffer(resp.getRspdata());
			ret = -90006;
			try{
				ret = is.getInt();
			}catch(PackException e){
			}
		}
		return ret;
	}
	
	public int updateMeetingUser(java.lang.String meetingId, java.util.ArrayList<CallUser> users) {
		return updateMeetingUser(meetingId,users,10000,true);
	}
	
	/**
	 * Blocking call that sends the meeting id and the user list, and returns the server's code.
	 */
	public int updateMeetingUser(java.lang.String meetingId, java.util.ArrayList<CallUser> users, int timeout, boolean isJce) {
		byte [] outBuf = __packUpdateMeetingUser(meetingId, users);
		ResponseNode resp =  invoke("UserCallRecord", "updateMeetingUser", outBuf, timeout, isJce);
		return __unpackUpdateMeetingUser(resp);
	}
	
	public boolean async_updateMeetingUser(java.lang.String meetingId, java.util.ArrayList<CallUser> users, UpdateMeetingUserCallback callback) {
		return async_updateMeetingUser(meetingId,users,callback, 10000, true);
	}
	
	public boolean async_updateMeetingUser(java.lang.String meetingId, java.util.ArrayList<CallUser> users, UpdateMeetingUserCallback callback, int timeout, boolean isJce) {
		byte [] outBuf = __packUpdateMeetingUser(meetingId, users);
		return asyncCall("UserCallRecord", "updateMeetingUser", outBuf, callback, timeout, isJce);
	}
	
	
	//-------------addNormalCallRecord-----------------
	public static byte [] __packAddNormalCallRecord(int host, UserCallRecord body) {
		PackBuffer os = new PackBuffer();
		// Version byte plus two tag bytes, for host and the record body.
		int size = 3;
		size += PackBuffer.intSize(host);
		size += body.size();
		byte[] inBuf = new byte[size];
		byte ver = 2;
		os.setOutBuffer(inBuf);
		os.putByte(ver);
		os.putByte((byte)2);
		os.putInt(host);
		os.putByte((byte)6);
		body.packData(os);
		return inBuf;
	}
	
	/**
	 * Like the other add reply: a transport error is passed through, and otherwise the payload's
	 * first int or -90006 is returned.
	 */
	public static int __unpackAddNormalCallRecord(ResponseNode resp) {
		int ret = resp.getRetcode();
		if (ret == 0) {
			PackBuffer is = new PackBuffer();
			is.setInBuffer(resp.getRspdata());
			ret = -90006;
			try{
				ret = is.getInt();
			}catch(PackException e){
			}
		}
		return ret;
	}
	
	public int addNormalCallRecord(int host, UserCallRecord body) {
		return addNormalCallRecord(host,body,10000,true);
	}
	
	/**
	 * Blocking add. The host int and record are packed in that order, matching the tags written.
	 */
	public int addNormalCallRecord(int host, UserCallRecord body, int timeout, boolean isJce) {
		byte [] outBuf = __packAddNormalCallRecord(host, body);
		ResponseNode resp =  invoke("UserCallRecord", "addNormalCallRecord", outBuf, timeout, isJce);
		return __unpackAddNormalCallRecord(resp);
	}
	
	public boolean async_addNormalCallRecord(int host, UserCallRecord body, AddNormalCallRecordCallback callback) {
		return async_addNormalCallRecord(host,body,callback, 10000, true);
	}
	
	public boolean async_addNormalCallRecord(int host, UserCallRecord body, AddNormalCallRecordCallback callback, int timeout, boolean isJce) {
		byte [] outBuf = __packAddNormalCallRecord(host, body);
		return asyncCall("UserCallRecord", "addNormalCallRecord", outBuf, callback, timeout, isJce);
	}
	
	
	//-------------getLastestMostContacts-----------------
	public static byte [] __packGetLastestMostContacts(int host) {
		PackBuffer os = new PackBuffer();
		// Version byte plus one tag byte for host.
		int size = 2;
		size += PackBuffer.intSize(host);
		byte[] inBuf = new byte[size];
		byte ver = 1;
		os.setOutBuffer(inBuf);
		os.putByte(ver);
		os.putByte((byte)2);
		os.putInt(host);
		return inBuf;
	}
	
	/**
	 * Requires reply version 1 or higher. It then reads one tagged, length-bounded list of
	 * CallUser, appended to users without clearing it.
	 */
	public static int __unpackGetLastestMostContacts(ResponseNode resp, java.util.ArrayList<CallUser> users) {
		int ret = resp.getRetcode();
		if (ret == 0) {
			PackBuffer is = new PackBuffer();
			is.setInBuffer(resp.getRspdata());
			ret = -90006;
			try{
				ret = is.getInt();
			}catch(PackException e){
				return ret;
			}
			try {
				if (is.getByte() < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				byte _t = is.getField().type;
				if (PackBuffer.matchType(_t, (byte)4)) {
					int _size= is.getInt();
					if ((_size > 10485760)||(_size < 0)) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					users.ensureCapacity(_size);
					for (int _ix = 0; _ix < _size; ++_ix) {
						CallUser _it = null;
						if (_it == null) {
							// Always taken, since _it is null. Each contact is a new CallUser.
							_it= new CallUser();
						}
						_it.unpackData(is);
						users.add(_it);
					}
				} else {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
			} catch(PackException e1) {
				if (ret == 0) {
					return -90006;
				}
			}
		}
		return ret;
	}
	
	public int getLastestMostContacts(int host, java.util.ArrayList<CallUser> users) {
		return getLastestMostContacts(host,users,10000,true);
	}
	
	/**
	 * Blocking fetch. The contacts arrive in users, and the int is the server or parse result.
	 */
	public int getLastestMostContacts(int host, java.util.ArrayList<CallUser> users, int timeout, boolean isJce) {
		byte [] outBuf = __packGetLastestMostContacts(host);
		ResponseNode resp =  invoke("UserCallRecord", "getLastestMostContacts", outBuf, timeout, isJce);
		return __unpackGetLastestMostContacts(resp, users);
	}
	
	public boolean async_getLastestMostContacts(int host, GetLastestMostContactsCallback callback) {
		return async_getLastestMostContacts(host,callback, 10000, true);
	}
	
	/**
	 * Async variant. The contact list is delivered through the callback instead of a
	 * caller-supplied list.
	 */
	public boolean async_getLastestMostContacts(int host, GetLastestMostContactsCallback callback, int timeout, boolean isJce) {
		byte [] outBuf = __packGetLastestMostContacts(host);
		return asyncCall("UserCallRecord", "getLastestMostContacts", outBuf, callback, timeout, isJce);
	}
	
}

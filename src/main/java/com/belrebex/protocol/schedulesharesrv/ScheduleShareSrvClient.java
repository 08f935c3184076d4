/*
 * Client stubs for a remote "ScheduleShareSrv" service, one group of methods per remote function.
 * Each group has a static packer that encodes the arguments into an exactly sized byte array, and
 * a static unpacker that turns the ResponseNode into an int return code and fills any output
 * holder. It also has a blocking method that chains pack, invoke and unpack, and an async method
 * that hands the same packed bytes and a callback to asyncCall. The only shared state is the
 * lazily created singleton returned by get().
 */
package com.belrebex.protocol.schedulesharesrv;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Inherits invoke and asyncCall from Invoker. Every method sends the fixed class name
 * "ScheduleShareSrv" with a per-call function name, so the function name strings must stay matched
 * to the server's.
 */
public class ScheduleShareSrvClient extends Invoker{
	/**
	 * Lazy singleton using double-checked locking: the unlocked read serves the common case, and
	 * the second check under the lock stops two racing first callers from each constructing an
	 * instance.
	 */
	public static ScheduleShareSrvClient get(){
        if ( uniqInstance_ != null ) return uniqInstance_;
        uniqLock_.lock();
        // Needed because another thread may have created the instance between the unlocked check
        // and acquiring the lock.
        if ( uniqInstance_ != null ) {
            uniqLock_.unlock();
            return uniqInstance_;
        }
        uniqInstance_ = new ScheduleShareSrvClient();
        uniqLock_.unlock();
        return uniqInstance_;
	}
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Volatile so a thread taking the unlocked fast path in get() sees a fully published instance
	 * once the reference is non-null.
	 */
	private static volatile ScheduleShareSrvClient uniqInstance_ = null;


	/**
	 * Wire layout is one field-count byte, then, per field, a type tag byte followed by the value.
	 * The array is sized up front, so the constant plus the size terms must equal exactly what the
	 * pack calls write.
	 */
	public static byte[] __packCreateScheduleShare(String name, long otherId, int validTime, ScheduleShareDetail detail){
        PackBuffer pack = new PackBuffer();
		// The constant 5 covers the count byte plus one tag byte for each of the four fields. The
		// name, otherId, validTime and detail sizes come from PackBuffer and the detail object. A
		// null detail throws here, before anything is sent.
		byte[] PACKBUFFER = new byte[5 + PackBuffer.stringSize(name) + PackBuffer.longSize(otherId) + PackBuffer.intSize(validTime) + detail.size()];

		pack.setOutputBuffer(PACKBUFFER);
		/* packstring */ 
		pack.packByte((byte)4);
		// The byte 4 just written is the field count. Tag 3 marks a string, as the inline comment
		// says, and tag 2 is used below for both the 64-bit and 32-bit integers.
		pack.packByte(( byte ) 3);
		pack.packString(name);
		/* packuint64 */ 
		pack.packByte((byte)2);
		pack.packLong(otherId);
		/* packuint32 */ 
		pack.packByte((byte)2);
		pack.packInt(validTime);
		// Tag 6 precedes the nested detail struct, which writes its own fields through the same
		// PackBuffer.
		pack.packByte(( byte ) 6);
		detail.packData(pack);
		return PACKBUFFER;
	}

	/**
	 * Returns the transport or service return code. shareId is set only when the code is 0 and the
	 * payload decodes fully, so callers should not read shareId after a nonzero result.
	 */
	public static int __unpackCreateScheduleShare(ResponseNode response, IdHolder shareId) {
		// A nonzero retcode means the call failed before a service reply existed, so the body is
		// not parsed and that code is returned as is.
		int __r = response.getRetcode();
		if ( __r != 0 ) {
			return __r;
		}
		PackBuffer responsePack = new PackBuffer();
		responsePack.setInputBuffer(response.getRspdata());

		// -90006 is the result if even the leading int cannot be decoded. Otherwise it is replaced
		// by the service's own return value.
		__r = -90006;
		try {
			/* unpackint32 */
			__r = responsePack.unpackInt();
		}catch(PackException ex){
			return __r;
		}
	    try {
		// The byte after the return value is the count of output fields. Zero means no shareId was
		// sent, which is treated as a length error.
		if (responsePack.unpackByte() < 1)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		// The output must carry tag 2 (integer family) before it is read as a long. Any other type
		// is rejected rather than misread.
		if(!PackBuffer.matchType(responsePack.unpackFieldType().baseType, ( byte ) 2 ))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		/* unpackint64_ */
		shareId.set(responsePack.unpackLong());
		return __r;
	    }catch(PackException ex){
		// If the service reported success (0) but its output was malformed, -90006 is returned so
		// the failure is not hidden. A nonzero service code is kept because it already signals
		// failure.
		return (0 == __r)?  -90006:__r;
	    }
	}

	/**
	 * Convenience overload with a 10000 ms timeout and bIsInterval set to true; every short
	 * overload in this class uses the same pair.
	 */
	public int createScheduleShare(String userName, long shareTime, int validTime, ScheduleShareDetail detail, IdHolder shareId) {
		return createScheduleShare(userName, shareTime, validTime, detail, shareId, 10000, true);
	}
	/**
	 * userName and shareTime are passed into the packer's name and otherId positions, so on the
	 * wire shareTime sits in the slot the packer calls otherId.
	 */
	public int createScheduleShare(String userName, long shareTime, int validTime, ScheduleShareDetail detail, IdHolder shareId, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "createScheduleShare";
		// Packing happens before invoke, so packing exceptions surface synchronously and nothing
		// is sent.
		return __unpackCreateScheduleShare(invoke(clazzname, funcname, __packCreateScheduleShare(userName, shareTime, validTime, detail),nTimeoutMilliseconds, bIsInterval), shareId);
	}

	public boolean async_createScheduleShare(String userName, long shareTime, int validTime, ScheduleShareDetail detail, final CreateScheduleShareCallback cb){
		return async_createScheduleShare(userName, shareTime, validTime, detail, cb, 10000, true);
	}
	/**
	 * Returns asyncCall's boolean. The reply is not unpacked here; it goes to cb.
	 */
	public boolean async_createScheduleShare(String userName, long shareTime, int validTime, ScheduleShareDetail detail, final CreateScheduleShareCallback cb, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "createScheduleShare";
		return asyncCall(clazzname, funcname, __packCreateScheduleShare(userName, shareTime, validTime, detail), cb, nTimeoutMilliseconds, bIsInterval);
	}

	public static byte[] __packAddScheduleShare(long shareId, String name, long otherId, int validTime, ScheduleShareDetail detail){
        PackBuffer pack = new PackBuffer();
		// The constant 6 is the count byte plus five tag bytes, one each for shareId, name,
		// otherId, validTime and detail.
		byte[] PACKBUFFER = new byte[6 + PackBuffer.longSize(shareId) + PackBuffer.stringSize(name) + PackBuffer.longSize(otherId) + PackBuffer.intSize(validTime) + detail.size()];

		pack.setOutputBuffer(PACKBUFFER);
		/* packuint64 */ 
		pack.packByte((byte)5);
		// The count byte 5 precedes this; the first field's tag is 2, for the 64-bit shareId.
		pack.packByte(( byte ) 2);
		pack.packLong(shareId);
		/* packstring */ 
		pack.packByte((byte)3);
		pack.packString(name);
		/* packuint64 */ 
		pack.packByte((byte)2);
		pack.packLong(otherId);
		/* packuint32 */ 
		pack.packByte((byte)2);
		pack.packInt(validTime);
		pack.packByte(( byte ) 6);
		detail.packData(pack);
		return PACKBUFFER;
	}

	/**
	 * The reply carries only the return value, so after a zero retcode the decoded int is the
	 * result. A decoding failure yields -90006.
	 */
	public static int __unpackAddScheduleShare(ResponseNode response) {
		int __r = response.getRetcode();
		if ( __r != 0 ) {
			return __r;
		}
		PackBuffer responsePack = new PackBuffer();
		responsePack.setInputBuffer(response.getRspdata());

		__r = -90006;
		try {
			/* unpackint32 */
			__r = responsePack.unpackInt();
		}catch(PackException ex){
			return __r;
		}
		return __r;
	}

	public int addScheduleShare(long shareId, String userName, long shareTime, int validTime, ScheduleShareDetail detail) {
		return addScheduleShare(shareId, userName, shareTime, validTime, detail, 10000, true);
	}
	/**
	 * Same argument mapping as createScheduleShare: shareTime is packed into the otherId position.
	 */
	public int addScheduleShare(long shareId, String userName, long shareTime, int validTime, ScheduleShareDetail detail, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "addScheduleShare";
		return __unpackAddScheduleShare(invoke(clazzname, funcname, __packAddScheduleShare(shareId, userName, shareTime, validTime, detail),nTimeoutMilliseconds, bIsInterval));
	}

	public boolean async_addScheduleShare(long shareId, String userName, long shareTime, int validTime, ScheduleShareDetail detail, final AddScheduleShareCallback cb){
		return async_addScheduleShare(shareId, userName, shareTime, validTime, detail, cb, 10000, true);
	}
	public boolean async_addScheduleShare(long shareId, String userName, long shareTime, int validTime, ScheduleShareDetail detail, final AddScheduleShareCallback cb, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "addScheduleShare";
		return asyncCall(clazzname, funcname, __packAddScheduleShare(shareId, userName, shareTime, validTime, detail), cb, nTimeoutMilliseconds, bIsInterval);
	}

	/**
	 * Single-field request: count 1, tag 2, then the id. The 2 in the size line is those two
	 * header bytes.
	 */
	public static byte[] __packCancelScheduleShare(long shareId){
        PackBuffer pack = new PackBuffer();
		byte[] PACKBUFFER = new byte[2 + PackBuffer.longSize(shareId)];

		pack.setOutputBuffer(PACKBUFFER);
		/* packuint64 */ 
		pack.packByte((byte)1);
		pack.packByte(( byte ) 2);
		pack.packLong(shareId);
		return PACKBUFFER;
	}

	/**
	 * Same shape as the other int-only unpackers. Any bytes after the return value are ignored.
	 */
	public static int __unpackCancelScheduleShare(ResponseNode response) {
		int __r = response.getRetcode();
		if ( __r != 0 ) {
			return __r;
		}
		PackBuffer responsePack = new PackBuffer();
		responsePack.setInputBuffer(response.getRspdata());

		__r = -90006;
		try {
			/* unpackint32 */
			__r = responsePack.unpackInt();
		}catch(PackException ex){
			return __r;
		}
		return __r;
	}

	public int cancelScheduleShare(long shareId) {
		return cancelScheduleShare(shareId, 10000, true);
	}
	/**
	 * Blocking round trip. The result is either the transport retcode, the service return value,
	 * or -90006 when the reply has no decodable int.
	 */
	public int cancelScheduleShare(long shareId, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "cancelScheduleShare";
		return __unpackCancelScheduleShare(invoke(clazzname, funcname, __packCancelScheduleShare(shareId),nTimeoutMilliseconds, bIsInterval));
	}

	public boolean async_cancelScheduleShare(long shareId, final CancelScheduleShareCallback cb){
		return async_cancelScheduleShare(shareId, cb, 10000, true);
	}
	/**
	 * Shares the encoding and function-name pattern of the blocking variant; only the completion
	 * path differs.
	 */
	public boolean async_cancelScheduleShare(long shareId, final CancelScheduleShareCallback cb, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "cancelScheduleShare";
		return asyncCall(clazzname, funcname, __packCancelScheduleShare(shareId), cb, nTimeoutMilliseconds, bIsInterval);
	}

	/**
	 * Encoded identically to the cancel request; only the function name sent in delScheduleShare
	 * tells the server which operation to run.
	 */
	public static byte[] __packDelScheduleShare(long shareId){
        PackBuffer pack = new PackBuffer();
		byte[] PACKBUFFER = new byte[2 + PackBuffer.longSize(shareId)];

		pack.setOutputBuffer(PACKBUFFER);
		/* packuint64 */ 
		pack.packByte((byte)1);
		pack.packByte(( byte ) 2);
		pack.packLong(shareId);
		return PACKBUFFER;
	}

	/**
	 * The return value is taken directly with no field-count byte, which is what makes this
	 * unpacker shorter than the ones with outputs.
	 */
	public static int __unpackDelScheduleShare(ResponseNode response) {
		int __r = response.getRetcode();
		if ( __r != 0 ) {
			return __r;
		}
		PackBuffer responsePack = new PackBuffer();
		responsePack.setInputBuffer(response.getRspdata());

		__r = -90006;
		try {
			/* unpackint32 */
			__r = responsePack.unpackInt();
		}catch(PackException ex){
			return __r;
		}
		return __r;
	}

	public int delScheduleShare(long shareId) {
		return delScheduleShare(shareId, 10000, true);
	}
	/**
	 * The same timeout and bIsInterval are handed unchanged to invoke.
	 */
	public int delScheduleShare(long shareId, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "delScheduleShare";
		return __unpackDelScheduleShare(invoke(clazzname, funcname, __packDelScheduleShare(shareId),nTimeoutMilliseconds, bIsInterval));
	}

	public boolean async_delScheduleShare(long shareId, final DelScheduleShareCallback cb){
		return async_delScheduleShare(shareId, cb, 10000, true);
	}
	/**
	 * The async variant builds the same bytes as the blocking one, so the two cannot drift apart
	 * in encoding.
	 */
	public boolean async_delScheduleShare(long shareId, final DelScheduleShareCallback cb, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "delScheduleShare";
		return asyncCall(clazzname, funcname, __packDelScheduleShare(shareId), cb, nTimeoutMilliseconds, bIsInterval);
	}

	/**
	 * Packs one list-of-integers field. The two loops, sizing and writing, must visit the same
	 * elements in the same order or the buffer length will be wrong.
	 */
	public static byte[] __packDelScheduleShares(ArrayList<Long> shareIds){
        PackBuffer pack = new PackBuffer();
		// The base 3 is the count byte, the list tag 4 and the element tag 2.
		int bufferSize = 3;
		// A null list is sized as one extra byte, matching the single 0 byte written for it below.
		if ( null == shareIds ) {
			bufferSize += 1;
		} else {
			bufferSize += PackBuffer.intSize(shareIds.size());
			for(int i = 0; i < shareIds.size(); i++) {
				// Each id adds its own longSize, which takes the value as an argument. For ids {7,
				// 8} the total is 3 + intSize(2) + longSize(7) + longSize(8).
				bufferSize += PackBuffer.longSize(shareIds.get(i));
			}
		}
		byte[] PACKBUFFER = new byte[bufferSize];

		pack.setOutputBuffer(PACKBUFFER);
		/* packlist */ 
		pack.packByte((byte)1);
		pack.packByte(( byte ) 4);
		pack.packByte(( byte ) 2);
		if ( null == shareIds ) {
			// A null list is written as a lone zero byte in place of the element count.
			pack.packByte(( byte ) 0);
		} else {
			// A non-null list, including an empty one, writes its size with packInt and then each
			// id in list order. A null element would throw while unboxing.
			pack.packInt(shareIds.size());
			for(int i = 0; i < shareIds.size(); i++) {
				pack.packLong(shareIds.get(i));
			}
		}
		return PACKBUFFER;
	}

	/**
	 * Only the return value is read; the request may name many ids, but the reply reports a single
	 * outcome code.
	 */
	public static int __unpackDelScheduleShares(ResponseNode response) {
		int __r = response.getRetcode();
		if ( __r != 0 ) {
			return __r;
		}
		PackBuffer responsePack = new PackBuffer();
		responsePack.setInputBuffer(response.getRspdata());

		__r = -90006;
		try {
			/* unpackint32 */
			__r = responsePack.unpackInt();
		}catch(PackException ex){
			return __r;
		}
		return __r;
	}

	public int delScheduleShares(ArrayList<Long> shareIds) {
		return delScheduleShares(shareIds, 10000, true);
	}
	/**
	 * A null shareIds is accepted and sent as the zero-byte form rather than rejected locally.
	 */
	public int delScheduleShares(ArrayList<Long> shareIds, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "delScheduleShares";
		return __unpackDelScheduleShares(invoke(clazzname, funcname, __packDelScheduleShares(shareIds),nTimeoutMilliseconds, bIsInterval));
	}

	public boolean async_delScheduleShares(ArrayList<Long> shareIds, final DelScheduleSharesCallback cb){
		return async_delScheduleShares(shareIds, cb, 10000, true);
	}
	/**
	 * Uses the same list encoding as the blocking call.
	 */
	public boolean async_delScheduleShares(ArrayList<Long> shareIds, final DelScheduleSharesCallback cb, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "delScheduleShares";
		return asyncCall(clazzname, funcname, __packDelScheduleShares(shareIds), cb, nTimeoutMilliseconds, bIsInterval);
	}

	/**
	 * Single-id request, identical in bytes to the cancel, delete and warn requests.
	 */
	public static byte[] __packGetScheduleSharedetail(long shareId){
        PackBuffer pack = new PackBuffer();
		byte[] PACKBUFFER = new byte[2 + PackBuffer.longSize(shareId)];

		pack.setOutputBuffer(PACKBUFFER);
		/* packuint64 */ 
		pack.packByte((byte)1);
		pack.packByte(( byte ) 2);
		pack.packLong(shareId);
		return PACKBUFFER;
	}

	/**
	 * On success, fills the caller's info object from the reply's struct field. The object is read
	 * into in place, so fields it had before are whatever unpackData leaves them.
	 */
	public static int __unpackGetScheduleSharedetail(ResponseNode response, ScheduleShareInfo info) {
		int __r = response.getRetcode();
		if ( __r != 0 ) {
			return __r;
		}
		PackBuffer responsePack = new PackBuffer();
		responsePack.setInputBuffer(response.getRspdata());

		__r = -90006;
		try {
			/* unpackint32 */
			__r = responsePack.unpackInt();
		}catch(PackException ex){
			return __r;
		}
	    try {
		if (responsePack.unpackByte() < 1)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		// Tag 6 marks a struct; anything else is rejected before ScheduleShareInfo tries to parse
		// it.
		if(!PackBuffer.matchType(responsePack.unpackFieldType().baseType, ( byte ) 6 ))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		// A null info is swapped for a local object so the payload is still decoded and checked,
		// and the return code reflects whether parsing succeeded.
		if(info == null) {
			info = new ScheduleShareInfo();
		}
		info.unpackData(responsePack);
		return __r;
	    }catch(PackException ex){
		return (0 == __r)?  -90006:__r;
	    }
	}

	public int getScheduleSharedetail(long shareId, ScheduleShareInfo info) {
		return getScheduleSharedetail(shareId, info, 10000, true);
	}
	/**
	 * The info argument passes straight through to the unpacker, which writes into it.
	 */
	public int getScheduleSharedetail(long shareId, ScheduleShareInfo info, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "getScheduleSharedetail";
		return __unpackGetScheduleSharedetail(invoke(clazzname, funcname, __packGetScheduleSharedetail(shareId),nTimeoutMilliseconds, bIsInterval), info);
	}

	public boolean async_getScheduleSharedetail(long shareId, final GetScheduleSharedetailCallback cb){
		return async_getScheduleSharedetail(shareId, cb, 10000, true);
	}
	/**
	 * The async path takes no info argument; the callback receives the reply instead.
	 */
	public boolean async_getScheduleSharedetail(long shareId, final GetScheduleSharedetailCallback cb, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "getScheduleSharedetail";
		return asyncCall(clazzname, funcname, __packGetScheduleSharedetail(shareId), cb, nTimeoutMilliseconds, bIsInterval);
	}

	/**
	 * Same list encoding as __packDelScheduleShares: base 3 bytes, a single 0 byte for null,
	 * otherwise the count and each id.
	 */
	public static byte[] __packGetScheduleSharedetails(ArrayList<Long> shareIds){
        PackBuffer pack = new PackBuffer();
		int bufferSize = 3;
		if ( null == shareIds ) {
			bufferSize += 1;
		} else {
			bufferSize += PackBuffer.intSize(shareIds.size());
			for(int i = 0; i < shareIds.size(); i++) {
				bufferSize += PackBuffer.longSize(shareIds.get(i));
			}
		}
		byte[] PACKBUFFER = new byte[bufferSize];

		pack.setOutputBuffer(PACKBUFFER);
		/* packlist */ 
		pack.packByte((byte)1);
		pack.packByte(( byte ) 4);
		pack.packByte(( byte ) 2);
		if ( null == shareIds ) {
			pack.packByte(( byte ) 0);
		} else {
			pack.packInt(shareIds.size());
			for(int i = 0; i < shareIds.size(); i++) {
				pack.packLong(shareIds.get(i));
			}
		}
		return PACKBUFFER;
	}

	/**
	 * Adds decoded entries to the caller's map without clearing it first, so existing entries stay
	 * unless a returned key replaces them. infos must be non-null when the reply holds any
	 * entries.
	 */
	public static int __unpackGetScheduleSharedetails(ResponseNode response, TreeMap<Long,ScheduleShareInfo> infos) {
		int __r = response.getRetcode();
		if ( __r != 0 ) {
			return __r;
		}
		PackBuffer responsePack = new PackBuffer();
		responsePack.setInputBuffer(response.getRspdata());

		__r = -90006;
		try {
			/* unpackint32 */
			__r = responsePack.unpackInt();
		}catch(PackException ex){
			return __r;
		}
	    try {
		if (responsePack.unpackByte() < 1)
			throw new PackException(3, "PACK_LENGTH_ERROR");

		// Tag 5 marks a map.
		if(!PackBuffer.matchType(responsePack.unpackFieldType().baseType, ( byte ) 5 ))
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");

		/* unpackmap */ 
		/* MAX_CONTAINER_SIZE<=10485760 */ 
		int	nInfosSize = responsePack.unpackInt();
		// The count must lie in 0..10485760 (1024*10*1024). A negative or larger count is treated
		// as corrupt before any allocation or loop.
		if( nInfosSize > (1024*10*1024) || nInfosSize < (0))
			throw new PackException(3, "PACK_LENGTH_ERROR");
		// Each entry is a 64-bit key immediately followed by a ScheduleShareInfo struct, read in
		// that order.
		for(int i = 0; i < nInfosSize; i++) {
			/* unpackuint64_ */
			Long mapKey = new Long(responsePack.unpackLong());
			ScheduleShareInfo mapValue = null;
			if(mapValue == null) {
				mapValue = new ScheduleShareInfo();
			}
			mapValue.unpackData(responsePack);
			// A repeated key overwrites the earlier value. If a later entry fails to decode, the
			// entries put so far remain in infos while the method returns an error code.
			infos.put(mapKey, mapValue);
		}
		return __r;
	    }catch(PackException ex){
		// As in the other output-bearing unpackers, a success code paired with a broken payload
		// becomes -90006.
		return (0 == __r)?  -90006:__r;
	    }
	}

	public int getScheduleSharedetails(ArrayList<Long> shareIds, TreeMap<Long,ScheduleShareInfo> infos) {
		return getScheduleSharedetails(shareIds, infos, 10000, true);
	}
	/**
	 * shareIds goes out as a list, and the replies come back keyed by id in the TreeMap, so they
	 * are ordered by id.
	 */
	public int getScheduleSharedetails(ArrayList<Long> shareIds, TreeMap<Long,ScheduleShareInfo> infos, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "getScheduleSharedetails";
		return __unpackGetScheduleSharedetails(invoke(clazzname, funcname, __packGetScheduleSharedetails(shareIds),nTimeoutMilliseconds, bIsInterval), infos);
	}

	public boolean async_getScheduleSharedetails(ArrayList<Long> shareIds, final GetScheduleSharedetailsCallback cb){
		return async_getScheduleSharedetails(shareIds, cb, 10000, true);
	}
	/**
	 * The async variant needs no map because results reach cb.
	 */
	public boolean async_getScheduleSharedetails(ArrayList<Long> shareIds, final GetScheduleSharedetailsCallback cb, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "getScheduleSharedetails";
		return asyncCall(clazzname, funcname, __packGetScheduleSharedetails(shareIds), cb, nTimeoutMilliseconds, bIsInterval);
	}

	/**
	 * Three fields: the id, the detail struct and the isSendOutlink flag, written in that order.
	 */
	public static byte[] __packModScheduleSharedetail(long shareId, ScheduleShareDetail detail, boolean isSendOutlink){
        PackBuffer pack = new PackBuffer();
		// The constant 5 is the count byte and three tag bytes, plus one byte for the boolean,
		// which has no size term of its own.
		byte[] PACKBUFFER = new byte[5 + PackBuffer.longSize(shareId) + detail.size()];

		pack.setOutputBuffer(PACKBUFFER);
		/* packuint64 */ 
		pack.packByte((byte)3);
		pack.packByte(( byte ) 2);
		pack.packLong(shareId);
		// Tag 6 precedes the nested detail, which writes its own fields; detail must be non-null
		// because its size and packData are both called.
		pack.packByte(( byte ) 6);
		detail.packData(pack);
		/* packbool */ 
		pack.packByte((byte)1);
		// Tag 1 precedes this, marked as boolean by the inline comment.
		pack.packBoolean(isSendOutlink);
		return PACKBUFFER;
	}

	/**
	 * Reads only the return value; the modified detail is not echoed back.
	 */
	public static int __unpackModScheduleSharedetail(ResponseNode response) {
		int __r = response.getRetcode();
		if ( __r != 0 ) {
			return __r;
		}
		PackBuffer responsePack = new PackBuffer();
		responsePack.setInputBuffer(response.getRspdata());

		__r = -90006;
		try {
			/* unpackint32 */
			__r = responsePack.unpackInt();
		}catch(PackException ex){
			return __r;
		}
		return __r;
	}

	public int modScheduleSharedetail(long shareId, ScheduleShareDetail detail, boolean isSendOutlink) {
		return modScheduleSharedetail(shareId, detail, isSendOutlink, 10000, true);
	}
	/**
	 * The isSendOutlink flag is packed after the detail as its own field; it is not part of the
	 * detail struct.
	 */
	public int modScheduleSharedetail(long shareId, ScheduleShareDetail detail, boolean isSendOutlink, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "modScheduleSharedetail";
		return __unpackModScheduleSharedetail(invoke(clazzname, funcname, __packModScheduleSharedetail(shareId, detail, isSendOutlink),nTimeoutMilliseconds, bIsInterval));
	}

	public boolean async_modScheduleSharedetail(long shareId, ScheduleShareDetail detail, boolean isSendOutlink, final ModScheduleSharedetailCallback cb){
		return async_modScheduleSharedetail(shareId, detail, isSendOutlink, cb, 10000, true);
	}
	/**
	 * Same packed bytes as the blocking version.
	 */
	public boolean async_modScheduleSharedetail(long shareId, ScheduleShareDetail detail, boolean isSendOutlink, final ModScheduleSharedetailCallback cb, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "modScheduleSharedetail";
		return asyncCall(clazzname, funcname, __packModScheduleSharedetail(shareId, detail, isSendOutlink), cb, nTimeoutMilliseconds, bIsInterval);
	}

	/**
	 * Same single-id layout as the other one-id requests; the function name carries the meaning.
	 */
	public static byte[] __packOpenScheduleShareWarn(long shareId){
        PackBuffer pack = new PackBuffer();
		byte[] PACKBUFFER = new byte[2 + PackBuffer.longSize(shareId)];

		pack.setOutputBuffer(PACKBUFFER);
		/* packuint64 */ 
		pack.packByte((byte)1);
		pack.packByte(( byte ) 2);
		pack.packLong(shareId);
		return PACKBUFFER;
	}

	/**
	 * Int-only reply; a decoding failure after a zero retcode gives -90006.
	 */
	public static int __unpackOpenScheduleShareWarn(ResponseNode response) {
		int __r = response.getRetcode();
		if ( __r != 0 ) {
			return __r;
		}
		PackBuffer responsePack = new PackBuffer();
		responsePack.setInputBuffer(response.getRspdata());

		__r = -90006;
		try {
			/* unpackint32 */
			__r = responsePack.unpackInt();
		}catch(PackException ex){
			return __r;
		}
		return __r;
	}

	public int openScheduleShareWarn(long shareId) {
		return openScheduleShareWarn(shareId, 10000, true);
	}
	/**
	 * Blocking wrapper around invoke with the given timeout.
	 */
	public int openScheduleShareWarn(long shareId, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "openScheduleShareWarn";
		return __unpackOpenScheduleShareWarn(invoke(clazzname, funcname, __packOpenScheduleShareWarn(shareId),nTimeoutMilliseconds, bIsInterval));
	}

	public boolean async_openScheduleShareWarn(long shareId, final OpenScheduleShareWarnCallback cb){
		return async_openScheduleShareWarn(shareId, cb, 10000, true);
	}
	/**
	 * Reply handling is left to cb via asyncCall.
	 */
	public boolean async_openScheduleShareWarn(long shareId, final OpenScheduleShareWarnCallback cb, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "openScheduleShareWarn";
		return asyncCall(clazzname, funcname, __packOpenScheduleShareWarn(shareId), cb, nTimeoutMilliseconds, bIsInterval);
	}

	/**
	 * Same single-id layout as __packOpenScheduleShareWarn.
	 */
	public static byte[] __packCloseScheduleShareWarn(long shareId){
        PackBuffer pack = new PackBuffer();
		byte[] PACKBUFFER = new byte[2 + PackBuffer.longSize(shareId)];

		pack.setOutputBuffer(PACKBUFFER);
		/* packuint64 */ 
		pack.packByte((byte)1);
		pack.packByte(( byte ) 2);
		pack.packLong(shareId);
		return PACKBUFFER;
	}

	/**
	 * Identical logic to the other int-only unpackers.
	 */
	public static int __unpackCloseScheduleShareWarn(ResponseNode response) {
		int __r = response.getRetcode();
		if ( __r != 0 ) {
			return __r;
		}
		PackBuffer responsePack = new PackBuffer();
		responsePack.setInputBuffer(response.getRspdata());

		__r = -90006;
		try {
			/* unpackint32 */
			__r = responsePack.unpackInt();
		}catch(PackException ex){
			return __r;
		}
		return __r;
	}

	public int closeScheduleShareWarn(long shareId) {
		return closeScheduleShareWarn(shareId, 10000, true);
	}
	/**
	 * Returns the transport code, the service code, or -90006.
	 */
	public int closeScheduleShareWarn(long shareId, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "closeScheduleShareWarn";
		return __unpackCloseScheduleShareWarn(invoke(clazzname, funcname, __packCloseScheduleShareWarn(shareId),nTimeoutMilliseconds, bIsInterval));
	}

	public boolean async_closeScheduleShareWarn(long shareId, final CloseScheduleShareWarnCallback cb){
		return async_closeScheduleShareWarn(shareId, cb, 10000, true);
	}
	/**
	 * Async form; the boolean comes straight from asyncCall.
	 */
	public boolean async_closeScheduleShareWarn(long shareId, final CloseScheduleShareWarnCallback cb, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "closeScheduleShareWarn";
		return asyncCall(clazzname, funcname, __packCloseScheduleShareWarn(shareId), cb, nTimeoutMilliseconds, bIsInterval);
	}

	/**
	 * Same list layout as the other id-list packers; a null list is sent as a single zero byte
	 * after the three header bytes.
	 */
	public static byte[] __packCloseScheduleShareWarns(ArrayList<Long> shareIds){
        PackBuffer pack = new PackBuffer();
		int bufferSize = 3;
		if ( null == shareIds ) {
			bufferSize += 1;
		} else {
			bufferSize += PackBuffer.intSize(shareIds.size());
			for(int i = 0; i < shareIds.size(); i++) {
				bufferSize += PackBuffer.longSize(shareIds.get(i));
			}
		}
		byte[] PACKBUFFER = new byte[bufferSize];

		pack.setOutputBuffer(PACKBUFFER);
		/* packlist */ 
		pack.packByte((byte)1);
		pack.packByte(( byte ) 4);
		pack.packByte(( byte ) 2);
		if ( null == shareIds ) {
			pack.packByte(( byte ) 0);
		} else {
			pack.packInt(shareIds.size());
			for(int i = 0; i < shareIds.size(); i++) {
				pack.packLong(shareIds.get(i));
			}
		}
		return PACKBUFFER;
	}

	/**
	 * A single return code covers the whole batch; no per-id results are decoded.
	 */
	public static int __unpackCloseScheduleShareWarns(ResponseNode response) {
		int __r = response.getRetcode();
		if ( __r != 0 ) {
			return __r;
		}
		PackBuffer responsePack = new PackBuffer();
		responsePack.setInputBuffer(response.getRspdata());

		__r = -90006;
		try {
			/* unpackint32 */
			__r = responsePack.unpackInt();
		}catch(PackException ex){
			return __r;
		}
		return __r;
	}

	public int closeScheduleShareWarns(ArrayList<Long> shareIds) {
		return closeScheduleShareWarns(shareIds, 10000, true);
	}
	/**
	 * A null shareIds is packed rather than rejected locally.
	 */
	public int closeScheduleShareWarns(ArrayList<Long> shareIds, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "closeScheduleShareWarns";
		return __unpackCloseScheduleShareWarns(invoke(clazzname, funcname, __packCloseScheduleShareWarns(shareIds),nTimeoutMilliseconds, bIsInterval));
	}

	public boolean async_closeScheduleShareWarns(ArrayList<Long> shareIds, final CloseScheduleShareWarnsCallback cb){
		return async_closeScheduleShareWarns(shareIds, cb, 10000, true);
	}
	/**
	 * The same packed list goes to asyncCall.
	 */
	public boolean async_closeScheduleShareWarns(ArrayList<Long> shareIds, final CloseScheduleShareWarnsCallback cb, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "closeScheduleShareWarns";
		return asyncCall(clazzname, funcname, __packCloseScheduleShareWarns(shareIds), cb, nTimeoutMilliseconds, bIsInterval);
	}

	/**
	 * Two fields: count 2, tag 2 with the id, then tag 3 with the remark string.
	 */
	public static byte[] __packWriteRemark(long shareId, String remark){
        PackBuffer pack = new PackBuffer();
		// The constant 3 is the count byte plus the two tag bytes.
		byte[] PACKBUFFER = new byte[3 + PackBuffer.longSize(shareId) + PackBuffer.stringSize(remark)];

		pack.setOutputBuffer(PACKBUFFER);
		/* packuint64 */ 
		pack.packByte((byte)2);
		pack.packByte(( byte ) 2);
		pack.packLong(shareId);
		/* packstring */ 
		pack.packByte((byte)3);
		pack.packString(remark);
		return PACKBUFFER;
	}

	/**
	 * Reads only the return value.
	 */
	public static int __unpackWriteRemark(ResponseNode response) {
		int __r = response.getRetcode();
		if ( __r != 0 ) {
			return __r;
		}
		PackBuffer responsePack = new PackBuffer();
		responsePack.setInputBuffer(response.getRspdata());

		__r = -90006;
		try {
			/* unpackint32 */
			__r = responsePack.unpackInt();
		}catch(PackException ex){
			return __r;
		}
		return __r;
	}

	public int writeRemark(long shareId, String remark) {
		return writeRemark(shareId, remark, 10000, true);
	}
	/**
	 * Packs the id and remark and returns the unpacked code.
	 */
	public int writeRemark(long shareId, String remark, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "writeRemark";
		return __unpackWriteRemark(invoke(clazzname, funcname, __packWriteRemark(shareId, remark),nTimeoutMilliseconds, bIsInterval));
	}

	public boolean async_writeRemark(long shareId, String remark, final WriteRemarkCallback cb){
		return async_writeRemark(shareId, remark, cb, 10000, true);
	}
	/**
	 * The async form sends the same bytes; cb receives the outcome.
	 */
	public boolean async_writeRemark(long shareId, String remark, final WriteRemarkCallback cb, int nTimeoutMilliseconds, boolean bIsInterval) {
		final String clazzname = "ScheduleShareSrv";
		final String funcname = "writeRemark";
		return asyncCall(clazzname, funcname, __packWriteRemark(shareId, remark), cb, nTimeoutMilliseconds, bIsInterval);
	}

}

/*
 * Client calls for a remote service named OrderPhoneMeeting, built on the Invoker base class. Each
 * operation has a static __pack method that serializes its arguments into a byte array of exact
 * size. A blocking method sends those bytes with invoke and decodes the reply with the matching
 * static __unpack method. The async_ variants hand the same packed bytes and a callback to
 * asyncCall. Every request starts with a byte holding its field count, and each field is preceded
 * by a type byte. Overloads without timeoutMS and encrypt use 10000 ms and encryption on, and one
 * shared instance is handed out by get().
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.wrapper.ValueSink;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Declares no instance fields. Each request method works only on its arguments and on the invoke,
 * asyncCall and notify methods it inherits, so calls do not depend on one another's order.
 */
public class OrderPhoneMeetingClient extends Invoker
{
	
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Declared volatile so that a thread reading a non-null value without taking uniqLock_ sees
	 * the fully constructed instance that another thread published.
	 */
	private static volatile OrderPhoneMeetingClient uniqInstance = null;
	/**
	 * Lazily creates the single instance using double-checked locking. The common path after the
	 * first call is a single volatile read with no locking.
	 */
	public static OrderPhoneMeetingClient get() {
		// Fast path: once the instance exists, the lock is never touched again.
		if(uniqInstance != null)
			return uniqInstance;
		uniqLock_.lock();
	    // This check is repeated under the lock because another thread may have created the
	    // instance between the first check and lock(). Without it, a second instance would be
	    // built and would replace the first one.
	    if(uniqInstance != null) {
	        uniqLock_.unlock();
	        return uniqInstance;
	    }
		uniqInstance = new OrderPhoneMeetingClient();
		uniqLock_.unlock();
		return uniqInstance;
	}
	

	/**
	 * Request layout: count byte 3, then type 2 and uid, type 2 and reserveTime, then type 6
	 * followed by whatever orderDetail.packData writes.
	 */
	public static byte[] __packCreateOrderPhoneMeeting(long uid, int reserveTime, OrderDetail orderDetail){
		PackBuffer pack = new PackBuffer();
		// The constant 4 is one count byte plus three type bytes. The array is allocated once at
		// this length, so adding a field means changing the count byte, this sum and the put calls
		// together. A null orderDetail throws NullPointerException here, before anything is
		// written.
		byte[] byteArray = new byte[4+PackBuffer.sizeOfLong(uid)+PackBuffer.sizeOfInt(reserveTime)+orderDetail.size()];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)3);
		pack.putByte( (byte)2);
		pack.putLong(uid);
		pack.putByte( (byte)2);
		pack.putInt(reserveTime);
		pack.putByte( (byte)6);
		orderDetail.packData(pack);
		return byteArray;
	}

	/**
	 * Decodes the reply and returns a result code, where 0 means success. On success meetingId_
	 * receives the new meeting's id. On any failure meetingId_ is left untouched.
	 */
	public static int __unpackCreateOrderPhoneMeeting(ResponseNode responseNode,IdHolder meetingId_ ){
		int result = responseNode.getRetcode();
		do {
			// A nonzero code from the response node is returned as it is, and the response data is
			// never read.
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			// The result is preset so that if getInt itself throws, the method returns -90006
			// rather than 0.
			result = -90006;
			try{
				// The first int in the reply is the service's own result. The fields after it are
				// still read even when that result is nonzero.
				result = pack.getInt();
					// The reply must hold at least one more field, and that field must match type
					// 2. Otherwise a PackException jumps to the catch block.
					if(pack.getFieldNum() < 1) {throw new PackException(3, "PACK_LENGTH_ERROR");}
					if(!PackBuffer.matchType(pack.getFieldType()._id, (byte)2)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
					// Reached only after both checks pass, so meetingId_ is never set to a partly
					// read value.
					meetingId_.set(pack.getLong());
			}catch(PackException ex){
				// Only a zero result becomes -90006. A nonzero service code that was read before
				// the failure is kept, so callers see the server's error rather than a parse
				// error.
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	/**
	 * Uses the default timeout of 10000 ms with encryption on.
	 */
	public int createOrderPhoneMeeting(long uid, int reserveTime, OrderDetail orderDetail, IdHolder meetingId_){
		return createOrderPhoneMeeting(uid, reserveTime, orderDetail, meetingId_, 10000, true);
	}
	public int createOrderPhoneMeeting(long uid, int reserveTime, OrderDetail orderDetail, IdHolder meetingId_, int timeoutMS, boolean encrypt ){
		// Packs the arguments, blocks in invoke until the reply or the timeout arrives, then
		// returns the code from __unpackCreateOrderPhoneMeeting.
		return __unpackCreateOrderPhoneMeeting(invoke("OrderPhoneMeeting", "createOrderPhoneMeeting", __packCreateOrderPhoneMeeting(uid, reserveTime, orderDetail), timeoutMS, encrypt), meetingId_);
	}
	public boolean async_createOrderPhoneMeeting(long uid, int reserveTime, OrderDetail orderDetail, CreateOrderPhoneMeetingCallback callback){
		return async_createOrderPhoneMeeting(uid, reserveTime, orderDetail, callback, 10000, true);
	}
	/**
	 * Returns what asyncCall reports. This method decodes no reply; the reply goes to callback
	 * through asyncCall.
	 */
	public boolean async_createOrderPhoneMeeting(long uid, int reserveTime, OrderDetail orderDetail, CreateOrderPhoneMeetingCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "createOrderPhoneMeeting", __packCreateOrderPhoneMeeting(uid, reserveTime, orderDetail), callback, timeoutMS, encrypt);
    }

	/**
	 * Request layout: count byte 4, then three type-2 fields (uid, meetingId, reserveTime) and a
	 * type-6 orderDetail.
	 */
	public static byte[] __packAddOrderPhoneMeeting(long uid, long meetingId, int reserveTime, OrderDetail orderDetail){
		PackBuffer pack = new PackBuffer();
		// The constant 5 is one count byte plus four type bytes.
		byte[] byteArray = new byte[5+PackBuffer.sizeOfLong(uid)+PackBuffer.sizeOfLong(meetingId)+PackBuffer.sizeOfInt(reserveTime)+orderDetail.size()];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)4);
		pack.putByte( (byte)2);
		pack.putLong(uid);
		pack.putByte( (byte)2);
		pack.putLong(meetingId);
		pack.putByte( (byte)2);
		pack.putInt(reserveTime);
		pack.putByte( (byte)6);
		orderDetail.packData(pack);
		return byteArray;
	}

	/**
	 * Reads only the leading result int, using the same preset and catch rules as
	 * __unpackCreateOrderPhoneMeeting. Any further reply fields are ignored.
	 */
	public static int __unpackAddOrderPhoneMeeting(ResponseNode responseNode ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				// With no fields after the result, a PackException can only come from this read,
				// and the preset -90006 then stands.
				result = pack.getInt();
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int addOrderPhoneMeeting(long uid, long meetingId, int reserveTime, OrderDetail orderDetail){
		return addOrderPhoneMeeting(uid, meetingId, reserveTime, orderDetail, 10000, true);
	}
	/**
	 * Returns 0 on success, the service's code, a nonzero code from the response node, or -90006
	 * when the reply cannot be read.
	 */
	public int addOrderPhoneMeeting(long uid, long meetingId, int reserveTime, OrderDetail orderDetail, int timeoutMS, boolean encrypt ){
		return __unpackAddOrderPhoneMeeting(invoke("OrderPhoneMeeting", "addOrderPhoneMeeting", __packAddOrderPhoneMeeting(uid, meetingId, reserveTime, orderDetail), timeoutMS, encrypt));
	}
	public boolean async_addOrderPhoneMeeting(long uid, long meetingId, int reserveTime, OrderDetail orderDetail, AddOrderPhoneMeetingCallback callback){
		return async_addOrderPhoneMeeting(uid, meetingId, reserveTime, orderDetail, callback, 10000, true);
	}
	public boolean async_addOrderPhoneMeeting(long uid, long meetingId, int reserveTime, OrderDetail orderDetail, AddOrderPhoneMeetingCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "addOrderPhoneMeeting", __packAddOrderPhoneMeeting(uid, meetingId, reserveTime, orderDetail), callback, timeoutMS, encrypt);
    }

	/**
	 * Request layout: count byte 1, type 2, meetingId. The constant 2 is the count byte plus one
	 * type byte. The del, get-detail, join, end and begin requests produce identical bytes, and
	 * only the method name passed to invoke tells them apart.
	 */
	public static byte[] __packCancelOrderPhoneMeeting(long meetingId){
		PackBuffer pack = new PackBuffer();
		byte[] byteArray = new byte[2+PackBuffer.sizeOfLong(meetingId)];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)1);
		pack.putByte( (byte)2);
		pack.putLong(meetingId);
		return byteArray;
	}

	public static int __unpackCancelOrderPhoneMeeting(ResponseNode responseNode ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int cancelOrderPhoneMeeting(long meetingId){
		return cancelOrderPhoneMeeting(meetingId, 10000, true);
	}
	public int cancelOrderPhoneMeeting(long meetingId, int timeoutMS, boolean encrypt ){
		// The service method name "cancelOrderPhoneMeeting" is what selects the operation, because
		// the payload matches several other calls.
		return __unpackCancelOrderPhoneMeeting(invoke("OrderPhoneMeeting", "cancelOrderPhoneMeeting", __packCancelOrderPhoneMeeting(meetingId), timeoutMS, encrypt));
	}
	public boolean async_cancelOrderPhoneMeeting(long meetingId, CancelOrderPhoneMeetingCallback callback){
		return async_cancelOrderPhoneMeeting(meetingId, callback, 10000, true);
	}
	public boolean async_cancelOrderPhoneMeeting(long meetingId, CancelOrderPhoneMeetingCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "cancelOrderPhoneMeeting", __packCancelOrderPhoneMeeting(meetingId), callback, timeoutMS, encrypt);
    }

	/**
	 * Produces the same bytes as __packCancelOrderPhoneMeeting for the same meetingId.
	 */
	public static byte[] __packDelOrderPhoneMeeting(long meetingId){
		PackBuffer pack = new PackBuffer();
		byte[] byteArray = new byte[2+PackBuffer.sizeOfLong(meetingId)];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)1);
		pack.putByte( (byte)2);
		pack.putLong(meetingId);
		return byteArray;
	}

	/**
	 * Reads only the result int, using the same rules as the other result-only decoders.
	 */
	public static int __unpackDelOrderPhoneMeeting(ResponseNode responseNode ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int delOrderPhoneMeeting(long meetingId){
		return delOrderPhoneMeeting(meetingId, 10000, true);
	}
	public int delOrderPhoneMeeting(long meetingId, int timeoutMS, boolean encrypt ){
		return __unpackDelOrderPhoneMeeting(invoke("OrderPhoneMeeting", "delOrderPhoneMeeting", __packDelOrderPhoneMeeting(meetingId), timeoutMS, encrypt));
	}
	public boolean async_delOrderPhoneMeeting(long meetingId, DelOrderPhoneMeetingCallback callback){
		return async_delOrderPhoneMeeting(meetingId, callback, 10000, true);
	}
	public boolean async_delOrderPhoneMeeting(long meetingId, DelOrderPhoneMeetingCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "delOrderPhoneMeeting", __packDelOrderPhoneMeeting(meetingId), callback, timeoutMS, encrypt);
    }

	/**
	 * Produces the same single-id payload as the cancel and delete requests.
	 */
	public static byte[] __packGetOrderPhoneMeetingDetail(long meetingId){
		PackBuffer pack = new PackBuffer();
		byte[] byteArray = new byte[2+PackBuffer.sizeOfLong(meetingId)];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)1);
		pack.putByte( (byte)2);
		pack.putLong(meetingId);
		return byteArray;
	}

	/**
	 * Expects the result int, then one field matching type 6, which OrderInfo.unpackData reads
	 * into IR_phoneMeetingOrderInfo.
	 */
	public static int __unpackGetOrderPhoneMeetingDetail(ResponseNode responseNode,OrderInfo IR_phoneMeetingOrderInfo ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
					// At least one field must follow the result, or the call fails with a
					// PackException.
					if(pack.getFieldNum() < 1) {throw new PackException(3, "PACK_LENGTH_ERROR");}
					if(!PackBuffer.matchType(pack.getFieldType()._id, (byte)6)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
					if(IR_phoneMeetingOrderInfo == null) {IR_phoneMeetingOrderInfo = new OrderInfo();}
					IR_phoneMeetingOrderInfo.unpackData(pack);
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int getOrderPhoneMeetingDetail(long meetingId, OrderInfo IR_phoneMeetingOrderInfo){
		return getOrderPhoneMeetingDetail(meetingId, IR_phoneMeetingOrderInfo, 10000, true);
	}
	/**
	 * The caller supplies the OrderInfo that receives the decoded detail. The return value only
	 * reports success or the error code.
	 */
	public int getOrderPhoneMeetingDetail(long meetingId, OrderInfo IR_phoneMeetingOrderInfo, int timeoutMS, boolean encrypt ){
		return __unpackGetOrderPhoneMeetingDetail(invoke("OrderPhoneMeeting", "getOrderPhoneMeetingDetail", __packGetOrderPhoneMeetingDetail(meetingId), timeoutMS, encrypt), IR_phoneMeetingOrderInfo);
	}
	public boolean async_getOrderPhoneMeetingDetail(long meetingId, GetOrderPhoneMeetingDetailCallback callback){
		return async_getOrderPhoneMeetingDetail(meetingId, callback, 10000, true);
	}
	public boolean async_getOrderPhoneMeetingDetail(long meetingId, GetOrderPhoneMeetingDetailCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "getOrderPhoneMeetingDetail", __packGetOrderPhoneMeetingDetail(meetingId), callback, timeoutMS, encrypt);
    }

	/**
	 * Request layout: count byte 2, type 2 and meetingId, then type 6 and the orderDetail fields.
	 * The constant 3 is one count byte plus two type bytes.
	 */
	public static byte[] __packModOrderPhoneMeetingDetail(long meetingId, OrderDetail orderDetail){
		PackBuffer pack = new PackBuffer();
		byte[] byteArray = new byte[3+PackBuffer.sizeOfLong(meetingId)+orderDetail.size()];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)2);
		pack.putByte( (byte)2);
		pack.putLong(meetingId);
		pack.putByte( (byte)6);
		orderDetail.packData(pack);
		return byteArray;
	}

	public static int __unpackModOrderPhoneMeetingDetail(ResponseNode responseNode ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int modOrderPhoneMeetingDetail(long meetingId, OrderDetail orderDetail){
		return modOrderPhoneMeetingDetail(meetingId, orderDetail, 10000, true);
	}
	public int modOrderPhoneMeetingDetail(long meetingId, OrderDetail orderDetail, int timeoutMS, boolean encrypt ){
		return __unpackModOrderPhoneMeetingDetail(invoke("OrderPhoneMeeting", "modOrderPhoneMeetingDetail", __packModOrderPhoneMeetingDetail(meetingId, orderDetail), timeoutMS, encrypt));
	}
	public boolean async_modOrderPhoneMeetingDetail(long meetingId, OrderDetail orderDetail, ModOrderPhoneMeetingDetailCallback callback){
		return async_modOrderPhoneMeetingDetail(meetingId, orderDetail, callback, 10000, true);
	}
	public boolean async_modOrderPhoneMeetingDetail(long meetingId, OrderDetail orderDetail, ModOrderPhoneMeetingDetailCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "modOrderPhoneMeetingDetail", __packModOrderPhoneMeetingDetail(meetingId, orderDetail), callback, timeoutMS, encrypt);
    }

	/**
	 * Request layout: count byte 2, type 2 and meetingId, then type 3 and the reason string. The
	 * string's length comes from sizeOfString, so the buffer follows the reason's encoded size.
	 */
	public static byte[] __packRefuseOrderPhoneMeeting(long meetingId, String reason){
		PackBuffer pack = new PackBuffer();
		// The constant 3 is the count byte plus two type bytes. The reason adds
		// sizeOfString(reason) on top of that.
		byte[] byteArray = new byte[3+PackBuffer.sizeOfLong(meetingId)+PackBuffer.sizeOfString(reason)];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)2);
		pack.putByte( (byte)2);
		pack.putLong(meetingId);
		pack.putByte( (byte)3);
		pack.putString(reason);
		return byteArray;
	}

	public static int __unpackRefuseOrderPhoneMeeting(ResponseNode responseNode ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int refuseOrderPhoneMeeting(long meetingId, String reason){
		return refuseOrderPhoneMeeting(meetingId, reason, 10000, true);
	}
	public int refuseOrderPhoneMeeting(long meetingId, String reason, int timeoutMS, boolean encrypt ){
		return __unpackRefuseOrderPhoneMeeting(invoke("OrderPhoneMeeting", "refuseOrderPhoneMeeting", __packRefuseOrderPhoneMeeting(meetingId, reason), timeoutMS, encrypt));
	}
	public boolean async_refuseOrderPhoneMeeting(long meetingId, String reason, RefuseOrderPhoneMeetingCallback callback){
		return async_refuseOrderPhoneMeeting(meetingId, reason, callback, 10000, true);
	}
	public boolean async_refuseOrderPhoneMeeting(long meetingId, String reason, RefuseOrderPhoneMeetingCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "refuseOrderPhoneMeeting", __packRefuseOrderPhoneMeeting(meetingId, reason), callback, timeoutMS, encrypt);
    }

	/**
	 * Request layout: count byte 2, type 2 and meetingId, then a list header (type 4, element type
	 * 6), the element count, and each member's packed fields.
	 */
	public static byte[] __packAddMembers(long meetingId, ArrayList<OrderMember> members){
		PackBuffer pack = new PackBuffer();
		// The constant 4 covers the count byte, the meetingId type byte, and the two list header
		// bytes. For example, two members of sizes a and b give 4 + sizeOfLong(meetingId) +
		// sizeOfInt(2) + a + b.
		int _len = 4+PackBuffer.sizeOfLong(meetingId);
		// A null list costs one byte, matching the single 0 byte written below. An empty list goes
		// through sizeOfInt(0) and putInt(0) instead.
		if(members == null) {
			_len += 1;
		} else {
			_len += PackBuffer.sizeOfInt(members.size());
			for (int _i = 0; _i<members.size(); ++_i) {
			// Each member's size() must equal what its packData writes, because the array is
			// allocated once at the summed length.
			_len += members.get(_i).size();
		}
		}
		byte[] byteArray = new byte[_len];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)2);
		pack.putByte( (byte)2);
		pack.putLong(meetingId);
		// The list is written as its type, then its element type, then the count and the elements.
		pack.putByte( (byte) 4);
		pack.putByte((byte)6);
		// A null list is sent as the single byte 0 in place of an int count.
		if (members == null) {
            pack.putByte((byte) 0);
        } else {
			pack.putInt(members.size());
			for (int _i = 0; _i<members.size(); ++_i) {
				members.get(_i).packData(pack);
			}
        }
		return byteArray;
	}

	public static int __unpackAddMembers(ResponseNode responseNode ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int addMembers(long meetingId, ArrayList<OrderMember> members){
		return addMembers(meetingId, members, 10000, true);
	}
	/**
	 * Sends the whole list in one request. The reply carries only a result code.
	 */
	public int addMembers(long meetingId, ArrayList<OrderMember> members, int timeoutMS, boolean encrypt ){
		return __unpackAddMembers(invoke("OrderPhoneMeeting", "addMembers", __packAddMembers(meetingId, members), timeoutMS, encrypt));
	}
	public boolean async_addMembers(long meetingId, ArrayList<OrderMember> members, AddMembersCallback callback){
		return async_addMembers(meetingId, members, callback, 10000, true);
	}
	public boolean async_addMembers(long meetingId, ArrayList<OrderMember> members, AddMembersCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "addMembers", __packAddMembers(meetingId, members), callback, timeoutMS, encrypt);
    }

	/**
	 * Produces the same single-id payload as the cancel request.
	 */
	public static byte[] __packJoinMeeting(long meetingId){
		PackBuffer pack = new PackBuffer();
		byte[] byteArray = new byte[2+PackBuffer.sizeOfLong(meetingId)];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)1);
		pack.putByte( (byte)2);
		pack.putLong(meetingId);
		return byteArray;
	}

	public static int __unpackJoinMeeting(ResponseNode responseNode ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int joinMeeting(long meetingId){
		return joinMeeting(meetingId, 10000, true);
	}
	/**
	 * Returns only the service's result code. No meeting data comes back in this reply.
	 */
	public int joinMeeting(long meetingId, int timeoutMS, boolean encrypt ){
		return __unpackJoinMeeting(invoke("OrderPhoneMeeting", "joinMeeting", __packJoinMeeting(meetingId), timeoutMS, encrypt));
	}
	public boolean async_joinMeeting(long meetingId, JoinMeetingCallback callback){
		return async_joinMeeting(meetingId, callback, 10000, true);
	}
	public boolean async_joinMeeting(long meetingId, JoinMeetingCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "joinMeeting", __packJoinMeeting(meetingId), callback, timeoutMS, encrypt);
    }

	/**
	 * Produces the same single-id payload as the cancel request.
	 */
	public static byte[] __packEndOrderPhoneMeeting(long meetingId){
		PackBuffer pack = new PackBuffer();
		byte[] byteArray = new byte[2+PackBuffer.sizeOfLong(meetingId)];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)1);
		pack.putByte( (byte)2);
		pack.putLong(meetingId);
		return byteArray;
	}

	public static int __unpackEndOrderPhoneMeeting(ResponseNode responseNode ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int endOrderPhoneMeeting(long meetingId){
		return endOrderPhoneMeeting(meetingId, 10000, true);
	}
	public int endOrderPhoneMeeting(long meetingId, int timeoutMS, boolean encrypt ){
		return __unpackEndOrderPhoneMeeting(invoke("OrderPhoneMeeting", "endOrderPhoneMeeting", __packEndOrderPhoneMeeting(meetingId), timeoutMS, encrypt));
	}
	public boolean async_endOrderPhoneMeeting(long meetingId, EndOrderPhoneMeetingCallback callback){
		return async_endOrderPhoneMeeting(meetingId, callback, 10000, true);
	}
	public boolean async_endOrderPhoneMeeting(long meetingId, EndOrderPhoneMeetingCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "endOrderPhoneMeeting", __packEndOrderPhoneMeeting(meetingId), callback, timeoutMS, encrypt);
    }

	/**
	 * Produces the same single-id payload as the cancel request.
	 */
	public static byte[] __packBeginOrderPhoneMeeting(long meetingId){
		PackBuffer pack = new PackBuffer();
		byte[] byteArray = new byte[2+PackBuffer.sizeOfLong(meetingId)];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)1);
		pack.putByte( (byte)2);
		pack.putLong(meetingId);
		return byteArray;
	}

	public static int __unpackBeginOrderPhoneMeeting(ResponseNode responseNode ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int beginOrderPhoneMeeting(long meetingId){
		return beginOrderPhoneMeeting(meetingId, 10000, true);
	}
	public int beginOrderPhoneMeeting(long meetingId, int timeoutMS, boolean encrypt ){
		return __unpackBeginOrderPhoneMeeting(invoke("OrderPhoneMeeting", "beginOrderPhoneMeeting", __packBeginOrderPhoneMeeting(meetingId), timeoutMS, encrypt));
	}
	public boolean async_beginOrderPhoneMeeting(long meetingId, BeginOrderPhoneMeetingCallback callback){
		return async_beginOrderPhoneMeeting(meetingId, callback, 10000, true);
	}
	public boolean async_beginOrderPhoneMeeting(long meetingId, BeginOrderPhoneMeetingCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "beginOrderPhoneMeeting", __packBeginOrderPhoneMeeting(meetingId), callback, timeoutMS, encrypt);
    }

	/**
	 * The request is only the count byte 0, meaning no fields follow, so no PackBuffer is needed.
	 */
	public static byte[] __packGetUserOrderList(){
		return new byte[]{0};
	}

	/**
	 * Expects the result int and then three lists of OrderBasicInfo, in this order: IO_arquerlist,
	 * IO_selforderlist, IO_memberlist. Each list is read as type 4, then a count, then that many
	 * elements.
	 */
	public static int __unpackGetUserOrderList(ResponseNode responseNode,ArrayList<OrderBasicInfo> IO_arquerlist, ArrayList<OrderBasicInfo> IO_selforderlist, ArrayList<OrderBasicInfo> IO_memberlist ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
					// All three lists are counted here, so the later lists only check their type.
					if(pack.getFieldNum() < 3) {throw new PackException(3, "PACK_LENGTH_ERROR");}
					if(!PackBuffer.matchType(pack.getFieldType()._id, (byte)4)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
					int list_size = pack.getInt();
				// A count above 10*1024*1024 (10485760) or below zero is rejected before
				// ensureCapacity, so a corrupt count cannot force a huge allocation.
				if(list_size > 10*1024*1024 || list_size < 0) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
				// Entries are appended and the caller's lists are not cleared. Pass empty lists to
				// get only this reply's entries.
				IO_arquerlist.ensureCapacity(list_size);
				for (int _i = 0; _i<list_size; ++_i) {
					OrderBasicInfo _obj = null;
					// _obj is always null at this point, so every element gets its own new object
					// and no two list entries share one.
					if(_obj == null) {_obj = new OrderBasicInfo();}
					_obj.unpackData(pack);
					IO_arquerlist.add(_obj);
				}
				// Reading continues straight into the second list. A type mismatch here leaves the
				// first list already filled.
				if(!PackBuffer.matchType(pack.getFieldType()._id, (byte)4)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
				 list_size = pack.getInt();
				if(list_size > 10*1024*1024 || list_size < 0) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
				IO_selforderlist.ensureCapacity(list_size);
				for (int _i = 0; _i<list_size; ++_i) {
					OrderBasicInfo _obj = null;
					if(_obj == null) {_obj = new OrderBasicInfo();}
					_obj.unpackData(pack);
					IO_selforderlist.add(_obj);
				}
				if(!PackBuffer.matchType(pack.getFieldType()._id, (byte)4)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
				 list_size = pack.getInt();
				if(list_size > 10*1024*1024 || list_size < 0) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
				IO_memberlist.ensureCapacity(list_size);
				for (int _i = 0; _i<list_size; ++_i) {
					OrderBasicInfo _obj = null;
					if(_obj == null) {_obj = new OrderBasicInfo();}
					_obj.unpackData(pack);
					IO_memberlist.add(_obj);
				}
			}catch(PackException ex){
				// Lists filled before a failure keep the entries they received, while the method
				// returns -90006 or the nonzero service code.
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int getUserOrderList(ArrayList<OrderBasicInfo> IO_arquerlist, ArrayList<OrderBasicInfo> IO_selforderlist, ArrayList<OrderBasicInfo> IO_memberlist){
		return getUserOrderList(IO_arquerlist, IO_selforderlist, IO_memberlist, 10000, true);
	}
	public int getUserOrderList(ArrayList<OrderBasicInfo> IO_arquerlist, ArrayList<OrderBasicInfo> IO_selforderlist, ArrayList<OrderBasicInfo> IO_memberlist, int timeoutMS, boolean encrypt ){
		return __unpackGetUserOrderList(invoke("OrderPhoneMeeting", "getUserOrderList", __packGetUserOrderList(), timeoutMS, encrypt), IO_arquerlist, IO_selforderlist, IO_memberlist);
	}
	public boolean async_getUserOrderList(GetUserOrderListCallback callback){
		return async_getUserOrderList(callback, 10000, true);
	}
	public boolean async_getUserOrderList(GetUserOrderListCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "getUserOrderList", __packGetUserOrderList(), callback, timeoutMS, encrypt);
    }

	/**
	 * Request layout: count byte 3, then type 2 with uid, start and num. The constant 4 is one
	 * count byte plus three type bytes.
	 */
	public static byte[] __packGetUserOrderListMore(long uid, int start, int num){
		PackBuffer pack = new PackBuffer();
		byte[] byteArray = new byte[4+PackBuffer.sizeOfLong(uid)+PackBuffer.sizeOfInt(start)+PackBuffer.sizeOfInt(num)];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)3);
		pack.putByte( (byte)2);
		pack.putLong(uid);
		pack.putByte( (byte)2);
		pack.putInt(start);
		pack.putByte( (byte)2);
		pack.putInt(num);
		return byteArray;
	}

	/**
	 * Expects the result int, a type-4 list of OrderBasicInfo appended to IO_orderlist, then one
	 * more field.
	 */
	public static int __unpackGetUserOrderListMore(ResponseNode responseNode,ArrayList<OrderBasicInfo> IO_orderlist, ValueSink IO_totalcount ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
					// Two fields must follow the result: the list and the value for IO_totalcount.
					if(pack.getFieldNum() < 2) {throw new PackException(3, "PACK_LENGTH_ERROR");}
					if(!PackBuffer.matchType(pack.getFieldType()._id, (byte)4)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
					int list_size = pack.getInt();
				// Uses the same 10485760 upper bound and non-negative check as the other list
				// readers.
				if(list_size > 10*1024*1024 || list_size < 0) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
				IO_orderlist.ensureCapacity(list_size);
				for (int _i = 0; _i<list_size; ++_i) {
					OrderBasicInfo _obj = null;
					if(_obj == null) {_obj = new OrderBasicInfo();}
					_obj.unpackData(pack);
					IO_orderlist.add(_obj);
				}
					// The second field must match type 1 and is read with getBoolean, then stored
					// through IO_totalcount.set.
					if(!PackBuffer.matchType(pack.getFieldType()._id, (byte)1)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
					IO_totalcount.set(pack.getBoolean());
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int getUserOrderListMore(long uid, int start, int num, ArrayList<OrderBasicInfo> IO_orderlist, ValueSink IO_totalcount){
		return getUserOrderListMore(uid, start, num, IO_orderlist, IO_totalcount, 10000, true);
	}
	/**
	 * start and num are sent as given, and this code checks neither their range nor their sign.
	 */
	public int getUserOrderListMore(long uid, int start, int num, ArrayList<OrderBasicInfo> IO_orderlist, ValueSink IO_totalcount, int timeoutMS, boolean encrypt ){
		return __unpackGetUserOrderListMore(invoke("OrderPhoneMeeting", "getUserOrderListMore", __packGetUserOrderListMore(uid, start, num), timeoutMS, encrypt), IO_orderlist, IO_totalcount);
	}
	public boolean async_getUserOrderListMore(long uid, int start, int num, GetUserOrderListMoreCallback callback){
		return async_getUserOrderListMore(uid, start, num, callback, 10000, true);
	}
	public boolean async_getUserOrderListMore(long uid, int start, int num, GetUserOrderListMoreCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "getUserOrderListMore", __packGetUserOrderListMore(uid, start, num), callback, timeoutMS, encrypt);
    }

	/**
	 * Request layout: count byte 1, then a list header (type 4, element type 2), the id count, and
	 * each id as a long.
	 */
	public static byte[] __packGetUserOrderBasicInfos(ArrayList<Long> IL_meetingIds){
		PackBuffer pack = new PackBuffer();
		// The constant 3 covers the count byte and the two list header bytes. Three ids, for
		// example, give 3 + sizeOfInt(3) + the three sizeOfLong values.
		int _len = 3;
		if(IL_meetingIds == null) {
			_len += 1;
		} else {
			_len += PackBuffer.sizeOfInt(IL_meetingIds.size());
			for (int _i = 0; _i<IL_meetingIds.size(); ++_i) {
			// A null element in the list throws NullPointerException at longValue(), before the
			// array is allocated.
			_len += PackBuffer.sizeOfLong(IL_meetingIds.get(_i).longValue());
		}
		}
		byte[] byteArray = new byte[_len];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)1);
		pack.putByte( (byte) 4);
		pack.putByte( (byte)2);
		// A null list is sent as the single byte 0. This matches the +1 added while sizing.
		if (IL_meetingIds == null) {
            pack.putByte((byte) 0);
        } else {
			pack.putInt(IL_meetingIds.size());
			for (int _i = 0; _i<IL_meetingIds.size(); ++_i) {
				pack.putLong(IL_meetingIds.get(_i).longValue());
			}
        }
		return byteArray;
	}

	/**
	 * Expects the result int, then one field matching type 5. That field holds a count followed by
	 * pairs of a long key and an OrderBasicInfo value.
	 */
	public static int __unpackGetUserOrderBasicInfos(ResponseNode responseNode,TreeMap<Long,OrderBasicInfo> OL_userorderbasicinfos ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
					if(pack.getFieldNum() < 1) {throw new PackException(3, "PACK_LENGTH_ERROR");}
					if(!PackBuffer.matchType(pack.getFieldType()._id, (byte)5)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
					int map_size = pack.getInt();
				// The same bounds check as the list readers, applied to the number of map entries.
				if(map_size > 10*1024*1024 || map_size < 0) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
				for (int _i = 0; _i<map_size; ++_i) {
					// Each entry's key is read before its value. Reading them in any other order
					// would misalign every field after it.
					Long _key = new Long(pack.getLong());
					OrderBasicInfo _obj = null;
					if(_obj == null) {_obj = new OrderBasicInfo();}
					_obj.unpackData(pack);
					// Entries are added to whatever the map already holds. A duplicate key keeps
					// the value read last.
					OL_userorderbasicinfos.put(_key,_obj);
				}
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int getUserOrderBasicInfos(ArrayList<Long> IL_meetingIds, TreeMap<Long,OrderBasicInfo> OL_userorderbasicinfos){
		return getUserOrderBasicInfos(IL_meetingIds, OL_userorderbasicinfos, 10000, true);
	}
	public int getUserOrderBasicInfos(ArrayList<Long> IL_meetingIds, TreeMap<Long,OrderBasicInfo> OL_userorderbasicinfos, int timeoutMS, boolean encrypt ){
		return __unpackGetUserOrderBasicInfos(invoke("OrderPhoneMeeting", "getUserOrderBasicInfos", __packGetUserOrderBasicInfos(IL_meetingIds), timeoutMS, encrypt), OL_userorderbasicinfos);
	}
	public boolean async_getUserOrderBasicInfos(ArrayList<Long> IL_meetingIds, GetUserOrderBasicInfosCallback callback){
		return async_getUserOrderBasicInfos(IL_meetingIds, callback, 10000, true);
	}
	public boolean async_getUserOrderBasicInfos(ArrayList<Long> IL_meetingIds, GetUserOrderBasicInfosCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "getUserOrderBasicInfos", __packGetUserOrderBasicInfos(IL_meetingIds), callback, timeoutMS, encrypt);
    }

	/**
	 * Request layout: count byte 1, type 3, then the query string. The constant 2 is the count
	 * byte plus one type byte.
	 */
	public static byte[] __packGetUserCache(String userDirectQuery){
		PackBuffer pack = new PackBuffer();
		byte[] byteArray = new byte[2+PackBuffer.sizeOfString(userDirectQuery)];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)1);
		pack.putByte( (byte)3);
		pack.putString(userDirectQuery);
		return byteArray;
	}

	/**
	 * Expects the result int and one type-4 list of UserOrderInfo, which is appended to
	 * OL_userorderinfocachelist.
	 */
	public static int __unpackGetUserCache(ResponseNode responseNode,ArrayList<UserOrderInfo> OL_userorderinfocachelist ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
					if(pack.getFieldNum() < 1) {throw new PackException(3, "PACK_LENGTH_ERROR");}
					if(!PackBuffer.matchType(pack.getFieldType()._id, (byte)4)) {throw new PackException(5, "PACK_TYPEMATCH_ERROR");}
					int list_size = pack.getInt();
				// The same bounds check as the other list readers.
				if(list_size > 10*1024*1024 || list_size < 0) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
				OL_userorderinfocachelist.ensureCapacity(list_size);
				for (int _i = 0; _i<list_size; ++_i) {
					UserOrderInfo _obj = null;
					// Like the other readers, each element is a new object, so list entries never
					// share one.
					if(_obj == null) {_obj = new UserOrderInfo();}
					_obj.unpackData(pack);
					OL_userorderinfocachelist.add(_obj);
				}
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int getUserCache(String userDirectQuery, ArrayList<UserOrderInfo> OL_userorderinfocachelist){
		return getUserCache(userDirectQuery, OL_userorderinfocachelist, 10000, true);
	}
	public int getUserCache(String userDirectQuery, ArrayList<UserOrderInfo> OL_userorderinfocachelist, int timeoutMS, boolean encrypt ){
		return __unpackGetUserCache(invoke("OrderPhoneMeeting", "getUserCache", __packGetUserCache(userDirectQuery), timeoutMS, encrypt), OL_userorderinfocachelist);
	}
	public boolean async_getUserCache(String userDirectQuery, GetUserCacheCallback callback){
		return async_getUserCache(userDirectQuery, callback, 10000, true);
	}
	public boolean async_getUserCache(String userDirectQuery, GetUserCacheCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "getUserCache", __packGetUserCache(userDirectQuery), callback, timeoutMS, encrypt);
    }

	/**
	 * Produces the same layout as __packGetUserOrderBasicInfos: a single list of long ids.
	 */
	public static byte[] __packCheckMeetingStatus(ArrayList<Long> IL_meetingids){
		PackBuffer pack = new PackBuffer();
		int _len = 3;
		if(IL_meetingids == null) {
			_len += 1;
		} else {
			_len += PackBuffer.sizeOfInt(IL_meetingids.size());
			for (int _i = 0; _i<IL_meetingids.size(); ++_i) {
			_len += PackBuffer.sizeOfLong(IL_meetingids.get(_i).longValue());
		}
		}
		byte[] byteArray = new byte[_len];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)1);
		pack.putByte( (byte) 4);
		pack.putByte( (byte)2);
		if (IL_meetingids == null) {
            pack.putByte((byte) 0);
        } else {
			pack.putInt(IL_meetingids.size());
			for (int _i = 0; _i<IL_meetingids.size(); ++_i) {
				pack.putLong(IL_meetingids.get(_i).longValue());
			}
        }
		return byteArray;
	}

	/**
	 * Reads only the result int, using the same rules as the other result-only decoders.
	 */
	public static int __unpackCheckMeetingStatus(ResponseNode responseNode ){
		int result = responseNode.getRetcode();
		do {
			if (result != 0) {
				break; // while(false)
			}
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer( responseNode.getRspdata());
			result = -90006;
			try{
				result = pack.getInt();
			}catch(PackException ex){
				if(result == 0)
					result = -90006;
			}
		} while (false);
		return result;
	}
	public int checkMeetingStatus(ArrayList<Long> IL_meetingids){
		return checkMeetingStatus(IL_meetingids, 10000, true);
	}
	/**
	 * The return value is the only outcome this call exposes.
	 */
	public int checkMeetingStatus(ArrayList<Long> IL_meetingids, int timeoutMS, boolean encrypt ){
		return __unpackCheckMeetingStatus(invoke("OrderPhoneMeeting", "checkMeetingStatus", __packCheckMeetingStatus(IL_meetingids), timeoutMS, encrypt));
	}
	public boolean async_checkMeetingStatus(ArrayList<Long> IL_meetingids, CheckMeetingStatusCallback callback){
		return async_checkMeetingStatus(IL_meetingids, callback, 10000, true);
	}
	public boolean async_checkMeetingStatus(ArrayList<Long> IL_meetingids, CheckMeetingStatusCallback callback, int timeoutMS, boolean encrypt ){
		return asyncCall("OrderPhoneMeeting", "checkMeetingStatus", __packCheckMeetingStatus(IL_meetingids), callback, timeoutMS, encrypt);
    }

	/**
	 * Produces the same single-list-of-ids layout as __packCheckMeetingStatus.
	 */
	public static byte[] __packCloseReminds(ArrayList<Long> IL_meetids){
		PackBuffer pack = new PackBuffer();
		int _len = 3;
		if(IL_meetids == null) {
			_len += 1;
		} else {
			_len += PackBuffer.sizeOfInt(IL_meetids.size());
			for (int _i = 0; _i<IL_meetids.size(); ++_i) {
			_len += PackBuffer.sizeOfLong(IL_meetids.get(_i).longValue());
		}
		}
		byte[] byteArray = new byte[_len];
		pack.setOutBuffer(byteArray);
		pack.putByte((byte)1);
		pack.putByte( (byte) 4);
		pack.putByte( (byte)2);
		if (IL_meetids == null) {
            pack.putByte((byte) 0);
        } else {
			pack.putInt(IL_meetids.size());
			for (int _i = 0; _i<IL_meetids.size(); ++_i) {
				pack.putLong(IL_meetids.get(_i).longValue());
			}
        }
		return byteArray;
	}

	/**
	 * Uses the overload below with encryption on. There is no timeout parameter here.
	 */
	public boolean closeReminds(ArrayList<Long> IL_meetids){
		return closeReminds(IL_meetids, true);
	}
	/**
	 * Sends through notify instead of invoke, so no reply is decoded and no result code comes
	 * back. The boolean is whatever notify returns.
	 */
	public boolean closeReminds(ArrayList<Long> IL_meetids, boolean encrypt ){
		return notify("OrderPhoneMeeting", "closeReminds", __packCloseReminds(IL_meetids), encrypt);
	}
}

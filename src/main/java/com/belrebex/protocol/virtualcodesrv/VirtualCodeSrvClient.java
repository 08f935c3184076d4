/*
 * Client for the remote VirtualCodeSrv service's isVirtualCodeValidBatch call, shared through one
 * lazily created instance. The request is a list of code strings serialized into a byte array
 * sized exactly in advance. That array goes out either synchronously through invoke, whose reply
 * is unpacked at once, or through asyncCall, whose reply later reaches an
 * IsVirtualCodeValidBatchCallback. Both paths decode through __unpackIsVirtualCodeValidBatch,
 * which turns the reply into an error code plus a map from code to validity.
 */
package com.belrebex.protocol.virtualcodesrv;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class VirtualCodeSrvClient extends Invoker {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile VirtualCodeSrvClient uniqInstance = null;
	/**
	 * Double-checked creation: the unlocked check on the volatile field is the fast path, and the
	 * second check under the lock stops two threads that both saw null from each building an
	 * instance.
	 */
	public static VirtualCodeSrvClient get() {
		if (uniqInstance != null) return uniqInstance;
		uniqLock_.lock();
		if (uniqInstance != null) { uniqLock_.unlock(); return uniqInstance; }
		uniqInstance = new VirtualCodeSrvClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	public static byte[] __packIsVirtualCodeValidBatch(ArrayList<String> codes) {
		PackBuffer pack = new PackBuffer();
		// The 3 covers the three header bytes written below, so the size must be kept in step with
		// the writes or setOutBuffer gets a wrong-sized array; for two codes it is 3 +
		// sizeOfInt(2) + the two string sizes.
		int allMarshalSize = 3;
		if(codes == null) {
			allMarshalSize += 1;
		}
		else {
			allMarshalSize += PackBuffer.sizeOfInt(codes.size());
			for(int i = 0; i < codes.size(); i++) { allMarshalSize += PackBuffer.sizeOfString(codes.get(i)); }
		}
		byte[] buff = new byte[allMarshalSize];
		pack.setOutBuffer(buff);
		// parameter count, then array of strings
		pack.writeByte((byte)1);
		pack.writeByte((byte)4);
		pack.writeByte((byte)3);
		// A null list is sent as one zero byte in place of the count, matching the single byte
		// added to the size above.
		if(codes == null) {
			pack.writeByte((byte)0);
		}
		else {
			pack.writeInt(codes.size());
			for(int i = 0; i < codes.size(); i++) { pack.writeString(codes.get(i)); }
		}
		return buff;
	}
	/**
	 * Returns the transport retcode untouched when it is nonzero, leaving result alone; otherwise
	 * returns the int that leads the reply body, after reading the map that follows it into
	 * result, where a repeated key keeps the last value read.
	 */
	public static int __unpackIsVirtualCodeValidBatch(ResponseNode rspn, TreeMap<String, Boolean> result) {
		int ret = rspn.getRetcode();
		if(ret == 0) {
			PackBuffer pack = new PackBuffer();
			pack.setInBuffer(rspn.getRspdata());
			// If not even the leading int can be read, -90006 is what gets returned.
			ret = -90006;
			try {
				ret = pack.readInt();
			}
			catch(PackException e) {
				return ret;
			}
			// A PackException here turns a 0 code into -90006, but a nonzero service code is
			// returned as is, and result keeps any entries read before the failure.
			try {
				if(pack.readByte() < 1) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
				if(!PackBuffer.matchType(pack.readFieldType().baseType, (byte)5)) { throw new PackException(5, "PACK_TYPEMATCH_ERROR"); }
				int result_len = pack.readInt();
				// A negative count or one above 10485760 is rejected before the loop, so a bad
				// count cannot drive the loop.
				if(result_len > 10485760 || result_len < 0) { throw new PackException(3, "PACK_LENGTH_ERROR"); }
				for(int i = 0; i < result_len; i++) {
					String result_key = pack.readString();
					Boolean result_val = new Boolean(pack.readBoolean());
					result.put(result_key, result_val);
				}
			} catch(PackException e) { if(ret == 0) { return -90006; } }
		}
		return ret;
	}
	/**
	 * @return 错误码
	 */
	public int isVirtualCodeValidBatch(ArrayList<String> codes, TreeMap<String, Boolean> response) {
		// Waits up to 10000 ms and passes cancel as true.
		return isVirtualCodeValidBatch(codes, response, 10000, true);
	}
	public int isVirtualCodeValidBatch(ArrayList<String> codes, TreeMap<String, Boolean> response, int waitms, boolean cancel) {
		byte[] request = VirtualCodeSrvClient.__packIsVirtualCodeValidBatch(codes);
		// The reply node goes straight to the shared unpack routine, so the synchronous and
		// callback paths report codes the same way.
		ResponseNode rspn = invoke("VirtualCodeSrv", "isVirtualCodeValidBatch", request, waitms, cancel);
		return VirtualCodeSrvClient.__unpackIsVirtualCodeValidBatch(rspn, response);
	}
	public boolean async_isVirtualCodeValidBatch(ArrayList<String> codes, IsVirtualCodeValidBatchCallback callback) {
		return async_isVirtualCodeValidBatch(codes, callback, 10000, true);
	}
	public boolean async_isVirtualCodeValidBatch(ArrayList<String> codes, IsVirtualCodeValidBatchCallback callback, int waitms, boolean cancel) {
		byte[] request = VirtualCodeSrvClient.__packIsVirtualCodeValidBatch(codes);
		// Returns asyncCall's result; the decoded reply comes later through the callback's
		// __process.
		return asyncCall("VirtualCodeSrv", "isVirtualCodeValidBatch", request, callback, waitms, cancel);
	}

}

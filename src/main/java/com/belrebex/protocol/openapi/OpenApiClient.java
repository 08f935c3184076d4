/*
 * Client stub for the checkJsapiSignature call on the OpenApi service. The arguments are packed
 * into a byte array sized in advance and sent through the inherited invoke or asyncCall. For the
 * blocking call, the response is then turned into an int. Callers obtain one shared instance
 * through get().
 */
package com.belrebex.protocol.openapi;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

public class OpenApiClient extends Invoker {
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Volatile so that the unlocked first check in get() sees a fully constructed instance
	 * published by another thread.
	 */
	private static volatile OpenApiClient uniqInstance = null;

	public static OpenApiClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		// Checked again under the lock, because another thread may have created the instance
		// between the first check and lock().
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new OpenApiClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	public static byte[] __packCheckJsapiSignature(String appKey,
			long timestamp, int userId, long timeout, String nonceStr,
			String signature) {
		PackBuffer _buf_ = new PackBuffer();
		// Seven fixed bytes: the argument-count byte plus one type tag for each of the six
		// arguments; the rest comes from each value's packed size.
		byte[] binbuff = new byte[7 + PackBuffer.sizeString(appKey)
				+ PackBuffer.sizeLong(timestamp) + PackBuffer.sizeInt(userId)
				+ PackBuffer.sizeLong(timeout) + PackBuffer.sizeString(nonceStr)
				+ PackBuffer.sizeString(signature)];
		_buf_.wrap(binbuff);
		_buf_.writeByte((byte) 6);
		_buf_.writeByte((byte) 3);
		_buf_.writeString(appKey);
		_buf_.writeByte((byte) 2);
		_buf_.writeLong(timestamp);
		_buf_.writeByte((byte) 2);
		_buf_.writeInt(userId);
		_buf_.writeByte((byte) 2);
		_buf_.writeLong(timeout);
		_buf_.writeByte((byte) 3);
		_buf_.writeString(nonceStr);
		_buf_.writeByte((byte) 3);
		_buf_.writeString(signature);
		return binbuff;
	}

	/**
	 * A nonzero retcode is returned as is. Only on zero is the payload read as the int result, and
	 * a payload that fails to decode yields -90006. Callers receive both kinds of outcome through
	 * the same int.
	 */
	public static int __unpackCheckJsapiSignature(ResponseNode respNode) {
		int exceptionCode = respNode.getRetcode();
		if (exceptionCode == 0) {
			PackBuffer _buf_ = new PackBuffer();
			_buf_.setInputBuffer(respNode.getRspdata());
			try {
				return _buf_.readInt();
			} catch (PackException e) {
				return -90006;
			}
		}
		return exceptionCode;
	}

	public int checkJsapiSignature(String appKey, long timestamp, int userId,
			long timeout, String nonceStr, String signature) {
		// Uses 10000 as the call timeout and enables retry.
		return checkJsapiSignature(appKey, timestamp, userId, timeout, nonceStr,
				signature, 10000, true);
	}

	public int checkJsapiSignature(String appKey, long timestamp, int userId,
			long timeout, String nonceStr, String signature, int __timeout__,
			boolean __retry__) {
		byte[] request = __packCheckJsapiSignature(appKey, timestamp, userId,
				timeout, nonceStr, signature);
		ResponseNode respNode = invoke("OpenApi", "checkJsapiSignature",
				request, __timeout__, __retry__);
		return __unpackCheckJsapiSignature(respNode);
	}

	public boolean async_checkJsapiSignature(String appKey, long timestamp,
			int userId, long timeout, String nonceStr, String signature,
			CheckJsapiSignatureCallback callback) {
		return async_checkJsapiSignature(appKey, timestamp, userId, timeout,
				nonceStr, signature, callback, 10000, true);
	}

	public boolean async_checkJsapiSignature(String appKey, long timestamp,
			int userId, long timeout, String nonceStr, String signature,
			CheckJsapiSignatureCallback callback, int __timeout__,
			boolean __retry__) {
		byte[] request = __packCheckJsapiSignature(appKey, timestamp, userId,
				timeout, nonceStr, signature);
		// Returns asyncCall's boolean directly; no response is decoded here.
		return asyncCall("OpenApi", "checkJsapiSignature", request, callback,
				__timeout__, __retry__);
	}
}

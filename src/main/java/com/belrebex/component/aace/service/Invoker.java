/*
 * Thin front over the AaceManager singleton for outgoing calls. invoke blocks and returns the
 * ResponseNode, asyncCall delivers its result through a Callback, and notify expects no reply. The
 * shorter overloads pass true for useinternal, and asyncCall and notify turn the manager's status
 * code into a boolean where 0 means success.
 */
package com.belrebex.component.aace.service;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public class Invoker {
	public static final int DEFAULT_TIMEOUT = 10000; // ms.

	protected AaceManager aaceMgr_;

	public Invoker() {
		// The manager is captured once at construction, so an Invoker keeps using whichever
		// instance getInstance returned then.
		aaceMgr_ = AaceManager.getInstance();
	}

	public ResponseNode invoke(String serviceName, String methodName, byte[] data, int timeout,
			boolean useinternal) {
		ResponseNode ret = aaceMgr_.sendSync(serviceName, methodName, data, timeout, useinternal);

		if (ret.getRetcode() != 0) {
		}

		return ret;
	}

	public boolean asyncCall(String serviceName, String methodName, byte[] data, Callback callback,
			int timeout, boolean useinternal) {
		return aaceMgr_.sendAsync(serviceName, methodName, data, callback, timeout, useinternal) == 0;
	}

	public boolean notify(String serviceName, String methodName, byte[] data, boolean useinternal) {
		return aaceMgr_.sendNotify(serviceName, methodName, data,useinternal) == 0;
	}

	public ResponseNode invoke(String serviceName, String methodName, byte[] data, int timeout) {
		return invoke(serviceName, methodName, data, timeout, true);
	}

	public boolean asyncCall(String serviceName, String methodName, byte[] data, Callback callback,
			int timeout) {
		return asyncCall(serviceName, methodName, data, callback, timeout, true);
	}

	public boolean notify(String serviceName, String methodName, byte[] data) {
		return notify(serviceName, methodName, data, true);
	}
}

package com.belrebex.protocol.newenterpriseserve;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.homepage.EntServerInfo;
import com.belrebex.protocol.homepage.EntServerParam;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the "NewEnterpriseServe" service, which lists the enterprise services shown on the
 * service tab. The call is blocking and returns the code.
 */
public class NewEnterpriseServeClient extends Invoker {
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile NewEnterpriseServeClient uniqInstance = null;
	
	/**
	 * Returns one lazily created instance shared by all callers. The lock guards its creation.
	 */
	public static NewEnterpriseServeClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			if (uniqInstance == null) {
				uniqInstance = new NewEnterpriseServeClient();
			}
		} finally {
			uniqLock_.unlock();
		}
		return uniqInstance;
	}
	
	public static byte[] __packNewServerList(EntServerParam param) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += param.size();
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 6);
		param.packData(__pb);
		return __pack_result;
	}

	public static int __unpackNewServerList(ResponseNode response, EntServerInfo info) {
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

	public int newServerList(EntServerParam param, EntServerInfo info) {
		return newServerList(param, info, 10000, true);
	}

	public int newServerList(EntServerParam param, EntServerInfo info, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("NewEnterpriseServe", "newServerList", __packNewServerList(param), timeout, signIt);
		return __unpackNewServerList(rspn, info);
	}

}

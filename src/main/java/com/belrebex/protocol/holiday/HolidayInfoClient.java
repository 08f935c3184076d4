package com.belrebex.protocol.holiday;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the "HolidayInfo" service, which gives the detail of one holiday notice. The call is
 * blocking and returns the code.
 */
public class HolidayInfoClient extends Invoker {
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile HolidayInfoClient uniqInstance = null;
	
	/**
	 * Returns one lazily created instance shared by all callers. The lock guards its creation.
	 */
	public static HolidayInfoClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			if (uniqInstance == null) {
				uniqInstance = new HolidayInfoClient();
			}
		} finally {
			uniqLock_.unlock();
		}
		return uniqInstance;
	}
	
	public static byte[] __packGetHolidayDetail(long holidayId) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += PackBuffer.longSize(holidayId);
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 2);
		__pb.putLong(holidayId);
		return __pack_result;
	}

	public static int __unpackGetHolidayDetail(ResponseNode response, HolidayDetail detail) {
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
				detail.unpackData(__pb);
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

	public int getHolidayDetail(long holidayId, HolidayDetail detail) {
		return getHolidayDetail(holidayId, detail, 10000, true);
	}

	public int getHolidayDetail(long holidayId, HolidayDetail detail, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("HolidayInfo", "getHolidayDetail", __packGetHolidayDetail(holidayId), timeout, signIt);
		return __unpackGetHolidayDetail(rspn, detail);
	}

}

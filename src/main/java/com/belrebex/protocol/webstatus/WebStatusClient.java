/*
 * Client-side stubs for the WebStatus service. Each operation has a static __pack method that
 * encodes its arguments into a byte array and, where a reply is expected, a static __unpack method
 * that decodes it. Instance wrappers send the bytes through the inherited invoke, asyncCall or
 * notify. Requests start with a field-count byte followed by a type tag and a value per field, and
 * replies start with a status int. Blocking and async calls default to a 10000 timeout with retry,
 * one-way notifications default isTcp to true, and get() hands out one shared instance.
 */
package com.belrebex.protocol.webstatus;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

public class WebStatusClient extends Invoker{

    private static ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile WebStatusClient uniqInstance = null;

    /**
     * Double-checked creation: the volatile read skips the lock once the instance exists, and the
     * second check under the lock stops two threads that both saw null from each building one.
     */
    public static WebStatusClient get() {
        if (uniqInstance != null)
            return uniqInstance;
        uniqLock_.lock();
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }
        uniqInstance = new WebStatusClient();
        uniqLock_.unlock();
        return uniqInstance;
    }


    public static byte[] __packSetNotify(boolean notify) {
		PackBuffer pack = new PackBuffer();
		// Sized exactly for one count byte, one type tag and one boolean byte; the array itself is
		// returned, so adding a field means growing it to match.
		byte[] header = new byte[3];
		pack.setOutput(header);
		pack.putByte((byte)1);
		pack.putByte((byte)1);
		pack.putBoolean(notify);
		return header;
	}

    /**
     * A nonzero transport code is returned as is; otherwise the body's first int is the result,
     * and because -90006 is set before the read, a body that cannot be read returns -90006.
     */
    public static int __unpackSetNotify(ResponseNode rsp) {
        int result = rsp.getRetcode();
        if (result == 0) {
            PackBuffer pack = new PackBuffer();
            pack.setInput(rsp.getRspdata());
            result = -90006;
            try {
            	result= pack.getInt();
            }catch(PackException ex) {
                return result;
            }
        }
        return result;
    }

    public int setNotify(boolean notify) {
        return setNotify(notify, 10000, true);
    }

    public int setNotify(boolean notify, int timeout, boolean retry) {
        return __unpackSetNotify(invoke("WebStatus", "setNotify", __packSetNotify(notify), timeout, retry));
    }

    public boolean async_setNotify(boolean notify, SetNotifyCallback cb) {
        return async_setNotify(notify, cb, 10000, true);
    }

    public boolean async_setNotify(boolean notify, SetNotifyCallback cb, int timeout, boolean retry) {
        return asyncCall("WebStatus", "setNotify", __packSetNotify(notify), cb, timeout, retry);
    }

    public static byte[] __packGetNotify() {
		// A single zero byte, a field count of zero, since the call takes no arguments.
		return new byte[]{0};
	}

    /**
     * The body is read only when the transport code is 0: first the status int, then a count byte
     * that must be at least 1 and a boolean-tagged field, which goes into notify. notify is left
     * untouched whenever reading stops early.
     */
    public static int __unpackGetNotify(ResponseNode rsp, BooleanRef notify) {
        int result = rsp.getRetcode();
        if (result == 0) {
            PackBuffer pack = new PackBuffer();
            pack.setInput(rsp.getRspdata());
            result = -90006;
            try {
            	result= pack.getInt();
            }catch(PackException ex) {
                return result;
            }
			// The loop body runs once and every path breaks, giving the try a single exit.
			while ( true ) {
				try {
					if (pack.getByte() < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (!PackBuffer.matchType(pack.getFieldType().baseType, (byte)1)) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					notify.set(pack.getBoolean());
					break;
				} catch (PackException ex_) {
					// an unreadable body only replaces a successful return code
					if (result == 0) {
						result = -90006;
					}
					break;
				}
			}
        }
        return result;
    }

    public int getNotify(BooleanRef notify) {
        return getNotify(notify, 10000, true);
    }

    public int getNotify(BooleanRef notify, int timeout, boolean retry) {
        return __unpackGetNotify(invoke("WebStatus", "getNotify", __packGetNotify(), timeout, retry), notify);
    }

    public boolean async_getNotify(GetNotifyCallback cb) {
        return async_getNotify(cb, 10000, true);
    }

    public boolean async_getNotify(GetNotifyCallback cb, int timeout, boolean retry) {
        return asyncCall("WebStatus", "getNotify", __packGetNotify(), cb, timeout, retry);
    }

    public static byte[] __packKickOut() {
		// Same empty encoding as __packGetNotify.
		return new byte[]{0};
	}

    /**
     * Decoded like __unpackSetNotify: a nonzero transport code wins, else the body's status int,
     * else -90006.
     */
    public static int __unpackKickOut(ResponseNode rsp) {
        int result = rsp.getRetcode();
        if (result == 0) {
            PackBuffer pack = new PackBuffer();
            pack.setInput(rsp.getRspdata());
            result = -90006;
            try {
            	result= pack.getInt();
            }catch(PackException ex) {
                return result;
            }
        }
        return result;
    }

    public int kickOut() {
        return kickOut(10000, true);
    }

    public int kickOut(int timeout, boolean retry) {
        return __unpackKickOut(invoke("WebStatus", "kickOut", __packKickOut(), timeout, retry));
    }

    public boolean async_kickOut(KickOutCallback cb) {
        return async_kickOut(cb, 10000, true);
    }

    public boolean async_kickOut(KickOutCallback cb, int timeout, boolean retry) {
        return asyncCall("WebStatus", "kickOut", __packKickOut(), cb, timeout, retry);
    }

    public static byte[] __packNotifyWebStatus(boolean isOn, boolean canReply) {
		PackBuffer pack = new PackBuffer();
		// Five bytes: count 2, then tag and byte for isOn, then tag and byte for canReply, the
		// order __notifyWebStatus reads them in.
		byte[] header = new byte[5];
		pack.setOutput(header);
		pack.putByte((byte)2);
		pack.putByte((byte)1);
		pack.putBoolean(isOn);
		pack.putByte((byte)1);
		pack.putBoolean(canReply);
		return header;
	}

    public boolean notifyWebStatus(boolean isOn, boolean canReply) {
        return notifyWebStatus(isOn, canReply, true);
    }

    /**
     * No unpack step follows, as no reply is decoded for notifications.
     */
    public boolean notifyWebStatus(boolean isOn, boolean canReply, boolean isTcp) {
        return notify("WebStatus", "notifyWebStatus", __packNotifyWebStatus(isOn, canReply), isTcp);
    }

    public static byte[] __packConfirmWebLogin(String key, boolean isConfirm) {
		PackBuffer pack = new PackBuffer();
		// The four fixed bytes are the count, the string tag, the boolean tag and the boolean
		// value; stringSize(key) adds room for key.
		byte[] header = new byte[4 + PackBuffer.stringSize(key)];
		pack.setOutput(header);
		pack.putByte((byte)2);
		pack.putByte((byte)3);
		pack.putString(key);
		pack.putByte((byte)1);
		pack.putBoolean(isConfirm);
		return header;
	}

    public boolean confirmWebLogin(String key, boolean isConfirm) {
        return confirmWebLogin(key, isConfirm, true);
    }

    public boolean confirmWebLogin(String key, boolean isConfirm, boolean isTcp) {
        return notify("WebStatus", "confirmWebLogin", __packConfirmWebLogin(key, isConfirm), isTcp);
    }


}

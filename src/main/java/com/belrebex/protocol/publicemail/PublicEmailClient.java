/*
 * Client for the remote PublicEmail service: getValue fetches a string value plus a boolean flag
 * for a key, and setValue stores a key/value pair. Each call packs a tagged request with a static
 * __pack method and sends it through the inherited invoke or asyncCall. Blocking calls decode the
 * ResponseNode with the matching __unpack method into the caller's holders and an int return code.
 * get() returns one lazily built instance shared by all callers.
 */
package com.belrebex.protocol.publicemail;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.BoolHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

public class PublicEmailClient extends Invoker {
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile so that the unlocked check in get() sees a fully built client.
     */
    private static volatile PublicEmailClient uniqInstance = null;

    /**
     * Double-checked locking: the unlocked test serves the common case, and the locked re-test
     * ensures that only one thread constructs the instance.
     */
    public static PublicEmailClient get()
    {
        PublicEmailClient temp;
        if (uniqInstance != null)
        {
            temp = uniqInstance;
        }
        else
        {
            uniqLock_.lock();
            if (uniqInstance != null)
            {
                temp = uniqInstance;
                uniqLock_.unlock();
            }
            else
            {
                uniqInstance = new PublicEmailClient();
                uniqLock_.unlock();
                temp = uniqInstance;
            }
        }

        return temp;
    }

    /**
     * One-field request: a count byte, a tag byte and the key, so the buffer is 1 + size + 1.
     */
    public static byte[] __packGetValue(String strKey) {
        PackBuffer oos = new PackBuffer();
        byte[] buf = new byte[1 + PackBuffer.getStringSize(strKey)+1];
        oos.setOutBuffer(buf);
        oos.packByte((byte) 1);
        oos.packByte((byte) 3);
        oos.packString(strKey);

        return buf;
    }

    /**
     * Returns a non-zero transport code unchanged. Otherwise it reads the service code, then
     * requires at least two fields: a tagged string into strValue and a tagged boolean into
     * isMiddle. If decoding stops partway, strValue may already be set while isMiddle is not; a 0
     * code then becomes -90006, while a non-zero code is kept.
     */
    public static int __unpackGetValue(ResponseNode rn, StringHolder strValue, BoolHolder isMiddle) {
        int ret = rn.getRetcode();
        if (ret == 0) {
            PackBuffer iter = new PackBuffer();
            iter.setInBuffer(rn.getRspdata());
            ret = -90006;
            try {
                ret = iter.unpackInt();
            } catch (PackException e5) {
                return ret;
            }
            try {
                if (iter.unpackByte() < 2) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (!PackBuffer.matchType(iter.unpackFieldType().baseType, (byte) 3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                strValue.set(iter.unpackString());
                if (!PackBuffer.matchType(iter.unpackFieldType().baseType, (byte) 1)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                isMiddle.set(iter.unpackBool());
            } catch (PackException e) {
                if (ret == 0) {
                    ret = -90006;
                }
            }
        }
        return ret;
    }

    /**
     * Blocking call with the defaults timeout 10000 and isSync true.
     */
    public int getValue(String strKey,
                        StringHolder strValue, BoolHolder isMiddle)
    {
        return getValue(strKey, strValue, isMiddle, 10000, true);
    }

    /**
     * Both holders are guaranteed to be filled only when the result is 0.
     */
    public int getValue(
            String strKey,
            StringHolder strValue, BoolHolder isMiddle,int timeout,boolean isSync)
    {
        byte[] request = __packGetValue(strKey);

        ResponseNode rn = invoke("PublicEmail", "getValue", request, timeout, isSync);

        int ret = __unpackGetValue(rn, strValue, isMiddle);
        return ret;
    }

    /**
     * Callback form with the same defaults; the reply is not decoded here.
     */
    public boolean async_getValue(String strKey,GetValueCallback callback)
    {
        return async_getValue(strKey,callback, 10000, true);
    }

    public boolean async_getValue(String strKey,GetValueCallback callback, int timeout, boolean isSync)
    {
        byte[] request = __packGetValue(strKey);
        return asyncCall("PublicEmail", "getValue", request, callback,timeout, isSync);
    }

    /**
     * Count byte plus two tagged strings, so the overhead is exactly 3 bytes beyond the two string
     * sizes.
     */
    public static byte[] __packSetValue(String strKey,String strValue) {
        PackBuffer oos = new PackBuffer();
        byte[] buf = new byte[2 + PackBuffer.getStringSize(strKey)+1 + PackBuffer.getStringSize(strValue)];
        oos.setOutBuffer(buf);
        oos.packByte((byte) 2);
        oos.packByte((byte) 3);
        oos.packString(strKey);
        oos.packByte((byte) 3);
        oos.packString(strValue);

        return buf;
    }

    /**
     * The reply carries only a code: the transport code if non-zero, else the service's int, or
     * -90006 if it cannot be read.
     */
    public static int __unpackSetValue(ResponseNode rn) {
        int ret = rn.getRetcode();
        if (ret == 0) {
            PackBuffer iter = new PackBuffer();
            iter.setInBuffer(rn.getRspdata());
            ret = -90006;
            try {
                ret = iter.unpackInt();
            } catch (PackException e) {
            }
        }
        return ret;
    }

    /**
     * Blocking call with the defaults timeout 10000 and isSync true.
     */
    public int setValue(String strKey,String strValue)
    {
        return setValue(strKey, strValue, 10000, true);
    }

    public int setValue(String strKey,String strValue,int timeout,boolean isSync)
    {
        byte[] request = __packSetValue(strKey,strValue);

        ResponseNode rn = invoke("PublicEmail", "setValue", request, timeout, isSync);

        int ret = __unpackSetValue(rn);
        return ret;
    }

    /**
     * Callback form with the same defaults.
     */
    public boolean async_setValue(String strKey,String strValue, SetValueCallback callback)
    {
        return async_setValue(strKey,strValue,callback, 10000, true);
    }

    public boolean async_setValue(String strKey,String strValue, SetValueCallback callback, int timeout, boolean isSync)
    {
        byte[] request = __packSetValue(strKey,strValue);
        return asyncCall("PublicEmail", "setValue", request, callback,timeout, isSync);
    }
}

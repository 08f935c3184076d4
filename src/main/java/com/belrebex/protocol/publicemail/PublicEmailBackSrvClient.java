/*
 * Client for the remote PublicEmailBackSrv service with four operations. setValue and delValue
 * write entries, getAllValue reads a string map for a key, and notifyChange sends a request with
 * no fields. Each operation pairs a static __pack method, which builds an exactly sized tagged
 * request, with a static __unpack method that turns the ResponseNode into an int code. Blocking
 * overloads call invoke and then unpack; async_ overloads pass the packed bytes and a callback to
 * asyncCall. get() lazily creates one shared instance of this class under its own lock.
 */
package com.belrebex.protocol.publicemail;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class PublicEmailBackSrvClient extends Invoker {
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile so that the unlocked read in get() never returns a partly constructed client.
     */
    private static volatile PublicEmailBackSrvClient uniqInstance = null;

    /**
     * Double-checked locking: the instance is created at most once, by the first thread to take
     * uniqLock_ while it is still null, and later calls never lock.
     */
    public static PublicEmailBackSrvClient get()
    {
        PublicEmailBackSrvClient temp;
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
                uniqInstance = new PublicEmailBackSrvClient();
                uniqLock_.unlock();
                temp = uniqInstance;
            }
        }

        return temp;
    }

    /**
     * Packs four fields: three tagged strings, then a tagged boolean. The size 3 + three times
     * (string size + 1) equals 6 + the string sizes: one count byte, four tag bytes and one byte
     * for the flag. This matches PublicEmailDb.size(), which uses the same layout.
     */
    public static byte[] __packSetValue(String strKey, String strValue, String strOperator, boolean isUser) {
        PackBuffer oos = new PackBuffer();
        byte[] buf = new byte[3 + PackBuffer.getStringSize(strKey)+1 + PackBuffer.getStringSize(strValue)+1 + PackBuffer.getStringSize(strOperator)+1];
        oos.setOutBuffer(buf);
        oos.packByte((byte) 4);

        oos.packByte((byte) 3);
        oos.packString(strKey);

        oos.packByte((byte) 3);
        oos.packString(strValue);

        oos.packByte((byte) 3);
        oos.packString(strOperator);

        oos.packByte((byte) 1);
        oos.packBool(isUser);

        return buf;
    }

    /**
     * The reply carries only a code. A non-zero transport code is returned as is; otherwise the
     * service's int is returned, or -90006 if even that cannot be read, since the empty catch
     * leaves the preset value.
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
    public int setValue(String strKey,String strValue,String strOperator,boolean isUser)
    {
        return setValue(strKey, strValue, strOperator, isUser, 10000, true);
    }

    /**
     * Packs, invokes setValue on PublicEmailBackSrv and returns __unpackSetValue's code.
     */
    public int setValue(String strKey,String strValue,String strOperator,boolean isUser,int timeout,boolean isSync)
    {
        byte[] request = __packSetValue(strKey,strValue,strOperator,isUser);

        ResponseNode rn = invoke("PublicEmailBackSrv", "setValue", request, timeout, isSync);

        int ret = __unpackSetValue(rn);
        return ret;
    }

    /**
     * Callback form with the same defaults; no reply is decoded here.
     */
    public boolean async_setValue(String strKey,String strValue,String strOperator,boolean isUser, SetValueCallback callback)
    {
        return async_setValue(strKey,strValue,strOperator,isUser,callback, 10000, true);
    }

    public boolean async_setValue(String strKey,String strValue,String strOperator,boolean isUser, SetValueCallback callback, int timeout, boolean isSync)
    {
        byte[] request = __packSetValue(strKey,strValue,strOperator,isUser);
        return asyncCall("PublicEmailBackSrv", "setValue", request, callback,timeout, isSync);
    }

    /**
     * Two tagged strings after a count byte; 2 + size + 1 + size gives exactly 3 overhead bytes,
     * the count plus two tags.
     */
    public static byte[] __packDelValue(String strKey,String strValue) {
        PackBuffer oos = new PackBuffer();
        byte[] buf = new byte[2 + PackBuffer.getStringSize(strKey)+1+PackBuffer.getStringSize(strValue)];
        oos.setOutBuffer(buf);
        oos.packByte((byte) 2);

        oos.packByte((byte) 3);
        oos.packString(strKey);

        oos.packByte((byte) 3);
        oos.packString(strValue);

        return buf;
    }

    /**
     * Same code-only decoding as __unpackSetValue, with -90006 when the code cannot be read.
     */
    public static int __unpackDelValue(ResponseNode rn) {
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
    public int delValue(String strKey,String strValue)
    {
        return delValue(strKey, strValue, 10000, true);
    }

    public int delValue(String strKey,String strValue,int timeout,boolean isSync)
    {
        byte[] request = __packDelValue(strKey,strValue);

        ResponseNode rn = invoke("PublicEmailBackSrv", "delValue", request, timeout, isSync);

        int ret = __unpackDelValue(rn);
        return ret;
    }

    /**
     * Callback form with the same defaults.
     */
    public boolean async_delValue(String strKey,String strValue, DelValueCallback callback)
    {
        return async_delValue(strKey,strValue,callback, 10000, true);
    }

    public boolean async_delValue(String strKey,String strValue, DelValueCallback callback, int timeout, boolean isSync)
    {
        byte[] request = __packDelValue(strKey,strValue);
        return asyncCall("PublicEmailBackSrv", "delValue", request, callback,timeout, isSync);
    }

    /**
     * One-field request: a count byte, a tag byte, then the key, hence 1 + size + 1.
     */
    public static byte[] __packGetAllValue(String strKey) {
        PackBuffer oos = new PackBuffer();
        byte[] buf = new byte[1 + PackBuffer.getStringSize(strKey)+1];
        oos.setOutBuffer(buf);
        oos.packByte((byte) 1);
        oos.packByte((byte) 3);
        oos.packString(strKey);

        return buf;
    }

    /**
     * Reads the return code, then requires at least one field, which must carry the map tag, and
     * copies up to 10,485,760 entries into mapValue. mapValue is not cleared, so existing keys
     * remain unless the reply repeats them. A decoding failure turns a 0 code into -90006 but
     * keeps a non-zero service code, and entries read before the failure stay in the map.
     */
    public static int __unpackGetAllValue(ResponseNode rn, TreeMap<String, String> mapValue) {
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
                if (iter.unpackByte() < 1) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (!PackBuffer.matchType(iter.unpackFieldType().baseType,(byte) 5)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int _length_mapvalue = iter.unpackInt();
                if ((_length_mapvalue > 0x00a00000) || (_length_mapvalue < 0)) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                for (int i = 0; i < _length_mapvalue; i++) {
                    // The key is read before the value because method arguments are evaluated left
                    // to right.
                    mapValue.put(iter.unpackString(), iter.unpackString());
                }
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
    public int getAllValue(String strKey,
                           TreeMap<String, String> mapValue)
    {
        return getAllValue(strKey, mapValue, 10000, true);
    }

    /**
     * mapValue holds the complete result only when the return is 0.
     */
    public int getAllValue(
            String strKey,
            TreeMap<String, String> mapValue,int timeout,boolean isSync)
    {
        byte[] request = __packGetAllValue(strKey);

        ResponseNode rn = invoke("PublicEmailBackSrv", "getAllValue", request, timeout, isSync);

        int ret = __unpackGetAllValue(rn, mapValue);
        return ret;
    }

    /**
     * Callback form with the same defaults.
     */
    public boolean async_getAllValue(String strKey,GetAllValueCallback callback)
    {
        return async_getAllValue(strKey,callback, 10000, true);
    }

    public boolean async_getAllValue(String strKey,GetAllValueCallback callback, int timeout, boolean isSync)
    {
        byte[] request = __packGetAllValue(strKey);
        return asyncCall("PublicEmailBackSrv", "getAllValue", request, callback,timeout, isSync);
    }

    /**
     * With no arguments, the request is a single byte left at Java's default of zero, which as the
     * leading count byte declares no fields; no PackBuffer is needed.
     */
    public static byte[] __packNotifyChange() {
        byte[] buf = new byte[1];

        return buf;
    }

    /**
     * Code-only decoding, as in __unpackSetValue.
     */
    public static int __unpackNotifyChange(ResponseNode rn) {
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
    public int notifyChange()
    {
        return notifyChange(10000, true);
    }

    public int notifyChange(int timeout, boolean isSync)
    {
        byte[] request = __packNotifyChange();

        ResponseNode rn = invoke("PublicEmailBackSrv", "notifyChange", request, timeout, isSync);

        int ret = __unpackNotifyChange(rn);
        return ret;
    }

    /**
     * Only the callback and call options vary, since the request bytes are the same on every call.
     */
    public  boolean async_notifyChange(NotifyChangeCallback callback)
    {
        return async_notifyChange(callback, 10000, true);
    }

    public  boolean async_notifyChange(NotifyChangeCallback callback, int timeout, boolean isSync)
    {
        byte[] request = __packNotifyChange();
        return asyncCall("PublicEmailBackSrv", "notifyChange", request, callback,timeout, isSync);
    }
}

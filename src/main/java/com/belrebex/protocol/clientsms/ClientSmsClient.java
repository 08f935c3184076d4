/*
 * A client for a remote service called "ClientSms", with one group of methods per remote
 * operation. Each group has a static pack method that encodes the arguments into an exactly sized
 * byte array, and a static unpack method that turns the returned ResponseNode into an int result
 * code. A blocking overload passes the packed bytes to the inherited invoke and unpacks the reply.
 * An async overload passes them with a callback to asyncCall and returns its boolean. Instances
 * are shared through the lazily created singleton returned by get().
 */
package com.belrebex.protocol.clientsms;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.wrapper.MutableString;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Every call passes the fixed service name "ClientSms" plus an operation name to the inherited
 * invoke or asyncCall, so the operation strings here must match what the server expects.
 */
public class ClientSmsClient extends Invoker {
    
    /**
     * Held only inside get(), so that two threads racing on the first call cannot both construct
     * an instance.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile so that a reference written under the lock is visible to threads that read it on
     * the unlocked fast path in get().
     */
    private static volatile com.belrebex.protocol.clientsms.ClientSmsClient uniqInstance = null;

    /**
     * Double-checked creation: the first check avoids the lock once the instance exists, and the
     * lock is released on both the early-return and the create paths.
     */
    public static com.belrebex.protocol.clientsms.ClientSmsClient get() {
        if (null != uniqInstance) {
            return uniqInstance;
        }

        uniqLock_.lock();
        // Re-checked under the lock because another thread may have created the instance between
        // the first check and acquiring the lock.
        if (null != uniqInstance) {
            uniqLock_.unlock();
            return uniqInstance;
        }

        uniqInstance = new ClientSmsClient();
        uniqLock_.unlock();
        return uniqInstance;
    }
    
    
    
    /**
     * The layout is one field-count byte, then for each field a type tag followed by its value:
     * tag 2 for a long or int, tag 3 for a string, and tags 4 then 3 for a list of strings. Fields
     * are written in argument order.
     */
    public static byte[] __packSendSms(long uid, String mobile, java.util.ArrayList<String> callParams, String id, String srcid)
    {
        PackBuffer _os = new PackBuffer();
        // The constant 5 covers the count byte, the uid tag, the mobile tag and the two list tags.
        // For example, with a null callParams the total is 5 + sizeOfLong(uid) +
        // sizeOfString(mobile) + 1 + 2 + sizeOfString(id) + sizeOfString(srcid).
        int _b3_size = 5 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(mobile);
        if (null == callParams) {
            _b3_size += 1;
        } else {
            _b3_size += PackBuffer.sizeOfInt(callParams.size());
            for (int i = 0; i < callParams.size(); ++i) {
                _b3_size += PackBuffer.sizeOfString(callParams.get(i));
            }
        }
        // The two tag bytes for id and srcid. The size sum must match the put calls below byte for
        // byte, so a new field needs both its tag and its value counted here.
        _b3_size += 2 + PackBuffer.sizeOfString(id) + PackBuffer.sizeOfString(srcid);

        // The array is allocated at exactly the computed size and is returned as is, with no
        // trimming.
        byte[] __buf = new byte[_b3_size];
        _os.setOutBuffer(__buf);
        // Field count: uid, mobile, callParams, id and srcid make five.
        _os.putByte((byte)5);
        _os.putByte((byte)2);
        _os.putLong(uid);
        _os.putByte((byte)3);
        _os.putString(mobile);
        // A list is marked by tag 4 followed by the element tag 3.
        _os.putByte((byte)4);
        _os.putByte((byte)3);
        if (null == callParams) {
            // A null list is written as a single zero byte, which is why the size step adds
            // exactly 1 in that case. A non-null list writes its size and then each string.
            _os.putByte((byte)0);
        } else {
            _os.putInt(callParams.size());
            for (int i = 0; i < callParams.size(); ++i) {
                _os.putString(callParams.get(i));
            }
        }
        _os.putByte((byte)3);
        _os.putString(id);
        _os.putByte((byte)3);
        _os.putString(srcid);

        return __buf;
    }

    /**
     * A nonzero retcode from the response is returned unchanged without reading the body. Only
     * when it is 0 does the body's first int become the result.
     */
    public static int __unpackSendSms(ResponseNode __http)
    {
        int __ret = __http.getRetcode();
        if (0 == __ret) {
            PackBuffer __is = new PackBuffer();
            __is.setInBuffer(__http.getRspdata());
            // Preset so that, if getInt throws a PackException, the caller gets -90006 instead of
            // the success retcode 0.
            __ret = -90006;
            try {



                __ret = __is.getInt();

            } catch (PackException e) {
            }
        }
        return __ret;
    }

    /**
     * Uses the default timeout value 10000 and failover enabled.
     */
    public int sendSms(long uid, String mobile, java.util.ArrayList<String> callParams, String id, String srcid)
    {
        return sendSms(uid, mobile, callParams, id, srcid, 10000, true);
    }

    /**
     * Packs, invokes and unpacks in one blocking call. The result is either the transport retcode,
     * the server's int code, or -90006 when the body can't be read.
     */
    public int sendSms(long uid, String mobile, java.util.ArrayList<String> callParams, String id, String srcid, int timeout, boolean failover)
    {
        return __unpackSendSms(invoke("ClientSms", "sendSms", __packSendSms(uid, mobile, callParams, id, srcid), timeout, failover));
    }

    /**
     * Same defaults as the blocking overload. The callback is handed to asyncCall, and this method
     * itself does no unpacking.
     */
    public boolean async_sendSms(long uid, String mobile, java.util.ArrayList<String> callParams, String id, String srcid, SendSmsCallback __callback)
    {
        return async_sendSms(uid, mobile, callParams, id, srcid, __callback, 10000, true);
    }

    /**
     * Returns asyncCall's boolean directly. The request bytes are packed on the calling thread
     * before the call is handed off.
     */
    public boolean async_sendSms(long uid, String mobile, java.util.ArrayList<String> callParams, String id, String srcid, SendSmsCallback __callback, int timeout, boolean failover)
    {
        return asyncCall("ClientSms", "sendSms", __packSendSms(uid, mobile, callParams, id, srcid), __callback, timeout, failover);
    }
    /**
     * Four fields in order: uid, mobile, callParams and content. It uses the same tag scheme as
     * __packSendSms.
     */
    public static byte[] __packSendInstallSms(long uid, String mobile, java.util.ArrayList<String> callParams, String content)
    {
        PackBuffer _os = new PackBuffer();
        // 6 = count byte + uid tag + mobile tag + two list tags + content tag, so no extra tag
        // bytes are added after the list.
        int _b3_size = 6 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(mobile);
        if (null == callParams) {
            _b3_size += 1;
        } else {
            _b3_size += PackBuffer.sizeOfInt(callParams.size());
            for (int i = 0; i < callParams.size(); ++i) {
                _b3_size += PackBuffer.sizeOfString(callParams.get(i));
            }
        }
        _b3_size += PackBuffer.sizeOfString(content);

        byte[] __buf = new byte[_b3_size];
        _os.setOutBuffer(__buf);
        _os.putByte((byte)4);
        _os.putByte((byte)2);
        _os.putLong(uid);
        _os.putByte((byte)3);
        _os.putString(mobile);
        _os.putByte((byte)4);
        _os.putByte((byte)3);
        if (null == callParams) {
            _os.putByte((byte)0);
        } else {
            _os.putInt(callParams.size());
            for (int i = 0; i < callParams.size(); ++i) {
                _os.putString(callParams.get(i));
            }
        }
        _os.putByte((byte)3);
        _os.putString(content);

        return __buf;
    }

    /**
     * The same rule as the other unpackers applies: a nonzero retcode passes through, and
     * otherwise the body's int is returned, or -90006 if it can't be read.
     */
    public static int __unpackSendInstallSms(ResponseNode __http)
    {
        int __ret = __http.getRetcode();
        if (0 == __ret) {
            PackBuffer __is = new PackBuffer();
            __is.setInBuffer(__http.getRspdata());
            __ret = -90006;
            try {



                __ret = __is.getInt();

            } catch (PackException e) {
            }
        }
        return __ret;
    }

    /**
     * Defaults to timeout 10000 and failover true.
     */
    public int sendInstallSms(long uid, String mobile, java.util.ArrayList<String> callParams, String content)
    {
        return sendInstallSms(uid, mobile, callParams, content, 10000, true);
    }

    public int sendInstallSms(long uid, String mobile, java.util.ArrayList<String> callParams, String content, int timeout, boolean failover)
    {
        return __unpackSendInstallSms(invoke("ClientSms", "sendInstallSms", __packSendInstallSms(uid, mobile, callParams, content), timeout, failover));
    }

    public boolean async_sendInstallSms(long uid, String mobile, java.util.ArrayList<String> callParams, String content, SendInstallSmsCallback __callback)
    {
        return async_sendInstallSms(uid, mobile, callParams, content, __callback, 10000, true);
    }

    public boolean async_sendInstallSms(long uid, String mobile, java.util.ArrayList<String> callParams, String content, SendInstallSmsCallback __callback, int timeout, boolean failover)
    {
        return asyncCall("ClientSms", "sendInstallSms", __packSendInstallSms(uid, mobile, callParams, content), __callback, timeout, failover);
    }
    /**
     * Produces exactly the same bytes as __packSendInstallSms for the same arguments. Only the
     * operation name sent with them differs.
     */
    public static byte[] __packWjSendSms(long uid, String mobile, java.util.ArrayList<String> callParams, String content)
    {
        PackBuffer _os = new PackBuffer();
        // The same 6 tag-and-count bytes as in __packSendInstallSms, because the field list is
        // identical.
        int _b3_size = 6 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(mobile);
        if (null == callParams) {
            _b3_size += 1;
        } else {
            _b3_size += PackBuffer.sizeOfInt(callParams.size());
            for (int i = 0; i < callParams.size(); ++i) {
                _b3_size += PackBuffer.sizeOfString(callParams.get(i));
            }
        }
        _b3_size += PackBuffer.sizeOfString(content);

        byte[] __buf = new byte[_b3_size];
        _os.setOutBuffer(__buf);
        _os.putByte((byte)4);
        _os.putByte((byte)2);
        _os.putLong(uid);
        _os.putByte((byte)3);
        _os.putString(mobile);
        _os.putByte((byte)4);
        _os.putByte((byte)3);
        if (null == callParams) {
            _os.putByte((byte)0);
        } else {
            _os.putInt(callParams.size());
            for (int i = 0; i < callParams.size(); ++i) {
                _os.putString(callParams.get(i));
            }
        }
        _os.putByte((byte)3);
        _os.putString(content);

        return __buf;
    }

    /**
     * Reads only a single int from the body. A body with more data after it is not checked.
     */
    public static int __unpackWjSendSms(ResponseNode __http)
    {
        int __ret = __http.getRetcode();
        if (0 == __ret) {
            PackBuffer __is = new PackBuffer();
            __is.setInBuffer(__http.getRspdata());
            __ret = -90006;
            try {



                __ret = __is.getInt();

            } catch (PackException e) {
            }
        }
        return __ret;
    }

    /**
     * Defaults to timeout 10000 and failover true.
     */
    public int wjSendSms(long uid, String mobile, java.util.ArrayList<String> callParams, String content)
    {
        return wjSendSms(uid, mobile, callParams, content, 10000, true);
    }

    public int wjSendSms(long uid, String mobile, java.util.ArrayList<String> callParams, String content, int timeout, boolean failover)
    {
        return __unpackWjSendSms(invoke("ClientSms", "wjSendSms", __packWjSendSms(uid, mobile, callParams, content), timeout, failover));
    }

    public boolean async_wjSendSms(long uid, String mobile, java.util.ArrayList<String> callParams, String content, WjSendSmsCallback __callback)
    {
        return async_wjSendSms(uid, mobile, callParams, content, __callback, 10000, true);
    }

    public boolean async_wjSendSms(long uid, String mobile, java.util.ArrayList<String> callParams, String content, WjSendSmsCallback __callback, int timeout, boolean failover)
    {
        return asyncCall("ClientSms", "wjSendSms", __packWjSendSms(uid, mobile, callParams, content), __callback, timeout, failover);
    }
    /**
     * Five fields in order: uid, id, src, then the two lists dst and callParams. Note that the
     * argument order differs from the field order of the other send operations.
     */
    public static byte[] __packSendSmsManyPeople(long uid, String id, String src, java.util.ArrayList<String> dst, java.util.ArrayList<String> callParams)
    {
        PackBuffer _os = new PackBuffer();
        // 8 = count byte + uid tag + id tag + src tag + two tags for each of the two lists. Each
        // list then adds either 1 (null) or its size plus its strings.
        int _b3_size = 8 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(id);
        _b3_size += PackBuffer.sizeOfString(src);
        if (null == dst) {
            _b3_size += 1;
        } else {
            _b3_size += PackBuffer.sizeOfInt(dst.size());
            for (int i = 0; i < dst.size(); ++i) {
                _b3_size += PackBuffer.sizeOfString(dst.get(i));
            }
        }
        if (null == callParams) {
            _b3_size += 1;
        } else {
            _b3_size += PackBuffer.sizeOfInt(callParams.size());
            for (int i = 0; i < callParams.size(); ++i) {
                _b3_size += PackBuffer.sizeOfString(callParams.get(i));
            }
        }

        byte[] __buf = new byte[_b3_size];
        _os.setOutBuffer(__buf);
        _os.putByte((byte)5);
        _os.putByte((byte)2);
        _os.putLong(uid);
        _os.putByte((byte)3);
        _os.putString(id);
        _os.putByte((byte)3);
        _os.putString(src);
        _os.putByte((byte)4);
        _os.putByte((byte)3);
        // A null dst is sent as the same single zero byte as a null callParams, so each list's
        // null handling must stay paired with its own size branch above.
        if (null == dst) {
            _os.putByte((byte)0);
        } else {
            _os.putInt(dst.size());
            for (int i = 0; i < dst.size(); ++i) {
                _os.putString(dst.get(i));
            }
        }
        _os.putByte((byte)4);
        _os.putByte((byte)3);
        if (null == callParams) {
            _os.putByte((byte)0);
        } else {
            _os.putInt(callParams.size());
            for (int i = 0; i < callParams.size(); ++i) {
                _os.putString(callParams.get(i));
            }
        }

        return __buf;
    }

    /**
     * A nonzero retcode is returned untouched. Otherwise the body's int is the result, with -90006
     * if reading it fails.
     */
    public static int __unpackSendSmsManyPeople(ResponseNode __http)
    {
        int __ret = __http.getRetcode();
        if (0 == __ret) {
            PackBuffer __is = new PackBuffer();
            __is.setInBuffer(__http.getRspdata());
            __ret = -90006;
            try {


                __ret = __is.getInt();

            } catch (PackException e) {
            }
        }
        return __ret;
    }

    /**
     * Defaults to timeout 10000 and failover true.
     */
    public int sendSmsManyPeople(long uid, String id, String src, java.util.ArrayList<String> dst, java.util.ArrayList<String> callParams)
    {
        return sendSmsManyPeople(uid, id, src, dst, callParams, 10000, true);
    }

    public int sendSmsManyPeople(long uid, String id, String src, java.util.ArrayList<String> dst, java.util.ArrayList<String> callParams, int timeout, boolean failover)
    {
        return __unpackSendSmsManyPeople(invoke("ClientSms", "sendSmsManyPeople", __packSendSmsManyPeople(uid, id, src, dst, callParams), timeout, failover));
    }

    public boolean async_sendSmsManyPeople(long uid, String id, String src, java.util.ArrayList<String> dst, java.util.ArrayList<String> callParams, SendSmsManyPeopleCallback __callback)
    {
        return async_sendSmsManyPeople(uid, id, src, dst, callParams, __callback, 10000, true);
    }

    public boolean async_sendSmsManyPeople(long uid, String id, String src, java.util.ArrayList<String> dst, java.util.ArrayList<String> callParams, SendSmsManyPeopleCallback __callback, int timeout, boolean failover)
    {
        return asyncCall("ClientSms", "sendSmsManyPeople", __packSendSmsManyPeople(uid, id, src, dst, callParams), __callback, timeout, failover);
    }
    /**
     * Five fields: uid, mobile, callParams, wrongInfo as an int, and extField as a second string
     * list.
     */
    public static byte[] __packSendSmsWithHW(long uid, String mobile, java.util.ArrayList<String> callParams, int wrongInfo, java.util.ArrayList<String> extField)
    {
        PackBuffer _os = new PackBuffer();
        // 7 = count byte + uid tag + mobile tag + two tags for each list. The wrongInfo tag is
        // added separately further down.
        int _b3_size = 7 + PackBuffer.sizeOfLong(uid) + PackBuffer.sizeOfString(mobile);
        if (null == callParams) {
            _b3_size += 1;
        } else {
            _b3_size += PackBuffer.sizeOfInt(callParams.size());
            for (int i = 0; i < callParams.size(); ++i) {
                _b3_size += PackBuffer.sizeOfString(callParams.get(i));
            }
        }
        // One tag byte plus the encoded size of the int wrongInfo.
        _b3_size += 1 + PackBuffer.sizeOfInt(wrongInfo);
        if (null == extField) {
            _b3_size += 1;
        } else {
            _b3_size += PackBuffer.sizeOfInt(extField.size());
            for (int i = 0; i < extField.size(); ++i) {
                _b3_size += PackBuffer.sizeOfString(extField.get(i));
            }
        }

        byte[] __buf = new byte[_b3_size];
        _os.setOutBuffer(__buf);
        _os.putByte((byte)5);
        _os.putByte((byte)2);
        _os.putLong(uid);
        _os.putByte((byte)3);
        _os.putString(mobile);
        _os.putByte((byte)4);
        _os.putByte((byte)3);
        if (null == callParams) {
            _os.putByte((byte)0);
        } else {
            _os.putInt(callParams.size());
            for (int i = 0; i < callParams.size(); ++i) {
                _os.putString(callParams.get(i));
            }
        }

        // Tag 2 is used for the int here as well as for the long uid, so the tag alone does not
        // tell the two widths apart.
        _os.putByte((byte)2);
        _os.putInt(wrongInfo);
        _os.putByte((byte)4);
        _os.putByte((byte)3);
        if (null == extField) {
            _os.putByte((byte)0);
        } else {
            _os.putInt(extField.size());
            for (int i = 0; i < extField.size(); ++i) {
                _os.putString(extField.get(i));
            }
        }

        return __buf;
    }

    /**
     * Like the other single-code unpackers, it returns the body's int only when the retcode is 0,
     * and -90006 if that read throws.
     */
    public static int __unpackSendSmsWithHW(ResponseNode __http)
    {
        int __ret = __http.getRetcode();
        if (0 == __ret) {
            PackBuffer __is = new PackBuffer();
            __is.setInBuffer(__http.getRspdata());
            __ret = -90006;
            try {




                __ret = __is.getInt();

            } catch (PackException e) {
            }
        }
        return __ret;
    }

    /**
     * Defaults to timeout 10000 and failover true.
     */
    public int sendSmsWithHW(long uid, String mobile, java.util.ArrayList<String> callParams, int wrongInfo, java.util.ArrayList<String> extField)
    {
        return sendSmsWithHW(uid, mobile, callParams, wrongInfo, extField, 10000, true);
    }

    public int sendSmsWithHW(long uid, String mobile, java.util.ArrayList<String> callParams, int wrongInfo, java.util.ArrayList<String> extField, int timeout, boolean failover)
    {
        return __unpackSendSmsWithHW(invoke("ClientSms", "sendSmsWithHW", __packSendSmsWithHW(uid, mobile, callParams, wrongInfo, extField), timeout, failover));
    }

    public boolean async_sendSmsWithHW(long uid, String mobile, java.util.ArrayList<String> callParams, int wrongInfo, java.util.ArrayList<String> extField, SendSmsWithHWCallback __callback)
    {
        return async_sendSmsWithHW(uid, mobile, callParams, wrongInfo, extField, __callback, 10000, true);
    }

    public boolean async_sendSmsWithHW(long uid, String mobile, java.util.ArrayList<String> callParams, int wrongInfo, java.util.ArrayList<String> extField, SendSmsWithHWCallback __callback, int timeout, boolean failover)
    {
        return asyncCall("ClientSms", "sendSmsWithHW", __packSendSmsWithHW(uid, mobile, callParams, wrongInfo, extField), __callback, timeout, failover);
    }
    /**
     * Two fields: orgId as an int with tag 2, then srcid as a string with tag 3.
     */
    public static byte[] __packGetInstallSmsContent(int orgId, String srcid)
    {
        PackBuffer _os = new PackBuffer();
        // 3 = count byte + orgId tag + srcid tag.
        int _b3_size = 3 + PackBuffer.sizeOfInt(orgId);
        _b3_size += PackBuffer.sizeOfString(srcid);

        byte[] __buf = new byte[_b3_size];
        _os.setOutBuffer(__buf);
        _os.putByte((byte)2);
        _os.putByte((byte)2);
        _os.putInt(orgId);
        _os.putByte((byte)3);
        _os.putString(srcid);

        return __buf;
    }

    /**
     * Besides the int code, reads one string field into __tc1. __tc1 is only set when the whole
     * body parses, and is left untouched otherwise.
     */
    public static int __unpackGetInstallSmsContent(ResponseNode __http, MutableString __tc1)
    {
        int __ret = __http.getRetcode();
        if (0 == __ret) {
            PackBuffer __is = new PackBuffer();
            __is.setInBuffer(__http.getRspdata());
            __ret = -90006;
            try {
                // The code is read first. If this read throws, __ret is still the preset -90006.
                __ret = __is.getInt();

                // After the code comes a field-count byte. A count below 1 means no string
                // follows, and this is rejected as a length error.
                int _b3_size = __is.getByte();
                if (_b3_size < 1) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }

                // The next field must carry the string tag 3. Otherwise a type-match error is
                // thrown before anything is read into __tc1.
                if (!PackBuffer.matchType(__is.getFieldType().baseType, (byte)3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                // The string is read even when the code just read is nonzero. If that read then
                // fails, the nonzero code is kept, as the catch below only replaces a 0.
                __tc1.set(__is.getString());

            } catch (PackException e) {
                // a successful retcode with an unreadable body counts as an unpack error
                if (0 == __ret) {
                    // For example, a body of int 0 followed by a count byte of 0 returns -90006. A
                    // body of int 7 with nothing after it returns 7.
                    __ret = -90006;
                }
            }
        }
        return __ret;
    }

    /**
     * __tc1 is an out parameter that receives the content string. Its value should only be used
     * when the returned code is 0.
     */
    public int getInstallSmsContent(int orgId, String srcid, MutableString __tc1)
    {
        return getInstallSmsContent(orgId, srcid, __tc1, 10000, true);
    }

    /**
     * The same blocking path as the other operations, but the unpack step also fills __tc1.
     */
    public int getInstallSmsContent(int orgId, String srcid, MutableString __tc1, int timeout, boolean failover)
    {
        return __unpackGetInstallSmsContent(invoke("ClientSms", "getInstallSmsContent", __packGetInstallSmsContent(orgId, srcid), timeout, failover), __tc1);
    }

    /**
     * There is no MutableString here. The async overloads pass only the packed request and the
     * callback to asyncCall.
     */
    public boolean async_getInstallSmsContent(int orgId, String srcid, GetInstallSmsContentCallback __callback)
    {
        return async_getInstallSmsContent(orgId, srcid, __callback, 10000, true);
    }

    public boolean async_getInstallSmsContent(int orgId, String srcid, GetInstallSmsContentCallback __callback, int timeout, boolean failover)
    {
        return asyncCall("ClientSms", "getInstallSmsContent", __packGetInstallSmsContent(orgId, srcid), __callback, timeout, failover);
    }
    /**
     * Two fields: the long uid and the int orgId, each preceded by tag 2.
     */
    public static byte[] __packSendActiveSmsByOrgId(long uid, int orgId)
    {
        PackBuffer _os = new PackBuffer();
        // 2 = count byte + uid tag. The orgId tag is counted by the 1 added on the next line.
        int _b3_size = 2 + PackBuffer.sizeOfLong(uid);
        _b3_size += 1 + PackBuffer.sizeOfInt(orgId);

        byte[] __buf = new byte[_b3_size];
        _os.setOutBuffer(__buf);
        _os.putByte((byte)2);
        _os.putByte((byte)2);
        _os.putLong(uid);
        _os.putByte((byte)2);
        _os.putInt(orgId);

        return __buf;
    }

    /**
     * A nonzero retcode passes through. Otherwise the body's int is returned, or -90006 on a read
     * failure.
     */
    public static int __unpackSendActiveSmsByOrgId(ResponseNode __http)
    {
        int __ret = __http.getRetcode();
        if (0 == __ret) {
            PackBuffer __is = new PackBuffer();
            __is.setInBuffer(__http.getRspdata());
            __ret = -90006;
            try {
                __ret = __is.getInt();

            } catch (PackException e) {
            }
        }
        return __ret;
    }

    /**
     * Defaults to timeout 10000 and failover true.
     */
    public int sendActiveSmsByOrgId(long uid, int orgId)
    {
        return sendActiveSmsByOrgId(uid, orgId, 10000, true);
    }

    public int sendActiveSmsByOrgId(long uid, int orgId, int timeout, boolean failover)
    {
        return __unpackSendActiveSmsByOrgId(invoke("ClientSms", "sendActiveSmsByOrgId", __packSendActiveSmsByOrgId(uid, orgId), timeout, failover));
    }

    public boolean async_sendActiveSmsByOrgId(long uid, int orgId, SendActiveSmsByOrgIdCallback __callback)
    {
        return async_sendActiveSmsByOrgId(uid, orgId, __callback, 10000, true);
    }

    public boolean async_sendActiveSmsByOrgId(long uid, int orgId, SendActiveSmsByOrgIdCallback __callback, int timeout, boolean failover)
    {
        return asyncCall("ClientSms", "sendActiveSmsByOrgId", __packSendActiveSmsByOrgId(uid, orgId), __callback, timeout, failover);
    }
    /**
     * Three fields in argument order: mobile as a string, then uid and orgId, both tagged 2.
     */
    public static byte[] __packSendActiveSmsByMobile(String mobile, long uid, int orgId)
    {
        PackBuffer _os = new PackBuffer();
        // 3 = count byte + mobile tag + uid tag, with the orgId tag added on the next line.
        int _b3_size = 3 + PackBuffer.sizeOfString(mobile) + PackBuffer.sizeOfLong(uid);
        _b3_size += 1 + PackBuffer.sizeOfInt(orgId);

        byte[] __buf = new byte[_b3_size];
        _os.setOutBuffer(__buf);
        _os.putByte((byte)3);
        _os.putByte((byte)3);
        _os.putString(mobile);
        _os.putByte((byte)2);
        _os.putLong(uid);
        _os.putByte((byte)2);
        _os.putInt(orgId);

        return __buf;
    }

    /**
     * The same result-code rule as the other unpackers, with -90006 when the body int can't be
     * read.
     */
    public static int __unpackSendActiveSmsByMobile(ResponseNode __http)
    {
        int __ret = __http.getRetcode();
        if (0 == __ret) {
            PackBuffer __is = new PackBuffer();
            __is.setInBuffer(__http.getRspdata());
            __ret = -90006;
            try {


                __ret = __is.getInt();

            } catch (PackException e) {
            }
        }
        return __ret;
    }

    /**
     * Defaults to timeout 10000 and failover true.
     */
    public int sendActiveSmsByMobile(String mobile, long uid, int orgId)
    {
        return sendActiveSmsByMobile(mobile, uid, orgId, 10000, true);
    }

    public int sendActiveSmsByMobile(String mobile, long uid, int orgId, int timeout, boolean failover)
    {
        return __unpackSendActiveSmsByMobile(invoke("ClientSms", "sendActiveSmsByMobile", __packSendActiveSmsByMobile(mobile, uid, orgId), timeout, failover));
    }

    public boolean async_sendActiveSmsByMobile(String mobile, long uid, int orgId, SendActiveSmsByMobileCallback __callback)
    {
        return async_sendActiveSmsByMobile(mobile, uid, orgId, __callback, 10000, true);
    }

    /**
     * Returns asyncCall's boolean. The request is built by __packSendActiveSmsByMobile with the
     * same field order as the blocking call.
     */
    public boolean async_sendActiveSmsByMobile(String mobile, long uid, int orgId, SendActiveSmsByMobileCallback __callback, int timeout, boolean failover)
    {
        return asyncCall("ClientSms", "sendActiveSmsByMobile", __packSendActiveSmsByMobile(mobile, uid, orgId), __callback, timeout, failover);
    }}

/*
 * Client for the remote orgAnnou service, offering getAnnouList, delAnnouByUid and saveAnnou as
 * blocking and callback-based calls. Each operation has a static __pack method that encodes its
 * arguments into an exact-size byte array. A matching static __unpack method turns the
 * ResponseNode into a return code and writes output values into holders or lists the caller
 * supplies. Blocking methods pass the packed bytes to invoke from the Invoker base and decode the
 * reply; async methods hand the same bytes and a callback to asyncCall. get() returns one shared
 * instance.
 */
package com.belrebex.protocol.organnou;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;

public class orgAnnouClient extends com.belrebex.component.aace.service.Invoker {
    public orgAnnouClient() {
    }

    /**
     * This lock guards creation of the shared instance. Because uniqInstance is volatile, the
     * unlocked first check sees a fully built object.
     */
    private static java.util.concurrent.locks.ReentrantLock uniqLock_ = new java.util.concurrent.locks.ReentrantLock();
    private static volatile orgAnnouClient uniqInstance = null;

    /**
     * Double-checked creation: once the instance is set, the fast path returns without locking.
     * The second check under the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static orgAnnouClient get() {
        if (uniqInstance != null)
            return uniqInstance;
        uniqLock_.lock();
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }
        uniqInstance = new orgAnnouClient();
        uniqLock_.unlock();
        return uniqInstance;
    }

    /*接口getAnnouList*/
    public static byte[] __packGetAnnouList(long uid, long cursor) {
        PackBuffer buf = new PackBuffer();
        // The 3 covers the argument count and the two tags; the longs take their encoded sizes, so
        // the array is filled exactly.
        byte[] buffer = new byte[3 + PackBuffer.longSize(uid) + PackBuffer.longSize(cursor)];
        buf.setOutBuffer(buffer);
        // This writes argument count 2, then tag 2 and the value for uid, then tag 2 and the value
        // for cursor.
        buf.putByte((byte) 2);
        buf.putByte((byte) 2);
        buf.putLong(uid);
        buf.putByte((byte) 2);
        buf.putLong(cursor);
        return buffer;
    }

    public static int __unpackGetAnnouList(ResponseNode _rsp,
                                           ArrayList<OrgAnnouData> annouList,
                                           IdHolder cursor) {
        int nRetValue = 0;
        PackBuffer buf = new PackBuffer();
        // A nonzero code on the response is returned as is, and the body is not read.
        if (_rsp.getRetcode() != 0)
            return _rsp.getRetcode();
        buf.setInBuffer(_rsp.getRspdata());
        // -90006 is what the outer catch returns if even the leading return value cannot be read.
        nRetValue = -90006;
        try {
            // The body starts with the service's own return value, followed by the field count and
            // the output fields.
            nRetValue = buf.getInt();
            try {
                int nPackLength = buf.getByte();
                if (nPackLength < 2)
                    throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
                if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 4))
                    throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
                int annouListSize = buf.getInt();
                if ((annouListSize > 10485760) || (annouListSize < 0))
                    throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
                // Results are appended, so entries already in annouList stay ahead of the new
                // ones.
                annouList.ensureCapacity(annouListSize);
                for (int i = 0; i < annouListSize; ++i) {
                    OrgAnnouData unpackValueType = null;
                    if (unpackValueType == null)
                        unpackValueType = new OrgAnnouData();
                    unpackValueType.unpackData(buf);
                    annouList.add(unpackValueType);
                }
                if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2))
                    throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
                // The next cursor follows the list and is stored in the caller's holder.
                cursor.setValue(buf.getLong());
            } catch (com.belrebex.component.aace.packer.PackException ce) {
                // A decode failure replaces only a zero return value, so a nonzero code from the
                // service is kept. Entries decoded before the failure remain in annouList.
                if (nRetValue == 0)
                    nRetValue = -90006;
            }
        } catch (com.belrebex.component.aace.packer.PackException ce) {
            return nRetValue;
        }
        return nRetValue;
    }

    public int getAnnouList(long uid, long cursor, ArrayList<OrgAnnouData> annouList, IdHolder retCursor) {
        // This overload passes 10000 as t_msec and true for is_cached.
        return getAnnouList(uid, cursor, annouList, retCursor, 10000, true);
    }

    public int getAnnouList(long uid, long cursor, ArrayList<OrgAnnouData> annouList, IdHolder retCursor, int t_msec, boolean is_cached) {
        // Packs, invokes and decodes in one expression, returning the code from
        // __unpackGetAnnouList.
        return (__unpackGetAnnouList(invoke("orgAnnou",
                "getAnnouList",
                __packGetAnnouList(uid, cursor),
                t_msec,
                is_cached),
                annouList, retCursor));
    }

    public boolean async_getAnnouList(long uid, long cursor, GetAnnouListCallback cb) {
        return async_getAnnouList(uid, cursor, cb, 10000, true);
    }

    /**
     * Returns the boolean from asyncCall; the reply is handed to cb rather than decoded here.
     */
    public boolean async_getAnnouList(long uid, long cursor, GetAnnouListCallback cb, int t_msec, boolean is_cached) {
        return asyncCall("orgAnnou",
                "getAnnouList",
                __packGetAnnouList(uid, cursor),
                cb,
                t_msec,
                is_cached);
    }


    /*接口delAnnouByUid*/
    public static byte[] __packDelAnnouByUid(long uid, int annouId) {
        PackBuffer buf = new PackBuffer();
        // annouId is sized with intSize because it is an int, yet it is written after the same tag
        // 2 as the long uid.
        byte[] buffer = new byte[3 + PackBuffer.longSize(uid) + PackBuffer.intSize(annouId)];
        buf.setOutBuffer(buffer);
        buf.putByte((byte) 2);
        buf.putByte((byte) 2);
        buf.putLong(uid);
        buf.putByte((byte) 2);
        buf.putInt(annouId);
        return buffer;
    }

    public static int __unpackDelAnnouByUid(ResponseNode _rsp,
                                            StringHolder _result) {
        int nRetValue = 0;
        PackBuffer buf = new PackBuffer();
        if (_rsp.getRetcode() != 0) return _rsp.getRetcode();
        buf.setInBuffer(_rsp.getRspdata());
        nRetValue = -90006;
        try {
            nRetValue = buf.getInt();
            try {
                int nPackLength = buf.getByte();
                if (nPackLength < 1)
                    throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
                if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
                    throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
                // The single output string goes into _result. If decoding fails first, the holder
                // is left untouched.
                _result.setValue(buf.getString());
            } catch (com.belrebex.component.aace.packer.PackException ce) {
                if (nRetValue == 0)
                    nRetValue = -90006;
            }
        } catch (com.belrebex.component.aace.packer.PackException ce) {
            return nRetValue;
        }
        return nRetValue;
    }

    public int delAnnouByUid(long uid, int annouId, StringHolder success) {
        return delAnnouByUid(uid, annouId, success, 10000, true);
    }

    public int delAnnouByUid(long uid, int annouId, StringHolder success, int t_msec, boolean is_cached) {
        return (__unpackDelAnnouByUid(invoke("orgAnnou",
                "delAnnouByUid",
                __packDelAnnouByUid(uid, annouId),
                t_msec,
                is_cached),
                success));
    }

    public boolean async_delAnnouByUid(long uid, int annouId, DelAnnouByUidCallback cb) {
        return async_delAnnouByUid(uid, annouId, cb, 10000, true);
    }

    public boolean async_delAnnouByUid(long uid, int annouId, DelAnnouByUidCallback cb, int t_msec, boolean is_cached) {
        return asyncCall("orgAnnou",
                "delAnnouByUid",
                __packDelAnnouByUid(uid, annouId),
                cb,
                t_msec,
                is_cached);
    }


    /*接口saveAnnou*/
    public static byte[] __packSaveAnnou(SendAnnouData param) {
        PackBuffer buf = new PackBuffer();
        // The 2 covers the argument count and tag 6, followed by the record's own size. param must
        // be non-null because its size() is called here.
        byte[] buffer = new byte[2 + param.size()];
        buf.setOutBuffer(buffer);
        buf.putByte((byte) 1);
        // Tag 6 marks the single argument as a nested record written by SendAnnouData.packData.
        buf.putByte((byte) 6);
        param.packData(buf);
        return buffer;
    }

    public static int __unpackSaveAnnou(ResponseNode _rsp,
                                        StringHolder _result) {
        int nRetValue = 0;
        PackBuffer buf = new PackBuffer();
        if (_rsp.getRetcode() != 0) return _rsp.getRetcode();
        buf.setInBuffer(_rsp.getRspdata());
        nRetValue = -90006;
        try {
            nRetValue = buf.getInt();
            try {
                int nPackLength = buf.getByte();
                if (nPackLength < 1)
                    throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
                if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
                    throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
                _result.setValue(buf.getString());
            } catch (com.belrebex.component.aace.packer.PackException ce) {
                // As with the other replies, a nonzero service code survives a decode failure, and
                // only a zero code is replaced by -90006.
                if (nRetValue == 0)
                    nRetValue = -90006;
            }
        } catch (com.belrebex.component.aace.packer.PackException ce) {
            return nRetValue;
        }
        return nRetValue;
    }

    public int saveAnnou(com.belrebex.protocol.organnou.SendAnnouData param, StringHolder success) {
        return saveAnnou(param, success, 10000, true);
    }

    /**
     * The success holder receives the string the service returns; the int result is the service
     * code or a decode error code.
     */
    public int saveAnnou(com.belrebex.protocol.organnou.SendAnnouData param, StringHolder success, int t_msec, boolean is_cached) {
        return (__unpackSaveAnnou(invoke("orgAnnou",
                "saveAnnou",
                __packSaveAnnou(param),
                t_msec,
                is_cached),
                success));
    }

    public boolean async_saveAnnou(com.belrebex.protocol.organnou.SendAnnouData param, SaveAnnouCallback cb) {
        return async_saveAnnou(param, cb, 10000, true);
    }

    public boolean async_saveAnnou(com.belrebex.protocol.organnou.SendAnnouData param, SaveAnnouCallback cb, int t_msec, boolean is_cached) {
        return asyncCall("orgAnnou",
                "saveAnnou",
                __packSaveAnnou(param),
                cb,
                t_msec,
                is_cached);
    }
}

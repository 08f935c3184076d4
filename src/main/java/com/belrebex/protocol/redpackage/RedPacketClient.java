/*
 * Client-side stubs for a remote "RedPacket" service, built on BaseClient's invoke and asyncCall.
 * Each remote method has a static __pack helper that encodes the arguments into a byte array, and
 * a static __unpack helper that decodes the ResponseNode into caller-supplied holders or lists and
 * yields an int result code. The synchronous overloads chain pack, invoke and unpack. The async_
 * overloads send the same packed bytes to asyncCall with a callback and never run the unpack
 * helper. A single shared instance is handed out by get(). Overloads without timeout and compress
 * pass 10000 and true.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.component.aace.client.BaseClient;
import com.belrebex.component.aace.holder.BoolHolder;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.redpacketstruct.UserRedPacketInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Instances are meant to be obtained through get(), which lazily creates one shared client guarded
 * by a static lock.
 */
public class RedPacketClient extends BaseClient {
    
    /**
     * Double-checked lazy creation: the unlocked read returns quickly once the instance exists,
     * and only the first callers contend for uniqLock_.
     */
    public static RedPacketClient get() {
        if (uniqInstance != null) {
            return uniqInstance;
        }
        uniqLock_.lock();
        // Checked again under the lock because another thread may have created the instance
        // between the first check and acquiring the lock; without this, two clients could be
        // built.
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }
        uniqInstance = new RedPacketClient();
        uniqLock_.unlock();
        return uniqInstance;
    }
    
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile so a thread that skips the lock in get() sees a fully constructed client once the
     * reference is non-null.
     */
    private static volatile RedPacketClient uniqInstance = null;

    /**
     * The request is a field count followed by one type tag per field, then the value. The array
     * is sized exactly: 3 = one count byte + two tag bytes, plus the encoded length of each
     * string.
     */
    public static byte[] __packGetPassword(String source, String reqId) {
        PackBuffer __buf = new PackBuffer();
        byte[] __data = new byte[3 + PackBuffer.sizeOfString(source) + PackBuffer.sizeOfString(reqId)];
        __buf.setOutBuffer(__data);
        // Field count 2, then each string is preceded by tag 3, the same tag the unpack helpers
        // check before calling getString.
        __buf.putByte((byte) 2);
        __buf.putByte((byte) 3);
        __buf.putString(source);
        __buf.putByte((byte) 3);
        __buf.putString(reqId);
        return __data;
    }
    
    /**
     * The decode pattern shared by every __unpack helper. A nonzero transport retcode is returned
     * untouched and the holders are not changed. Otherwise the first int in the response body is
     * the server's result. If that int cannot be read, -90006 is returned. Next comes the
     * field-count byte, which must be at least the expected number of fields, and each field's
     * type tag is checked before its value is read.
     */
    public static int __unpackGetPassword(ResponseNode node, IdHolder amount, StringHolder password) {
        int __ret = node.getRetcode();
        if (__ret == 0) {
            PackBuffer __buf = new PackBuffer();
            __buf.setInBuffer(node.getRspdata());
            // Preset so that a getInt failure on an empty or truncated body returns -90006 rather
            // than 0.
            __ret = -90006;
            try {
                __ret = __buf.getInt();
            } catch (PackException ex) {
                return __ret;
            }
            try {
                byte __head = __buf.getByte();
                // A count below 2 means the amount or password field is absent, so decoding stops
                // with a length error.
                if (__head < 2) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                // Tag 2 precedes integer fields; here the amount is read as a long into the
                // IdHolder.
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 2) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                amount.set(__buf.getLong());
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 3) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                password.set(__buf.getString());
            } catch (PackException e) {
                if (__ret == 0) {
                    __ret = -90006;
                }
            }
        }
        return __ret;
    }
    
    /**
     * Convenience overload: timeout 10000 with compression on.
     */
    public int getPassword(String source, String reqId, IdHolder amount, StringHolder password) {
        return getPassword(source, reqId, amount, password, 10000, true);
    }
    
    /**
     * Blocks in invoke until a response or timeout; the returned int is the transport retcode, the
     * server's result, or -90006.
     */
    public int getPassword(String source, String reqId, IdHolder amount, StringHolder password, int timeout, boolean compress) {
        return __unpackGetPassword(invoke("RedPacket", "getPassword", __packGetPassword(source, reqId), timeout, compress), amount, password);
    }
    
    /**
     * Async variant with the default timeout and compression.
     */
    public boolean async_getPassword(String source, String reqId, GetPasswordCallback callback) {
        return async_getPassword(source, reqId, callback, 10000, true);
    }
    
    /**
     * Returns whatever asyncCall reports for queuing the request; the response bytes are handled
     * through the callback and are not decoded here.
     */
    public boolean async_getPassword(String source, String reqId, GetPasswordCallback callback, int timeout, boolean compress) {
        return asyncCall("RedPacket", "getPassword", __packGetPassword(source, reqId), callback, timeout, compress);
    }

    /**
     * No arguments: a single zero byte encodes a field count of 0.
     */
    public static byte[] __packGetPacketsCount() {
        return new byte[]{0};
    }
    
    /**
     * Expects one field, tag 2, read as an int into count.
     */
    public static int __unpackGetPacketsCount(ResponseNode node, IntRef count) {
        int __ret = node.getRetcode();
        if (__ret == 0) {
            PackBuffer __buf = new PackBuffer();
            __buf.setInBuffer(node.getRspdata());
            __ret = -90006;
            try {
                __ret = __buf.getInt();
            } catch (PackException ex) {
                return __ret;
            }
            try {
                byte __head = __buf.getByte();
                if (__head < 1) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                // An int result is still marked with tag 2, the same tag used for the long fields
                // elsewhere in this class.
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 2) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                count.set(__buf.getInt());
            } catch (PackException e) {
                if (__ret == 0) {
                    __ret = -90006;
                }
            }
        }
        return __ret;
    }
    
    public int getPacketsCount(IntRef count) {
        return getPacketsCount(count, 10000, true);
    }
    
    public int getPacketsCount(IntRef count, int timeout, boolean compress) {
        return __unpackGetPacketsCount(invoke("RedPacket", "getPacketsCount", __packGetPacketsCount(), timeout, compress), count);
    }
    
    public boolean async_getPacketsCount(GetPacketsCountCallback callback) {
        return async_getPacketsCount(callback, 10000, true);
    }
    
    public boolean async_getPacketsCount(GetPacketsCountCallback callback, int timeout, boolean compress) {
        return asyncCall("RedPacket", "getPacketsCount", __packGetPacketsCount(), callback, timeout, compress);
    }

    /**
     * Argument-less request, encoded as field count 0.
     */
    public static byte[] __packGetPackets() {
        return new byte[]{0};
    }
    
    /**
     * Expects two fields: a list of packet structs tagged 4, then a long tagged 2 stored in
     * lastId.
     */
    public static int __unpackGetPackets(ResponseNode node, ArrayList<UserRedPacketInfo> info, IdHolder lastId) {
        int __ret = node.getRetcode();
        if (__ret == 0) {
            PackBuffer __buf = new PackBuffer();
            __buf.setInBuffer(node.getRspdata());
            __ret = -90006;
            try {
                __ret = __buf.getInt();
            } catch (PackException ex) {
                return __ret;
            }
            try {
                byte __head = __buf.getByte();
                if (__head < 2) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 4) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                // The list is prefixed with its element count. A negative count, or one above
                // 10*1024*1024 (10485760), is rejected before ensureCapacity so a corrupt header
                // cannot trigger a huge allocation.
                int __size = __buf.getInt();
                if (__size > 10*1024*1024 || __size < 0) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                info.ensureCapacity(__size);
                for (int i = 0; i < __size; i++) {
                    UserRedPacketInfo data = null;
                    if (data == null) {
                        data = new UserRedPacketInfo();
                    }
                    // Each element decodes its own nested field count and fields, leaving the
                    // buffer at the next element or at lastId.
                    data.unpackData(__buf);
                    // Elements are appended; the caller's list is not cleared first, so reusing a
                    // list across calls accumulates entries.
                    info.add(data);
                }
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 2) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                // lastId is read only after the whole list, so a failure inside any element leaves
                // lastId unset.
                lastId.set(__buf.getLong());
            } catch (PackException e) {
                if (__ret == 0) {
                    __ret = -90006;
                }
            }
        }
        return __ret;
    }
    
    public int getPackets(ArrayList<UserRedPacketInfo> info, IdHolder lastId) {
        return getPackets(info, lastId, 10000, true);
    }
    
    public int getPackets(ArrayList<UserRedPacketInfo> info, IdHolder lastId, int timeout, boolean compress) {
        return __unpackGetPackets(invoke("RedPacket", "getPackets", __packGetPackets(), timeout, compress), info, lastId);
    }
    
    public boolean async_getPackets(GetPacketsCallback callback) {
        return async_getPackets(callback, 10000, true);
    }
    
    public boolean async_getPackets(GetPacketsCallback callback, int timeout, boolean compress) {
        return asyncCall("RedPacket", "getPackets", __packGetPackets(), callback, timeout, compress);
    }

    /**
     * Three fields: 4 = count byte + three tag bytes, plus the two string lengths and the encoded
     * length of uid.
     */
    public static byte[] __packInputPassword(String packetId, String password, long uid) {
        PackBuffer __buf = new PackBuffer();
        byte[] __data = new byte[4 + PackBuffer.sizeOfString(packetId) + PackBuffer.sizeOfString(password) + PackBuffer.sizeOfLong(uid)];
        __buf.setOutBuffer(__data);
        __buf.putByte((byte) 3);
        __buf.putByte((byte) 3);
        __buf.putString(packetId);
        __buf.putByte((byte) 3);
        __buf.putString(password);
        // uid carries tag 2 and is written with putLong, matching how the unpack helpers read
        // tag-2 fields as longs.
        __buf.putByte((byte) 2);
        __buf.putLong(uid);
        return __data;
    }
    
    /**
     * On success the server returns two strings, tag 3 each, stored in mobile and then shareUrl in
     * that order.
     */
    public static int __unpackInputPassword(ResponseNode node, StringHolder mobile, StringHolder shareUrl) {
        int __ret = node.getRetcode();
        if (__ret == 0) {
            PackBuffer __buf = new PackBuffer();
            __buf.setInBuffer(node.getRspdata());
            __ret = -90006;
            try {
                __ret = __buf.getInt();
            } catch (PackException ex) {
                return __ret;
            }
            try {
                byte __head = __buf.getByte();
                if (__head < 2) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 3) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                mobile.set(__buf.getString());
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 3) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                shareUrl.set(__buf.getString());
            } catch (PackException e) {
                if (__ret == 0) {
                    __ret = -90006;
                }
            }
        }
        return __ret;
    }
    
    public int inputPassword(String packetId, String password, long uid, StringHolder mobile, StringHolder shareUrl) {
        return inputPassword(packetId, password, uid, mobile, shareUrl, 10000, true);
    }
    
    public int inputPassword(String packetId, String password, long uid, StringHolder mobile, StringHolder shareUrl, int timeout, boolean compress) {
        return __unpackInputPassword(invoke("RedPacket", "inputPassword", __packInputPassword(packetId, password, uid), timeout, compress), mobile, shareUrl);
    }
    
    public boolean async_inputPassword(String packetId, String password, long uid, InputPasswordCallback callback) {
        return async_inputPassword(packetId, password, uid, callback, 10000, true);
    }
    
    public boolean async_inputPassword(String packetId, String password, long uid, InputPasswordCallback callback, int timeout, boolean compress) {
        return asyncCall("RedPacket", "inputPassword", __packInputPassword(packetId, password, uid), callback, timeout, compress);
    }

    /**
     * No arguments; field count 0.
     */
    public static byte[] __packOpenPacket() {
        return new byte[]{0};
    }
    
    /**
     * Expects one field tagged 6, a nested struct, decoded in place into the caller's info object.
     */
    public static int __unpackOpenPacket(ResponseNode node, UserRedPacketInfo info) {
        int __ret = node.getRetcode();
        if (__ret == 0) {
            PackBuffer __buf = new PackBuffer();
            __buf.setInBuffer(node.getRspdata());
            __ret = -90006;
            try {
                __ret = __buf.getInt();
            } catch (PackException ex) {
                return __ret;
            }
            try {
                byte __head = __buf.getByte();
                if (__head < 1) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 6) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if (info == null) {
                    info = new UserRedPacketInfo();
                }
                // Fills the fields of info from the nested struct encoding; a failure part-way
                // leaves info partly updated.
                info.unpackData(__buf);
            } catch (PackException e) {
                if (__ret == 0) {
                    __ret = -90006;
                }
            }
        }
        return __ret;
    }
    
    public int openPacket(UserRedPacketInfo info) {
        return openPacket(info, 10000, true);
    }
    
    public int openPacket(UserRedPacketInfo info, int timeout, boolean compress) {
        return __unpackOpenPacket(invoke("RedPacket", "openPacket", __packOpenPacket(), timeout, compress), info);
    }
    
    public boolean async_openPacket(OpenPacketCallback callback) {
        return async_openPacket(callback, 10000, true);
    }
    
    public boolean async_openPacket(OpenPacketCallback callback, int timeout, boolean compress) {
        return asyncCall("RedPacket", "openPacket", __packOpenPacket(), callback, timeout, compress);
    }

    /**
     * Single-field request: 2 = count byte + the tag before the string.
     */
    public static byte[] __packCheckOpenMobile(String mobile) {
        PackBuffer __buf = new PackBuffer();
        byte[] __data = new byte[2 + PackBuffer.sizeOfString(mobile)];
        __buf.setOutBuffer(__data);
        __buf.putByte((byte) 1);
        __buf.putByte((byte) 3);
        __buf.putString(mobile);
        return __data;
    }
    
    /**
     * Expects two boolean fields, each tagged 1, stored in isValidMobile and then isNewUser.
     */
    public static int __unpackCheckOpenMobile(ResponseNode node, BoolHolder isValidMobile, BoolHolder isNewUser) {
        int __ret = node.getRetcode();
        if (__ret == 0) {
            PackBuffer __buf = new PackBuffer();
            __buf.setInBuffer(node.getRspdata());
            __ret = -90006;
            try {
                __ret = __buf.getInt();
            } catch (PackException ex) {
                return __ret;
            }
            try {
                byte __head = __buf.getByte();
                if (__head < 2) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 1) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                isValidMobile.set(__buf.getBoolean());
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 1) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                isNewUser.set(__buf.getBoolean());
            } catch (PackException e) {
                if (__ret == 0) {
                    __ret = -90006;
                }
            }
        }
        return __ret;
    }
    
    public int checkOpenMobile(String mobile, BoolHolder isValidMobile, BoolHolder isNewUser) {
        return checkOpenMobile(mobile, isValidMobile, isNewUser, 10000, true);
    }
    
    public int checkOpenMobile(String mobile, BoolHolder isValidMobile, BoolHolder isNewUser, int timeout, boolean compress) {
        return __unpackCheckOpenMobile(invoke("RedPacket", "checkOpenMobile", __packCheckOpenMobile(mobile), timeout, compress), isValidMobile, isNewUser);
    }
    
    public boolean async_checkOpenMobile(String mobile, CheckOpenMobileCallback callback) {
        return async_checkOpenMobile(mobile, callback, 10000, true);
    }
    
    public boolean async_checkOpenMobile(String mobile, CheckOpenMobileCallback callback, int timeout, boolean compress) {
        return asyncCall("RedPacket", "checkOpenMobile", __packCheckOpenMobile(mobile), callback, timeout, compress);
    }

    /**
     * Encodes one list field. Header bytes: count 1, list tag 4, element tag 3 (strings). For a
     * non-null list the size adds the encoded element count and every string length. A null list
     * becomes exactly 4 bytes {1, 4, 3, 0}, with the last byte standing for an empty element
     * count.
     */
    public static byte[] __packGetActivatedUser(ArrayList<String> secretKeys) {
        PackBuffer __buf = new PackBuffer();
        byte[] __data;
        if (secretKeys == null) {
            __data = new byte[4];
        } else {
            // For example, with two keys: 3 header bytes + sizeOfInt(2) + the two string sizes,
            // which matches what is written below byte for byte.
            int __size = 3 + PackBuffer.sizeOfInt(secretKeys.size());
            for (int i = 0; i < secretKeys.size(); i++) {
                __size += PackBuffer.sizeOfString(secretKeys.get(i));
            }
            __data = new byte[__size];
        }
        __buf.setOutBuffer(__data);
        __buf.putByte((byte) 1);
        __buf.putByte((byte) 4);
        __buf.putByte((byte) 3);
        // The single zero byte is written in place of putInt, so the null case fits the 4-byte
        // array allocated above.
        if (secretKeys == null) {
            __buf.putByte((byte) 0);
        } else {
            __buf.putInt(secretKeys.size());
            for (int i = 0; i < secretKeys.size(); i++) {
                __buf.putString(secretKeys.get(i));
            }
        }
        return __data;
    }
    
    /**
     * Decodes a list of strings (tag 4, then getString per element), appending to the given list
     * with the same bounds as the other list decoders.
     */
    public static int __unpackGetActivatedUser(ResponseNode node, ArrayList<String> secretKeys) {
        int __ret = node.getRetcode();
        if (__ret == 0) {
            PackBuffer __buf = new PackBuffer();
            __buf.setInBuffer(node.getRspdata());
            __ret = -90006;
            try {
                __ret = __buf.getInt();
            } catch (PackException ex) {
                return __ret;
            }
            try {
                byte __head = __buf.getByte();
                if (__head < 1) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 4) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int __size = __buf.getInt();
                if (__size > 10*1024*1024 || __size < 0) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                secretKeys.ensureCapacity(__size);
                for (int i = 0; i < __size; i++) {
                    String data;
                    data = __buf.getString();
                    secretKeys.add(data);
                }
            } catch (PackException e) {
                if (__ret == 0) {
                    __ret = -90006;
                }
            }
        }
        return __ret;
    }
    
    /**
     * secretKeys is only sent in the request. The decoded list of strings is appended to
     * activatedUsers, which is passed to the unpack helper in the secretKeys parameter position.
     */
    public int getActivatedUser(ArrayList<String> secretKeys, ArrayList<String> activatedUsers) {
        return getActivatedUser(secretKeys, activatedUsers, 10000, true);
    }
    
    public int getActivatedUser(ArrayList<String> secretKeys, ArrayList<String> activatedUsers, int timeout, boolean compress) {
        return __unpackGetActivatedUser(invoke("RedPacket", "getActivatedUser", __packGetActivatedUser(secretKeys), timeout, compress), activatedUsers);
    }
    
    public boolean async_getActivatedUser(ArrayList<String> secretKeys, GetActivatedUserCallback callback) {
        return async_getActivatedUser(secretKeys, callback, 10000, true);
    }
    
    public boolean async_getActivatedUser(ArrayList<String> secretKeys, GetActivatedUserCallback callback, int timeout, boolean compress) {
        return asyncCall("RedPacket", "getActivatedUser", __packGetActivatedUser(secretKeys), callback, timeout, compress);
    }

    /**
     * Argument-less request, field count 0.
     */
    public static byte[] __packGetConvertValue() {
        return new byte[]{0};
    }
    
    /**
     * Expects a list of longs (tag 4) followed by a long (tag 2) stored in currentValue.
     */
    public static int __unpackGetConvertValue(ResponseNode node, ArrayList<Long> convertValues, IdHolder currentValue) {
        int __ret = node.getRetcode();
        if (__ret == 0) {
            PackBuffer __buf = new PackBuffer();
            __buf.setInBuffer(node.getRspdata());
            __ret = -90006;
            try {
                __ret = __buf.getInt();
            } catch (PackException ex) {
                return __ret;
            }
            try {
                byte __head = __buf.getByte();
                if (__head < 2) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 4) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int __size = __buf.getInt();
                if (__size > 10*1024*1024 || __size < 0) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                convertValues.ensureCapacity(__size);
                for (int i = 0; i < __size; i++) {
                    long data;
                    data = __buf.getLong();
                    // Each long is boxed before being appended to the caller's list.
                    convertValues.add(new Long(data));
                }
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 2) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                currentValue.set(__buf.getLong());
            } catch (PackException e) {
                if (__ret == 0) {
                    __ret = -90006;
                }
            }
        }
        return __ret;
    }
    
    public int getConvertValue(ArrayList<Long> convertValues, IdHolder currentValue) {
        return getConvertValue(convertValues, currentValue, 10000, true);
    }
    
    public int getConvertValue(ArrayList<Long> convertValues, IdHolder currentValue, int timeout, boolean compress) {
        return __unpackGetConvertValue(invoke("RedPacket", "getConvertValue", __packGetConvertValue(), timeout, compress), convertValues, currentValue);
    }
    
    public boolean async_getConvertValue(GetConvertValueCallback callback) {
        return async_getConvertValue(callback, 10000, true);
    }
    
    public boolean async_getConvertValue(GetConvertValueCallback callback, int timeout, boolean compress) {
        return asyncCall("RedPacket", "getConvertValue", __packGetConvertValue(), callback, timeout, compress);
    }

    public static byte[] __packGetUserConverts() {
        return new byte[]{0};
    }
    
    /**
     * Decodes a list of UserRedPacketConvertInfo structs. Each element reads its own header and
     * skips any fields beyond the two it knows.
     */
    public static int __unpackGetUserConverts(ResponseNode node, ArrayList<UserRedPacketConvertInfo> info) {
        int __ret = node.getRetcode();
        if (__ret == 0) {
            PackBuffer __buf = new PackBuffer();
            __buf.setInBuffer(node.getRspdata());
            __ret = -90006;
            try {
                __ret = __buf.getInt();
            } catch (PackException ex) {
                return __ret;
            }
            try {
                byte __head = __buf.getByte();
                if (__head < 1) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 4) == false) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int __size = __buf.getInt();
                if (__size > 10*1024*1024 || __size < 0) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                info.ensureCapacity(__size);
                for (int i = 0; i < __size; i++) {
                    UserRedPacketConvertInfo data = null;
                    if (data == null) {
                        data = new UserRedPacketConvertInfo();
                    }
                    data.unpackData(__buf);
                    info.add(data);
                }
            } catch (PackException e) {
                if (__ret == 0) {
                    __ret = -90006;
                }
            }
        }
        return __ret;
    }
    
    public int getUserConverts(ArrayList<UserRedPacketConvertInfo> info) {
        return getUserConverts(info, 10000, true);
    }
    
    public int getUserConverts(ArrayList<UserRedPacketConvertInfo> info, int timeout, boolean compress) {
        return __unpackGetUserConverts(invoke("RedPacket", "getUserConverts", __packGetUserConverts(), timeout, compress), info);
    }
    
    public boolean async_getUserConverts(GetUserConvertsCallback callback) {
        return async_getUserConverts(callback, 10000, true);
    }
    
    public boolean async_getUserConverts(GetUserConvertsCallback callback, int timeout, boolean compress) {
        return asyncCall("RedPacket", "getUserConverts", __packGetUserConverts(), callback, timeout, compress);
    }

    /**
     * One long field: 2 = count byte + tag 2, plus the encoded size of convertValue.
     */
    public static byte[] __packConvert(long convertValue) {
        PackBuffer __buf = new PackBuffer();
        byte[] __data = new byte[2 + PackBuffer.sizeOfLong(convertValue)];
        __buf.setOutBuffer(__data);
        __buf.putByte((byte) 1);
        __buf.putByte((byte) 2);
        __buf.putLong(convertValue);
        return __data;
    }
    
    /**
     * No result fields are expected. The int returned is the transport retcode, the server's
     * result from the body, or -90006 if that int cannot be read.
     */
    public static int __unpackConvert(ResponseNode node) {
        int __ret = node.getRetcode();
        if (__ret == 0) {
            PackBuffer __buf = new PackBuffer();
            __buf.setInBuffer(node.getRspdata());
            __ret = -90006;
            try {
                __ret = __buf.getInt();
            } catch (PackException ex) {
                return __ret;
            }
        }
        return __ret;
    }
    
    /**
     * Default timeout 10000 and compression enabled.
     */
    public int convert(long convertValue) {
        return convert(convertValue, 10000, true);
    }
    
    public int convert(long convertValue, int timeout, boolean compress) {
        return __unpackConvert(invoke("RedPacket", "convert", __packConvert(convertValue), timeout, compress));
    }
    
    /**
     * Async form; the response is handed to ConvertCallback without passing through
     * __unpackConvert.
     */
    public boolean async_convert(long convertValue, ConvertCallback callback) {
        return async_convert(convertValue, callback, 10000, true);
    }
    
    public boolean async_convert(long convertValue, ConvertCallback callback, int timeout, boolean compress) {
        return asyncCall("RedPacket", "convert", __packConvert(convertValue), callback, timeout, compress);
    }

}

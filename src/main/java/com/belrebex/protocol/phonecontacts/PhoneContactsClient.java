/*
 * Wraps the remote service "PhoneContacts" as one lazily created shared client for a user's list
 * of UserPhoneInfo entries: reading it, replacing or adding entries, deleting by long ids, and
 * deleting all. Each call packs its request with a static __pack method and sends it through the
 * inherited invoke or asyncCall. Blocking calls decode the ResponseNode with a static __unpack
 * method that returns an int result code. List arguments are encoded as three header bytes
 * followed by either a single zero byte for null or a count and the elements. The reader appends
 * decoded entries to a list the caller supplies.
 */
package com.belrebex.protocol.phonecontacts;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/*
## 客户端使用说明
##
##方法返回值，-90006为内部解析错误，其余返回值为服务器返回的结果码
*/
public class PhoneContactsClient extends Invoker {
    /**
     * Guards only the first creation of the shared client.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile so the unlocked null test in get() never sees a half-built client.
     */
    private static volatile PhoneContactsClient uniqInstance = null;

    /**
     * Double-checked creation that returns the same client to every caller and locks only while
     * uniqInstance is still null.
     */
    public static PhoneContactsClient get() {
        if( null == uniqInstance ) {
            uniqLock_.lock();
            try {
                if( null == uniqInstance ) {
                    uniqInstance = new PhoneContactsClient();
                }
            } finally {
                uniqLock_.unlock();
            }
        }
        return uniqInstance;
    }
    /* ==================== init func getUserPhoneData begin===================== */
    public static byte[] __packGetUserPhoneData(){
        // No arguments; the request body is a single zero byte.
        byte[] __pkgbuf = new byte[]{0};
        return __pkgbuf;
    }

    /**
     * Reads the body's result int, at least one field, then a list whose elements each decode
     * themselves. Entries are appended to l, which is never cleared; l must be non-null when the
     * retcode is 0.
     */
    public static int __unpackGetUserPhoneData(ResponseNode response, ArrayList<UserPhoneInfo> l) {
        PackBuffer __buf;
        int __retval;
        __retval = response.getRetcode();
        if( __retval == 0 ) {
            __buf = new PackBuffer();
            __buf.setInput(response.getRspdata());
            __retval = -90006;
            try {
                __retval = __buf.unpackInt();
                if( 1 > __buf.unpackFieldCount()) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                // The field must match type 4 before its length is read.
                if( PackBuffer.matchType(__buf.unpackFieldType().baseType,(byte)4)) {
                    int len = __buf.unpackInt();
                    // Rejects a negative count or one above 10485760 before ensureCapacity
                    // preallocates room for it.
                    if(10485760 < len || 0 > len){
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                    }
                    // Appends to whatever l already holds; if decoding fails partway, the entries
                    // decoded so far stay in l.
                    l.ensureCapacity(len);
                    for(int i = 0; i < len; ++i) {
                        UserPhoneInfo tmp = null;
                        if(null == tmp) tmp = new UserPhoneInfo();
                        // Each element reads its own bytes and advances the shared buffer, so the
                        // list keeps the order in which the entries were sent.
                        tmp.unpackData(__buf);
                        l.add(tmp);
                    }
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
            } catch( PackException ex) {
                // a malformed body after a successful result code is a parse error
                if( __retval == 0 ) {
                    // A nonzero body result code is kept; only a 0 becomes -90006.
                    __retval = -90006;
                }
            }
        }
        return __retval;
    }

    public int getUserPhoneData( ArrayList<UserPhoneInfo> l){
        // Delegates with timeout 10000 and createConn true.
        return getUserPhoneData(l, 10000, true);
    }

    public int getUserPhoneData( ArrayList<UserPhoneInfo> l, int timeout, boolean createConn){
        return __unpackGetUserPhoneData(invoke("PhoneContacts", "getUserPhoneData",__packGetUserPhoneData(), timeout, createConn), l);
    }

    public boolean async_getUserPhoneData(
            GetUserPhoneDataCallback callback) {
        return async_getUserPhoneData(callback, 10000, true);
    }

    public boolean async_getUserPhoneData(
            GetUserPhoneDataCallback callback , int timeout, boolean createConn) {
        // Entries are not collected into a list here; the callback receives the response.
        return asyncCall("PhoneContacts", "getUserPhoneData", __packGetUserPhoneData(),
        callback, timeout, createConn);
    }
    /* ==================== init func setUserPhoneData begin===================== */
    public static byte[] __packSetUserPhoneData(ArrayList<UserPhoneInfo> l){
        // Example: two entries whose size() values are 10 and 12 give 2 + 1 + sizeOfInt(2) + 22. A
        // null list gives 2 + 2 = 4, matching the four bytes written for it.
        int __bodyLenEst = 2;
        if(null == l) {
            __bodyLenEst += 2;
        } else {
            ++__bodyLenEst;// type code for null-flag
            __bodyLenEst += PackBuffer.sizeOfInt(l.size());
            for( int __i = 0; __i < l.size(); ++__i){
                // The buffer is exact, so each element's size() must equal what its packData
                // writes.
                __bodyLenEst += l.get(__i).size();
            }
        }
        byte[] __pkgbuf = new byte[__bodyLenEst];
        PackBuffer __buf = new PackBuffer();
        __buf.setOutput(__pkgbuf);
        __buf.packByte((byte)1);
        // The header bytes are the same whether or not l is null; only the body that follows
        // differs.
        if(null == l) {
            __buf.packByte((byte)4);
            __buf.packByte((byte)6);
        } else {
            __buf.packByte((byte)4);
            __buf.packByte((byte)6);
        }
        if(null == l) {
            // A null list is sent as one zero byte where the count would go.
            __buf.packByte((byte)0);
        } else {
            __buf.packInt((int)l.size());//Get pack length as vector size
            for( int __i = 0; __i < l.size(); ++__i){
                // Entries are packed in list order.
                l.get(__i).packData(__buf);
            }
        }
        return __pkgbuf;
    }

    public static int __unpackSetUserPhoneData(ResponseNode response) {
        PackBuffer __buf;
        int __retval;
        __retval = response.getRetcode();
        if( __retval == 0 ) {
            __buf = new PackBuffer();
            __buf.setInput(response.getRspdata());
            __retval = -90006;
            try {
                // Result is the retcode when nonzero, else the body's int, else -90006 if that int
                // is unreadable.
                __retval = __buf.unpackInt();
            } catch( PackException ex) {
            }
        }
        return __retval;
    }

    public int setUserPhoneData( ArrayList<UserPhoneInfo> l){
        return setUserPhoneData(l, 10000, true);
    }

    public int setUserPhoneData( ArrayList<UserPhoneInfo> l, int timeout, boolean createConn){
        // Blocking call under method name "setUserPhoneData".
        return __unpackSetUserPhoneData(invoke("PhoneContacts","setUserPhoneData",__packSetUserPhoneData(l), timeout, createConn));
    }

    public boolean async_setUserPhoneData(ArrayList<UserPhoneInfo> l, 
            SetUserPhoneDataCallback callback) {
        return async_setUserPhoneData(l, callback, 10000, true);
    }

    public boolean async_setUserPhoneData(ArrayList<UserPhoneInfo> l, 
            SetUserPhoneDataCallback callback , int timeout, boolean createConn) {
        return asyncCall("PhoneContacts", "setUserPhoneData", __packSetUserPhoneData(l),
        callback, timeout, createConn);
    }
    /* ==================== init func addUserPhoneData begin===================== */
    public static byte[] __packAddUserPhoneData(ArrayList<UserPhoneInfo> l){
        // Encoded exactly as __packSetUserPhoneData; only the method name sent with it differs.
        int __bodyLenEst = 2;
        if(null == l) {
            __bodyLenEst += 2;
        } else {
            ++__bodyLenEst;// type code for null-flag
            __bodyLenEst += PackBuffer.sizeOfInt(l.size());
            for( int __i = 0; __i < l.size(); ++__i){
                __bodyLenEst += l.get(__i).size();
            }
        }
        byte[] __pkgbuf = new byte[__bodyLenEst];
        PackBuffer __buf = new PackBuffer();
        __buf.setOutput(__pkgbuf);
        __buf.packByte((byte)1);
        if(null == l) {
            __buf.packByte((byte)4);
            __buf.packByte((byte)6);
        } else {
            __buf.packByte((byte)4);
            __buf.packByte((byte)6);
        }
        if(null == l) {
            __buf.packByte((byte)0);
        } else {
            __buf.packInt((int)l.size());//Get pack length as vector size
            for( int __i = 0; __i < l.size(); ++__i){
                l.get(__i).packData(__buf);
            }
        }
        return __pkgbuf;
    }

    public static int __unpackAddUserPhoneData(ResponseNode response) {
        PackBuffer __buf;
        int __retval;
        __retval = response.getRetcode();
        if( __retval == 0 ) {
            __buf = new PackBuffer();
            __buf.setInput(response.getRspdata());
            __retval = -90006;
            try {
                __retval = __buf.unpackInt();
            } catch( PackException ex) {
            }
        }
        return __retval;
    }

    public int addUserPhoneData( ArrayList<UserPhoneInfo> l){
        return addUserPhoneData(l, 10000, true);
    }

    public int addUserPhoneData( ArrayList<UserPhoneInfo> l, int timeout, boolean createConn){
        // Blocking call under method name "addUserPhoneData".
        return __unpackAddUserPhoneData(invoke("PhoneContacts","addUserPhoneData",__packAddUserPhoneData(l), timeout, createConn));
    }

    public boolean async_addUserPhoneData(ArrayList<UserPhoneInfo> l, 
            AddUserPhoneDataCallback callback) {
        return async_addUserPhoneData(l, callback, 10000, true);
    }

    public boolean async_addUserPhoneData(ArrayList<UserPhoneInfo> l, 
            AddUserPhoneDataCallback callback , int timeout, boolean createConn) {
        return asyncCall("PhoneContacts", "addUserPhoneData", __packAddUserPhoneData(l),
        callback, timeout, createConn);
    }
    /* ==================== init func delUserPhoneData begin===================== */
    public static byte[] __packDelUserPhoneData(ArrayList<Long> l){
        // Each element is sized as a long, so every entry in l must be non-null or unboxing throws
        // NullPointerException.
        int __bodyLenEst = 2;
        if(null == l) {
            __bodyLenEst += 2;
        } else {
            ++__bodyLenEst;// type code for null-flag
            __bodyLenEst += PackBuffer.sizeOfInt(l.size());
            for( int __i = 0; __i < l.size(); ++__i){
                __bodyLenEst +=  + PackBuffer.sizeOfLong(l.get(__i));
            }
        }
        byte[] __pkgbuf = new byte[__bodyLenEst];
        PackBuffer __buf = new PackBuffer();
        __buf.setOutput(__pkgbuf);
        __buf.packByte((byte)1);
        if(null == l) {
            // The second header byte is 2 here, where the UserPhoneInfo lists use 6.
            __buf.packByte((byte)4);
            __buf.packByte((byte)2);
        } else {
            __buf.packByte((byte)4);
            __buf.packByte((byte)2);
        }
        if(null == l) {
            __buf.packByte((byte)0);
        } else {
            __buf.packInt((int)l.size());//Get pack length as vector size
            for( int __i = 0; __i < l.size(); ++__i){
                // Ids are written in list order after the count.
                __buf.packLong((long)l.get(__i));
            }
        }
        return __pkgbuf;
    }

    public static int __unpackDelUserPhoneData(ResponseNode response) {
        PackBuffer __buf;
        int __retval;
        __retval = response.getRetcode();
        if( __retval == 0 ) {
            __buf = new PackBuffer();
            __buf.setInput(response.getRspdata());
            __retval = -90006;
            try {
                __retval = __buf.unpackInt();
            } catch( PackException ex) {
            }
        }
        return __retval;
    }

    public int delUserPhoneData( ArrayList<Long> l){
        return delUserPhoneData(l, 10000, true);
    }

    public int delUserPhoneData( ArrayList<Long> l, int timeout, boolean createConn){
        // Blocking call under method name "delUserPhoneData".
        return __unpackDelUserPhoneData(invoke("PhoneContacts","delUserPhoneData",__packDelUserPhoneData(l), timeout, createConn));
    }

    public boolean async_delUserPhoneData(ArrayList<Long> l, 
            DelUserPhoneDataCallback callback) {
        return async_delUserPhoneData(l, callback, 10000, true);
    }

    public boolean async_delUserPhoneData(ArrayList<Long> l, 
            DelUserPhoneDataCallback callback , int timeout, boolean createConn) {
        return asyncCall("PhoneContacts", "delUserPhoneData", __packDelUserPhoneData(l),
        callback, timeout, createConn);
    }
    /* ==================== init func delUserAllPhoneData begin===================== */
    public static byte[] __packDelUserAllPhoneData(){
        // No arguments; the request body is a single zero byte.
        byte[] __pkgbuf = new byte[]{0};
        return __pkgbuf;
    }

    public static int __unpackDelUserAllPhoneData(ResponseNode response) {
        PackBuffer __buf;
        int __retval;
        __retval = response.getRetcode();
        if( __retval == 0 ) {
            __buf = new PackBuffer();
            __buf.setInput(response.getRspdata());
            __retval = -90006;
            try {
                // A zero body value means success; an unreadable one leaves -90006.
                __retval = __buf.unpackInt();
            } catch( PackException ex) {
            }
        }
        return __retval;
    }

    public int delUserAllPhoneData(){
        // Delegates with timeout 10000 and createConn true.
        return delUserAllPhoneData(10000, true);
    }

    public int delUserAllPhoneData( int timeout, boolean createConn){
        return __unpackDelUserAllPhoneData(invoke("PhoneContacts", "delUserAllPhoneData",__packDelUserAllPhoneData(), timeout, createConn));
    }

    public boolean async_delUserAllPhoneData(
            DelUserAllPhoneDataCallback callback) {
        return async_delUserAllPhoneData(callback, 10000, true);
    }

    public boolean async_delUserAllPhoneData(
            DelUserAllPhoneDataCallback callback , int timeout, boolean createConn) {
        // The boolean reflects only the send; the result reaches the callback.
        return asyncCall("PhoneContacts", "delUserAllPhoneData", __packDelUserAllPhoneData(),
        callback, timeout, createConn);
    }
}

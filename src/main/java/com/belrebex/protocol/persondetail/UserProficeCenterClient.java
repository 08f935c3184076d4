/*
 * Wraps the remote service "UserProficeCenter" as one lazily created shared client that sets
 * birthday, sex, height and weight and reads them back in pairs or a triple. Every operation takes
 * the same path. A static __pack method builds the request bytes, and the inherited invoke or
 * asyncCall sends them with the service and method name. For blocking calls, a static __unpack
 * method then turns the ResponseNode into an int result and writes any returned values into
 * holders the caller supplies. Overloads without timeout and createConn pass 10000 and true.
 */
package com.belrebex.protocol.persondetail;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

/*
## 客户端使用说明
##
##方法返回值，-90006为内部解析错误，其余返回值为服务器返回的结果码
*/
public class UserProficeCenterClient extends Invoker {
    /**
     * Guards only the first creation of the shared client; once uniqInstance is set, get() never
     * touches the lock again.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile so that a thread passing the unlocked null test on a non-null value also sees the
     * client fully constructed.
     */
    private static volatile UserProficeCenterClient uniqInstance = null;

    /**
     * Double-checked creation. The outer test skips locking after the first call, and the inner
     * test stops a thread that waited on the lock from building a second client, so every caller
     * gets the same object.
     */
    public static UserProficeCenterClient get() {
        if( null == uniqInstance ) {
            uniqLock_.lock();
            try {
                if( null == uniqInstance ) {
                    uniqInstance = new UserProficeCenterClient();
                }
            } finally {
                // Released in finally so a throwing constructor cannot leave the lock held;
                // uniqInstance then stays null and a later call tries again.
                uniqLock_.unlock();
            }
        }
        return uniqInstance;
    }
    /* ==================== init func setBirthday begin===================== */
    public static byte[] __packSetBirthday(long birthday){
        // The array is allocated at exactly this estimate and returned whole: 2 header bytes plus
        // the size PackBuffer reports for birthday, so the writes below must fill precisely that
        // many bytes.
        int __bodyLenEst = 2;//Max length
        __bodyLenEst +=  + PackBuffer.sizeOfLong(birthday);
        byte[] __pkgbuf = new byte[__bodyLenEst];
        PackBuffer __buf = new PackBuffer();
        __buf.setOutput(__pkgbuf);
        // Byte 1 then byte 2 come before the value; setSex, setHeight and setWeight write the same
        // two-byte header and differ only in the value they pack.
        __buf.packByte((byte)1);
        __buf.packByte((byte)2);
        __buf.packLong((long)birthday);
        return __pkgbuf;
    }

    /**
     * Yields the server retcode when it is nonzero, without reading the body. Otherwise it yields
     * the first int of the body, or -90006 if that int cannot be read; e.g. retcode 0 with a body
     * int of 3 returns 3.
     */
    public static int __unpackSetBirthday(ResponseNode response) {
        PackBuffer __buf;
        int __retval;
        __retval = response.getRetcode();
        if( __retval == 0 ) {
            __buf = new PackBuffer();
            __buf.setInput(response.getRspdata());
            // Preset before the read so that a PackException, swallowed by the empty catch, leaves
            // -90006 as the result.
            __retval = -90006;
            try {
                // On success this overwrites the preset, so a body value of 0 is what reports
                // success to the caller.
                __retval = __buf.unpackInt();
            } catch( PackException ex) {
            }
        }
        return __retval;
    }

    public int setBirthday( long birthday){
        // Delegates with timeout 10000 and createConn true.
        return setBirthday(birthday, 10000, true);
    }

    public int setBirthday( long birthday, int timeout, boolean createConn){
        // Blocks in invoke; the request is fully packed before anything is sent, and the response
        // is decoded only after invoke returns.
        return __unpackSetBirthday(invoke("UserProficeCenter","setBirthday",__packSetBirthday(birthday), timeout, createConn));
    }

    public boolean async_setBirthday(long birthday, 
            SetBirthdayCallback callback) {
        // Same defaults as the blocking overload.
        return async_setBirthday(birthday, callback, 10000, true);
    }

    public boolean async_setBirthday(long birthday, 
            SetBirthdayCallback callback , int timeout, boolean createConn) {
        // The boolean is only what asyncCall reports for the send; the server's result reaches the
        // callback and is not decoded here.
        return asyncCall("UserProficeCenter", "setBirthday", __packSetBirthday(birthday),
        callback, timeout, createConn);
    }
    /* ==================== init func setSex begin===================== */
    public static byte[] __packSetSex(int sex){
        int __bodyLenEst = 2;//Max length
        // Sex is sized and packed as an int, unlike the three long-valued setters.
        __bodyLenEst +=  + PackBuffer.sizeOfInt(sex);
        byte[] __pkgbuf = new byte[__bodyLenEst];
        PackBuffer __buf = new PackBuffer();
        __buf.setOutput(__pkgbuf);
        __buf.packByte((byte)1);
        __buf.packByte((byte)2);
        __buf.packInt((int)sex);
        return __pkgbuf;
    }

    public static int __unpackSetSex(ResponseNode response) {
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

    public int setSex( int sex){
        // Delegates with timeout 10000 and createConn true.
        return setSex(sex, 10000, true);
    }

    public int setSex( int sex, int timeout, boolean createConn){
        // Same pack, invoke, unpack sequence as setBirthday, under method name "setSex".
        return __unpackSetSex(invoke("UserProficeCenter","setSex",__packSetSex(sex), timeout, createConn));
    }

    public boolean async_setSex(int sex, 
            SetSexCallback callback) {
        return async_setSex(sex, callback, 10000, true);
    }

    public boolean async_setSex(int sex, 
            SetSexCallback callback , int timeout, boolean createConn) {
        return asyncCall("UserProficeCenter", "setSex", __packSetSex(sex),
        callback, timeout, createConn);
    }
    /* ==================== init func setHeight begin===================== */
    public static byte[] __packSetHeight(long height){
        int __bodyLenEst = 2;//Max length
        // Same layout as setBirthday: two header bytes plus the reported size of the long.
        __bodyLenEst +=  + PackBuffer.sizeOfLong(height);
        byte[] __pkgbuf = new byte[__bodyLenEst];
        PackBuffer __buf = new PackBuffer();
        __buf.setOutput(__pkgbuf);
        __buf.packByte((byte)1);
        __buf.packByte((byte)2);
        __buf.packLong((long)height);
        return __pkgbuf;
    }

    public static int __unpackSetHeight(ResponseNode response) {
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

    public int setHeight( long height){
        return setHeight(height, 10000, true);
    }

    public int setHeight( long height, int timeout, boolean createConn){
        // Blocking call under method name "setHeight"; the result follows the rules of
        // __unpackSetHeight.
        return __unpackSetHeight(invoke("UserProficeCenter","setHeight",__packSetHeight(height), timeout, createConn));
    }

    public boolean async_setHeight(long height, 
            SetHeightCallback callback) {
        return async_setHeight(height, callback, 10000, true);
    }

    public boolean async_setHeight(long height, 
            SetHeightCallback callback , int timeout, boolean createConn) {
        return asyncCall("UserProficeCenter", "setHeight", __packSetHeight(height),
        callback, timeout, createConn);
    }
    /* ==================== init func setWeight begin===================== */
    public static byte[] __packSetWeight(long weight){
        int __bodyLenEst = 2;//Max length
        // Same layout as setBirthday, carrying weight as a long.
        __bodyLenEst +=  + PackBuffer.sizeOfLong(weight);
        byte[] __pkgbuf = new byte[__bodyLenEst];
        PackBuffer __buf = new PackBuffer();
        __buf.setOutput(__pkgbuf);
        __buf.packByte((byte)1);
        __buf.packByte((byte)2);
        __buf.packLong((long)weight);
        return __pkgbuf;
    }

    public static int __unpackSetWeight(ResponseNode response) {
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

    public int setWeight( long weight){
        return setWeight(weight, 10000, true);
    }

    public int setWeight( long weight, int timeout, boolean createConn){
        // Blocking call under method name "setWeight".
        return __unpackSetWeight(invoke("UserProficeCenter","setWeight",__packSetWeight(weight), timeout, createConn));
    }

    public boolean async_setWeight(long weight, 
            SetWeightCallback callback) {
        return async_setWeight(weight, callback, 10000, true);
    }

    public boolean async_setWeight(long weight, 
            SetWeightCallback callback , int timeout, boolean createConn) {
        return asyncCall("UserProficeCenter", "setWeight", __packSetWeight(weight),
        callback, timeout, createConn);
    }
    /* ==================== init func getBirthdayAndSex begin===================== */
    public static byte[] __packGetBirthdayAndSex(){
        // Getters send no arguments; the request body is a single zero byte, the same for all
        // three getters.
        byte[] __pkgbuf = new byte[]{0};
        return __pkgbuf;
    }

    /**
     * Reads, in order, the body's result int, a field count of at least 2, then two typed fields.
     * The first field is a long stored in birthday and the second an int stored in sex; each type
     * is checked before its value is read.
     */
    public static int __unpackGetBirthdayAndSex(ResponseNode response, IdHolder birthday, IntRef sex) {
        PackBuffer __buf;
        int __retval;
        __retval = response.getRetcode();
        if( __retval == 0 ) {
            __buf = new PackBuffer();
            __buf.setInput(response.getRspdata());
            // Stays -90006 only if the result int itself cannot be read.
            __retval = -90006;
            try {
                __retval = __buf.unpackInt();
                // Fewer than two fields aborts; extra fields are allowed and left unread.
                if( 2 > __buf.unpackFieldCount()) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                // A field whose type fails matchType against 2 aborts before its holder is set, so
                // birthday can be updated while sex is left untouched.
                if( PackBuffer.matchType(__buf.unpackFieldType().baseType,(byte)2)) {
                    birthday.set(__buf.unpackLong());
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if( PackBuffer.matchType(__buf.unpackFieldType().baseType,(byte)2)) {
                    sex.set(__buf.unpackInt());
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
            } catch( PackException ex) {
                // a malformed body after a successful result code is a parse error
                if( __retval == 0 ) {
                    // Only a body result of 0 is replaced here. A nonzero body result is kept even
                    // when the fields after it fail, e.g. result 7 with a field count of 1 returns
                    // 7 and sets neither holder.
                    __retval = -90006;
                }
            }
        }
        return __retval;
    }

    public int getBirthdayAndSex( IdHolder birthday,  IntRef sex){
        // Delegates with timeout 10000 and createConn true; both holders must be non-null, since
        // they are written on success.
        return getBirthdayAndSex(birthday, sex, 10000, true);
    }

    public int getBirthdayAndSex( IdHolder birthday,  IntRef sex, int timeout, boolean createConn){
        // The holders are filled only after the blocking invoke returns and the body decodes.
        return __unpackGetBirthdayAndSex(invoke("UserProficeCenter", "getBirthdayAndSex",__packGetBirthdayAndSex(), timeout, createConn), birthday, sex);
    }

    public boolean async_getBirthdayAndSex(
            GetBirthdayAndSexCallback callback) {
        return async_getBirthdayAndSex(callback, 10000, true);
    }

    public boolean async_getBirthdayAndSex(
            GetBirthdayAndSexCallback callback , int timeout, boolean createConn) {
        // No holders here; decoded values reach the callback instead.
        return asyncCall("UserProficeCenter", "getBirthdayAndSex", __packGetBirthdayAndSex(),
        callback, timeout, createConn);
    }
    /* ==================== init func getHeightAndWeight begin===================== */
    public static byte[] __packGetHeightAndWeight(){
        byte[] __pkgbuf = new byte[]{0};
        return __pkgbuf;
    }

    /**
     * Same sequence as __unpackGetBirthdayAndSex, except that both fields are longs and both go
     * into IdHolder instances.
     */
    public static int __unpackGetHeightAndWeight(ResponseNode response, IdHolder height, IdHolder weight) {
        PackBuffer __buf;
        int __retval;
        __retval = response.getRetcode();
        if( __retval == 0 ) {
            __buf = new PackBuffer();
            __buf.setInput(response.getRspdata());
            __retval = -90006;
            try {
                __retval = __buf.unpackInt();
                // At least two fields, height then weight, in that order.
                if( 2 > __buf.unpackFieldCount()) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if( PackBuffer.matchType(__buf.unpackFieldType().baseType,(byte)2)) {
                    height.set(__buf.unpackLong());
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if( PackBuffer.matchType(__buf.unpackFieldType().baseType,(byte)2)) {
                    weight.set(__buf.unpackLong());
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
            } catch( PackException ex) {
                // a malformed body after a successful result code is a parse error
                if( __retval == 0 ) {
                    // Keeps a nonzero body result code, otherwise reports -90006.
                    __retval = -90006;
                }
            }
        }
        return __retval;
    }

    public int getHeightAndWeight( IdHolder height,  IdHolder weight){
        return getHeightAndWeight(height, weight, 10000, true);
    }

    public int getHeightAndWeight( IdHolder height,  IdHolder weight, int timeout, boolean createConn){
        // Blocking call under method name "getHeightAndWeight".
        return __unpackGetHeightAndWeight(invoke("UserProficeCenter", "getHeightAndWeight",__packGetHeightAndWeight(), timeout, createConn), height, weight);
    }

    public boolean async_getHeightAndWeight(
            GetHeightAndWeightCallback callback) {
        return async_getHeightAndWeight(callback, 10000, true);
    }

    public boolean async_getHeightAndWeight(
            GetHeightAndWeightCallback callback , int timeout, boolean createConn) {
        return asyncCall("UserProficeCenter", "getHeightAndWeight", __packGetHeightAndWeight(),
        callback, timeout, createConn);
    }
    /* ==================== init func getSexAndHW begin===================== */
    public static byte[] __packGetSexAndHW(){
        byte[] __pkgbuf = new byte[]{0};
        return __pkgbuf;
    }

    /**
     * Expects three fields in order: sex as an int into an IntRef, then height and weight as longs
     * into IdHolders. A failure on any field leaves the holders before it already set.
     */
    public static int __unpackGetSexAndHW(ResponseNode response, IntRef sex, IdHolder height, IdHolder weight) {
        PackBuffer __buf;
        int __retval;
        __retval = response.getRetcode();
        if( __retval == 0 ) {
            __buf = new PackBuffer();
            __buf.setInput(response.getRspdata());
            __retval = -90006;
            try {
                __retval = __buf.unpackInt();
                // Needs at least three fields; any extra fields are ignored.
                if( 3 > __buf.unpackFieldCount()) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if( PackBuffer.matchType(__buf.unpackFieldType().baseType,(byte)2)) {
                    sex.set(__buf.unpackInt());
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if( PackBuffer.matchType(__buf.unpackFieldType().baseType,(byte)2)) {
                    height.set(__buf.unpackLong());
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                if( PackBuffer.matchType(__buf.unpackFieldType().baseType,(byte)2)) {
                    weight.set(__buf.unpackLong());
                } else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
            } catch( PackException ex) {
                // a malformed body after a successful result code is a parse error
                if( __retval == 0 ) {
                    // Keeps a nonzero body result code, otherwise reports -90006.
                    __retval = -90006;
                }
            }
        }
        return __retval;
    }

    public int getSexAndHW( IntRef sex,  IdHolder height,  IdHolder weight){
        return getSexAndHW(sex, height, weight, 10000, true);
    }

    public int getSexAndHW( IntRef sex,  IdHolder height,  IdHolder weight, int timeout, boolean createConn){
        // Blocking call; sex, height and weight are written only as far as decoding gets.
        return __unpackGetSexAndHW(invoke("UserProficeCenter", "getSexAndHW",__packGetSexAndHW(), timeout, createConn), sex, height, weight);
    }

    public boolean async_getSexAndHW(
            GetSexAndHWCallback callback) {
        return async_getSexAndHW(callback, 10000, true);
    }

    public boolean async_getSexAndHW(
            GetSexAndHWCallback callback , int timeout, boolean createConn) {
        // The callback receives the response; nothing is written to holders on this path.
        return asyncCall("UserProficeCenter", "getSexAndHW", __packGetSexAndHW(),
        callback, timeout, createConn);
    }
}

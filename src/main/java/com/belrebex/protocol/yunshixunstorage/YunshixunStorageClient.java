/*
 * Client for the remote "YunshixunStorage" service with three methods, each offered as a blocking
 * call and as an asynchronous call. Every call follows the same path. A static __pack method turns
 * the arguments into a byte array of exactly the needed size. Invoker's invoke or asyncCall sends
 * it under the service name and method name. A static __unpack method then turns the ResponseNode
 * into an int code and fills an output object supplied by the caller. The async variants leave
 * decoding to the matching callback class, which calls the same __unpack method. The short
 * overloads default the timeout to 10000 and alloc to true.
 */
package com.belrebex.protocol.yunshixunstorage;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class YunshixunStorageClient extends Invoker{
        /**
         * This is a lazily created shared instance. The volatile field lets the unlocked fast path
         * see a fully constructed client, and the second check under the lock stops two threads
         * that both missed the first check from creating two instances.
         */
        private static ReentrantLock uniqLock_ = new ReentrantLock();
        private static volatile YunshixunStorageClient uniqInstance = null;
        public static YunshixunStorageClient get(){
                if(null != uniqInstance) return uniqInstance;

                uniqLock_.lock();
                if(null != uniqInstance) {
                        uniqLock_.unlock();
                        return uniqInstance;
                }

                uniqInstance = new YunshixunStorageClient();
                uniqLock_.unlock();
                return uniqInstance;
        }

        /**
         * The constructor is public, so clients other than the one get() returns can also be
         * created.
         */
        public YunshixunStorageClient(){
        }

        public static byte[] __packGetPasswordByMobile(long uid, String mobile){
                PackBuffer __buf = new PackBuffer();
                // The 3 fixed bytes are the argument-count byte and one type tag per argument (2
                // long, 3 string); the array is allocated at exactly this size and then filled.
                int size = 3;
                size += PackBuffer.sizeOfLong(uid);
                size += PackBuffer.sizeOfString(mobile);
                byte[] __ret = new byte[size];
                __buf.setOutput(__ret);
                __buf.putByte((byte) 2);
                __buf.putByte((byte) 2);
                __buf.putLong((long) uid);
                __buf.putByte((byte) 3);
                __buf.putString( mobile);
                return __ret;
        }

        public static int __unpackGetPasswordByMobile(ResponseNode __responseNode, YSXLoginInfo accountYsx){
                // A nonzero code from the response node is returned at once, and the output object
                // is left untouched.
                int __ret = __responseNode.getRetcode();
                if(__ret != 0) return __ret;
                PackBuffer __buf = new PackBuffer();
                __buf.setInput(__responseNode.getRspdata());
                try{
                        // The payload starts with the method's own int result, which becomes the
                        // return value unless decoding fails while it is still zero.
                        __ret = __buf.getInt();
                        byte __num = __buf.getByte();
                        // The result section must hold at least one field, and that field must be
                        // tagged 6 (struct) to be decoded as the YSXLoginInfo.
                        if(__num < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
                        if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 6)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        if(null == accountYsx) accountYsx = new YSXLoginInfo();
                        accountYsx.unpackData( __buf);
                }catch(PackException ex){
                // On a decoding error, a nonzero payload result is still returned as it is; only a
                // zero result becomes -90006. For example, a payload result of 2502 followed by a
                // bad tag returns 2502, while a failed read of the first int leaves __ret at 0 and
                // returns -90006.
                if(0 != __ret) return __ret;
                return -90006;
                }
                return __ret;
        }

        public int getPasswordByMobile(long uid, String mobile, YSXLoginInfo accountYsx){
                return this.getPasswordByMobile(uid, mobile, accountYsx, 10000, true);
        }

        /**
         * Blocks in invoke for the reply, then decodes it into the caller's accountYsx in place,
         * so that object must be non-null for the caller to see the result.
         */
        public int getPasswordByMobile(long uid, String mobile, YSXLoginInfo accountYsx, int timeout, boolean alloc){
                byte[] __req = __packGetPasswordByMobile(uid, mobile);
                ResponseNode __rsp = invoke("YunshixunStorage", "getPasswordByMobile", __req, timeout, alloc);
                return __unpackGetPasswordByMobile(__rsp, accountYsx);
        }

        public boolean async_getPasswordByMobile(long uid, String mobile, GetPasswordByMobileCallback cb){
                return this.async_getPasswordByMobile(uid, mobile, cb, 10000, true);
        }

        /**
         * Returns what asyncCall reports without waiting for the reply; the decoded result reaches
         * cb later, because its __process runs the same unpack method.
         */
        public boolean async_getPasswordByMobile(long uid, String mobile, GetPasswordByMobileCallback cb, int timeout, boolean alloc){
                byte[] __req = __packGetPasswordByMobile(uid, mobile);
                return asyncCall("YunshixunStorage", "getPasswordByMobile", __req, cb, timeout, alloc);
        }

        public static byte[] __packGetYidByUidBatch(long uid, ArrayList<String> uids){
                PackBuffer __buf = new PackBuffer();
                // The 4 fixed bytes are the count byte, the long tag, the list tag and the list's
                // element tag (3, string).
                int size = 4;
                size += PackBuffer.sizeOfLong(uid);
                // A null list is sized and written as one zero byte; a non-null list is written as
                // its count followed by each string, so an empty list sends a count of 0.
                if(null == uids) {
                        size += 1;
                }else{
                        size += PackBuffer.sizeOfInt(uids.size());
                        for(int i0 = 0; i0 < uids.size(); ++i0){
                                String v0 = uids.get(i0);
                                size += PackBuffer.sizeOfString(v0);
                        }
                }byte[] __ret = new byte[size];
                __buf.setOutput(__ret);
                __buf.putByte((byte) 2);
                __buf.putByte((byte) 2);
                __buf.putLong((long) uid);
                __buf.putByte((byte) 4);
                __buf.putByte((byte) 3);
                if(null == uids ) {
                        __buf.putByte((byte)0);
                }else{
                        __buf.putInt(uids.size());
                        for(int i0 = 0; i0 < uids.size(); ++i0){
                                String v0 = (String) uids.get(i0);
                                __buf.putString( v0);
                        }
                }
                return __ret;
        }

        public static int __unpackGetYidByUidBatch(ResponseNode __responseNode, TreeMap<String, String> uid2VirtualNumber){
                int __ret = __responseNode.getRetcode();
                if(__ret != 0) return __ret;
                PackBuffer __buf = new PackBuffer();
                __buf.setInput(__responseNode.getRspdata());
                try{
                        __ret = __buf.getInt();
                        byte __num = __buf.getByte();
                        if(__num < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
                        // The result is a map field (tag 5): an int entry count bounded to
                        // 0..10485760, followed by that many key and value string pairs.
                        if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 5)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        int v0 =  __buf.getInt();
                        if(v0 > 10485760 || v0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
                        for(int i0 = 0; i0 < v0; ++i0){
                        String v1 = __buf.getString();
                        String v2 = __buf.getString();
                        // Entries go straight into the caller's map, which is not cleared first,
                        // so existing keys are overwritten, a repeated key keeps its last value,
                        // and pairs read before a failure stay in the map.
                        uid2VirtualNumber.put(v1, v2);
                        }
                }catch(PackException ex){
                if(0 != __ret) return __ret;
                return -90006;
                }
                return __ret;
        }

        public int getYidByUidBatch(long uid, ArrayList<String> uids, TreeMap<String, String> uid2VirtualNumber){
                return this.getYidByUidBatch(uid, uids, uid2VirtualNumber, 10000, true);
        }

        /**
         * Blocks for the reply, then merges the decoded pairs into uid2VirtualNumber.
         */
        public int getYidByUidBatch(long uid, ArrayList<String> uids, TreeMap<String, String> uid2VirtualNumber, int timeout, boolean alloc){
                byte[] __req = __packGetYidByUidBatch(uid, uids);
                ResponseNode __rsp = invoke("YunshixunStorage", "getYidByUidBatch", __req, timeout, alloc);
                return __unpackGetYidByUidBatch(__rsp, uid2VirtualNumber);
        }

        public boolean async_getYidByUidBatch(long uid, ArrayList<String> uids, GetYidByUidBatchCallback cb){
                return this.async_getYidByUidBatch(uid, uids, cb, 10000, true);
        }

        /**
         * Sends without waiting; GetYidByUidBatchCallback later decodes the reply into its own new
         * map.
         */
        public boolean async_getYidByUidBatch(long uid, ArrayList<String> uids, GetYidByUidBatchCallback cb, int timeout, boolean alloc){
                byte[] __req = __packGetYidByUidBatch(uid, uids);
                return asyncCall("YunshixunStorage", "getYidByUidBatch", __req, cb, timeout, alloc);
        }

        public static byte[] __packGetUserInfoByYidBatch(long uid, ArrayList<String> yids){
                PackBuffer __buf = new PackBuffer();
                // Uses the same layout as the getYidByUidBatch request: a count byte, a tagged
                // long, then a list tagged 4 with element tag 3.
                int size = 4;
                size += PackBuffer.sizeOfLong(uid);
                if(null == yids) {
                        size += 1;
                }else{
                        size += PackBuffer.sizeOfInt(yids.size());
                        for(int i0 = 0; i0 < yids.size(); ++i0){
                                String v0 = yids.get(i0);
                                size += PackBuffer.sizeOfString(v0);
                        }
                }byte[] __ret = new byte[size];
                __buf.setOutput(__ret);
                __buf.putByte((byte) 2);
                __buf.putByte((byte) 2);
                __buf.putLong((long) uid);
                __buf.putByte((byte) 4);
                __buf.putByte((byte) 3);
                if(null == yids ) {
                        __buf.putByte((byte)0);
                }else{
                        __buf.putInt(yids.size());
                        for(int i0 = 0; i0 < yids.size(); ++i0){
                                String v0 = (String) yids.get(i0);
                                __buf.putString( v0);
                        }
                }
                return __ret;
        }

        public static int __unpackGetUserInfoByYidBatch(ResponseNode __responseNode, TreeMap<String, CYUserInfo> yid2UserInfo){
                int __ret = __responseNode.getRetcode();
                if(__ret != 0) return __ret;
                PackBuffer __buf = new PackBuffer();
                __buf.setInput(__responseNode.getRspdata());
                try{
                        __ret = __buf.getInt();
                        byte __num = __buf.getByte();
                        if(__num < 1) throw new PackException(3, "PACK_LENGTH_ERROR");
                        // Each entry is a string key followed by a struct decoded by
                        // CYUserInfo.unpackData, whose own field-count and tag checks can also
                        // throw PackException here and end in the -90006 rule.
                        if(!PackBuffer.matchType(__buf.getFieldType().baseType, (byte) 5)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        int v0 =  __buf.getInt();
                        if(v0 > 10485760 || v0 < 0) throw new PackException(3, "PACK_LENGTH_ERROR");
                        for(int i0 = 0; i0 < v0; ++i0){
                        String v1 = __buf.getString();
                        CYUserInfo v2 = null;
                        if(true) v2 = new CYUserInfo();
                        v2.unpackData( __buf);
                        // Each value is a new object, and as in the other batch call the caller's
                        // map is merged into rather than replaced.
                        yid2UserInfo.put(v1, v2);
                        }
                }catch(PackException ex){
                if(0 != __ret) return __ret;
                return -90006;
                }
                return __ret;
        }

        public int getUserInfoByYidBatch(long uid, ArrayList<String> yids, TreeMap<String, CYUserInfo> yid2UserInfo){
                return this.getUserInfoByYidBatch(uid, yids, yid2UserInfo, 10000, true);
        }

        /**
         * Blocks for the reply, then merges the decoded entries into yid2UserInfo.
         */
        public int getUserInfoByYidBatch(long uid, ArrayList<String> yids, TreeMap<String, CYUserInfo> yid2UserInfo, int timeout, boolean alloc){
                byte[] __req = __packGetUserInfoByYidBatch(uid, yids);
                ResponseNode __rsp = invoke("YunshixunStorage", "getUserInfoByYidBatch", __req, timeout, alloc);
                return __unpackGetUserInfoByYidBatch(__rsp, yid2UserInfo);
        }

        public boolean async_getUserInfoByYidBatch(long uid, ArrayList<String> yids, GetUserInfoByYidBatchCallback cb){
                return this.async_getUserInfoByYidBatch(uid, yids, cb, 10000, true);
        }

        /**
         * Sends without waiting; GetUserInfoByYidBatchCallback later decodes the reply into a
         * fresh map.
         */
        public boolean async_getUserInfoByYidBatch(long uid, ArrayList<String> yids, GetUserInfoByYidBatchCallback cb, int timeout, boolean alloc){
                byte[] __req = __packGetUserInfoByYidBatch(uid, yids);
                return asyncCall("YunshixunStorage", "getUserInfoByYidBatch", __req, cb, timeout, alloc);
        }

}

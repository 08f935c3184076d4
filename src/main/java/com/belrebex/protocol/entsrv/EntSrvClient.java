package com.belrebex.protocol.entsrv;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the EntSrv service. Each remote function has a static pack method that builds
 * the request bytes and a static unpack method that decodes the reply. It also has a blocking call
 * and an asynchronous call, and each of those comes with an overload that uses default timeout and
 * stickiness.
 */
public class EntSrvClient extends Invoker {
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile EntSrvClient uniqInstance = null;

    /**
     * Returns the one shared client and creates it on the first call. The unlocked check keeps
     * later calls off the lock. The second check, made while holding the lock, stops two threads
     * that both saw null from each building an instance.
     */
    public static EntSrvClient get() {
        if (uniqInstance != null) return uniqInstance;

        uniqLock_.lock();
        // Another thread may have created the instance while this one waited for the lock. The
        // lock is released on this path as well, before returning.
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }

        uniqInstance = new EntSrvClient();
        uniqLock_.unlock();

        return uniqInstance;
    }

    /***
     pack delClientDept function request buffer
     @param orgDeptInfo : dept info
     @return pack buffer
     */
    public static byte[] __packDelClientDept(ClientDeptInfo orgDeptInfo) {
        PackBuffer pack_buffer = new PackBuffer();


        // Wire layout of every request is one byte with the field count, then for each field a
        // type tag byte followed by the value. The array is sized exactly for that: 1 for the
        // count, 1 for the tag and orgDeptInfo.size() for the struct. It is returned as is, so any
        // change to the writes below needs a matching change to this sum.
        byte[] __bytes = new byte[1+1+orgDeptInfo.size()];
        pack_buffer.setOutBuffer(__bytes);
        // Field count: this request carries one field.
        pack_buffer.putByte((byte)(1));

        // Tag 6 marks a nested struct, which then writes its own contents.
        pack_buffer.putByte((byte)(6));
        orgDeptInfo.packData(pack_buffer);

        return __bytes;
    }

    /***
     unpack delClientDept function response buffer
     @param node : response node
     @param result  : function result.
     @return : function return
     */
    public static int __unpackDelClientDept(ResponseNode node, EntAdminResult result) {

        // A nonzero retcode is returned unchanged and the payload is never read, so result keeps
        // whatever it held before the call.
        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            // The payload starts with the function's own return value, ahead of the fields. If
            // this read fails, ret is still 0 and the catch turns it into -90006.
            ret = unpack_buffer.getInt();

            // The field count must be at least the number of fields read here, which is one. A
            // reply with more fields is accepted and the extra fields are left unread.
            if(unpack_buffer.getByte() < (1)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // The first field must carry tag 6, a struct. Any other tag ends decoding as a type
            // error.
            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            // A null result is decoded into a local object that is then dropped. Callers who want
            // the result data must pass an instance.
            if (result == null)
                result = new EntAdminResult();

            // Decodes into the caller's object in place. If decoding fails partway, the object can
            // be left partly filled even though -90006 is returned.
            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     delClientDept function
     @param orgDeptInfo : dept info
     @result  : function result.
     @return : function return
     */
    public int delClientDept(ClientDeptInfo orgDeptInfo, EntAdminResult result) {
        // Defaults are a 5000 ms timeout and a sticky connection.
        return delClientDept(orgDeptInfo, result, 5000, true );
    }

    /***
     delClientDept function
     @param orgDeptInfo : dept info
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @return : function return
     */
    public int delClientDept(ClientDeptInfo orgDeptInfo, EntAdminResult result, int timeout, boolean is_sticky) {
        // Packing runs before the call, so a null orgDeptInfo fails with NullPointerException
        // before anything is sent.
        byte[] __packData = __packDelClientDept(orgDeptInfo);
        // The service and function names are plain strings handed to invoke. Renaming this Java
        // method does not change which remote function is called.
        ResponseNode node = invoke("EntSrv", "delClientDept", __packData, timeout, is_sticky);
        // The result is the transport retcode, the server's return value, or -90006 for a success
        // reply that could not be decoded.
        int retcode = __unpackDelClientDept(node, result);

        return retcode;
    }

    /***
     async_delClientDept function
     @param orgDeptInfo : dept info
     @param cb : DelClientDeptCallback
     @return true if invoke success otherwise false
     */
    public boolean async_delClientDept(ClientDeptInfo orgDeptInfo, DelClientDeptCallback cb) {
        return async_delClientDept(orgDeptInfo, cb, 5000, true);
    }

    /***
     async_delClientDept function
     @param orgDeptInfo : dept info
     @param cb : DelClientDeptCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_delClientDept(ClientDeptInfo orgDeptInfo, DelClientDeptCallback cb, int timeout, boolean is_sticky) {
        // Packing runs on the calling thread before asyncCall. A packing error is therefore thrown
        // to the caller here and never reaches cb.
        byte[] __packData = __packDelClientDept(orgDeptInfo);
        return asyncCall("EntSrv", "delClientDept", __packData, cb, timeout, is_sticky);
    }

    /***
     pack saveDept function request buffer
     @param dept
     @return pack buffer
     */
    public static byte[] __packSaveDept(ClientDeptInfo dept) {
        PackBuffer pack_buffer = new PackBuffer();


        // One struct field: 1 count byte, 1 tag byte and dept.size().
        byte[] __bytes = new byte[1+1+dept.size()];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(1));

        pack_buffer.putByte((byte)(6));
        dept.packData(pack_buffer);

        return __bytes;
    }

    /***
     unpack saveDept function response buffer
     @param node : response node
     @param result  : function result.
     @return : function return
     */
    public static int __unpackSaveDept(ResponseNode node, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            // saveDept's reply has a single field, the result struct.
            if(unpack_buffer.getByte() < (1)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     saveDept function
     @param dept
     @result  : function result.
     @return : function return
     */
    public int saveDept(ClientDeptInfo dept, EntAdminResult result) {
        return saveDept(dept, result, 5000, true );
    }

    /***
     saveDept function
     @param dept
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @return : function return
     */
    public int saveDept(ClientDeptInfo dept, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packSaveDept(dept);
        ResponseNode node = invoke("EntSrv", "saveDept", __packData, timeout, is_sticky);
        int retcode = __unpackSaveDept(node, result);

        return retcode;
    }

    /***
     async_saveDept function
     @param dept
     @param cb : SaveDeptCallback
     @return true if invoke success otherwise false
     */
    public boolean async_saveDept(ClientDeptInfo dept, SaveDeptCallback cb) {
        return async_saveDept(dept, cb, 5000, true);
    }

    /***
     async_saveDept function
     @param dept
     @param cb : SaveDeptCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_saveDept(ClientDeptInfo dept, SaveDeptCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packSaveDept(dept);
        return asyncCall("EntSrv", "saveDept", __packData, cb, timeout, is_sticky);
    }

    /***
     pack getDeptInfoDetail function request buffer
     @param orgId : OrgId
     @param deptId : DeptId
     @return pack buffer
     */
    public static byte[] __packGetDeptInfoDetail(long orgId, long deptId) {
        PackBuffer pack_buffer = new PackBuffer();


        // Two long fields: 1 count byte, plus 1 tag byte and longSize of the value for each field.
        // longSize is given the value itself, so each size comes from the same value written
        // below. The total is 3 + longSize(orgId) + longSize(deptId).
        byte[] __bytes = new byte[1+1+PackBuffer.longSize(orgId)+1+PackBuffer.longSize(deptId)];
        pack_buffer.setOutBuffer(__bytes);
        // Field count 2, then tag 2 before each long. orgId goes first and deptId second, and the
        // server reads them in that order.
        pack_buffer.putByte((byte)(2));
        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(orgId);
        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(deptId);

        return __bytes;
    }

    /***
     unpack getDeptInfoDetail function response buffer
     @param node : response node
     @param result  : function result.
     @param dept  : function result.
     @return : function return
     */
    public static int __unpackGetDeptInfoDetail(ResponseNode node, EntAdminResult result, ClientDeptInfo dept) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            // Two fields are expected, the result struct and then the dept struct, in that order.
            if(unpack_buffer.getByte() < (2)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);
            // The second field must also be a struct. The check runs only after result has been
            // filled, so a bad dept field still leaves result decoded.
            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            // As with result, a null dept is decoded into a local object and dropped.
            if (dept == null)
                dept = new ClientDeptInfo();

            dept.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     getDeptInfoDetail function
     @param orgId : OrgId
     @param deptId : DeptId
     @result  : function result.
     @dept : dept
     @return : function return
     */
    public int getDeptInfoDetail(long orgId, long deptId, EntAdminResult result, ClientDeptInfo dept) {
        return getDeptInfoDetail(orgId, deptId, result, dept, 5000, true );
    }

    /***
     getDeptInfoDetail function
     @param orgId : OrgId
     @param deptId : DeptId
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @dept : dept
     @return : function return
     */
    public int getDeptInfoDetail(long orgId, long deptId, EntAdminResult result, ClientDeptInfo dept, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetDeptInfoDetail(orgId, deptId);
        ResponseNode node = invoke("EntSrv", "getDeptInfoDetail", __packData, timeout, is_sticky);
        int retcode = __unpackGetDeptInfoDetail(node, result, dept);

        return retcode;
    }

    /***
     async_getDeptInfoDetail function
     @param orgId : OrgId
     @param deptId : DeptId
     @param cb : GetDeptInfoDetailCallback
     @return true if invoke success otherwise false
     */
    public boolean async_getDeptInfoDetail(long orgId, long deptId, GetDeptInfoDetailCallback cb) {
        return async_getDeptInfoDetail(orgId, deptId, cb, 5000, true);
    }

    /***
     async_getDeptInfoDetail function
     @param orgId : OrgId
     @param deptId : DeptId
     @param cb : GetDeptInfoDetailCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_getDeptInfoDetail(long orgId, long deptId, GetDeptInfoDetailCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetDeptInfoDetail(orgId, deptId);
        return asyncCall("EntSrv", "getDeptInfoDetail", __packData, cb, timeout, is_sticky);
    }

    /***
     pack saveUser function request buffer
     @param userLst : userList
     @return pack buffer
     */
    public static byte[] __packSaveUser(ArrayList<ClientUser> userLst) {
        PackBuffer pack_buffer = new PackBuffer();


        int __size;
        // A null list takes 4 bytes: the count byte, the list tag, the element tag and a single
        // zero byte where the element count would be.
        if (userLst == null)
            __size = 1+1+1+1;
        else {
            // A non-null list takes the three header bytes, the element count as an int, and the
            // packed size of each user.
            __size = 1+1+1+PackBuffer.intSize(userLst.size());
            for (int i = 0; i < userLst.size(); i++)
                __size += userLst.get(i).size();
        }
        byte[] __bytes = new byte[__size];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(1));


        // Tag 4 opens a list. The next byte gives the element type, 6 for structs.
        pack_buffer.putByte((byte)(4));
        pack_buffer.putByte((byte)(6));
// A null list is sent as a single zero byte in the count slot. The sizing above reserves exactly
// one byte for that case.
if (userLst == null)
pack_buffer.putByte((byte)0);
else {
// Element count first, then the elements in list order. An empty list writes a count of 0 and no
// elements.
pack_buffer.putInt(userLst.size());

for (int i = 0; i < userLst.size(); i++) {
ClientUser _userLst = userLst.get(i);
// Each user packs itself. The bytes it writes must equal the size() it reported when the buffer
// was sized.
_userLst.packData(pack_buffer);
}
}

        return __bytes;
    }

    /***
     unpack saveUser function response buffer
     @param node : response node
     @param result  : function result.
     @return : function return
     */
    public static int __unpackSaveUser(ResponseNode node, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            if(unpack_buffer.getByte() < (1)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     saveUser function
     @param userLst : userList
     @result  : function result.
     @return : function return
     */
    public int saveUser(ArrayList<ClientUser> userLst, EntAdminResult result) {
        return saveUser(userLst, result, 5000, true );
    }

    /***
     saveUser function
     @param userLst : userList
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @return : function return
     */
    public int saveUser(ArrayList<ClientUser> userLst, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packSaveUser(userLst);
        ResponseNode node = invoke("EntSrv", "saveUser", __packData, timeout, is_sticky);
        int retcode = __unpackSaveUser(node, result);

        return retcode;
    }

    /***
     async_saveUser function
     @param userLst : userList
     @param cb : SaveUserCallback
     @return true if invoke success otherwise false
     */
    public boolean async_saveUser(ArrayList<ClientUser> userLst, SaveUserCallback cb) {
        return async_saveUser(userLst, cb, 5000, true);
    }

    /***
     async_saveUser function
     @param userLst : userList
     @param cb : SaveUserCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_saveUser(ArrayList<ClientUser> userLst, SaveUserCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packSaveUser(userLst);
        return asyncCall("EntSrv", "saveUser", __packData, cb, timeout, is_sticky);
    }

    /***
     pack delUserInfo function request buffer
     @param user : user
     @return pack buffer
     */
    public static byte[] __packDelUserInfo(ClientUser user) {
        PackBuffer pack_buffer = new PackBuffer();


        // One struct field: 1 count byte, 1 tag byte and user.size().
        byte[] __bytes = new byte[1+1+user.size()];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(1));

        pack_buffer.putByte((byte)(6));
        user.packData(pack_buffer);

        return __bytes;
    }

    /***
     unpack delUserInfo function response buffer
     @param node : response node
     @param result  : function result.
     @return : function return
     */
    public static int __unpackDelUserInfo(ResponseNode node, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            if(unpack_buffer.getByte() < (1)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     delUserInfo function
     @param user : user
     @result  : function result.
     @return : function return
     */
    public int delUserInfo(ClientUser user, EntAdminResult result) {
        return delUserInfo(user, result, 5000, true );
    }

    /***
     delUserInfo function
     @param user : user
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @return : function return
     */
    public int delUserInfo(ClientUser user, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packDelUserInfo(user);
        ResponseNode node = invoke("EntSrv", "delUserInfo", __packData, timeout, is_sticky);
        int retcode = __unpackDelUserInfo(node, result);

        return retcode;
    }

    /***
     async_delUserInfo function
     @param user : user
     @param cb : DelUserInfoCallback
     @return true if invoke success otherwise false
     */
    public boolean async_delUserInfo(ClientUser user, DelUserInfoCallback cb) {
        return async_delUserInfo(user, cb, 5000, true);
    }

    /***
     async_delUserInfo function
     @param user : user
     @param cb : DelUserInfoCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_delUserInfo(ClientUser user, DelUserInfoCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packDelUserInfo(user);
        return asyncCall("EntSrv", "delUserInfo", __packData, cb, timeout, is_sticky);
    }

    /***
     pack getUserInfoDetail function request buffer
     @param query : query
     @return pack buffer
     */
    public static byte[] __packGetUserInfoDetail(UserQuery query) {
        PackBuffer pack_buffer = new PackBuffer();


        // One struct field: 1 count byte, 1 tag byte and query.size().
        byte[] __bytes = new byte[1+1+query.size()];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(1));

        pack_buffer.putByte((byte)(6));
        query.packData(pack_buffer);

        return __bytes;
    }

    /***
     unpack getUserInfoDetail function response buffer
     @param node : response node
     @param result  : function result.
     @param userList  : function result.
     @return : function return
     */
    public static int __unpackGetUserInfoDetail(ResponseNode node, EntAdminResult result, ArrayList<ClientUser> userList) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            // Two fields are expected, the result struct and then the user list.
            if(unpack_buffer.getByte() < (2)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);
            // The second field must carry tag 4, a list.
            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(4))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            // A count above 10485760 (10 × 1024 × 1024) or below zero is rejected as a length
            // error. This also bounds the ensureCapacity call below.
            int userList__size = unpack_buffer.getInt();
            if (userList__size > 10485760 || userList__size < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }


            // userList is appended to, not cleared, and must not be null. The NullPointerException
            // a null list would raise is not a PackException, so it reaches the caller instead of
            // becoming -90006.
            userList.ensureCapacity(userList__size);
            for (int userList__iter = 0; userList__iter < userList__size; ++userList__iter) {


                // Each element gets its own new ClientUser, so entries in the list never share an
                // object.
                ClientUser _userList__head = null;

                if (_userList__head == null)
                    _userList__head = new ClientUser();

                _userList__head.unpackData(unpack_buffer);
                // An element is added only after it has decoded fully. If a later element fails,
                // the ones added so far stay in userList.
                userList.add(_userList__head);
}


        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     getUserInfoDetail function
     @param query : query
     @result  : function result.
     @userList : userList
     @return : function return
     */
    public int getUserInfoDetail(UserQuery query, EntAdminResult result, ArrayList<ClientUser> userList) {
        // Defaults are a 5000 ms timeout and a sticky connection.
        return getUserInfoDetail(query, result, userList, 5000, true );
    }

    /***
     getUserInfoDetail function
     @param query : query
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @userList : userList
     @return : function return
     */
    public int getUserInfoDetail(UserQuery query, EntAdminResult result, ArrayList<ClientUser> userList, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetUserInfoDetail(query);
        ResponseNode node = invoke("EntSrv", "getUserInfoDetail", __packData, timeout, is_sticky);
        int retcode = __unpackGetUserInfoDetail(node, result, userList);

        return retcode;
    }

    /***
     async_getUserInfoDetail function
     @param query : query
     @param cb : GetUserInfoDetailCallback
     @return true if invoke success otherwise false
     */
    public boolean async_getUserInfoDetail(UserQuery query, GetUserInfoDetailCallback cb) {
        return async_getUserInfoDetail(query, cb, 5000, true);
    }

    /***
     async_getUserInfoDetail function
     @param query : query
     @param cb : GetUserInfoDetailCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_getUserInfoDetail(UserQuery query, GetUserInfoDetailCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetUserInfoDetail(query);
        return asyncCall("EntSrv", "getUserInfoDetail", __packData, cb, timeout, is_sticky);
    }

    /***
     pack getSequence function request buffer
     @param orgId : OrgId
     @param type : type
     @param count : 个数
     @return pack buffer
     */
    public static byte[] __packGetSequence(long orgId, long type, int count) {
        PackBuffer pack_buffer = new PackBuffer();


        // Three fields: two longs and one int, each taking 1 tag byte plus the value's size. The
        // total is 4 + longSize(orgId) + longSize(type) + intSize(count).
        byte[] __bytes = new byte[1+1+PackBuffer.longSize(orgId)+1+PackBuffer.longSize(type)+1+PackBuffer.intSize(count)];
        pack_buffer.setOutBuffer(__bytes);
        // Field count 3, then orgId, type and count, each with tag 2.
        pack_buffer.putByte((byte)(3));
        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(orgId);
        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(type);
        pack_buffer.putByte((byte)(2));
        pack_buffer.putInt(count);

        return __bytes;
    }

    /***
     unpack getSequence function response buffer
     @param node : response node
     @param result  : function result.
     @param sequence  : function result.
     @return : function return
     */
    public static int __unpackGetSequence(ResponseNode node, EntAdminResult result, IntRef sequence) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            // Two fields are expected, the result struct and then an int.
            if(unpack_buffer.getByte() < (2)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);
            // The second field must carry tag 2. It is read with getInt.
            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(2))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // sequence must not be null, and it is set only after result has decoded. A
            // NullPointerException here is not caught by the PackException handler.
            sequence.set(unpack_buffer.getInt());

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     getSequence function
     @param orgId : OrgId
     @param type : type
     @param count : 个数
     @result  : function result.
     @sequence : sequence
     @return : function return
     */
    public int getSequence(long orgId, long type, int count, EntAdminResult result, IntRef sequence) {
        return getSequence(orgId, type, count, result, sequence, 5000, true );
    }

    /***
     getSequence function
     @param orgId : OrgId
     @param type : type
     @param count : 个数
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @sequence : sequence
     @return : function return
     */
    public int getSequence(long orgId, long type, int count, EntAdminResult result, IntRef sequence, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetSequence(orgId, type, count);
        ResponseNode node = invoke("EntSrv", "getSequence", __packData, timeout, is_sticky);
        int retcode = __unpackGetSequence(node, result, sequence);

        return retcode;
    }

    /***
     async_getSequence function
     @param orgId : OrgId
     @param type : type
     @param count : 个数
     @param cb : GetSequenceCallback
     @return true if invoke success otherwise false
     */
    public boolean async_getSequence(long orgId, long type, int count, GetSequenceCallback cb) {
        return async_getSequence(orgId, type, count, cb, 5000, true);
    }

    /***
     async_getSequence function
     @param orgId : OrgId
     @param type : type
     @param count : 个数
     @param cb : GetSequenceCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_getSequence(long orgId, long type, int count, GetSequenceCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetSequence(orgId, type, count);
        return asyncCall("EntSrv", "getSequence", __packData, cb, timeout, is_sticky);
    }

    /***
     pack encryptContact function request buffer
     @param orgId : OrgId
     @param type : type
     @return pack buffer
     */
    public static byte[] __packEncryptContact(long orgId, int type) {
        PackBuffer pack_buffer = new PackBuffer();


        // Two fields: a long and an int, each with its own tag byte.
        byte[] __bytes = new byte[1+1+PackBuffer.longSize(orgId)+1+PackBuffer.intSize(type)];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(2));
        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(orgId);
        pack_buffer.putByte((byte)(2));
        pack_buffer.putInt(type);

        return __bytes;
    }

    /***
     unpack encryptContact function response buffer
     @param node : response node
     @param result  : function result.
     @return : function return
     */
    public static int __unpackEncryptContact(ResponseNode node, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            if(unpack_buffer.getByte() < (1)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     encryptContact function
     @param orgId : OrgId
     @param type : type
     @result  : function result.
     @return : function return
     */
    public int encryptContact(long orgId, int type, EntAdminResult result) {
        return encryptContact(orgId, type, result, 5000, true );
    }

    /***
     encryptContact function
     @param orgId : OrgId
     @param type : type
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @return : function return
     */
    public int encryptContact(long orgId, int type, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packEncryptContact(orgId, type);
        ResponseNode node = invoke("EntSrv", "encryptContact", __packData, timeout, is_sticky);
        int retcode = __unpackEncryptContact(node, result);

        return retcode;
    }

    /***
     async_encryptContact function
     @param orgId : OrgId
     @param type : type
     @param cb : EncryptContactCallback
     @return true if invoke success otherwise false
     */
    public boolean async_encryptContact(long orgId, int type, EncryptContactCallback cb) {
        return async_encryptContact(orgId, type, cb, 5000, true);
    }

    /***
     async_encryptContact function
     @param orgId : OrgId
     @param type : type
     @param cb : EncryptContactCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_encryptContact(long orgId, int type, EncryptContactCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packEncryptContact(orgId, type);
        return asyncCall("EntSrv", "encryptContact", __packData, cb, timeout, is_sticky);
    }

    /***
     pack setMobileType function request buffer
     @param orgId : OrgId
     @param mobileTypes : 移动设备类型
     @return pack buffer
     */
    public static byte[] __packSetMobileType(long orgId, ArrayList<Long> mobileTypes) {
        PackBuffer pack_buffer = new PackBuffer();


        // Fixed part: the count byte, the long tag, orgId, the list tag and the element tag. The
        // list body is added below.
        int __size = 1+1+PackBuffer.longSize(orgId)+1+1;
        // A null list adds only the single zero byte written in place of the count.
        if (mobileTypes == null)
            __size += 1;
        else {
            // The element count as an int, then longSize of each element's own value. A null
            // element fails here with NullPointerException, before anything is written.
            __size += PackBuffer.intSize(mobileTypes.size());
            for (int i = 0; i < mobileTypes.size(); i++)
                __size += PackBuffer.longSize(mobileTypes.get(i).longValue());
        }
        byte[] __bytes = new byte[__size];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(2));
        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(orgId);


        // Tag 4 opens the list, and element tag 2 marks the entries as longs.
        pack_buffer.putByte((byte)(4));
        pack_buffer.putByte((byte)(2));
// A null mobileTypes is sent as one zero byte, matching the single byte reserved above.
if (mobileTypes == null)
pack_buffer.putByte((byte)0);
else {
// Element count first, then each value in list order.
pack_buffer.putInt(mobileTypes.size());

for (int i = 0; i < mobileTypes.size(); i++) {
long _mobileTypes = mobileTypes.get(i);
pack_buffer.putLong(_mobileTypes);
}
}

        return __bytes;
    }

    /***
     unpack setMobileType function response buffer
     @param node : response node
     @param result  : function result.
     @return : function return
     */
    public static int __unpackSetMobileType(ResponseNode node, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            if(unpack_buffer.getByte() < (1)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     setMobileType function
     @param orgId : OrgId
     @param mobileTypes : 移动设备类型
     @result  : function result.
     @return : function return
     */
    public int setMobileType(long orgId, ArrayList<Long> mobileTypes, EntAdminResult result) {
        return setMobileType(orgId, mobileTypes, result, 5000, true );
    }

    /***
     setMobileType function
     @param orgId : OrgId
     @param mobileTypes : 移动设备类型
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @return : function return
     */
    public int setMobileType(long orgId, ArrayList<Long> mobileTypes, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packSetMobileType(orgId, mobileTypes);
        ResponseNode node = invoke("EntSrv", "setMobileType", __packData, timeout, is_sticky);
        int retcode = __unpackSetMobileType(node, result);

        return retcode;
    }

    /***
     async_setMobileType function
     @param orgId : OrgId
     @param mobileTypes : 移动设备类型
     @param cb : SetMobileTypeCallback
     @return true if invoke success otherwise false
     */
    public boolean async_setMobileType(long orgId, ArrayList<Long> mobileTypes, SetMobileTypeCallback cb) {
        return async_setMobileType(orgId, mobileTypes, cb, 5000, true);
    }

    /***
     async_setMobileType function
     @param orgId : OrgId
     @param mobileTypes : 移动设备类型
     @param cb : SetMobileTypeCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_setMobileType(long orgId, ArrayList<Long> mobileTypes, SetMobileTypeCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packSetMobileType(orgId, mobileTypes);
        return asyncCall("EntSrv", "setMobileType", __packData, cb, timeout, is_sticky);
    }

    /***
     pack saveOrgLogo function request buffer
     @param orgLogo : OrgLogo
     @return pack buffer
     */
    public static byte[] __packSaveOrgLogo(OrgLogo orgLogo) {
        PackBuffer pack_buffer = new PackBuffer();


        // One struct field: 1 count byte, 1 tag byte and orgLogo.size().
        byte[] __bytes = new byte[1+1+orgLogo.size()];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(1));

        pack_buffer.putByte((byte)(6));
        orgLogo.packData(pack_buffer);

        return __bytes;
    }

    /***
     unpack saveOrgLogo function response buffer
     @param node : response node
     @param result  : function result.
     @return : function return
     */
    public static int __unpackSaveOrgLogo(ResponseNode node, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            if(unpack_buffer.getByte() < (1)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     saveOrgLogo function
     @param orgLogo : OrgLogo
     @result  : function result.
     @return : function return
     */
    public int saveOrgLogo(OrgLogo orgLogo, EntAdminResult result) {
        return saveOrgLogo(orgLogo, result, 5000, true );
    }

    /***
     saveOrgLogo function
     @param orgLogo : OrgLogo
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @return : function return
     */
    public int saveOrgLogo(OrgLogo orgLogo, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packSaveOrgLogo(orgLogo);
        ResponseNode node = invoke("EntSrv", "saveOrgLogo", __packData, timeout, is_sticky);
        int retcode = __unpackSaveOrgLogo(node, result);

        return retcode;
    }

    /***
     async_saveOrgLogo function
     @param orgLogo : OrgLogo
     @param cb : SaveOrgLogoCallback
     @return true if invoke success otherwise false
     */
    public boolean async_saveOrgLogo(OrgLogo orgLogo, SaveOrgLogoCallback cb) {
        return async_saveOrgLogo(orgLogo, cb, 5000, true);
    }

    /***
     async_saveOrgLogo function
     @param orgLogo : OrgLogo
     @param cb : SaveOrgLogoCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_saveOrgLogo(OrgLogo orgLogo, SaveOrgLogoCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packSaveOrgLogo(orgLogo);
        return asyncCall("EntSrv", "saveOrgLogo", __packData, cb, timeout, is_sticky);
    }

    /***
     pack getOrgLogo function request buffer
     @param orgId : OrgId
     @return pack buffer
     */
    public static byte[] __packGetOrgLogo(ArrayList<Long> orgId) {
        PackBuffer pack_buffer = new PackBuffer();


        int __size;
        // A null list takes 4 bytes: the count byte, the list tag, the element tag and a single
        // zero byte where the element count would be.
        if (orgId == null)
            __size = 1+1+1+1;
        else {
            // A non-null list takes the three header bytes, the element count, and longSize of
            // each id. A null id fails here with NullPointerException.
            __size = 1+1+1+PackBuffer.intSize(orgId.size());
            for (int i = 0; i < orgId.size(); i++)
                __size += PackBuffer.longSize(orgId.get(i).longValue());
        }
        byte[] __bytes = new byte[__size];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(1));


        // Tag 4 opens the list, and element tag 2 marks the ids as longs.
        pack_buffer.putByte((byte)(4));
        pack_buffer.putByte((byte)(2));
// A null list is sent as one zero byte in the count slot.
if (orgId == null)
pack_buffer.putByte((byte)0);
else {
pack_buffer.putInt(orgId.size());

for (int i = 0; i < orgId.size(); i++) {
long _orgId = orgId.get(i);
pack_buffer.putLong(_orgId);
}
}

        return __bytes;
    }

    /***
     unpack getOrgLogo function response buffer
     @param node : response node
     @param result  : function result.
     @param orgLogo  : function result.
     @return : function return
     */
    public static int __unpackGetOrgLogo(ResponseNode node, EntAdminResult result, TreeMap<Long,String> orgLogo) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            // Two fields are expected, the result struct and then a map.
            if(unpack_buffer.getByte() < (2)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);
            // The second field must carry tag 5, a map.
            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(5))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            // The same bound as for lists applies: more than 10 × 1024 × 1024 entries, or a
            // negative count, is a length error.
            int orgLogo__size = unpack_buffer.getInt();
            if (orgLogo__size > 10485760 || orgLogo__size < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }


            long orgLogo_t1; String orgLogo_t2;
            for (int orgLogo__iter = 0; orgLogo__iter < orgLogo__size; ++orgLogo__iter) {


                // Each entry is a long key followed by a string value. put replaces an existing
                // key, so a duplicate key in the reply keeps the last value. Entries already in
                // orgLogo that the reply does not name are kept.
                orgLogo_t1 = unpack_buffer.getLong();
                orgLogo_t2 = unpack_buffer.getString();
                // orgLogo must not be null. Entries decoded before a failure stay in the map.
                orgLogo.put(new Long(orgLogo_t1), orgLogo_t2);
}


        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     getOrgLogo function
     @param orgId : OrgId
     @result  : function result.
     @orgLogo : orgLogo
     @return : function return
     */
    public int getOrgLogo(ArrayList<Long> orgId, EntAdminResult result, TreeMap<Long,String> orgLogo) {
        // Defaults are a 5000 ms timeout and a sticky connection.
        return getOrgLogo(orgId, result, orgLogo, 5000, true );
    }

    /***
     getOrgLogo function
     @param orgId : OrgId
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @orgLogo : orgLogo
     @return : function return
     */
    public int getOrgLogo(ArrayList<Long> orgId, EntAdminResult result, TreeMap<Long,String> orgLogo, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetOrgLogo(orgId);
        ResponseNode node = invoke("EntSrv", "getOrgLogo", __packData, timeout, is_sticky);
        int retcode = __unpackGetOrgLogo(node, result, orgLogo);

        return retcode;
    }

    /***
     async_getOrgLogo function
     @param orgId : OrgId
     @param cb : GetOrgLogoCallback
     @return true if invoke success otherwise false
     */
    public boolean async_getOrgLogo(ArrayList<Long> orgId, GetOrgLogoCallback cb) {
        return async_getOrgLogo(orgId, cb, 5000, true);
    }

    /***
     async_getOrgLogo function
     @param orgId : OrgId
     @param cb : GetOrgLogoCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_getOrgLogo(ArrayList<Long> orgId, GetOrgLogoCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetOrgLogo(orgId);
        return asyncCall("EntSrv", "getOrgLogo", __packData, cb, timeout, is_sticky);
    }

    /***
     pack getEncryptContact function request buffer
     @param orgId : OrgId
     @return pack buffer
     */
    public static byte[] __packGetEncryptContact(long orgId) {
        PackBuffer pack_buffer = new PackBuffer();


        // One long field: 1 count byte, 1 tag byte and longSize(orgId).
        byte[] __bytes = new byte[1+1+PackBuffer.longSize(orgId)];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(1));

        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(orgId);

        return __bytes;
    }

    /***
     unpack getEncryptContact function response buffer
     @param node : response node
     @param res  : function result.
     @param result  : function result.
     @return : function return
     */
    public static int __unpackGetEncryptContact(ResponseNode node, IntRef res, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            // Two fields are expected. Here the int comes first and the result struct second, so
            // the reads must follow this order rather than the order used by the other replies.
            if(unpack_buffer.getByte() < (2)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // The first field must carry tag 2. It is read with getInt.
            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(2))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // res must not be null. It is set before result is decoded, so it can hold a value
            // even when the call returns -90006.
            res.set(unpack_buffer.getInt());
            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     getEncryptContact function
     @param orgId : OrgId
     @res : res
     @result  : function result.
     @return : function return
     */
    public int getEncryptContact(long orgId, IntRef res, EntAdminResult result) {
        return getEncryptContact(orgId, res, result, 5000, true );
    }

    /***
     getEncryptContact function
     @param orgId : OrgId
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @res : res
     @result  : function result.
     @return : function return
     */
    public int getEncryptContact(long orgId, IntRef res, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetEncryptContact(orgId);
        ResponseNode node = invoke("EntSrv", "getEncryptContact", __packData, timeout, is_sticky);
        int retcode = __unpackGetEncryptContact(node, res, result);

        return retcode;
    }

    /***
     async_getEncryptContact function
     @param orgId : OrgId
     @param cb : GetEncryptContactCallback
     @return true if invoke success otherwise false
     */
    public boolean async_getEncryptContact(long orgId, GetEncryptContactCallback cb) {
        return async_getEncryptContact(orgId, cb, 5000, true);
    }

    /***
     async_getEncryptContact function
     @param orgId : OrgId
     @param cb : GetEncryptContactCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_getEncryptContact(long orgId, GetEncryptContactCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetEncryptContact(orgId);
        return asyncCall("EntSrv", "getEncryptContact", __packData, cb, timeout, is_sticky);
    }

    /***
     pack getMobileType function request buffer
     @param orgId : OrgId
     @return pack buffer
     */
    public static byte[] __packGetMobileType(long orgId) {
        PackBuffer pack_buffer = new PackBuffer();


        // One long field: 1 count byte, 1 tag byte and longSize(orgId).
        byte[] __bytes = new byte[1+1+PackBuffer.longSize(orgId)];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(1));

        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(orgId);

        return __bytes;
    }

    /***
     unpack getMobileType function response buffer
     @param node : response node
     @param mobileType  : function result.
     @param result  : function result.
     @return : function return
     */
    public static int __unpackGetMobileType(ResponseNode node, MobileType mobileType, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            // Two fields are expected, the mobileType struct first and the result struct second.
            if(unpack_buffer.getByte() < (2)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            // A null mobileType is decoded into a local object and dropped.
            if (mobileType == null)
                mobileType = new MobileType();

            mobileType.unpackData(unpack_buffer);
            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            // result is filled only after mobileType has decoded.
            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     getMobileType function
     @param orgId : OrgId
     @mobileType : mobileType
     @result  : function result.
     @return : function return
     */
    public int getMobileType(long orgId, MobileType mobileType, EntAdminResult result) {
        return getMobileType(orgId, mobileType, result, 5000, true );
    }

    /***
     getMobileType function
     @param orgId : OrgId
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @mobileType : mobileType
     @result  : function result.
     @return : function return
     */
    public int getMobileType(long orgId, MobileType mobileType, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetMobileType(orgId);
        ResponseNode node = invoke("EntSrv", "getMobileType", __packData, timeout, is_sticky);
        int retcode = __unpackGetMobileType(node, mobileType, result);

        return retcode;
    }

    /***
     async_getMobileType function
     @param orgId : OrgId
     @param cb : GetMobileTypeCallback
     @return true if invoke success otherwise false
     */
    public boolean async_getMobileType(long orgId, GetMobileTypeCallback cb) {
        return async_getMobileType(orgId, cb, 5000, true);
    }

    /***
     async_getMobileType function
     @param orgId : OrgId
     @param cb : GetMobileTypeCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_getMobileType(long orgId, GetMobileTypeCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetMobileType(orgId);
        return asyncCall("EntSrv", "getMobileType", __packData, cb, timeout, is_sticky);
    }

    /***
     pack saveOrgCustom function request buffer
     @param nameSpace : OrgCustomName
     @return pack buffer
     */
    public static byte[] __packSaveOrgCustom(OrgCustomName nameSpace) {
        PackBuffer pack_buffer = new PackBuffer();


        // One struct field: 1 count byte, 1 tag byte and nameSpace.size().
        byte[] __bytes = new byte[1+1+nameSpace.size()];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(1));

        pack_buffer.putByte((byte)(6));
        nameSpace.packData(pack_buffer);

        return __bytes;
    }

    /***
     unpack saveOrgCustom function response buffer
     @param node : response node
     @param result  : function result.
     @return : function return
     */
    public static int __unpackSaveOrgCustom(ResponseNode node, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            if(unpack_buffer.getByte() < (1)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     saveOrgCustom function
     @param nameSpace : OrgCustomName
     @result  : function result.
     @return : function return
     */
    public int saveOrgCustom(OrgCustomName nameSpace, EntAdminResult result) {
        return saveOrgCustom(nameSpace, result, 5000, true );
    }

    /***
     saveOrgCustom function
     @param nameSpace : OrgCustomName
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @return : function return
     */
    public int saveOrgCustom(OrgCustomName nameSpace, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packSaveOrgCustom(nameSpace);
        ResponseNode node = invoke("EntSrv", "saveOrgCustom", __packData, timeout, is_sticky);
        int retcode = __unpackSaveOrgCustom(node, result);

        return retcode;
    }

    /***
     async_saveOrgCustom function
     @param nameSpace : OrgCustomName
     @param cb : SaveOrgCustomCallback
     @return true if invoke success otherwise false
     */
    public boolean async_saveOrgCustom(OrgCustomName nameSpace, SaveOrgCustomCallback cb) {
        return async_saveOrgCustom(nameSpace, cb, 5000, true);
    }

    /***
     async_saveOrgCustom function
     @param nameSpace : OrgCustomName
     @param cb : SaveOrgCustomCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_saveOrgCustom(OrgCustomName nameSpace, SaveOrgCustomCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packSaveOrgCustom(nameSpace);
        return asyncCall("EntSrv", "saveOrgCustom", __packData, cb, timeout, is_sticky);
    }

    /***
     pack saveOrgExtra function request buffer
     @param orgId : orgId
     @param status : status
     @param extra : extra
     @return pack buffer
     */
    public static byte[] __packSaveOrgExtra(long orgId, int status, String extra) {
        PackBuffer pack_buffer = new PackBuffer();


        // Three fields: a long, an int and a string. Each takes 1 tag byte plus the size of its
        // value.
        byte[] __bytes = new byte[1+1+PackBuffer.longSize(orgId)+1+PackBuffer.intSize(status)+1+PackBuffer.stringSize(extra)];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(3));
        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(orgId);
        pack_buffer.putByte((byte)(2));
        pack_buffer.putInt(status);
        // Tag 3 marks a string.
        pack_buffer.putByte((byte)(3));
        pack_buffer.putString(extra);

        return __bytes;
    }

    /***
     unpack saveOrgExtra function response buffer
     @param node : response node
     @return : function return
     */
    public static int __unpackSaveOrgExtra(ResponseNode node) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            // This reply carries only the return value. No field count or fields follow it, and
            // none are read.
            ret = unpack_buffer.getInt();


        }  catch (PackException ex) {
            // Only the getInt above can throw, and ret is still 0 when it does. This gives the
            // same outcome as the conditional used in the other unpack methods.
            ret = -90006;
        }


        return ret;
    }

    /***
     saveOrgExtra function
     @param orgId : orgId
     @param status : status
     @param extra : extra
     @return : function return
     */
    public int saveOrgExtra(long orgId, int status, String extra) {
        return saveOrgExtra(orgId, status, extra, 5000, true );
    }

    /***
     saveOrgExtra function
     @param orgId : orgId
     @param status : status
     @param extra : extra
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @return : function return
     */
    public int saveOrgExtra(long orgId, int status, String extra, int timeout, boolean is_sticky) {
        byte[] __packData = __packSaveOrgExtra(orgId, status, extra);
        ResponseNode node = invoke("EntSrv", "saveOrgExtra", __packData, timeout, is_sticky);
        int retcode = __unpackSaveOrgExtra(node);

        return retcode;
    }

    /***
     async_saveOrgExtra function
     @param orgId : orgId
     @param status : status
     @param extra : extra
     @param cb : SaveOrgExtraCallback
     @return true if invoke success otherwise false
     */
    public boolean async_saveOrgExtra(long orgId, int status, String extra, SaveOrgExtraCallback cb) {
        return async_saveOrgExtra(orgId, status, extra, cb, 5000, true);
    }

    /***
     async_saveOrgExtra function
     @param orgId : orgId
     @param status : status
     @param extra : extra
     @param cb : SaveOrgExtraCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_saveOrgExtra(long orgId, int status, String extra, SaveOrgExtraCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packSaveOrgExtra(orgId, status, extra);
        return asyncCall("EntSrv", "saveOrgExtra", __packData, cb, timeout, is_sticky);
    }

    /***
     pack getOrgExtra function request buffer
     @param orgId : OrgId
     @return pack buffer
     */
    public static byte[] __packGetOrgExtra(long orgId) {
        PackBuffer pack_buffer = new PackBuffer();


        // One long field: 1 count byte, 1 tag byte and longSize(orgId).
        byte[] __bytes = new byte[1+1+PackBuffer.longSize(orgId)];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(1));

        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(orgId);

        return __bytes;
    }

    /***
     unpack getOrgExtra function response buffer
     @param node : response node
     @param data  : function result.
     @return : function return
     */
    public static int __unpackGetOrgExtra(ResponseNode node, OrgExtraData data) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            // One field is expected, the data struct.
            if(unpack_buffer.getByte() < (1)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            // A null data is decoded into a local object and dropped.
            if (data == null)
                data = new OrgExtraData();

            data.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     getOrgExtra function
     @param orgId : OrgId
     @data : data
     @return : function return
     */
    public int getOrgExtra(long orgId, OrgExtraData data) {
        // Defaults are a 5000 ms timeout and a sticky connection.
        return getOrgExtra(orgId, data, 5000, true );
    }

    /***
     getOrgExtra function
     @param orgId : OrgId
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @data : data
     @return : function return
     */
    public int getOrgExtra(long orgId, OrgExtraData data, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetOrgExtra(orgId);
        ResponseNode node = invoke("EntSrv", "getOrgExtra", __packData, timeout, is_sticky);
        int retcode = __unpackGetOrgExtra(node, data);

        return retcode;
    }

    /***
     async_getOrgExtra function
     @param orgId : OrgId
     @param cb : GetOrgExtraCallback
     @return true if invoke success otherwise false
     */
    public boolean async_getOrgExtra(long orgId, GetOrgExtraCallback cb) {
        return async_getOrgExtra(orgId, cb, 5000, true);
    }

    /***
     async_getOrgExtra function
     @param orgId : OrgId
     @param cb : GetOrgExtraCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_getOrgExtra(long orgId, GetOrgExtraCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetOrgExtra(orgId);
        return asyncCall("EntSrv", "getOrgExtra", __packData, cb, timeout, is_sticky);
    }

    /***
     pack exitContacts function request buffer
     @param orgId : OrgId
     @return pack buffer
     */
    public static byte[] __packExitContacts(long orgId) {
        PackBuffer pack_buffer = new PackBuffer();


        // One long field: 1 count byte, 1 tag byte and longSize(orgId).
        byte[] __bytes = new byte[1+1+PackBuffer.longSize(orgId)];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(1));

        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(orgId);

        return __bytes;
    }

    /***
     unpack exitContacts function response buffer
     @param node : response node
     @param result  : function result.
     @return : function return
     */
    public static int __unpackExitContacts(ResponseNode node, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            if(unpack_buffer.getByte() < (1)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     exitContacts function
     @param orgId : OrgId
     @result  : function result.
     @return : function return
     */
    public int exitContacts(long orgId, EntAdminResult result) {
        return exitContacts(orgId, result, 5000, true );
    }

    /***
     exitContacts function
     @param orgId : OrgId
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @return : function return
     */
    public int exitContacts(long orgId, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packExitContacts(orgId);
        ResponseNode node = invoke("EntSrv", "exitContacts", __packData, timeout, is_sticky);
        int retcode = __unpackExitContacts(node, result);

        return retcode;
    }

    /***
     async_exitContacts function
     @param orgId : OrgId
     @param cb : ExitContactsCallback
     @return true if invoke success otherwise false
     */
    public boolean async_exitContacts(long orgId, ExitContactsCallback cb) {
        return async_exitContacts(orgId, cb, 5000, true);
    }

    /***
     async_exitContacts function
     @param orgId : OrgId
     @param cb : ExitContactsCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_exitContacts(long orgId, ExitContactsCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packExitContacts(orgId);
        return asyncCall("EntSrv", "exitContacts", __packData, cb, timeout, is_sticky);
    }

    /***
     pack checkUserDept function request buffer
     @param orgId : OrgId
     @param mobile : mobile
     @param userId : UserId
     @return pack buffer
     */
    public static byte[] __packCheckUserDept(long orgId, String mobile, long userId) {
        PackBuffer pack_buffer = new PackBuffer();


        // Three fields in this order: orgId (long), mobile (string) and userId (long). Each takes
        // 1 tag byte plus the size of its value.
        byte[] __bytes = new byte[1+1+PackBuffer.longSize(orgId)+1+PackBuffer.stringSize(mobile)+1+PackBuffer.longSize(userId)];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(3));
        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(orgId);
        // Tag 3 before mobile, because it is a string.
        pack_buffer.putByte((byte)(3));
        pack_buffer.putString(mobile);
        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(userId);

        return __bytes;
    }

    /***
     unpack checkUserDept function response buffer
     @param node : response node
     @param result  : function result.
     @return : function return
     */
    public static int __unpackCheckUserDept(ResponseNode node, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            if(unpack_buffer.getByte() < (1)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     checkUserDept function
     @param orgId : OrgId
     @param mobile : mobile
     @param userId : UserId
     @result  : function result.
     @return : function return
     */
    public int checkUserDept(long orgId, String mobile, long userId, EntAdminResult result) {
        return checkUserDept(orgId, mobile, userId, result, 5000, true );
    }

    /***
     checkUserDept function
     @param orgId : OrgId
     @param mobile : mobile
     @param userId : UserId
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @return : function return
     */
    public int checkUserDept(long orgId, String mobile, long userId, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packCheckUserDept(orgId, mobile, userId);
        ResponseNode node = invoke("EntSrv", "checkUserDept", __packData, timeout, is_sticky);
        int retcode = __unpackCheckUserDept(node, result);

        return retcode;
    }

    /***
     async_checkUserDept function
     @param orgId : OrgId
     @param mobile : mobile
     @param userId : UserId
     @param cb : CheckUserDeptCallback
     @return true if invoke success otherwise false
     */
    public boolean async_checkUserDept(long orgId, String mobile, long userId, CheckUserDeptCallback cb) {
        return async_checkUserDept(orgId, mobile, userId, cb, 5000, true);
    }

    /***
     async_checkUserDept function
     @param orgId : OrgId
     @param mobile : mobile
     @param userId : UserId
     @param cb : CheckUserDeptCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_checkUserDept(long orgId, String mobile, long userId, CheckUserDeptCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packCheckUserDept(orgId, mobile, userId);
        return asyncCall("EntSrv", "checkUserDept", __packData, cb, timeout, is_sticky);
    }

    /***
     pack getNoActivationCount function request buffer
     @param orgId : OrgId
     @return pack buffer
     */
    public static byte[] __packGetNoActivationCount(long orgId) {
        PackBuffer pack_buffer = new PackBuffer();


        // One long field: 1 count byte, 1 tag byte and longSize(orgId).
        byte[] __bytes = new byte[1+1+PackBuffer.longSize(orgId)];
        pack_buffer.setOutBuffer(__bytes);
        pack_buffer.putByte((byte)(1));

        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(orgId);

        return __bytes;
    }

    /***
     unpack getNoActivationCount function response buffer
     @param node : response node
     @param count  : function result.
     @param result  : function result.
     @return : function return
     */
    public static int __unpackGetNoActivationCount(ResponseNode node, IntRef count, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            // Two fields are expected, the int count first and the result struct second.
            if(unpack_buffer.getByte() < (2)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // The first field must carry tag 2. It is read with getInt.
            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(2))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // count must not be null. It is set before result is decoded, so it can hold a value
            // even when the call returns -90006.
            count.set(unpack_buffer.getInt());
            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     getNoActivationCount function
     @param orgId : OrgId
     @count : count
     @result  : function result.
     @return : function return
     */
    public int getNoActivationCount(long orgId, IntRef count, EntAdminResult result) {
        return getNoActivationCount(orgId, count, result, 5000, true );
    }

    /***
     getNoActivationCount function
     @param orgId : OrgId
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @count : count
     @result  : function result.
     @return : function return
     */
    public int getNoActivationCount(long orgId, IntRef count, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetNoActivationCount(orgId);
        ResponseNode node = invoke("EntSrv", "getNoActivationCount", __packData, timeout, is_sticky);
        int retcode = __unpackGetNoActivationCount(node, count, result);

        return retcode;
    }

    /***
     async_getNoActivationCount function
     @param orgId : OrgId
     @param cb : GetNoActivationCountCallback
     @return true if invoke success otherwise false
     */
    public boolean async_getNoActivationCount(long orgId, GetNoActivationCountCallback cb) {
        return async_getNoActivationCount(orgId, cb, 5000, true);
    }

    /***
     async_getNoActivationCount function
     @param orgId : OrgId
     @param cb : GetNoActivationCountCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_getNoActivationCount(long orgId, GetNoActivationCountCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packGetNoActivationCount(orgId);
        return asyncCall("EntSrv", "getNoActivationCount", __packData, cb, timeout, is_sticky);
    }

    /***
     pack listNoActivation function request buffer
     @param orgId : OrgId
     @param offset : offset
     @param limit : limit
     @return pack buffer
     */
    public static byte[] __packListNoActivation(long orgId, int offset, int limit) {
        PackBuffer pack_buffer = new PackBuffer();


        // Three fields: a long and two ints. The total is 4 + longSize(orgId) + intSize(offset) +
        // intSize(limit).
        byte[] __bytes = new byte[1+1+PackBuffer.longSize(orgId)+1+PackBuffer.intSize(offset)+1+PackBuffer.intSize(limit)];
        pack_buffer.setOutBuffer(__bytes);
        // Field count 3, then orgId, offset and limit, each with tag 2.
        pack_buffer.putByte((byte)(3));
        pack_buffer.putByte((byte)(2));
        pack_buffer.putLong(orgId);
        pack_buffer.putByte((byte)(2));
        pack_buffer.putInt(offset);
        pack_buffer.putByte((byte)(2));
        pack_buffer.putInt(limit);

        return __bytes;
    }

    /***
     unpack listNoActivation function response buffer
     @param node : response node
     @param userLst  : function result.
     @param result  : function result.
     @return : function return
     */
    public static int __unpackListNoActivation(ResponseNode node, ArrayList<ClientUser> userLst, EntAdminResult result) {

        int ret = node.getRetcode();
        if (ret != 0)
            return ret;

        PackBuffer unpack_buffer = new PackBuffer();
        unpack_buffer.setInBuffer(node.getRspdata());


        try {
            ret = unpack_buffer.getInt();

            // Two fields are expected, the user list first and the result struct second.
            if(unpack_buffer.getByte() < (2)) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // The first field must carry tag 4, a list.
            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(4))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            // A count above 10 × 1024 × 1024 or below zero is a length error. This also bounds the
            // ensureCapacity call below.
            int userLst__size = unpack_buffer.getInt();
            if (userLst__size > 10485760 || userLst__size < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }


            // userLst must not be null, and it is appended to rather than cleared. Users decoded
            // before a failure stay in the list.
            userLst.ensureCapacity(userLst__size);
            for (int userLst__iter = 0; userLst__iter < userLst__size; ++userLst__iter) {


                // Each element gets its own new ClientUser, so entries in the list never share an
                // object.
                ClientUser _userLst__head = null;

                if (_userLst__head == null)
                    _userLst__head = new ClientUser();

                _userLst__head.unpackData(unpack_buffer);
                userLst.add(_userLst__head);
}
            // The result struct is checked and decoded only after the whole list has been read.
            if(!PackBuffer.matchType(unpack_buffer.getField().baseType, (byte)(6))) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }


            if (result == null)
                result = new EntAdminResult();

            result.unpackData(unpack_buffer);

        }  catch (PackException ex) {
            // a server error code is kept, only a broken success reply becomes -90006
            if (ret == 0)
                ret = -90006;
        }


        return ret;
    }

    /***
     listNoActivation function
     @param orgId : OrgId
     @param offset : offset
     @param limit : limit
     @result  : function result.
     @userLst : userLst
     @return : function return
     */
    public int listNoActivation(long orgId, int offset, int limit, ArrayList<ClientUser> userLst, EntAdminResult result) {
        // The blocking default timeout here is 120000 ms, two minutes, unlike the 5000 ms used by
        // every other default, including async_listNoActivation.
        return listNoActivation(orgId, offset, limit, userLst, result, 120000, true );
    }

    /***
     listNoActivation function
     @param orgId : OrgId
     @param offset : offset
     @param limit : limit
     @timeout timeout (ms)
     @is_sticky  use sticky to connect
     @result  : function result.
     @userLst : userLst
     @return : function return
     */
    public int listNoActivation(long orgId, int offset, int limit, ArrayList<ClientUser> userLst, EntAdminResult result, int timeout, boolean is_sticky) {
        byte[] __packData = __packListNoActivation(orgId, offset, limit);
        ResponseNode node = invoke("EntSrv", "listNoActivation", __packData, timeout, is_sticky);
        int retcode = __unpackListNoActivation(node, userLst, result);

        return retcode;
    }

    /***
     async_listNoActivation function
     @param orgId : OrgId
     @param offset : offset
     @param limit : limit
     @param cb : ListNoActivationCallback
     @return true if invoke success otherwise false
     */
    public boolean async_listNoActivation(long orgId, int offset, int limit, ListNoActivationCallback cb) {
        // The asynchronous default is 5000 ms, not the 120000 ms used by the blocking
        // listNoActivation.
        return async_listNoActivation(orgId, offset, limit, cb, 5000, true);
    }

    /***
     async_listNoActivation function
     @param orgId : OrgId
     @param offset : offset
     @param limit : limit
     @param cb : ListNoActivationCallback
     @param timeout : timeout (ms)
     @is_sticky : use sticky to connect
     @return true if invoke success otherwise false
     */
    public boolean async_listNoActivation(long orgId, int offset, int limit, ListNoActivationCallback cb, int timeout, boolean is_sticky) {
        byte[] __packData = __packListNoActivation(orgId, offset, limit);
        return asyncCall("EntSrv", "listNoActivation", __packData, cb, timeout, is_sticky);
    }

}

/*
 * Client stubs for the remote "TaskSrv" service, covering tasks, members, status, comments and
 * reminders. Each operation has four kinds of method. A static __packX builds the request bytes,
 * and a static __unpackX turns the ResponseNode into an int result code and fills caller-supplied
 * holders or lists. A blocking X runs pack, then invoke, then unpack. An async_X packs the request
 * and passes the buffer and callback to asyncCall. The short overloads fix the timeout at 10000 ms
 * and isWait at true. The only shared state is the lazily created singleton returned by get().
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.client.BaseClient;
import com.belrebex.component.aace.holder.DataHolder;
import com.belrebex.component.aace.holder.LongHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packer;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every remote call names the service "TaskSrv" and the same method name as the Java method that
 * sends it, so renaming a string here changes which server routine runs.
 */
public class TaskSrvClient extends BaseClient
                                      {
    /**
     * Guards creation of the singleton in get(); it is static, so one lock serves the whole JVM.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * volatile lets a thread that takes the unlocked fast path in get() see a fully published
     * instance.
     */
    private static volatile TaskSrvClient uniqInstance = null;

    /**
     * Uses double-checked locking: the first null test avoids the lock once the instance exists,
     * and the second test under the lock stops two racing threads from each constructing a client.
     */
    public static TaskSrvClient get() {
        if (uniqInstance != null)
            return uniqInstance;
        uniqLock_.lock();
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }
        uniqInstance = new TaskSrvClient();
        uniqLock_.unlock();
        return uniqInstance;
    }

    /**
     * Request layout: a field-count byte, then each field preceded by a type tag byte. In this
     * file tag 2 precedes every int or long and tag 6 precedes a nested object; the decoders below
     * expect tag 4 before a list and tag 1 before a byte array. nHeadSize counts the count byte
     * plus one tag per field, so 1+3 here for three fields.
     */
    public static byte[] __packCreateTask(long entId,int appId,TaskDetail detail) {       

        int nHeadSize = 1+3;
        // detail.size() must equal the bytes detail.packData writes, or the fixed-size array below
        // will not match what is written; a null detail throws NullPointerException here.
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfInt(appId)
                      + detail.size();
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        // buffer_ is handed to the packer before any write and returned unchanged at the end, so
        // the size sum above must cover every byte written below.
        b.writeBytes(buffer_);
        // Field count: entId, appId and detail.
        b.writeByte((byte)3);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeInt(appId);
        b.writeByte((byte)6);
        detail.packData(b);        
        return buffer_;
    }

    /**
     * Decodes in two stages. A nonzero transport retcode is returned at once and the body is never
     * read. Otherwise the body starts with the server's int result, followed by the new task id.
     */
    public static int __unpackCreateTask(ResponseNode rspNode,LongHolder taskId) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        // Preset so that a body too short to hold even the leading int yields -90006 instead of an
        // undefined value.
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        // The id is read even when the server's result is nonzero. If it is absent, the server's
        // code wins; -90006 is returned only when the server claimed success (0) but sent no
        // usable id. Example: server sends result 0 and no more bytes, so remaining() is 0,
        // PackException is thrown, and -90006 comes back with taskId untouched.
        try {
            if (b.remaining() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");
            // Peeks the tag without consuming it, so readLong still sees the full field; the
            // expected tag 2 matches what the request side writes before longs.
            if (!Packer.matchType(b.peekHead().type,(byte)2))
                throw new PackException(5,"PACK_TYPEMATCH_ERROR");
            // taskId must be non-null; a NullPointerException here is not a PackException and
            // escapes the catch.
            taskId.set(b.readLong()); 
        } catch (PackException e) {
            if (appRet == 0) {                
                return -90006;
            } 
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Blocking call with the default 10000 ms timeout and isWait true.
     */
    public int createTask(long entId,int appId,TaskDetail detail,LongHolder taskId) {
        return createTask(entId,appId,detail,taskId,10000,true);
    }

    /**
     * The ResponseNode from invoke goes straight to the static decoder, so any result this returns
     * has gone through __unpackCreateTask.
     */
    public int createTask(long entId,int appId,TaskDetail detail,LongHolder taskId,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packCreateTask(entId,appId,detail);
        ResponseNode t = invoke("TaskSrv", "createTask", buffer,timeoutMillis,isWait);
        return __unpackCreateTask(t,taskId);
    }
    /**
     * No result holder is taken here; the new id reaches the caller only through cb.
     */
    public boolean async_createTask(long entId,int appId,TaskDetail detail,CreateTaskCallback cb) {
        return async_createTask(entId,appId,detail,cb,10000,true);
    }

    /**
     * The request is packed on the calling thread before asyncCall, so a null detail fails here
     * synchronously rather than in the callback. The boolean is whatever asyncCall reports about
     * dispatch, not the server's result.
     */
    public boolean async_createTask(long entId,int appId,TaskDetail detail,CreateTaskCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packCreateTask(entId,appId,detail);
        return asyncCall("TaskSrv", "createTask", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * Two long fields, so the head is one count byte plus two tags.
     */
    public static byte[] __packDelTask(long entId,long taskId) {       

        int nHeadSize = 1+2;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfLong(taskId);
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)2);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeLong(taskId);        
        return buffer_;
    }

    /**
     * Only the leading int result is read; any bytes after it are ignored. The same shape is used
     * by every decoder that has no outputs.
     */
    public static int __unpackDelTask(ResponseNode rspNode) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout, waiting for the reply.
     */
    public int delTask(long entId,long taskId) {
        return delTask(entId,taskId,10000,true);
    }

    /**
     * Returns the transport retcode if nonzero, else the server's int result, else -90006 when the
     * body lacks that int.
     */
    public int delTask(long entId,long taskId,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packDelTask(entId,taskId);
        ResponseNode t = invoke("TaskSrv", "delTask", buffer,timeoutMillis,isWait);
        return __unpackDelTask(t);
    }
    public boolean async_delTask(long entId,long taskId,DelTaskCallback cb) {
        return async_delTask(entId,taskId,cb,10000,true);
    }

    /**
     * Packs first, then dispatches with cb; the return value only reflects whether asyncCall
     * accepted the request.
     */
    public boolean async_delTask(long entId,long taskId,DelTaskCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packDelTask(entId,taskId);
        return asyncCall("TaskSrv", "delTask", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * Three longs: entId, taskId and opId, each behind tag 2.
     */
    public static byte[] __packGetTaskDetail(long entId,long taskId,long opId) {       

        int nHeadSize = 1+3;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfLong(taskId)
                      + Packer.sizeOfLong(opId);
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)3);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeLong(taskId);
        b.writeByte((byte)2);
        b.writeLong(opId);        
        return buffer_;
    }

    /**
     * Expects two outputs after the result: a tagged object (tag 6) decoded into detail, then a
     * tagged long (tag 2) for tmFactor.
     */
    public static int __unpackGetTaskDetail(ResponseNode rspNode,TaskDetail detail,LongHolder tmFactor) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        try {
            // Two bytes are the least that can hold the two tags that must follow.
            if (b.remaining() < 2)
                throw new PackException(3,"PACK_LENGTH_ERROR");
            if (!Packer.matchType(b.peekHead().type,(byte)6))
                throw new PackException(5,"PACK_TYPEMATCH_ERROR");
            // With a null detail a local TaskDetail is still decoded, so the stream advances past
            // the object to reach tmFactor; the caller gets no reference to it.
            if (detail == null)
                detail=new TaskDetail();
            // When detail is supplied, its fields are filled in place. If decoding fails partway,
            // detail may be left partly updated while the method returns an error code.
            detail.unpackData(b);
        
            // After the object no length check is made; tag matching relies on peekHead against
            // whatever unpackData left.
            if (!Packer.matchType(b.peekHead().type,(byte)2))
                throw new PackException(5,"PACK_TYPEMATCH_ERROR");
            // tmFactor must be non-null for the same reason as taskId in __unpackCreateTask.
            tmFactor.set(b.readLong()); 
        } catch (PackException e) {
            if (appRet == 0) {                
                return -90006;
            } 
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default timeout 10000 ms; detail and tmFactor are filled on success.
     */
    public int getTaskDetail(long entId,long taskId,long opId,TaskDetail detail,LongHolder tmFactor) {
        return getTaskDetail(entId,taskId,opId,detail,tmFactor,10000,true);
    }

    public int getTaskDetail(long entId,long taskId,long opId,TaskDetail detail,LongHolder tmFactor,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packGetTaskDetail(entId,taskId,opId);
        ResponseNode t = invoke("TaskSrv", "getTaskDetail", buffer,timeoutMillis,isWait);
        return __unpackGetTaskDetail(t,detail,tmFactor);
    }
    /**
     * The decoded detail and tmFactor reach the caller only through cb.
     */
    public boolean async_getTaskDetail(long entId,long taskId,long opId,GetTaskDetailCallback cb) {
        return async_getTaskDetail(entId,taskId,opId,cb,10000,true);
    }

    public boolean async_getTaskDetail(long entId,long taskId,long opId,GetTaskDetailCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packGetTaskDetail(entId,taskId,opId);
        return asyncCall("TaskSrv", "getTaskDetail", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * newCharger is sent as a nested object behind tag 6 and must be non-null, because its size()
     * is taken while sizing the buffer.
     */
    public static byte[] __packModifyTaskCharger(long entId,long taskId,TaskUser newCharger) {       

        int nHeadSize = 1+3;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfLong(taskId)
                      + newCharger.size();
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)3);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeLong(taskId);
        b.writeByte((byte)6);
        newCharger.packData(b);        
        return buffer_;
    }

    /**
     * Result-only decoder; no charger data comes back.
     */
    public static int __unpackModifyTaskCharger(ResponseNode rspNode) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout.
     */
    public int modifyTaskCharger(long entId,long taskId,TaskUser newCharger) {
        return modifyTaskCharger(entId,taskId,newCharger,10000,true);
    }

    public int modifyTaskCharger(long entId,long taskId,TaskUser newCharger,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packModifyTaskCharger(entId,taskId,newCharger);
        ResponseNode t = invoke("TaskSrv", "modifyTaskCharger", buffer,timeoutMillis,isWait);
        return __unpackModifyTaskCharger(t);
    }
    /**
     * Dispatches through asyncCall; the server's code arrives via cb.
     */
    public boolean async_modifyTaskCharger(long entId,long taskId,TaskUser newCharger,ModifyTaskChargerCallback cb) {
        return async_modifyTaskCharger(entId,taskId,newCharger,cb,10000,true);
    }

    public boolean async_modifyTaskCharger(long entId,long taskId,TaskUser newCharger,ModifyTaskChargerCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packModifyTaskCharger(entId,taskId,newCharger);
        return asyncCall("TaskSrv", "modifyTaskCharger", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * nHeadSize 1+4 is the count byte, three field tags, and one extra byte for the element tag
     * that follows the list tag. A null list costs one body byte (a zero written in place of the
     * count). Otherwise it costs the count's int size plus each member's size(). Example: two
     * members cost sizeOfInt(2) + size(m0) + size(m1).
     */
    public static byte[] __packUpdateTaskMember(long entId,long taskId,ArrayList<TaskUser> members) {       

        int nHeadSize = 1+4;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfLong(taskId);
        if (members == null)
            nBodySize += 1;
        else {
            nBodySize += Packer.sizeOfInt(members.size());
            for (int i_=0;i_<members.size();i_++) {
                nBodySize += members.get(i_).size();
            }
        }
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)3);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeLong(taskId);
        // List marker (4) is followed by the element tag (6) and only then by the count, matching
        // the extra head byte counted above.
        b.writeByte((byte)4);
        b.writeByte((byte)6);
        if (members == null) {
            // A null list is encoded as a single zero byte, so it is sent the same way as an empty
            // list would be only if sizeOfInt(0) is also one byte.
            b.writeByte((byte)0);
        } else {
            b.writeInt(members.size());
            // Members are packed in list order; a null element throws NullPointerException both
            // here and in the sizing loop above.
            for (int i_ = 0; i_<members.size(); i_++) {
               members.get(i_).packData(b);
            }
        }        
        return buffer_;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackUpdateTaskMember(ResponseNode rspNode) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout.
     */
    public int updateTaskMember(long entId,long taskId,ArrayList<TaskUser> members) {
        return updateTaskMember(entId,taskId,members,10000,true);
    }

    public int updateTaskMember(long entId,long taskId,ArrayList<TaskUser> members,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packUpdateTaskMember(entId,taskId,members);
        ResponseNode t = invoke("TaskSrv", "updateTaskMember", buffer,timeoutMillis,isWait);
        return __unpackUpdateTaskMember(t);
    }
    /**
     * Async form; a null members list is allowed, as in the pack method.
     */
    public boolean async_updateTaskMember(long entId,long taskId,ArrayList<TaskUser> members,UpdateTaskMemberCallback cb) {
        return async_updateTaskMember(entId,taskId,members,cb,10000,true);
    }

    public boolean async_updateTaskMember(long entId,long taskId,ArrayList<TaskUser> members,UpdateTaskMemberCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packUpdateTaskMember(entId,taskId,members);
        return asyncCall("TaskSrv", "updateTaskMember", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * Three tagged fields: entId, taskId and the int status.
     */
    public static byte[] __packUpdateTaskStatus(long entId,long taskId,int status) {       

        int nHeadSize = 1+3;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfLong(taskId)
                      + Packer.sizeOfInt(status);
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)3);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeLong(taskId);
        b.writeByte((byte)2);
        b.writeInt(status);        
        return buffer_;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackUpdateTaskStatus(ResponseNode rspNode) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout.
     */
    public int updateTaskStatus(long entId,long taskId,int status) {
        return updateTaskStatus(entId,taskId,status,10000,true);
    }

    public int updateTaskStatus(long entId,long taskId,int status,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packUpdateTaskStatus(entId,taskId,status);
        ResponseNode t = invoke("TaskSrv", "updateTaskStatus", buffer,timeoutMillis,isWait);
        return __unpackUpdateTaskStatus(t);
    }
    /**
     * Async form with default timeout and wait.
     */
    public boolean async_updateTaskStatus(long entId,long taskId,int status,UpdateTaskStatusCallback cb) {
        return async_updateTaskStatus(entId,taskId,status,cb,10000,true);
    }

    public boolean async_updateTaskStatus(long entId,long taskId,int status,UpdateTaskStatusCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packUpdateTaskStatus(entId,taskId,status);
        return asyncCall("TaskSrv", "updateTaskStatus", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * Four fields, so the count byte is 4 and the head is 1+4. basicInfo must be non-null for its
     * size() and packData.
     */
    public static byte[] __packModifyTaskBaseInfo(long entId,int appId,long taskId,TaskBasicInfo basicInfo) {       

        int nHeadSize = 1+4;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfInt(appId)
                      + Packer.sizeOfLong(taskId)
                      + basicInfo.size();
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)4);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeInt(appId);
        b.writeByte((byte)2);
        b.writeLong(taskId);
        b.writeByte((byte)6);
        basicInfo.packData(b);        
        return buffer_;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackModifyTaskBaseInfo(ResponseNode rspNode) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout.
     */
    public int modifyTaskBaseInfo(long entId,int appId,long taskId,TaskBasicInfo basicInfo) {
        return modifyTaskBaseInfo(entId,appId,taskId,basicInfo,10000,true);
    }

    public int modifyTaskBaseInfo(long entId,int appId,long taskId,TaskBasicInfo basicInfo,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packModifyTaskBaseInfo(entId,appId,taskId,basicInfo);
        ResponseNode t = invoke("TaskSrv", "modifyTaskBaseInfo", buffer,timeoutMillis,isWait);
        return __unpackModifyTaskBaseInfo(t);
    }
    /**
     * Async form with default timeout and wait.
     */
    public boolean async_modifyTaskBaseInfo(long entId,int appId,long taskId,TaskBasicInfo basicInfo,ModifyTaskBaseInfoCallback cb) {
        return async_modifyTaskBaseInfo(entId,appId,taskId,basicInfo,cb,10000,true);
    }

    public boolean async_modifyTaskBaseInfo(long entId,int appId,long taskId,TaskBasicInfo basicInfo,ModifyTaskBaseInfoCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packModifyTaskBaseInfo(entId,appId,taskId,basicInfo);
        return asyncCall("TaskSrv", "modifyTaskBaseInfo", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * Takes no arguments, so the request is a single field-count byte of zero with no fields.
     */
    public static byte[] __packGetUnFinishedTask() {       
        return new byte[]{0};
    }

    /**
     * Decodes a tagged list of outlines and appends to the caller's list. The list is not cleared
     * first, and entries decoded before a failure stay in it.
     */
    public static int __unpackGetUnFinishedTask(ResponseNode rspNode,ArrayList<TaskOutline> list) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        try {
            if (b.remaining() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");
            if (!Packer.matchType(b.peekHead().type,(byte)4))
                throw new PackException(5,"PACK_TYPEMATCH_ERROR");
            int count = b.readInt();
            // Rejects negative or very large counts before ensureCapacity, so a corrupt count
            // cannot force a huge allocation. Example: a count of 20000000 fails here, and -90006
            // is returned when the server's result was 0.
            if (count > 10485760 || count < 0)
                throw new PackException(3,"PACK_LENGTH_ERROR");
            list.ensureCapacity(count);
            for(int i_=0;i_<count;i_++) {
                // oInst_ is reset each pass, so every entry is a new TaskOutline and no object is
                // shared between list slots.
                TaskOutline oInst_ = null;
                if (oInst_ == null)
                    oInst_ = new TaskOutline();
                oInst_.unpackData(b);
                list.add(oInst_);
            }
        } catch (PackException e) {
            if (appRet == 0) {                
                return -90006;
            } 
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout; list must be non-null.
     */
    public int getUnFinishedTask(ArrayList<TaskOutline> list) {
        return getUnFinishedTask(list,10000,true);
    }

    /**
     * Sends the empty request built by __packGetUnFinishedTask and appends the decoded outlines to
     * list.
     */
    public int getUnFinishedTask(ArrayList<TaskOutline> list,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packGetUnFinishedTask();
        ResponseNode t = invoke("TaskSrv", "getUnFinishedTask", buffer,timeoutMillis,isWait);
        return __unpackGetUnFinishedTask(t,list);
    }
    /**
     * Outlines reach the caller only through cb.
     */
    public boolean async_getUnFinishedTask(GetUnFinishedTaskCallback cb) {
        return async_getUnFinishedTask(cb,10000,true);
    }

    public boolean async_getUnFinishedTask(GetUnFinishedTaskCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packGetUnFinishedTask();
        return asyncCall("TaskSrv", "getUnFinishedTask", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * Three tagged fields: entId, then offset and count as ints.
     */
    public static byte[] __packGetFinishedTask(long entId,int offset,int count) {       

        int nHeadSize = 1+3;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfInt(offset)
                      + Packer.sizeOfInt(count);
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)3);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeInt(offset);
        b.writeByte((byte)2);
        b.writeInt(count);        
        return buffer_;
    }

    /**
     * Expects a tagged list of outlines followed by a byte array (tag 1) stored in newKey. As in
     * the other list decoders, outlines are appended, and the list may be partly filled on error.
     */
    public static int __unpackGetFinishedTask(ResponseNode rspNode,ArrayList<TaskOutline> list,DataHolder newKey) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        try {
            // Two bytes are the least that can hold the list tag and the byte-array tag that
            // follows it.
            if (b.remaining() < 2)
                throw new PackException(3,"PACK_LENGTH_ERROR");
            if (!Packer.matchType(b.peekHead().type,(byte)4))
                throw new PackException(5,"PACK_TYPEMATCH_ERROR");
            int count = b.readInt();
            // Same bound as the other list decoders: negative counts and counts above 10485760 are
            // treated as a length error.
            if (count > 10485760 || count < 0)
                throw new PackException(3,"PACK_LENGTH_ERROR");
            list.ensureCapacity(count);
            for(int i_=0;i_<count;i_++) {
                TaskOutline oInst_ = null;
                if (oInst_ == null)
                    oInst_ = new TaskOutline();
                oInst_.unpackData(b);
                list.add(oInst_);
            }
        
            // The key check comes only after every outline is decoded, so a bad key still leaves
            // all outlines in list while an error code is returned.
            if (!Packer.matchType(b.peekHead().type,(byte)1))
                throw new PackException(5,"PACK_TYPEMATCH_ERROR");
            newKey.set(b.readBytes()); 
        } catch (PackException e) {
            if (appRet == 0) {                
                return -90006;
            } 
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout; list and newKey must both be non-null.
     */
    public int getFinishedTask(long entId,int offset,int count,ArrayList<TaskOutline> list,DataHolder newKey) {
        return getFinishedTask(entId,offset,count,list,newKey,10000,true);
    }

    public int getFinishedTask(long entId,int offset,int count,ArrayList<TaskOutline> list,DataHolder newKey,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packGetFinishedTask(entId,offset,count);
        ResponseNode t = invoke("TaskSrv", "getFinishedTask", buffer,timeoutMillis,isWait);
        return __unpackGetFinishedTask(t,list,newKey);
    }
    /**
     * Results arrive via cb rather than holders.
     */
    public boolean async_getFinishedTask(long entId,int offset,int count,GetFinishedTaskCallback cb) {
        return async_getFinishedTask(entId,offset,count,cb,10000,true);
    }

    public boolean async_getFinishedTask(long entId,int offset,int count,GetFinishedTaskCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packGetFinishedTask(entId,offset,count);
        return asyncCall("TaskSrv", "getFinishedTask", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * The comment object goes behind tag 6 after the two longs; cmtInfo must be non-null.
     */
    public static byte[] __packAddTaskComment(long entId,long taskId,Comment cmtInfo) {       

        int nHeadSize = 1+3;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfLong(taskId)
                      + cmtInfo.size();
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)3);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeLong(taskId);
        b.writeByte((byte)6);
        cmtInfo.packData(b);        
        return buffer_;
    }

    /**
     * Same shape as __unpackCreateTask: the result int, then a tagged long stored in cmtId, with
     * -90006 only when the server reported 0 but the id is missing.
     */
    public static int __unpackAddTaskComment(ResponseNode rspNode,LongHolder cmtId) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        try {
            if (b.remaining() < 1)
                throw new PackException(3,"PACK_LENGTH_ERROR");
            if (!Packer.matchType(b.peekHead().type,(byte)2))
                throw new PackException(5,"PACK_TYPEMATCH_ERROR");
            cmtId.set(b.readLong()); 
        } catch (PackException e) {
            if (appRet == 0) {                
                return -90006;
            } 
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout.
     */
    public int addTaskComment(long entId,long taskId,Comment cmtInfo,LongHolder cmtId) {
        return addTaskComment(entId,taskId,cmtInfo,cmtId,10000,true);
    }

    public int addTaskComment(long entId,long taskId,Comment cmtInfo,LongHolder cmtId,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packAddTaskComment(entId,taskId,cmtInfo);
        ResponseNode t = invoke("TaskSrv", "addTaskComment", buffer,timeoutMillis,isWait);
        return __unpackAddTaskComment(t,cmtId);
    }
    /**
     * Async form; the new comment id comes back through cb.
     */
    public boolean async_addTaskComment(long entId,long taskId,Comment cmtInfo,AddTaskCommentCallback cb) {
        return async_addTaskComment(entId,taskId,cmtInfo,cb,10000,true);
    }

    public boolean async_addTaskComment(long entId,long taskId,Comment cmtInfo,AddTaskCommentCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packAddTaskComment(entId,taskId,cmtInfo);
        return asyncCall("TaskSrv", "addTaskComment", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * Four fields (three longs and the int cmtCount), hence count byte 4 and head 1+4.
     */
    public static byte[] __packGetHistroyComment(long entId,long taskId,long cmtId,int cmtCount) {       

        int nHeadSize = 1+4;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfLong(taskId)
                      + Packer.sizeOfLong(cmtId)
                      + Packer.sizeOfInt(cmtCount);
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)4);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeLong(taskId);
        b.writeByte((byte)2);
        b.writeLong(cmtId);
        b.writeByte((byte)2);
        b.writeInt(cmtCount);        
        return buffer_;
    }

    /**
     * Same layout as __unpackGetFinishedTask but with Comment elements: a bounded tagged list,
     * then a byte array in newKey.
     */
    public static int __unpackGetHistroyComment(ResponseNode rspNode,ArrayList<Comment> list,DataHolder newKey) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        try {
            if (b.remaining() < 2)
                throw new PackException(3,"PACK_LENGTH_ERROR");
            if (!Packer.matchType(b.peekHead().type,(byte)4))
                throw new PackException(5,"PACK_TYPEMATCH_ERROR");
            int count = b.readInt();
            if (count > 10485760 || count < 0)
                throw new PackException(3,"PACK_LENGTH_ERROR");
            list.ensureCapacity(count);
            for(int i_=0;i_<count;i_++) {
                // A new Comment for every element, so list entries are independent objects.
                Comment oInst_ = null;
                if (oInst_ == null)
                    oInst_ = new Comment();
                oInst_.unpackData(b);
                list.add(oInst_);
            }
        
            // The key must follow the comments; a mismatch after a good list leaves the comments
            // appended and returns the error code.
            if (!Packer.matchType(b.peekHead().type,(byte)1))
                throw new PackException(5,"PACK_TYPEMATCH_ERROR");
            newKey.set(b.readBytes()); 
        } catch (PackException e) {
            if (appRet == 0) {                
                return -90006;
            } 
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout; list and newKey must be non-null.
     */
    public int getHistroyComment(long entId,long taskId,long cmtId,int cmtCount,ArrayList<Comment> list,DataHolder newKey) {
        return getHistroyComment(entId,taskId,cmtId,cmtCount,list,newKey,10000,true);
    }

    public int getHistroyComment(long entId,long taskId,long cmtId,int cmtCount,ArrayList<Comment> list,DataHolder newKey,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packGetHistroyComment(entId,taskId,cmtId,cmtCount);
        ResponseNode t = invoke("TaskSrv", "getHistroyComment", buffer,timeoutMillis,isWait);
        return __unpackGetHistroyComment(t,list,newKey);
    }
    /**
     * Async form with default timeout and wait.
     */
    public boolean async_getHistroyComment(long entId,long taskId,long cmtId,int cmtCount,GetHistroyCommentCallback cb) {
        return async_getHistroyComment(entId,taskId,cmtId,cmtCount,cb,10000,true);
    }

    public boolean async_getHistroyComment(long entId,long taskId,long cmtId,int cmtCount,GetHistroyCommentCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packGetHistroyComment(entId,taskId,cmtId,cmtCount);
        return asyncCall("TaskSrv", "getHistroyComment", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * Three tagged longs identify the comment to delete.
     */
    public static byte[] __packDelTaskComment(long entId,long taskId,long cmtId) {       

        int nHeadSize = 1+3;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfLong(taskId)
                      + Packer.sizeOfLong(cmtId);
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)3);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeLong(taskId);
        b.writeByte((byte)2);
        b.writeLong(cmtId);        
        return buffer_;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackDelTaskComment(ResponseNode rspNode) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout.
     */
    public int delTaskComment(long entId,long taskId,long cmtId) {
        return delTaskComment(entId,taskId,cmtId,10000,true);
    }

    public int delTaskComment(long entId,long taskId,long cmtId,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packDelTaskComment(entId,taskId,cmtId);
        ResponseNode t = invoke("TaskSrv", "delTaskComment", buffer,timeoutMillis,isWait);
        return __unpackDelTaskComment(t);
    }
    /**
     * Async form with default timeout and wait.
     */
    public boolean async_delTaskComment(long entId,long taskId,long cmtId,DelTaskCommentCallback cb) {
        return async_delTaskComment(entId,taskId,cmtId,cb,10000,true);
    }

    public boolean async_delTaskComment(long entId,long taskId,long cmtId,DelTaskCommentCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packDelTaskComment(entId,taskId,cmtId);
        return asyncCall("TaskSrv", "delTaskComment", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * Two tagged longs; same byte layout as the delTask request, and only the method name in
     * invoke tells them apart.
     */
    public static byte[] __packSendPrompt(long entId,long notifyTmFactor) {       

        int nHeadSize = 1+2;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfLong(notifyTmFactor);
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)2);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeLong(notifyTmFactor);        
        return buffer_;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackSendPrompt(ResponseNode rspNode) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout.
     */
    public int sendPrompt(long entId,long notifyTmFactor) {
        return sendPrompt(entId,notifyTmFactor,10000,true);
    }

    public int sendPrompt(long entId,long notifyTmFactor,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packSendPrompt(entId,notifyTmFactor);
        ResponseNode t = invoke("TaskSrv", "sendPrompt", buffer,timeoutMillis,isWait);
        return __unpackSendPrompt(t);
    }
    /**
     * Async form with default timeout and wait.
     */
    public boolean async_sendPrompt(long entId,long notifyTmFactor,SendPromptCallback cb) {
        return async_sendPrompt(entId,notifyTmFactor,cb,10000,true);
    }

    public boolean async_sendPrompt(long entId,long notifyTmFactor,SendPromptCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packSendPrompt(entId,notifyTmFactor);
        return asyncCall("TaskSrv", "sendPrompt", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * entId and taskId as two tagged longs.
     */
    public static byte[] __packCloseRemind(long entId,long taskId) {       

        int nHeadSize = 1+2;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfLong(taskId);
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)2);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeLong(taskId);        
        return buffer_;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackCloseRemind(ResponseNode rspNode) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout.
     */
    public int closeRemind(long entId,long taskId) {
        return closeRemind(entId,taskId,10000,true);
    }

    public int closeRemind(long entId,long taskId,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packCloseRemind(entId,taskId);
        ResponseNode t = invoke("TaskSrv", "closeRemind", buffer,timeoutMillis,isWait);
        return __unpackCloseRemind(t);
    }
    /**
     * Async form with default timeout and wait.
     */
    public boolean async_closeRemind(long entId,long taskId,CloseRemindCallback cb) {
        return async_closeRemind(entId,taskId,cb,10000,true);
    }

    public boolean async_closeRemind(long entId,long taskId,CloseRemindCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packCloseRemind(entId,taskId);
        return asyncCall("TaskSrv", "closeRemind", buffer,cb,timeoutMillis,isWait);
    }
    /**
     * Byte-for-byte the same request as __packCloseRemind; the server routine is chosen only by
     * the "openRemind" name passed to invoke or asyncCall.
     */
    public static byte[] __packOpenRemind(long entId,long taskId) {       

        int nHeadSize = 1+2;
        int nBodySize = Packer.sizeOfLong(entId)
                      + Packer.sizeOfLong(taskId);
        Packer b = new Packer();
        byte buffer_[] = new byte[nHeadSize + nBodySize];
        b.writeBytes(buffer_);
        b.writeByte((byte)2);
        b.writeByte((byte)2);
        b.writeLong(entId);
        b.writeByte((byte)2);
        b.writeLong(taskId);        
        return buffer_;
    }

    /**
     * Result-only decoder.
     */
    public static int __unpackOpenRemind(ResponseNode rspNode) {
        int appRet = rspNode.getRetcode();
        if (appRet != 0) {
            return appRet;
        }
        Packer b = new Packer();
        b.load(rspNode.getRspdata());
        appRet = -90006;
        try {
            appRet = b.readInt();
        } catch (PackException e) {
            return appRet;
        }
        return appRet;
    }
   
    /**
     * Default 10000 ms timeout.
     */
    public int openRemind(long entId,long taskId) {
        return openRemind(entId,taskId,10000,true);
    }

    /**
     * Returns the transport retcode if nonzero, otherwise the server's leading int, or -90006 when
     * that int is missing.
     */
    public int openRemind(long entId,long taskId,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packOpenRemind(entId,taskId);
        ResponseNode t = invoke("TaskSrv", "openRemind", buffer,timeoutMillis,isWait);
        return __unpackOpenRemind(t);
    }
    public boolean async_openRemind(long entId,long taskId,OpenRemindCallback cb) {
        return async_openRemind(entId,taskId,cb,10000,true);
    }

    /**
     * Packs on the calling thread, then hands off to asyncCall with cb.
     */
    public boolean async_openRemind(long entId,long taskId,OpenRemindCallback cb,int timeoutMillis,boolean isWait) {
        byte[] buffer = __packOpenRemind(entId,taskId);
        return asyncCall("TaskSrv", "openRemind", buffer,cb,timeoutMillis,isWait);
    }
   }

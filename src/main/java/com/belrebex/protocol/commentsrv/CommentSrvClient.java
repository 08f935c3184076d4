/*
 * Client stubs for the remote "CommentSrv" service, one group of methods per remote operation. A
 * static packer serializes the arguments into an exactly sized byte array: a field-count byte,
 * then a type byte before each field. A static unpacker turns a ResponseNode into an int error
 * code and fills the caller's output holders. The blocking method chains pack, the inherited
 * invoke and unpack, while the async method packs and hands the bytes and a callback to asyncCall.
 * Callers obtain the shared instance through get(), and the class keeps no other state. Unpackers
 * are public and static so callbacks can decode asynchronous replies with the same code.
 */
package com.belrebex.protocol.commentsrv;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.protocol.commentstruct.SubCommentInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class CommentSrvClient extends Invoker
{
    /**
     * uniqLock_ guards only the first creation of the instance; uniqInstance is volatile so a
     * thread that sees it non-null on the unlocked fast path also sees a fully constructed client.
     */
    static private ReentrantLock uniqLock_ = new ReentrantLock();
    static private volatile CommentSrvClient uniqInstance = null;

    /**
     * Double-checked lazy creation. The first check avoids locking once the client exists. The
     * second check, under the lock, stops two threads that both saw null from each building a
     * client. The lock is released on both return paths inside the locked section.
     */
    static public CommentSrvClient get()
    {
        if (uniqInstance != null) {
            return uniqInstance;
        }

        uniqLock_.lock();
        if (uniqInstance != null) {
            uniqLock_.unlock();
            return uniqInstance;
        }

        uniqInstance = new CommentSrvClient();
        uniqLock_.unlock();

        return uniqInstance;
    }

    /**
     * Writes bizName, objId, propsOwnerId and comment in that order, each after its type byte.
     * comment must be non-null, because its size() and packData are called unconditionally.
     */
    static public byte[] __packAddComment(String bizName, int objId, long propsOwnerId, CommentInfo comment)
    {
        //packing
        PackBuffer pack = new PackBuffer(); 
        byte[] buffer = null;
        int bufferSize = 0;
        // The buffer is sized exactly from the same fields that are written below. A field added
        // or changed must be counted here as well as packed, and comment.size() has to equal the
        // number of bytes comment.packData writes.
        bufferSize += 5;        //header byte and 4 field type bytes.
        bufferSize += PackBuffer.stringSize(bizName); 
        bufferSize += PackBuffer.intSize(objId); 
        bufferSize += PackBuffer.longSize(propsOwnerId); 
        bufferSize += comment.size(); 

        buffer = new byte[bufferSize];
        pack.setOutBuffer(buffer);
        // The leading byte is the field count, 4 here, matching the four tagged fields that
        // follow.
        pack.putByte((byte)4);
        pack.putByte((byte)3);
        pack.putString(bizName);
        pack.putByte((byte)2);
        pack.putInt(objId);
        pack.putByte((byte)2);
        pack.putLong(propsOwnerId);
        pack.putByte((byte)6);
        comment.packData(pack); 

        return buffer;
    }

    /**
     * Decodes an addComment reply into an error code. A nonzero transport retcode is returned as
     * is, without reading the payload. A payload too short for its leading int yields -90006.
     */
    static public int __unpackAddComment(ResponseNode responseNode, CommentInfo comment)
    {
        //get error code.
        int errcode = responseNode.getRetcode();
        if (errcode != 0)
        {
            return errcode;
        }

        //unpacking
        PackBuffer pack = new PackBuffer();

        pack.setInBuffer(responseNode.getRspdata());

        //get error code.
        try {
            // The payload's leading int is the server error code. It is read before the fields so
            // it can still be returned if the fields fail to parse.
            errcode = pack.getInt();
        } catch(PackException e) {
            return -90006;
        } 

        try { 
            // The field-count byte must announce at least the one expected field, and that field
            // must carry type 6 before a CommentInfo is read from it.
            if (pack.getByte() < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (!PackBuffer.matchType(pack.getField().baseType, (byte)6))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // With a null holder the reply is still parsed, but into a local object, so the caller
            // receives only the error code.
            if (comment == null) {
                comment = new CommentInfo();
            }
            comment.unpackData(pack);
        } catch(PackException e) {
            //a server error code takes precedence over the unpacking error.
            if (errcode == 0) {
                // Example: server code 0 with a truncated CommentInfo gives -90006, while server
                // code 5 with the same payload gives 5.
                return -90006;
            }
        } 

        // Reached on success, and also when parsing failed after a nonzero server code; in that
        // case comment may be partly filled.
        return errcode;
    }

    public int addComment(String bizName, int objId, long propsOwnerId, CommentInfo comment, CommentInfo _comment_rsp_)
    {
        // Blocking overload using timeout 10000 and withHint true; the async overloads use the
        // same two values.
        return addComment(bizName, objId, propsOwnerId, comment, _comment_rsp_, 10000, true);
    }

    /**
     * Packs the request, sends it as CommentSrv.addComment through invoke, and decodes the reply
     * into _comment_rsp_. The result is the transport code, the server code, or -90006 for an
     * undecodable reply.
     */
    public int addComment(String bizName, int objId, long propsOwnerId, CommentInfo comment, CommentInfo _comment_rsp_, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packAddComment(bizName, objId, propsOwnerId, comment);

        //do remote procedure call.
        ResponseNode responseNode = invoke("CommentSrv", "addComment", reqBuffer, timeout, withHint); 

        //unpacking
        int errcode = __unpackAddComment(responseNode, _comment_rsp_); 
        return errcode;
    }

    public boolean async_addComment(String bizName, int objId, long propsOwnerId, CommentInfo comment, AddCommentCallback _cb_)
    {
        return async_addComment(bizName, objId, propsOwnerId, comment, _cb_, 10000, true);
    }
    
    /**
     * Only packing happens here. The boolean is whatever asyncCall returns, and decoding the reply
     * is left to the callback.
     */
    public boolean async_addComment(String bizName, int objId, long propsOwnerId, CommentInfo comment, AddCommentCallback _cb_, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packAddComment(bizName, objId, propsOwnerId, comment);

        //do remote procedure call.
        return asyncCall("CommentSrv", "addComment", reqBuffer, _cb_, timeout, withHint); 
    }

    /**
     * Same layout as __packAddComment, with a SubCommentInfo as the fourth, type-6 field.
     * subComment must be non-null, because its size() is called.
     */
    static public byte[] __packAddSubComment(String bizName, int objId, long ownerId, SubCommentInfo subComment)
    {
        //packing
        PackBuffer pack = new PackBuffer(); 
        byte[] buffer = null;
        int bufferSize = 0;
        bufferSize += 5;        //header byte and 4 field type bytes.
        bufferSize += PackBuffer.stringSize(bizName); 
        bufferSize += PackBuffer.intSize(objId); 
        bufferSize += PackBuffer.longSize(ownerId); 
        bufferSize += subComment.size(); 

        buffer = new byte[bufferSize];
        pack.setOutBuffer(buffer);
        pack.putByte((byte)4);
        pack.putByte((byte)3);
        pack.putString(bizName);
        pack.putByte((byte)2);
        pack.putInt(objId);
        pack.putByte((byte)2);
        pack.putLong(ownerId);
        pack.putByte((byte)6);
        subComment.packData(pack); 

        return buffer;
    }

    /**
     * After the server error code, it expects one type-2 field and stores it as a long in
     * _subCommentId_rsp_. There is no null substitute here, so the holder must be non-null
     * whenever decoding reaches that field.
     */
    static public int __unpackAddSubComment(ResponseNode responseNode, IdHolder _subCommentId_rsp_)
    {
        //get error code.
        int errcode = responseNode.getRetcode();
        if (errcode != 0)
        {
            return errcode;
        }

        //unpacking
        PackBuffer pack = new PackBuffer();

        pack.setInBuffer(responseNode.getRspdata());

        //get error code.
        try {
            errcode = pack.getInt();
        } catch(PackException e) {
            return -90006;
        } 

        try { 
            if (pack.getByte() < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (!PackBuffer.matchType(pack.getField().baseType, (byte)2))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            _subCommentId_rsp_.set(pack.getLong());
        } catch(PackException e) {
            //a server error code takes precedence over the unpacking error.
            if (errcode == 0) {
                return -90006;
            }
        } 

        return errcode;
    }

    public int addSubComment(String bizName, int objId, long ownerId, SubCommentInfo subComment, IdHolder _subCommentId_rsp_)
    {
        return addSubComment(bizName, objId, ownerId, subComment, _subCommentId_rsp_, 10000, true);
    }

    /**
     * Sends addSubComment and writes the returned long into _subCommentId_rsp_. The holder is left
     * untouched when the transport code is nonzero.
     */
    public int addSubComment(String bizName, int objId, long ownerId, SubCommentInfo subComment, IdHolder _subCommentId_rsp_, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packAddSubComment(bizName, objId, ownerId, subComment);

        //do remote procedure call.
        ResponseNode responseNode = invoke("CommentSrv", "addSubComment", reqBuffer, timeout, withHint); 

        //unpacking
        int errcode = __unpackAddSubComment(responseNode, _subCommentId_rsp_); 
        return errcode;
    }

    public boolean async_addSubComment(String bizName, int objId, long ownerId, SubCommentInfo subComment, AddSubCommentCallback _cb_)
    {
        return async_addSubComment(bizName, objId, ownerId, subComment, _cb_, 10000, true);
    }
    
    /**
     * Packs the sub-comment request and queues it through asyncCall with the given callback.
     */
    public boolean async_addSubComment(String bizName, int objId, long ownerId, SubCommentInfo subComment, AddSubCommentCallback _cb_, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packAddSubComment(bizName, objId, ownerId, subComment);

        //do remote procedure call.
        return asyncCall("CommentSrv", "addSubComment", reqBuffer, _cb_, timeout, withHint); 
    }

    /**
     * Packs bizName and objId, and adds asc only when it is false. __t starts as a count of 3
     * fields and drops to 2 when asc is true, which drops the trailing optional field.
     */
    static public byte[] __packGetCommentList(String bizName, int objId, boolean asc)
    {
        //packing
        PackBuffer pack = new PackBuffer(); 
        byte[] buffer = null;
        int bufferSize = 0;
        bufferSize += 3;        //header byte and 2 field type bytes.
        byte __t = 3;
        if (asc) {
            //default value is not packed.
            __t -= 1;
        }

        // Example: asc=false keeps __t=3, adds 2 bytes here, and writes tag 1 plus the boolean at
        // the end. asc=true gives __t=2 and a buffer of 3 header bytes plus the two fields.
        if (__t != 2) {
            bufferSize += 2;        //type byte and value of the packed default field.
        }
        bufferSize += PackBuffer.stringSize(bizName); 
        bufferSize += PackBuffer.intSize(objId); 

        buffer = new byte[bufferSize];
        pack.setOutBuffer(buffer);
        pack.putByte(__t);
        pack.putByte((byte)3);
        pack.putString(bizName);
        pack.putByte((byte)2);
        pack.putInt(objId);
        // This test must stay in step with the sizing test above, or the writes would no longer
        // match the allocated buffer.
        if (__t != 2) {
            pack.putByte((byte)1);
            pack.putBoolean(asc);
        }

        return buffer;
    }

    /**
     * After the server error code, it expects one type-4 field: an int count followed by that many
     * CommentInfo records. Each record is appended to _comment_rsp_, which is not cleared first.
     */
    static public int __unpackGetCommentList(ResponseNode responseNode, ArrayList<CommentInfo> _comment_rsp_)
    {
        //get error code.
        int errcode = responseNode.getRetcode();
        if (errcode != 0)
        {
            return errcode;
        }

        //unpacking
        PackBuffer pack = new PackBuffer();

        pack.setInBuffer(responseNode.getRspdata());

        //get error code.
        try {
            errcode = pack.getInt();
        } catch(PackException e) {
            return -90006;
        } 

        try { 
            if (pack.getByte() < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (!PackBuffer.matchType(pack.getField().baseType, (byte)4))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int len = pack.getInt();
            // Negative counts and counts above 10485760 are rejected before ensureCapacity, so a
            // corrupt length cannot force a huge preallocation. A count of 0 leaves the list
            // unchanged.
            if (len > 10485760 || len < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            _comment_rsp_.ensureCapacity(len);
            for(int i0 = 0; i0 < len; ++i0)
            {
                // Each element gets a fresh CommentInfo, so list entries never share an object.
                CommentInfo v0 = null;
                if (v0 == null) {
                    v0 = new CommentInfo();
                }
                v0.unpackData(pack);
                _comment_rsp_.add(v0);
            }
        } catch(PackException e) {
            //a server error code takes precedence over the unpacking error.
            if (errcode == 0) {
                // Records appended before a failing one stay in the caller's list, even when
                // -90006 is returned.
                return -90006;
            }
        } 

        return errcode;
    }

    public int getCommentList(String bizName, int objId, boolean asc, ArrayList<CommentInfo> _comment_rsp_)
    {
        return getCommentList(bizName, objId, asc, _comment_rsp_, 10000, true);
    }

    /**
     * Blocking list fetch. On success the decoded comments are appended to the caller's list after
     * whatever it already held.
     */
    public int getCommentList(String bizName, int objId, boolean asc, ArrayList<CommentInfo> _comment_rsp_, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packGetCommentList(bizName, objId, asc);

        //do remote procedure call.
        ResponseNode responseNode = invoke("CommentSrv", "getCommentList", reqBuffer, timeout, withHint); 

        //unpacking
        int errcode = __unpackGetCommentList(responseNode, _comment_rsp_); 
        return errcode;
    }

    public boolean async_getCommentList(String bizName, int objId, boolean asc, GetCommentListCallback _cb_)
    {
        return async_getCommentList(bizName, objId, asc, _cb_, 10000, true);
    }
    
    /**
     * Packs the list request and queues it through asyncCall. The callback receives the raw
     * ResponseNode.
     */
    public boolean async_getCommentList(String bizName, int objId, boolean asc, GetCommentListCallback _cb_, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packGetCommentList(bizName, objId, asc);

        //do remote procedure call.
        return asyncCall("CommentSrv", "getCommentList", reqBuffer, _cb_, timeout, withHint); 
    }

    /**
     * Four fixed fields follow: bizName, objId, pageNo and pageSize. asc is an optional fifth
     * field, so __t is 5 when asc is false and 4 when it is true.
     */
    static public byte[] __packGetCommentListByPage(String bizName, int objId, int pageNo, int pageSize, boolean asc)
    {
        //packing
        PackBuffer pack = new PackBuffer(); 
        byte[] buffer = null;
        int bufferSize = 0;
        bufferSize += 5;        //header byte and 4 field type bytes.
        byte __t = 5;
        if (asc) {
            //default value is not packed.
            __t -= 1;
        }

        // Example: asc=false gives __t=5, a header byte, 4 tag bytes, these 2 extra bytes and the
        // three field sizes. asc=true gives __t=4 and no trailing boolean.
        if (__t != 4) {
            bufferSize += 2;        //type byte and value of the packed default field.
        }
        bufferSize += PackBuffer.stringSize(bizName); 
        bufferSize += PackBuffer.intSize(objId); 
        bufferSize += PackBuffer.intSize(pageNo); 
        bufferSize += PackBuffer.intSize(pageSize); 

        buffer = new byte[bufferSize];
        pack.setOutBuffer(buffer);
        pack.putByte(__t);
        pack.putByte((byte)3);
        pack.putString(bizName);
        pack.putByte((byte)2);
        pack.putInt(objId);
        pack.putByte((byte)2);
        pack.putInt(pageNo);
        pack.putByte((byte)2);
        pack.putInt(pageSize);
        if (__t != 4) {
            pack.putByte((byte)1);
            pack.putBoolean(asc);
        }

        return buffer;
    }

    /**
     * Expects at least two fields after the server error code. The first is a type-2 int total,
     * stored before the list is read. The second is a type-4 list in the same form as in
     * __unpackGetCommentList. A list that fails to parse leaves the total already set.
     */
    static public int __unpackGetCommentListByPage(ResponseNode responseNode, IntRef _totalCount_rsp_, ArrayList<CommentInfo> _comment_rsp_)
    {
        //get error code.
        int errcode = responseNode.getRetcode();
        if (errcode != 0)
        {
            return errcode;
        }

        //unpacking
        PackBuffer pack = new PackBuffer();

        pack.setInBuffer(responseNode.getRspdata());

        //get error code.
        try {
            errcode = pack.getInt();
        } catch(PackException e) {
            return -90006;
        } 

        try { 
            if (pack.getByte() < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (!PackBuffer.matchType(pack.getField().baseType, (byte)2))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            _totalCount_rsp_.set(pack.getInt());
            if (!PackBuffer.matchType(pack.getField().baseType, (byte)4))
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int len = pack.getInt();
            if (len > 10485760 || len < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            _comment_rsp_.ensureCapacity(len);
            for(int i0 = 0; i0 < len; ++i0)
            {
                CommentInfo v0 = null;
                if (v0 == null) {
                    v0 = new CommentInfo();
                }
                v0.unpackData(pack);
                _comment_rsp_.add(v0);
            }
        } catch(PackException e) {
            //a server error code takes precedence over the unpacking error.
            if (errcode == 0) {
                return -90006;
            }
        } 

        return errcode;
    }

    public int getCommentListByPage(String bizName, int objId, int pageNo, int pageSize, boolean asc, IntRef _totalCount_rsp_, ArrayList<CommentInfo> _comment_rsp_)
    {
        return getCommentListByPage(bizName, objId, pageNo, pageSize, asc, _totalCount_rsp_, _comment_rsp_, 10000, true);
    }

    /**
     * Blocking paged fetch. _totalCount_rsp_ and _comment_rsp_ must both be non-null once the
     * reply carries fields.
     */
    public int getCommentListByPage(String bizName, int objId, int pageNo, int pageSize, boolean asc, IntRef _totalCount_rsp_, ArrayList<CommentInfo> _comment_rsp_, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packGetCommentListByPage(bizName, objId, pageNo, pageSize, asc);

        //do remote procedure call.
        ResponseNode responseNode = invoke("CommentSrv", "getCommentListByPage", reqBuffer, timeout, withHint); 

        //unpacking
        int errcode = __unpackGetCommentListByPage(responseNode, _totalCount_rsp_, _comment_rsp_); 
        return errcode;
    }

    public boolean async_getCommentListByPage(String bizName, int objId, int pageNo, int pageSize, boolean asc, GetCommentListByPageCallback _cb_)
    {
        return async_getCommentListByPage(bizName, objId, pageNo, pageSize, asc, _cb_, 10000, true);
    }
    
    /**
     * Packs the paged request and queues it. GetCommentListByPageCallback decodes the reply with
     * __unpackGetCommentListByPage.
     */
    public boolean async_getCommentListByPage(String bizName, int objId, int pageNo, int pageSize, boolean asc, GetCommentListByPageCallback _cb_, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packGetCommentListByPage(bizName, objId, pageNo, pageSize, asc);

        //do remote procedure call.
        return asyncCall("CommentSrv", "getCommentListByPage", reqBuffer, _cb_, timeout, withHint); 
    }

    /**
     * Three tagged fields: bizName, objId and byPropsUserId. The count byte 3 plus three tag bytes
     * accounts for the 4 fixed bytes.
     */
    static public byte[] __packDelComment(String bizName, int objId, long byPropsUserId)
    {
        //packing
        PackBuffer pack = new PackBuffer(); 
        byte[] buffer = null;
        int bufferSize = 0;
        bufferSize += 4;        //header byte and 3 field type bytes.
        bufferSize += PackBuffer.stringSize(bizName); 
        bufferSize += PackBuffer.intSize(objId); 
        bufferSize += PackBuffer.longSize(byPropsUserId); 

        buffer = new byte[bufferSize];
        pack.setOutBuffer(buffer);
        pack.putByte((byte)3);
        pack.putByte((byte)3);
        pack.putString(bizName);
        pack.putByte((byte)2);
        pack.putInt(objId);
        pack.putByte((byte)2);
        pack.putLong(byPropsUserId);

        return buffer;
    }

    /**
     * Only the transport retcode and the server's leading int are read. Any bytes after the error
     * code are ignored, so there is no field-count check.
     */
    static public int __unpackDelComment(ResponseNode responseNode)
    {
        //get error code.
        int errcode = responseNode.getRetcode();
        if (errcode != 0)
        {
            return errcode;
        }

        //unpacking
        PackBuffer pack = new PackBuffer();

        pack.setInBuffer(responseNode.getRspdata());

        //get error code.
        try {
            errcode = pack.getInt();
        } catch(PackException e) {
            return -90006;
        } 

        return errcode;
    }

    public int delComment(String bizName, int objId, long byPropsUserId)
    {
        return delComment(bizName, objId, byPropsUserId, 10000, true);
    }

    /**
     * Blocking delete. Its result is only an error code, taken as described for
     * __unpackDelComment.
     */
    public int delComment(String bizName, int objId, long byPropsUserId, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packDelComment(bizName, objId, byPropsUserId);

        //do remote procedure call.
        ResponseNode responseNode = invoke("CommentSrv", "delComment", reqBuffer, timeout, withHint); 

        //unpacking
        int errcode = __unpackDelComment(responseNode); 
        return errcode;
    }

    public boolean async_delComment(String bizName, int objId, long byPropsUserId, DelCommentCallback _cb_)
    {
        return async_delComment(bizName, objId, byPropsUserId, _cb_, 10000, true);
    }
    
    public boolean async_delComment(String bizName, int objId, long byPropsUserId, DelCommentCallback _cb_, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packDelComment(bizName, objId, byPropsUserId);

        //do remote procedure call.
        return asyncCall("CommentSrv", "delComment", reqBuffer, _cb_, timeout, withHint); 
    }

    /**
     * Four tagged fields, the last two of them longs: commentUId, then subId.
     */
    static public byte[] __packDelSubComment(String bizName, int objId, long commentUId, long subId)
    {
        //packing
        PackBuffer pack = new PackBuffer(); 
        byte[] buffer = null;
        int bufferSize = 0;
        bufferSize += 5;        //header byte and 4 field type bytes.
        bufferSize += PackBuffer.stringSize(bizName); 
        bufferSize += PackBuffer.intSize(objId); 
        bufferSize += PackBuffer.longSize(commentUId); 
        bufferSize += PackBuffer.longSize(subId); 

        buffer = new byte[bufferSize];
        pack.setOutBuffer(buffer);
        pack.putByte((byte)4);
        pack.putByte((byte)3);
        pack.putString(bizName);
        pack.putByte((byte)2);
        pack.putInt(objId);
        pack.putByte((byte)2);
        pack.putLong(commentUId);
        pack.putByte((byte)2);
        pack.putLong(subId);

        return buffer;
    }

    /**
     * Error-only decoding, identical to __unpackDelComment.
     */
    static public int __unpackDelSubComment(ResponseNode responseNode)
    {
        //get error code.
        int errcode = responseNode.getRetcode();
        if (errcode != 0)
        {
            return errcode;
        }

        //unpacking
        PackBuffer pack = new PackBuffer();

        pack.setInBuffer(responseNode.getRspdata());

        //get error code.
        try {
            errcode = pack.getInt();
        } catch(PackException e) {
            return -90006;
        } 

        return errcode;
    }

    public int delSubComment(String bizName, int objId, long commentUId, long subId)
    {
        return delSubComment(bizName, objId, commentUId, subId, 10000, true);
    }

    /**
     * Blocking delete of one sub-comment, returning the transport or server error code.
     */
    public int delSubComment(String bizName, int objId, long commentUId, long subId, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packDelSubComment(bizName, objId, commentUId, subId);

        //do remote procedure call.
        ResponseNode responseNode = invoke("CommentSrv", "delSubComment", reqBuffer, timeout, withHint); 

        //unpacking
        int errcode = __unpackDelSubComment(responseNode); 
        return errcode;
    }

    public boolean async_delSubComment(String bizName, int objId, long commentUId, long subId, DelSubCommentCallback _cb_)
    {
        return async_delSubComment(bizName, objId, commentUId, subId, _cb_, 10000, true);
    }
    
    public boolean async_delSubComment(String bizName, int objId, long commentUId, long subId, DelSubCommentCallback _cb_, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packDelSubComment(bizName, objId, commentUId, subId);

        //do remote procedure call.
        return asyncCall("CommentSrv", "delSubComment", reqBuffer, _cb_, timeout, withHint); 
    }

    /**
     * The smallest request: a field count of 2 followed by the tagged bizName and objId.
     */
    static public byte[] __packDelCommentList(String bizName, int objId)
    {
        //packing
        PackBuffer pack = new PackBuffer(); 
        byte[] buffer = null;
        int bufferSize = 0;
        bufferSize += 3;        //header byte and 2 field type bytes.
        bufferSize += PackBuffer.stringSize(bizName); 
        bufferSize += PackBuffer.intSize(objId); 

        buffer = new byte[bufferSize];
        pack.setOutBuffer(buffer);
        pack.putByte((byte)2);
        pack.putByte((byte)3);
        pack.putString(bizName);
        pack.putByte((byte)2);
        pack.putInt(objId);

        return buffer;
    }

    /**
     * Error-only decoding, as in the other delete calls.
     */
    static public int __unpackDelCommentList(ResponseNode responseNode)
    {
        //get error code.
        int errcode = responseNode.getRetcode();
        if (errcode != 0)
        {
            return errcode;
        }

        //unpacking
        PackBuffer pack = new PackBuffer();

        pack.setInBuffer(responseNode.getRspdata());

        //get error code.
        try {
            errcode = pack.getInt();
        } catch(PackException e) {
            return -90006;
        } 

        return errcode;
    }

    public int delCommentList(String bizName, int objId)
    {
        return delCommentList(bizName, objId, 10000, true);
    }

    /**
     * Blocking delete keyed only by bizName and objId, returning the transport or server error
     * code.
     */
    public int delCommentList(String bizName, int objId, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packDelCommentList(bizName, objId);

        //do remote procedure call.
        ResponseNode responseNode = invoke("CommentSrv", "delCommentList", reqBuffer, timeout, withHint); 

        //unpacking
        int errcode = __unpackDelCommentList(responseNode); 
        return errcode;
    }

    public boolean async_delCommentList(String bizName, int objId, DelCommentListCallback _cb_)
    {
        return async_delCommentList(bizName, objId, _cb_, 10000, true);
    }
    
    /**
     * Packs the request and queues it through asyncCall.
     */
    public boolean async_delCommentList(String bizName, int objId, DelCommentListCallback _cb_, int timeout, boolean withHint) 
    {
        //packing
        byte[] reqBuffer = __packDelCommentList(bizName, objId);

        //do remote procedure call.
        return asyncCall("CommentSrv", "delCommentList", reqBuffer, _cb_, timeout, withHint); 
    }

}

/*
 * Client-side stubs for the SingleChat service. Each operation has a static __pack method that
 * serializes its arguments into an exactly sized byte array. Instance methods send that array
 * through the inherited notify, invoke or asyncCall. Fire-and-forget operations return the boolean
 * from notify. Request/response operations pass the ResponseNode from invoke to a static __unpack
 * method, which turns it into an int result and fills any IdHolder outputs. Each packed body
 * starts with a byte equal to the number of fields that follow, then puts a tag byte before each
 * value: 3 before strings, 2 before ints and longs, 8 before byte arrays, 1 before booleans.
 */
package com.belrebex.protocol.msgcenter;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.msgstruct.AckSingleMsg;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class SingleChatClient extends Invoker
{
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    /**
     * Volatile so that a thread reading a non-null reference outside the lock also sees the fully
     * constructed object.
     */
    private static volatile SingleChatClient uniqInstance = null;
    public static SingleChatClient get()
    {
        // Double-checked: the unlocked read avoids the lock once the instance exists, and the
        // second read under the lock keeps two racing threads from both constructing one.
        SingleChatClient sii = uniqInstance;
        if ( sii == null )
        {
            uniqLock_.lock();
            sii = uniqInstance;
            if ( sii == null )
            {
                uniqInstance = sii = new SingleChatClient();
            }
            uniqLock_.unlock();
        }
        return sii;
    }
    public SingleChatClient()
    {
        ;
    }
    public static byte[] __packSendInputStatus(String id, int status)
    {
        PackBuffer packBuffer = new PackBuffer();
        // One count byte plus two tag bytes gives the 3, and the string and int sizes come from
        // PackBuffer; the writes below fill this attached array, which is then returned.
        byte[] output = new byte[3 + PackBuffer.stringSize(id) + PackBuffer.intSize(status)];
        packBuffer.attach(output);
        packBuffer.writeByte((byte)((byte)2));
        packBuffer.writeByte((byte)((byte)3));
        packBuffer.writeString(id);
        packBuffer.writeByte((byte)((byte)2));
        packBuffer.writeInt(status);
        return output;
    }
    public boolean sendInputStatus(String id, int status)
    {
        return sendInputStatus(id, status, true);
    }
    public boolean sendInputStatus(String id, int status, boolean needAck)
    {
        return notify("SingleChat", "sendInputStatus", __packSendInputStatus(id, status), needAck);
    }
    /**
     * Same layout as __packSendInputStatus; only the service method name used by the caller
     * differs.
     */
    public static byte[] __packNotifyInputStatus(String id, int status)
    {
        PackBuffer packBuffer = new PackBuffer();
        byte[] output = new byte[3 + PackBuffer.stringSize(id) + PackBuffer.intSize(status)];
        packBuffer.attach(output);
        packBuffer.writeByte((byte)((byte)2));
        packBuffer.writeByte((byte)((byte)3));
        packBuffer.writeString(id);
        packBuffer.writeByte((byte)((byte)2));
        packBuffer.writeInt(status);
        return output;
    }
    public boolean notifyInputStatus(String peerId, int status)
    {
        return notifyInputStatus(peerId, status, true);
    }
    public boolean notifyInputStatus(String peerId, int status, boolean needAck)
    {
        return notify("SingleChat", "notifyInputStatus", __packNotifyInputStatus(peerId, status), needAck);
    }
    public static byte[] __packSendMsg(String peerId, int msgType, byte[] content, boolean needAck, boolean compress)
    {
        PackBuffer packBuffer = new PackBuffer();
        // The type byte is also the field count: 5 when compress is true, 4 when false, so a false
        // flag is sent by leaving the trailing field out.
        byte type = 5;
        if ( !compress )
            type = 4;
        // Base 6 is one count byte, four tag bytes and one byte for the needAck boolean; the
        // compressed form adds 2 for the extra tag and boolean, so with compress true the array is
        // 8 bytes plus the string, int and byte-array sizes.
        byte[] output = new byte[(type == 4) ? (6 + PackBuffer.stringSize(peerId) + PackBuffer.intSize(msgType) + PackBuffer.byteArraySize(content)) : (6 + PackBuffer.stringSize(peerId) + PackBuffer.intSize(msgType) + PackBuffer.byteArraySize(content) + 2)];
        packBuffer.attach(output);
        packBuffer.writeByte((byte)(type));
        packBuffer.writeByte((byte)((byte)3));
        packBuffer.writeString(peerId);
        packBuffer.writeByte((byte)((byte)2));
        packBuffer.writeInt(msgType);
        packBuffer.writeByte((byte)((byte)8));
        packBuffer.writeBytes(content);
        packBuffer.writeByte((byte)((byte)1));
        packBuffer.writeBoolean(needAck);
        if ( type != 4 )
        {
            packBuffer.writeByte((byte)((byte)1));
            packBuffer.writeBoolean(compress);
        }
        return output;
    }
    /**
     * A non-zero retcode is returned as is without touching the holders; otherwise the body's
     * leading int becomes the result, and msgId and time are read from two long fields after it.
     */
    public static int __unpackSendMsg(ResponseNode rspNode, IdHolder msgId, IdHolder time)
    {
        int retval = rspNode.getRetcode();
        if ( retval == 0 )
        {
            PackBuffer packBuffer = new PackBuffer();
            packBuffer.load(rspNode.getRspdata());
            // Preset so that a body whose first readInt fails yields -90006.
            retval = -90006;
            try
            {
                // E.g. a body holding only the int 0 fails the length check, and the catch turns 0
                // into -90006; a body holding only 7 returns 7 with both holders untouched.
                retval = packBuffer.readInt();
                // If the second type check fails, msgId is already set while time keeps its
                // earlier value.
                if ( packBuffer.peekLength() < 2 )
                {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)2) )
                {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                msgId.set(packBuffer.readLong());
                if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)2) )
                {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                time.set(packBuffer.readLong());
            }
            catch ( PackException ex )
            {
                // a successful return code with a broken body still counts as a pack error
                if ( retval == 0 )
                {
                    retval = -90006;
                }
            }
        }
        return retval;
    }
    public int sendMsg(String peerId, int msgType, byte[] content, boolean needAck, boolean compress, IdHolder msgId, IdHolder time)
    {
        return sendMsg(peerId, msgType, content, needAck, compress, msgId, time, 10000, true);
    }
    /**
     * Runs invoke with the given timeout and retry flag, and decodes the reply; the short overload
     * uses 10000 with retry on.
     */
    public int sendMsg(String peerId, int msgType, byte[] content, boolean needAck, boolean compress, IdHolder msgId, IdHolder time, int timeout, boolean needRetry)
    {
        ResponseNode rspn = invoke("SingleChat", "sendMsg", __packSendMsg(peerId, msgType, content, needAck, compress), timeout, needRetry);
        return __unpackSendMsg(rspn, msgId, time);
    }
    public boolean async_sendMsg(String peerId, int msgType, byte[] content, boolean needAck, boolean compress, SendMsgCallback callback)
    {
        return async_sendMsg(peerId, msgType, content, needAck, compress, callback, 10000, true);
    }
    public boolean async_sendMsg(String peerId, int msgType, byte[] content, boolean needAck, boolean compress, SendMsgCallback callback, int timeout, boolean needRetry)
    {
        // Packs the same body as sendMsg but hands the reply to callback through asyncCall instead
        // of decoding it here.
        return asyncCall("SingleChat", "sendMsg", __packSendMsg(peerId, msgType, content, needAck, compress), callback, timeout, needRetry);
    }
    public static byte[] __packNotifyMsg(String peerId, int msgType, byte[] content, boolean needAck, long msgId, long time, boolean compress)
    {
        PackBuffer packBuffer = new PackBuffer();
        // Field count 7 with the compress flag, 6 without, as in __packSendMsg.
        byte type = 7;
        if ( !compress )
            type = 6;
        // Base 8 is one count byte, six tag bytes and one byte for needAck; the compressed form
        // adds 2 more.
        byte[] output = new byte[(type == 6) ? (8 + PackBuffer.stringSize(peerId) + PackBuffer.intSize(msgType) + PackBuffer.byteArraySize(content) + PackBuffer.longSize(msgId) + PackBuffer.longSize(time)) : (8 + PackBuffer.stringSize(peerId) + PackBuffer.intSize(msgType) + PackBuffer.byteArraySize(content) + PackBuffer.longSize(msgId) + PackBuffer.longSize(time) + 2)];
        packBuffer.attach(output);
        packBuffer.writeByte((byte)(type));
        packBuffer.writeByte((byte)((byte)3));
        packBuffer.writeString(peerId);
        packBuffer.writeByte((byte)((byte)2));
        packBuffer.writeInt(msgType);
        packBuffer.writeByte((byte)((byte)8));
        packBuffer.writeBytes(content);
        packBuffer.writeByte((byte)((byte)1));
        packBuffer.writeBoolean(needAck);
        packBuffer.writeByte((byte)((byte)2));
        packBuffer.writeLong(msgId);
        packBuffer.writeByte((byte)((byte)2));
        packBuffer.writeLong(time);
        if ( type != 6 )
        {
            packBuffer.writeByte((byte)((byte)1));
            packBuffer.writeBoolean(compress);
        }
        return output;
    }
    public boolean notifyMsg(String peerId, int msgType, byte[] content, boolean needAck, long msgId, long time, boolean compress)
    {
        return notifyMsg(peerId, msgType, content, needAck, msgId, time, compress, true);
    }
    /**
     * needAck is packed into the message body, while needAck1 is the flag passed to notify itself.
     */
    public boolean notifyMsg(String peerId, int msgType, byte[] content, boolean needAck, long msgId, long time, boolean compress, boolean needAck1)
    {
        return notify("SingleChat", "notifyMsg", __packNotifyMsg(peerId, msgType, content, needAck, msgId, time, compress), needAck1);
    }
    public static byte[] __packAckReadMsg(ArrayList<AckSingleMsg> field)
    {
        PackBuffer packBuffer = new PackBuffer();
        int size;
        // Null size 4 covers the three header bytes plus a single zero byte in place of the
        // element count.
        if ( field == null )
        {
            size = 4;
        }
        else
        {
            // E.g. two units whose size() returns 10 each give 3 + intSize(2) + 20 bytes.
            size = 3 + PackBuffer.intSize(field.size());
            for ( int i = 0; i < field.size(); i++ )
            {
                size += field.get(i).size();
            }
        }
        byte[] output = new byte[size];
        packBuffer.attach(output);
        // These three header bytes are written in both branches and account for the 3 in the size.
        packBuffer.writeByte((byte)((byte)1));
        packBuffer.writeByte((byte)((byte)4));
        packBuffer.writeByte((byte)((byte)6));
        if ( field == null )
        {
            // This one zero byte replaces writeInt, which is why the null size is a fixed 4.
            packBuffer.writeByte((byte)((byte)0));
        }
        else
        {
            packBuffer.writeInt(field.size());
            for ( int i = 0; i < field.size(); i++ )
            {
                AckSingleMsg unit = field.get(i);
                // Each unit's size() must equal what its packData writes, because the array was
                // sized from size().
                unit.packData(packBuffer);
            }
        }
        return output;
    }
    /**
     * Reads only the leading int: a non-zero retcode is returned unchanged, and an unreadable body
     * gives -90006.
     */
    public static int __unpackAckReadMsg(ResponseNode rspNode)
    {
        int retval = rspNode.getRetcode();
        if ( retval == 0 )
        {
            PackBuffer packBuffer = new PackBuffer();
            packBuffer.load(rspNode.getRspdata());
            retval = -90006;
            try
            {
                retval = packBuffer.readInt();
            }
            catch ( PackException ex )
            {
            }
        }
        return retval;
    }
    public int ackReadMsg(ArrayList<AckSingleMsg> msgs)
    {
        return ackReadMsg(msgs, 10000, true);
    }
    public int ackReadMsg(ArrayList<AckSingleMsg> msgs, int timeout, boolean needRetry)
    {
        ResponseNode rspn = invoke("SingleChat", "ackReadMsg", __packAckReadMsg(msgs), timeout, needRetry);
        return __unpackAckReadMsg(rspn);
    }
    public boolean async_ackReadMsg(ArrayList<AckSingleMsg> msgs, AckReadMsgCallback callback)
    {
        return async_ackReadMsg(msgs, callback, 10000, true);
    }
    public boolean async_ackReadMsg(ArrayList<AckSingleMsg> msgs, AckReadMsgCallback callback, int timeout, boolean needRetry)
    {
        return asyncCall("SingleChat", "ackReadMsg", __packAckReadMsg(msgs), callback, timeout, needRetry);
    }
    public static byte[] __packClearUnreadMsgCount(String id, long guid)
    {
        PackBuffer packBuffer = new PackBuffer();
        // Layout is count 2, tag 3 with the string, then tag 2 with the long.
        byte[] output = new byte[3 + PackBuffer.stringSize(id) + PackBuffer.longSize(guid)];
        packBuffer.attach(output);
        packBuffer.writeByte((byte)((byte)2));
        packBuffer.writeByte((byte)((byte)3));
        packBuffer.writeString(id);
        packBuffer.writeByte((byte)((byte)2));
        packBuffer.writeLong(guid);
        return output;
    }
    /**
     * Decodes exactly as __unpackAckReadMsg does.
     */
    public static int __unpackClearUnreadMsgCount(ResponseNode rspNode)
    {
        int retval = rspNode.getRetcode();
        if ( retval == 0 )
        {
            PackBuffer packBuffer = new PackBuffer();
            packBuffer.load(rspNode.getRspdata());
            retval = -90006;
            try
            {
                retval = packBuffer.readInt();
            }
            catch ( PackException ex )
            {
            }
        }
        return retval;
    }
    public int clearUnreadMsgCount(String id, long guid)
    {
        return clearUnreadMsgCount(id, guid, 10000, true);
    }
    public int clearUnreadMsgCount(String id, long guid, int timeout, boolean needRetry)
    {
        ResponseNode rspn = invoke("SingleChat", "clearUnreadMsgCount", __packClearUnreadMsgCount(id, guid), timeout, needRetry);
        return __unpackClearUnreadMsgCount(rspn);
    }
    public boolean async_clearUnreadMsgCount(String id, long guid, ClearUnreadMsgCountCallback callback)
    {
        return async_clearUnreadMsgCount(id, guid, callback, 10000, true);
    }
    public boolean async_clearUnreadMsgCount(String id, long guid, ClearUnreadMsgCountCallback callback, int timeout, boolean needRetry)
    {
        return asyncCall("SingleChat", "clearUnreadMsgCount", __packClearUnreadMsgCount(id, guid), callback, timeout, needRetry);
    }
}

/*
 * Server-side dispatch for inbound SingleChat sendInputStatus, notifyInputStatus and notifyMsg
 * calls. registerHandler binds each service method name to the matching public __ method by
 * string. That method decodes the byte body in the layout the client's __pack methods write, then
 * calls the abstract method a subclass implements. Each decoder checks the leading field count and
 * the tag byte before every value, throwing PackException on a mismatch. A decode failure returns
 * 6 without calling the subclass, and a completed dispatch returns -90005.
 */
package com.belrebex.protocol.msgcenter;

import com.belrebex.component.aace.service.RequestHandler;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

public abstract class SingleChatInterface extends RequestHandler
{
    @Override
    protected boolean registerHandler()
    {
        // Chained with &&, so once one registration fails the rest are not attempted and false is
        // returned.
        boolean success = aaceMgr_.registerMethod("SingleChat", "sendInputStatus", this, "__sendInputStatus", 0) && aaceMgr_.registerMethod("SingleChat", "notifyInputStatus", this, "__notifyInputStatus", 0) && aaceMgr_.registerMethod("SingleChat", "notifyMsg", this, "__notifyMsg", 0);
        return success;
    }
    protected abstract void sendInputStatus(String id, int status);
    public int __sendInputStatus(byte[] rspData)
    {
        // Preset so that the catch returns 6 for any decode failure.
        int retval = 6;
        PackBuffer packBuffer = new PackBuffer();
        packBuffer.load(rspData);
        String id;
        int status;
        try
        {
            // Requires at least the two fields __packSendInputStatus writes, checking for a string
            // tag 3 and then an int tag 2.
            if ( packBuffer.peekLength() < 2 )
            {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)3) )
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            id = packBuffer.readString();
            if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)2) )
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            status = packBuffer.readInt();
        }
        catch ( PackException ex )
        {
            return retval;
        }
        // The subclass is called only after both fields decode.
        sendInputStatus(id, status);
        // -90005 is returned after every dispatch, whatever the subclass did.
        retval = -90005;
        return retval;
    }
    protected abstract void notifyInputStatus(String peerId, int status);
    public int __notifyInputStatus(byte[] rspData)
    {
        int retval = 6;
        PackBuffer packBuffer = new PackBuffer();
        packBuffer.load(rspData);
        String peerId;
        int status;
        try
        {
            // Same two-field check and order as __sendInputStatus.
            if ( packBuffer.peekLength() < 2 )
            {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)3) )
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            peerId = packBuffer.readString();
            if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)2) )
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            status = packBuffer.readInt();
        }
        catch ( PackException ex )
        {
            return retval;
        }
        notifyInputStatus(peerId, status);
        retval = -90005;
        return retval;
    }
    protected abstract void notifyMsg(String peerId, int msgType, byte[] content, boolean needAck, long msgId, long time, boolean compress);
    public int __notifyMsg(byte[] rspData)
    {
        int retval = 6;
        PackBuffer packBuffer = new PackBuffer();
        packBuffer.load(rspData);
        String peerId;
        int msgType;
        byte[] content;
        boolean needAck;
        long msgId;
        long time;
        // Defaults to false so that a 6-field body, which __packNotifyMsg writes when compress is
        // false, reaches notifyMsg with compress false.
        boolean compress = false;
        try
        {
            // Kept in a local for the optional-field check after time: under 6 is rejected, 6
            // carries only the base fields, and 7 or more adds compress.
            byte packLen = packBuffer.peekLength();
            if ( packLen < 6 )
            {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)3) )
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            peerId = packBuffer.readString();
            if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)2) )
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            msgType = packBuffer.readInt();
            if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)8) )
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            content = packBuffer.readBytes();
            if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)1) )
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            needAck = packBuffer.readBoolean();
            if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)2) )
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            msgId = packBuffer.readLong();
            if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)2) )
            {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            time = packBuffer.readLong();
            // the compress flag is optional and only present in newer packets
            if ( packLen >= 7 )
            {
                if ( !PackBuffer.checkType(packBuffer.peekTag().type, (byte)1) )
                {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                compress = packBuffer.readBoolean();
            }
        }
        catch ( PackException ex )
        {
            return retval;
        }
        // Reached only when every required field decoded; a bad optional compress tag also returns
        // 6 before this call.
        notifyMsg(peerId, msgType, content, needAck, msgId, time, compress);
        retval = -90005;
        return retval;
    }
}

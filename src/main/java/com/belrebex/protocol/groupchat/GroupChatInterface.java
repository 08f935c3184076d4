/*
 * Receives group message notifications: registerHandler binds the GroupChat notifyMsg call to
 * __notifyMsg, which decodes the packed bytes and passes the fields to the subclass's notifyMsg.
 * Decoding stops at the first bad length or type tag, and in that case the subclass is not called.
 */
package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.service.RequestHandler;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

public abstract class GroupChatInterface extends RequestHandler {

    @Override
    protected boolean registerHandler() {
        // The handler method is named by the string "__notifyMsg", so renaming the public method
        // below means changing this string too.
        return aaceMgr_.register("GroupChat", "notifyMsg", this, "__notifyMsg", 0);
    }

    /**
     * Called with the fields of an incoming group message notification.
     */
    protected abstract void notifyMsg(long msgId, String msg, int type, byte[] params, boolean reset, long groupShortNum, long groupId, boolean hasGid);

    public int __notifyMsg(byte[] param) {
        long msgId;
        String msg;
        int type;
        byte[] params;
        boolean reset;
        long groupShortNum;
        long groupId;
        // hasGid starts false because it is present only when the sender writes eight or more
        // fields.
        boolean hasGid = false;
        PackBuffer buffer = new PackBuffer();
        buffer.wrap(param);
        try {
            byte __fieldNum = buffer.readHeaderLength();
            // Seven fields are required; each is read in the order the sender wrote it, with its
            // tag checked before its value is read.
            if (__fieldNum < 7) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            byte __fieldType;
            __fieldType = buffer.readType().type;
            if (!PackBuffer.isType(__fieldType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            msgId = buffer.readLong();
            __fieldType = buffer.readType().type;
            if (!PackBuffer.isType(__fieldType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            msg = buffer.readString();
            __fieldType = buffer.readType().type;
            if (!PackBuffer.isType(__fieldType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            type = buffer.readInt();
            __fieldType = buffer.readType().type;
            if (!PackBuffer.isType(__fieldType, (byte) 8)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            params = buffer.readBytes();
            __fieldType = buffer.readType().type;
            if (!PackBuffer.isType(__fieldType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            reset = buffer.readBoolean();
            __fieldType = buffer.readType().type;
            if (!PackBuffer.isType(__fieldType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            groupShortNum = buffer.readLong();
            __fieldType = buffer.readType().type;
            if (!PackBuffer.isType(__fieldType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            groupId = buffer.readLong();
            // An eighth field is read only when the header counts it, so a header of 7 leaves
            // hasGid false.
            if (__fieldNum >= 8) {
                __fieldType = buffer.readType().type;
                if (!PackBuffer.isType(__fieldType, (byte) 1)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                hasGid = buffer.readBoolean();
            }
        } catch (PackException ignore) {
            // Any length or tag error returns 6 without calling notifyMsg.
            return 6;
        }
        // Reached only when every required field decoded; the result is -90005 whatever notifyMsg
        // does, unless it throws.
        notifyMsg(msgId, msg, type, params, reset, groupShortNum, groupId, hasGid);
        return -90005;
    }
}

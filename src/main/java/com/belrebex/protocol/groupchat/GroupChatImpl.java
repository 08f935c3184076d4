package com.belrebex.protocol.groupchat;

/**
 * Accepts the group message notification and ignores it. Subclasses override notifyMsg to use it.
 */
public class GroupChatImpl extends GroupChatInterface {

    @Override
    public void notifyMsg(long msgId, String msg, int type, byte[] params, boolean reset, long groupShortNum, long groupId, boolean hasGid) {
    }

}

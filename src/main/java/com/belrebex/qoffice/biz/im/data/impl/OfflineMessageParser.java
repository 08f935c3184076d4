package com.belrebex.qoffice.biz.im.data.impl;

import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * Turns one stored single-chat record into a message of the chat cid. Records that carry no
 * message of their own (revokes, read receipts) give null.
 */
public class OfflineMessageParser {

    private OfflineMessageParser() {
    }

    public static MessageVo parse(String cid, OfflineMsgRecord record) {
        return MessageSyncManager.parseOfflineMessage(cid, record, null, null, null, null);
    }
}

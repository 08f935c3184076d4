/*
 * Calls MessageViewLoader.load directly, so both names return the same MessageViewInfo and throw
 * the same exceptions.
 */
package com.belrebex.mail.model;

import android.content.Context;

import com.belrebex.mail.vo.MessageViewInfo;
import com.fsck.k9.mail.MessagingException;

/**
 * The attachment download screen's name for MessageViewLoader.load.
 */
public class MessageInfoExtractor {
    public static MessageViewInfo extract(Context context, MailItem message) throws MessagingException {
        return MessageViewLoader.load(context, message);
    }
}

package com.belrebex.mail.vo;

import com.belrebex.mail.model.AttachmentItem;
import com.fsck.k9.mail.Part;

import java.util.ArrayList;
import java.util.List;

/**
 * What the mail screen shows of a mail: one container per displayable message (the mail itself
 * first), each with its HTML text and its attachments.
 */
public class MessageViewInfo {
    public final List<MessageViewContainer> containers = new ArrayList<>();

    public static class MessageViewContainer {
        public final Part rootPart;
        public final String text;
        public final List<AttachmentItem> attachments;

        public MessageViewContainer(Part rootPart, String text, List<AttachmentItem> attachments) {
            this.rootPart = rootPart;
            this.text = text;
            this.attachments = attachments;
        }
    }
}

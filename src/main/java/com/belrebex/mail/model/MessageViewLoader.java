/*
 * Builds the view of one parsed mail. First it picks the body: the first non-attachment text/html
 * leaf in depth-first order, or else the first such text/plain leaf converted to HTML, or else an
 * empty string. It then walks the same tree again to collect attachment and Content-ID leaves.
 * Every "cid:" reference in the HTML is rewritten to the file URI of a collected leaf that has a
 * temp file. The result is a MessageViewInfo with a single container holding the root, the HTML
 * and that list.
 */
package com.belrebex.mail.model;

import android.content.Context;
import android.net.Uri;

import com.belrebex.mail.util.TextHtmlConverter;
import com.belrebex.mail.vo.MessageViewInfo;
import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.BinaryTempFileBody;
import com.fsck.k9.mail.internet.MessageExtractor;
import com.fsck.k9.mail.internet.MimeUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a stored mail into what the mail screen shows: the HTML body (plain text converted when
 * there is no HTML part, inline images pointed at their decoded files) and the list of attachments
 * and inline images in MIME order.
 */
public class MessageViewLoader {

    public static MessageViewInfo load(Context context, MailItem message) throws MessagingException {
        LocalPart root = message.getRoot();
        if (root == null) {
            // Without a parsed root there is nothing to show, so loading fails and the message
            // names the mail's UID.
            throw new MessagingException("mail " + message.getUid() + " is not stored");
        }
        String html;
        Part htmlPart = findBodyPart(root, "text/html");
        if (htmlPart != null) {
            html = MessageExtractor.getTextFromPart(htmlPart);
        } else {
            Part textPart = findBodyPart(root, "text/plain");
            // A mail with neither an HTML nor a plain-text body part shows an empty page.
            html = textPart == null ? "" : TextHtmlConverter.textToHtml(MessageExtractor.getTextFromPart(textPart));
        }
        List<AttachmentItem> attachments = new ArrayList<>();
        collect(root, attachments);
        for (AttachmentItem item : attachments) {
            String cid = item.part.getContentId();
            if (cid != null && html != null && item.uri != null) {
                html = html.replace("cid:" + cid, item.uri.toString());
            }
        }
        MessageViewInfo info = new MessageViewInfo();
        // The null check covers getTextFromPart returning null for a part it cannot read.
        info.containers.add(new MessageViewInfo.MessageViewContainer(root, html == null ? "" : html, attachments));
        return info;
    }

    /** The first part of the mail's body (not an attachment) of this MIME type, or null. */
    public static Part findBodyPart(Part part, String mimeType) throws MessagingException {
        // The search is depth-first and returns the first match in MIME order. An empty multipart
        // gives null.
        Body body = part.getBody();
        if (body instanceof Multipart) {
            for (Part child : ((Multipart) body).getBodyParts()) {
                Part found = findBodyPart(child, mimeType);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        // A text part marked as an attachment, such as an attached .txt file, is never used as the
        // body.
        if (part instanceof MailPart && ((MailPart) part).isAttachment()) {
            return null;
        }
        return mimeType.equalsIgnoreCase(part.getMimeType()) ? part : null;
    }

    /**
     * Each child is cast to MailPart. MimeCodec's parser builds every child as a LocalPart, which
     * it passes as a MailPart.
     */
    private static void collect(MailPart part, List<AttachmentItem> out) {
        Body body = part.getBody();
        if (body instanceof Multipart) {
            for (Part child : ((Multipart) body).getBodyParts()) {
                collect((MailPart) child, out);
            }
            return;
        }
        // Only attachments and parts with a Content-ID, which are inline images, are kept;
        // ordinary body text is skipped.
        if (!part.isAttachment() && part.getContentId() == null) {
            return;
        }
        AttachmentItem item = new AttachmentItem();
        String name = part.getDisplayName();
        if (name == null) {
            // The fallback name counts the items collected so far, so the third item without a
            // name becomes "attachment3".
            name = "attachment" + (out.size() + 1);
        }
        item.name = name;
        item.displayName = name;
        item.fileName = name;
        item.part = part;
        item.bodyPart = part;
        // Only leaves kept in a temp file get a size and a URI. Text kept in memory keeps the
        // item's defaults, and "cid:" rewriting skips it.
        if (body instanceof BinaryTempFileBody) {
            BinaryTempFileBody file = (BinaryTempFileBody) body;
            item.size = file.getSize();
            item.uri = Uri.fromFile(file.getFile());
        }
        out.add(item);
    }
}

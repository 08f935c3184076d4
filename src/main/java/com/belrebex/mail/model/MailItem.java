/*
 * Represents one stored mail as a k9 Message. fromRaw parses the raw RFC 822 bytes with MimeCodec,
 * and attach copies the decoded subject, addresses, Message-ID, date, attachment flag and text
 * preview into fields that the getters return without parsing again. The parsed tree in root is
 * transient, so a deserialized copy starts without it, and getRoot reads the bytes again from
 * MailManager's local store by account, folder name and uid. The Part methods go through getRoot
 * and fall back to null or text/plain when the tree cannot be loaded. setFlag also writes the
 * whole flag set to the store, while setFlagLocally changes only this object.
 */
package com.belrebex.mail.model;

import com.belrebex.mail.Account;
import com.belrebex.mail.manager.MailManager;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MessageExtractor;
import com.fsck.k9.mail.internet.MimeUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A mail of an account's folder as the local store keeps it: the header summary the lists show,
 * the flags, and (loaded on demand) the parsed MIME tree. Flag changes are written back to the
 * store.
 */
public class MailItem extends Message {
    private Account account;
    private String folderName;
    private String subject;
    private Address[] from = new Address[0];
    private Address[] to = new Address[0];
    private Address[] cc = new Address[0];
    private Address[] bcc = new Address[0];
    private long sentTime;
    private String preview = "";
    private boolean hasAttachments;
    private String messageId;
    private transient LocalPart root;

    /**
     * Builds the item from the raw RFC 822 bytes of a stored mail.
     */
    public static MailItem fromRaw(Account account, String folderName, String uid, byte[] raw) throws MessagingException {
        MailItem item = new MailItem();
        item.account = account;
        item.folderName = folderName;
        item.mUid = uid;
        item.attach(MimeCodec.parse(raw, item));
        return item;
    }

    private void attach(LocalPart parsed) throws MessagingException {
        root = parsed;
        subject = MimeCodec.decodeWords(parsed.getHeader("Subject"));
        from = MimeCodec.parseAddresses(parsed.getHeader("From"));
        to = MimeCodec.parseAddresses(parsed.getHeader("To"));
        cc = MimeCodec.parseAddresses(parsed.getHeader("Cc"));
        bcc = MimeCodec.parseAddresses(parsed.getHeader("Bcc"));
        messageId = parsed.getHeader("Message-ID");
        sentTime = parseDate(parsed.getHeader("Date"));
        hasAttachments = hasAttachment(parsed);
        preview = buildPreview(parsed);
    }

    private static long parseDate(String date) {
        if (date != null) {
            // Drops a trailing parenthesized comment, so "Tue, 3 Jun 2014 10:00:00 +0200 (CEST)"
            // becomes "Tue, 3 Jun 2014 10:00:00 +0200" before the patterns are tried.
            String d = date.replaceAll("\\s*\\(.*\\)\\s*$", "").trim();
            // The first pattern that parses wins: with weekday, without weekday, then without
            // seconds.
            for (String pattern : new String[]{"EEE, d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z"}) {
                try {
                    return new SimpleDateFormat(pattern, Locale.US).parse(d).getTime();
                } catch (ParseException e) {
                    // try the next form
                }
            }
        }
        // A missing Date header, or one that no pattern accepts, gives the time the mail is
        // loaded.
        return System.currentTimeMillis();
    }

    /**
     * In a multipart body this is true as soon as any descendant counts. A leaf counts only if it
     * is an attachment without a Content-ID, so inline images referenced by cid do not set the
     * flag.
     */
    private static boolean hasAttachment(MailPart part) {
        Body body = part.getBody();
        if (body instanceof com.fsck.k9.mail.Multipart) {
            for (com.fsck.k9.mail.Part child : ((com.fsck.k9.mail.Multipart) body).getBodyParts()) {
                if (hasAttachment((MailPart) child)) {
                    return true;
                }
            }
            return false;
        }
        return part.isAttachment() && part.getContentId() == null;
    }

    /**
     * Takes the first text/plain part, or else the first text/html part converted to text. Runs of
     * whitespace collapse to one space, and the result is cut to 120 characters, so a
     * 300-character body yields its first 120. With no text part the preview is "".
     */
    private static String buildPreview(MailPart root) throws MessagingException {
        com.fsck.k9.mail.Part text = MimeUtility.findFirstPartByMimeType(root, "text/plain");
        String s = null;
        if (text != null) {
            s = MessageExtractor.getTextFromPart(text);
        } else {
            com.fsck.k9.mail.Part html = MimeUtility.findFirstPartByMimeType(root, "text/html");
            if (html != null) {
                s = com.belrebex.mail.util.TextHtmlConverter.htmlToText(MessageExtractor.getTextFromPart(html));
            }
        }
        if (s == null) {
            return "";
        }
        s = s.replaceAll("\\s+", " ").trim();
        return s.length() > 120 ? s.substring(0, 120) : s;
    }

    /**
     * The parsed tree; read again from the store when this item came through an Intent.
     */
    public LocalPart getRoot() {
        // On a MessagingException, or when the store returns no bytes, root stays null, so the
        // next call tries the store again.
        if (root == null) {
            try {
                byte[] raw = MailManager.getInstance().getLocalStore().readRaw(account, folderName, mUid);
                if (raw != null) {
                    root = MimeCodec.parse(raw, this);
                }
            } catch (MessagingException e) {
                root = null;
            }
        }
        return root;
    }

    public Account getAccount() {
        return account;
    }

    public MailFolder getFolder() {
        return new MailFolder(folderName);
    }

    public MailFolder getMailFolder() {
        return getFolder();
    }

    public MailFolder getLocalFolder() {
        return getFolder();
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public Date getSentDate() {
        return new Date(sentTime);
    }

    @Override
    public Address[] getFrom() {
        return from;
    }

    @Override
    public Address[] getRecipients(RecipientType type) {
        // Every type other than TO and CC returns the Bcc list.
        switch (type) {
            case TO:
                return to;
            case CC:
                return cc;
            default:
                return bcc;
        }
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPreview() {
        return preview;
    }

    public boolean hasAttachments() {
        return hasAttachments;
    }

    /**
     * Sets the flag here and in the local store.
     */
    @Override
    public void setFlag(Flag flag, boolean set) throws MessagingException {
        super.setFlag(flag, set);
        // Only an item tied to an account, a folder and a uid is saved. It writes the complete
        // current flag set, not just the changed flag.
        if (account != null && folderName != null && mUid != null) {
            MailManager.getInstance().getLocalStore().saveFlags(account, folderName, mUid, getFlags());
        }
    }

    /**
     * Sets the flag on this object only (used when loading from the store or server).
     */
    public void setFlagLocally(Flag flag, boolean set) throws MessagingException {
        super.setFlag(flag, set);
    }

    /**
     * Removes the stored copy.
     */
    @Override
    public void destroy() throws MessagingException {
        // Without an account nothing is deleted, and the in-memory object is left unchanged either
        // way.
        if (account != null) {
            MailManager.getInstance().getLocalStore().delete(account, folderName, mUid);
        }
    }

    // Part: the mail's root entity

    @Override
    public Body getBody() {
        LocalPart r = getRoot();
        return r == null ? null : r.getBody();
    }

    @Override
    public String getContentType() {
        LocalPart r = getRoot();
        return r == null ? "text/plain" : r.getContentType();
    }

    @Override
    public String getMimeType() {
        LocalPart r = getRoot();
        return r == null ? "text/plain" : r.getMimeType();
    }

    @Override
    public String getContentId() {
        // The root entity reports no Content-ID, which keeps it out of the cid-based inline
        // checks.
        return null;
    }

    @Override
    public String getHeader(String name) {
        LocalPart r = getRoot();
        return r == null ? null : r.getHeader(name);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MailItem)) {
            return false;
        }
        MailItem other = (MailItem) o;
        // Two items are equal when uid and folder name match. The account is not compared, so the
        // same uid and folder in two accounts count as equal.
        return mUid != null && mUid.equals(other.mUid) && folderName != null && folderName.equals(other.folderName);
    }

    @Override
    public int hashCode() {
        // Only the uid is hashed, which stays consistent with equals because equal items share a
        // uid.
        return mUid == null ? 0 : mUid.hashCode();
    }
}

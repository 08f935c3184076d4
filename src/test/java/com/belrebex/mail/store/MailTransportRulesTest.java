/*
 * Checks two groups of static helpers with no network. The first runs the SMTP client's Bcc
 * stripping and then its dot-stuffing over raw ISO-8859-1 bytes. The second covers the IMAP
 * client's conversions between flag keywords and Flag values, and its string quoting.
 */
package com.belrebex.mail.store;

import com.fsck.k9.mail.Flag;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What the SMTP and IMAP clients put on the wire: Bcc never reaches the receivers, a line that
 * starts with '.' is doubled, IMAP flags map both ways.
 */
public class MailTransportRulesTest {

    @Test
    public void bccIsDroppedAndDotsAreStuffed() {
        // The Bcc header is folded onto a second line that starts with a space, so both lines must
        // go; the body mixes a bare LF with CRLF.
        String raw = "From: a@example.com\r\nTo: b@example.com\r\nBcc: secret@example.com,\r\n other@example.com\r\n"
                + "Subject: s\r\n\r\nline\n.starts with dot\r\n";
        // ISO-8859-1 maps each byte to one char, so the string-to-bytes-to-string round trip loses
        // nothing.
        String sent = new String(SmtpClient.dotStuff(SmtpClient.stripBcc(raw.getBytes(StandardCharsets.ISO_8859_1))),
                StandardCharsets.ISO_8859_1);
        assertFalse(sent.contains("secret@example.com"));
        assertFalse(sent.contains("other@example.com"));
        assertTrue(sent.contains("To: b@example.com\r\nSubject: s\r\n\r\n"));
        // The bare LF before the dotted line comes out as CRLF.
        assertTrue(sent.contains("\r\n..starts with dot\r\n"));
        assertTrue(sent.endsWith("\r\n"));
    }

    @Test
    public void imapFlagsMapBothWays() {
        // \Recent has no Flag counterpart and is left out of the set.
        assertEquals(EnumSet.of(Flag.SEEN, Flag.FLAGGED, Flag.FORWARDED), ImapClient.toFlags("\\Seen \\Flagged $Forwarded \\Recent"));
        assertEquals("\\Answered", ImapClient.imapFlag(Flag.ANSWERED));
        assertEquals(null, ImapClient.imapFlag(Flag.X_SEND_FAILED));
        assertEquals("\"a\\\"b\"", ImapClient.quote("a\"b"));
    }
}

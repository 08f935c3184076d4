/*
 * Reads and writes mail as raw bytes. parse works on one shared byte array: parseHeaders unfolds
 * and stores the headers, splitParts cuts a multipart body into byte ranges, and parseEntity
 * recurses into each range, so every entity points to the same owner. Each leaf is
 * transfer-decoded; text that is not an attachment goes into a MemoryBody and everything else into
 * a BinaryTempFileBody. build writes a multipart/alternative text and HTML body, and wraps it in
 * multipart/mixed with base64 file parts when there are attachments. decodeWords and encodeWord
 * handle RFC 2047 words in each direction, and the address helpers use them for display names.
 */
package com.belrebex.mail.model;

import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.internet.BinaryTempFileBody;
import com.fsck.k9.mail.internet.MimeUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and writes RFC 822 / MIME mail: headers (folded lines, RFC 2047 encoded words), multipart
 * bodies, base64 and quoted-printable. Text parts are kept in memory, other leaves in temp files.
 */
public class MimeCodec {

    /**
     * The groups are the charset, the encoding letter B or Q, and the encoded text. Because the
     * text may not contain '?', each word ends at its first "?=".
     */
    private static final Pattern ENCODED_WORD = Pattern.compile("=\\?([^?]+)\\?([bBqQ])\\?([^?]*)\\?=");

    // ---- reading ----

    public static LocalPart parse(byte[] raw, MailItem owner) throws MessagingException {
        // The root covers the whole array; children work on sub-ranges of the same array and copy
        // bytes only when they decode them.
        LocalPart root = new LocalPart();
        parseEntity(raw, 0, raw.length, root, owner);
        return root;
    }

    private static void parseEntity(byte[] raw, int start, int end, MailPart part, MailItem owner) throws MessagingException {
        // The owner is set before anything else, so every entity, the root and each nested child
        // alike, points to the same mail.
        part.setMessage(owner);
        int bodyStart = parseHeaders(raw, start, end, part);
        String mimeType = part.getMimeType();
        if (mimeType.startsWith("multipart/")) {
            String boundary = MimeUtility.getHeaderParameter(part.getContentType(), "boundary");
            Multipart multipart = new Multipart();
            // A multipart without a boundary parameter becomes an empty Multipart instead of an
            // error.
            if (boundary != null) {
                for (int[] range : splitParts(raw, bodyStart, end, boundary)) {
                    LocalPart child = new LocalPart();
                    parseEntity(raw, range[0], range[1], child, owner);
                    multipart.addBodyPart(child);
                }
            }
            part.setBody(multipart);
            return;
        }
        byte[] decoded = decodeTransfer(raw, bodyStart, end, part.getHeader("Content-Transfer-Encoding"));
        // A text part flagged as an attachment goes to a temp file, so the attachment list can
        // give it a size and a URI.
        if (mimeType.startsWith("text/") && !part.isAttachment()) {
            part.setBody(new MemoryBody(decoded));
        } else {
            part.setBody(new BinaryTempFileBody(decoded));
        }
    }

    /** Headers from start to the blank line; returns where the body starts. */
    private static int parseHeaders(byte[] raw, int start, int end, MailPart part) {
        // Lines end at LF, and an optional CR before it is stripped. Each byte is read as one
        // ISO-8859-1 char so that addHeader can turn the chars back into the exact original bytes.
        int pos = start;
        String current = null;
        while (pos < end) {
            int eol = indexOf(raw, pos, end, (byte) '\n');
            int lineEnd = eol < 0 ? end : eol;
            int next = eol < 0 ? end : eol + 1;
            int contentEnd = lineEnd > pos && raw[lineEnd - 1] == '\r' ? lineEnd - 1 : lineEnd;
            String line = new String(raw, pos, contentEnd - pos, StandardCharsets.ISO_8859_1);
            if (line.isEmpty()) {
                if (current != null) {
                    addHeader(part, current);
                }
                // The blank line ends the headers; the returned offset is the first byte after it.
                return next;
            }
            // A line starting with a space or tab continues the previous header and is joined with
            // one space, so "Subject: a" followed by "  b" becomes "Subject: a b".
            if ((line.startsWith(" ") || line.startsWith("\t")) && current != null) {
                current = current + " " + line.trim();
            } else {
                if (current != null) {
                    addHeader(part, current);
                }
                current = line;
            }
            pos = next;
        }
        if (current != null) {
            addHeader(part, current);
        }
        // With no blank line, the whole range is headers and the body is empty, because the
        // returned start equals end.
        return end;
    }

    private static void addHeader(MailPart part, String line) {
        int colon = line.indexOf(':');
        // A line with no colon, or one that starts with a colon, is dropped.
        if (colon > 0) {
            // Header bytes are taken as UTF-8 when they are not plain ASCII.
            String value = new String(line.substring(colon + 1).trim().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            part.addHeader(line.substring(0, colon).trim(), value);
        }
    }

    /**
     * Returns [start, end) ranges for the parts between delimiter lines. A delimiter is matched
     * only at the start of a line. Text before the first delimiter is skipped because partStart
     * stays -1 until one is found, and nothing after the closing delimiter is read.
     */
    private static List<int[]> splitParts(byte[] raw, int start, int end, String boundary) {
        List<int[]> ranges = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int partStart = -1;
        int pos = start;
        while (pos < end) {
            int eol = indexOf(raw, pos, end, (byte) '\n');
            int lineEnd = eol < 0 ? end : eol;
            if (startsWith(raw, pos, lineEnd, delimiter)) {
                if (partStart >= 0) {
                    int partEnd = pos;
                    // the line break before a delimiter belongs to the delimiter
                    if (partEnd > partStart && raw[partEnd - 1] == '\n') partEnd--;
                    // The CR is stripped after the LF so that both CRLF and bare LF endings are
                    // removed.
                    if (partEnd > partStart && raw[partEnd - 1] == '\r') partEnd--;
                    ranges.add(new int[]{partStart, partEnd});
                }
                // The closing delimiter is the delimiter followed by "--". With boundary "b", the
                // line "--b--" has length 5, which is at least 3 + 2, and its bytes 3 and 4 are
                // '-'.
                boolean closing = lineEnd - pos >= delimiter.length + 2 && raw[pos + delimiter.length] == '-'
                        && raw[pos + delimiter.length + 1] == '-';
                if (closing) {
                    break;
                }
                // The next part starts after the delimiter line. If that line is the last one in
                // the range and has no newline, the part starts at end.
                partStart = eol < 0 ? end : eol + 1;
            }
            pos = eol < 0 ? end : eol + 1;
        }
        return ranges;
    }

    private static boolean startsWith(byte[] raw, int pos, int end, byte[] prefix) {
        // The bound check uses the line end, so a short line never makes the comparison read past
        // it.
        if (end - pos < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (raw[pos + i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    private static int indexOf(byte[] raw, int from, int end, byte b) {
        for (int i = from; i < end; i++) {
            if (raw[i] == b) {
                return i;
            }
        }
        return -1;
    }

    static byte[] decodeTransfer(byte[] raw, int start, int end, String encoding) {
        // A missing encoding, or one such as 7bit, 8bit or binary, leaves the bytes as they are,
        // copied out of the shared array.
        String enc = encoding == null ? "" : encoding.trim().toLowerCase(Locale.US);
        if (enc.equals("base64")) {
            // Everything outside the base64 alphabet, such as line breaks and spaces, is removed
            // before decoding.
            String text = new String(raw, start, end - start, StandardCharsets.ISO_8859_1).replaceAll("[^A-Za-z0-9+/=]", "");
            try {
                return Base64.getDecoder().decode(text);
            } catch (IllegalArgumentException e) {
                // If the basic decoder rejects the text, the MIME decoder tries again. If that
                // also fails, the IllegalArgumentException passes out of parse.
                return Base64.getMimeDecoder().decode(text);
            }
        }
        if (enc.equals("quoted-printable")) {
            return decodeQuotedPrintable(raw, start, end, false);
        }
        byte[] copy = new byte[end - start];
        System.arraycopy(raw, start, copy, 0, copy.length);
        return copy;
    }

    /**
     * When underscoreIsSpace is set, '_' means a space; this is the Q form used in RFC 2047 header
     * words.
     */
    static byte[] decodeQuotedPrintable(byte[] raw, int start, int end, boolean underscoreIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = start; i < end; i++) {
            byte b = raw[i];
            if (b == '=' && i + 1 < end) {
                // A soft line break, "=" followed by LF or by CRLF, is removed along with its line
                // break.
                if (raw[i + 1] == '\r' || raw[i + 1] == '\n') {
                    // soft line break
                    i++;
                    if (raw[i] == '\r' && i + 1 < end && raw[i + 1] == '\n') i++;
                    continue;
                }
                if (i + 2 < end) {
                    // Hex digits are accepted in either case, so "=3D" gives '=' and "=C3=A9"
                    // gives the two bytes C3 A9.
                    int hi = Character.digit(raw[i + 1], 16);
                    int lo = Character.digit(raw[i + 2], 16);
                    if (hi >= 0 && lo >= 0) {
                        out.write(hi * 16 + lo);
                        i += 2;
                        continue;
                    }
                }
                // An '=' that has no valid hex pair after it, such as "=ZZ" or an '=' at the very
                // end, is written unchanged.
                out.write(b);
            } else if (underscoreIsSpace && b == '_') {
                out.write(' ');
            } else {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    /**
     * Decodes RFC 2047 words such as {@code =?UTF-8?B?5L2g5aW9?=}; other text is kept.
     */
    public static String decodeWords(String value) {
        // Text with no "=?" cannot contain a word, and null passes through as null.
        if (value == null || !value.contains("=?")) {
            return value;
        }
        Matcher m = ENCODED_WORD.matcher(value);
        StringBuilder sb = new StringBuilder();
        int last = 0;
        while (m.find()) {
            String between = value.substring(last, m.start());
            // whitespace between two encoded words is dropped
            if (!(last > 0 && between.trim().isEmpty())) {
                sb.append(between);
            }
            Charset charset;
            try {
                // A charset name that is unknown or not allowed falls back to UTF-8.
                charset = Charset.forName(m.group(1));
            } catch (RuntimeException e) {
                charset = StandardCharsets.UTF_8;
            }
            byte[] text = m.group(3).getBytes(StandardCharsets.ISO_8859_1);
            byte[] bytes;
            try {
                // Only the basic base64 decoder can throw here, because Q decoding accepts any
                // input.
                bytes = m.group(2).equalsIgnoreCase("B")
                        ? Base64.getDecoder().decode(m.group(3))
                        : decodeQuotedPrintable(text, 0, text.length, true);
            } catch (IllegalArgumentException e) {
                // a word that does not decode is kept as it was received
                sb.append(m.group(0));
                last = m.end();
                continue;
            }
            sb.append(new String(bytes, charset));
            last = m.end();
        }
        sb.append(value.substring(last));
        return sb.toString();
    }

    public static Address[] parseAddresses(String header) {
        // decodeWords returns null for null, so an address without a display name still has none
        // after decoding.
        Address[] parsed = Address.parse(header);
        Address[] decoded = new Address[parsed.length];
        for (int i = 0; i < parsed.length; i++) {
            decoded[i] = new Address(parsed[i].getAddress(), decodeWords(parsed[i].getPersonal()));
        }
        return decoded;
    }

    // ---- writing ----

    public static String encodeWord(String text) {
        // Null becomes an empty string. The check treats any char outside 32 to 126 as needing
        // encoding, and then the whole text is sent as one base64 UTF-8 word, so "é" becomes
        // "=?UTF-8?B?w6k=?=".
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 126 || text.charAt(i) < 32) {
                return "=?UTF-8?B?" + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) + "?=";
            }
        }
        return text;
    }

    /**
     * Addresses are joined with ", "; each is written as "name <address>" or as the bare address.
     * Null gives an empty string.
     */
    public static String encodeAddresses(Address[] addresses) {
        StringBuilder sb = new StringBuilder();
        if (addresses != null) {
            for (Address a : addresses) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                if (a.getPersonal() != null) {
                    sb.append(encodeWord(a.getPersonal())).append(" <").append(a.getAddress()).append(">");
                } else {
                    sb.append(a.getAddress());
                }
            }
        }
        return sb.toString();
    }

    /**
     * A mail with an HTML body (and its plain text alternative) and file attachments.
     */
    public static byte[] build(Address from, Address[] to, Address[] cc, Address[] bcc, String subject,
                               String text, String html, List<File> attachments, String inReplyTo) throws IOException {
        StringBuilder h = new StringBuilder();
        // Locale.US keeps the day and month names in English. The time and zone come from the
        // device clock and zone.
        h.append("Date: ").append(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date())).append("\r\n");
        h.append("From: ").append(encodeAddresses(new Address[]{from})).append("\r\n");
        if (to != null && to.length > 0) h.append("To: ").append(encodeAddresses(to)).append("\r\n");
        if (cc != null && cc.length > 0) h.append("Cc: ").append(encodeAddresses(cc)).append("\r\n");
        if (bcc != null && bcc.length > 0) h.append("Bcc: ").append(encodeAddresses(bcc)).append("\r\n");
        h.append("Subject: ").append(encodeWord(subject == null ? "" : subject)).append("\r\n");
        // The Message-ID is a random UUID at the sender's domain, or at "localhost" when the
        // sender has no domain.
        h.append("Message-ID: <").append(UUID.randomUUID()).append("@").append(domain(from)).append(">\r\n");
        if (inReplyTo != null) h.append("In-Reply-To: ").append(inReplyTo).append("\r\n");
        h.append("MIME-Version: 1.0\r\n");
        // Base64 never contains '-', so these UUID-based boundaries cannot turn up inside the
        // encoded content.
        String alt = "alt-" + UUID.randomUUID();
        StringBuilder body = new StringBuilder();
        body.append("--").append(alt).append("\r\n");
        // Both alternatives are always written; a null text or HTML body becomes an empty part.
        body.append(textPart("text/plain", text == null ? "" : text));
        body.append("--").append(alt).append("\r\n");
        body.append(textPart("text/html", html == null ? "" : html));
        body.append("--").append(alt).append("--\r\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Without attachments, the mail's top-level type is the alternative part itself.
        if (attachments == null || attachments.isEmpty()) {
            h.append("Content-Type: multipart/alternative; boundary=\"").append(alt).append("\"\r\n\r\n");
            out.write(h.toString().getBytes(StandardCharsets.UTF_8));
            out.write(body.toString().getBytes(StandardCharsets.US_ASCII));
            return out.toByteArray();
        }
        String mixed = "mix-" + UUID.randomUUID();
        h.append("Content-Type: multipart/mixed; boundary=\"").append(mixed).append("\"\r\n\r\n");
        out.write(h.toString().getBytes(StandardCharsets.UTF_8));
        // The alternative part is nested as the first part of the mixed body, and its closing
        // delimiter comes before the first file part.
        out.write(("--" + mixed + "\r\nContent-Type: multipart/alternative; boundary=\"" + alt + "\"\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body.toString().getBytes(StandardCharsets.US_ASCII));
        for (File file : attachments) {
            // The same word goes into both the name and the filename parameters, which
            // getDisplayName reads back and decodes.
            String name = encodeWord(file.getName());
            out.write(("--" + mixed + "\r\n"
                    + "Content-Type: application/octet-stream; name=\"" + name + "\"\r\n"
                    + "Content-Disposition: attachment; filename=\"" + name + "\"\r\n"
                    + "Content-Transfer-Encoding: base64\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            // Each file is read fully into memory. The MIME encoder breaks the base64 into lines
            // of 76 chars with CRLF.
            out.write(Base64.getMimeEncoder().encode(readFile(file)));
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        }
        out.write(("--" + mixed + "--\r\n").getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    private static String textPart(String type, String content) {
        // Base64 of the UTF-8 bytes keeps any text 7-bit, which is why the body can be written as
        // US-ASCII.
        return "Content-Type: " + type + "; charset=utf-8\r\nContent-Transfer-Encoding: base64\r\n\r\n"
                + Base64.getMimeEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)) + "\r\n";
    }

    private static String domain(Address from) {
        String a = from == null ? null : from.getAddress();
        return a != null && a.contains("@") ? a.substring(a.indexOf('@') + 1) : "localhost";
    }

    static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    /**
     * Reads until the end of the stream; the caller keeps ownership of the stream and closes it.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A decoded body held in memory (text parts).
     */
    public static class MemoryBody implements com.fsck.k9.mail.Body {
        /**
         * The array is kept as given. Each getInputStream call returns a new stream over it, so
         * the body can be read many times.
         */
        private final byte[] data;

        public MemoryBody(byte[] data) {
            this.data = data;
        }

        @Override
        public InputStream getInputStream() {
            return new ByteArrayInputStream(data);
        }

        public int getSize() {
            return data.length;
        }
    }
}

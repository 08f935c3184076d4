/*
 * Runs one IMAP session. connect opens the socket, checks the host name of a TLS certificate, and
 * reads the greeting. After that, login and then select must come before the UID search, fetch,
 * store and expunge calls, which act on the selected folder. Each command gets the next tag "A<n>"
 * and is written in full. Response lines are then read until the line that starts with that tag;
 * the untagged lines before it, with any literals they carried, go back to the caller to parse. A
 * tagged status other than OK throws CommandException. The tag counter and the streams are shared
 * by every call.
 */
package com.belrebex.mail.store;

import com.fsck.k9.mail.AuthenticationFailedException;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A small IMAP4rev1 client over a plain or TLS socket: login, select, search, fetch flags and
 * whole messages by UID, store flags, expunge and append. One command at a time.
 */
public class ImapClient implements Closeable {
    /**
     * These find the first "UID n" and "FLAGS (...)" inside a FETCH line; a literal marker is
     * "{n}" at the end of a line and announces n raw bytes.
     */
    private static final Pattern UID = Pattern.compile("UID (\\d+)");
    private static final Pattern FLAGS = Pattern.compile("FLAGS \\(([^)]*)\\)");
    private static final Pattern LITERAL = Pattern.compile("\\{(\\d+)\\}$");

    private Socket socket;
    private InputStream in;
    private OutputStream out;
    /**
     * The counter is increased before each use, so the first tag is "A1"; command and append share
     * it.
     */
    private int tag;

    /** One response line with the literals it carried, in order. */
    static class Line {
        final String text;
        final List<byte[]> literals;

        Line(String text, List<byte[]> literals) {
            this.text = text;
            this.literals = literals;
        }
    }

    public void connect(String host, int port, boolean ssl, int timeoutMs) throws IOException, MessagingException {
        // The socket is created unconnected so the connect timeout applies; the SO timeout then
        // limits every read.
        socket = ssl ? SSLSocketFactory.getDefault().createSocket() : new Socket();
        socket.connect(new InetSocketAddress(host, port), timeoutMs);
        socket.setSoTimeout(timeoutMs);
        if (ssl) {
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.startHandshake();
            // The handshake checks the certificate chain. Checking the host name is a separate
            // step, and on a mismatch the socket is closed before throwing.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
                close();
                throw new SSLPeerUnverifiedException("Certificate does not match host " + host);
            }
        }
        in = new BufferedInputStream(socket.getInputStream());
        out = socket.getOutputStream();
        Line greeting = readLine();
        // PREAUTH is accepted, as well as OK.
        if (!greeting.text.startsWith("* OK") && !greeting.text.startsWith("* PREAUTH")) {
            throw new MessagingException("IMAP server refused the connection: " + greeting.text);
        }
    }

    public void login(String user, String password) throws IOException, MessagingException {
        try {
            command("LOGIN " + quote(user) + " " + quote(password));
        } catch (CommandException e) {
            // Only NO is reported as wrong credentials; BAD or any other status is rethrown
            // unchanged.
            if (e.status.equals("NO")) {
                throw new AuthenticationFailedException(e.getMessage());
            }
            throw e;
        }
    }

    /** Selects the folder; returns the number of messages in it. */
    public int select(String folder) throws IOException, MessagingException {
        int exists = 0;
        for (Line line : command("SELECT " + quote(folder))) {
            // If more than one EXISTS line arrives, the last one wins; with none, the count is 0.
            Matcher m = Pattern.compile("^\\* (\\d+) EXISTS").matcher(line.text);
            if (m.find()) {
                exists = Integer.parseInt(m.group(1));
            }
        }
        return exists;
    }

    public List<Long> uidSearchAll() throws IOException, MessagingException {
        List<Long> uids = new ArrayList<>();
        for (Line line : command("UID SEARCH ALL")) {
            if (line.text.startsWith("* SEARCH")) {
                // "* SEARCH 3 7 9" gives [3, 7, 9]; a bare "* SEARCH" gives an empty list.
                for (String s : line.text.substring("* SEARCH".length()).trim().split("\\s+")) {
                    if (!s.isEmpty()) {
                        uids.add(Long.parseLong(s));
                    }
                }
            }
        }
        return uids;
    }

    /** The flags of every message in the selected folder, by UID. */
    public Map<Long, Set<Flag>> fetchFlags() throws IOException, MessagingException {
        Map<Long, Set<Flag>> result = new LinkedHashMap<>();
        for (Line line : command("UID FETCH 1:* (UID FLAGS)")) {
            Matcher uid = UID.matcher(line.text);
            Matcher flags = FLAGS.matcher(line.text);
            // "* 2 FETCH (UID 17 FLAGS (\Seen \Flagged))" maps 17 to {SEEN, FLAGGED}. A FETCH line
            // without a FLAGS item maps to an empty set.
            if (line.text.contains("FETCH") && uid.find()) {
                result.put(Long.parseLong(uid.group(1)), flags.find() ? toFlags(flags.group(1)) : EnumSet.noneOf(Flag.class));
            }
        }
        return result;
    }

    /** The whole message (RFC 822 bytes) without setting \Seen, or null when the UID is gone. */
    public byte[] fetchMessage(long uid) throws IOException, MessagingException {
        // BODY.PEEK[] leaves \Seen alone. The message arrives as a literal, which readLine has
        // already collected on the FETCH line.
        for (Line line : command("UID FETCH " + uid + " (UID BODY.PEEK[])")) {
            if (line.text.contains("FETCH") && !line.literals.isEmpty()) {
                return line.literals.get(0);
            }
        }
        return null;
    }

    public void storeFlag(long uid, Flag flag, boolean set) throws IOException, MessagingException {
        String name = imapFlag(flag);
        if (name != null) {
            // For example "UID STORE 17 +FLAGS.SILENT (\Seen)". SILENT asks the server not to echo
            // the new flags; flags with no IMAP name send nothing.
            command("UID STORE " + uid + (set ? " +" : " -") + "FLAGS.SILENT (" + name + ")");
        }
    }

    public void expunge() throws IOException, MessagingException {
        command("EXPUNGE");
    }

    public void append(String folder, byte[] raw, Set<Flag> flags) throws IOException, MessagingException {
        StringBuilder f = new StringBuilder();
        // Flags with no IMAP name are left out, and an empty set sends "()".
        for (Flag flag : flags) {
            String name = imapFlag(flag);
            if (name != null) {
                f.append(f.length() == 0 ? "" : " ").append(name);
            }
        }
        String tagName = "A" + (++tag);
        // The literal's size is announced first; the bytes may only be sent after the server's "+"
        // continuation.
        write(tagName + " APPEND " + quote(folder) + " (" + f + ") {" + raw.length + "}\r\n");
        Line cont = readLine();
        // Any line other than a continuation is treated as a refusal with status NO.
        if (!cont.text.startsWith("+")) {
            throw new CommandException("NO", "APPEND refused: " + cont.text);
        }
        out.write(raw);
        // The CRLF after the literal ends the command; the untagged lines in the reply are
        // discarded.
        write("\r\n");
        finish(tagName, new ArrayList<Line>());
    }

    public List<String> list() throws IOException, MessagingException {
        List<String> folders = new ArrayList<>();
        for (Line line : command("LIST \"\" \"*\"")) {
            if (line.text.startsWith("* LIST")) {
                String t = line.text.trim();
                String name;
                // A name sent as a literal is the last literal, and a quoted name is the text
                // between the last two quotes. So `* LIST (\HasNoChildren) "/" "INBOX"` gives
                // INBOX, and an atom name is the last word.
                if (!line.literals.isEmpty()) {
                    name = new String(line.literals.get(line.literals.size() - 1), StandardCharsets.UTF_8);
                } else if (t.endsWith("\"")) {
                    name = t.substring(t.lastIndexOf('"', t.length() - 2) + 1, t.length() - 1);
                } else {
                    name = t.substring(t.lastIndexOf(' ') + 1);
                }
                folders.add(name);
            }
        }
        return folders;
    }

    public void logout() {
        try {
            command("LOGOUT");
        } catch (Exception e) {
            // the server may close first
        }
    }

    @Override
    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    // ---- protocol ----

    private List<Line> command(String command) throws IOException, MessagingException {
        String tagName = "A" + (++tag);
        write(tagName + " " + command + "\r\n");
        List<Line> untagged = new ArrayList<>();
        finish(tagName, untagged);
        return untagged;
    }

    /**
     * Lines that do not start with the tag and a space are untagged and are kept. "A3 NO bad
     * login" gives status NO and the message "NO bad login".
     */
    private void finish(String tagName, List<Line> untagged) throws IOException, MessagingException {
        while (true) {
            Line line = readLine();
            if (line.text.startsWith(tagName + " ")) {
                String rest = line.text.substring(tagName.length() + 1);
                String status = rest.split(" ", 2)[0].toUpperCase(Locale.US);
                if (!status.equals("OK")) {
                    throw new CommandException(status, rest);
                }
                return;
            }
            untagged.add(line);
        }
    }

    private void write(String s) throws IOException {
        // Commands go out as UTF-8 and are flushed on each write, so the server sees the whole
        // line before the client reads.
        out.write(s.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /**
     * A line ending in "{n}" is followed by exactly n raw bytes and then the rest of the line. So
     * "* 1 FETCH (BODY[] {120}", 120 bytes, then ")" give the text "* 1 FETCH (BODY[] {120})" with
     * one literal.
     */
    private Line readLine() throws IOException {
        StringBuilder text = new StringBuilder();
        List<byte[]> literals = new ArrayList<>();
        while (true) {
            String part = readRawLine();
            text.append(part);
            Matcher m = LITERAL.matcher(part);
            if (!m.find()) {
                break;
            }
            int size = Integer.parseInt(m.group(1));
            byte[] literal = new byte[size];
            int read = 0;
            // A single read may return fewer bytes than asked for, so reading loops until the
            // literal is full.
            while (read < size) {
                int n = in.read(literal, read, size - read);
                if (n < 0) {
                    throw new IOException("connection closed inside a literal");
                }
                read += n;
            }
            literals.add(literal);
        }
        return new Line(text.toString(), literals);
    }

    /**
     * A CR is dropped wherever it appears, and LF ends the line. At end of stream a partial line
     * is returned, but an empty one throws.
     */
    private String readRawLine() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                buf.write(c);
            }
        }
        if (c == -1 && buf.size() == 0) {
            throw new IOException("IMAP connection closed");
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    static String quote(String s) {
        // Backslashes are escaped before quotes so the added escapes are not doubled: a"b becomes
        // "a\"b", and null becomes "".
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    static Set<Flag> toFlags(String list) {
        Set<Flag> flags = EnumSet.noneOf(Flag.class);
        // Names match in any case and unknown keywords are ignored; an empty list splits to one
        // empty string and gives an empty set.
        for (String f : list.trim().split("\\s+")) {
            switch (f.toLowerCase(Locale.US)) {
                case "\\seen":
                    flags.add(Flag.SEEN);
                    break;
                case "\\answered":
                    flags.add(Flag.ANSWERED);
                    break;
                case "\\flagged":
                    flags.add(Flag.FLAGGED);
                    break;
                case "\\deleted":
                    flags.add(Flag.DELETED);
                    break;
                case "\\draft":
                    flags.add(Flag.DRAFT);
                    break;
                case "$forwarded":
                    flags.add(Flag.FORWARDED);
                    break;
                default:
                    break;
            }
        }
        return flags;
    }

    /**
     * This is the reverse of toFlags; any other Flag gives null, and the callers skip it.
     */
    static String imapFlag(Flag flag) {
        switch (flag) {
            case SEEN:
                return "\\Seen";
            case ANSWERED:
                return "\\Answered";
            case FLAGGED:
                return "\\Flagged";
            case DELETED:
                return "\\Deleted";
            case DRAFT:
                return "\\Draft";
            case FORWARDED:
                return "$Forwarded";
            default:
                return null;
        }
    }

    /** A tagged NO or BAD answer. */
    public static class CommandException extends MessagingException {
        /**
         * The status is the word after the tag, such as NO or BAD, upper-cased; login checks it
         * for NO.
         */
        final String status;

        CommandException(String status, String message) {
            super(message);
            this.status = status;
        }
    }
}

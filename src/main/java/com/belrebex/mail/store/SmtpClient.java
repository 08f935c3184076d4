/*
 * Sends one message per call over a new SMTP connection, driving the dialogue through command
 * (write one line, then read the reply) and reply (collect a multi-line reply). expect and
 * checkAuth judge each reply by the code on its last line. Every recipient is tried before the
 * outcome is decided, and each address's accept or refuse result goes to FailedAddressChecker. The
 * body passes through stripBcc and then dotStuff before it is written after DATA, and the socket
 * is closed on every path.
 */
package com.belrebex.mail.store;

import com.belrebex.mail.model.FailedAddressChecker;
import com.fsck.k9.mail.AuthenticationFailedException;
import com.fsck.k9.mail.MessagingException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends one message over SMTP (plain or TLS socket): EHLO, AUTH PLAIN or LOGIN when the server
 * offers it, MAIL FROM, RCPT TO for every recipient, DATA. A refused recipient stops the send and
 * is remembered by FailedAddressChecker; a refused login is an AuthenticationFailedException.
 */
public class SmtpClient {

    public void send(String host, int port, boolean ssl, int timeoutMs, String user, String password,
                     String from, List<String> recipients, byte[] raw) throws IOException, MessagingException {
        // With ssl the connection is TLS from the first byte; no STARTTLS is sent, so without ssl
        // the whole dialogue is plain.
        Socket socket = ssl ? SSLSocketFactory.getDefault().createSocket() : new Socket();
        try {
            if (socket instanceof SSLSocket) {
                SSLParameters params = ((SSLSocket) socket).getSSLParameters();
                // "HTTPS" endpoint identification makes the handshake check the server
                // certificate's name against host; it is set before connect, which is when the
                // handshake can start.
                params.setEndpointIdentificationAlgorithm("HTTPS");
                ((SSLSocket) socket).setSSLParameters(params);
            }
            socket.connect(new InetSocketAddress(host, port), timeoutMs);
            // The same timeout bounds the connect and each later read.
            socket.setSoTimeout(timeoutMs);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            // The server's 220 greeting must be read before the first command.
            expect(reply(in), 220);
            List<String> ehlo = command(in, out, "EHLO localhost");
            expect(ehlo, 250);
            String auth = null;
            // EHLO lines look like "250-AUTH PLAIN LOGIN"; substring(4) skips the code and
            // separator, and the last matching line wins.
            for (String line : ehlo) {
                String upper = line.toUpperCase(Locale.US);
                if (upper.length() > 4 && upper.substring(4).startsWith("AUTH")) {
                    auth = upper;
                }
            }
            // Without a user, or when the server offers no AUTH line, the mail is sent without
            // logging in; the same happens when AUTH lists neither PLAIN nor LOGIN.
            if (user != null && auth != null) {
                if (auth.contains("PLAIN")) {
                    // The SASL PLAIN token is the base64 of an empty authorization id, NUL, user,
                    // NUL, password.
                    String token = Base64.getEncoder().encodeToString(("\0" + user + "\0" + password).getBytes(StandardCharsets.UTF_8));
                    checkAuth(command(in, out, "AUTH PLAIN " + token));
                } else if (auth.contains("LOGIN")) {
                    // LOGIN expects a 334 prompt after the command and after the base64 user, then
                    // the base64 password must get 235.
                    expect(command(in, out, "AUTH LOGIN"), 334);
                    expect(command(in, out, Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8))), 334);
                    checkAuth(command(in, out, Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8))));
                }
            }
            expect(command(in, out, "MAIL FROM:<" + from + ">"), 250);
            List<String> refused = new ArrayList<>();
            for (String recipient : recipients) {
                // 250 and 251 both accept the address; anything else, including -1 for an
                // unreadable reply, counts as refused.
                int code = code(command(in, out, "RCPT TO:<" + recipient + ">"));
                if (code == 250 || code == 251) {
                    FailedAddressChecker.clear(recipient);
                } else {
                    refused.add(recipient);
                    FailedAddressChecker.markFailed(recipient);
                }
            }
            if (!refused.isEmpty()) {
                // RSET drops the started transaction before the throw; its reply is read but not
                // checked, and QUIT is not sent on this path.
                command(in, out, "RSET");
                throw new MessagingException("recipients refused: " + refused);
            }
            expect(command(in, out, "DATA"), 354);
            // Bcc is removed from the raw bytes first, then dotStuff adds CRLFs and doubles
            // leading dots.
            out.write(dotStuff(stripBcc(raw)));
            // The lone "." line ends DATA; dotStuff guarantees that the data before it ends in
            // CRLF.
            out.write(".\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            // After the terminating dot the server sends one more reply without a new command; 250
            // means the message was accepted.
            expect(reply(in), 250);
            command(in, out, "QUIT");
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    private static void checkAuth(List<String> reply) throws MessagingException {
        int code = code(reply);
        if (code != 235) {
            throw new AuthenticationFailedException("SMTP login refused: " + reply);
        }
    }

    private static List<String> command(BufferedReader in, OutputStream out, String command) throws IOException {
        out.write((command + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        return reply(in);
    }

    /** A reply: its lines up to the one with a space after the code. */
    private static List<String> reply(BufferedReader in) throws IOException {
        List<String> lines = new ArrayList<>();
        String line;
        while ((line = in.readLine()) != null) {
            lines.add(line);
            // "250-SIZE" continues the reply and "250 OK" ends it; a line shorter than four
            // characters also ends it.
            if (line.length() < 4 || line.charAt(3) != '-') {
                break;
            }
        }
        // End of stream before any line means the server closed the connection.
        if (lines.isEmpty()) {
            throw new IOException("SMTP connection closed");
        }
        return lines;
    }

    private static int code(List<String> reply) {
        try {
            // An empty, short or non-numeric last line gives -1, which matches no code that expect
            // or checkAuth wants.
            return Integer.parseInt(reply.get(reply.size() - 1).substring(0, 3));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static void expect(List<String> reply, int code) throws MessagingException {
        if (code(reply) != code) {
            throw new MessagingException("SMTP error: " + reply);
        }
    }

    /** Drops the Bcc header (and its folded lines) from the header block. */
    static byte[] stripBcc(byte[] raw) {
        // ISO-8859-1 maps each byte to one char and back, so non-ASCII bytes come back unchanged.
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        // The header block ends at the first empty line; a message without one is sent unchanged.
        int headerEnd = s.indexOf("\r\n\r\n");
        if (headerEnd < 0) {
            return raw;
        }
        // In multiline, case-insensitive mode this removes a Bcc line, any folded lines after it
        // that start with space or tab, and their CRLFs.
        String headers = s.substring(0, headerEnd).replaceAll("(?im)^Bcc:.*(\\r\\n[ \\t].*)*\\r\\n", "");
        // The header block was cut before its final CRLF, so a Bcc on the last header line has no
        // CRLF after it; this removes it together with the CRLF before it.
        headers = headers.replaceAll("(?i)\\r\\nBcc:[^\\r\\n]*$", "").replaceAll("(?i)^Bcc:[^\\r\\n]*\\r\\n", "");
        return (headers + s.substring(headerEnd)).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** CRLF line ends, a leading '.' doubled, and a final CRLF. */
    static byte[] dotStuff(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean lineStart = true;
        for (int i = 0; i < raw.length; i++) {
            byte b = raw[i];
            // A bare LF gets a CR in front, e.g. "a\nb" becomes "a\r\nb"; an existing CRLF is left
            // as is.
            if (b == '\n' && (i == 0 || raw[i - 1] != '\r')) {
                out.write('\r');
            }
            // lineStart starts true, so the first byte counts as a line start; ".x" becomes "..x",
            // so the server does not read it as the end of data.
            if (lineStart && b == '.') {
                out.write('.');
            }
            out.write(b);
            lineStart = b == '\n';
        }
        // Adds CRLF when the data does not end in LF, e.g. "abc" becomes "abc\r\n"; empty input
        // stays empty.
        if (!lineStart) {
            out.write('\r');
            out.write('\n');
        }
        return out.toByteArray();
    }
}

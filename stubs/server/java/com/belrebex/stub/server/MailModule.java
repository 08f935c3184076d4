// Part of the backend stand-in (stubs/server): it stands in for the mail servers the mail screens log in to
// (an IMAP server to read, an SMTP server to send), with the seed's mailboxes.
package com.belrebex.stub.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain IMAP server (LOGIN, LIST, SELECT, UID SEARCH/FETCH/STORE, EXPUNGE, APPEND, LOGOUT) and
 * a plain SMTP server (EHLO, AUTH PLAIN/LOGIN, MAIL, RCPT, DATA) on the stand-in's address, ports
 * -Dstub.imap.port (143) and -Dstub.smtp.port (25). Mailboxes are mail.box.ADDRESS=password;
 * mail.msg.N=to|from|subject|text[|attachment name] seeds INBOX mails. A mail sent to a mailbox
 * lands in its INBOX; an unknown address of a mailbox's domain is refused (550).
 */
public class MailModule implements StubModule {
	static class Msg {
		final long uid;
		final byte[] raw;
		final Set<String> flags = new LinkedHashSet<String>();

		Msg(long uid, byte[] raw) {
			this.uid = uid;
			this.raw = raw;
		}
	}

	private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	/** "address|folder" -> mails, oldest first */
	private final Map<String, List<Msg>> folders = new ConcurrentHashMap<String, List<Msg>>();
	private long nextUid = 1;
	private ServerSocket imap;
	private ServerSocket smtp;

	@Override
	public void register(StubServer server) {
		try {
			start(server.seed(), Integer.getInteger("stub.imap.port", 143), Integer.getInteger("stub.smtp.port", 25));
		} catch (IOException e) {
			// ports below 1024 need the rights to bind them: -Dstub.imap.port/-Dstub.smtp.port pick others
			System.out.println("[stub] mail stand-in not started: " + e);
		}
	}

	/** Seeds the mailboxes and listens (port 0: any free one). */
	public MailModule start(Properties seed, int imapPort, int smtpPort) throws IOException {
		for (String key : seed.stringPropertyNames()) {
			if (key.startsWith("mail.box.")) {
				String box = key.substring("mail.box.".length()).toLowerCase(Locale.US);
				passwords.put(box, seed.getProperty(key).trim());
				folder(box, "INBOX");
				folder(box, "Sent");
			}
		}
		for (int n = 1; seed.getProperty("mail.msg." + n) != null; n++) {
			String[] fields = seed.getProperty("mail.msg." + n).split("\\|");
			deliver(fields[0].trim(), build(fields[1], fields[0], fields[2], fields[3], fields.length > 4 ? fields[4] : null, n));
		}
		imap = listen(imapPort, true);
		smtp = listen(smtpPort, false);
		return this;
	}

	public int imapPort() {
		return imap.getLocalPort();
	}

	public int smtpPort() {
		return smtp.getLocalPort();
	}

	public void stop() {
		try {
			imap.close();
			smtp.close();
		} catch (IOException e) {
			// closed
		}
	}

	/** The mails of a folder (tests read what was sent). */
	public List<Msg> folder(String box, String name) {
		return folders.computeIfAbsent(box.toLowerCase(Locale.US) + "|" + name, k -> new ArrayList<Msg>());
	}

	private synchronized void deliver(String to, byte[] raw) {
		List<Msg> inbox = folder(to, "INBOX");
		synchronized (inbox) {
			inbox.add(new Msg(nextUid++, raw));
		}
	}

	private static byte[] build(String from, String to, String subject, String text, String attachment, int index) {
		String boundary = "=_seed" + index;
		StringBuilder builder = new StringBuilder();
		builder.append("From: ").append(address(from)).append("\r\nTo: ").append(to.trim())
				.append("\r\nSubject: ").append(word(subject))
				.append("\r\nDate: ").append(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US)
						.format(new Date(System.currentTimeMillis() - (10 - index) * 3600000L)))
				.append("\r\nMessage-ID: <seed-").append(index).append("@example.com>\r\nMIME-Version: 1.0\r\n")
				.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n--").append(boundary)
				.append("\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: base64\r\n\r\n")
				.append(base64(text.getBytes(StandardCharsets.UTF_8))).append("\r\n");
		if (attachment != null) {
			builder.append("--").append(boundary).append("\r\nContent-Type: application/octet-stream; name=\"").append(word(attachment))
					.append("\"\r\nContent-Disposition: attachment; filename=\"").append(word(attachment))
					.append("\"\r\nContent-Transfer-Encoding: base64\r\n\r\n")
					.append(base64((subject + "\n" + text + "\n").getBytes(StandardCharsets.UTF_8))).append("\r\n");
		}
		builder.append("--").append(boundary).append("--\r\n");
		return builder.toString().getBytes(StandardCharsets.US_ASCII);
	}

	private static String address(String mailbox) {
		int lt = mailbox.indexOf('<');
		return lt <= 0 ? mailbox.trim() : word(mailbox.substring(0, lt).trim()) + " " + mailbox.substring(lt).trim();
	}

	private static String word(String text) {
		return "=?UTF-8?B?" + base64(text.getBytes(StandardCharsets.UTF_8)) + "?=";
	}

	private static String base64(byte[] data) {
		return Base64.getMimeEncoder().encodeToString(data);
	}

	private ServerSocket listen(int port, final boolean isImap) throws IOException {
		final ServerSocket ss = new ServerSocket(port, 50, StubServer.bindAddress());
		Thread thread = new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					final Socket socket = ss.accept();
					Thread client = new Thread(() -> {
						try {
							if (isImap) {
								imap(socket);
							} else {
								smtp(socket);
							}
						} catch (IOException e) {
							// the client went away
						} finally {
							try {
								socket.close();
							} catch (IOException e) {
								// closed
							}
						}
					}, "stub-mail");
					client.setDaemon(true);
					client.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "stub-mail-accept");
		thread.setDaemon(true);
		thread.start();
		System.out.println("[stub] " + (isImap ? "IMAP" : "SMTP") + " on " + ss.getInetAddress().getHostAddress() + ":" + ss.getLocalPort());
		return ss;
	}

	// ---- IMAP ----

	private static final Pattern LITERAL = Pattern.compile("\\{(\\d+)\\}$");

	private void imap(Socket socket) throws IOException {
		InputStream in = new BufferedInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		write(out, "* OK IMAP4rev1 stand-in ready\r\n");
		String user = null;
		List<Msg> selected = null;
		String line;
		while ((line = readLine(in)) != null) {
			String[] parts = line.split(" ", 3);
			if (parts.length < 2) {
				continue;
			}
			String tag = parts[0];
			String cmd = parts[1].toUpperCase(Locale.US);
			String rest = parts.length > 2 ? parts[2] : "";
			if (cmd.equals("UID")) {
				String[] words = rest.split(" ", 2);
				cmd = "UID " + words[0].toUpperCase(Locale.US);
				rest = words.length > 1 ? words[1] : "";
			}
			List<String> args = strings(rest);
			if (cmd.equals("LOGIN")) {
				String box = args.isEmpty() ? "" : args.get(0).toLowerCase(Locale.US);
				if (args.size() > 1 && args.get(1).equals(passwords.get(box))) {
					user = box;
					write(out, tag + " OK LOGIN completed\r\n");
				} else {
					write(out, tag + " NO [AUTHENTICATIONFAILED] Invalid credentials\r\n");
				}
			} else if (cmd.equals("LOGOUT")) {
				write(out, "* BYE\r\n" + tag + " OK LOGOUT completed\r\n");
				return;
			} else if (cmd.equals("NOOP") || cmd.equals("CAPABILITY")) {
				write(out, (cmd.equals("NOOP") ? "" : "* CAPABILITY IMAP4rev1\r\n") + tag + " OK done\r\n");
			} else if (user == null) {
				write(out, tag + " NO not logged in\r\n");
			} else if (cmd.equals("LIST")) {
				StringBuilder builder = new StringBuilder();
				for (String k : folders.keySet()) {
					if (k.startsWith(user + "|")) {
						builder.append("* LIST () \"/\" \"").append(k.substring(user.length() + 1)).append("\"\r\n");
					}
				}
				write(out, builder + tag + " OK LIST completed\r\n");
			} else if (cmd.equals("SELECT")) {
				// A folder that does not exist is created empty here, and the reply carries only
				// EXISTS and FLAGS; an IMAP server answers NO for an unknown mailbox and also
				// reports UIDVALIDITY.
				selected = folder(user, args.isEmpty() ? "INBOX" : args.get(0));
				write(out, "* " + selected.size() + " EXISTS\r\n* FLAGS (\\Seen \\Answered \\Flagged \\Deleted \\Draft)\r\n"
						+ tag + " OK [READ-WRITE] SELECT completed\r\n");
			} else if (cmd.equals("APPEND")) {
				Matcher matcher = LITERAL.matcher(line);
				byte[] raw = new byte[matcher.find() ? Integer.parseInt(matcher.group(1)) : 0];
				write(out, "+ Ready\r\n");
				for (int read = 0; read < raw.length; ) {
					int count = in.read(raw, read, raw.length - read);
					if (count < 0) {
						return;
					}
					read += count;
				}
				readLine(in);
				List<Msg> folder = folder(user, args.isEmpty() ? "INBOX" : args.get(0));
				synchronized (this) {
					folder.add(new Msg(nextUid++, raw));
				}
				write(out, tag + " OK APPEND completed\r\n");
			} else if (selected == null) {
				write(out, tag + " NO no folder selected\r\n");
			} else if (cmd.equals("UID SEARCH")) {
				// The search criteria are ignored and every uid of the folder comes back, where
				// IMAP returns only the messages that match.
				StringBuilder reply = new StringBuilder("* SEARCH");
				synchronized (selected) {
					for (Msg m : selected) {
						reply.append(' ').append(m.uid);
					}
				}
				write(out, reply + "\r\n" + tag + " OK SEARCH completed\r\n");
			} else if (cmd.equals("UID FETCH")) {
				String set = rest.split(" ", 2)[0];
				boolean body = rest.toUpperCase(Locale.US).contains("BODY");
				int seq = 0;
				synchronized (selected) {
					for (Msg m : selected) {
						seq++;
						// Only the set 1:* or a single uid matches here, so ranges and lists fetch
						// nothing, unlike IMAP sequence sets; fetching BODY[] also leaves \Seen
						// unset, where IMAP sets it.
						if (set.equals("1:*") || set.equals(String.valueOf(m.uid))) {
							String head = "* " + seq + " FETCH (UID " + m.uid + " FLAGS (" + String.join(" ", m.flags) + ")";
							if (body) {
								write(out, head + " BODY[] {" + m.raw.length + "}\r\n");
								out.write(m.raw);
								write(out, ")\r\n");
							} else {
								write(out, head + ")\r\n");
							}
						}
					}
				}
				write(out, tag + " OK FETCH completed\r\n");
			} else if (cmd.equals("UID STORE")) {
				String[] words = rest.split(" ", 3);
				Matcher fl = Pattern.compile("\\(([^)]*)\\)").matcher(rest);
				String names = fl.find() ? fl.group(1).trim() : "";
				synchronized (selected) {
					for (Msg m : selected) {
						if (words[0].equals(String.valueOf(m.uid)) && !names.isEmpty()) {
							for (String f : names.split("\\s+")) {
								// Any operation not starting with "-" adds the flags, so a FLAGS
								// replace acts as +FLAGS here, and no untagged FETCH reply
								// follows, which IMAP sends unless .SILENT is given.
								if (words[1].startsWith("-")) {
									m.flags.remove(f);
								} else {
									m.flags.add(f);
								}
							}
						}
					}
				}
				write(out, tag + " OK STORE completed\r\n");
			} else if (cmd.equals("EXPUNGE")) {
				synchronized (selected) {
					// No untagged EXPUNGE response is sent for the removed messages, while IMAP
					// reports each one.
					selected.removeIf(m -> m.flags.contains("\\Deleted"));
				}
				write(out, tag + " OK EXPUNGE completed\r\n");
			} else {
				write(out, tag + " BAD unknown command\r\n");
			}
		}
	}

	/** The quoted strings and atoms of an argument list. */
	private static List<String> strings(String rest) {
		List<String> list = new ArrayList<String>();
		Matcher matcher = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|(\\S+)").matcher(rest);
		while (matcher.find()) {
			list.add(matcher.group(1) != null ? matcher.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : matcher.group(2));
		}
		return list;
	}

	// ---- SMTP ----

	private void smtp(Socket socket) throws IOException {
		InputStream in = new BufferedInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		write(out, "220 stand-in ESMTP\r\n");
		String user = null;
		List<String> rcpt = new ArrayList<String>();
		String line;
		while ((line = readLine(in)) != null) {
			String upper = line.toUpperCase(Locale.US);
			if (upper.startsWith("EHLO") || upper.startsWith("HELO")) {
				write(out, "250-stand-in\r\n250 AUTH PLAIN LOGIN\r\n");
			} else if (upper.startsWith("AUTH PLAIN ")) {
				String[] plain = new String(Base64.getDecoder().decode(line.substring(11).trim()), StandardCharsets.UTF_8).split("\0");
				user = auth(out, plain.length > 2 ? plain[1] : "", plain.length > 2 ? plain[2] : "");
			} else if (upper.startsWith("AUTH LOGIN")) {
				write(out, "334 VXNlcm5hbWU6\r\n");
				String userName = new String(Base64.getDecoder().decode(readLine(in).trim()), StandardCharsets.UTF_8);
				write(out, "334 UGFzc3dvcmQ6\r\n");
				user = auth(out, userName, new String(Base64.getDecoder().decode(readLine(in).trim()), StandardCharsets.UTF_8));
			} else if (upper.startsWith("MAIL FROM:")) {
				rcpt.clear();
				write(out, user == null ? "530 Authentication required\r\n" : "250 OK\r\n");
			} else if (upper.startsWith("RCPT TO:")) {
				String address = line.substring(8).trim().replaceAll("[<>]", "").toLowerCase(Locale.US);
				if (!passwords.containsKey(address) && knownDomain(address)) {
					write(out, "550 No such user here\r\n");
				} else {
					rcpt.add(address);
					write(out, "250 OK\r\n");
				}
			} else if (upper.equals("DATA")) {
				write(out, "354 End data with <CR><LF>.<CR><LF>\r\n");
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				String dataLine;
				while ((dataLine = readLine(in)) != null && !dataLine.equals(".")) {
					data.write((dataLine.startsWith("..") ? dataLine.substring(1) : dataLine).getBytes(StandardCharsets.UTF_8));
					data.write('\r');
					data.write('\n');
				}
				// Recipients outside the seeded domains were accepted at RCPT but are silently
				// dropped here, where an SMTP server relays or refuses them.
				for (String a : rcpt) {
					if (passwords.containsKey(a)) {
						deliver(a, data.toByteArray());
					}
				}
				write(out, "250 OK queued\r\n");
			} else if (upper.equals("RSET") || upper.equals("NOOP")) {
				rcpt.clear();
				write(out, "250 OK\r\n");
			} else if (upper.equals("QUIT")) {
				write(out, "221 Bye\r\n");
				return;
			} else {
				write(out, "502 Command not implemented\r\n");
			}
		}
	}

	private String auth(OutputStream out, String user, String password) throws IOException {
		String box = user.toLowerCase(Locale.US);
		if (password.equals(passwords.get(box))) {
			write(out, "235 Authentication successful\r\n");
			return box;
		}
		write(out, "535 Authentication failed\r\n");
		return null;
	}

	private boolean knownDomain(String address) {
		String domain = address.substring(address.indexOf('@') + 1);
		for (String box : passwords.keySet()) {
			if (box.endsWith("@" + domain)) {
				return true;
			}
		}
		return false;
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				buf.write(c);
			}
		}
		return c == -1 && buf.size() == 0 ? null : new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}
}

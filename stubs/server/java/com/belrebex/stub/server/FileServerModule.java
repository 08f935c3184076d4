// Part of the backend stand-in (stubs/server): it stands in for the backend's HTTP file server
// (sfs/... under the app's filesystemBaseUrl), the cloud disk's upload and download URLs, and the
// upload URLs Qiniu uploads go to.
package com.belrebex.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An HTTP server on the loopback interface (seed http.port, default 13080; 0 picks a free one)
 * that really keeps and returns the bytes:
 * <ul>
 * <li>POST sfs/upload/file?uid&amp;ts&amp;token: keeps the body under its MD5 and answers
 * {"fileUrl": its address}; GET sfs/file?digest=MD5 returns it (404 when unknown);</li>
 * <li>POST sfs/upload/avatar, DELETE sfs/delete/avatar, GET sfs/avatar?uid=: the user's picture;</li>
 * <li>POST disk/upload?fid=...: a chunk of a cloud-disk upload (multipart, header "off" its
 * offset); GET disk/download?fid=: the file, honouring Range;</li>
 * <li>PUT qiniu/KEY: an upload to the address the server handed out, kept under KEY;</li>
 * <li>GET static/NAME: the file NAME of stubs/server/static (a document a page links to);</li>
 * <li>POST developer/login/scan/check and .../confirm: a third-party app's ticket login (WebLoginModule).</li>
 * </ul>
 * Uploads and deletes need uid, ts and token where token is the SHA-1 hex of the user's business
 * token, uid and ts, as the app signs them (401 otherwise); downloads need a uid (query or the
 * userId cookie).
 */
public class FileServerModule implements StubModule {

	/** Bytes by key: "md5:..", "avatar:UID", "disk:FID", "qiniu:KEY". */
	static final Map<String, byte[]> STORE = new ConcurrentHashMap<String, byte[]>();
	private static final Map<StubServer, FileServerModule> BY_SERVER = new ConcurrentHashMap<StubServer, FileServerModule>();

	private HttpServer http;
	private StubServer server;

	/** http://HOST:PORT/ of the running file server of this stand-in, HOST as the app reaches it. */
	public static String baseUrl(StubServer server) {
		FileServerModule module = BY_SERVER.get(server);
		return module == null ? null : "http://" + server.advertisedHost() + ":" + module.http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	@Override
	public void register(final StubServer server) {
		this.server = server;
		int port = Integer.parseInt(server.seed().getProperty("http.port", "13080"));
		try {
			http = HttpServer.create(new InetSocketAddress(StubServer.bindAddress(), port), 50);
		} catch (IOException e) {
			throw new RuntimeException("file server: " + e);
		}
		http.createContext("/", this::handle);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "stub-http");
			thread.setDaemon(true);
			return thread;
		}));
		http.start();
		BY_SERVER.put(server, this);
		server.log("file server on " + http.getAddress());
	}

	static String sha1(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String md5(byte[] data) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0) {
					try {
						query.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
					} catch (Exception e) {
						query.put(kv.substring(0, eq), kv.substring(eq + 1));
					}
				}
			}
		}
		return query;
	}

	/** True when token is the signature of uid and ts the stand-in's login handed out. */
	static boolean signed(Map<String, String> query) {
		String uid = query.get("uid");
		String ts = query.get("ts");
		String token = query.get("token");
		return uid != null && ts != null && token != null && token.equals(sha1("stub-business-" + uid + uid + ts));
	}

	private static String cookieUid(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String c : cookie.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("userId")) {
					return kv[1];
				}
			}
		}
		return null;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int read;
		while ((read = in.read(buf)) > 0) {
			out.write(buf, 0, read);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
		ex.close();
	}

	private static void json(HttpExchange ex, int status, String json) throws IOException {
		send(ex, status, json.getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
	}

	/** The content of the part named "file" of a multipart body, or the body itself. */
	static byte[] filePart(byte[] body, String contentType) {
		if (contentType == null || !contentType.contains("boundary=")) {
			return body;
		}
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int head = text.indexOf("name=\"file\"");
		if (head < 0) {
			return body;
		}
		int start = text.indexOf("\r\n\r\n", head) + 4;
		int end = text.indexOf("\r\n" + boundary, start);
		return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> query = query(ex.getRequestURI().getRawQuery());
			String method = ex.getRequestMethod();
			server.log("http " + method + " " + path);
			if (path.equals("/sfs/upload/file") && method.equals("POST")) {
				if (!signed(query)) {
					json(ex, 401, "{\"code\":401}");
					return;
				}
				byte[] data = read(ex.getRequestBody());
				String md5 = md5(data);
				STORE.put("md5:" + md5, data);
				json(ex, 200, "{\"fileUrl\":\"" + baseUrl(server) + "sfs/file?digest=" + md5 + "\"}");
			} else if (path.equals("/sfs/file") || path.equals("/sfs/download")) {
				byte[] data = STORE.get("md5:" + query.get("digest"));
				if (data == null) {
					send(ex, 404, new byte[0], null);
				} else {
					send(ex, 200, data, "application/octet-stream");
				}
			} else if (path.startsWith("/static/") && method.equals("GET")) {
				// documents a page links to (the PDF view's sample.pdf): the files of stubs/server/static
				java.io.File file = new java.io.File("stubs/server/static", new java.io.File(path).getName());
				if (file.isFile()) {
					send(ex, 200, java.nio.file.Files.readAllBytes(file.toPath()), "application/pdf");
				} else {
					send(ex, 404, new byte[0], null);
				}
			} else if (path.equals("/sfs/upload/avatar") && method.equals("POST")) {
				if (!signed(query)) {
					json(ex, 401, "{\"code\":401}");
					return;
				}
				STORE.put("avatar:" + query.get("uid"), read(ex.getRequestBody()));
				json(ex, 200, "{}");
			} else if (path.equals("/sfs/delete/avatar")) {
				if (!signed(query)) {
					json(ex, 401, "{\"code\":401}");
					return;
				}
				STORE.remove("avatar:" + query.get("uid"));
				json(ex, 200, "{}");
			} else if (path.equals("/sfs/avatar")) {
				byte[] data = STORE.get("avatar:" + query.get("uid"));
				if (data == null) {
					send(ex, 404, new byte[0], null);
				} else {
					send(ex, 200, data, "image/png");
				}
			} else if (path.equals("/disk/upload") && method.equals("POST")) {
				if (!signed(query)) {
					json(ex, 401, "{\"code\":401}");
					return;
				}
				String fid = query.get("fid");
				byte[] chunk = filePart(read(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"));
				long off = Long.parseLong(ex.getRequestHeaders().getFirst("off") == null ? "0" : ex.getRequestHeaders().getFirst("off"));
				synchronized (STORE) {
					byte[] old = STORE.get("disk:" + fid);
					int size = (int) Math.max(old == null ? 0 : old.length, off + chunk.length);
					byte[] all = new byte[size];
					if (old != null) {
						System.arraycopy(old, 0, all, 0, old.length);
					}
					System.arraycopy(chunk, 0, all, (int) off, chunk.length);
					STORE.put("disk:" + fid, all);
				}
				json(ex, 200, "{}");
			} else if (path.equals("/disk/download")) {
				String uid = query.get("uid") != null ? query.get("uid") : cookieUid(ex);
				byte[] data = CloudDiskModule.downloadable(query.get("fid"));
				if (uid == null) {
					send(ex, 401, new byte[0], null);
				} else if (data == null) {
					send(ex, 404, new byte[0], null);
				} else {
					String range = ex.getRequestHeaders().getFirst("Range");
					if (range != null && range.startsWith("bytes=")) {
						String[] bounds = range.substring(6).split("-");
						int from = Integer.parseInt(bounds[0]);
						int to = bounds.length > 1 && !bounds[1].isEmpty() ? Math.min(Integer.parseInt(bounds[1]), data.length - 1) : data.length - 1;
						byte[] part = new byte[Math.max(0, to - from + 1)];
						System.arraycopy(data, from, part, 0, part.length);
						ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
						send(ex, 206, part, "application/octet-stream");
					} else {
						send(ex, 200, data, "application/octet-stream");
					}
				}
			} else if (path.equals("/developer/login/scan/check") && method.equals("POST")) {
				json(ex, 200, WebLoginModule.checkTicket(server, ex.getRequestHeaders().getFirst("ticket"), ex.getRequestHeaders().getFirst("uid")));
			} else if (path.equals("/developer/login/scan/confirm") && method.equals("POST")) {
				boolean ok = WebLoginModule.confirmTicket(server, ex.getRequestHeaders().getFirst("ticket"),
						ex.getRequestHeaders().getFirst("confirmTicket"), ex.getRequestHeaders().getFirst("uid"));
				json(ex, ok ? 200 : 403, ok ? "{\"code\":200}" : "{\"code\":403}");
			} else if (path.startsWith("/qiniu/") && method.equals("PUT")) {
				STORE.put("qiniu:" + path.substring(7), read(ex.getRequestBody()));
				json(ex, 200, "{\"key\":\"" + path.substring(7) + "\"}");
			} else {
				send(ex, 404, new byte[0], null);
			}
		} catch (RuntimeException e) {
			server.log("http failed: " + e);
			send(ex, 500, new byte[0], null);
		}
	}
}

// Part of the backend stand-in (stubs/server): it stands in for the business-card (OCR) HTTP server
// the app reaches under UbanUrls.OCR_BASE_URL (card groups, cards, head pictures, photographed
// cards and their recognition).
package com.belrebex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

/**
 * An HTTP server on the loopback interface (seed card.http.port, default 13081; 0 picks a free
 * one) answering under /cardserver/ what RolodexRemoteService sends:
 * <ul>
 * <li>GET group/list: the caller's groups, gzip JSON [{"groupId","name"}];
 * POST group/create {"groupId"?,"name"}: the new (or renamed) group's id as text; an empty name
 * gives 400; POST group/delete {"groupId"}: moves its cards to group 0 (404 when unknown);</li>
 * <li>POST card/updateGroup {"groupId","cardIds"}: moves the cards;</li>
 * <li>GET card/getCard with header type 1: gzip JSON array of cards {"cardId","groupId",
 * "headAddress","time","content"}; type 2: the photographed cards {"cardId","groupId","picId",
 * "picPath","status","time"}; GET card/getCard/ID: one card, gzip JSON (404 when unknown);</li>
 * <li>POST card/saveCard (headers cardId, groupId, headAddress; body the card content JSON):
 * creates the card when cardId is empty or unknown, else replaces it; answers
 * {"cardId","time"}; a body that is not JSON or has no name gives 400;</li>
 * <li>POST card/uploadhead (header cardId, body the picture): answers the picture's address
 * card/head/KEY, which GET card/head/KEY returns;</li>
 * <li>POST card/removeCard (header cardId), POST card/batchRemoveCard {"cardIds"};</li>
 * <li>POST card/resolve (headers cardId, groupId; body the photo): keeps the photo (GET
 * card/picture/SIZE/PICID returns it) and "recognises" it: a photo whose bytes end with
 * "CARD:" and a card content JSON becomes that card (status upload_succeed, same cardId);
 * any other photo is marked identified_failed. Answers the card id.</li>
 * </ul>
 * Every call needs the headers userId and token, the app's org-info JSON whose token is the
 * SHA-1 hex of the user's business token, uid and ts (401 otherwise). Data is kept per user.
 */
public class CardServerModule implements StubModule {
	static final String PREFIX = "/cardserver/";
	private static final Map<StubServer, CardServerModule> BY_SERVER = new ConcurrentHashMap<StubServer, CardServerModule>();
	private static final byte[] MARK = "CARD:".getBytes(StandardCharsets.UTF_8);

	/** Per user: the groups, cards and photographed cards. */
	static final class Book {
		final Map<Long, String> groups = Collections.synchronizedMap(new LinkedHashMap<Long, String>());
		final Map<String, JsonObject> cards = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
		final Map<String, JsonObject> briefs = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
	}

	final Map<String, Book> books = new ConcurrentHashMap<String, Book>();
	/** Pictures by key: "head:KEY", "pic:PICID". */
	final Map<String, byte[]> pictures = new ConcurrentHashMap<String, byte[]>();
	private final AtomicLong ids = new AtomicLong(1000);
	private final Gson gson = new Gson();
	private HttpServer http;
	private StubServer server;

	/** http://HOST:PORT/cardserver/ of this stand-in, HOST as the app reaches it; null before register. */
	public static String baseUrl(StubServer server) {
		CardServerModule module = BY_SERVER.get(server);
		return module == null ? null : "http://" + server.advertisedHost() + ":" + module.http.getAddress().getPort() + PREFIX;
	}

	public void stop() {
		http.stop(0);
	}

	@Override
	public void register(StubServer server) {
		this.server = server;
		int port = Integer.parseInt(server.seed().getProperty("card.http.port", "13081"));
		try {
			http = HttpServer.create(new InetSocketAddress(StubServer.bindAddress(), port), 50);
		} catch (IOException e) {
			throw new RuntimeException("card server: " + e);
		}
		http.createContext(PREFIX, this::handle);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "stub-card-http");
			thread.setDaemon(true);
			return thread;
		}));
		http.start();
		BY_SERVER.put(server, this);
		server.log("card server on " + http.getAddress());
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(PREFIX.length());
			String method = ex.getRequestMethod();
			server.log("card " + method + " " + path + (header(ex, "cardId").isEmpty() ? "" : " cardId=" + header(ex, "cardId")));
			if (method.equals("GET") && (path.startsWith("card/head/") || path.startsWith("card/picture/"))) {
				String key = path.startsWith("card/head/") ? "head:" + path.substring(10)
						: "pic:" + path.substring(path.lastIndexOf('/') + 1);
				byte[] data = pictures.get(key);
				if (data == null) {
					send(ex, 404, new byte[0], null);
				} else {
					send(ex, 200, data, "image/jpeg");
				}
				return;
			}
			String uid = ex.getRequestHeaders().getFirst("userId");
			if (!signed(uid, ex.getRequestHeaders().getFirst("token"))) {
				send(ex, 401, new byte[0], null);
				return;
			}
			Book book = bookOf(uid);
			byte[] body = method.equals("POST") ? read(ex.getRequestBody()) : new byte[0];
			String text = new String(body, StandardCharsets.UTF_8);
			if (method.equals("GET") && path.equals("group/list")) {
				JsonArray arr = new JsonArray();
				synchronized (book.groups) {
					for (Map.Entry<Long, String> e : book.groups.entrySet()) {
						JsonObject json = new JsonObject();
						json.addProperty("groupId", e.getKey());
						json.addProperty("name", e.getValue());
						arr.add(json);
					}
				}
				gz(ex, arr);
			} else if (path.equals("group/create")) {
				JsonObject req = object(text);
				String name = req == null || !req.has("name") ? "" : req.get("name").getAsString().trim();
				if (name.isEmpty()) {
					send(ex, 400, new byte[0], null);
					return;
				}
				long id = req.has("groupId") ? req.get("groupId").getAsLong() : ids.incrementAndGet();
				book.groups.put(id, name);
				plain(ex, String.valueOf(id));
			} else if (path.equals("group/delete")) {
				JsonObject req = object(text);
				long id = req == null || !req.has("groupId") ? -1 : req.get("groupId").getAsLong();
				if (book.groups.remove(id) == null) {
					send(ex, 404, new byte[0], null);
					return;
				}
				synchronized (book.cards) {
					for (JsonObject c : book.cards.values()) {
						if (c.get("groupId").getAsLong() == id) {
							c.addProperty("groupId", 0L);
						}
					}
				}
				plain(ex, "ok");
			} else if (path.equals("card/updateGroup")) {
				JsonObject req = object(text);
				long groupId = req != null && req.has("groupId") ? req.get("groupId").getAsLong() : 0L;
				for (String id : ids(req)) {
					JsonObject stored = book.cards.get(id);
					if (stored != null) {
						stored.addProperty("groupId", groupId);
					}
				}
				plain(ex, "ok");
			} else if (method.equals("GET") && path.equals("card/getCard")) {
				String type = ex.getRequestHeaders().getFirst("type");
				JsonArray arr = new JsonArray();
				Map<String, JsonObject> from = "2".equals(type) ? book.briefs : book.cards;
				synchronized (from) {
					for (JsonObject c : from.values()) {
						arr.add(c);
					}
				}
				gz(ex, arr);
			} else if (method.equals("GET") && path.startsWith("card/getCard/")) {
				JsonObject found = book.cards.get(path.substring("card/getCard/".length()));
				if (found == null) {
					send(ex, 404, new byte[0], null);
				} else {
					gz(ex, found);
				}
			} else if (path.equals("card/saveCard")) {
				JsonObject content = object(text);
				if (content == null || !content.has("name") || content.get("name").getAsString().trim().isEmpty()) {
					send(ex, 400, new byte[0], null);
					return;
				}
				String cardId = header(ex, "cardId");
				if (cardId.isEmpty() || !cardId.matches("[0-9]+")) {
					cardId = String.valueOf(ids.incrementAndGet());
				}
				JsonObject card = book.cards.get(cardId);
				String time = now();
				if (card == null) {
					card = new JsonObject();
					card.addProperty("cardId", cardId);
					card.addProperty("time", time);
					book.cards.put(cardId, card);
				}
				String group = header(ex, "groupId");
				card.addProperty("groupId", group.matches("-?[0-9]+") ? Math.max(0L, Long.parseLong(group)) : 0L);
				card.addProperty("headAddress", header(ex, "headAddress"));
				card.addProperty("content", text);
				JsonObject reply = new JsonObject();
				reply.addProperty("cardId", cardId);
				reply.addProperty("time", card.get("time").getAsString());
				server.log("card saved " + reply + " of " + book.cards.size());
				plain(ex, reply.toString());
			} else if (path.equals("card/uploadhead")) {
				if (body.length == 0) {
					send(ex, 400, new byte[0], null);
					return;
				}
				String key = uid + "-" + ids.incrementAndGet();
				pictures.put("head:" + key, body);
				plain(ex, "card/head/" + key);
			} else if (path.equals("card/removeCard")) {
				String cardId = header(ex, "cardId");
				boolean had = book.cards.remove(cardId) != null;
				had |= book.briefs.remove(cardId) != null;
				if (!had) {
					send(ex, 404, new byte[0], null);
					return;
				}
				plain(ex, "ok");
			} else if (path.equals("card/batchRemoveCard")) {
				for (String id : ids(object(text))) {
					book.cards.remove(id);
					book.briefs.remove(id);
				}
				plain(ex, "ok");
			} else if (path.equals("card/resolve")) {
				if (body.length == 0) {
					send(ex, 400, new byte[0], null);
					return;
				}
				String cardId = header(ex, "cardId");
				if (cardId.isEmpty() || !cardId.matches("[0-9]+")) {
					cardId = String.valueOf(ids.incrementAndGet());
				}
				String group = header(ex, "groupId");
				long groupId = group.matches("-?[0-9]+") ? Math.max(0L, Long.parseLong(group)) : 0L;
				String picId = "p" + ids.incrementAndGet();
				pictures.put("pic:" + picId, body);
				String content = recognise(body);
				JsonObject brief = new JsonObject();
				brief.addProperty("cardId", cardId);
				brief.addProperty("groupId", groupId);
				brief.addProperty("picId", picId);
				brief.addProperty("picPath", "");
				brief.addProperty("status", content != null ? "upload_succeed" : "identified_failed");
				brief.addProperty("time", now());
				book.briefs.put(cardId, brief);
				if (content != null) {
					JsonObject card = new JsonObject();
					card.addProperty("cardId", cardId);
					card.addProperty("groupId", groupId);
					card.addProperty("headAddress", "");
					card.addProperty("time", now());
					card.addProperty("content", content);
					book.cards.put(cardId, card);
				}
				plain(ex, cardId);
			} else {
				send(ex, 404, new byte[0], null);
			}
		} catch (RuntimeException e) {
			server.log("card server failed: " + e);
			send(ex, 500, new byte[0], null);
		}
	}

	/** The card content JSON a photo carries after "CARD:", or null when it carries none. */
	static String recognise(byte[] photo) {
		for (int i = photo.length - MARK.length; i >= 0; i--) {
			boolean match = true;
			for (int j = 0; j < MARK.length && match; j++) {
				match = photo[i + j] == MARK[j];
			}
			if (match) {
				String json = new String(photo, i + MARK.length, photo.length - i - MARK.length, StandardCharsets.UTF_8).trim();
				JsonObject object = object(json);
				return object != null && object.has("name") ? json : null;
			}
		}
		return null;
	}

	Book bookOf(String uid) {
		Book book = books.get(uid);
		if (book == null) {
			book = new Book();
			books.put(uid, book);
		}
		return book;
	}

	/** True when tokenJson is {"uid":uid,"ts":..,"token":sha1(businessToken + uid + ts)}. */
	static boolean signed(String uid, String tokenJson) {
		JsonObject json = object(tokenJson);
		if (uid == null || json == null || !json.has("uid") || !json.has("ts") || !json.has("token")) {
			return false;
		}
		String ts = json.get("ts").getAsString();
		return uid.equals(json.get("uid").getAsString())
				&& json.get("token").getAsString().equals(FileServerModule.sha1("stub-business-" + uid + uid + ts));
	}

	static JsonObject object(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			JsonElement element = JsonParser.parseString(text);
			return element.isJsonObject() ? element.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static List<String> ids(JsonObject req) {
		List<String> out = new ArrayList<String>();
		if (req != null && req.has("cardIds") && req.get("cardIds").isJsonArray()) {
			for (JsonElement e : req.getAsJsonArray("cardIds")) {
				out.add(e.getAsString());
			}
		}
		return out;
	}

	private static String header(HttpExchange ex, String name) {
		String value = ex.getRequestHeaders().getFirst(name);
		return value == null ? "" : value.trim();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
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

	/** A gzip-compressed JSON body, sent as plain bytes (the app gunzips it itself). */
	private void gz(HttpExchange ex, JsonElement json) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream z = new GZIPOutputStream(out);
		z.write(gson.toJson(json).getBytes(StandardCharsets.UTF_8));
		z.close();
		send(ex, 200, out.toByteArray(), "application/octet-stream");
	}

	private static void plain(HttpExchange ex, String text) throws IOException {
		send(ex, 200, text.getBytes(StandardCharsets.UTF_8), "text/plain;charset=utf-8");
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
}

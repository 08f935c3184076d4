// Part of the backend stand-in (stubs/server): the state the IM services (SingleChat, GroupChat,
// OfflineMsg, FriendCenter) share.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.msgstruct.DisplayMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Messages, groups, unread counts, pinned and deleted chats and friendships of one stand-in server,
 * kept in memory. The modules of the IM services each get the same store through of(server).
 *
 * Seed: user.ID=name,mobile,... (the users); im.echo=true makes a seeded user who is not connected
 * answer a one-to-one message with the same content (and, for a message that asks for a receipt,
 * report it read), so that messages from others reach the app by push; friend.N=a,b (friends);
 * friendRequest.N=from,to,text (pending requests).
 */
final class ImStore {
	private static final Map<StubServer, ImStore> STORES = new WeakHashMap<StubServer, ImStore>();

	static synchronized ImStore of(StubServer server) {
		ImStore store = STORES.get(server);
		if (store == null) {
			store = new ImStore(server);
			STORES.put(server, store);
		}
		return store;
	}

	/** One message of a single chat (to set) or of a group (groupId set). */
	static final class Msg {
		long id;
		String from;
		String to;
		long groupId;
		int type;
		byte[] content;
		long time;
		boolean needAck;
		boolean bida;
		final Set<String> readBy = Collections.synchronizedSet(new HashSet<String>());
	}

	static final class Group {
		long id;
		String name = "";
		String notice = "";
		String creator;
		String token = "";
		int type;
		long orgId;
		long deptId;
		long version = 1;
		long createTime;
		final Map<String, GroupUser> members = Collections.synchronizedMap(new LinkedHashMap<String, GroupUser>());
		final Set<String> muted = Collections.synchronizedSet(new HashSet<String>());
		final List<Msg> msgs = Collections.synchronizedList(new ArrayList<Msg>());
	}

	static final class Request {
		String from;
		String to;
		String content;
		String source;
		long time;
	}

	final StubServer server;
	final boolean echo;
	private final AtomicLong msgIds = new AtomicLong(System.currentTimeMillis() * 1000L);
	/** Group ids stay out of the ranges the app hides (below 1000 and 10000..20000). */
	private final AtomicLong groupIds = new AtomicLong(3000000L);
	final AtomicLong friendVersion = new AtomicLong(1);
	final Map<String, List<Msg>> singles = new ConcurrentHashMap<String, List<Msg>>();
	final Map<Long, Group> groups = new ConcurrentHashMap<Long, Group>();
	/** user -> chat id -> unread count. */
	final Map<String, Map<String, Integer>> unread = new ConcurrentHashMap<String, Map<String, Integer>>();
	/** user -> pinned chat ids. */
	final Map<String, Set<String>> tops = new ConcurrentHashMap<String, Set<String>>();
	/** user -> chats the user deleted from the chat list (back on the next message). */
	final Map<String, Set<String>> deleted = new ConcurrentHashMap<String, Set<String>>();
	/** user -> friends. */
	final Map<String, Set<String>> friends = new ConcurrentHashMap<String, Set<String>>();
	final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "stub-im-later");
		thread.setDaemon(true);
		return thread;
	});

	private ImStore(StubServer server) {
		this.server = server;
		Properties seed = server.seed();
		this.echo = Boolean.parseBoolean(seed.getProperty("im.echo", "false"));
		for (String key : seed.stringPropertyNames()) {
			String[] fields = seed.getProperty(key).split(",", -1);
			if (key.startsWith("friend.") && fields.length >= 2) {
				befriend(fields[0].trim(), fields[1].trim());
			} else if (key.startsWith("friendRequest.") && fields.length >= 2) {
				Request request = new Request();
				request.from = fields[0].trim();
				request.to = fields[1].trim();
				request.content = fields.length > 2 ? fields[2] : "";
				request.source = "search";
				request.time = System.currentTimeMillis();
				requests.add(request);
			}
		}
	}

	long nextMsgId() {
		return msgIds.incrementAndGet();
	}

	long nextGroupId() {
		return groupIds.incrementAndGet();
	}

	/** The caller: the user a login put on the session, else the seed account. */
	String me(Call call) {
		String uid = call.session == null ? null : call.session.userId();
		return uid != null ? uid : server.seed().getProperty("account.userId");
	}

	/** The seed's user.ID line (or imUser.ID, a user outside the org, or inactive.ID, a member not yet activated) split, or null. */
	private String[] user(String uid) {
		String value = uid == null ? null : server.seed().getProperty("user." + uid, server.seed().getProperty("imUser." + uid,
				server.seed().getProperty("inactive." + uid)));
		return value == null ? null : value.split(",", -1);
	}

	boolean isUser(String uid) {
		return user(uid) != null;
	}

	String nameOf(String uid) {
		String[] user = user(uid);
		return user != null ? user[0] : uid;
	}

	String mobileOf(String uid) {
		String[] user = user(uid);
		return user != null && user.length > 1 ? user[1] : "";
	}

	/** The seeded user with this mobile number, or null. */
	String uidOfMobile(String mobile) {
		if (mobile == null) {
			return null;
		}
		String digits = mobile.replaceAll("[^0-9]", "");
		if (digits.startsWith("86") && digits.length() == 13) {
			digits = digits.substring(2);
		}
		for (String key : server.seed().stringPropertyNames()) {
			if (key.startsWith("user.") || key.startsWith("imUser.")) {
				String[] user = server.seed().getProperty(key).split(",", -1);
				if (user.length > 1 && user[1].equals(digits)) {
					return key.substring(key.indexOf('.') + 1);
				}
			}
		}
		return null;
	}

	static String pair(String a, String b) {
		return a.compareTo(b) <= 0 ? a + "|" + b : b + "|" + a;
	}

	List<Msg> single(String a, String b) {
		String key = pair(a, b);
		List<Msg> list = singles.get(key);
		if (list == null) {
			list = Collections.synchronizedList(new ArrayList<Msg>());
			List<Msg> old = ((ConcurrentHashMap<String, List<Msg>>) singles).putIfAbsent(key, list);
			if (old != null) {
				list = old;
			}
		}
		return list;
	}

	Map<String, Integer> unreadOf(String user) {
		Map<String, Integer> counts = unread.get(user);
		if (counts == null) {
			counts = new ConcurrentHashMap<String, Integer>();
			unread.put(user, counts);
		}
		return counts;
	}

	void addUnread(String user, String cid) {
		Map<String, Integer> counts = unreadOf(user);
		Integer count = counts.get(cid);
		counts.put(cid, count == null ? 1 : count + 1);
		Set<String> deletedChats = deleted.get(user);
		if (deletedChats != null) {
			deletedChats.remove(cid);
		}
	}

	void clearUnread(String user, String cid) {
		unreadOf(user).remove(cid);
	}

	static Set<String> setOf(Map<String, Set<String>> map, String user) {
		Set<String> set = map.get(user);
		if (set == null) {
			set = Collections.synchronizedSet(new HashSet<String>());
			map.put(user, set);
		}
		return set;
	}

	void befriend(String a, String b) {
		setOf(friends, a).add(b);
		setOf(friends, b).add(a);
		friendVersion.incrementAndGet();
	}

	/** Messages older than before (0: the newest), newest first, at most count; hasMore in [0]. */
	static List<Msg> page(List<Msg> all, long before, int count, boolean[] hasMore) {
		List<Msg> copy;
		synchronized (all) {
			copy = new ArrayList<Msg>(all);
		}
		List<Msg> out = new ArrayList<Msg>();
		int remaining = 0;
		for (int i = copy.size() - 1; i >= 0; i--) {
			Msg msg = copy.get(i);
			if (before != 0 && msg.id >= before) {
				continue;
			}
			if (out.size() < Math.max(count, 0)) {
				out.add(msg);
			} else {
				remaining++;
			}
		}
		hasMore[0] = remaining > 0;
		return out;
	}

	/** Messages from id on (inclusive; 0: from the first), oldest first, at most count. */
	static List<Msg> from(List<Msg> all, long fromId, int count, boolean[] hasMore) {
		List<Msg> copy;
		synchronized (all) {
			copy = new ArrayList<Msg>(all);
		}
		List<Msg> out = new ArrayList<Msg>();
		int remaining = 0;
		for (Msg m : copy) {
			if (m.id < fromId) {
				continue;
			}
			if (out.size() < Math.max(count, 0)) {
				out.add(m);
			} else {
				remaining++;
			}
		}
		hasMore[0] = remaining > 0;
		return out;
	}

	static byte[] display(Msg msg) {
		return PackBuffer.pack(displayMessage(msg));
	}

	static DisplayMessage displayMessage(Msg msg) {
		DisplayMessage message = new DisplayMessage();
		message.setMsgId(msg.id);
		message.setExtId(0);
		message.setFromUserId(msg.from);
		message.setMsgType((short) msg.type);
		message.setMessage(msg.content == null ? new byte[0] : msg.content);
		message.setSendTime(msg.time);
		message.setNeedFeedBack(msg.needAck);
		message.setIsBida(msg.bida);
		return message;
	}

	/** The arguments of SingleChat.notifyMsg as the app's SingleChatInterface reads them. */
	static byte[] singleNotify(String from, int type, byte[] content, boolean needAck, long msgId, long time, boolean bida) {
		return new Body().str(from).i32(type).bytes(content == null ? new byte[0] : content).bool(needAck).i64(msgId)
				.i64(time).bool(bida).buildArgs();
	}

	/** The arguments of GroupChat.notifyMsg as the app's GroupChatInterface reads them. */
	static byte[] groupNotify(long groupId, String from, int type, byte[] content, boolean needAck, long msgId, long time,
			boolean bida) {
		return new Body().i64(groupId).str(from).i32(type).bytes(content == null ? new byte[0] : content).bool(needAck)
				.i64(msgId).i64(time).bool(bida).buildArgs();
	}

	int pushSingle(String to, byte[] args) {
		return pushTo(to, "SingleChat", "notifyMsg", args);
	}

	/**
	 * Pushes service.method(args) to every open session of uid; a session with no login counts as
	 * the seed account's (the app's tests connect without logging in).
	 */
	int pushTo(String uid, String service, String method, byte[] args) {
		String account = server.seed().getProperty("account.userId");
		int reached = 0;
		for (Session s : server.sessions()) {
			String userId = s.userId();
			if (uid.equals(userId) || (userId == null && uid.equals(account))) {
				try {
					s.push(service, method, args);
					reached++;
					server.log("push " + service + "." + method + " -> session " + s.id + " (" + uid + ")");
				} catch (java.io.IOException e) {
					// the connection broke; the session closes itself
				}
			}
		}
		return reached;
	}

	/** Pushes to every member of group except "except"; returns the members reached. */
	int pushGroup(Group group, String except, byte[] args) {
		List<String> ids;
		synchronized (group.members) {
			ids = new ArrayList<String>(group.members.keySet());
		}
		int reached = 0;
		for (String uid : ids) {
			if (!uid.equals(except)) {
				reached += pushTo(uid, "GroupChat", "notifyMsg", args);
			}
		}
		return reached;
	}

	/** Whether some session of uid is open (a session with no login counts as the seed account). */
	boolean online(String uid) {
		String account = server.seed().getProperty("account.userId");
		for (Session s : server.sessions()) {
			String userId = s.userId();
			if (uid.equals(userId) || (userId == null && uid.equals(account))) {
				return true;
			}
		}
		return false;
	}

	void later(Runnable runnable, long millis) {
		later.schedule(() -> {
			try {
				runnable.run();
			} catch (RuntimeException e) {
				server.log("im: " + e);
			}
		}, millis, TimeUnit.MILLISECONDS);
	}
}

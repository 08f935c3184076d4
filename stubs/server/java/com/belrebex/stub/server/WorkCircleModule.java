// Part of the backend stand-in (stubs/server): it stands in for the backend's "WorkCircle" service.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleComment;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;
import com.belrebex.protocol.workcirclestruct.WorkCircleThumbup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The org's work circle kept in memory: posts (newest first, paged by the last post id), likes,
 * comments and replies, deletion (the author or anyone may delete in the stand-in; the app shows
 * the button only to the author and admins), the versioned update feed (the first page of posts and
 * the posts deleted since a version), the message list of each author (likes, comments and mentions on their
 * posts, read once fetched) with a notifyMsg push to the author, sensitive words, muted (gagged)
 * users and the shield list.
 * The seed's posts (see seed) start the circle. With circle.reply=TEXT in the seed, the colleague a
 * comment addresses (the reply's target, else the post's author) answers it with TEXT a moment
 * later, so that a colleague's action reaches the app by push.
 * Codes as the app reads them: 1024 the caller is muted, 1025 the text holds a sensitive word,
 * 1026 the post is gone.
 */
public class WorkCircleModule implements StubModule {
	static final int GAGGED = 1024;
	static final int SENSITIVE = 1025;
	static final int DELETED = 1026;

	static class Post {
		long orgId;
		WorkCircleContent content;
		final Map<String, WorkCircleThumbup> likes = new LinkedHashMap<String, WorkCircleThumbup>();
		final List<WorkCircleComment> comments = new CopyOnWriteArrayList<WorkCircleComment>();
		long version;
		int nextCommentId = 1;
	}

	static class Message {
		final WorkCircleNewMessage msg;
		boolean read;

		Message(WorkCircleNewMessage msg) {
			this.msg = msg;
		}
	}

	private final Map<Long, Post> posts = new ConcurrentHashMap<Long, Post>();
	private final Map<Long, Long> deleted = new ConcurrentHashMap<Long, Long>();
	private final Map<String, List<Message>> messages = new ConcurrentHashMap<String, List<Message>>();
	private final Map<Long, List<String>> words = new ConcurrentHashMap<Long, List<String>>();
	private final Map<Long, Map<String, WQGagUserInfo>> gags = new ConcurrentHashMap<Long, Map<String, WQGagUserInfo>>();
	private final Map<Long, List<String>> shieldUsers = new ConcurrentHashMap<Long, List<String>>();
	private final Map<Long, List<Long>> shieldDepts = new ConcurrentHashMap<Long, List<Long>>();
	private final AtomicLong ids = new AtomicLong(7000);
	private final AtomicLong versions = new AtomicLong(0);
	private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "stub-circle");
		thread.setDaemon(true);
		return thread;
	});

	@Override
	public void register(final StubServer server) {
		seed(server);
		server.register("WorkCircle", "getOrgUserStatus", call -> {
			long org = call.args().i64(0);
			String me = TaskSrvModule.me(call);
			return new Body().bool(isGagged(org, me)).bool(shieldUsers(org).contains(me)).build(0);
		});
		server.register("WorkCircle", "getOrgUpdate", call -> {
			Args args = call.args();
			long org = args.i64(0);
			long since = args.i64(1);
			int size = args.i32(2) <= 0 ? 20 : args.i32(2);
			String me = TaskSrvModule.me(call);
			List<WorkCircleInfo> infos = new ArrayList<WorkCircleInfo>();
			// The first page of posts as they are now (the app shows it as the whole list); the
			// version only decides which deletions are reported.
			for (Post p : newestFirst(org)) {
				if (infos.size() < size) {
					infos.add(info(p, me, 10));
				}
			}
			List<Long> gone = new ArrayList<Long>();
			for (Map.Entry<Long, Long> e : deleted.entrySet()) {
				if (e.getValue() > since) {
					gone.add(e.getKey());
				}
			}
			List<Message> unread = unread(me);
			WorkCircleNewMessage last = unread.isEmpty() ? emptyMessage() : unread.get(unread.size() - 1).msg;
			Body body = new Body().i64(versions.get());
			if (gone.isEmpty()) {
				body.emptyList(PackBuffer.TYPE_INT);
			} else {
				body.list(gone);
			}
			return body.list(infos).i32(unread.size()).struct(last).build(0);
		});
		server.register("WorkCircle", "getOrg", call -> {
			Args args = call.args();
			return page(args.i64(0), null, args.i64(1), args.i32(3), TaskSrvModule.me(call));
		});
		server.register("WorkCircle", "getOrgUser", call -> {
			Args args = call.args();
			return page(args.i64(0), args.str(1), args.i64(2), args.i32(3), TaskSrvModule.me(call));
		});
		server.register("WorkCircle", "getOrgTalkData", call -> {
			Args args = call.args();
			Post post = posts.get(args.i64(1));
			if (post == null) {
				return Body.code(DELETED);
			}
			return new Body().struct(info(post, TaskSrvModule.me(call), Math.max(args.i32(3), 0))).build(0);
		});
		server.register("WorkCircle", "getOrgTalkComment", call -> {
			Args args = call.args();
			Post post = posts.get(args.i64(1));
			if (post == null) {
				return Body.code(DELETED);
			}
			long after = args.i64(2);
			int size = args.i32(3) <= 0 ? 50 : args.i32(3);
			List<WorkCircleComment> list = new ArrayList<WorkCircleComment>();
			for (WorkCircleComment c : post.comments) {
				if (c.getIndex() > after && list.size() < size) {
					list.add(c);
				}
			}
			return new Body().list(list).build(0);
		});
		server.register("WorkCircle", "addTalk", call -> {
			Args args = call.args();
			long org = args.i64(0);
			String me = TaskSrvModule.me(call);
			WorkCircleContent content = args.struct(1, new WorkCircleContent());
			if (isGagged(org, me)) {
				return Body.code(GAGGED);
			}
			if (sensitive(org, content.getText()) || sensitive(org, content.getTitle())) {
				return Body.code(SENSITIVE);
			}
			Post post = new Post();
			post.orgId = org;
			content.setId(ids.incrementAndGet());
			content.setTime(System.currentTimeMillis());
			if (content.getUid() == null || content.getUid().isEmpty()) {
				content.setUid(me);
			}
			post.content = content;
			post.version = versions.incrementAndGet();
			posts.put(content.getId(), post);
			for (String uid : mentioned(content.getAtUsers())) {
				if (!uid.equals(me)) {
					notify(server, org, uid, message(3, post, me, content.getName(), content.getText()));
				}
			}
			return new Body().i64(content.getId()).build(0);
		});
		server.register("WorkCircle", "delTalk", call -> {
			Args args = call.args();
			Post post = posts.remove(args.i64(1));
			if (post == null) {
				return Body.code(DELETED);
			}
			deleted.put(post.content.getId(), versions.incrementAndGet());
			for (List<Message> list : messages.values()) {
				for (Message m : list) {
					if (m.msg.getContentId() == post.content.getId()) {
						m.msg.setExistType(3);
					}
				}
			}
			return Body.code(0);
		});
		server.register("WorkCircle", "setTalkThumbup", call -> {
			Args args = call.args();
			Post post = posts.get(args.i64(1));
			if (post == null) {
				return Body.code(DELETED);
			}
			String me = TaskSrvModule.me(call);
			String name = args.str(3) == null ? me : args.str(3);
			synchronized (post) {
				if (args.bool(2)) {
					WorkCircleThumbup thumbup = new WorkCircleThumbup();
					thumbup.setUid(me);
					thumbup.setName(name);
					thumbup.setTime(System.currentTimeMillis());
					post.likes.put(me, thumbup);
				} else {
					post.likes.remove(me);
				}
				post.version = versions.incrementAndGet();
			}
			if (args.bool(2) && !me.equals(post.content.getUid())) {
				notify(server, post.orgId, post.content.getUid(), message(1, post, me, name, ""));
			}
			return Body.code(0);
		});
		server.register("WorkCircle", "addTalkComment", call -> {
			Args args = call.args();
			Post post = posts.get(args.i64(1));
			if (post == null) {
				return Body.code(DELETED);
			}
			String me = TaskSrvModule.me(call);
			if (isGagged(post.orgId, me)) {
				return Body.code(GAGGED);
			}
			String text = args.str(5);
			if (sensitive(post.orgId, text)) {
				return Body.code(SENSITIVE);
			}
			WorkCircleComment comment = new WorkCircleComment();
			synchronized (post) {
				comment.setIndex(post.nextCommentId++);
				comment.setUid(me);
				comment.setName(args.str(4) == null ? me : args.str(4));
				comment.setDestUid(args.str(2) == null ? "" : args.str(2));
				comment.setDestName(args.str(3) == null ? "" : args.str(3));
				comment.setText(text == null ? "" : text);
				comment.setTime(System.currentTimeMillis());
				post.comments.add(comment);
				post.version = versions.incrementAndGet();
			}
			String to = comment.getDestUid().isEmpty() ? post.content.getUid() : comment.getDestUid();
			if (!to.equals(me)) {
				notify(server, post.orgId, to, message(2, post, me, comment.getName(), comment.getText()));
				String reply = server.seed().getProperty("circle.reply");
				if (reply != null) {
					later.schedule(() -> reply(server, post, to, comment, reply), 2, TimeUnit.SECONDS);
				}
			}
			return new Body().i32((int) comment.getIndex()).build(0);
		});
		server.register("WorkCircle", "delTalkComment", call -> {
			Args args = call.args();
			Post post = posts.get(args.i64(1));
			if (post == null) {
				return Body.code(DELETED);
			}
			long index = args.i64(2);
			synchronized (post) {
				for (WorkCircleComment c : post.comments) {
					if (c.getIndex() == index) {
						post.comments.remove(c);
					}
				}
				post.version = versions.incrementAndGet();
			}
			for (List<Message> list : messages.values()) {
				for (Message m : list) {
					if (m.msg.getContentId() == post.content.getId() && m.msg.getType() == 2 && m.msg.getExistType() == 1
							&& commentGone(post, m)) {
						m.msg.setExistType(2);
					}
				}
			}
			return Body.code(0);
		});
		server.register("WorkCircle", "getOrgUserNewMsg", call -> {
			String me = TaskSrvModule.me(call);
			List<WorkCircleNewMessage> list = new ArrayList<WorkCircleNewMessage>();
			Map<Long, WorkCircleContent> contents = new LinkedHashMap<Long, WorkCircleContent>();
			for (Message m : messagesOf(me)) {
				list.add(m.msg);
				m.read = true;
				Post post = posts.get(m.msg.getContentId());
				if (post != null) {
					contents.put(post.content.getId(), post.content);
				}
			}
			return new Body().list(list).list(new ArrayList<WorkCircleContent>(contents.values())).build(0);
		});
		server.register("WorkCircle", "checkOrgUserNewMsg", call -> {
			List<Message> unread = unread(TaskSrvModule.me(call));
			WorkCircleNewMessage last = unread.isEmpty() ? emptyMessage() : unread.get(unread.size() - 1).msg;
			return new Body().i32(unread.size()).struct(last).build(0);
		});
		server.register("WorkCircle", "getTalkRelationUsers", call -> {
			Post post = posts.get(call.args().i64(1));
			if (post == null) {
				return Body.code(DELETED);
			}
			Map<String, String> users = new TreeMap<String, String>();
			Matcher matcher = Pattern.compile("\"userId\"\\s*:\\s*\"([^\"]*)\"\\s*,\\s*\"name\"\\s*:\\s*\"([^\"]*)\"")
					.matcher(post.content.getAtUsers() == null ? "" : post.content.getAtUsers());
			while (matcher.find()) {
				users.put(matcher.group(1), matcher.group(2));
			}
			return new Body().map(PackBuffer.TYPE_STRING, PackBuffer.TYPE_STRING, users).build(0);
		});
		server.register("WorkCircle", "getOrgSensitive", call -> {
			List<String> list = words(call.args().i64(0));
			Body body = new Body();
			return (list.isEmpty() ? body.emptyList(PackBuffer.TYPE_STRING) : body.list(new ArrayList<String>(list))).build(0);
		});
		server.register("WorkCircle", "addOrgSensitive", call -> {
			Args args = call.args();
			List<String> list = words(args.i64(0));
			for (Object o : args.list(1)) {
				if (!list.contains(String.valueOf(o))) {
					list.add(String.valueOf(o));
				}
			}
			return Body.code(0);
		});
		server.register("WorkCircle", "delOrgSensitive", call -> {
			Args args = call.args();
			words(args.i64(0)).remove(args.str(1));
			return Body.code(0);
		});
		server.register("WorkCircle", "getOrgGagList", call -> {
			long org = call.args().i64(0);
			List<WQGagUserInfo> list = new ArrayList<WQGagUserInfo>();
			for (WQGagUserInfo g : gags(org).values()) {
				if (g.getEndTime() <= 0 || g.getEndTime() > System.currentTimeMillis()) {
					list.add(g);
				}
			}
			return new Body().list(list).build(0);
		});
		server.register("WorkCircle", "setOrgUserGag", call -> {
			Args args = call.args();
			WQGagUserInfo wqGagUserInfo = new WQGagUserInfo();
			wqGagUserInfo.setUid(args.str(1));
			wqGagUserInfo.setDesc(args.str(2) == null ? "" : args.str(2));
			wqGagUserInfo.setEndTime(args.i64(3));
			gags(args.i64(0)).put(wqGagUserInfo.getUid(), wqGagUserInfo);
			return Body.code(0);
		});
		server.register("WorkCircle", "delOrgUserGag", call -> {
			Args args = call.args();
			gags(args.i64(0)).remove(args.str(1));
			return Body.code(0);
		});
		server.register("WorkCircle", "getOrgShieldList", call -> {
			long org = call.args().i64(0);
			List<WQShieldUserInfo> users = new ArrayList<WQShieldUserInfo>();
			for (String uid : shieldUsers(org)) {
				WQShieldUserInfo wqShieldUserInfo = new WQShieldUserInfo();
				wqShieldUserInfo.setUid(uid);
				users.add(wqShieldUserInfo);
			}
			List<WQShieldDeptInfo> depts = new ArrayList<WQShieldDeptInfo>();
			for (Long id : shieldDepts(org)) {
				WQShieldDeptInfo wqShieldDeptInfo = new WQShieldDeptInfo();
				wqShieldDeptInfo.setDeptId(id);
				depts.add(wqShieldDeptInfo);
			}
			return new Body().list(users).list(depts).build(0);
		});
		server.register("WorkCircle", "setOrgShield", call -> {
			// The app sends the department ids first (as longs), then the user ids (as strings).
			Args args = call.args();
			long org = args.i64(0);
			for (Object o : args.list(1)) {
				Long id = ((Number) o).longValue();
				if (!shieldDepts(org).contains(id)) {
					shieldDepts(org).add(id);
				}
			}
			for (Object o : args.list(2)) {
				if (!shieldUsers(org).contains(String.valueOf(o))) {
					shieldUsers(org).add(String.valueOf(o));
				}
			}
			return Body.code(0);
		});
	}

	/**
	 * Posts of the seed (circle.post.N=uid|text|liking uids|uid:comment;uid:comment), the newest
	 * first, an hour apart, with circle.pics.N=picture urls (HOST: the stand-in's host) and
	 * circle.at.N=mentioned uids. Likes and comments by others on the account's own posts are unread
	 * messages of the account.
	 */
	private void seed(StubServer server) {
		Properties seed = server.seed();
		long org = Long.parseLong(seed.getProperty("org.id", "0"));
		long now = System.currentTimeMillis();
		int count = 0;
		while (seed.getProperty("circle.post." + (count + 1)) != null) {
			count++;
		}
		// the oldest first, so that ids grow with time as the app pages by id
		for (int i = count; i >= 1; i--) {
			String[] fields = seed.getProperty("circle.post." + i).split("\\|", -1);
			String author = fields[0].trim();
			WorkCircleContent content = new WorkCircleContent();
			content.setId(ids.incrementAndGet());
			content.setType(1);
			content.setTypeName("");
			content.setUid(author);
			content.setName(name(seed, author));
			content.setDeptName("");
			content.setTitle("");
			content.setText(fields.length > 1 ? fields[1] : "");
			content.setPics(jsonList(seed.getProperty("circle.pics." + i, ""), u -> "{\"url\":\""
					+ u.replace("HOST", server.advertisedHost()) + "\",\"width\":240,\"height\":160}"));
			content.setAddress("");
			content.setAtUsers(jsonList(seed.getProperty("circle.at." + i, ""),
					u -> "{\"userId\":\"" + u + "\",\"name\":\"" + name(seed, u) + "\"}"));
			content.setTime(now - i * 3600 * 1000L);
			Post post = new Post();
			post.orgId = org;
			post.content = content;
			post.version = versions.incrementAndGet();
			posts.put(content.getId(), post);
			if (fields.length > 2) {
				for (String uid : fields[2].split(",")) {
					if (!uid.trim().isEmpty()) {
						WorkCircleThumbup thumbup = new WorkCircleThumbup();
						thumbup.setUid(uid.trim());
						thumbup.setName(name(seed, uid.trim()));
						thumbup.setTime(content.getTime() + 60000L);
						post.likes.put(thumbup.getUid(), thumbup);
						if (!thumbup.getUid().equals(author)) {
							WorkCircleNewMessage msg = message(1, post, thumbup.getUid(), thumbup.getName(), "");
							msg.setTime(thumbup.getTime());
							messagesOf(author).add(new Message(msg));
						}
					}
				}
			}
			if (fields.length > 3) {
				for (String item : fields[3].split(";")) {
					int colon = item.indexOf(':');
					if (colon <= 0) {
						continue;
					}
					WorkCircleComment comment = new WorkCircleComment();
					comment.setIndex(post.nextCommentId++);
					comment.setUid(item.substring(0, colon).trim());
					comment.setName(name(seed, comment.getUid()));
					comment.setDestUid("");
					comment.setDestName("");
					comment.setText(item.substring(colon + 1));
					comment.setTime(content.getTime() + 120000L * comment.getIndex());
					post.comments.add(comment);
					if (!comment.getUid().equals(author)) {
						WorkCircleNewMessage msg = message(2, post, comment.getUid(), comment.getName(), comment.getText());
						msg.setTime(comment.getTime());
						messagesOf(author).add(new Message(msg));
					}
				}
			}
		}
	}

	/** uid answers comment on post with text: a reply to its writer, who is told by push. */
	private void reply(StubServer server, Post post, String uid, WorkCircleComment comment, String text) {
		if (!posts.containsKey(post.content.getId())) {
			return;
		}
		WorkCircleComment workCircleComment = new WorkCircleComment();
		synchronized (post) {
			workCircleComment.setIndex(post.nextCommentId++);
			workCircleComment.setUid(uid);
			workCircleComment.setName(name(server.seed(), uid));
			workCircleComment.setDestUid(comment.getUid());
			workCircleComment.setDestName(comment.getName());
			workCircleComment.setText(text);
			workCircleComment.setTime(System.currentTimeMillis());
			post.comments.add(workCircleComment);
			post.version = versions.incrementAndGet();
		}
		notify(server, post.orgId, comment.getUid(), message(2, post, uid, workCircleComment.getName(), text));
	}

	private static String name(Properties seed, String uid) {
		String user = seed.getProperty("user." + uid);
		return user == null ? uid : user.split(",")[0].trim();
	}

	private static String jsonList(String items, java.util.function.Function<String, String> item) {
		StringBuilder builder = new StringBuilder("[");
		for (String s : items.split(",")) {
			if (!s.trim().isEmpty()) {
				builder.append(builder.length() > 1 ? "," : "").append(item.apply(s.trim()));
			}
		}
		return builder.append(']').toString();
	}

	private byte[] page(long org, String uid, long lastId, int size, String me) {
		if (size <= 0) {
			size = 20;
		}
		List<WorkCircleInfo> infos = new ArrayList<WorkCircleInfo>();
		boolean end = true;
		for (Post p : newestFirst(org)) {
			if ((uid != null && !uid.equals(p.content.getUid())) || (lastId > 0 && p.content.getId() >= lastId)) {
				continue;
			}
			if (infos.size() == size) {
				end = false;
				break;
			}
			infos.add(info(p, me, 10));
		}
		return new Body().bool(end).list(infos).build(0);
	}

	private List<Post> newestFirst(long org) {
		List<Post> list = new ArrayList<Post>();
		for (Post p : posts.values()) {
			if (p.orgId == org) {
				list.add(p);
			}
		}
		Collections.sort(list, (x, y) -> Long.compare(y.content.getId(), x.content.getId()));
		return list;
	}

	private WorkCircleInfo info(Post post, String me, int comments) {
		WorkCircleInfo info = new WorkCircleInfo();
		synchronized (post) {
			info.setContent(post.content);
			info.setThumbupNum(post.likes.size());
			info.setCommentNum(post.comments.size());
			info.setSelfThumbup(post.likes.containsKey(me));
			info.setThumbups(new ArrayList<WorkCircleThumbup>(post.likes.values()));
			List<WorkCircleComment> list = new ArrayList<WorkCircleComment>(post.comments);
			info.setComments(new ArrayList<WorkCircleComment>(list.subList(0, Math.min(comments, list.size()))));
			info.setIsRelation(!mentioned(post.content.getAtUsers()).isEmpty());
		}
		return info;
	}

	private static List<String> mentioned(String atUsers) {
		List<String> uids = new ArrayList<String>();
		if (atUsers != null) {
			Matcher matcher = Pattern.compile("\"userId\"\\s*:\\s*\"([^\"]*)\"").matcher(atUsers);
			while (matcher.find()) {
				uids.add(matcher.group(1));
			}
		}
		return uids;
	}

	private static boolean commentGone(Post post, Message message) {
		for (WorkCircleComment c : post.comments) {
			if (c.getUid().equals(message.msg.getUid()) && c.getText().equals(message.msg.getText())) {
				return false;
			}
		}
		return true;
	}

	private WorkCircleNewMessage message(int type, Post post, String uid, String name, String text) {
		WorkCircleNewMessage msg = new WorkCircleNewMessage();
		msg.setType(type);
		msg.setExistType(1);
		msg.setTime(System.currentTimeMillis());
		msg.setContentId(post.content.getId());
		msg.setUid(uid);
		msg.setName(name == null ? uid : name);
		msg.setText(text == null ? "" : text);
		return msg;
	}

	private static WorkCircleNewMessage emptyMessage() {
		WorkCircleNewMessage msg = new WorkCircleNewMessage();
		msg.setUid("");
		msg.setName("");
		msg.setText("");
		return msg;
	}

	/** Keeps the message for the author and tells the author's sessions (WorkCircle.notifyMsg). */
	private void notify(StubServer server, long org, String to, WorkCircleNewMessage msg) {
		if (to == null || to.isEmpty()) {
			return;
		}
		messagesOf(to).add(new Message(msg));
		byte[] args = new Body().i64(org).i64(msg.getContentId()).i32(unread(to).size()).buildArgs();
		server.push(to, "WorkCircle", "notifyMsg", args);
	}

	private List<Message> messagesOf(String uid) {
		List<Message> list = messages.get(uid);
		if (list == null) {
			list = new CopyOnWriteArrayList<Message>();
			messages.put(uid, list);
		}
		return list;
	}

	private List<Message> unread(String uid) {
		List<Message> list = new ArrayList<Message>();
		for (Message m : messagesOf(uid)) {
			if (!m.read) {
				list.add(m);
			}
		}
		return list;
	}

	private boolean sensitive(long org, String text) {
		if (text == null) {
			return false;
		}
		for (String w : words(org)) {
			if (!w.isEmpty() && text.contains(w)) {
				return true;
			}
		}
		return false;
	}

	private boolean isGagged(long org, String uid) {
		WQGagUserInfo wqGagUserInfo = gags(org).get(uid);
		return wqGagUserInfo != null && (wqGagUserInfo.getEndTime() <= 0 || wqGagUserInfo.getEndTime() > System.currentTimeMillis());
	}

	private List<String> words(long org) {
		return list(words, org);
	}

	private List<String> shieldUsers(long org) {
		return list(shieldUsers, org);
	}

	private List<Long> shieldDepts(long org) {
		return list(shieldDepts, org);
	}

	private Map<String, WQGagUserInfo> gags(long org) {
		Map<String, WQGagUserInfo> orgGags = gags.get(org);
		if (orgGags == null) {
			orgGags = new ConcurrentHashMap<String, WQGagUserInfo>();
			gags.put(org, orgGags);
		}
		return orgGags;
	}

	private static <T> List<T> list(Map<Long, List<T>> map, long org) {
		List<T> list = map.get(org);
		if (list == null) {
			list = new CopyOnWriteArrayList<T>();
			map.put(org, list);
		}
		return list;
	}
}

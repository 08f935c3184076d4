// Part of the backend stand-in (stubs/server): it stands in for the backend's "OfflineMsg" service.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.msgstruct.ChatRecord;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The caller's chat list and one-to-one history, from what SingleChat and GroupChat stored: the
 * chat list (single chats with messages and the caller's groups, newest first, with unread counts,
 * last message and pinning; a chat the caller deleted stays out until its next message), history
 * newest first older than a message (getSingleMsg) or from a message on (getSingleMsgByType),
 * pin/unpin, delete, and the names of users.
 */
public class OfflineMsgModule implements StubModule {

	@Override
	public void register(final StubServer server) {
		final ImStore store = ImStore.of(server);
		server.register("OfflineMsg", "getChatList", call -> {
			String me = store.me(call);
			int size = call.args().i32(1);
			Set<String> deleted = ImStore.setOf(store.deleted, me);
			Set<String> tops = ImStore.setOf(store.tops, me);
			List<Object[]> rows = new ArrayList<Object[]>();
			for (Map.Entry<String, List<ImStore.Msg>> e : store.singles.entrySet()) {
				String[] ids = e.getKey().split("\\|");
				if (!ids[0].equals(me) && !ids[1].equals(me)) {
					continue;
				}
				String peer = ids[0].equals(me) ? ids[1] : ids[0];
				ImStore.Msg last = last(e.getValue());
				if (last == null || deleted.contains(peer)) {
					continue;
				}
				ChatRecord chatRecord = new ChatRecord();
				chatRecord.setChatType((short) 1);
				chatRecord.setUid(peer);
				chatRecord.setName(store.nameOf(peer));
				fill(chatRecord, store, me, peer, last, tops);
				rows.add(new Object[] { last.time, chatRecord });
			}
			for (ImStore.Group g : store.groups.values()) {
				String cid = String.valueOf(g.id);
				if (!g.members.containsKey(me) || deleted.contains(cid)) {
					continue;
				}
				ImStore.Msg last = GroupChatModule.last(g);
				ChatRecord record = new ChatRecord();
				record.setChatType((short) 2);
				record.setGroupId(g.id);
				record.setUid("");
				record.setName(g.name);
				fill(record, store, me, cid, last, tops);
				rows.add(new Object[] { last == null ? g.createTime : last.time, record });
			}
			Collections.sort(rows, (x, y) -> Long.compare((Long) y[0], (Long) x[0]));
			List<ChatRecord> out = new ArrayList<ChatRecord>();
			for (Object[] row : rows) {
				if (size <= 0 || out.size() < size) {
					out.add((ChatRecord) row[1]);
				}
			}
			return new Body().list(out).i64(0).build(0);
		});
		server.register("OfflineMsg", "getSingleMsg", call -> {
			Args args = call.args();
			String me = store.me(call);
			String peer = args.str(0);
			boolean[] more = new boolean[1];
			List<ImStore.Msg> page = ImStore.page(store.single(me, peer), args.i64(1), args.i32(2), more);
			return new Body().list(records(page, me, peer)).bool(more[0]).build(0);
		});
		server.register("OfflineMsg", "getSingleMsgByType", call -> {
			Args args = call.args();
			String me = store.me(call);
			String peer = args.str(0);
			boolean[] more = new boolean[1];
			List<ImStore.Msg> page = ImStore.from(store.single(me, peer), args.i64(1), args.i32(4), more);
			return new Body().list(records(page, me, peer)).bool(more[0]).build(0);
		});
		server.register("OfflineMsg", "setSingleTop", call -> {
			Args args = call.args();
			top(store, store.me(call), args.str(0), args.bool(2));
			return Body.code(0);
		});
		server.register("OfflineMsg", "setGroupTop", call -> {
			Args args = call.args();
			top(store, store.me(call), String.valueOf(args.i64(0)), args.bool(2));
			return Body.code(0);
		});
		server.register("OfflineMsg", "delSingleChat", call -> {
			String me = store.me(call);
			String peer = call.args().str(0);
			ImStore.setOf(store.deleted, me).add(peer);
			store.clearUnread(me, peer);
			return Body.code(0);
		});
		server.register("OfflineMsg", "delGroupChat", call -> {
			String me = store.me(call);
			String cid = String.valueOf(call.args().i64(0));
			ImStore.setOf(store.deleted, me).add(cid);
			store.clearUnread(me, cid);
			return Body.code(0);
		});
		server.register("OfflineMsg", "getSingleChatName", call -> {
			Map<String, String> names = new TreeMap<String, String>();
			for (Object o : call.args().list(0)) {
				String uid = String.valueOf(o);
				if (store.isUser(uid)) {
					names.put(uid, store.nameOf(uid));
				}
			}
			return new Body().map(PackBuffer.TYPE_STRING, PackBuffer.TYPE_STRING, names).build(0);
		});
	}

	private static void top(ImStore store, String me, String cid, boolean on) {
		if (on) {
			ImStore.setOf(store.tops, me).add(cid);
		} else {
			ImStore.setOf(store.tops, me).remove(cid);
		}
	}

	private static void fill(ChatRecord chatRecord, ImStore store, String me, String cid, ImStore.Msg last, Set<String> tops) {
		Integer unread = store.unreadOf(me).get(cid);
		chatRecord.setStatus((short) 0);
		chatRecord.setUnreadCount(unread == null ? 0 : unread);
		chatRecord.setShowCount(unread == null ? 0 : unread);
		chatRecord.setLastMsgId(last == null ? 0 : last.id);
		chatRecord.setMessage(last == null ? new byte[0] : ImStore.display(last));
		chatRecord.setSubType((short) 0);
		chatRecord.setTop((short) (tops.contains(cid) ? 1 : 0));
		chatRecord.setOrgId(0);
		chatRecord.setDeptId(0);
	}

	static ImStore.Msg last(List<ImStore.Msg> msgs) {
		synchronized (msgs) {
			return msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
		}
	}

	/** Records of a one-to-one chat; feedBackStatus 2 marks a message of mine the peer has read. */
	static List<OfflineMsgRecord> records(List<ImStore.Msg> msgs, String me, String peer) {
		List<OfflineMsgRecord> out = new ArrayList<OfflineMsgRecord>();
		for (ImStore.Msg m : msgs) {
			OfflineMsgRecord offlineMsgRecord = new OfflineMsgRecord();
			offlineMsgRecord.setMsgId(m.id);
			offlineMsgRecord.setFromUserId(m.from);
			offlineMsgRecord.setMsgType((short) m.type);
			offlineMsgRecord.setMessage(m.content == null ? new byte[0] : m.content);
			offlineMsgRecord.setSendTime(m.time);
			offlineMsgRecord.setNeedFeedBack(m.needAck);
			offlineMsgRecord.setIsBida(m.bida);
			offlineMsgRecord.setFeedBackStatus((byte) (m.from.equals(me) && m.readBy.contains(peer) ? 2 : 0));
			out.add(offlineMsgRecord);
		}
		return out;
	}
}

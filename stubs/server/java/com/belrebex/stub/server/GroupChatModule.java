// Part of the backend stand-in (stubs/server): it stands in for the backend's "GroupChat" service.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.groupstruct.AckGroupMsg;
import com.belrebex.protocol.groupstruct.AddGroupMemberMsg;
import com.belrebex.protocol.groupstruct.CreateGroupMsg;
import com.belrebex.protocol.groupstruct.DestroyGroupMsg;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupRenewInfo;
import com.belrebex.protocol.groupstruct.GroupUnreadCount;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.groupstruct.KickoutMemberMsg;
import com.belrebex.protocol.groupstruct.ModifyGroupInfoStrMsg;
import com.belrebex.protocol.groupstruct.ModifyGroupNameMsg;
import com.belrebex.protocol.groupstruct.ModifyMemberNickMsg;
import com.belrebex.protocol.groupstruct.QuitGroupMsg;
import com.belrebex.protocol.msgstruct.AckMessage;
import com.belrebex.protocol.msgstruct.DisplayMessage;
import com.belrebex.protocol.msgstruct.ImMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Group chats kept in memory: create (the caller joins), group info and members, messages (sendMsg
 * stores them and pushes GroupChat.notifyMsg to the other members; history newest first by
 * getMsgByDesc, from a message on by getMsgByType), read receipts (ackReadMsg pushes the sender the
 * count still unread), unread counts, add/kick members (with join auth on, people a member who is no
 * admin adds apply instead: GroupChatJoinModule), quit, destroy, rename, notice, my nickname,
 * mute. Each membership change is pushed to the members as the group-notice ImMessage the app's
 * PushGroupMessage reads (61 create, 62 rename, 64 add, 67 kick, 68 quit, 69 destroy, 71 notice,
 * 80 nickname), and whether others may pull a user into a group (set/getUserJoinControl, allowed until
 * the user says otherwise). Codes as the app reads them: 601 no such group, 602 not a member, 603 not the
 * creator.
 */
public class GroupChatModule implements StubModule {
	static final int NO_GROUP = 601;
	static final int NOT_MEMBER = 602;
	static final int NOT_CREATOR = 603;
	private final Map<String, Boolean> joinControl = new ConcurrentHashMap<String, Boolean>();

	@Override
	public void register(final StubServer server) {
		final ImStore store = ImStore.of(server);

		server.register("GroupChat", "createGroup", call -> {
			Args a = call.args();
			String me = store.me(call);
			ImStore.Group g = new ImStore.Group();
			g.id = store.nextGroupId();
			g.name = a.str(0) == null ? "" : a.str(0);
			g.type = a.i32(2);
			g.creator = me;
			g.createTime = System.currentTimeMillis();
			g.token = "stub-group-" + g.id;
			for (Object o : a.list(1)) {
				GroupUser u = ((Args.Struct) o).as(new GroupUser());
				g.members.put(u.getUserId(), u);
			}
			if (!g.members.containsKey(me)) {
				g.members.put(me, user(store, me));
			}
			store.groups.put(g.id, g);
			CreateGroupMsg msg = new CreateGroupMsg();
			msg.setUserId(me);
			msg.setUserName(store.nameOf(me));
			msg.setGroupName(g.name);
			msg.setMemberList(members(g));
			msg.setIsSecurity(false);
			msg.setGroupToken(g.token);
			msg.setGroupType(g.type);
			notice(store, g, me, 61, msg);
			return new Body().i64(g.id).str(g.token).emptyList(PackBuffer.TYPE_STRING).build(0);
		});
		server.register("GroupChat", "getGroupInfo", call -> {
			ImStore.Group g = store.groups.get(call.args().i64(0));
			if (g == null) {
				return Body.code(NO_GROUP);
			}
			GroupRenewInfo info = new GroupRenewInfo();
			info.setGroupName(g.name);
			info.setMemberVersion(g.version);
			info.setGroupNotice(g.notice);
			info.setBackMask(false);
			info.setCreatorId(g.creator);
			info.setJoinOnlyAdmin(false);
			info.setJoinAuth(false);
			info.setCanSendBida(true);
			info.setCanUseAt(true);
			return new Body().struct(info).bool(true).list(members(g)).emptyList(PackBuffer.TYPE_STRUCT).build(0);
		});
		server.register("GroupChat", "getGroupBaseInfo", call -> {
			ImStore.Group g = store.groups.get(call.args().i64(0));
			if (g == null) {
				return Body.code(NO_GROUP);
			}
			return new Body().struct(info(store, g, store.me(call))).build(0);
		});
		server.register("GroupChat", "sendMsg", call -> {
			Args a = call.args();
			String me = store.me(call);
			ImStore.Group g = store.groups.get(a.i64(0));
			if (g == null) {
				return Body.code(NO_GROUP);
			}
			if (!g.members.containsKey(me)) {
				return Body.code(NOT_MEMBER);
			}
			ImStore.Msg m = new ImStore.Msg();
			m.id = store.nextMsgId();
			m.from = me;
			m.groupId = g.id;
			m.type = a.i32(1);
			m.content = a.bytes(2);
			m.needAck = a.bool(3);
			m.bida = a.bool(4);
			m.time = System.currentTimeMillis();
			if (m.type != SingleChatModule.TYPE_RECEIPT) {
				g.msgs.add(m);
				for (String uid : memberIds(g)) {
					if (!uid.equals(me)) {
						store.addUnread(uid, String.valueOf(g.id));
					}
				}
				ImStore.setOf(store.deleted, me).remove(String.valueOf(g.id));
				store.pushGroup(g, me, ImStore.groupNotify(g.id, me, m.type, m.content, m.needAck, m.id, m.time, m.bida));
			}
			return new Body().i64(m.id).i64(m.time).build(0);
		});
		server.register("GroupChat", "ackReadMsg", call -> {
			String me = store.me(call);
			for (Object o : call.args().list(0)) {
				AckGroupMsg ack = ((Args.Struct) o).as(new AckGroupMsg());
				ImStore.Group g = store.groups.get(ack.getGroupId());
				if (g == null) {
					continue;
				}
				store.clearUnread(me, String.valueOf(g.id));
				ImStore.Msg m = find(g, ack.getMsgId());
				if (m != null && !m.from.equals(me) && m.readBy.add(me) && (m.needAck || m.bida)) {
					AckMessage receipt = new AckMessage();
					receipt.setMsgId(m.id);
					receipt.setStatus(2);
					receipt.setUserId(me);
					receipt.setCount(unreadCount(g, m));
					store.pushTo(m.from, "GroupChat", "notifyMsg", ImStore.groupNotify(g.id, me, SingleChatModule.TYPE_RECEIPT,
							PackBuffer.pack(receipt), false, 0, System.currentTimeMillis(), false));
				}
			}
			return new Body().emptyList(PackBuffer.TYPE_INT).build(0);
		});
		server.register("GroupChat", "getMsgByDesc", call -> {
			Args a = call.args();
			ImStore.Group g = store.groups.get(a.i64(0));
			if (g == null) {
				return Body.code(NO_GROUP);
			}
			boolean[] more = new boolean[1];
			return new Body().list(infos(g, ImStore.page(g.msgs, a.i64(1), a.i32(2), more))).bool(more[0]).build(0);
		});
		server.register("GroupChat", "getMsgByType", call -> {
			Args a = call.args();
			ImStore.Group g = store.groups.get(a.i64(0));
			if (g == null) {
				return Body.code(NO_GROUP);
			}
			boolean[] more = new boolean[1];
			return new Body().list(infos(g, ImStore.from(g.msgs, a.i64(1), a.i32(4), more))).bool(more[0]).build(0);
		});
		server.register("GroupChat", "getGroupMsgUnreadList", call -> {
			Args a = call.args();
			ImStore.Group g = store.groups.get(a.i64(0));
			if (g == null) {
				return Body.code(NO_GROUP);
			}
			ImStore.Msg m = find(g, a.i64(1));
			List<String> ids = new ArrayList<String>();
			for (String uid : memberIds(g)) {
				if (m != null && !uid.equals(m.from) && !m.readBy.contains(uid)) {
					ids.add(uid);
				}
			}
			return new Body().list(ids).bool(false).build(0);
		});
		server.register("GroupChat", "clearGroupUnreadMsgCount", call -> {
			store.clearUnread(store.me(call), String.valueOf(call.args().i64(0)));
			return Body.code(0);
		});
		server.register("GroupChat", "getGroupUnreadMsgCount", call -> {
			String me = store.me(call);
			List<GroupUnreadCount> counts = new ArrayList<GroupUnreadCount>();
			List<DisplayMessage> last = new ArrayList<DisplayMessage>();
			for (ImStore.Group g : store.groups.values()) {
				if (!g.members.containsKey(me)) {
					continue;
				}
				Integer n = store.unreadOf(me).get(String.valueOf(g.id));
				ImStore.Msg m = last(g);
				GroupUnreadCount c = new GroupUnreadCount();
				c.setGroupId(g.id);
				c.setCount(n == null ? 0 : n);
				c.setLastMsgId(m == null ? 0 : m.id);
				counts.add(c);
				if (m != null) {
					last.add(ImStore.displayMessage(m));
				}
			}
			return new Body().list(counts).list(last).build(0);
		});
		server.register("GroupChat", "addMembers", call -> {
			Args a = call.args();
			String me = store.me(call);
			ImStore.Group g = store.groups.get(a.i64(0));
			if (g == null) {
				return Body.code(NO_GROUP);
			}
			if (!g.members.containsKey(me)) {
				return Body.code(NOT_MEMBER);
			}
			if (GroupChatJoinModule.waits(server, g, me)) {
				int code = GroupChatJoinModule.APPLY_EXISTS;
				for (Object o : a.list(1)) {
					String uid = ((Args.Struct) o).as(new GroupUser()).getUserId();
					if (!g.members.containsKey(uid)) {
						code = Math.min(code, GroupChatJoinModule.apply(server, g, uid, me));
					}
				}
				return Body.code(code);
			}
			ArrayList<GroupUser> added = new ArrayList<GroupUser>();
			for (Object o : a.list(1)) {
				GroupUser u = ((Args.Struct) o).as(new GroupUser());
				if (!g.members.containsKey(u.getUserId())) {
					g.members.put(u.getUserId(), u);
					added.add(u);
				}
			}
			g.version++;
			for (String uid : memberIds(g)) {
				if (uid.equals(me)) {
					continue;
				}
				boolean isNew = false;
				for (GroupUser u : added) {
					isNew |= u.getUserId().equals(uid);
				}
				AddGroupMemberMsg msg = new AddGroupMemberMsg();
				msg.setUserId(me);
				msg.setUserName(store.nameOf(me));
				msg.setMemberList(isNew ? members(g) : added);
				msg.setGroupName(g.name);
				msg.setIsNew(isNew);
				msg.setCreatorId(g.creator);
				msg.setIsActivate(true);
				msg.setNotactiveList(new ArrayList<GroupUser>());
				msg.setType(g.type);
				msg.setGroupNotice(g.notice);
				msg.setOrgId(g.orgId);
				msg.setDepartmentId(g.deptId);
				msg.setGroupToken(g.token);
				pushNotice(store, g, uid, me, 64, msg);
			}
			return new Body().emptyList(PackBuffer.TYPE_STRING).build(0);
		});
		server.register("GroupChat", "kickoutMembers", call -> {
			Args a = call.args();
			String me = store.me(call);
			ImStore.Group g = store.groups.get(a.i64(0));
			if (g == null) {
				return Body.code(NO_GROUP);
			}
			if (!me.equals(g.creator)) {
				return Body.code(NOT_CREATOR);
			}
			for (Object o : a.list(1)) {
				String uid = String.valueOf(o);
				GroupUser u = g.members.get(uid);
				if (u == null) {
					continue;
				}
				KickoutMemberMsg msg = new KickoutMemberMsg();
				msg.setUserId(me);
				msg.setUserName(store.nameOf(me));
				msg.setMemberId(uid);
				msg.setMemberName(u.getUserName() == null ? store.nameOf(uid) : u.getUserName());
				notice(store, g, me, 67, msg);
				g.members.remove(uid);
			}
			g.version++;
			return Body.code(0);
		});
		server.register("GroupChat", "quitGroup", call -> {
			String me = store.me(call);
			ImStore.Group g = store.groups.get(call.args().i64(0));
			if (g == null) {
				return Body.code(NO_GROUP);
			}
			if (g.members.remove(me) == null) {
				return Body.code(NOT_MEMBER);
			}
			g.version++;
			if (me.equals(g.creator) && !g.members.isEmpty()) {
				g.creator = memberIds(g).get(0);
			}
			QuitGroupMsg msg = new QuitGroupMsg();
			msg.setUserId(me);
			msg.setUserName(store.nameOf(me));
			notice(store, g, me, 68, msg);
			return Body.code(0);
		});
		server.register("GroupChat", "destroyGroup", call -> {
			String me = store.me(call);
			ImStore.Group g = store.groups.get(call.args().i64(0));
			if (g == null) {
				return Body.code(NO_GROUP);
			}
			if (!me.equals(g.creator)) {
				return Body.code(NOT_CREATOR);
			}
			DestroyGroupMsg msg = new DestroyGroupMsg();
			msg.setUserId(me);
			msg.setUserName(store.nameOf(me));
			msg.setIsSecurity(false);
			notice(store, g, me, 69, msg);
			store.groups.remove(g.id);
			return Body.code(0);
		});
		server.register("GroupChat", "modifyGroupName", call -> {
			Args a = call.args();
			String me = store.me(call);
			ImStore.Group g = member(store, a.i64(0), me);
			if (g == null) {
				return Body.code(store.groups.containsKey(a.i64(0)) ? NOT_MEMBER : NO_GROUP);
			}
			g.name = a.str(1) == null ? "" : a.str(1);
			ModifyGroupNameMsg msg = new ModifyGroupNameMsg();
			msg.setUserId(me);
			msg.setUserName(store.nameOf(me));
			msg.setGroupName(g.name);
			notice(store, g, me, 62, msg);
			return Body.code(0);
		});
		server.register("GroupChat", "modifyGroupNotice", call -> {
			Args a = call.args();
			String me = store.me(call);
			ImStore.Group g = member(store, a.i64(0), me);
			if (g == null) {
				return Body.code(store.groups.containsKey(a.i64(0)) ? NOT_MEMBER : NO_GROUP);
			}
			g.notice = a.str(1) == null ? "" : a.str(1);
			ModifyGroupInfoStrMsg msg = new ModifyGroupInfoStrMsg();
			msg.setUserId(me);
			msg.setUserName(store.nameOf(me));
			msg.setValue(g.notice);
			notice(store, g, me, 71, msg);
			return Body.code(0);
		});
		server.register("GroupChat", "modifyNick", call -> {
			Args a = call.args();
			String me = store.me(call);
			ImStore.Group g = member(store, a.i64(0), me);
			if (g == null) {
				return Body.code(store.groups.containsKey(a.i64(0)) ? NOT_MEMBER : NO_GROUP);
			}
			String nick = a.str(1) == null ? "" : a.str(1);
			g.members.get(me).setNickName(nick);
			g.version++;
			ModifyMemberNickMsg msg = new ModifyMemberNickMsg();
			msg.setUserId(me);
			msg.setUserName(nick);
			notice(store, g, me, 80, msg);
			return Body.code(0);
		});
		server.register("GroupChat", "setGroupMute", call -> {
			Args a = call.args();
			String me = store.me(call);
			ImStore.Group g = member(store, a.i64(0), me);
			if (g == null) {
				return Body.code(store.groups.containsKey(a.i64(0)) ? NOT_MEMBER : NO_GROUP);
			}
			if (a.bool(1)) {
				g.muted.add(me);
			} else {
				g.muted.remove(me);
			}
			return Body.code(0);
		});
		server.register("GroupChat", "setUserJoinControl", call -> {
			joinControl.put(store.me(call), call.args().bool(0));
			return Body.code(0);
		});
		server.register("GroupChat", "getUserJoinControl", call -> {
			return new Body().bool(joinControl.getOrDefault(store.me(call), true)).build(0);
		});
	}

	private static ImStore.Group member(ImStore store, long id, String uid) {
		ImStore.Group g = store.groups.get(id);
		return g != null && g.members.containsKey(uid) ? g : null;
	}

	static GroupUser user(ImStore store, String uid) {
		GroupUser u = new GroupUser();
		u.setUserId(uid);
		u.setUserName(store.nameOf(uid));
		u.setIsActivate(true);
		return u;
	}

	static List<String> memberIds(ImStore.Group g) {
		synchronized (g.members) {
			return new ArrayList<String>(g.members.keySet());
		}
	}

	static ArrayList<GroupUser> members(ImStore.Group g) {
		synchronized (g.members) {
			return new ArrayList<GroupUser>(g.members.values());
		}
	}

	static ImStore.Msg find(ImStore.Group g, long id) {
		synchronized (g.msgs) {
			for (ImStore.Msg m : g.msgs) {
				if (m.id == id) {
					return m;
				}
			}
		}
		return null;
	}

	static ImStore.Msg last(ImStore.Group g) {
		synchronized (g.msgs) {
			return g.msgs.isEmpty() ? null : g.msgs.get(g.msgs.size() - 1);
		}
	}

	/** Members other than the sender who have not read m. */
	static int unreadCount(ImStore.Group g, ImStore.Msg m) {
		int n = 0;
		for (String uid : memberIds(g)) {
			if (!uid.equals(m.from) && !m.readBy.contains(uid)) {
				n++;
			}
		}
		return n;
	}

	static GroupInfo info(ImStore store, ImStore.Group g, String me) {
		GroupInfo info = new GroupInfo();
		info.setGroupId(g.id);
		info.setGmtCreate(String.valueOf(g.createTime));
		info.setGroupName(g.name);
		info.setGroupAvatar("");
		info.setCreatorId(g.creator);
		info.setGroupToken(g.token);
		Integer n = store.unreadOf(me).get(String.valueOf(g.id));
		info.setUnreadCount(n == null ? 0 : n);
		info.setIsMute(g.muted.contains(me) ? 1 : 0);
		info.setIsTopChat(ImStore.setOf(store.tops, me).contains(String.valueOf(g.id)) ? 1 : 0);
		info.setChatBackgroudAvatar("");
		ArrayList<GroupUser> all = members(g);
		info.setAvatarUser(new ArrayList<GroupUser>(all.subList(0, Math.min(5, all.size()))));
		info.setAllMemberCount(all.size());
		info.setIsSecurity(false);
		ImStore.Msg m = last(g);
		info.setLastMsgId(m == null ? 0 : m.id);
		info.setType(g.type);
		info.setOrgId(g.orgId);
		info.setDepartmentId(g.deptId);
		info.setGroupNotice(g.notice);
		info.setBackMask(false);
		info.setJoinOnlyAdmin(false);
		info.setJoinAuth(false);
		info.setCanSendBida(true);
		info.setCanUseAt(true);
		return info;
	}

	static List<GroupMsgInfo> infos(ImStore.Group g, List<ImStore.Msg> msgs) {
		List<GroupMsgInfo> out = new ArrayList<GroupMsgInfo>();
		for (ImStore.Msg m : msgs) {
			GroupMsgInfo i = new GroupMsgInfo();
			i.setMsgId(m.id);
			i.setFromUserId(m.from);
			i.setMsgType((short) m.type);
			i.setMessage(m.content == null ? new byte[0] : m.content);
			i.setSendTime(m.time);
			i.setNeedFeedBack(m.needAck);
			i.setUnreadCount(m.needAck || m.bida ? unreadCount(g, m) : 0);
			i.setIsBida(m.bida);
			out.add(i);
		}
		return out;
	}

	/** A group notice (ImMessage of type noticeType carrying body) pushed to every member but actor. */
	private static void notice(ImStore store, ImStore.Group g, String actor, int noticeType, Packable body) {
		for (String uid : memberIds(g)) {
			if (!uid.equals(actor)) {
				pushNotice(store, g, uid, actor, noticeType, body);
			}
		}
	}

	private static void pushNotice(ImStore store, ImStore.Group g, String to, String actor, int noticeType, Packable body) {
		ImMessage im = new ImMessage();
		im.setSeqId(0);
		im.setType(noticeType);
		im.setMessage(PackBuffer.pack(body));
		im.setExtdata(new byte[0]);
		im.setUserName(store.nameOf(actor));
		store.pushTo(to, "GroupChat", "notifyMsg", ImStore.groupNotify(g.id, actor, 1, PackBuffer.pack(im), false,
				store.nextMsgId(), System.currentTimeMillis(), false));
	}
}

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
			Args args = call.args();
			String me = store.me(call);
			ImStore.Group group = new ImStore.Group();
			group.id = store.nextGroupId();
			group.name = args.str(0) == null ? "" : args.str(0);
			group.type = args.i32(2);
			group.creator = me;
			group.createTime = System.currentTimeMillis();
			group.token = "stub-group-" + group.id;
			for (Object o : args.list(1)) {
				GroupUser user = ((Args.Struct) o).as(new GroupUser());
				group.members.put(user.getUserId(), user);
			}
			if (!group.members.containsKey(me)) {
				group.members.put(me, user(store, me));
			}
			store.groups.put(group.id, group);
			CreateGroupMsg msg = new CreateGroupMsg();
			msg.setUserId(me);
			msg.setUserName(store.nameOf(me));
			msg.setGroupName(group.name);
			msg.setMemberList(members(group));
			msg.setIsSecurity(false);
			msg.setGroupToken(group.token);
			msg.setGroupType(group.type);
			notice(store, group, me, 61, msg);
			return new Body().i64(group.id).str(group.token).emptyList(PackBuffer.TYPE_STRING).build(0);
		});
		server.register("GroupChat", "getGroupInfo", call -> {
			ImStore.Group group = store.groups.get(call.args().i64(0));
			if (group == null) {
				return Body.code(NO_GROUP);
			}
			GroupRenewInfo info = new GroupRenewInfo();
			info.setGroupName(group.name);
			info.setMemberVersion(group.version);
			info.setGroupNotice(group.notice);
			info.setBackMask(false);
			info.setCreatorId(group.creator);
			info.setJoinOnlyAdmin(false);
			info.setJoinAuth(false);
			info.setCanSendBida(true);
			info.setCanUseAt(true);
			return new Body().struct(info).bool(true).list(members(group)).emptyList(PackBuffer.TYPE_STRUCT).build(0);
		});
		server.register("GroupChat", "getGroupBaseInfo", call -> {
			ImStore.Group group = store.groups.get(call.args().i64(0));
			if (group == null) {
				return Body.code(NO_GROUP);
			}
			return new Body().struct(info(store, group, store.me(call))).build(0);
		});
		server.register("GroupChat", "sendMsg", call -> {
			Args args = call.args();
			String me = store.me(call);
			ImStore.Group group = store.groups.get(args.i64(0));
			if (group == null) {
				return Body.code(NO_GROUP);
			}
			if (!group.members.containsKey(me)) {
				return Body.code(NOT_MEMBER);
			}
			ImStore.Msg msg = new ImStore.Msg();
			msg.id = store.nextMsgId();
			msg.from = me;
			msg.groupId = group.id;
			msg.type = args.i32(1);
			msg.content = args.bytes(2);
			msg.needAck = args.bool(3);
			msg.bida = args.bool(4);
			msg.time = System.currentTimeMillis();
			if (msg.type != SingleChatModule.TYPE_RECEIPT) {
				group.msgs.add(msg);
				for (String uid : memberIds(group)) {
					if (!uid.equals(me)) {
						store.addUnread(uid, String.valueOf(group.id));
					}
				}
				ImStore.setOf(store.deleted, me).remove(String.valueOf(group.id));
				store.pushGroup(group, me, ImStore.groupNotify(group.id, me, msg.type, msg.content, msg.needAck, msg.id, msg.time, msg.bida));
			}
			return new Body().i64(msg.id).i64(msg.time).build(0);
		});
		server.register("GroupChat", "ackReadMsg", call -> {
			String me = store.me(call);
			for (Object o : call.args().list(0)) {
				AckGroupMsg ack = ((Args.Struct) o).as(new AckGroupMsg());
				ImStore.Group group = store.groups.get(ack.getGroupId());
				if (group == null) {
					continue;
				}
				store.clearUnread(me, String.valueOf(group.id));
				ImStore.Msg msg = find(group, ack.getMsgId());
				if (msg != null && !msg.from.equals(me) && msg.readBy.add(me) && (msg.needAck || msg.bida)) {
					AckMessage receipt = new AckMessage();
					receipt.setMsgId(msg.id);
					receipt.setStatus(2);
					receipt.setUserId(me);
					receipt.setCount(unreadCount(group, msg));
					store.pushTo(msg.from, "GroupChat", "notifyMsg", ImStore.groupNotify(group.id, me, SingleChatModule.TYPE_RECEIPT,
							PackBuffer.pack(receipt), false, 0, System.currentTimeMillis(), false));
				}
			}
			return new Body().emptyList(PackBuffer.TYPE_INT).build(0);
		});
		server.register("GroupChat", "getMsgByDesc", call -> {
			Args args = call.args();
			ImStore.Group group = store.groups.get(args.i64(0));
			if (group == null) {
				return Body.code(NO_GROUP);
			}
			boolean[] more = new boolean[1];
			return new Body().list(infos(group, ImStore.page(group.msgs, args.i64(1), args.i32(2), more))).bool(more[0]).build(0);
		});
		server.register("GroupChat", "getMsgByType", call -> {
			Args args = call.args();
			ImStore.Group group = store.groups.get(args.i64(0));
			if (group == null) {
				return Body.code(NO_GROUP);
			}
			boolean[] more = new boolean[1];
			return new Body().list(infos(group, ImStore.from(group.msgs, args.i64(1), args.i32(4), more))).bool(more[0]).build(0);
		});
		server.register("GroupChat", "getGroupMsgUnreadList", call -> {
			Args args = call.args();
			ImStore.Group group = store.groups.get(args.i64(0));
			if (group == null) {
				return Body.code(NO_GROUP);
			}
			ImStore.Msg msg = find(group, args.i64(1));
			List<String> ids = new ArrayList<String>();
			for (String uid : memberIds(group)) {
				if (msg != null && !uid.equals(msg.from) && !msg.readBy.contains(uid)) {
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
				Integer unread = store.unreadOf(me).get(String.valueOf(g.id));
				ImStore.Msg msg = last(g);
				GroupUnreadCount count = new GroupUnreadCount();
				count.setGroupId(g.id);
				count.setCount(unread == null ? 0 : unread);
				count.setLastMsgId(msg == null ? 0 : msg.id);
				counts.add(count);
				if (msg != null) {
					last.add(ImStore.displayMessage(msg));
				}
			}
			return new Body().list(counts).list(last).build(0);
		});
		server.register("GroupChat", "addMembers", call -> {
			Args args = call.args();
			String me = store.me(call);
			ImStore.Group group = store.groups.get(args.i64(0));
			if (group == null) {
				return Body.code(NO_GROUP);
			}
			if (!group.members.containsKey(me)) {
				return Body.code(NOT_MEMBER);
			}
			if (GroupChatJoinModule.waits(server, group, me)) {
				int code = GroupChatJoinModule.APPLY_EXISTS;
				for (Object o : args.list(1)) {
					String uid = ((Args.Struct) o).as(new GroupUser()).getUserId();
					if (!group.members.containsKey(uid)) {
						code = Math.min(code, GroupChatJoinModule.apply(server, group, uid, me));
					}
				}
				return Body.code(code);
			}
			ArrayList<GroupUser> added = new ArrayList<GroupUser>();
			for (Object o : args.list(1)) {
				GroupUser user = ((Args.Struct) o).as(new GroupUser());
				if (!group.members.containsKey(user.getUserId())) {
					group.members.put(user.getUserId(), user);
					added.add(user);
				}
			}
			group.version++;
			for (String uid : memberIds(group)) {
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
				msg.setMemberList(isNew ? members(group) : added);
				msg.setGroupName(group.name);
				msg.setIsNew(isNew);
				msg.setCreatorId(group.creator);
				msg.setIsActivate(true);
				msg.setNotactiveList(new ArrayList<GroupUser>());
				msg.setType(group.type);
				msg.setGroupNotice(group.notice);
				msg.setOrgId(group.orgId);
				msg.setDepartmentId(group.deptId);
				msg.setGroupToken(group.token);
				pushNotice(store, group, uid, me, 64, msg);
			}
			return new Body().emptyList(PackBuffer.TYPE_STRING).build(0);
		});
		server.register("GroupChat", "kickoutMembers", call -> {
			Args args = call.args();
			String me = store.me(call);
			ImStore.Group group = store.groups.get(args.i64(0));
			if (group == null) {
				return Body.code(NO_GROUP);
			}
			if (!me.equals(group.creator)) {
				return Body.code(NOT_CREATOR);
			}
			for (Object o : args.list(1)) {
				String uid = String.valueOf(o);
				GroupUser user = group.members.get(uid);
				if (user == null) {
					continue;
				}
				KickoutMemberMsg msg = new KickoutMemberMsg();
				msg.setUserId(me);
				msg.setUserName(store.nameOf(me));
				msg.setMemberId(uid);
				msg.setMemberName(user.getUserName() == null ? store.nameOf(uid) : user.getUserName());
				notice(store, group, me, 67, msg);
				group.members.remove(uid);
			}
			group.version++;
			return Body.code(0);
		});
		server.register("GroupChat", "quitGroup", call -> {
			String me = store.me(call);
			ImStore.Group group = store.groups.get(call.args().i64(0));
			if (group == null) {
				return Body.code(NO_GROUP);
			}
			if (group.members.remove(me) == null) {
				return Body.code(NOT_MEMBER);
			}
			group.version++;
			if (me.equals(group.creator) && !group.members.isEmpty()) {
				group.creator = memberIds(group).get(0);
			}
			QuitGroupMsg msg = new QuitGroupMsg();
			msg.setUserId(me);
			msg.setUserName(store.nameOf(me));
			notice(store, group, me, 68, msg);
			return Body.code(0);
		});
		server.register("GroupChat", "destroyGroup", call -> {
			String me = store.me(call);
			ImStore.Group group = store.groups.get(call.args().i64(0));
			if (group == null) {
				return Body.code(NO_GROUP);
			}
			if (!me.equals(group.creator)) {
				return Body.code(NOT_CREATOR);
			}
			DestroyGroupMsg msg = new DestroyGroupMsg();
			msg.setUserId(me);
			msg.setUserName(store.nameOf(me));
			msg.setIsSecurity(false);
			notice(store, group, me, 69, msg);
			store.groups.remove(group.id);
			return Body.code(0);
		});
		server.register("GroupChat", "modifyGroupName", call -> {
			Args args = call.args();
			String me = store.me(call);
			ImStore.Group group = member(store, args.i64(0), me);
			if (group == null) {
				return Body.code(store.groups.containsKey(args.i64(0)) ? NOT_MEMBER : NO_GROUP);
			}
			group.name = args.str(1) == null ? "" : args.str(1);
			ModifyGroupNameMsg msg = new ModifyGroupNameMsg();
			msg.setUserId(me);
			msg.setUserName(store.nameOf(me));
			msg.setGroupName(group.name);
			notice(store, group, me, 62, msg);
			return Body.code(0);
		});
		server.register("GroupChat", "modifyGroupNotice", call -> {
			Args args = call.args();
			String me = store.me(call);
			ImStore.Group group = member(store, args.i64(0), me);
			if (group == null) {
				return Body.code(store.groups.containsKey(args.i64(0)) ? NOT_MEMBER : NO_GROUP);
			}
			group.notice = args.str(1) == null ? "" : args.str(1);
			ModifyGroupInfoStrMsg msg = new ModifyGroupInfoStrMsg();
			msg.setUserId(me);
			msg.setUserName(store.nameOf(me));
			msg.setValue(group.notice);
			notice(store, group, me, 71, msg);
			return Body.code(0);
		});
		server.register("GroupChat", "modifyNick", call -> {
			Args args = call.args();
			String me = store.me(call);
			ImStore.Group group = member(store, args.i64(0), me);
			if (group == null) {
				return Body.code(store.groups.containsKey(args.i64(0)) ? NOT_MEMBER : NO_GROUP);
			}
			String nick = args.str(1) == null ? "" : args.str(1);
			group.members.get(me).setNickName(nick);
			group.version++;
			ModifyMemberNickMsg msg = new ModifyMemberNickMsg();
			msg.setUserId(me);
			msg.setUserName(nick);
			notice(store, group, me, 80, msg);
			return Body.code(0);
		});
		server.register("GroupChat", "setGroupMute", call -> {
			Args args = call.args();
			String me = store.me(call);
			ImStore.Group group = member(store, args.i64(0), me);
			if (group == null) {
				return Body.code(store.groups.containsKey(args.i64(0)) ? NOT_MEMBER : NO_GROUP);
			}
			if (args.bool(1)) {
				group.muted.add(me);
			} else {
				group.muted.remove(me);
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
		ImStore.Group group = store.groups.get(id);
		return group != null && group.members.containsKey(uid) ? group : null;
	}

	static GroupUser user(ImStore store, String uid) {
		GroupUser user = new GroupUser();
		user.setUserId(uid);
		user.setUserName(store.nameOf(uid));
		user.setIsActivate(true);
		return user;
	}

	static List<String> memberIds(ImStore.Group group) {
		synchronized (group.members) {
			return new ArrayList<String>(group.members.keySet());
		}
	}

	static ArrayList<GroupUser> members(ImStore.Group group) {
		synchronized (group.members) {
			return new ArrayList<GroupUser>(group.members.values());
		}
	}

	static ImStore.Msg find(ImStore.Group group, long id) {
		synchronized (group.msgs) {
			for (ImStore.Msg m : group.msgs) {
				if (m.id == id) {
					return m;
				}
			}
		}
		return null;
	}

	static ImStore.Msg last(ImStore.Group group) {
		synchronized (group.msgs) {
			return group.msgs.isEmpty() ? null : group.msgs.get(group.msgs.size() - 1);
		}
	}

	/** Members other than the sender who have not read msg. */
	static int unreadCount(ImStore.Group group, ImStore.Msg msg) {
		int count = 0;
		for (String uid : memberIds(group)) {
			if (!uid.equals(msg.from) && !msg.readBy.contains(uid)) {
				count++;
			}
		}
		return count;
	}

	static GroupInfo info(ImStore store, ImStore.Group group, String me) {
		GroupInfo info = new GroupInfo();
		info.setGroupId(group.id);
		info.setGmtCreate(String.valueOf(group.createTime));
		info.setGroupName(group.name);
		info.setGroupAvatar("");
		info.setCreatorId(group.creator);
		info.setGroupToken(group.token);
		Integer unread = store.unreadOf(me).get(String.valueOf(group.id));
		info.setUnreadCount(unread == null ? 0 : unread);
		info.setIsMute(group.muted.contains(me) ? 1 : 0);
		info.setIsTopChat(ImStore.setOf(store.tops, me).contains(String.valueOf(group.id)) ? 1 : 0);
		info.setChatBackgroudAvatar("");
		ArrayList<GroupUser> all = members(group);
		info.setAvatarUser(new ArrayList<GroupUser>(all.subList(0, Math.min(5, all.size()))));
		info.setAllMemberCount(all.size());
		info.setIsSecurity(false);
		ImStore.Msg msg = last(group);
		info.setLastMsgId(msg == null ? 0 : msg.id);
		info.setType(group.type);
		info.setOrgId(group.orgId);
		info.setDepartmentId(group.deptId);
		info.setGroupNotice(group.notice);
		info.setBackMask(false);
		info.setJoinOnlyAdmin(false);
		info.setJoinAuth(false);
		info.setCanSendBida(true);
		info.setCanUseAt(true);
		return info;
	}

	static List<GroupMsgInfo> infos(ImStore.Group group, List<ImStore.Msg> msgs) {
		List<GroupMsgInfo> out = new ArrayList<GroupMsgInfo>();
		for (ImStore.Msg m : msgs) {
			GroupMsgInfo groupMsgInfo = new GroupMsgInfo();
			groupMsgInfo.setMsgId(m.id);
			groupMsgInfo.setFromUserId(m.from);
			groupMsgInfo.setMsgType((short) m.type);
			groupMsgInfo.setMessage(m.content == null ? new byte[0] : m.content);
			groupMsgInfo.setSendTime(m.time);
			groupMsgInfo.setNeedFeedBack(m.needAck);
			groupMsgInfo.setUnreadCount(m.needAck || m.bida ? unreadCount(group, m) : 0);
			groupMsgInfo.setIsBida(m.bida);
			out.add(groupMsgInfo);
		}
		return out;
	}

	/** A group notice (ImMessage of type noticeType carrying body) pushed to every member but actor. */
	private static void notice(ImStore store, ImStore.Group group, String actor, int noticeType, Packable body) {
		for (String uid : memberIds(group)) {
			if (!uid.equals(actor)) {
				pushNotice(store, group, uid, actor, noticeType, body);
			}
		}
	}

	private static void pushNotice(ImStore store, ImStore.Group group, String to, String actor, int noticeType, Packable body) {
		ImMessage im = new ImMessage();
		im.setSeqId(0);
		im.setType(noticeType);
		im.setMessage(PackBuffer.pack(body));
		im.setExtdata(new byte[0]);
		im.setUserName(store.nameOf(actor));
		store.pushTo(to, "GroupChat", "notifyMsg", ImStore.groupNotify(group.id, actor, 1, PackBuffer.pack(im), false,
				store.nextMsgId(), System.currentTimeMillis(), false));
	}
}

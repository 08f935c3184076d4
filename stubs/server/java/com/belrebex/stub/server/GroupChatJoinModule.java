// Part of the backend stand-in (stubs/server): it stands in for the backend's "GroupChat" methods
// the IM module leaves out: joining groups and group settings.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.groupstruct.JoinGroupApplyInfo;
import com.belrebex.protocol.orgadmin.AdminCacheInfo;
import com.belrebex.protocol.orgadminapplycenter.OAApplyUserInfo;
import com.belrebex.protocol.phonecontacts.UserPhoneInfo;
import com.belrebex.protocol.userstoragecenter.PersonalSetting;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * getJoinedGroups (the IM module's groups the caller belongs to, with the settings below),
 * modifyGroupBackMask / Bida / JoinOnlyAdmin / JoinAuth / At, passJoinInvite (the caller joins),
 * joinGroup (the caller joins at once, or with join auth on applies: 629, 630 when he already waits),
 * checkJoinApply (the applications to the groups the caller administers made after the version he
 * sends, newest first, and the new version), passJoinApply, delJoinApply. An unknown group gives 12001.
 */
public class GroupChatJoinModule implements StubModule {
	static final int NEED_ADMIN_PASS = 629;
	static final int APPLY_EXISTS = 630;

	@Override
	public void register(final StubServer server) {
		final ContactsStore store = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("GroupChat", "getJoinedGroups", call -> {
			String me = im.me(call);
			List<GroupInfo> list = new ArrayList<GroupInfo>();
			for (ImStore.Group g : im.groups.values()) {
				if (g.members.containsKey(me)) {
					list.add(store.withFlags(GroupChatModule.info(im, g, me)));
				}
			}
			return new Body().bool(true).list(list).i64(list.size()).build(0);
		});
		flag(server, store, im, "modifyGroupBackMask", "backMask");
		flag(server, store, im, "modifyGroupBida", "bida");
		flag(server, store, im, "modifyGroupJoinOnlyAdmin", "joinOnlyAdmin");
		flag(server, store, im, "modifyGroupJoinAuth", "joinAuth");
		flag(server, store, im, "modifyGroupAt", "at");
		server.register("GroupChat", "passJoinInvite", call -> {
			Args args = call.args();
			ImStore.Group group = im.groups.get(args.i64(0));
			if (group == null) {
				return Body.code(ContactsStore.NO_GROUP);
			}
			String me = im.me(call);
			if (!group.members.containsKey(me)) {
				group.members.put(me, GroupChatModule.user(im, me));
				group.version++;
			}
			return Body.code(0);
		});
		server.register("GroupChat", "joinGroup", call -> {
			Args args = call.args();
			ImStore.Group group = im.groups.get(args.i64(0));
			if (group == null) {
				return Body.code(ContactsStore.NO_GROUP);
			}
			String me = im.me(call);
			if (waits(server, group, me)) {
				return Body.code(apply(server, group, me, args.str(3) == null ? "" : args.str(3)));
			}
			group.members.put(me, GroupChatModule.user(im, me));
			group.version++;
			return Body.code(0);
		});
		server.register("GroupChat", "checkJoinApply", call -> {
			long version = call.args().i64(0);
			long latest = version;
			String me = im.me(call);
			List<JoinGroupApplyInfo> list = new ArrayList<JoinGroupApplyInfo>();
			for (ImStore.Group g : im.groups.values()) {
				for (JoinGroupApplyInfo info : admin(store, g, me) ? store.appliesOf(g.id).values() : new ArrayList<JoinGroupApplyInfo>()) {
					if (info.getCreateTime() > version) {
						list.add(info);
						latest = Math.max(latest, info.getCreateTime());
					}
				}
			}
			list.sort((x, y) -> Long.compare(y.getCreateTime(), x.getCreateTime()));
			return new Body().i64(latest).list(list).build(0);
		});
		server.register("GroupChat", "passJoinApply", call -> {
			Args args = call.args();
			ImStore.Group group = im.groups.get(args.i64(0));
			if (group == null) {
				return new Body().i64(ContactsStore.NO_GROUP).build(0);
			}
			String uid = args.str(1);
			store.appliesOf(group.id).remove(uid);
			group.members.put(uid, GroupChatModule.user(im, uid));
			group.version++;
			return new Body().i64(0).build(0);
		});
		server.register("GroupChat", "delJoinApply", call -> {
			Args args = call.args();
			store.appliesOf(args.i64(0)).remove(args.str(1));
			return new Body().i64(0).build(0);
		});
	}

	/** Whether people uid brings into group wait for approval: join auth is on and uid is no admin. */
	static boolean waits(StubServer server, ImStore.Group group, String uid) {
		ContactsStore store = ContactsStore.of(server);
		return Boolean.TRUE.equals(store.flagsOf(group.id).get("joinAuth")) && !admin(store, group, uid);
	}

	/** The group's creator, and for a department group its org's admins. */
	static boolean admin(ContactsStore store, ImStore.Group group, String uid) {
		return uid.equals(group.creator) || group.type == 2 && ContactsStore.find(store.adminsOf(group.orgId), uid, null) != null;
	}

	/** uid's application to g, brought by src (the member who adds him, or the QR card's owner). */
	static int apply(StubServer server, ImStore.Group group, String uid, String src) {
		ImStore im = ImStore.of(server);
		JoinGroupApplyInfo info = ContactsStore.applyInfo(group.id, group.name, uid, im.nameOf(uid), src, im.nameOf(src));
		return ContactsStore.of(server).appliesOf(group.id).putIfAbsent(uid, info) == null ? NEED_ADMIN_PASS : APPLY_EXISTS;
	}

	private static void flag(StubServer server, final ContactsStore store, final ImStore im, String method, final String name) {
		server.register("GroupChat", method, call -> {
			Args args = call.args();
			ImStore.Group group = im.groups.get(args.i64(0));
			if (group == null) {
				return Body.code(ContactsStore.NO_GROUP);
			}
			store.flagsOf(group.id).put(name, args.bool(1));
			group.version++;
			return Body.code(0);
		});
	}
}

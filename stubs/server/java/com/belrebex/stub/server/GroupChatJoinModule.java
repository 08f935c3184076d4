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
		final ContactsStore s = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("GroupChat", "getJoinedGroups", call -> {
			String me = im.me(call);
			List<GroupInfo> list = new ArrayList<GroupInfo>();
			for (ImStore.Group g : im.groups.values()) {
				if (g.members.containsKey(me)) {
					list.add(s.withFlags(GroupChatModule.info(im, g, me)));
				}
			}
			return new Body().bool(true).list(list).i64(list.size()).build(0);
		});
		flag(server, s, im, "modifyGroupBackMask", "backMask");
		flag(server, s, im, "modifyGroupBida", "bida");
		flag(server, s, im, "modifyGroupJoinOnlyAdmin", "joinOnlyAdmin");
		flag(server, s, im, "modifyGroupJoinAuth", "joinAuth");
		flag(server, s, im, "modifyGroupAt", "at");
		server.register("GroupChat", "passJoinInvite", call -> {
			Args a = call.args();
			ImStore.Group g = im.groups.get(a.i64(0));
			if (g == null) {
				return Body.code(ContactsStore.NO_GROUP);
			}
			String me = im.me(call);
			if (!g.members.containsKey(me)) {
				g.members.put(me, GroupChatModule.user(im, me));
				g.version++;
			}
			return Body.code(0);
		});
		server.register("GroupChat", "joinGroup", call -> {
			Args a = call.args();
			ImStore.Group g = im.groups.get(a.i64(0));
			if (g == null) {
				return Body.code(ContactsStore.NO_GROUP);
			}
			String me = im.me(call);
			if (waits(server, g, me)) {
				return Body.code(apply(server, g, me, a.str(3) == null ? "" : a.str(3)));
			}
			g.members.put(me, GroupChatModule.user(im, me));
			g.version++;
			return Body.code(0);
		});
		server.register("GroupChat", "checkJoinApply", call -> {
			long version = call.args().i64(0);
			long latest = version;
			String me = im.me(call);
			List<JoinGroupApplyInfo> list = new ArrayList<JoinGroupApplyInfo>();
			for (ImStore.Group g : im.groups.values()) {
				for (JoinGroupApplyInfo info : admin(s, g, me) ? s.appliesOf(g.id).values() : new ArrayList<JoinGroupApplyInfo>()) {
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
			Args a = call.args();
			ImStore.Group g = im.groups.get(a.i64(0));
			if (g == null) {
				return new Body().i64(ContactsStore.NO_GROUP).build(0);
			}
			String uid = a.str(1);
			s.appliesOf(g.id).remove(uid);
			g.members.put(uid, GroupChatModule.user(im, uid));
			g.version++;
			return new Body().i64(0).build(0);
		});
		server.register("GroupChat", "delJoinApply", call -> {
			Args a = call.args();
			s.appliesOf(a.i64(0)).remove(a.str(1));
			return new Body().i64(0).build(0);
		});
	}

	/** Whether people uid brings into g wait for approval: join auth is on and uid is no admin. */
	static boolean waits(StubServer server, ImStore.Group g, String uid) {
		ContactsStore s = ContactsStore.of(server);
		return Boolean.TRUE.equals(s.flagsOf(g.id).get("joinAuth")) && !admin(s, g, uid);
	}

	/** The group's creator, and for a department group its org's admins. */
	static boolean admin(ContactsStore s, ImStore.Group g, String uid) {
		return uid.equals(g.creator) || g.type == 2 && ContactsStore.find(s.adminsOf(g.orgId), uid, null) != null;
	}

	/** uid's application to g, brought by src (the member who adds him, or the QR card's owner). */
	static int apply(StubServer server, ImStore.Group g, String uid, String src) {
		ImStore im = ImStore.of(server);
		JoinGroupApplyInfo info = ContactsStore.applyInfo(g.id, g.name, uid, im.nameOf(uid), src, im.nameOf(src));
		return ContactsStore.of(server).appliesOf(g.id).putIfAbsent(uid, info) == null ? NEED_ADMIN_PASS : APPLY_EXISTS;
	}

	private static void flag(StubServer server, final ContactsStore s, final ImStore im, String method, final String name) {
		server.register("GroupChat", method, call -> {
			Args a = call.args();
			ImStore.Group g = im.groups.get(a.i64(0));
			if (g == null) {
				return Body.code(ContactsStore.NO_GROUP);
			}
			s.flagsOf(g.id).put(name, a.bool(1));
			g.version++;
			return Body.code(0);
		});
	}
}

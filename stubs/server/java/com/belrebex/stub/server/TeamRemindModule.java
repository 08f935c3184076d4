// Part of the backend stand-in (stubs/server): it stands in for the backend's "TeamRemind" service
// (team reminders, type 2, and reminders with members, type 5).
package com.belrebex.stub.server;

import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.protocol.teamremind.TeamRemindDetail;
import com.belrebex.protocol.teamremind.TeamRemindInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reminders kept in memory and put on the agenda of their creator and members (workbench type =
 * the reminder's type): create, edit, read (the reader's status becomes read), cancel (status 1),
 * stop and restart (status 2 and 0), finish (the caller's status 2), quit (the caller leaves it)
 * and delete (the creator deletes it, a member only his copy). A reminder the stand-in does not
 * hold is answered with 1003.
 */
public class TeamRemindModule implements StubModule {
	static final int NOT_FOUND = 1003;
	static final int STATUS_CANCELLED = 1;
	static final int MEMBER_READ = 1;
	static final int MEMBER_DONE = 2;

	private final Map<Long, TeamRemindInfo> reminds = new ConcurrentHashMap<Long, TeamRemindInfo>();

	@Override
	public void register(final StubServer server) {
		final WorkbenchStore store = WorkbenchStore.of(server);

		server.register("TeamRemind", "createTeamRemind", call -> {
			Args args = call.args();
			String me = TaskSrvModule.me(call);
			TeamRemindInfo info = new TeamRemindInfo();
			info.setCreator(WorkbenchStore.user(server, me, args.str(0)));
			info.getCreator().setIsRemind(true);
			TeamRemindDetail detail = args.struct(2, new TeamRemindDetail());
			detail.setCreateTime(System.currentTimeMillis());
			if (detail.getMembers() == null) {
				detail.setMembers(new ArrayList<MemberUser>());
			}
			info.setDetail(detail);
			long id = store.nextId();
			reminds.put(id, info);
			index(store, id, info);
			return new Body().i64(id).build(0);
		});
		server.register("TeamRemind", "modTeamRemind", call -> {
			Args args = call.args();
			long id = args.i64(0);
			TeamRemindInfo info = reminds.get(id);
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			TeamRemindDetail detail = args.struct(1, new TeamRemindDetail());
			detail.setCreateTime(info.getDetail().getCreateTime());
			if (detail.getMembers() == null) {
				detail.setMembers(new ArrayList<MemberUser>());
			}
			info.setDetail(detail);
			index(store, id, info);
			return Body.code(0);
		});
		server.register("TeamRemind", "getTeamRemindDetail", call -> {
			long id = call.args().i64(0);
			TeamRemindInfo info = reminds.get(id);
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			String me = TaskSrvModule.me(call);
			MemberUser user = member(info, me);
			if (user != null && user.getStatus() == 0) {
				user.setStatus(MEMBER_READ);
			}
			store.markRead(info.getDetail().getType(), id, me);
			return new Body().struct(info).build(0);
		});
		server.register("TeamRemind", "cancelTeamRemind", call -> {
			long id = call.args().i64(0);
			TeamRemindInfo info = reminds.get(id);
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			info.setStatus(STATUS_CANCELLED);
			store.setCancelled(info.getDetail().getType(), id);
			return Body.code(0);
		});
		server.register("TeamRemind", "setTeamRemindStatus", call -> {
			long id = call.args().i64(0);
			TeamRemindInfo info = reminds.get(id);
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			info.setStatus(call.args().i32(1));
			return Body.code(0);
		});
		server.register("TeamRemind", "finishTeamRemind", call -> {
			long id = call.args().i64(0);
			TeamRemindInfo info = reminds.get(id);
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			String me = TaskSrvModule.me(call);
			MemberUser user = member(info, me);
			if (user != null) {
				user.setStatus(MEMBER_DONE);
			}
			store.markRead(info.getDetail().getType(), id, me);
			return Body.code(0);
		});
		server.register("TeamRemind", "quitTeamRemind", call -> {
			long id = call.args().i64(0);
			TeamRemindInfo info = reminds.get(id);
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			String me = TaskSrvModule.me(call);
			MemberUser user = member(info, me);
			if (user != null) {
				user.setIsDelete(true);
			}
			store.removeUser(info.getDetail().getType(), id, me);
			return Body.code(0);
		});
		server.register("TeamRemind", "delTeamRemind", call -> {
			long id = call.args().i64(0);
			TeamRemindInfo info = reminds.get(id);
			if (info == null) {
				return Body.code(NOT_FOUND);
			}
			String me = TaskSrvModule.me(call);
			if (me.equals(info.getCreator().getUid())) {
				reminds.remove(id);
				store.remove(info.getDetail().getType(), id);
			} else {
				MemberUser user = member(info, me);
				if (user != null) {
					user.setIsDelete(true);
				}
				store.removeUser(info.getDetail().getType(), id, me);
			}
			return Body.code(0);
		});
	}

	private static MemberUser member(TeamRemindInfo info, String uid) {
		if (info.getDetail().getMembers() != null) {
			for (MemberUser u : info.getDetail().getMembers()) {
				if (uid != null && uid.equals(u.getUid())) {
					return u;
				}
			}
		}
		return null;
	}

	/** On the agenda at the remind time (the send time of a timed reminder not yet sent). */
	private static void index(WorkbenchStore store, long id, TeamRemindInfo info) {
		TeamRemindDetail detail = info.getDetail();
		ContentDetail contentDetail = new ContentDetail();
		contentDetail.setTitle(detail.getContent() == null ? "" : detail.getContent());
		contentDetail.setUser(info.getCreator());
		long time = detail.getRemindTime() > 0 ? detail.getRemindTime()
				: detail.getIsTimingSend() && detail.getSendTime() > 0 ? detail.getSendTime() : detail.getCreateTime();
		contentDetail.setRemindTime(time);
		contentDetail.setFromSource(detail.getFromSource());
		contentDetail.setExtra(detail.getExtra() == null ? "" : detail.getExtra());
		Set<String> users = new LinkedHashSet<String>();
		for (MemberUser u : detail.getMembers()) {
			if (!u.getIsDelete()) {
				users.add(u.getUid());
			}
		}
		int type = detail.getType() == 0 ? 2 : detail.getType();
		WorkbenchStore.Entry entry = store.put(type, id, contentDetail, info.getCreator().getUid(), users);
		if (detail.getRfrequency() != null && detail.getRfrequency().getType() > 0) {
			entry.frequency = detail.getRfrequency().getType();
			String remindTime = detail.getRfrequency().getRemindTime();
			if (entry.frequency == 6 && remindTime != null) {
				try {
					entry.dayInterval = Integer.parseInt(remindTime.split("-")[0].trim());
				} catch (NumberFormatException ex) {
					entry.dayInterval = 1;
				}
			}
		}
		if (info.getStatus() == STATUS_CANCELLED) {
			entry.cancelStatus = 1;
		}
	}
}

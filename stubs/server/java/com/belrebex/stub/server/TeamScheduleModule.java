// Part of the backend stand-in (stubs/server): it stands in for the backend's "TeamSchedule"
// service (leaders' team schedules).
package com.belrebex.stub.server;

import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;
import com.belrebex.protocol.teamschedule.TeamDataDetail;
import com.belrebex.protocol.teamschedule.TeamRemarkDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Teams (leaders, secretaries, creator) and their schedules and day remarks, kept in memory. A
 * schedule is on the agenda (workbench type 7) of its creator, its leaders (all the team's leaders
 * when "all in") and its members, and on the team board (getSchedules, by day). Saving with the
 * conflict check on answers 1009 and the leaders already busy at that time. A team or schedule the
 * stand-in does not hold is answered with 1003.
 */
public class TeamScheduleModule implements StubModule {
	static final int NOT_FOUND = 1003;
	static final int CONFLICT = 1009;

	static class Team {
		TeamDataDetail detail;
		final Map<Long, TeamRemarkDetail> remarks = new ConcurrentHashMap<Long, TeamRemarkDetail>();
	}

	static class Schedule {
		TeamScheduleInfo info;
	}

	private final Map<Long, Team> teams = new ConcurrentHashMap<Long, Team>();
	private final Map<Long, Schedule> schedules = new ConcurrentHashMap<Long, Schedule>();

	@Override
	public void register(final StubServer server) {
		final WorkbenchStore store = WorkbenchStore.of(server);

		server.register("TeamSchedule", "createTeam", call -> {
			Args a = call.args();
			Team t = new Team();
			t.detail = a.struct(0, new TeamDataDetail());
			t.detail.setTeamId(store.nextId());
			t.detail.setCreateTime(System.currentTimeMillis());
			String me = TaskSrvModule.me(call);
			t.detail.setCreator(user(me, WorkbenchStore.name(server, me)));
			teams.put(t.detail.getTeamId(), t);
			return new Body().i64(t.detail.getTeamId()).list(new ArrayList<TeamScheduleUser>()).build(0);
		});
		server.register("TeamSchedule", "modTeam", call -> {
			TeamDataDetail d = call.args().struct(0, new TeamDataDetail());
			Team t = teams.get(d.getTeamId());
			if (t == null) {
				return Body.code(NOT_FOUND);
			}
			d.setCreateTime(t.detail.getCreateTime());
			d.setCreator(t.detail.getCreator());
			t.detail = d;
			return new Body().list(new ArrayList<TeamScheduleUser>()).build(0);
		});
		server.register("TeamSchedule", "getTeamDetails", call -> {
			String me = TaskSrvModule.me(call);
			List<TeamDataDetail> mine = new ArrayList<TeamDataDetail>();
			for (Team t : teams.values()) {
				if (inTeam(t, me)) {
					mine.add(t.detail);
				}
			}
			return new Body().list(mine).build(0);
		});

		server.register("TeamSchedule", "addTeamSchedule", call -> {
			Args a = call.args();
			TeamScheduleDetail d = a.struct(0, new TeamScheduleDetail());
			Team t = teams.get(d.getTeamId());
			if (t == null) {
				return Body.code(NOT_FOUND);
			}
			ConflictInfo conflicts = conflicts(t, d, 0);
			if (a.bool(1) && !conflicts.getUserList().isEmpty()) {
				return new Body().i64(0).struct(conflicts).build(CONFLICT);
			}
			String me = TaskSrvModule.me(call);
			if (d.getCreator() == null || d.getCreator().getUid() == null || d.getCreator().getUid().isEmpty()) {
				d.setCreator(user(me, WorkbenchStore.name(server, me)));
			}
			Schedule s = new Schedule();
			d.setScheduleId(store.nextId());
			s.info = new TeamScheduleInfo();
			s.info.setCreateTime(System.currentTimeMillis());
			s.info.setUpdateTime(s.info.getCreateTime());
			s.info.setLastEditor(d.getCreator());
			s.info.setDetail(d);
			schedules.put(d.getScheduleId(), s);
			index(store, t, s);
			return new Body().i64(d.getScheduleId()).struct(noConflict()).build(0);
		});
		server.register("TeamSchedule", "modTeamSchedule", call -> {
			Args a = call.args();
			TeamScheduleUser editor = a.struct(0, new TeamScheduleUser());
			TeamScheduleDetail d = a.struct(1, new TeamScheduleDetail());
			Schedule s = schedules.get(d.getScheduleId());
			Team t = s == null ? null : teams.get(s.info.getDetail().getTeamId());
			if (t == null) {
				return Body.code(NOT_FOUND);
			}
			ConflictInfo conflicts = conflicts(t, d, d.getScheduleId());
			if (a.bool(2) && !conflicts.getUserList().isEmpty()) {
				return new Body().struct(conflicts).build(CONFLICT);
			}
			d.setTeamId(t.detail.getTeamId());
			d.setCreator(s.info.getDetail().getCreator());
			s.info.setDetail(d);
			s.info.setLastEditor(editor);
			s.info.setUpdateTime(System.currentTimeMillis());
			index(store, t, s);
			return new Body().struct(noConflict()).build(0);
		});
		server.register("TeamSchedule", "getScheduleDetail", call -> {
			Schedule s = schedules.get(call.args().i64(0));
			if (s == null) {
				return Body.code(NOT_FOUND);
			}
			Team t = teams.get(s.info.getDetail().getTeamId());
			s.info.setTeamJoiners(new ArrayList<TeamScheduleUser>(t == null ? new ArrayList<TeamScheduleUser>() : leaders(t, s.info.getDetail())));
			store.markRead(7, s.info.getDetail().getScheduleId(), TaskSrvModule.me(call));
			return new Body().struct(s.info).build(0);
		});
		server.register("TeamSchedule", "delTeamSchedule", call -> {
			long id = call.args().i64(0);
			if (schedules.remove(id) == null) {
				return Body.code(NOT_FOUND);
			}
			store.remove(7, id);
			return Body.code(0);
		});
		server.register("TeamSchedule", "getSchedules", call -> {
			Args a = call.args();
			return board(store, a.i64(0), null, a.i64(1), a.i64(2));
		});
		server.register("TeamSchedule", "getSchedulesByUser", call -> {
			Args a = call.args();
			return board(store, a.i64(0), a.str(1), a.i64(2), a.i64(3));
		});

		server.register("TeamSchedule", "addTeamRemark", call -> {
			TeamRemarkDetail r = call.args().struct(0, new TeamRemarkDetail());
			Team t = teams.get(r.getTeamId());
			if (t == null) {
				return Body.code(NOT_FOUND);
			}
			r.setRemarkId(store.nextId());
			if (r.getCreator() == null || r.getCreator().getUid() == null || r.getCreator().getUid().isEmpty()) {
				String me = TaskSrvModule.me(call);
				r.setCreator(user(me, WorkbenchStore.name(server, me)));
			}
			t.remarks.put(r.getRemarkId(), r);
			return new Body().i64(r.getRemarkId()).build(0);
		});
		server.register("TeamSchedule", "modTeamRemark", call -> {
			TeamRemarkDetail r = call.args().struct(0, new TeamRemarkDetail());
			Team t = teams.get(r.getTeamId());
			TeamRemarkDetail old = t == null ? null : t.remarks.get(r.getRemarkId());
			if (old == null) {
				return Body.code(NOT_FOUND);
			}
			r.setCreator(old.getCreator());
			t.remarks.put(r.getRemarkId(), r);
			return Body.code(0);
		});
		server.register("TeamSchedule", "delTeamRemark", call -> {
			Args a = call.args();
			Team t = teams.get(a.i64(0));
			if (t == null || t.remarks.remove(a.i64(1)) == null) {
				return Body.code(NOT_FOUND);
			}
			return Body.code(0);
		});
	}

	private static ConflictInfo noConflict() {
		ConflictInfo info = new ConflictInfo();
		info.setUserList(new ArrayList<TeamScheduleUser>());
		return info;
	}

	private static TeamScheduleUser user(String uid, String name) {
		TeamScheduleUser u = new TeamScheduleUser();
		u.setUid(uid);
		u.setName(name == null ? "" : name);
		return u;
	}

	private static boolean has(List<TeamScheduleUser> list, String uid) {
		if (list != null && uid != null) {
			for (TeamScheduleUser u : list) {
				if (uid.equals(u.getUid())) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean inTeam(Team t, String uid) {
		return uid.equals(t.detail.getCreator().getUid()) || has(t.detail.getMembers(), uid)
				|| has(t.detail.getSecretarys(), uid);
	}

	/** The schedule's leaders: all the team's leaders when it is "all in". */
	private static List<TeamScheduleUser> leaders(Team t, TeamScheduleDetail d) {
		List<TeamScheduleUser> list = d.getIsAllIn() ? t.detail.getMembers() : d.getLeaders();
		return list == null ? new ArrayList<TeamScheduleUser>() : list;
	}

	/** The leaders of d who already have another schedule of the team overlapping it. */
	private ConflictInfo conflicts(Team t, TeamScheduleDetail d, long self) {
		ConflictInfo info = new ConflictInfo();
		ArrayList<TeamScheduleUser> busy = new ArrayList<TeamScheduleUser>();
		for (Schedule s : schedules.values()) {
			TeamScheduleDetail o = s.info.getDetail();
			if (o.getScheduleId() == self || o.getTeamId() != d.getTeamId()
					|| o.getBeginTime() >= d.getEndTime() || d.getBeginTime() >= o.getEndTime()) {
				continue;
			}
			for (TeamScheduleUser u : leaders(t, d)) {
				if (has(leaders(t, o), u.getUid()) && !has(busy, u.getUid())) {
					busy.add(u);
				}
			}
		}
		info.setUserList(busy);
		return info;
	}

	private ContentDetail content(Team t, TeamScheduleDetail d) {
		ContentDetail c = new ContentDetail();
		c.setTitle(d.getContent() == null ? "" : d.getContent());
		c.setTimeType(d.getTimeType());
		c.setStartTime(d.getBeginTime());
		c.setEndTime(d.getEndTime());
		c.setRemindTime(d.getBeginTime());
		c.setTeamId(d.getTeamId());
		c.setIsAllIn(d.getIsAllIn());
		c.setTeamJoiners(new ArrayList<TeamScheduleUser>(leaders(t, d)));
		if (d.getCreator() != null) {
			c.getUser().setUid(d.getCreator().getUid() == null ? "" : d.getCreator().getUid());
			c.getUser().setName(d.getCreator().getName() == null ? "" : d.getCreator().getName());
		}
		return c;
	}

	private void index(WorkbenchStore store, Team t, Schedule s) {
		TeamScheduleDetail d = s.info.getDetail();
		Set<String> users = new LinkedHashSet<String>();
		for (TeamScheduleUser u : leaders(t, d)) {
			users.add(u.getUid());
		}
		if (d.getMembers() != null) {
			for (TeamScheduleUser u : d.getMembers()) {
				users.add(u.getUid());
			}
		}
		store.put(7, d.getScheduleId(), content(t, d), d.getCreator() == null ? null : d.getCreator().getUid(), users);
	}

	/** The team's schedules (of one leader when uid is set) by day, and its remarks, in [begin, end]. */
	private byte[] board(WorkbenchStore store, long teamId, String uid, long begin, long end) {
		Team t = teams.get(teamId);
		if (t == null) {
			return Body.code(NOT_FOUND);
		}
		Map<Long, List<WorkBenchDetail>> byDay = new TreeMap<Long, List<WorkBenchDetail>>();
		List<Long> days = WorkBenchModule.dayStarts(begin, end);
		for (Schedule s : schedules.values()) {
			TeamScheduleDetail d = s.info.getDetail();
			if (d.getTeamId() != teamId || (uid != null && !has(leaders(t, d), uid) && !has(d.getMembers(), uid))) {
				continue;
			}
			for (long day : days) {
				if (d.getBeginTime() < day + WorkbenchStore.DAY && Math.max(d.getEndTime(), d.getBeginTime()) >= day) {
					WorkBenchDetail w = new WorkBenchDetail();
					WorkbenchStore.Entry e = store.get(7, d.getScheduleId());
					w.setReadStatus(e != null && uid != null && e.read.contains(uid) ? 1 : 0);
					w.setContentDetail(content(t, d));
					w.getContentDetail().setBid(d.getScheduleId());
					w.getContentDetail().setWorkBentchType(7);
					List<WorkBenchDetail> list = byDay.get(day);
					if (list == null) {
						list = new ArrayList<WorkBenchDetail>();
						byDay.put(day, list);
					}
					list.add(w);
				}
			}
		}
		List<TeamRemarkDetail> remarks = new ArrayList<TeamRemarkDetail>();
		for (TeamRemarkDetail r : t.remarks.values()) {
			if (r.getShowTime() >= (days.isEmpty() ? begin : days.get(0)) && r.getShowTime() <= end
					&& (uid == null || r.getIsAllIn() || has(r.getLeaders(), uid))) {
				remarks.add(r);
			}
		}
		return new WorkbenchStore.Reply().mapOfLists(byDay).list(remarks).build(0);
	}
}

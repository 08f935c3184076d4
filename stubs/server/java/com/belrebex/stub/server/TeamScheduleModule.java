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
			Args args = call.args();
			Team team = new Team();
			team.detail = args.struct(0, new TeamDataDetail());
			team.detail.setTeamId(store.nextId());
			team.detail.setCreateTime(System.currentTimeMillis());
			String me = TaskSrvModule.me(call);
			team.detail.setCreator(user(me, WorkbenchStore.name(server, me)));
			teams.put(team.detail.getTeamId(), team);
			return new Body().i64(team.detail.getTeamId()).list(new ArrayList<TeamScheduleUser>()).build(0);
		});
		server.register("TeamSchedule", "modTeam", call -> {
			TeamDataDetail detail = call.args().struct(0, new TeamDataDetail());
			Team team = teams.get(detail.getTeamId());
			if (team == null) {
				return Body.code(NOT_FOUND);
			}
			detail.setCreateTime(team.detail.getCreateTime());
			detail.setCreator(team.detail.getCreator());
			team.detail = detail;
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
			Args args = call.args();
			TeamScheduleDetail detail = args.struct(0, new TeamScheduleDetail());
			Team team = teams.get(detail.getTeamId());
			if (team == null) {
				return Body.code(NOT_FOUND);
			}
			ConflictInfo conflicts = conflicts(team, detail, 0);
			if (args.bool(1) && !conflicts.getUserList().isEmpty()) {
				return new Body().i64(0).struct(conflicts).build(CONFLICT);
			}
			String me = TaskSrvModule.me(call);
			if (detail.getCreator() == null || detail.getCreator().getUid() == null || detail.getCreator().getUid().isEmpty()) {
				detail.setCreator(user(me, WorkbenchStore.name(server, me)));
			}
			Schedule schedule = new Schedule();
			detail.setScheduleId(store.nextId());
			schedule.info = new TeamScheduleInfo();
			schedule.info.setCreateTime(System.currentTimeMillis());
			schedule.info.setUpdateTime(schedule.info.getCreateTime());
			schedule.info.setLastEditor(detail.getCreator());
			schedule.info.setDetail(detail);
			schedules.put(detail.getScheduleId(), schedule);
			index(store, team, schedule);
			return new Body().i64(detail.getScheduleId()).struct(noConflict()).build(0);
		});
		server.register("TeamSchedule", "modTeamSchedule", call -> {
			Args args = call.args();
			TeamScheduleUser editor = args.struct(0, new TeamScheduleUser());
			TeamScheduleDetail detail = args.struct(1, new TeamScheduleDetail());
			Schedule schedule = schedules.get(detail.getScheduleId());
			Team team = schedule == null ? null : teams.get(schedule.info.getDetail().getTeamId());
			if (team == null) {
				return Body.code(NOT_FOUND);
			}
			ConflictInfo conflicts = conflicts(team, detail, detail.getScheduleId());
			if (args.bool(2) && !conflicts.getUserList().isEmpty()) {
				return new Body().struct(conflicts).build(CONFLICT);
			}
			detail.setTeamId(team.detail.getTeamId());
			detail.setCreator(schedule.info.getDetail().getCreator());
			schedule.info.setDetail(detail);
			schedule.info.setLastEditor(editor);
			schedule.info.setUpdateTime(System.currentTimeMillis());
			index(store, team, schedule);
			return new Body().struct(noConflict()).build(0);
		});
		server.register("TeamSchedule", "getScheduleDetail", call -> {
			Schedule schedule = schedules.get(call.args().i64(0));
			if (schedule == null) {
				return Body.code(NOT_FOUND);
			}
			Team team = teams.get(schedule.info.getDetail().getTeamId());
			schedule.info.setTeamJoiners(new ArrayList<TeamScheduleUser>(team == null ? new ArrayList<TeamScheduleUser>() : leaders(team, schedule.info.getDetail())));
			store.markRead(7, schedule.info.getDetail().getScheduleId(), TaskSrvModule.me(call));
			return new Body().struct(schedule.info).build(0);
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
			Args args = call.args();
			return board(store, args.i64(0), null, args.i64(1), args.i64(2));
		});
		server.register("TeamSchedule", "getSchedulesByUser", call -> {
			Args args = call.args();
			return board(store, args.i64(0), args.str(1), args.i64(2), args.i64(3));
		});

		server.register("TeamSchedule", "addTeamRemark", call -> {
			TeamRemarkDetail detail = call.args().struct(0, new TeamRemarkDetail());
			Team team = teams.get(detail.getTeamId());
			if (team == null) {
				return Body.code(NOT_FOUND);
			}
			detail.setRemarkId(store.nextId());
			if (detail.getCreator() == null || detail.getCreator().getUid() == null || detail.getCreator().getUid().isEmpty()) {
				String me = TaskSrvModule.me(call);
				detail.setCreator(user(me, WorkbenchStore.name(server, me)));
			}
			team.remarks.put(detail.getRemarkId(), detail);
			return new Body().i64(detail.getRemarkId()).build(0);
		});
		server.register("TeamSchedule", "modTeamRemark", call -> {
			TeamRemarkDetail detail = call.args().struct(0, new TeamRemarkDetail());
			Team team = teams.get(detail.getTeamId());
			TeamRemarkDetail old = team == null ? null : team.remarks.get(detail.getRemarkId());
			if (old == null) {
				return Body.code(NOT_FOUND);
			}
			detail.setCreator(old.getCreator());
			team.remarks.put(detail.getRemarkId(), detail);
			return Body.code(0);
		});
		server.register("TeamSchedule", "delTeamRemark", call -> {
			Args args = call.args();
			Team team = teams.get(args.i64(0));
			if (team == null || team.remarks.remove(args.i64(1)) == null) {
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
		TeamScheduleUser user = new TeamScheduleUser();
		user.setUid(uid);
		user.setName(name == null ? "" : name);
		return user;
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

	private static boolean inTeam(Team team, String uid) {
		return uid.equals(team.detail.getCreator().getUid()) || has(team.detail.getMembers(), uid)
				|| has(team.detail.getSecretarys(), uid);
	}

	/** The schedule's leaders: all the team's leaders when it is "all in". */
	private static List<TeamScheduleUser> leaders(Team team, TeamScheduleDetail detail) {
		List<TeamScheduleUser> list = detail.getIsAllIn() ? team.detail.getMembers() : detail.getLeaders();
		return list == null ? new ArrayList<TeamScheduleUser>() : list;
	}

	/** The leaders of detail who already have another schedule of the team overlapping it. */
	private ConflictInfo conflicts(Team team, TeamScheduleDetail detail, long self) {
		ConflictInfo info = new ConflictInfo();
		ArrayList<TeamScheduleUser> busy = new ArrayList<TeamScheduleUser>();
		for (Schedule s : schedules.values()) {
			TeamScheduleDetail teamScheduleDetail = s.info.getDetail();
			if (teamScheduleDetail.getScheduleId() == self || teamScheduleDetail.getTeamId() != detail.getTeamId()
					|| teamScheduleDetail.getBeginTime() >= detail.getEndTime() || detail.getBeginTime() >= teamScheduleDetail.getEndTime()) {
				continue;
			}
			for (TeamScheduleUser u : leaders(team, detail)) {
				if (has(leaders(team, teamScheduleDetail), u.getUid()) && !has(busy, u.getUid())) {
					busy.add(u);
				}
			}
		}
		info.setUserList(busy);
		return info;
	}

	private ContentDetail content(Team team, TeamScheduleDetail detail) {
		ContentDetail contentDetail = new ContentDetail();
		contentDetail.setTitle(detail.getContent() == null ? "" : detail.getContent());
		contentDetail.setTimeType(detail.getTimeType());
		contentDetail.setStartTime(detail.getBeginTime());
		contentDetail.setEndTime(detail.getEndTime());
		contentDetail.setRemindTime(detail.getBeginTime());
		contentDetail.setTeamId(detail.getTeamId());
		contentDetail.setIsAllIn(detail.getIsAllIn());
		contentDetail.setTeamJoiners(new ArrayList<TeamScheduleUser>(leaders(team, detail)));
		if (detail.getCreator() != null) {
			contentDetail.getUser().setUid(detail.getCreator().getUid() == null ? "" : detail.getCreator().getUid());
			contentDetail.getUser().setName(detail.getCreator().getName() == null ? "" : detail.getCreator().getName());
		}
		return contentDetail;
	}

	private void index(WorkbenchStore store, Team team, Schedule schedule) {
		TeamScheduleDetail detail = schedule.info.getDetail();
		Set<String> users = new LinkedHashSet<String>();
		for (TeamScheduleUser u : leaders(team, detail)) {
			users.add(u.getUid());
		}
		if (detail.getMembers() != null) {
			for (TeamScheduleUser u : detail.getMembers()) {
				users.add(u.getUid());
			}
		}
		store.put(7, detail.getScheduleId(), content(team, detail), detail.getCreator() == null ? null : detail.getCreator().getUid(), users);
	}

	/** The team's schedules (of one leader when uid is set) by day, and its remarks, in [begin, end]. */
	private byte[] board(WorkbenchStore store, long teamId, String uid, long begin, long end) {
		Team team = teams.get(teamId);
		if (team == null) {
			return Body.code(NOT_FOUND);
		}
		Map<Long, List<WorkBenchDetail>> byDay = new TreeMap<Long, List<WorkBenchDetail>>();
		List<Long> days = WorkBenchModule.dayStarts(begin, end);
		for (Schedule s : schedules.values()) {
			TeamScheduleDetail detail = s.info.getDetail();
			if (detail.getTeamId() != teamId || (uid != null && !has(leaders(team, detail), uid) && !has(detail.getMembers(), uid))) {
				continue;
			}
			for (long day : days) {
				if (detail.getBeginTime() < day + WorkbenchStore.DAY && Math.max(detail.getEndTime(), detail.getBeginTime()) >= day) {
					WorkBenchDetail workBenchDetail = new WorkBenchDetail();
					WorkbenchStore.Entry entry = store.get(7, detail.getScheduleId());
					workBenchDetail.setReadStatus(entry != null && uid != null && entry.read.contains(uid) ? 1 : 0);
					workBenchDetail.setContentDetail(content(team, detail));
					workBenchDetail.getContentDetail().setBid(detail.getScheduleId());
					workBenchDetail.getContentDetail().setWorkBentchType(7);
					List<WorkBenchDetail> list = byDay.get(day);
					if (list == null) {
						list = new ArrayList<WorkBenchDetail>();
						byDay.put(day, list);
					}
					list.add(workBenchDetail);
				}
			}
		}
		List<TeamRemarkDetail> remarks = new ArrayList<TeamRemarkDetail>();
		for (TeamRemarkDetail r : team.remarks.values()) {
			if (r.getShowTime() >= (days.isEmpty() ? begin : days.get(0)) && r.getShowTime() <= end
					&& (uid == null || r.getIsAllIn() || has(r.getLeaders(), uid))) {
				remarks.add(r);
			}
		}
		return new WorkbenchStore.Reply().mapOfLists(byDay).list(remarks).build(0);
	}
}

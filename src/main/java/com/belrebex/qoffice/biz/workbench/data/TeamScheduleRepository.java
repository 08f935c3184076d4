package com.belrebex.qoffice.biz.workbench.data;

import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleList;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

/**
 * Teams, team (leaders') schedules and their remarks. Implemented by TeamScheduleDataSource.
 */
public interface TeamScheduleRepository {

    /**
     * Creates the team. Completes when it was created; emits the members the server refused.
     */
    Maybe<ArrayList<MemberVo>> fetchMembers(TeamMemberDetailVo teamMemberDetail);

    /**
     * Adds the schedule. Completes when it was saved; emits the conflicts when it was not.
     */
    Maybe<ConflictInfo> checkConflict(TeamScheduleVo scheduleVo, boolean isMeeting);

    /**
     * Updates the schedule. Completes when it was saved; emits the conflicts when it was not.
     */
    Maybe<ConflictInfo> checkUpdateConflict(TeamScheduleVo scheduleVo, boolean isMeeting);

    /** Refreshes the cached team list. */
    void sync();

    Map<Long, TeamMemberDetailVo> getMemberMap();

    TeamMemberDetailVo getCurrentMember();

    /** The cached schedules first, then the server's. */
    Observable<TeamScheduleList> getTeamSchedules(long teamId, long from, long to);

    Observable<TeamScheduleList> fetchSchedules(long teamId, long from, long to);

    Observable<TeamScheduleList> searchSchedules(long teamId, String name, long from, long to);

    Observable<TeamScheduleVo> getScheduleDetail(long scheduleId);

    Completable deleteSchedule(TeamScheduleVo vo);

    Completable deleteScheduleById(long scheduleId);

    Completable addRemark(TeamRemarkVo vo);

    Completable updateRemark(TeamRemarkVo remark);

    Completable deleteRemark(long remarkId, long teamId);

    // The workbench and team schedule screens ask under these names.

    default Observable<TeamScheduleList> getTeamSchedule(long teamId, long from, long to) {
        return getTeamSchedules(teamId, from, to);
    }

    default Observable<TeamScheduleList> getTeamMemberSchedule(long teamId, long from, long to) {
        return fetchSchedules(teamId, from, to);
    }

    default Observable<TeamScheduleList> getTeamSchedulesByName(long teamId, String name, long from, long to) {
        return searchSchedules(teamId, name, from, to);
    }

    default Completable remove(long scheduleId) {
        return deleteScheduleById(scheduleId);
    }

    default TeamMemberDetailVo getCurrentTeamDetail() {
        return getCurrentMember();
    }

    default Maybe<ArrayList<MemberVo>> loadMembers(TeamMemberDetailVo team) {
        return fetchMembers(team);
    }

    default Maybe<ConflictInfo> checkConflictOnEdit(TeamScheduleVo scheduleVo, boolean isMeeting) {
        return checkUpdateConflict(scheduleVo, isMeeting);
    }

    default Observable<TeamScheduleVo> getScheduleById(long scheduleId) {
        return getScheduleDetail(scheduleId);
    }
}

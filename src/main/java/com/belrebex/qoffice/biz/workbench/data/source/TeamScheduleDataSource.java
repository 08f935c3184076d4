/*
 * Loads, searches and edits team schedules through the team schedule service; for the main list,
 * cached schedules and remarks from the database are emitted ahead of remote results. Each of the
 * three list methods passes every day's entries through normalizeTimeTypes and then sorts them in
 * place with one shared comparator. That comparator reads currentMember, which getTeamSchedules
 * and fetchSchedules set from the member map for the requested team. searchSchedules does not set
 * it, so its sort uses whatever team was loaded last, or none. Edits and conflict checks go to the
 * service without touching local tables here.
 */
package com.belrebex.qoffice.biz.workbench.data.source;

import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.qoffice.biz.workbench.data.TeamRemarkDao;
import com.belrebex.qoffice.biz.workbench.data.TeamScheduleRepository;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchDao;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.TeamScheduleService;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.ScheduleOrder;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleList;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.RxSchedulers;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class TeamScheduleDataSource implements TeamScheduleRepository {
    /**
     * Set when getTeamSchedules or fetchSchedules is called, not when its Observable runs, and
     * read later by the comparator; null when the map is null or lacks the team.
     */
    private TeamMemberDetailVo currentMember;

    @Override
    public Maybe<ArrayList<MemberVo>> fetchMembers(TeamMemberDetailVo teamMemberDetail) {
        return TeamScheduleService.getInstance().createTeam(teamMemberDetail);
    }

    @Override
    public Maybe<ConflictInfo> checkConflict(TeamScheduleVo scheduleVo, boolean isMeeting) {
        // The conflict check is the service's addSchedule call itself; checkUpdateConflict below
        // likewise uses modifySchedule.
        return TeamScheduleService.getInstance().addSchedule(scheduleVo, isMeeting);
    }

    @Override
    public Maybe<ConflictInfo> checkUpdateConflict(TeamScheduleVo scheduleVo, boolean isMeeting) {
        return TeamScheduleService.getInstance().modifySchedule(scheduleVo, isMeeting);
    }

    @Override
    public void sync() {
        // Starts a team-list fetch with the shared completable schedulers. The Disposable is not
        // kept and both callbacks are empty, so the caller learns nothing of completion or
        // failure.
        TeamScheduleService.getInstance().fetchTeamList()
                .compose(RxSchedulers.completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    @Override
    public Map<Long, TeamMemberDetailVo> getMemberMap() {
        return TeamScheduleService.getInstance().loadTeamMap();
    }

    @Override
    public TeamMemberDetailVo getCurrentMember() {
        // Returns the first value in the map's iteration order, whichever team that is, or null
        // for a null or empty map. It neither reads nor changes currentMember.
        Map<Long, TeamMemberDetailVo> map = getMemberMap();
        if (map != null) {
            List<TeamMemberDetailVo> teamMemberDetailVos = new ArrayList<>(map.values());
            return teamMemberDetailVos.size() > 0 ? teamMemberDetailVos.get(0) : null;
        }
        return null;
    }

    @Override
    public Observable<TeamScheduleList> getTeamSchedules(long teamId, long from, long to) {
        Map<Long, TeamMemberDetailVo> map = getMemberMap();
        currentMember = map != null ? map.get(teamId) : null;
        TeamScheduleService service = TeamScheduleService.getInstance();
        // The local load gets the end truncated to the start of its day, while the remote fetch
        // gets the raw to. The map step normalizes and sorts both the cached and the remote list,
        // changing the lists inside each emitted object.
        return Observable.concat(loadLocalSchedules(from, DateUtils.getStartOfDay(to), 1, teamId),
                service.fetchSchedules(teamId, from, to)
                        .subscribeOn(RxSchedulers.io()))
                .map(teamScheduleList -> {
                    for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> detailEntry
                            : teamScheduleList.getSchedules().entrySet()) {
                        WorkbenchDisplayUtils.normalizeTimeTypes(detailEntry.getValue());
                        Collections.sort(detailEntry.getValue(), scheduleComparator);
                    }
                    return teamScheduleList;
                });
    }

    // Combines the cached schedules and remarks of a team into one list
    private Observable<TeamScheduleList> loadLocalSchedules(long from, long to, int workbenchByType, long teamId) {
        WorkbenchDao workbenchDao = DbManager.getInstance().getWorkbenchDao();
        TeamRemarkDao remarkDao = DbManager.getInstance().getTeamRemarkDao();
        // The workbench query applies getStartOfDay to to once more, while the remarks query gets
        // to as passed in. zip pairs the n-th workbench result with the n-th remark result.
        return Observable.zip(
                workbenchDao.queryTeamWorkbenchs(from, DateUtils.getStartOfDay(to), workbenchByType, teamId),
                remarkDao.queryRemarks(from, to, teamId),
                TeamScheduleList::new)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<TeamScheduleList> fetchSchedules(long teamId, long from, long to) {
        Map<Long, TeamMemberDetailVo> map = getMemberMap();
        currentMember = map != null ? map.get(teamId) : null;
        return TeamScheduleService.getInstance().fetchSchedules(teamId, from, to)
                .subscribeOn(RxSchedulers.io())
                .map(teamScheduleList -> {
                    for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> detailEntry
                            : teamScheduleList.getSchedules().entrySet()) {
                        WorkbenchDisplayUtils.normalizeTimeTypes(detailEntry.getValue());
                        Collections.sort(detailEntry.getValue(), scheduleComparator);
                    }
                    return teamScheduleList;
                });
    }

    /**
     * Type 6 entries sort ahead of every other type and tie with each other; all other pairs are
     * ordered by sortKey. On equal keys, two type 7 entries are compared by ScheduleOrder values
     * computed against the current team's members: first order, then second order when the first
     * entry is not all-in. Remaining ties fall to title order, with a null title on either side
     * counting as equal. Example: same key and first orders 1 and 3 give -2, so the first entry
     * comes first.
     */
    private Comparator<WorkbenchDetailVo> scheduleComparator = (o1, o2) -> {
        //itime 与 idate 同时又则idate 在后
        // itime 与 itime 按时间从小到大排序小的在前
        //idate 与 itime 相同时 同上
        //idate相同时按time做部分排序 all in再按title排序 多选all in title排序
        if (o1.getWorkbenchType() == 6) {
            return o2.getWorkbenchType() == 6 ? 0 : -1;
        } else if (o2.getWorkbenchType() == 6) {
            return 1;
        }
        long o1Key = sortKey(o1);
        long o2Key = sortKey(o2);
        if (o1Key != o2Key) {
            return o1Key - o2Key < 0 ? -1 : 1;
        } else {
            if (currentMember != null && o1.getWorkbenchType() == 7 && o2.getWorkbenchType() == 7) {
                ScheduleOrder order1 = WorkbenchDisplayUtils.getScheduleOrder(o1, currentMember.getMembers());
                ScheduleOrder order2 = WorkbenchDisplayUtils.getScheduleOrder(o2, currentMember.getMembers());
                if (order1.getFirstOrder() != order2.getFirstOrder()) {
                    return order1.getFirstOrder() - order2.getFirstOrder();
                } else if (!order1.isAllIn()) {
                    return order1.getSecondOrder() - order2.getSecondOrder();

                }
            }
            return (o1.getTitle() != null && o2.getTitle() != null) ? o1.getTitle().compareTo(o2.getTitle()) : 0;

        }
    };

    // Time used to order a schedule entry, depending on its workbench and time type
    private long sortKey(WorkbenchDetailVo detail) {
        // Types 3 and 10, and type 7 with time type 0, use startTime plus 1. Other type 7 entries
        // are keyed to getStartOfWeek (time type 5), getNoonMillis (time type 2) or getStartOfDay
        // (any other) of their start; every other type uses remindTime plus 1. The added 1 breaks
        // ties: a type 7 entry of time type 1 starting at midnight M gets key M, a type 3 entry
        // starting at M gets M+1, so the type 7 entry sorts first.
        long key;
        if (detail.getWorkbenchType() == 3 || detail.getWorkbenchType() == 10) {
            key = detail.getStartTime() + 1;
        } else if (detail.getWorkbenchType() == 7) {
            if (detail.getTimeType() == 0) {
                key = detail.getStartTime() + 1;
            } else {
                if (detail.getTimeType() == 5) {
                    key = DateUtils.getStartOfWeek(detail.getStartTime());
                } else if (detail.getTimeType() == 2) {
                    key = WorkbenchDisplayUtils.getNoonMillis(detail.getStartTime());
                } else {
                    key = DateUtils.getStartOfDay(detail.getStartTime());
                }
            }
        } else {
            key = detail.getRemindTime() + 1;
        }
        return key;
    }

    @Override
    public Observable<TeamScheduleList> searchSchedules(long teamId, String name, long from, long to) {
        // Remote only, with no cached results first; each day's list is normalized and sorted like
        // in the other list methods.
        return TeamScheduleService.getInstance()
                .fetchSchedulesByUser(teamId, name, from, to)
                .map(teamScheduleList -> {
                    for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> detailEntry
                            : teamScheduleList.getSchedules().entrySet()) {
                        WorkbenchDisplayUtils.normalizeTimeTypes(detailEntry.getValue());
                        Collections.sort(detailEntry.getValue(), scheduleComparator);
                    }
                    return teamScheduleList;
                })
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<TeamScheduleVo> getScheduleDetail(long scheduleId) {
        // Cached detail first, then the remote one, each subscribed on io; the remote copy is not
        // stored by this method.
        return Observable.concat(
                DbManager.getInstance().getScheduleDao().querySchedule(scheduleId).subscribeOn(RxSchedulers.io()),
                TeamScheduleService.getInstance().fetchScheduleDetail(scheduleId).subscribeOn(RxSchedulers.io()));
    }

    @Override
    public Completable deleteSchedule(TeamScheduleVo vo) {
        return TeamScheduleService.getInstance().deleteSchedule(vo.getScheduleId());
    }

    @Override
    public Completable deleteScheduleById(long scheduleId) {
        return TeamScheduleService.getInstance().deleteSchedule(scheduleId);
    }

    @Override
    public Completable addRemark(TeamRemarkVo vo) {
        return TeamScheduleService.getInstance().addRemark(vo);
    }

    @Override
    public Completable updateRemark(TeamRemarkVo remark) {
        return TeamScheduleService.getInstance().modifyRemark(remark);
    }

    @Override
    public Completable deleteRemark(long remarkId, long teamId) {
        // The service takes the team id first, the reverse of this method's parameter order.
        return TeamScheduleService.getInstance().deleteRemark(teamId, remarkId);
    }
}

/*
 * Wraps the team-schedule protocol client in RxJava sources that create, edit and read teams, team
 * schedules and team remarks, each call running on subscribe after a connection check. Each call
 * passes empty holders or lists for the client to fill, then branches on the returned status code:
 * 0 is success, a few other codes get their own handling, and the rest become AceException. Teams
 * are cached as one JSON map under the "team_list_MAP" preference, keyed by team ID, while
 * schedules and remarks are mirrored into the local database through DbManager. fetchSchedules
 * writes the database only after the subscriber has already been told of success.
 */
package com.belrebex.qoffice.biz.workbench.meetinvite.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.TeamScheduleEntity;
import com.belrebex.core.eventbus.EventGetTeamDetail;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.exception.NetworkConnectionException;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;
import com.belrebex.protocol.teamschedule.TeamDataDetail;
import com.belrebex.protocol.teamschedule.TeamRemarkDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleClient;
import com.belrebex.protocol.teamschedule.TeamScheduleInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchDao;
import com.belrebex.qoffice.biz.workbench.data.TeamRemarkDao;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleList;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TeamScheduleService extends NetworkChecker {
    private static TeamScheduleService instance;

    private TeamScheduleService() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static TeamScheduleService getInstance() {
        if (instance == null) {
            instance = new TeamScheduleService();
        }
        return instance;
    }

    /**
     * The Maybe carries three outcomes: a success value with the mapped member list when the
     * client returns any members, completion without a value when no members come back and the
     * code is 0, and an error otherwise. The members list is checked before the code, so a
     * non-empty list is emitted whatever the code is.
     */
    public Maybe<ArrayList<MemberVo>> createTeam(
            TeamMemberDetailVo vo) {
        return Maybe.create(emitter -> {
            if (isThereInternetConnection()) {
                long orgId = AccountManager.getInstance().getCurrentOrgId();
                // Receives the server-assigned team ID, which is written into vo before caching so
                // that the cache entry is keyed by that ID.
                IdHolder teamId = new IdHolder();
                ArrayList<TeamScheduleUser> members = new ArrayList<>();
                int result = TeamScheduleClient.get().createTeam(
                        WorkbenchMapper.INSTANCE.toTeamDataDetail(vo), orgId,
                        UbanUrls.regionCode, teamId, members);
                if (members != null && members.size() > 0) {
                    emitter.onSuccess(WorkbenchMapper.INSTANCE.toMemberVos(members));
                } else {
                    if (result == 0) {
                        vo.setTeamId(teamId.getValue());
                        saveTeamToCache(vo);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(result));
                    }
                }
            } else {
                // This method uses the argument-less connection check, so a missing connection is
                // reported here explicitly as a NetworkConnectionException.
                emitter.onError(new NetworkConnectionException());
            }

        });
    }

    /**
     * Completes without a value on success, after storing the schedule locally under the ID the
     * server assigned. For code 1009 the filled ConflictInfo is emitted as a success value, so the
     * caller receives the conflicts rather than an error; any other code is an error. withConflict
     * is passed through to the client unchanged.
     */
    public Maybe<ConflictInfo> addSchedule(
            TeamScheduleVo vo, boolean withConflict) {
        return Maybe.create(emitter -> {
            if (isThereInternetConnection()) {
                IdHolder scheduleId = new IdHolder();
                long orgId = AccountManager.getInstance().getCurrentOrgId();
                ConflictInfo info = new ConflictInfo();
                int result = TeamScheduleClient.get().addTeamSchedule(
                        WorkbenchMapper.INSTANCE.toTeamScheduleDetail(vo),
                        withConflict, orgId, UbanUrls.regionCode, scheduleId,
                        info);
                if (result == 0) {
                    // The ID must be set before scheduleVo2Db so that the inserted row carries the
                    // server ID, the same kind of ID deleteSchedule later passes to the DAO.
                    vo.setScheduleId(scheduleId.getValue());
                    DbManager.getInstance().getTeamScheduleDao().insert(
                            WorkbenchMapper.INSTANCE.scheduleVo2Db(vo));
                    emitter.onComplete();
                } else {
                    //参数值无效:冲突 ,在设置过冲突会出现
                    if (result == 1009) {
                        emitter.onSuccess(info);
                    } else
                        emitter.onError(new AceException(result));
                }
            } else {
                emitter.onError(new NetworkConnectionException());
            }

        });
    }

    /**
     * Uses the same outcome encoding as addSchedule: completion on 0 after updating the local row,
     * the ConflictInfo as a value on 1009, and an error otherwise. The current user, built from
     * AccountManager's name and ID, is sent to the client together with the schedule.
     */
    public Maybe<ConflictInfo> modifySchedule(
            TeamScheduleVo vo, boolean withConflict) {
        return Maybe.create(emitter -> {
            if (isThereInternetConnection()) {
                ConflictInfo info = new ConflictInfo();
                MemberVo member = new MemberVo();
                member.setName(AccountManager.getInstance().getUserName());
                member.setUid(AccountManager.getInstance().getUserId());
                int result = TeamScheduleClient.get()
                        .modTeamSchedule(
                                WorkbenchMapper.INSTANCE.toTeamScheduleUser(member),
                                WorkbenchMapper.INSTANCE.toTeamScheduleDetail(vo),
                                withConflict, info);
                if (result == 0) {
                    DbManager.getInstance().getTeamScheduleDao().update(
                            WorkbenchMapper.INSTANCE.scheduleVo2Db(vo));
                    emitter.onComplete();
                } else {
                    if (result == 1009)
                        emitter.onSuccess(info);
                    else
                        emitter.onError(new AceException(result));
                }
            } else {
                emitter.onError(new NetworkConnectionException());
            }

        });
    }

    /**
     * On success the whole team cache is rebuilt from the server list, and only then is
     * EventGetTeamDetail posted, so listeners that read loadTeamMap see the new data.
     */
    public Completable fetchTeamList() {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<TeamDataDetail> teamList = new ArrayList<>();
                int result = TeamScheduleClient.get().getTeamDetails(teamList);
                if (result == 0) {
                    cacheTeams(WorkbenchMapper.INSTANCE.toTeamMemberDetailVos(teamList));
                    EventBus.getDefault().post(new EventGetTeamDetail());
                    emitter.onComplete();
                } else {
                    // On code 1003 the cached team map is dropped before the error is emitted, so
                    // getTeamMember returns null for every team until the next successful fetch.
                    if (result == 1003) {
                        PreferenceManager.getInstance().remove(
                                ("team_list_MAP"));
                    }
                    emitter.onError(new AceException(result));
                }
            }
        });
    }

    /**
     * Codes 0 and 1008 both emit the list the client filled and complete. Only 0 writes vo into
     * the team cache, so on 1008 the cached entry stays as it was. Code 1003 clears the whole
     * cache, as in fetchTeamList.
     */
    public Observable<List<TeamScheduleUser>> modifyTeam(
            TeamMemberDetailVo vo) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<TeamScheduleUser> teamList = new ArrayList<>();
                int result = TeamScheduleClient.get().modTeam(
                        WorkbenchMapper.INSTANCE.toTeamDataDetail(vo),
                        teamList);
                if (result == 0 || result == 1008) {
                    if (result == 0) {
                        saveTeamToCache(vo);
                    }
                    emitter.onNext(teamList);
                    emitter.onComplete();
                } else {
                    if (result == 1003) {
                        PreferenceManager.getInstance().remove(
                                ("team_list_MAP"));
                    }
                    emitter.onError(new AceException(result));
                }
            }
        });
    }

    /**
     * Looks up one team in the preference cache and returns null when the team was never cached or
     * the cache has been cleared.
     */
    public TeamMemberDetailVo getTeamMember(long teamId) {
        Map<Long, TeamMemberDetailVo> teams = loadTeamMap();
        return teams != null ? teams.get(teamId) : null;
    }

    /**
     * Deserialises the cached JSON on every call, so each result is a fresh map that the caller
     * may change. An absent or empty preference yields an empty HashMap.
     */
    public Map<Long, TeamMemberDetailVo> loadTeamMap() {
        Map<Long, TeamMemberDetailVo> teams = new HashMap<>();
        String teamsStr = PreferenceManager.getInstance().getString("team_list_MAP");
        if (!TextUtils.isEmpty(teamsStr)) {
            // The TypeToken gives Gson the full generic type, so the JSON object keys, which are
            // strings, come back as Long values, and teams.get with a long team ID can find them.
            teams = new Gson().fromJson(teamsStr, new TypeToken<Map<Long, TeamMemberDetailVo>>() {
            }.getType());
        }
        return teams;
    }

    /**
     * Does a read-modify-write of the whole cached map: an entry with the same team ID is replaced
     * and all others are kept. Example: with teams 5 and 7 cached, saving team 7 rewrites the JSON
     * with 5 unchanged and the new 7.
     */
    private void saveTeamToCache(TeamMemberDetailVo detail) {
        Map<Long, TeamMemberDetailVo> teams = loadTeamMap();
        teams.put(detail.getTeamId(), detail);
        PreferenceManager.getInstance().putString(
                ("team_list_MAP"), JsonUtils.toJson(teams));
    }

    /**
     * Replaces the cache with exactly the given teams instead of merging. If two entries share a
     * team ID, the later one wins, and a null or empty list removes the preference altogether.
     */
    private void cacheTeams(ArrayList<TeamMemberDetailVo> list) {
        Map<Long, TeamMemberDetailVo> map = new HashMap<>();
        if (list != null && list.size() > 0) {
            for (TeamMemberDetailVo vo : list) {
                map.put(vo.getTeamId(), vo);
            }
            PreferenceManager.getInstance().putString(
                    ("team_list_MAP"), JsonUtils.toJson(map));
        } else {
            //移除本地缓存
            PreferenceManager.getInstance().remove(
                    ("team_list_MAP"));
        }
    }

    /**
     * Returns the day-keyed schedules and the team remarks for the range, then mirrors both
     * locally. Unsupported types are removed from the raw map before mapping, so they reach
     * neither the subscriber nor the database.
     */
    public Observable<TeamScheduleList> fetchSchedules(
            long teamId, long beginTime, long endTime) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                TreeMap<Long, ArrayList<WorkBenchDetail>> schedules = new TreeMap<>();
                ArrayList<TeamRemarkDetail> remarks = new ArrayList<>();
                int result = TeamScheduleClient.get().getSchedules(teamId,
                        beginTime, endTime, schedules, remarks);
                if (result == 0) {
                    WorkbenchDisplayUtils.removeUnsupportedTypes(schedules);
                    WorkbenchMapper mapper = WorkbenchMapper.INSTANCE;
                    // Collects every mapped entry from every day into one flat list, the shape
                    // that dao.insert takes.
                    ArrayList<WorkbenchDetailVo> all = new ArrayList<>();
                    TreeMap<Long, ArrayList<WorkbenchDetailVo>> list = new TreeMap<>();
                    for (Map.Entry<Long, ArrayList<WorkBenchDetail>> entry : schedules
                            .entrySet()) {
                        ArrayList<WorkbenchDetailVo> vos = mapper
                                .aceToVos(entry.getValue());
                        list.put(entry.getKey(), vos);
                        all.addAll(vos);
                    }

                    List<TeamRemarkVo> teamRemarkVos = mapper
                            .remarkAcesToVos(remarks);
                    TeamScheduleList vo = new TeamScheduleList(list, teamRemarkVos);
                    emitter.onNext(vo);
                    emitter.onComplete();
                    // replace the locally stored team schedules (type 1) of this range
                    WorkbenchDao dao = DbManager.getInstance().getWorkbenchDao();
                    // Rows are deleted from beginTime up to the end of endTime's day, so a mid-day
                    // endTime still clears all of that day's old rows before they are reinserted.
                    // These writes run after onComplete, so a failure here can no longer reach the
                    // subscriber.
                    dao.delete(beginTime, DateUtils.getDayEnd(endTime), 1);
                    dao.insert(mapper.voToDbs(all), 1);
                    TeamRemarkDao remarkDao = DbManager.getInstance().getTeamRemarkDao();
                    // Remarks are cleared only for this teamId within the same window, then
                    // replaced by the ones just fetched.
                    remarkDao.delete(beginTime,DateUtils.getDayEnd(endTime), teamId);
                    remarkDao.insert(mapper.remarkVosToEntities(teamRemarkVos));
                } else {
                    emitter.onError(new AceException(result));
                }
            }

        });
    }

    /**
     * Applies the same mapping as fetchSchedules, limited to the entries for userKey, but writes
     * nothing locally, so a per-user view never replaces the team rows stored by fetchSchedules.
     */
    public Observable<TeamScheduleList> fetchSchedulesByUser(
            long teamId, String userKey, long beginTime, long endTime) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                TreeMap<Long, ArrayList<WorkBenchDetail>> schedules = new TreeMap<>();
                ArrayList<TeamRemarkDetail> remarks = new ArrayList<>();
                int result = TeamScheduleClient.get()
                        .getSchedulesByUser(teamId, userKey, beginTime, endTime,
                                schedules, remarks);
                if (result == 0) {
                    WorkbenchMapper mapper = WorkbenchMapper.INSTANCE;
                    WorkbenchDisplayUtils.removeUnsupportedTypes(schedules);
                    List<TeamRemarkVo> remarkList = mapper
                            .remarkAcesToVos(remarks);

                    TreeMap<Long, ArrayList<WorkbenchDetailVo>> list = new TreeMap<>();
                    for (Map.Entry<Long, ArrayList<WorkBenchDetail>> entry : schedules
                            .entrySet()) {
                        ArrayList<WorkbenchDetailVo> vos = mapper.aceToVos(entry.getValue());
                        list.put(entry.getKey(), vos);
                    }

                    TeamScheduleList vo = new TeamScheduleList(list, remarkList);

                    emitter.onNext(vo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));

                }
            }

        });
    }

    /**
     * Maps the fetched schedule to a vo, updates the matching local row from it, emits it, and
     * then posts EventWorkbenchRead for the ID. The event follows completion, so the subscriber
     * has the detail before listeners react to the read.
     */
    public Observable<TeamScheduleVo> fetchScheduleDetail(long scheduleId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                TeamScheduleInfo scheduleInfo = new TeamScheduleInfo();
                int result = TeamScheduleClient.get().getScheduleDetail(
                        scheduleId, scheduleInfo);
                if (result == 0) {
                    TeamScheduleVo scheduleVo = WorkbenchMapper.INSTANCE
                            .scheduleAce2Vo(scheduleInfo);
                    TeamScheduleEntity entity = WorkbenchMapper.INSTANCE
                            .scheduleVo2Db(scheduleVo);
                    DbManager.getInstance().getTeamScheduleDao().update(entity);

                    emitter.onNext(scheduleVo);
                    emitter.onComplete();
                    EventBus.getDefault().post(
                            new EventWorkbenchRead(scheduleId));
                } else {
                    emitter.onError(new AceException(result));
                }
            }
        });
    }

    /**
     * The local row is removed only when the server returns 0, so a failed delete leaves the local
     * copy in place.
     */
    public Completable deleteSchedule(long scheduleId) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int result = TeamScheduleClient.get().delTeamSchedule(
                        scheduleId);
                if (result == 0) {
                    DbManager.getInstance().getTeamScheduleDao().delete(scheduleId);

                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }
        });
    }

    /**
     * The server-assigned remark ID is set on teamRemarkVo before it is mapped to an entity, so
     * both the stored row and the caller's object carry that ID. The caller's vo is changed in
     * place.
     */
    public Completable addRemark(TeamRemarkVo teamRemarkVo) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                IdHolder idHolder = new IdHolder();
                int result = TeamScheduleClient.get().addTeamRemark(
                        WorkbenchMapper.INSTANCE.remarkVoToAce(teamRemarkVo),
                        AccountManager.getInstance().getCurrentOrgId(),
                        UbanUrls.regionCode, idHolder);
                if (result == 0) {
                    teamRemarkVo.setRemarkId(idHolder.getValue());
                    DbManager.getInstance().getTeamRemarkDao().insert(
                            WorkbenchMapper.INSTANCE
                                    .remarkVoToEntity(teamRemarkVo));

                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }

        });
    }

    /**
     * Updates the local remark row from the same vo only after the server accepts the change;
     * nothing is written on a non-zero code.
     */
    public Completable modifyRemark(TeamRemarkVo teamRemarkVo) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int result = TeamScheduleClient.get().modTeamRemark(
                        WorkbenchMapper.INSTANCE.remarkVoToAce(teamRemarkVo));
                if (result == 0) {
                    DbManager.getInstance().getTeamRemarkDao().update(
                            WorkbenchMapper.INSTANCE
                                    .remarkVoToEntity(teamRemarkVo));

                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }

        });
    }

    /**
     * Both IDs go to the server and to the DAO, so the local delete targets the same remark of the
     * same schedule.
     */
    public Completable deleteRemark(long scheduleId, long remarkId) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int result = TeamScheduleClient.get().delTeamRemark(scheduleId, remarkId);
                if (result == 0) {
                    DbManager.getInstance().getTeamRemarkDao()
                            .delete(scheduleId, remarkId);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }

        });
    }
}

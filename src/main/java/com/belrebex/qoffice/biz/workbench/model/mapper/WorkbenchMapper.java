/*
 * Turns server protocol structs, database entities and view objects into one another through one
 * shared INSTANCE. Abstract methods convert single objects. The concrete methods loop them over
 * lists, returning a new empty list for a null input list, and fill in the nested member,
 * secretary, leader and department lists by hand. The last group reads TreeMaps keyed by time and
 * condenses them into notice-list rows, month marks, week-period counts and roster names. Each of
 * these reuses one Calendar per call.
 */
package com.belrebex.qoffice.biz.workbench.model.mapper;

import android.support.v4.util.Pair;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.db.entity.TeamRemarkEntity;
import com.belrebex.core.db.entity.TeamScheduleEntity;
import com.belrebex.core.db.entity.WorkbenchEntity;
import com.belrebex.core.widget.calendar.WeekCalendarData;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;
import com.belrebex.protocol.teamschedule.DepartmentInfo;
import com.belrebex.protocol.teamschedule.DepartmentInfos;
import com.belrebex.protocol.teamschedule.TeamDataDetail;
import com.belrebex.protocol.teamschedule.TeamRemarkDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleInfo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.MonthData;
import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchEvent;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.google.gson.reflect.TypeToken;

import org.mapstruct.factory.Mappers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Converts workbench items, team schedules, teams and remarks between protocol structs, view
 * objects and database entities. The abstract methods copy plain fields (WorkbenchMapperImpl); the
 * public methods here add the lists, the JSON columns and the calendar summaries.
 */
public abstract class WorkbenchMapper {

    /**
     * MapStruct resolves this to WorkbenchMapperImpl in the same package.
     */
    public static WorkbenchMapper INSTANCE = Mappers.getMapper(WorkbenchMapper.class);

    /**
     * These single-object conversions are implemented outside this class, and the list methods
     * below call them once per element.
     */
    public abstract WorkbenchDetailVo aceToVo(WorkBenchDetail workBenchDetail);

    public abstract WorkbenchDetailVo dbToVo(WorkbenchEntity workbenchEntity);

    public abstract WorkbenchEntity voToDb(WorkbenchDetailVo workbenchDetailVo);

    public abstract WorkbenchDetailVo scheduleToVo(ContentDetail contentDetail);

    public abstract MemberVo toMemberVo(UserVo userVo);

    public abstract TeamScheduleUser toTeamScheduleUser(UserVo userVo);

    public abstract MemberVo toMemberVo(TeamScheduleUser teamScheduleUser);

    public abstract TeamScheduleUser toTeamScheduleUser(MemberVo memberVo);

    public abstract TeamScheduleUser toTeamScheduleUser(String uid, String name);

    public abstract TeamScheduleDetail toScheduleDetail(TeamScheduleVo teamScheduleVo);

    /**
     * The underscore methods are protected. Callers reach them through scheduleAce2Vo,
     * scheduleDb2Vo and scheduleVo2Db, and the first of these also copies the nested lists.
     */
    protected abstract TeamScheduleVo _scheduleAce2Vo(TeamScheduleInfo teamScheduleInfo);

    protected abstract TeamScheduleVo _scheduleDb2Vo(TeamScheduleEntity teamScheduleEntity);

    protected abstract TeamScheduleEntity _scheduleVo2Db(TeamScheduleVo teamScheduleVo);

    public abstract TeamRemarkVo remarkAceToVo(TeamRemarkDetail teamRemarkDetail);

    public abstract TeamRemarkDetail remarkVoToAce(TeamRemarkVo teamRemarkVo);

    public abstract TeamRemarkEntity remarkVoToEntity(TeamRemarkVo teamRemarkVo);

    public abstract TeamRemarkVo remarkEntityToVo(TeamRemarkEntity teamRemarkEntity);

    // ---- workbench items ----

    public ArrayList<WorkbenchDetailVo> aceToVos(List<WorkBenchDetail> details) {
        // Always returns a new, mutable list, empty for null input. Null elements are passed on to
        // aceToVo unchanged.
        ArrayList<WorkbenchDetailVo> vos = new ArrayList<>();
        if (details != null) {
            for (WorkBenchDetail detail : details) {
                vos.add(aceToVo(detail));
            }
        }
        return vos;
    }

    public List<WorkbenchEntity> voToDbs(List<WorkbenchDetailVo> vos) {
        List<WorkbenchEntity> entities = new ArrayList<>();
        if (vos != null) {
            for (WorkbenchDetailVo vo : vos) {
                entities.add(voToDb(vo));
            }
        }
        return entities;
    }

    public ArrayList<WorkbenchDetailVo> dbToVos(List<WorkbenchEntity> entities) {
        ArrayList<WorkbenchDetailVo> vos = new ArrayList<>();
        if (entities != null) {
            for (WorkbenchEntity entity : entities) {
                vos.add(dbToVo(entity));
            }
        }
        return vos;
    }

    // ---- JSON columns ----

    protected String joinersTpJson(List<TeamScheduleUser> joiners) {
        // A null list stays null instead of being turned into JSON text. The creator and leader
        // helpers below follow the same rule.
        return joiners == null ? null : CommonUtils.toJson(joiners);
    }

    protected String creatorToJson(CreateUser creator) {
        return creator == null ? null : CommonUtils.toJson(creator);
    }

    protected String creatorToJson(MemberVo creator) {
        return creator == null ? null : CommonUtils.toJson(creator);
    }

    protected String leadersToJson(List<MemberVo> leaders) {
        return leaders == null ? null : CommonUtils.toJson(leaders);
    }

    protected MemberVo jsonToMemberVo(String json) {
        // Returns whatever fromJson2 yields, so a caller must be ready for null.
        return CommonUtils.fromJson2(json, MemberVo.class);
    }

    protected List<MemberVo> jsonToMemberVos(String json) {
        List<MemberVo> list = CommonUtils.fromJsonType(json, new TypeToken<List<MemberVo>>() {
        });
        // A failed or empty parse becomes an empty list, so the caller can always iterate.
        return list != null ? list : new ArrayList<>();
    }

    // ---- members ----

    public ArrayList<MemberVo> toMemberVos(List<TeamScheduleUser> users) {
        ArrayList<MemberVo> members = new ArrayList<>();
        if (users != null) {
            for (TeamScheduleUser user : users) {
                members.add(toMemberVo(user));
            }
        }
        return members;
    }

    public ArrayList<TeamScheduleUser> toTeamScheduleUsers(List<MemberVo> members) {
        ArrayList<TeamScheduleUser> users = new ArrayList<>();
        if (members != null) {
            for (MemberVo member : members) {
                users.add(toTeamScheduleUser(member));
            }
        }
        return users;
    }

    public List<MemberVo> userVotoMemberVos(List<UserVo> users) {
        List<MemberVo> members = new ArrayList<>();
        if (users != null) {
            for (UserVo user : users) {
                members.add(toMemberVo(user));
            }
        }
        return members;
    }

    /**
     * Non-numeric uids become 0.
     */
    public List<UserVo> memberVoToUserVos(List<MemberVo> members) {
        List<UserVo> users = new ArrayList<>();
        if (members != null) {
            for (MemberVo member : members) {
                // Parsing examples: "12345" gives 12345. "abc" gives 0. A null uid also gives 0,
                // because Long.parseLong(null) throws NumberFormatException too.
                long uid = 0;
                try {
                    uid = Long.parseLong(member.getUid());
                } catch (NumberFormatException e) {
                    // keeps 0
                }
                users.add(new UserVo(uid, member.getName()));
            }
        }
        return users;
    }

    // ---- teams ----

    public TeamDataDetail toTeamDataDetail(TeamMemberDetailVo vo) {
        // A null team maps to null. The member and department lists of a non-null team must be
        // non-null, since they are iterated without a check.
        if (vo == null) {
            return null;
        }
        TeamDataDetail detail = new TeamDataDetail();
        detail.setTeamId(vo.getTeamId());
        detail.setTeamName(vo.getTeamName());
        detail.setCreateTime(vo.getCreateTime());
        // The creator is optional and stays unset when absent.
        if (vo.getCreator() != null) {
            detail.setCreator(toTeamScheduleUser(vo.getCreator()));
        }
        ArrayList<TeamScheduleUser> members = new ArrayList<>();
        // The index doubles as the order, so the third member in the list is sent with order 2.
        for (int i = 0; i < vo.getMembers().size(); i++) {
            TeamScheduleUser user = toTeamScheduleUser(vo.getMembers().get(i));
            // the member list order is the display order of the leaders
            user.setOrder(i);
            members.add(user);
        }
        detail.setMembers(members);
        // Secretaries go through the null-safe list helper, so a null list becomes an empty one.
        detail.setSecretarys(toTeamScheduleUsers(vo.getSecretarys()));
        // Each department name is wrapped in a DepartmentInfo that carries only the name.
        DepartmentInfos departments = new DepartmentInfos();
        ArrayList<DepartmentInfo> infos = new ArrayList<>();
        for (String name : vo.getDepartmentNames()) {
            DepartmentInfo info = new DepartmentInfo();
            info.setName(name);
            infos.add(info);
        }
        departments.setDepaInfos(infos);
        detail.setDepartments(departments);
        return detail;
    }

    public TeamMemberDetailVo toTeamMemberDetailVo(TeamDataDetail detail) {
        if (detail == null) {
            return null;
        }
        TeamMemberDetailVo vo = new TeamMemberDetailVo();
        vo.setTeamId(detail.getTeamId());
        vo.setTeamName(detail.getTeamName());
        vo.setCreateTime(detail.getCreateTime());
        if (detail.getCreator() != null) {
            vo.setCreator(toMemberVo(detail.getCreator()));
        }
        vo.setMembers(toMemberVos(detail.getMembers()));
        vo.setSecretarys(toMemberVos(detail.getSecretarys()));
        ArrayList<String> departmentNames = new ArrayList<>();
        // Missing departments, or a missing info list, give an empty name list rather than null.
        if (detail.getDepartments() != null && detail.getDepartments().getDepaInfos() != null) {
            for (DepartmentInfo info : detail.getDepartments().getDepaInfos()) {
                departmentNames.add(info.getName());
            }
        }
        vo.setDepartmentNames(departmentNames);
        return vo;
    }

    public ArrayList<TeamMemberDetailVo> toTeamMemberDetailVos(List<TeamDataDetail> details) {
        ArrayList<TeamMemberDetailVo> vos = new ArrayList<>();
        if (details != null) {
            for (TeamDataDetail detail : details) {
                vos.add(toTeamMemberDetailVo(detail));
            }
        }
        return vos;
    }

    // ---- team schedules ----

    /**
     * The plain fields plus the leader, member and for-creator lists.
     */
    public TeamScheduleDetail toTeamScheduleDetail(TeamScheduleVo vo) {
        // A null result from the plain copy means there is nothing to complete. The creator and
        // lists are then added on top.
        TeamScheduleDetail detail = toScheduleDetail(vo);
        if (detail == null) {
            return null;
        }
        // The creator is sent only when a uid is present. The name may still be null.
        if (vo.getCreatorUid() != null) {
            detail.setCreator(toTeamScheduleUser(vo.getCreatorUid(), vo.getCreatorName()));
        }
        // The three lists are never null in the result, because the helper returns an empty list
        // for null.
        detail.setForCreators(toTeamScheduleUsers(vo.getForCreators()));
        detail.setLeaders(toTeamScheduleUsers(vo.getLeaders()));
        detail.setMembers(toTeamScheduleUsers(vo.getMembers()));
        return detail;
    }

    public TeamScheduleVo scheduleAce2Vo(TeamScheduleInfo info) {
        TeamScheduleVo vo = _scheduleAce2Vo(info);
        // When info is null the plain copy yields null and the check stops there. Without a
        // detail, the lists keep whatever the plain copy set.
        if (vo != null && info.getDetail() != null) {
            vo.setForCreators(toMemberVos(info.getDetail().getForCreators()));
            vo.setLeaders(toMemberVos(info.getDetail().getLeaders()));
            vo.setMembers(toMemberVos(info.getDetail().getMembers()));
        }
        return vo;
    }

    public TeamScheduleVo scheduleDb2Vo(TeamScheduleEntity entity) {
        return _scheduleDb2Vo(entity);
    }

    public TeamScheduleEntity scheduleVo2Db(TeamScheduleVo vo) {
        return _scheduleVo2Db(vo);
    }

    // ---- remarks ----

    public List<TeamRemarkVo> remarkAcesToVos(List<TeamRemarkDetail> details) {
        List<TeamRemarkVo> vos = new ArrayList<>();
        if (details != null) {
            for (TeamRemarkDetail detail : details) {
                vos.add(remarkAceToVo(detail));
            }
        }
        return vos;
    }

    public List<TeamRemarkEntity> remarkVosToEntities(List<TeamRemarkVo> vos) {
        List<TeamRemarkEntity> entities = new ArrayList<>();
        if (vos != null) {
            for (TeamRemarkVo vo : vos) {
                entities.add(remarkVoToEntity(vo));
            }
        }
        return entities;
    }

    public List<TeamRemarkVo> remarkEntitiesToVos(List<TeamRemarkEntity> entities) {
        List<TeamRemarkVo> vos = new ArrayList<>();
        if (entities != null) {
            for (TeamRemarkEntity entity : entities) {
                vos.add(remarkEntityToVo(entity));
            }
        }
        return vos;
    }

    // ---- notice list and calendar summaries ----

    /**
     * Newest day first: for each day that has notices, a date row (type 1, Pair of the count and
     * the day start) followed by its notices (type 2).
     */
    public List<ScheduleListVo> toNoticeList(TreeMap<Long, ArrayList<WorkbenchDetailVo>> map) {
        List<ScheduleListVo> list = new ArrayList<>();
        if (map == null) {
            return list;
        }
        // descendingMap walks the keys newest first. With entries for day A before day B, the rows
        // come out as date B and B's items, then date A and A's items.
        for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : map.descendingMap().entrySet()) {
            List<WorkbenchDetailVo> items = entry.getValue();
            // A day with a null or empty list gets no date row at all.
            if (items == null || items.isEmpty()) {
                continue;
            }
            // The key is reduced to the start of its day, so keys need not be midnights
            // themselves.
            long day = DateUtils.getDayStart(entry.getKey());
            // The count is widened to long, so the Pair holds two Long values: the count and the
            // day start.
            list.add(new ScheduleListVo(ScheduleListVo.TYPE_DATE, new Pair<>((long) items.size(), day)));
            for (WorkbenchDetailVo item : items) {
                list.add(new ScheduleListVo(ScheduleListVo.TYPE_ITEM, item));
            }
        }
        return list;
    }

    /**
     * Marks the days of the month that have at least one item.
     */
    public MonthData convertToMonthData(TreeMap<Long, ArrayList<WorkbenchDetailVo>> map) {
        MonthData data = new MonthData();
        if (map == null) {
            return data;
        }
        // One Calendar is reused for every entry to avoid creating one per key.
        Calendar calendar = DateUtils.getCalendar();
        for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : map.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                calendar.setTimeInMillis(entry.getKey());
                // Only the day of the month is kept, so the map should hold a single month. Keys
                // from two months with the same day number would both mark that day.
                data.addEventDay(calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
        return data;
    }

    /**
     * Counts the items of each day of the week (column 0..6) in the morning (before 12:00), the
     * afternoon (before 18:00) and the evening. Cancelled items are counted in the totals only.
     */
    public Map<Integer, WorkbenchEvent> convertToWeekData(TreeMap<Long, ArrayList<WorkbenchDetailVo>> map,
                                                          WeekCalendarData week) {
        Map<Integer, WorkbenchEvent> events = new HashMap<>();
        if (map == null || week == null) {
            return events;
        }
        // day walks the seven columns from week.startTime. time is reused to read each item's
        // hour.
        Calendar day = DateUtils.getCalendar();
        day.setTimeInMillis(week.startTime);
        Calendar time = DateUtils.getCalendar();
        for (int column = 0; column < 7; column++) {
            // Looks up by day start, so items are found only if the map keys are day starts.
            List<WorkbenchDetailVo> items = map.get(DateUtils.getDayStart(day.getTimeInMillis()));
            if (items != null && !items.isEmpty()) {
                WorkbenchEvent event = new WorkbenchEvent();
                for (WorkbenchDetailVo item : items) {
                    time.setTimeInMillis(itemTime(item));
                    int hour = time.get(Calendar.HOUR_OF_DAY);
                    // Hours 0 to 11 give period 0, 12 to 17 give 1, and 18 to 23 give 2. For
                    // example, 17:59 counts as afternoon and 18:00 as evening.
                    int period = hour < 12 ? 0 : (hour < 18 ? 1 : 2);
                    event.getTotalCount()[period]++;
                    if (item.getCancelStatus() == 0) {
                        event.getNoRejectCount()[period]++;
                    }
                    // An item is unread if it was never read or has been updated since. One such
                    // item marks the whole period.
                    if (item.getReadStatus() == 0 || item.getUpdateStatus() == 1) {
                        event.getHasUnread()[period] = true;
                    }
                }
                // Only columns with at least one item get an entry, so a missing key means an
                // empty day.
                events.put(column, event);
            }
            // Advancing with Calendar.add rolls over month and year ends correctly. For example,
            // 31 January steps to 1 February.
            day.add(Calendar.DATE, 1);
        }
        return events;
    }

    private static long itemTime(WorkbenchDetailVo item) {
        int type = item.getWorkbenchType();
        // These four types are placed by their start time. All other types use the remind time.
        if (type == 3 || type == 7 || type == 10 || type == 999) {
            return item.getStartTime();
        }
        return item.getRemindTime();
    }

    /**
     * Duty names keyed by month * 100 + day of month (month from 0), as the month view reads them.
     */
    public Map<Integer, String> convertToMonthRoster(TreeMap<Long, UserRosterInfo> rosterMap) {
        Map<Integer, String> festivals = new HashMap<>();
        if (rosterMap == null) {
            return festivals;
        }
        Calendar calendar = DateUtils.getCalendar();
        for (Map.Entry<Long, UserRosterInfo> entry : rosterMap.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            calendar.setTimeInMillis(entry.getKey());
            // Months count from 0. For example, 5 March gives 2 * 100 + 5 = 205, and 31 December
            // gives 1131. A later key for the same date overwrites an earlier one.
            festivals.put(calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH),
                    entry.getValue().getDutyName());
        }
        return festivals;
    }

    /**
     * Duty names keyed by the column (0..6) of the day in the week.
     */
    public Map<Integer, String> convertToWeekRoster(TreeMap<Long, UserRosterInfo> rosterMap, WeekCalendarData week) {
        Map<Integer, String> festivals = new HashMap<>();
        if (rosterMap == null || week == null) {
            return festivals;
        }
        Calendar day = DateUtils.getCalendar();
        day.setTimeInMillis(week.startTime);
        for (int column = 0; column < 7; column++) {
            // A column gets a name only when the map has an entry at that exact day start. Other
            // columns are left out of the result.
            UserRosterInfo info = rosterMap.get(DateUtils.getDayStart(day.getTimeInMillis()));
            if (info != null) {
                festivals.put(column, info.getDutyName());
            }
            day.add(Calendar.DATE, 1);
        }
        return festivals;
    }
}

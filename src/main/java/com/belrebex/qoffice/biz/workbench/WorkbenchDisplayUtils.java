/*
 * Supplies static helpers that turn workbench items into display text, decide which items a given
 * user should see, and flag items whose times clash. Many results depend on shared state: the
 * signed-in user id from AccountManager or LoginManager, and the team data held by
 * ServiceManager's team schedule manager. The conflict path runs markConflictsByRole or
 * markConflictsInMap, then shallow copies of the lists, then removeHiddenItems via isHiddenFor,
 * then markConflictPair on every remaining pair, writing flags onto the shared item objects.
 * Team-schedule time types are normalized by adjustTimeRange and resolveTimeType before labels are
 * built from them. getWeatherForecast2 wraps an AMap forecast query in an RxJava Observable.
 */
package com.belrebex.qoffice.biz.workbench;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;
import com.belrebex.qoffice.app.ServiceManager;
import com.belrebex.qoffice.biz.login.data.LoginManager;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.TeamScheduleService;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.ScheduleOrder;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;

import io.reactivex.Observable;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class WorkbenchDisplayUtils {

    /**
     * Whitelist used by removeUnsupportedTypes; any workbench type outside it, such as 9, is
     * dropped from the map. The double-brace form builds an anonymous HashSet subclass filled once
     * when the class loads.
     */
    private static Set<Integer> supportedTypes = new HashSet<Integer>() {{
        add(1);
        add(2);
        add(3);
        add(4);
        add(5);
        add(6);
        add(7);
        add(8);
        add(10);
        add(999);
    }};

    /**
     * Maps a workbench type to its Chinese label. Types 999 and 10 share one label, as do 1 and 5.
     * Any type not listed, including 6, yields the empty string rather than null, so callers can
     * concatenate the result directly.
     */
    public static String getTypeLabel(int type) {
        String typeStr = "";
        if (type == 3) {
            typeStr = "会议";
        } else if (type == 4) {
            typeStr = "任务";
        } else if (type == 999) {
            typeStr = "日程";
        } else if (type == 10) {
            typeStr = "日程";
        } else if (type == 2) {
            typeStr = "通知";
        } else if (type == 1 || type == 5) {
            typeStr = "提醒";
        } else if (type == 7) {
            typeStr = "团队";
        } else if (type == 8) {
            typeStr = "电话会议";
        }
        return typeStr;
    }

    public static String getLeaderText(TeamRemarkVo remark) {
        // Shows the "all" label when isAllLeaders holds; otherwise it abbreviates the leader names
        // through getLeaderNamesText.
        return isAllLeaders(remark) ? "全体" : getLeaderNamesText(remark.getLeaders());
    }

    /**
     * Only type 7 items list people. Every other type falls back to its type label, so a meeting
     * shows its label instead of names.
     */
    public static String getJoinerText(WorkbenchDetailVo detailVo) {
        String joinerText = "";

        if (detailVo.getWorkbenchType() == 7) {
            // The joiners JSON is parsed here, and parsed again inside isAllJoined. Both parses
            // read the same string.
            if (isAllJoined(detailVo)) {
                joinerText = "全体";
            } else {
                List<CreateUser> joiners = CommonUtils
                        .fromJsonType(detailVo.getTeamJoiners(), new TypeToken<List<CreateUser>>(){});

                joinerText = getJoinerNamesText(joiners);
            }
        } else {
            joinerText = getTypeLabel(detailVo.getWorkbenchType());
        }

        return joinerText;
    }

    /**
     * An item counts as joined by everyone when its allIn flag is set, or when every member of the
     * current team appears in the parsed joiner list. If the joiners JSON does not parse to a
     * list, the result is false.
     */
    public static boolean isAllJoined(WorkbenchDetailVo detailVo) {
        boolean isAllJoined = false;
        if (detailVo.isAllIn()) {
            isAllJoined = true;
        } else {
            List<CreateUser> joiners = CommonUtils
                    .fromJsonType(detailVo.getTeamJoiners(), new TypeToken<List<CreateUser>>(){});

            if (joiners != null) {
                TeamMemberDetailVo vo = ServiceManager.getInstance().getTeamScheduleManager().getCurrentTeam();
                List<MemberVo> members = new ArrayList<>();


                // With no current team, members stays empty, so the size test passes, the loop
                // body never runs, and 0 == 0 makes any non-null joiner list count as everyone.
                if (vo != null) {
                    members = vo.getMembers();
                }
                // Fewer joiners than members cannot cover the team, so the per-member scan is
                // skipped. For example, 2 joiners against 3 members returns false at once.
                if (joiners.size() >= members.size()) {
                    int inNum = 0;
                    for (MemberVo member : members) {
                        //如果存在循环则继续，不存在则直接否决
                        String uid = member.getUid();
                        boolean isExist = false;
                        // The inner loop does not stop at the first match, so a uid listed twice
                        // in joiners adds 2 to inNum. With members A,B and joiners A,A,B, inNum
                        // ends at 3, which does not equal 2, and the result stays false.
                        for (CreateUser user : joiners) {
                            if (user.getUid().equals(uid)) {
                                inNum++;
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            break;
                        }
                    }
                    // The break above leaves inNum below members.size(), so one member missing
                    // from the joiners is enough to yield false.
                    if (inNum == members.size()) isAllJoined = true;
                }
            }
        }
        return isAllJoined;
    }

    /**
     * True when the allIn flag is set, or when the leader list is at least as long as the current
     * team's member list and every leader is contained in it. Containment uses MemberVo.equals.
     * With no current team, an empty leader list gives true and a non-empty one gives false.
     */
    public static boolean isAllLeaders(TeamRemarkVo remark) {
        if (remark.isAllIn()) return true;
        List<MemberVo> leaders = remark.getLeaders();
        TeamMemberDetailVo vo = ServiceManager.getInstance().getTeamScheduleManager().getCurrentTeam();
        List<MemberVo> members = new ArrayList<>();

        if (vo != null) {
            members = vo.getMembers();
        }
        if (leaders.size() < members.size()) return false;
        for (MemberVo member : leaders) {
            if (!members.contains(member)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the sort keys for a team item from the team order of its first two joiners. Everyone
     * joined gives the one-argument ScheduleOrder(0). A joiner not found in members, or a missing
     * first or second joiner, keeps 9999. For example, joiners [B, A], where B has order 2 and A
     * has order 5, give (2, 5); a single joiner B gives (2, 9999).
     */
    public static ScheduleOrder getScheduleOrder(WorkbenchDetailVo detailVo,
                                                 List<MemberVo> members) {
        int firstOrder = 9999;
        int secondOrder = 9999;

        if (isAllJoined(detailVo)) {
            firstOrder = 0;
            return new ScheduleOrder(firstOrder);
        }

        List<CreateUser> joiners = CommonUtils
                .fromJsonType(detailVo.getTeamJoiners(), new TypeToken<List<CreateUser>>(){});
        if (joiners == null || members == null) {
            return new ScheduleOrder(firstOrder, secondOrder);
        }
        if (joiners.size() > 0) {
            firstOrder = findMemberOrder(members, joiners.get(0).getUid());
        }
        if (joiners.size() > 1) {
            secondOrder = findMemberOrder(members, joiners.get(1).getUid());
        }
        return new ScheduleOrder(firstOrder, secondOrder);
    }

    /**
     * Linear scan by uid. The 9999 fallback matches the default used in getScheduleOrder, so
     * unknown joiners sort with the absent ones.
     */
    private static int findMemberOrder(List<MemberVo> members, String uid) {
        for (MemberVo member : members) {
            if (member.getUid().equals(uid)) {
                return member.getOrder();
            }
        }
        return 9999;
    }

    /**
     * Compacts a joiner list. One name shows as its last two chars. Two names show as both,
     * separated by the Chinese enumeration comma: "abcd" and "xy" become "cd、xy". Three or more
     * show the first name followed by "...". A null or empty list gives "".
     */
    private static String getJoinerNamesText(List<CreateUser> joiners) {
        String nameStr = "";
        if (joiners != null) {
            if (joiners.size() == 1) {
                nameStr = getLastTwoChars(joiners.get(0).getName());
            } else if (joiners.size() == 2) {
                // Appending the separator only after index 0 keeps it between the two names and
                // off the end.
                for (int i = 0; i < 2; i++) {
                    nameStr += getLastTwoChars(joiners.get(i).getName());
                    if (i == 0) {
                        nameStr = nameStr + "、";
                    }
                }
            } else if (joiners.size() > 2) {
                nameStr = getLastTwoChars(joiners.get(0).getName()) + "...";
            }
        }
        return nameStr;
    }

    /**
     * Same compaction as getJoinerNamesText, applied to MemberVo leaders instead of CreateUser
     * joiners.
     */
    private static String getLeaderNamesText(List<MemberVo> leaders) {
        String nameStr = "";

        if (leaders != null) {
            if (leaders.size() == 1) {
                nameStr = getLastTwoChars(leaders.get(0).getName());
            } else if (leaders.size() == 2) {
                for (int i = 0; i < 2; i++) {
                    nameStr += getLastTwoChars(leaders.get(i).getName());
                    if (i == 0) {
                        nameStr = nameStr + "、";
                    }
                }
            } else if (leaders.size() > 2) {
                nameStr = getLastTwoChars(leaders.get(0).getName()) + "...";
            }
        }

        return nameStr;
    }

    /**
     * A null name throws instead of returning "", so each joiner or leader passed to the name
     * helpers must carry a name.
     */
    public static String getLastTwoChars(String name) {
        if (name == null) throw new InvalidParameterException("name must not null");

        String lastTwo;

        int len = name.length();
        // Lengths count UTF-16 chars. "abcde" yields "de", while "ab" and "a" come back unchanged.
        if (len > 2) {
            lastTwo = name.substring(len - 2, len);
        } else {
            lastTwo = name;
        }

        return lastTwo;
    }

    /**
     * Filters the map's lists in place; keys stay in the map even when their list becomes empty,
     * and null lists are skipped.
     */
    public static void removeUnsupportedTypes(TreeMap<Long, ArrayList<WorkBenchDetail>> map) {
        for (Map.Entry<Long, ArrayList<WorkBenchDetail>> entry : map.entrySet()) {
            ArrayList<WorkBenchDetail> list = entry.getValue();
            if (list == null) continue;
            for (int i = 0; i < list.size(); i++) {
                WorkBenchDetail detail = list.get(i);
                if (!supportedTypes.contains(detail.getContentDetail().getWorkBentchType())) {
                    list.remove(i);
                    // After a removal, the next element shifts into index i, so stepping back one
                    // keeps it from being skipped.
                    i--;
                }
            }
        }
    }

    /**
     * Checks whether the signed-in user's uid appears in the item's team joiner JSON. A JSON value
     * that does not parse to a list yields false.
     */
    public static boolean isJoiner(WorkbenchDetailVo detailVo) {

        List<TeamScheduleUser> joiners = CommonUtils.fromJsonType(detailVo.getTeamJoiners(),
                new TypeToken<List<TeamScheduleUser>>(){});
        if (joiners != null) {
            String selfId = AccountManager.getInstance().getUserId();
            for (TeamScheduleUser user : joiners) {
                if (user.getUid().equals(selfId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Role 1 checks conflicts from the signed-in user's own view (mineTeam 0). Roles 2 and 3 need
     * team data and use team mode (mineTeam 1). In team mode, a team member always checks as
     * themself, while a secretary checks the given uid for role 3, or every team member in turn
     * for role 2. When the current user is neither a member nor a secretary, nothing is marked.
     */
    public static void markConflictsByRole(ArrayList<ArrayList<WorkbenchDetailVo>> vos, int role,
                                           TeamMemberDetailVo teamDetailVo, String uid) {
        if (role == 1) {
            markConflictsInLists(copyListOfLists(vos), AccountManager.getInstance().getUserId(), 0);

        } else {
            if (teamDetailVo == null) return;
            int currentRole = getCurrentUserRole(teamDetailVo);
            if (currentRole == 0) return;
            if (role == 3) {
                if (currentRole == 1) {
                    markConflictsInLists(copyListOfLists(vos),
                            AccountManager.getInstance().getUserId(), 1);
                } else {
                    markConflictsInLists(copyListOfLists(vos), uid, 1);
                }
            } else if (role == 2) {
                if (currentRole == 1) {
                    markConflictsInLists(copyListOfLists(vos),
                            AccountManager.getInstance().getUserId(), 1);
                } else {
                    List<MemberVo> members = teamDetailVo.getMembers();
                    // Each member gets fresh copies, because removeHiddenItems would otherwise
                    // strip items hidden for one member before the next member's pass. Conflict
                    // flags are only ever set, so they accumulate across passes on the shared
                    // items.
                    for (MemberVo member : members) {
                        markConflictsInLists(copyListOfLists(vos), member.getUid(), 1);
                    }
                }
            }
        }
    }

    /**
     * ArrayList.clone is shallow: the outer and inner lists are new, but the WorkbenchDetailVo
     * objects are shared. Removals therefore stay in the copies, while conflict flags reach the
     * caller's items.
     */
    private static ArrayList<List<WorkbenchDetailVo>> copyListOfLists(ArrayList<ArrayList<WorkbenchDetailVo>> vos){
        ArrayList<List<WorkbenchDetailVo>> copyLists = new ArrayList<>();
        for (ArrayList<WorkbenchDetailVo> vo : vos){
            ArrayList<WorkbenchDetailVo> innerVos = (ArrayList<WorkbenchDetailVo>) vo.clone();
            copyLists.add(innerVos);
        }

        return copyLists;
    }

    /**
     * Hides items for uid first, then compares every pair within each inner list. Items in
     * different inner lists are never compared. The passed lists are mutated, which is why callers
     * hand in copies.
     */
    public static void markConflictsInLists(List<List<WorkbenchDetailVo>> vos, String uid,
                                            int mineTeam) {
        removeHiddenItems(vos, uid, mineTeam);
        for (List<WorkbenchDetailVo> list : vos) {
            // size is read after removeHiddenItems has run, so hidden items take part in no
            // comparison.
            int size = list.size();
            for (int i = 0; i < size - 1; i++) {
                // Comparing index i with j + 1 for j from i up to size - 2 covers each pair i < k
                // exactly once. For size 3, the pairs are (0,1), (0,2) and (1,2).
                for (int j = i; j < size - 1; j++) {
                    WorkbenchDetailVo detailVo1 = list.get(i);
                    WorkbenchDetailVo detailVo2 = list.get(j + 1);
                    markConflictPair(detailVo1, detailVo2);
                }
            }
        }
    }

    /**
     * Checks the signed-in user's own view over every day list in the map. The id comes from
     * LoginManager here rather than AccountManager. Each value is cloned so hidden-item removal
     * leaves the map's lists intact.
     */
    public static void markConflictsInMap(TreeMap<Long, ArrayList<WorkbenchDetailVo>> map) {
        String selfId = LoginManager.getInstance().getUserId();
        List<List<WorkbenchDetailVo>> list = new ArrayList<>();
        for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : map.entrySet()) {
            List<WorkbenchDetailVo> temp = (ArrayList<WorkbenchDetailVo>) entry.getValue().clone();
            list.add(temp);
        }
        markConflictsInLists(list, selfId, 0);
    }

    /**
     * Types 7, 3 and 10 are treated as ranges from start to end time. All other types are treated
     * as a point at their remind time, with -1 as the end sentinel. Only setConflictStates(1) is
     * ever called, so a pair found to be clear leaves any earlier flag in place.
     */
    public static void markConflictPair(WorkbenchDetailVo vo1, WorkbenchDetailVo vo2) {
        long firstStart;
        long firstEnd;
        long secondStart;
        long secondEnd;

        if (vo1.getWorkbenchType() == 7 || vo1.getWorkbenchType() == 3
                || vo1.getWorkbenchType() == 10) {
            firstStart = vo1.getStartTime();
            firstEnd = vo1.getEndTime();
        } else {
            firstStart = vo1.getRemindTime();
            firstEnd = -1;
        }
        if (vo2.getWorkbenchType() == 7 || vo2.getWorkbenchType() == 3
                || vo2.getWorkbenchType() == 10) {
            secondStart = vo2.getStartTime();
            secondEnd = vo2.getEndTime();
        } else {
            secondStart = vo2.getRemindTime();
            secondEnd = -1;
        }
        // Two points conflict only when their instants are exactly equal.
        if (firstEnd == -1 && secondEnd == -1) {
            if (firstStart == secondStart) {
                vo1.setConflictStates(1);
                vo2.setConflictStates(1);
            }
        } else {
            if (firstEnd == -1) {
                // A point inside a half-open range conflicts. For a range from 9:00 to 10:00, a
                // reminder at 9:00 conflicts and one at 10:00 does not.
                if (firstStart >= secondStart && firstStart < secondEnd) {
                    vo1.setConflictStates(1);
                    vo2.setConflictStates(1);
                }
            } else {
                if (secondEnd == -1) {
                    if (secondStart >= firstStart && secondStart < firstEnd) {
                        vo1.setConflictStates(1);
                        vo2.setConflictStates(1);
                    }
                } else {
                    // Two ranges conflict only on strict overlap, so back-to-back ranges such as
                    // 9:00–10:00 and 10:00–11:00 do not clash.
                    if (firstEnd > secondStart && secondEnd > firstStart) {
                        vo1.setConflictStates(1);
                        vo2.setConflictStates(1);
                    }
                }
            }
        }
    }

    /**
     * Removes in place every item isHiddenFor reports for this uid and mode, stepping the index
     * back after each removal. Null lists are skipped.
     */
    public static void removeHiddenItems(List<List<WorkbenchDetailVo>> vos, String uid, int mineTeam) {
        for (List<WorkbenchDetailVo> list : vos) {
            if (list == null) continue;
            for (int i = 0; i < list.size(); i++) {
                WorkbenchDetailVo detailVo = list.get(i);
                if (isHiddenFor(detailVo, mineTeam, uid)) {
                    list.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Type 6 is hidden in every mode, even though removeUnsupportedTypes keeps it. The role
     * parameter receives the mineTeam flag: 0 selects the signed-in user's own view, and any other
     * value selects the team view of uid.
     */
    public static boolean isHiddenFor(WorkbenchDetailVo detailVo, int role, String uid) {
        if (detailVo.getWorkbenchType() == 6) {
            return true;
        }
        if (role == 0) {
            return isHiddenForMe(detailVo);
        } else {
            return isNotJoinedBy(detailVo, uid);
        }
    }

    /**
     * In the own view, type 4 items and items with cancel status 1 or 2 are hidden. Any other item
     * is hidden only when it is a team item the user created without joining.
     */
    private static boolean isHiddenForMe(WorkbenchDetailVo detailVo) {
        if (detailVo.getWorkbenchType() != 4 && detailVo.getCancelStatus()
                != 2 && detailVo.getCancelStatus() != 1) {
            String selfId = AccountManager.getInstance().getUserId();
            return isSelfCreatedNotJoined(detailVo, selfId);
        } else {
            return true;
        }
    }

    /**
     * Applies only to type 7. The creator is parsed from the fromUser JSON, and a creator that
     * cannot be parsed or that has another uid leaves the item visible.
     */
    private static boolean isSelfCreatedNotJoined(WorkbenchDetailVo detailVo, String uid) {
        if (detailVo.getWorkbenchType() == 7) {
            CreateUser creator = CommonUtils.fromJson2(detailVo.getFromUser(), CreateUser.class);
            if (creator != null && creator.getUid().equals(uid)) {
                return !detailVo.isCreatorJoiner();
            }
        }
        return false;
    }

    /**
     * In the team view, only type 7 items can be shown. They stay visible only when uid is among
     * the parsed joiners, so a joiner JSON that does not parse hides the item.
     */
    private static boolean isNotJoinedBy(WorkbenchDetailVo detailVo, String uid) {
        if (detailVo.getWorkbenchType() != 7) {
            return true;
        }

        List<TeamScheduleUser> joiners = CommonUtils.fromJsonType(detailVo.getTeamJoiners(),
                new TypeToken<List<TeamScheduleUser>>(){});

        if (joiners == null) {
            return true;
        } else {
            for (TeamScheduleUser user : joiners) {
                if (user.getUid().equals(uid)) return false;
            }
            return true;
        }
    }

    /**
     * Returns 1 for a team member and 2 for a secretary, checking members first, so a user found
     * in both lists gets 1. Anyone found in neither list gets 0.
     */
    public static int getCurrentUserRole(TeamMemberDetailVo teamDetailVo) {
        int role = 0;
        String userId = AccountManager.getInstance().getUserId();
        for (MemberVo m : teamDetailVo.getMembers()) {
            if (m.getUid().equals(userId)) {
                role = 1;
                return role;
            }
        }
        for (MemberVo secretary : teamDetailVo.getSecretarys()) {
            if (secretary.getUid().equals(userId)) {
                role = 2;
                return role;
            }
        }
        return role;
    }

    /**
     * Looks the team up through TeamScheduleService instead of the ServiceManager team map used
     * elsewhere.
     */
    public static boolean isCurrentUserSecretary(
            TeamScheduleVo scheLoc) {

        boolean isSec = false;

        TeamScheduleService teamScheduleService = TeamScheduleService.getInstance();
        TeamMemberDetailVo detailVo = teamScheduleService.getTeamMember(
                scheLoc.getTeamId());

        if (detailVo != null && !CollectionUtils.isEmpty(detailVo.getSecretarys())) {
            // The probe carries only a uid, so the contains check matches only if MemberVo.equals
            // compares uids.
            MemberVo memberVo = new MemberVo();
            memberVo.setUid(LoginManager.getInstance().getUserId());

            isSec = detailVo.getSecretarys().contains(memberVo);
        }
        return isSec;
    }

    /**
     * Names the half-day by the start hour. Start hour 0 means morning when the end hour is 12 and
     * a whole day otherwise; start hours 12 and 18 mean afternoon and evening. Any other start
     * hour is labeled a whole day.
     */
    public static String getPeriodName(long timeStart, long timeEnd) {
        Calendar cal = DateUtils.getCalendar();
        cal.setTimeInMillis(timeStart);
        int startHour = cal.get(Calendar.HOUR_OF_DAY);
        if (startHour == 0) {
            cal.setTimeInMillis(timeEnd);
            int endHour = cal.get(Calendar.HOUR_OF_DAY);
            if (endHour == 12) {
                return "上午";
            } else {
                return "全天";
            }
        } else if (startHour == 12) {
            return "下午";
        } else if (startHour == 18) {
            return "晚上";
        } else {
            return "全天";
        }
    }

    /**
     * Rewrites time types in place. Fuzzy items are split by adjustTimeRange, whose return value
     * is ignored here. Morning and afternoon items are re-derived by resolveTimeType. Other types
     * are left untouched.
     */
    public static void normalizeTimeTypes(ArrayList<WorkbenchDetailVo> vos) {
        for (WorkbenchDetailVo vo : vos) {
            if (vo.getTimeType() == TeamScheduleVo.TIME_TYPE_BLUR) {
                adjustTimeRange(vo);
            } else if (vo.getTimeType() == TeamScheduleVo.TIME_TYPE_MORNING || vo.getTimeType() == TeamScheduleVo.TIME_TYPE_AFTERNOON) {
                vo.setTimeType(resolveTimeType(vo.getStartTime(), vo.getEndTime(), vo.getTimeType()));
            }
        }
    }

    /**
     * 将全天时间调整为上午、下午和全天
     *
     * @return 调整后的结束时间戳；未调整时返回开始时间戳
     */
    public static long adjustTimeRange(WorkbenchDetailVo vo) {
        // At each branch, cal holds the end time, so every adjustment below shifts the end, never
        // the start.
        long startTime = vo.getStartTime();
        long endTime = vo.getEndTime();
        Calendar cal = DateUtils.getCalendar();
        cal.setTimeInMillis(startTime);
        int startHour = cal.get(Calendar.HOUR_OF_DAY);
        cal.setTimeInMillis(endTime);
        int endHour = cal.get(Calendar.HOUR_OF_DAY);
        // A start at hour 0 with an end at hour 12, for example 00:00 to 12:00:00, becomes morning
        // with its end moved to 11:59:59, and that new end is returned. Any other end hour marks
        // the whole day and returns the unchanged start.
        if (startHour == 0) {
            if (endHour == 12) {
                //设置上午
                cal.add(Calendar.SECOND, -1);
                vo.setTimeType(TeamScheduleVo.TIME_TYPE_MORNING);
                vo.setEndTime(cal.getTimeInMillis());
                startTime = vo.getEndTime();
            } else {
                vo.setTimeType(TeamScheduleVo.TIME_TYPE_WHOLEDAY);
            }
        } else if (startHour == 12) {
            //设置下午
            cal.add(Calendar.SECOND, -1);
            vo.setTimeType(TeamScheduleVo.TIME_TYPE_AFTERNOON);
            vo.setEndTime(cal.getTimeInMillis());
            startTime = vo.getEndTime();
        } else if (startHour == 18) {
            //设置晚上
            cal.add(Calendar.SECOND, 59);
            vo.setTimeType(TeamScheduleVo.TIME_TYPE_NIGHT);
            startTime = cal.getTimeInMillis();
        }
        return startTime;
    }

    /**
     * Type 1 derives its label from the actual hours through getPeriodName; types 2 to 5 have
     * fixed labels, and any other value falls back to the whole-day label.
     */
    public static String getTimeTypeLabel(long startTime, long endTime, int timeType) {
        if (timeType == 1) {
            return getPeriodName(startTime, endTime);
        }

        switch (timeType) {
            case 2:
                return "上午";
            case 3:
                return "下午";
            case 4:
                return "晚上";
            case 5:
                return "全天";
            default:
                return "全天";
        }
    }

    /**
     * Only morning or afternoon input is reclassified; any other timeType is returned as is. A
     * start hour of 0 or 8 with an end hour of 11 stays morning, for example 08:00 to 11:59:59.
     * The same start hours with any other end hour become a whole day, and every other start hour
     * becomes afternoon, for example 12:00 to 17:59:59. The end hour 11 matches the 11:59:59 end
     * that adjustTimeRange produces.
     */
    public static int resolveTimeType(long startTime, long endTime, int timeType) {
        if (timeType == TeamScheduleVo.TIME_TYPE_MORNING || timeType == TeamScheduleVo.TIME_TYPE_AFTERNOON) {
            Calendar cal = DateUtils.getCalendar();
            cal.setTimeInMillis(startTime);
            int startHour = cal.get(Calendar.HOUR_OF_DAY);
            cal.setTimeInMillis(endTime);
            int endHour = cal.get(Calendar.HOUR_OF_DAY);
            if (startHour == 0 || startHour == 8) {
                if (endHour == 11) {
                    timeType = TeamScheduleVo.TIME_TYPE_MORNING;
                } else {
                    timeType = TeamScheduleVo.TIME_TYPE_WHOLEDAY;
                }
            } else {
                timeType = TeamScheduleVo.TIME_TYPE_AFTERNOON;
            }
        }

        return timeType;
    }

    public static long getDayBoundaryMillis(Calendar target, Calendar reference,
                                            int period) {
        // Returns -1 whenever both calendars share a day (year and day of the year).
        if (target.get(Calendar.YEAR) == reference.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == reference.get(Calendar.DAY_OF_YEAR)) {
            return -1;
        }
        // Period 0 maps to 09:00, 1 to 14:00, and any other value to 18:00. Only the hour and
        // minute are set, so target's seconds and milliseconds carry through, and target itself is
        // modified.
        if (period == 0) {
            target.set(Calendar.HOUR_OF_DAY, 9);
        } else if (period == 1) {
            target.set(Calendar.HOUR_OF_DAY, 14);
        } else {
            target.set(Calendar.HOUR_OF_DAY, 18);
        }
        target.set(Calendar.MINUTE, 0);
        return target.getTimeInMillis();
    }

    /**
     * Returns whichever team the map's values view yields first, so the choice depends on the
     * map's iteration order. An empty map makes get(0) throw.
     */
    public static TeamMemberDetailVo getCurrentTeamDetail() {
        Map<Long, TeamMemberDetailVo> teamDetailVoMap = ServiceManager.getInstance()
                .getTeamScheduleManager().getTeamMap();

        List<TeamMemberDetailVo> teamMemberDetailVos = new ArrayList<>(
                teamDetailVoMap.values());

        return teamMemberDetailVos.get(0);
    }

    public static TeamMemberDetailVo getTeamDetail(long teamId) {
        Map<Long, TeamMemberDetailVo> teamDetailVoMap = ServiceManager.getInstance()
                .getTeamScheduleManager().getTeamMap();
        // Gives null for a team id the map does not hold.
        return teamDetailVoMap.get(teamId);
    }

    public static long getNoonMillis(long dstTime) {
        Calendar cal = DateUtils.getCalendar();
        cal.setTimeInMillis(dstTime);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        // The result is 12:00:00 plus 2 ms on the same calendar day.
        cal.set(Calendar.MILLISECOND, 2);
        return cal.getTimeInMillis();
    }

    public static boolean isSelfCreated(WorkbenchDetailVo detailVo) {
        // False when the fromUser JSON does not parse; otherwise the signed-in user's id is
        // compared with the creator uid.
        CreateUser user = CommonUtils.fromJson2(detailVo.getFromUser(), CreateUser.class);
        if (user == null) return false;
        String selfId = AccountManager.getInstance().getUserId();
        return selfId.equals(user.getUid());
    }

    /**
     * Types 3, 999 and 10 sort by start time, and types without their own branch sort by remind
     * time. Whole-day team items return 0, below any real timestamp. Team items of other time
     * types return start + 1, so they follow an exact-time team item starting at the same instant.
     */
    public static long getSortTime(WorkbenchDetailVo detailVo) {
        if (detailVo.getWorkbenchType() == 3 ||
                detailVo.getWorkbenchType() == 999 ||
                detailVo.getWorkbenchType() == 10) {
            return detailVo.getStartTime();
        } else if (detailVo.getWorkbenchType() == 7) {
            if (detailVo.getTimeType() == TeamScheduleVo.TIME_TYPE_ACCURACY) {
                return detailVo.getStartTime();
            } else if (detailVo.getTimeType() == TeamScheduleVo.TIME_TYPE_WHOLEDAY) {
                return 0;
            } else {
                return detailVo.getStartTime() + 1;
            }
        }

        return detailVo.getRemindTime();
    }

    public static void setTimeTexts(TextView startTime,
                                    TextView endTime, WorkbenchDetailVo msgVo) {
        // Type 999 takes this branch when its event start and end fall on one day. The day test
        // uses the event times, but the displayed text uses getStartTime and getEndTime.
        if (msgVo.getWorkbenchType() == 999
                && DateUtils.isSameDay(
                msgVo.getEventStartTime(), msgVo.getEventEndTime())) {
            startTime.setText(DateUtils.formatTime(msgVo.getStartTime()));
            endTime.setText(AppContext.getContext().getString(R.string.workbench_end_time,
                    DateUtils.formatTime(msgVo.getEndTime())));
        } else if (msgVo.getWorkbenchType() == 7) {
            startTime.setText(DateUtils.formatTime(msgVo.getStartTime()));
        } else {
            boolean isStartAtMidnight =
                    msgVo.getStartTime() == DateUtils.getDayStart(msgVo.getStartTime());
            boolean isEndAtMidnight = DateUtils.isMidnight(msgVo.getEndTime());

            // Only this branch changes the end view's visibility. The other branches set its text
            // but leave visibility as the caller last set it.
            if (isStartAtMidnight && isEndAtMidnight) {
                endTime.setVisibility(View.GONE);
                startTime.setText(R.string.workbench_full_day);
            } else if (isStartAtMidnight) {
                startTime.setText(AppContext.getContext().getString(R.string.workbench_over_one_day));
                endTime.setText(AppContext.getContext().getString(R.string.workbench_end_time,
                        DateUtils.formatTime(msgVo.getEndTime())));
            } else if (isEndAtMidnight) {
                startTime.setText(DateUtils.formatTime(msgVo.getStartTime()));
                endTime.setText(AppContext.getContext().getString(R.string.workbench_the_begin));
            } else {
                startTime.setText(DateUtils.formatTime(msgVo.getStartTime()));
                endTime.setText(AppContext.getContext().getString(R.string.workbench_end_time,
                        DateUtils.formatTime(msgVo.getEndTime())));
            }
        }
    }

    /**
     * Same branching as setTimeTexts, joined into one string. The 999 branch uses "-" without
     * spaces, while the later branches use " - ".
     */
    public static String getTimeRangeText(WorkbenchDetailVo msgVo) {
        String time;
        if (msgVo.getWorkbenchType() == 999
                && DateUtils.isSameDay(
                msgVo.getEventStartTime(), msgVo.getEventEndTime())) {
            time = DateUtils.formatTime(msgVo.getStartTime()) + "-"
                    + AppContext.getContext().getString(R.string.workbench_end_time,
                    DateUtils.formatTime(msgVo.getEndTime()));
        } else if (msgVo.getWorkbenchType() == 7) {
            time = DateUtils.formatTime(msgVo.getStartTime());
        } else {
            boolean isStartAtMidnight =
                    msgVo.getStartTime() == DateUtils.getDayStart(msgVo.getStartTime());
            boolean isEndAtMidnight = DateUtils.isMidnight(msgVo.getEndTime());

            if (isStartAtMidnight && isEndAtMidnight) {
                time = "全天";
            } else if (isStartAtMidnight) {
                time = AppContext.getContext().getString(R.string.workbench_over_one_day)
                        + " - "
                        + AppContext.getContext().getString(R.string.workbench_end_time,
                        DateUtils.formatTime(msgVo.getEndTime()));
            } else if (isEndAtMidnight) {
                time = DateUtils.formatTime(msgVo.getStartTime())
                        + " - " + AppContext.getContext().getString(R.string.workbench_the_begin);
            } else {
                time = DateUtils.formatTime(msgVo.getStartTime())
                        + " - " + AppContext.getContext().getString(R.string.workbench_end_time,
                        DateUtils.formatTime(msgVo.getEndTime()));
            }
        }

        return time;
    }

    /**
     * Start-only variant of getTimeRangeText. The last two branches give the same formatted start
     * time, so only the whole-day and multi-day cases show a fixed text.
     */
    public static String getStartTimeText(WorkbenchDetailVo msgVo) {
        String time;
        if (msgVo.getWorkbenchType() == 999
                && DateUtils.isSameDay(
                msgVo.getEventStartTime(), msgVo.getEventEndTime())) {
            time = DateUtils.formatTime(msgVo.getStartTime());
        } else if (msgVo.getWorkbenchType() == 7) {
            time = DateUtils.formatTime(msgVo.getStartTime());
        } else {
            boolean isStartAtMidnight =
                    msgVo.getStartTime() == DateUtils.getDayStart(msgVo.getStartTime());
            boolean isEndAtMidnight = DateUtils.isMidnight(msgVo.getEndTime());

            if (isStartAtMidnight && isEndAtMidnight) {
                time = "全天";
            } else if (isStartAtMidnight) {
                time = AppContext.getContext().getString(R.string.workbench_over_one_day);
            } else if (isEndAtMidnight) {
                time = DateUtils.formatTime(msgVo.getStartTime());
            } else {
                time = DateUtils.formatTime(msgVo.getStartTime());
            }
        }

        return time;
    }

    /**
     * Prefers a relative day name when getRelativeDayName finds one, and falls back to the
     * formatted date otherwise.
     */
    public static String getSmartDateText(long time) {
        String dayName = getRelativeDayName(time);

        if (!TextUtils.isEmpty(dayName)) {
            return dayName;
        } else {
            return DateUtils.formatDate(time);
        }
    }

    public static String getMonthText(long time) {
        Calendar cal = DateUtils.getCalendar();
        cal.setTimeInMillis(time);
        // Calendar.MONTH is zero-based, so January gives 0 + 1 and the text "1月".
        return (cal.get(Calendar.MONTH) + 1) + "月";
    }

    /**
     * Walks one calendar from today through offsets 0, -1 and -2, then +3 to reach +1, then +1
     * more to reach +2. Each test is exact millisecond equality, so time must match that instant
     * precisely. getDateWithRelative passes a day-start value for this reason. Other offsets give
     * "".
     */
    public static String getRelativeDayName(long time) {
        String text = "";
        Calendar calendar = DateUtils.getTodayCalendar();

        if (time == calendar.getTimeInMillis()) {  //今天
            text = "今天";
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            if (time == calendar.getTimeInMillis()) { //昨天
                text = "昨天";
            } else {
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                if (time == calendar.getTimeInMillis()) { //前天
                    text = "前天";
                } else {
                    calendar.add(Calendar.DAY_OF_YEAR, 3);
                    if (time == calendar.getTimeInMillis()) {
                        text = "明天";
                    } else {
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        if (time == calendar.getTimeInMillis()) {
                            text = "后天";
                        }
                    }
                }
            }
        }
        return text;
    }

    public static String getDateWithRelative(long time) {
        long timeZero = DateUtils.getDayStart(time);
        String dateString = getRelativeDayName(timeZero);
        if (!TextUtils.isEmpty(dateString)) {
            // Today shows the time alone; other relative days prefix the day name. Days with no
            // relative name use the full date-time format.
            if (dateString.equals("今天")) {
                dateString = DateUtils.formatTime(time);
            } else {
                dateString += " " + DateUtils.formatTime(time);
            }
        } else {
            dateString = DateUtils.formatDateTime(time);
        }
        return dateString;
    }

    /**
     * Describes the day before timeMillis. Element 0 is the start of that day's period. Element 1
     * is that day's start when it shares a period with timeMillis, and the period end otherwise.
     */
    public static long[] getDayRangeMillis(long timeMillis) {
        long[] timeRange = new long[2];

        Calendar cal = DateUtils.getCalendar();
        cal.setTimeInMillis(timeMillis);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        long dayBefore = cal.getTimeInMillis();
        timeRange[0] = DateUtils.getPeriodStart(dayBefore);
        if (DateUtils.isSamePeriod(timeMillis, dayBefore)) {
            timeRange[1] = DateUtils.getDayStart(dayBefore);
        } else {
            timeRange[1] = DateUtils.getPeriodEnd(dayBefore);
        }
        return timeRange;
    }

    public static Observable<List<LocalDayWeatherForecast>> getWeatherForecast2(Context context,
                                                                                AMapLocation aMapLocation) {
        // Observable.create defers the query, so each subscription builds and starts its own
        // search and emits at most one forecast list.
        return Observable.create(emitter -> {
            WeatherSearchQuery query = new WeatherSearchQuery(aMapLocation.getCity(),
                    WeatherSearchQuery.WEATHER_TYPE_FORECAST);
            WeatherSearch search = new WeatherSearch(
                    context);

            search.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                @Override
                public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int errorcode) {
                    emitter.onError(new AceException(0));
                    emitter.onComplete();
                }

                @Override
                public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int errorcode) {
                    // Any code other than success becomes an AceException(0) error. Under RxJava's
                    // create emitter, the onComplete after onError has no effect.
                    if (errorcode == AMapException.CODE_AMAP_SUCCESS) {
                        emitter.onNext(localWeatherForecastResult.getForecastResult().getWeatherForecast());
                    } else {
                        emitter.onError(new AceException(0));
                    }
                    emitter.onComplete();
                }
            });
            search.setQuery(query);
            search.searchWeatherAsyn();
        });
    }

}

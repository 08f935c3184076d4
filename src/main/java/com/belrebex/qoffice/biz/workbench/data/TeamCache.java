package com.belrebex.qoffice.biz.workbench.data;

import com.belrebex.qoffice.biz.workbench.meetinvite.remote.TeamScheduleService;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The schedule team the user belongs to, read from the team list that TeamScheduleService caches
 * (preference "team_list_MAP"). A user is in at most one team for the schedule board, so the team is
 * the first of the list; it is null while the user has none.
 */
public class TeamCache {

    private static final TeamCache INSTANCE = new TeamCache();

    public static TeamCache getInstance() {
        return INSTANCE;
    }

    public Map<Long, TeamMemberDetailVo> getTeamMap() {
        return TeamScheduleService.getInstance().loadTeamMap();
    }

    public TeamMemberDetailVo getTeamDetail() {
        List<TeamMemberDetailVo> teams = new ArrayList<>(getTeamMap().values());
        return teams.isEmpty() ? null : teams.get(0);
    }

    public TeamMemberDetailVo getCurrentTeam() {
        return getTeamDetail();
    }

    /**
     * Like getTeamDetail, but an empty team instead of null.
     */
    public TeamMemberDetailVo getTeamMemberDetail() {
        TeamMemberDetailVo team = getTeamDetail();
        return team != null ? team : new TeamMemberDetailVo();
    }
}

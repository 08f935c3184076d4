/*
 * Drives a team remark's whole life through one TeamScheduleDataSource. fetchMembers registers a
 * team with one leader and one secretary and writes the new team id into the team object.
 * addRemark stores a remark for the start of today and writes the remark id into the remark. Each
 * later check reads that day back with fetchSchedules. The steps must run in this order, because
 * each one needs an id that an earlier call wrote into its object. MediaStand is built with a
 * TeamScheduleModule before the test and stopped after it.
 */
package com.belrebex.qoffice.biz.workbench.data.source;

import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.TeamScheduleService;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.stub.server.TeamScheduleModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Team board remarks through TeamScheduleDataSource against the stand-in: a remark added
 * to a day shows on the board, editing it changes its text (before the mend, "update" deleted
 * it), deleting it removes it (before the mend, "delete" only modified it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TeamScheduleDataSourceTest {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000, with the multiplication carried out
     * in long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new TeamScheduleModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    private static MemberVo member(String uid, String name) {
        MemberVo memberVo = new MemberVo();
        memberVo.setUid(uid);
        memberVo.setName(name);
        return memberVo;
    }

    /**
     * Reads one day's remarks over a window from day to day + DAY - 1, the last millisecond before
     * the next midnight. A remark shown at the next day's start therefore falls outside.
     * blockingFirst takes only the first emission.
     */
    private static List<TeamRemarkVo> remarks(TeamScheduleDataSource source, long teamId, long day) {
        return source.fetchSchedules(teamId, day, day + DAY - 1).blockingFirst().getRemarks();
    }

    @Test
    public void remarkIsAddedEditedAndDeleted() {
        TeamMemberDetailVo team = new TeamMemberDetailVo();
        team.setTeamName("领导日程");
        MemberVo leader = member("30004", "赵六");
        ArrayList<MemberVo> leaders = new ArrayList<>();
        leaders.add(leader);
        team.setMembers(leaders);
        ArrayList<MemberVo> secretaries = new ArrayList<>();
        secretaries.add(member("30001", "张三"));
        team.setSecretarys(secretaries);
        TeamScheduleDataSource source = new TeamScheduleDataSource();
        // blockingGet waits for the call to finish. teamId is read afterwards from the same
        // object, so the call is expected to have written the id into team.
        source.fetchMembers(team).blockingGet();
        long teamId = team.getTeamId();
        assertTrue(teamId > 0);

        // Local midnight today. It serves both as the remark's show time and as the start of every
        // window read back.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long day = calendar.getTimeInMillis();

        TeamRemarkVo remark = new TeamRemarkVo();
        remark.setTeamId(teamId);
        remark.setContent("出差北京");
        remark.setShowTime(day);
        remark.setLeaders(new ArrayList<>(leaders));
        remark.setCreator(member("30001", "张三"));
        source.addRemark(remark).blockingAwait();
        assertTrue(remark.getRemarkId() > 0);
        assertEquals("出差北京", remarks(source, teamId, day).get(0).getContent());

        remark.setContent("出差上海");
        source.updateRemark(remark).blockingAwait();
        List<TeamRemarkVo> edited = remarks(source, teamId, day);
        // The size check shows that the edit replaced the remark rather than adding a second one
        // beside it.
        assertEquals(1, edited.size());
        assertEquals("出差上海", edited.get(0).getContent());

        source.deleteRemark(remark.getRemarkId(), teamId).blockingAwait();
        assertTrue(remarks(source, teamId, day).isEmpty());
    }
}

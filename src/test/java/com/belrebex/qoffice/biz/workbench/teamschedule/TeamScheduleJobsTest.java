/*
 * Tests team schedules against the team-schedule server module, building members, teams and
 * schedules with the factories member, team and schedule. A team is created through
 * TeamScheduleDataSource.fetchMembers, which writes the new team id into the same
 * TeamMemberDetailVo, and every schedule needs that id. The first test saves a schedule and tries
 * an overlapping one for the same leader. It then drives TeamSchedulePresenter through load,
 * delete and load again, reading the results from a recording Screen. The second test edits a
 * deleted schedule through the service. The third opens SelectMemberActivity with all leaders
 * preselected and unchecks one.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.content.Intent;
import android.widget.ListView;

import com.belrebex.core.exception.AceException;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.workbench.data.source.TeamScheduleDataSource;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.TeamScheduleService;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.TeamScheduleModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the stand-in: a created team gets an id, nobody refused; a
 * schedule is saved, a second one at the same time with the conflict check on names the busy
 * leader instead of saving; the detail presenter shows the saved schedule, deletes it, and a second
 * load reports it gone (1003).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TeamScheduleJobsTest {
    /**
     * One hour in milliseconds. Each schedule runs for exactly one hour from its begin time.
     */
    private static final long HOUR = 3600 * 1000L;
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
     * Copies the leaders into an ArrayList, because Arrays.asList on its own gives a fixed-size
     * list.
     */
    private static TeamMemberDetailVo team(MemberVo... leaders) {
        TeamMemberDetailVo team = new TeamMemberDetailVo();
        team.setTeamName("领导日程");
        team.setMembers(new ArrayList<>(Arrays.asList(leaders)));
        return team;
    }

    /**
     * Builds a one-hour schedule for the given team and begin time with a single leader and a
     * fixed address. Two such schedules with overlapping hours for the same leader are what the
     * conflict check reports.
     */
    private static TeamScheduleVo schedule(long teamId, String content, long begin, MemberVo leader) {
        TeamScheduleVo vo = new TeamScheduleVo();
        vo.setTeamId(teamId);
        vo.setContent(content);
        vo.setAddress("一号会议室");
        vo.setBeginTime(begin);
        vo.setEndTime(begin + HOUR);
        ArrayList<MemberVo> leaders = new ArrayList<>();
        leaders.add(leader);
        vo.setLeaders(leaders);
        return vo;
    }

    /** What the detail screen is shown. */
    static class Screen implements TeamScheduleView {
        TeamScheduleVo shown;
        /**
         * Set only by the two-argument showError and left at 0 by the one-argument form, so the
         * 1003 assertion needs the coded form to be called.
         */
        int errorCode;
        String error;
        boolean deleted;

        @Override public void showSchedule(TeamScheduleVo schedule) { shown = schedule; }
        @Override public void showError(int code, String message) { errorCode = code; error = message; }
        @Override public void showError(String message) { error = message; }
        @Override public void onDeleted() { deleted = true; }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    @Test
    public void teamScheduleIsSavedCheckedShownAndDeleted() {
        MemberVo leader = member("30004", "赵六");
        TeamMemberDetailVo team = team(leader);
        ArrayList<MemberVo> secretaries = new ArrayList<>();
        secretaries.add(member("30001", "张三"));
        team.setSecretarys(secretaries);
        // saved with nobody refused: the Maybe completes empty
        assertNull(new TeamScheduleDataSource().fetchMembers(team).blockingGet());
        // fetchMembers has written the new team id into team by this point.
        long teamId = team.getTeamId();
        assertTrue(teamId > 0);

        long begin = System.currentTimeMillis() + 24 * HOUR;
        TeamScheduleVo first = schedule(teamId, "接待客户", begin, leader);
        // With the conflict check on and no clash, the Maybe completes empty, and the new schedule
        // id is written into first.
        assertNull(TeamScheduleService.getInstance().addSchedule(first, true).blockingGet());
        assertTrue(first.getScheduleId() > 0);

        // Begins half an hour into the first schedule. The first runs from begin to begin + 1h and
        // this one from begin + 0.5h to begin + 1.5h, so 30 minutes overlap for leader 30004 and a
        // ConflictInfo is returned.
        ConflictInfo conflict = TeamScheduleService.getInstance()
                .addSchedule(schedule(teamId, "部门例会", begin + HOUR / 2, leader), true).blockingGet();
        assertEquals(1, conflict.getUserList().size());
        assertEquals("30004", conflict.getUserList().get(0).getUid());

        Screen screen = new Screen();
        TeamSchedulePresenter presenter = new TeamSchedulePresenter(screen);
        presenter.loadSchedule(first);
        assertEquals("接待客户", screen.shown.getContent());

        // deleteSchedule reports through onDeleted. The next load of the same schedule must then
        // reach the coded showError with 1003 and the no-schedule string.
        presenter.deleteSchedule(first);
        assertTrue(screen.deleted);
        presenter.loadSchedule(first);
        assertEquals(1003, screen.errorCode);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.teamschedule_no_schedule), screen.error);
    }

    /** Editing a schedule that was deleted meanwhile reports it gone (1003), not a conflict. */
    @Test
    public void editingADeletedScheduleReportsItGone() {
        MemberVo leader = member("30004", "赵六");
        TeamMemberDetailVo team = team(leader);
        // The result is ignored. The call is only needed so that team.getTeamId() is set before
        // the schedule is built.
        new TeamScheduleDataSource().fetchMembers(team).blockingGet();
        TeamScheduleVo vo = schedule(team.getTeamId(), "接待客户", System.currentTimeMillis() + 24 * HOUR, leader);
        TeamScheduleService.getInstance().addSchedule(vo, true).blockingGet();
        TeamScheduleService.getInstance().deleteSchedule(vo.getScheduleId()).blockingAwait();

        vo.setContent("接待来宾");
        // test() subscribes a TestObserver, and assertError requires the received error to be an
        // AceException with code 1003. A conflict result or any other code fails.
        TeamScheduleService.getInstance().modifySchedule(vo, true).test()
                .assertError(e -> e instanceof AceException && ((AceException) e).getCode() == 1003);
    }

    @Test
    public void uncheckingOneLeaderAfterSelectAllKeepsTheOthers() {
        TeamMemberDetailVo team = team(member("30004", "赵六"), member("30003", "王五"));
        assertNull(new TeamScheduleDataSource().fetchMembers(team).blockingGet());

        // ISALL set to true opens the screen with every member of the team checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMemberActivity.class)
                .putExtra("teamId", team.getTeamId()).putExtra("ISALL", true);
        SelectMemberActivity screen = Robolectric.buildActivity(SelectMemberActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.select_team_member_list);
        // Clicks the first row, which unchecks 30004, the first leader added to the team. The
        // confirm button then returns the selection as the activity result.
        list.performItemClick(null, 0, 0);
        screen.findViewById(R.id.right_tv).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        // After one member is unchecked, the result no longer marks the selection as all, and
        // memberVos holds only the remaining leader.
        assertFalse(result.getBooleanExtra("ISALL", true));
        ArrayList<MemberVo> chosen = (ArrayList<MemberVo>) result.getSerializableExtra("memberVos");
        assertEquals(1, chosen.size());
        assertEquals("30003", chosen.get(0).getUid());
    }
}

/*
 * Runs TeamRemindPresenter against the workbench and team-remind server modules. A Screen keeps
 * the last value each view callback received. The test creates a type-2 reminder for two members
 * and loads it back by the id passed to onCreateSuccess. It then checks the content, the member
 * count and a status of 0 for each member. Finally it reuses the same request object with an id
 * 999 past the created one, and expects an error.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.stub.server.TeamRemindModule;
import com.belrebex.stub.server.WorkBenchModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Through TeamRemindPresenter against the stand-in: a team reminder sent to two
 * colleagues is created and its detail lists both, unread; an unknown reminder reports an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TeamRemindJobsTest {
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new WorkBenchModule(), new TeamRemindModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /** What the create and detail screens are shown. */
    static class Screen implements TeamRemindContract.View {
        /**
         * Stays 0 until onCreateSuccess runs, which is why the test checks that it is greater than
         * 0.
         */
        long created;
        TeamRemindVo shown;
        /**
         * Null until showError runs. The last assertion needs it set after the load by an unknown
         * id.
         */
        String error;

        @Override public void onCreateSuccess(long remindId) { created = remindId; }
        @Override public void showRemindDetail(TeamRemindVo remind) { shown = remind; }
        @Override public void showError(String errorMsg) { error = errorMsg; }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    @Test
    public void teamReminderIsSentAndItsDetailListsTheMembers() {
        TeamRemindVo remind = new TeamRemindVo();
        remind.setType(2);
        remind.setContent("下午三点全员开会");
        remind.setRemindTime(System.currentTimeMillis() + 3600 * 1000L);
        ArrayList<TeamRemindMemberVo> members = new ArrayList<>();
        members.add(new TeamRemindMemberVo("30002", "李四"));
        members.add(new TeamRemindMemberVo("30003", "王五"));
        remind.setMembers(members);

        Screen screen = new Screen();
        TeamRemindPresenter presenter = new TeamRemindPresenter(screen);
        presenter.createTeamRemind(remind);
        assertTrue(screen.created > 0);

        // Only the id is set, and loadRemind delivers the full detail through showRemindDetail.
        TeamRemindVo open = new TeamRemindVo();
        open.setRemindId(screen.created);
        presenter.loadRemind(open);
        assertEquals("下午三点全员开会", screen.shown.getContent());
        assertEquals(2, screen.shown.getMembers().size());
        for (TeamRemindMemberVo m : screen.shown.getMembers()) {
            assertEquals(0, m.getStatus());
        }

        // The same object is reused, so only the id changes between the two loads. screen.shown
        // still holds the earlier reminder, and only error is checked.
        open.setRemindId(screen.created + 999);
        presenter.loadRemind(open);
        assertNotNull(screen.error);
    }
}

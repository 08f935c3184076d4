/*
 * Drives TeamRemindSwitchPresenter through creating and then editing one reminder. Its view
 * records each callback label into calls and each error message into errors. The results are
 * checked against the workbench and team-remind server modules started in setUp. After
 * createRemind the test reads the type-5 agenda around the reminder time, and after editRemind it
 * reads the reminder back through the app's reminder repository. The two presenter calls must run
 * in this order, because the edit uses the remind id that creation writes into the same
 * TeamRemindVo.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.WorkbenchService;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Creating or editing a reminder through TeamRemindSwitchPresenter against the stand-in: saving a
 * new reminder creates it (before the mend the screen's submit called "delete"), it shows on the
 * agenda of type 5, and editing it changes its content (before the mend, "complete").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TeamRemindSwitchPresenterTest {
    /**
     * One hour in milliseconds. It places the reminder two hours ahead and sets the agenda window
     * to one hour on either side of it.
     */
    private static final long HOUR = 3600 * 1000L;
    private MediaStand stand;
    /**
     * Callback labels in arrival order. The test reads index 0 after creating and index 1 after
     * editing, so any extra callback between the two would shift them.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Messages passed to showError. Both presenter calls must leave this list empty.
     */
    private final List<String> errors = new ArrayList<>();

    /**
     * The test expects onRemindRemoved after createRemind and onRemindCompleted after editRemind,
     * so they are recorded as saved and edited respectively.
     */
    private final TeamRemindSwitchView view = new TeamRemindSwitchView() {
        @Override
        public void onRemindRemoved() {
            calls.add("saved");
        }

        @Override
        public void onRemindCompleted() {
            calls.add("edited");
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showError(String errorMsg) {
            errors.add(errorMsg);
        }
    };

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new WorkBenchModule(), new TeamRemindModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Fetches agenda items of type 5 between from and to and waits for the first emission. It then
     * flattens the per-day map into one list, in the ascending key order that TreeMap gives.
     */
    private static List<WorkbenchDetailVo> agenda(long from, long to) {
        TreeMap<Long, ArrayList<WorkbenchDetailVo>> days =
                WorkbenchService.getInstance().fetchWorkbenchByType(from, to, 5).blockingFirst();
        List<WorkbenchDetailVo> all = new ArrayList<>();
        for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> e : days.entrySet()) {
            all.addAll(e.getValue());
        }
        return all;
    }

    @Test
    public void newReminderIsCreatedThenEdited() {
        TeamRemindSwitchPresenter presenter = new TeamRemindSwitchPresenter();
        presenter.attachView(view);
        // Two hours ahead, so the window from at - HOUR to at + HOUR holds this reminder and
        // nothing at the boundaries.
        long at = System.currentTimeMillis() + 2 * HOUR;
        TeamRemindVo remind = new TeamRemindVo();
        remind.setType(5);
        remind.setContent("给客户回电话");
        remind.setRemindTime(at);
        TeamRemindMemberVo other = new TeamRemindMemberVo();
        other.setUid("30002");
        other.setName("李四");
        List<TeamRemindMemberVo> members = new ArrayList<>();
        members.add(other);
        remind.setMembers(members);

        presenter.createRemind(remind);
        assertEquals(0, errors.size());
        assertEquals("saved", calls.get(0));
        // createRemind writes the new id into this same object, and the agenda check and
        // editRemind below depend on that.
        assertTrue(remind.getRemindId() > 0);
        List<WorkbenchDetailVo> items = agenda(at - HOUR, at + HOUR);
        assertEquals(1, items.size());
        assertEquals("给客户回电话", items.get(0).getTitle());
        // The agenda item's bid carries the reminder id, which ties the listed item to the
        // reminder just created.
        assertEquals(remind.getRemindId(), items.get(0).getBid());

        remind.setContent("给客户发邮件");
        presenter.editRemind(remind);
        assertEquals("edited", calls.get(1));
        TeamRemindVo read = com.belrebex.qoffice.app.AppContext.getInstance().getReminderRepository()
                .getRemind(remind.getRemindId()).blockingFirst();
        assertEquals("给客户发邮件", read.getContent());
        // Passes only when neither presenter call reported an error.
        assertNull(errors.isEmpty() ? null : errors.get(0));
    }
}

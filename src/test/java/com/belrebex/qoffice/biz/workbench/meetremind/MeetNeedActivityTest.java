/*
 * Drives MeetNeedActivity under Robolectric, with MediaStand serving the MeetingInviteModule. open
 * hands the MeetInviteVo to the screen through WeakExtraStore. The assertions then read the test's
 * own reference, so they expect the screen to change that very object. Each test turns the need
 * switch on and then either confirms with right_tv or backs out. It then checks the screen's
 * finishing state, result code, latest toast and the meeting's fields.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrebex.core.widget.tagview.FlowLayoutTagView;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.MeetingInviteModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A meeting's setup needs against the stand-in: the org's devices are offered; ticked
 * devices, the remark and leave approval go back onto the meeting being edited; setup switched on
 * with nothing chosen is refused; backing out leaves the meeting as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeetNeedActivityTest {
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new MeetingInviteModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    private static MeetNeedActivity open(MeetInviteVo meeting) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetNeedActivity.class);
        WeakExtraStore.putInIntent(intent, "mMeetInviteVo", meeting);
        return Robolectric.buildActivity(MeetNeedActivity.class, intent).setup().get();
    }

    @Test
    public void tickedDevicesAndRemarkGoOntoTheMeeting() {
        MeetInviteVo meeting = new MeetInviteVo();
        MeetNeedActivity screen = open(meeting);
        ((CompoundButton) screen.findViewById(R.id.need_sbtn)).setChecked(true);
        FlowLayoutTagView<?> devices = screen.findViewById(R.id.device_list);
        // Four device tags are expected from the module. Clicking the first two ticks them, and
        // the chosen list keeps that order: 投影仪, then 白板.
        assertEquals(4, devices.getChildCount());
        devices.getChildAt(0).performClick();
        devices.getChildAt(1).performClick();
        ((TextView) screen.findViewById(R.id.mark_et)).setText("提前摆好桌椅");
        ((CompoundButton) screen.findViewById(R.id.approve_sbtn)).setChecked(true);
        // Confirming after devices and a remark are chosen writes them, the need flag and leave
        // approval onto the meeting, then sets RESULT_OK and finishes.
        screen.findViewById(R.id.right_tv).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(meeting.getMeetNeed());
        assertTrue(meeting.getOpenLeaveApprove());
        List<Device> chosen = meeting.getMeetNeedVO().getDevices();
        assertEquals(2, chosen.size());
        assertEquals("投影仪", chosen.get(0).getName());
        assertEquals("白板", chosen.get(1).getName());
        assertEquals("提前摆好桌椅", meeting.getMeetNeedVO().getRemark());
    }

    @Test
    public void setupWithNothingChosenIsRefused() {
        MeetInviteVo meeting = new MeetInviteVo();
        MeetNeedActivity screen = open(meeting);
        ((CompoundButton) screen.findViewById(R.id.need_sbtn)).setChecked(true);
        // The switch is on but no device or remark is chosen, so confirming has nothing to save.
        screen.findViewById(R.id.right_tv).performClick();

        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.meet_need_no_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(meeting.getMeetNeed());
    }

    @Test
    public void backLeavesTheMeetingAsItWas() {
        MeetInviteVo meeting = new MeetInviteVo();
        MeetNeedActivity screen = open(meeting);
        ((CompoundButton) screen.findViewById(R.id.need_sbtn)).setChecked(true);
        ((TextView) screen.findViewById(R.id.mark_et)).setText("茶水");
        // Backing out after typing a remark copies nothing onto the meeting. TextUtils.isEmpty
        // passes whether the remark is null or an empty string.
        screen.onBackPressed();

        assertTrue(screen.isFinishing());
        assertFalse(meeting.getMeetNeed());
        assertTrue(android.text.TextUtils.isEmpty(meeting.getMeetNeedVO().getRemark()));
    }
}

/*
 * Drives the meeting-room screens under Robolectric, with a MediaStand built on MeetingRoomModule
 * set up before each test and stopped after it. One test seeds a room through MeetingRoomApiImpl
 * and starts ChooseRoomActivity from a bare activity. It taps the room, books a later hour on the
 * OrderRoomActivity that opens, and hands that result back so the chooser's own result can be
 * checked. The other test holds io-scheduler work on a TestScheduler. It closes the add-room
 * screen, the room index and a detached SettingPresenter before releasing that work, then checks
 * that none of them reacted.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.meetingroom.api.MeetingRoomApiImpl;
import com.belrebex.qoffice.biz.meetingroom.index.RoomIndexActivity;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.meetingroom.setting.SettingContract;
import com.belrebex.qoffice.biz.meetingroom.setting.SettingPresenter;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.MeetingRoomModule;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A room picked for a meeting opens its bookings; the slot chosen there comes back as the meeting's time and room. */
@RunWith(RobolectricTestRunner.class)
public class ChooseRoomActivityTest {
    /**
     * Milliseconds in one hour; every slot in these tests is a base day plus a whole number of
     * these.
     */
    private static final long HOUR = 3600 * 1000L;
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new MeetingRoomModule());
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so the stand does not outlive its test.
        stand.stop();
    }

    @Test
    public void pickedRoomsSlotComesBack() {
        RoomVo room = new RoomVo();
        room.setName("一号会议室");
        // blockingFirst waits for the add to finish, so the room exists before the chooser loads
        // its list.
        new MeetingRoomApiImpl().addRoom(100, room).blockingFirst();
        // The base day comes from a moment 48 hours after now, so the 09:00 and 14:00 slots below
        // lie in the future whatever the current time is.
        long day = DateUtils.getDayStart(System.currentTimeMillis() + 48 * HOUR);
        // A bare activity plays the launching meeting screen; only the intents it starts are read.
        Activity meeting = Robolectric.setupActivity(Activity.class);
        // Asks for a 09:00–10:00 slot on that day for org 100; the last two arguments are passed
        // as they stand.
        ChooseRoomActivity.startWithAddress(meeting, 100, day + 9 * HOUR, day + 10 * HOUR, "", 7);
        // Builds the chooser from the exact intent that startWithAddress fired, so it sees the
        // same extras.
        ChooseRoomActivity chooser = Robolectric.buildActivity(ChooseRoomActivity.class, shadowOf(meeting).getNextStartedActivity()).setup().get();
        ListView rooms = chooser.findViewById(R.id.list_view);
        // Taps the row at position 1, which the next assertion expects to open the booking screen
        // for the seeded room.
        rooms.performItemClick(null, 1, 1);
        Intent order = shadowOf(chooser).getNextStartedActivity();
        assertEquals(OrderRoomActivity.class.getName(), order.getComponent().getClassName());
        OrderRoomActivity booking = Robolectric.buildActivity(OrderRoomActivity.class, order).setup().get();
        // Hour 14 of the booking screen's day view becomes 14:00–15:00, not the 09:00–10:00 slot
        // the chooser was started with, as the last assertions check.
        booking.selectTimeView.onHourTapped(14);
        booking.rightTv.performClick();
        // The booking must be confirmed in the dialog before the booking screen's result code and
        // intent are read.
        ShadowDialog.getLatestDialog().findViewById(R.id.cw_dialog_confirm).performClick();
        // Robolectric does not pass results between activities, so the booking screen's result is
        // delivered to the chooser by hand, matched to the same request intent.
        shadowOf(chooser).receiveResult(order, shadowOf(booking).getResultCode(), shadowOf(booking).getResultIntent());
        // Runs main-looper work posted while the result was handled, before the chooser's own
        // result is read.
        ShadowLooper.idleMainLooper();
        Intent picked = shadowOf(chooser).getResultIntent();
        assertEquals("一号会议室", ((RoomChoiceVo) picked.getSerializableExtra("roomChoiceVo")).getRoomVo().getName());
        assertEquals(day + 14 * HOUR, picked.getLongExtra("beginTime", 0));
        assertEquals(day + 15 * HOUR, picked.getLongExtra("endTime", 0));
    }

    /** A room screen closed while its request is still out gets no answer: the add, the list and the settings load are dropped. */
    @Test
    public void closedRoomScreensTakeNoLateAnswer() {
        RoomVo room = new RoomVo();
        room.setName("一号会议室");
        new MeetingRoomApiImpl().addRoom(100, room).blockingFirst();
        // One exempt approver is stored for org 100, so the settings load would have data to
        // deliver if it were not dropped.
        ArrayList<String> exempt = new ArrayList<>();
        exempt.add("30002");
        new MeetingRoomApiImpl().setExemptApprovers(100, exempt).blockingAwait();
        // From here every io-scheduler subscription queues on this TestScheduler and runs only at
        // triggerActions, so each request stays out while its screen closes.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);

        Activity rooms = Robolectric.setupActivity(Activity.class);
        // Opens the add-room screen for org 100 from a bare activity; the other arguments are
        // passed as they stand.
        AddRoomActivity.start(rooms, 100, false, 3);
        ActivityController<AddRoomActivity> add = Robolectric.buildActivity(AddRoomActivity.class, shadowOf(rooms).getNextStartedActivity()).setup();
        ((TextView) add.get().findViewById(R.id.room_name_et)).setText("二号会议室");
        // Submitting the name queues the add on the held scheduler; the screen is then taken
        // through pause, stop and destroy before that work can run.
        add.get().findViewById(R.id.right_tv).performClick();
        add.pause().stop().destroy();
        // Setting up the room index queues its list request the same way, and the index is
        // destroyed straight after.
        ActivityController<RoomIndexActivity> index = Robolectric.buildActivity(RoomIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoomIndexActivity.class).putExtra("orgId", 100L)).setup();
        index.pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        // Records each view callback by name, or the error text itself, so any late delivery
        // leaves the list non-empty; only showLoading is not recorded.
        SettingPresenter settings = new SettingPresenter(RuntimeEnvironment.getApplication(), new SettingContract.SettingView() {
            @Override public void showExemptApprovers(ArrayList<UserVo> approverList, boolean repSelector) { calls.add("approvers"); }
            @Override public void showMeetStaffs(ArrayList<UserVo> staffList, boolean repSelector) { calls.add("staffs"); }
            @Override public void showExemptApproverCount(int count) { calls.add("approver count"); }
            @Override public void showMeetStaffCount(int count) { calls.add("staff count"); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { calls.add("hide"); }
            @Override public void showError(String errorMsg) { calls.add(errorMsg); }
        });
        // The load is started and the view detached while its work still sits on the held
        // scheduler.
        settings.loadExemptApprovers(100, false);
        settings.detachView();
        // Releases all held io work, then drains the main looper so any answer posted back would
        // be delivered now.
        io.triggerActions();
        ShadowLooper.idleMainLooper();

        // 0 is Activity.RESULT_CANCELED, the code of a screen that never set a result, so the late
        // add reported nothing.
        assertEquals(0, shadowOf(add.get()).getResultCode());
        // An empty adapter shows the late room list never reached the destroyed index, even though
        // one room exists.
        assertEquals(0, ((ListView) index.get().findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals(0, calls.size());
    }
}

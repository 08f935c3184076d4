package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.meetingroom.api.MeetingRoomApiImpl;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.MeetingRoomModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A room picked for a meeting opens its bookings; the slot chosen there comes back as the meeting's time and room. */
@RunWith(RobolectricTestRunner.class)
public class ChooseRoomActivityTest {
    private static final long HOUR = 3600 * 1000L;
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new MeetingRoomModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void pickedRoomsSlotComesBack() {
        RoomVo room = new RoomVo();
        room.setName("一号会议室");
        new MeetingRoomApiImpl().addRoom(100, room).blockingFirst();
        long day = DateUtils.getDayStart(System.currentTimeMillis() + 48 * HOUR);
        Activity meeting = Robolectric.setupActivity(Activity.class);
        ChooseRoomActivity.startWithAddress(meeting, 100, day + 9 * HOUR, day + 10 * HOUR, "", 7);
        ChooseRoomActivity chooser = Robolectric.buildActivity(ChooseRoomActivity.class, shadowOf(meeting).getNextStartedActivity()).setup().get();
        ListView rooms = chooser.findViewById(R.id.list_view);
        rooms.performItemClick(null, 1, 1);
        Intent order = shadowOf(chooser).getNextStartedActivity();
        assertEquals(OrderRoomActivity.class.getName(), order.getComponent().getClassName());
        OrderRoomActivity booking = Robolectric.buildActivity(OrderRoomActivity.class, order).setup().get();
        booking.selectTimeView.onHourTapped(14);
        booking.rightTv.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cw_dialog_confirm).performClick();
        shadowOf(chooser).receiveResult(order, shadowOf(booking).getResultCode(), shadowOf(booking).getResultIntent());
        ShadowLooper.idleMainLooper();
        Intent picked = shadowOf(chooser).getResultIntent();
        assertEquals("一号会议室", ((RoomChoiceVo) picked.getSerializableExtra("roomChoiceVo")).getRoomVo().getName());
        assertEquals(day + 14 * HOUR, picked.getLongExtra("beginTime", 0));
        assertEquals(day + 15 * HOUR, picked.getLongExtra("endTime", 0));
    }
}

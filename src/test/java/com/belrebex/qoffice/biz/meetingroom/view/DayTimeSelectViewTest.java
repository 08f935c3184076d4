/*
 * Drives DayTimeSelectView through onHourTapped, with a BookRoomTimeAdapter over two bookings on a
 * fixed day, and records what the adapter's listener receives. The view gets its adapter before
 * setTimeRange is called, and the listener is attached last. The order of taps matters, because
 * each assertion checks the pick left behind by the taps before it.
 */
package com.belrebex.qoffice.biz.meetingroom.view;

import android.view.View;

import com.belrebex.qoffice.biz.meetingroom.adapter.BookRoomTimeAdapter;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Picking a room's time on the day view: a free hour is picked, the next free hour extends the
 * pick, a booked hour reports its booking instead, and a room that cannot be booked picks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DayTimeSelectViewTest {
    private static final long HOUR = 3600 * 1000L;
    /**
     * 20000 whole days after the epoch, used as the day's start.
     */
    private static final long DAY = 24 * HOUR * 20000;

    @Test
    public void freeHoursArePickedAndBookedOnesReported() {
        List<BookRoomVo> bookings = new ArrayList<>();
        BookRoomVo booked = new BookRoomVo();
        booked.setBeginTime(DAY + 10 * HOUR);
        booked.setEndTime(DAY + 11 * HOUR);
        bookings.add(booked);
        // 13:30–14:30 covers only half of hour 13, yet a tap on hour 13 is still reported as a
        // booked item.
        BookRoomVo halfBooked = new BookRoomVo();
        halfBooked.setBeginTime(DAY + 13 * HOUR + HOUR / 2);
        halfBooked.setEndTime(DAY + 14 * HOUR + HOUR / 2);
        bookings.add(halfBooked);
        BookRoomTimeAdapter adapter = new BookRoomTimeAdapter(RuntimeEnvironment.getApplication(), bookings);
        DayTimeSelectView view = new DayTimeSelectView(RuntimeEnvironment.getApplication());
        view.setAdapter(adapter);
        // The range is exactly one day, so hour n stands for DAY plus n hours.
        adapter.setTimeRange(DAY, DAY + 24 * HOUR);
        final long[] picked = new long[2];
        // Stays -1 until a booked hour is tapped, then holds that booking's index in the list.
        final int[] bookedClicked = {-1};
        adapter.setOnTimeSelectListener(new TimeSelectAdapter.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(View v, long startTime, long endTime) {
                picked[0] = startTime;
                picked[1] = endTime;
            }

            @Override
            public void onTimeChanging(View v, long startTime, long endTime) {
            }

            @Override
            public void onBookedItemClick(View v, int position) {
                bookedClicked[0] = position;
            }
        });

        view.onHourTapped(9);
        assertEquals(DAY + 9 * HOUR, picked[0]);
        assertEquals(DAY + 10 * HOUR, picked[1]);

        // Hour 8 sits right before the picked 09:00–10:00, so the pick grows to 08:00–10:00.
        view.onHourTapped(8);
        assertEquals(DAY + 8 * HOUR, picked[0]);
        assertEquals(DAY + 10 * HOUR, picked[1]);

        // Hour 10 is booked, so the listener gets index 0 and the pick still ends at 10:00.
        view.onHourTapped(10);
        assertEquals(0, bookedClicked[0]);
        assertEquals(DAY + 10 * HOUR, picked[1]);

        // Hour 13 reports index 1 and leaves the 08:00 start in place.
        view.onHourTapped(13);
        assertEquals(1, bookedClicked[0]);
        assertEquals(DAY + 8 * HOUR, picked[0]);

        // Hour 15 does not touch the pick, so a new one-hour pick starts: 15:00–16:00.
        view.onHourTapped(15);
        assertEquals(DAY + 15 * HOUR, picked[0]);
        assertEquals(DAY + 16 * HOUR, picked[1]);

        // Once the view is not selectable, a tap on 17 changes nothing and the pick stays at
        // 15:00.
        view.setSelectable(false);
        view.onHourTapped(17);
        assertEquals(DAY + 15 * HOUR, picked[0]);
    }
}

/*
 * Checks RoomAdminManagerActivity under Robolectric, always started for org 100. One test taps the
 * add button and inspects the picker intent it starts. Another hands a picked user back as the
 * picker's result and waits for the list to show that user. The last destroys the screen while its
 * load is held on a TestScheduler and checks that nothing arrives. RxJavaPlugins is reset after
 * each test, so handlers set by one test do not reach the next.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.ContactsStand;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 添加 on the room-admin list opens the person picker to pick the new admin (bizType 16 would nudge them instead);
 * a picked admin shows in the list at once.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomAdminManagerActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void addPicksAPerson() {
        // Swallows errors that Rx cannot deliver, since this test starts the screen without a
        // ContactsStand behind it.
        RxJavaPlugins.setErrorHandler(e -> { });
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RoomAdminManagerActivity.class).putExtra("orgId", 100L);
        RoomAdminManagerActivity activity = Robolectric.buildActivity(RoomAdminManagerActivity.class, start).setup().get();
        activity.findViewById(R.id.right_tv).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPersonActivity.class.getName(), picker.getComponent().getClassName());
        // -1 is only the fallback for a missing extra; the picker intent must carry bizType 0.
        assertEquals(0, picker.getIntExtra("bizType", -1));
    }

    @Test
    public void addedAdminShowsAtOnce() throws Exception {
        ContactsStand stand = new ContactsStand();
        try {
            // Null handlers restore the default io and main-thread schedulers, so loads run on
            // real threads and post their results to the main looper.
            RxJavaPlugins.setIoSchedulerHandler(null);
            RxAndroidPlugins.setMainThreadSchedulerHandler(null);
            Intent start = new Intent(RuntimeEnvironment.getApplication(), RoomAdminManagerActivity.class).putExtra("orgId", 100L);
            RoomAdminManagerActivity activity = Robolectric.buildActivity(RoomAdminManagerActivity.class, start).setup().get();
            ArrayList<UserVo> picked = new ArrayList<>();
            picked.add(new UserVo(30002, "李四"));
            Intent data = new Intent();
            // The picked list goes into the result intent through WeakExtraStore, under
            // SelectPersonActivity.RET_KEY.
            WeakExtraStore.putInIntent(data, SelectPersonActivity.RET_KEY, picked);
            // The add tap records a started intent, which is then answered with RESULT_OK and the
            // picked user.
            activity.findViewById(R.id.right_tv).performClick();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, data);
            ListView list = activity.findViewById(R.id.list_view);
            // Polls up to 100 times at 100 ms, about ten seconds, draining the main looper each
            // round, until two rows are laid out; the new admin is expected as the second row.
            for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getChildCount());
            // The row text is the name, two spaces, then the role label.
            assertEquals("李四  会议室管理员", ((TextView) list.getChildAt(1)).getText().toString());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the stand running.
            stand.stop();
        }
    }

    @Test
    public void closedListTakesNoLateAdmins() throws Exception {
        ContactsStand stand = new ContactsStand();
        try {
            // The screen's io work is held here, so its load is still out when the screen is
            // destroyed.
            TestScheduler io = new TestScheduler();
            RxJavaPlugins.setIoSchedulerHandler(s -> io);
            Intent start = new Intent(RuntimeEnvironment.getApplication(), RoomAdminManagerActivity.class).putExtra("orgId", 100L);
            ActivityController<RoomAdminManagerActivity> screen = Robolectric.buildActivity(RoomAdminManagerActivity.class, start).setup();
            screen.pause().stop().destroy();
            // The held load is released only after destruction, and the adapter must stay empty.
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((ListView) screen.get().findViewById(R.id.list_view)).getAdapter().getCount());
        } finally {
            stand.stop();
        }
    }
}

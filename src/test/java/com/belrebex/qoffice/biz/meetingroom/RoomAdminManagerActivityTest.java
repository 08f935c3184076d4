package com.belrebex.qoffice.biz.meetingroom;

import android.content.Intent;

import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.sscy.R;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 添加 on the room-admin list opens the person picker to pick the new admin (bizType 16 would nudge them instead). */
@RunWith(RobolectricTestRunner.class)
public class RoomAdminManagerActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void addPicksAPerson() {
        RxJavaPlugins.setErrorHandler(e -> { });
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RoomAdminManagerActivity.class).putExtra("orgId", 100L);
        RoomAdminManagerActivity activity = Robolectric.buildActivity(RoomAdminManagerActivity.class, start).setup().get();
        activity.findViewById(R.id.right_tv).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPersonActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(0, picker.getIntExtra("bizType", -1));
    }
}

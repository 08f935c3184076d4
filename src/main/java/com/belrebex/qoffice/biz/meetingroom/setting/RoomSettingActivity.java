/*
 * Shows a swipe-back screen whose layout comes from provideLayout and puts a FragmentSetting into
 * its fragment container.
 */
package com.belrebex.qoffice.biz.meetingroom.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.sscy.R;

/**
 * Hosts the meeting-room settings (FragmentSetting) of the current org, opened by room admins from
 * the room list.
 */
public class RoomSettingActivity extends SwipeBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomSettingActivity.class));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_room_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation. After a recreation, the fragment manager
        // restores the existing FragmentSetting, and adding another one would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FragmentSetting())
                    .commit();
        }
    }
}

package com.belrebex.qoffice.biz.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.sscy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * General settings are stored when the screen is left; the tab settings store the start tab the
 * main screen opens with.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Before
    public void setUp() {
        com.belrebex.qoffice.MainProcess.boot();
    }

    @Test
    public void callAssistantSwitchIsStoredOnLeaving() {
        ActivityController<BaseSettingActivity> controller = Robolectric.buildActivity(BaseSettingActivity.class).setup();
        CompoundButton callAssistant = (CompoundButton) controller.get().findViewById(R.id.switch_btn_call_assistant);
        assertTrue(callAssistant.isChecked());

        callAssistant.setChecked(false);
        controller.pause();

        assertFalse(PreferenceManager.getInstance().getBoolean("CallAssistant", true));
    }

    @Test
    public void defaultTabIsChosen() {
        TabSettingActivity tabs = Robolectric.buildActivity(TabSettingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.recycle_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(3, PreferenceManager.getInstance().getInt("def_tab_position", -1));
    }
}

/*
 * Drives four settings screens through Robolectric, booting the app before each test, then checks
 * what the screens stored locally or on the server. The first two tests read PreferenceManager
 * right after the screen acts. The last two run an ImStand for the length of the test and stop it
 * in finally. They poll with ImStand.waitFor until the screen or a preference changes, then ask
 * the IM login and group-chat clients directly for the resulting state.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.belrebex.component.aace.AceManager;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.qoffice.biz.im.ImStand;
import com.belrebex.sscy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * General settings are stored when the screen is left; the tab settings store the start tab the
 * main screen opens with; a password changed in the security settings is the one the next login
 * needs.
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
        // The switch starts checked, matching the true default used when CallAssistant is read
        // below.
        assertTrue(callAssistant.isChecked());

        callAssistant.setChecked(false);
        // The preference is read only after pause, the step that leaves the screen.
        controller.pause();

        // With a default of true, this check fails if the key was never written.
        assertFalse(PreferenceManager.getInstance().getBoolean("CallAssistant", true));
    }

    @Test
    public void defaultTabIsChosen() {
        TabSettingActivity tabs = Robolectric.buildActivity(TabSettingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.recycle_view);
        // A RecyclerView creates its child views only after measure and layout; without them,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Position 3 is the fourth row; its button picks that tab as the start tab.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.button).performClick();
        // Runs posted main-thread work so the choice is stored before the preference is read.
        ShadowLooper.idleMainLooper();

        // The default of -1 keeps a missing key from passing as a stored position.
        assertEquals(3, PreferenceManager.getInstance().getInt("def_tab_position", -1));
    }

    @Test
    public void changedPasswordHoldsForTheNextLogin() throws Exception {
        ImStand stand = new ImStand();
        try {
            SettingPswActivity screen = Robolectric.buildActivity(SettingPswActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.psw_old)).setText("123456");
            ((EditText) screen.findViewById(R.id.psw_new)).setText("654321");
            ((EditText) screen.findViewById(R.id.psw_confirm)).setText("654321");
            screen.findViewById(R.id.psw_submit).performClick();
            // Waits until the screen is finishing, the point at which the change has gone through.
            ImStand.waitFor(screen::isFinishing);

            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.psw_modify_success), ShadowToast.getTextOfLatestToast());
            // The old password no longer logs in and gives 308, while the new password gives 0.
            assertEquals(308, IMLoginClient.get().newPasswdLogin("13800000001", EncryptUtils.encrypt("123456"), "1.0.0",
                    new GuardDevice(), false, 0, AceManager.getInstance().clientKey, new LoginStruct()));
            assertEquals(0, IMLoginClient.get().newPasswdLogin("13800000001", EncryptUtils.encrypt("654321"), "1.0.0",
                    new GuardDevice(), false, 0, AceManager.getInstance().clientKey, new LoginStruct()));
        } finally {
            // Stopped in finally so that a failed assertion still shuts the stand down before the
            // next test starts its own.
            stand.stop();
        }
    }

    @Test
    public void groupJoinSwitchIsSavedOnTheServer() throws Exception {
        ImStand stand = new ImStand();
        try {
            SecurityActivity screen = Robolectric.buildActivity(SecurityActivity.class).setup().get();
            com.belrebex.core.widget.ItemMenuView row = screen.findViewById(R.id.group_set);
            // The switch turns on once the current setting has loaded from the server, so the test
            // waits for that before tapping.
            ImStand.waitFor(() -> row.getSwitchBtn().isChecked());
            assertTrue(row.getSwitchBtn().isShown());
            assertEquals(screen.getString(R.string.setting_group_set), ((android.widget.TextView) row.getChildAt(0)).getText().toString());

            row.getSwitchBtn().performClick();
            // The tap turns the switch off; the wait ends when hasGroupAddSetting is stored as
            // false, and its default of true keeps waiting while the key is missing.
            ImStand.waitFor(() -> !PreferenceManager.getInstance().getBoolean("hasGroupAddSetting", true));

            // Starts at true, so a call that left the holder untouched would fail the false check.
            com.belrebex.component.aace.holder.IntHolder open = new com.belrebex.component.aace.holder.IntHolder(true);
            // A result of 0 and false in the holder show that the server now holds the
            // switched-off value.
            assertEquals(0, com.belrebex.protocol.groupchat.GroupChatClient.get().getUserJoinControl(open));
            assertFalse(open.get());
        } finally {
            stand.stop();
        }
    }
}

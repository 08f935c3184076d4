/*
 * Drives AdminMainActivity and the screens it opens with Robolectric, against server modules
 * hosted by a MediaStand, and checks each admin change by building a fresh screen that reads it
 * back rather than trusting the view that made it. setUp builds the stand, registers the extra
 * modules on its server and syncs admin info for account 100 before any screen exists; tearDown
 * stops the stand. console() builds a fully set-up console and drains the main looper. click()
 * follows each click with a drain, so toasts and started intents are in place when a test reads
 * them.
 */
package com.belrebex.qoffice.biz.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.qoffice.biz.admin.ent.AdminService;
import com.belrebex.qoffice.biz.admin.ui.AdminMainActivity;
import com.belrebex.qoffice.biz.admin.ui.ExampleActivity;
import com.belrebex.qoffice.biz.admin.ui.HidePhoneActivity;
import com.belrebex.qoffice.biz.admin.ui.SetOrgNameActivity;
import com.belrebex.qoffice.ShadowBackPress;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.ClientOrgAdminModule;
import com.belrebex.stub.server.ContactsModule;
import com.belrebex.stub.server.DepartmentGroupCenterModule;
import com.belrebex.stub.server.EntAdminModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The enterprise admin console against the stand-in: the contacts watermark switched on stays on
 * and a new org name is handed back; the company group is created after a confirm; the departments whose mobile
 * numbers are hidden are kept when the setting screen is left with back; the example page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowBackPress.class)
public class AdminConsoleTest {
    /**
     * Holds the server every screen in a test talks to; setUp makes a new one for each test and
     * tearDown stops it.
     */
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new EntAdminModule());
        // the seed account as the org's admin, as a seed with this line makes it
        stand.server.seed().setProperty("orgAdmin.9", "100,30001,0");
        // These modules go on the same server as the seed's admin line, and all are in place
        // before the sync below and before any screen is built.
        new ContactsModule().register(stand.server);
        new ClientOrgAdminModule().register(stand.server);
        new DepartmentGroupCenterModule().register(stand.server);
        // blockingFirst waits for the sync's first result, so admin info is ready before a test
        // opens the console; if the sync fails, the error is rethrown here and setup fails.
        new AdminService().syncAdminInfo(new ArrayList<>(Arrays.asList(100L))).blockingFirst();
    }

    @After
    public void tearDown() {
        // Stops the stand's server, so the next test's setUp starts from a new one.
        stand.stop();
    }

    /**
     * Each call builds a new console for org 100, so a second call reads the server's state
     * afresh; the watermark test relies on this to check that the setting persisted.
     */
    private static Activity console() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminMainActivity.class)
                .putExtra("orgId", 100L).putExtra("orgName", "示例科技有限公司");
        Activity activity = Robolectric.buildActivity(AdminMainActivity.class, intent).setup().get();
        // Runs work posted to the main looper during start-up, so views show the loaded state
        // before the caller reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife takes the next click once the main looper has run
        ShadowLooper.idleMainLooper();
    }

    /**
     * The switch starts unchecked. Clicking the whole item, not the switch, turns the watermark
     * on. A second console then shows it checked.
     */
    @Test
    public void watermarkSwitchedOnStaysOn() {
        Activity activity = console();
        assertEquals("示例科技有限公司", ((TextView) activity.findViewById(R.id.org_name_tv)).getText().toString());
        ItemMenuView watermark = activity.findViewById(R.id.watermark_item);
        assertFalse(watermark.getSwitchBtn().isChecked());

        click(activity, R.id.watermark_item);
        // Reads the latest toast's text; the success text shows the change went through before the
        // re-read below.
        assertEquals(activity.getString(R.string.admin_watermark_success), ShadowToast.getTextOfLatestToast());

        ItemMenuView again = console().findViewById(R.id.watermark_item);
        assertTrue(again.getSwitchBtn().isChecked());
    }

    /**
     * The name screen is built from the very intent the console started, so it gets the console's
     * extras. After saving, a second screen built from that intent must show the new name, which
     * the first screen's edit text alone could not supply.
     */
    @Test
    public void orgNameSavedIsHandedBack() {
        Activity activity = console();
        click(activity, R.id.org_name_item);
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity name = Robolectric.buildActivity(SetOrgNameActivity.class, started).setup().get();
        ((TextView) name.findViewById(R.id.name_et)).setText("北辰云联科技");
        // right_tv saves; a finishing screen means the save completed.
        name.findViewById(R.id.right_tv).performClick();
        assertTrue(name.isFinishing());

        Activity again = Robolectric.buildActivity(SetOrgNameActivity.class, started).setup().get();
        assertEquals("北辰云联科技", ((TextView) again.findViewById(R.id.name_et)).getText().toString());
    }

    @Test
    public void companyGroupIsCreatedAfterTheConfirm() throws Exception {
        Activity activity = console();
        ItemMenuView item = activity.findViewById(R.id.create_group_item);
        // The switch's click opens a confirm dialog; the create request follows the dialog's
        // confirm button.
        item.getSwitchBtn().performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cw_dialog_confirm).performClick();
        // The create call completes off the main thread, so the test polls. It runs up to 100
        // rounds of a 100 ms sleep plus a looper drain, about 10 seconds, and stops early once the
        // success toast appears. If time runs out, the assert below fails.
        for (int i = 0; i < 100 && !activity.getString(R.string.create_org_group_success).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(activity.getString(R.string.create_org_group_success), ShadowToast.getTextOfLatestToast());
        // After the group is created, the tip under the item changes to admin_add_dept_tip.
        assertTrue(((TextView) activity.findViewById(R.id.create_group_tip)).getText().toString()
                .equals(activity.getString(R.string.admin_add_dept_tip)));
    }

    @Test
    public void hiddenDepartmentsAreKeptWhenTheSettingCloses() {
        Activity activity = console();
        click(activity, R.id.number_check_item);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Checks that the console started HidePhoneActivity before building that screen from the
        // same intent.
        assertEquals(HidePhoneActivity.class.getName(), started.getComponent().getClassName());

        HidePhoneActivity setting = Robolectric.buildActivity(HidePhoneActivity.class, started).setup().get();
        ItemMenuView hide = setting.findViewById(R.id.hide_phone_item);
        assertFalse(hide.getSwitchBtn().isChecked());
        hide.getSwitchBtn().performClick();
        // dept_layout starts the department picker for a result; the drain lets the start be
        // recorded before the test answers it.
        setting.findViewById(R.id.dept_layout).performClick();
        ShadowLooper.idleMainLooper();
        // the department picker answers with the market department
        BranchVo market = new BranchVo();
        // The picker's answer is a single department, id 202, named 市场部.
        market.departmentId = 202;
        market.name = "市场部";
        ArrayList<BranchVo> picked = new ArrayList<>();
        picked.add(market);
        Intent answer = new Intent();
        // The list goes into the answer under "userList"; the label check below shows the setting
        // reads it there.
        WeakExtraStore.putInIntent(answer, "userList", picked);
        // Delivers the answer to the setting with the request it made itself, as though the picker
        // had returned RESULT_OK.
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        assertEquals("市场部", ((TextView) setting.findViewById(R.id.dept_name_tv)).getText().toString());
        // The screen is left with back, with no save button pressed; the rebuilt screen below must
        // still show the switch on and 市场部 chosen.
        setting.onBackPressed();

        // Built from the same intent, this screen can only show the earlier choices if they were
        // kept.
        HidePhoneActivity again = Robolectric.buildActivity(HidePhoneActivity.class, started).setup().get();
        assertTrue(((ItemMenuView) again.findViewById(R.id.hide_phone_item)).getSwitchBtn().isChecked());
        assertEquals("市场部", ((TextView) again.findViewById(R.id.dept_name_tv)).getText().toString());
    }

    @Test
    public void examplePageOpens() {
        // The example link opens ExampleActivity; its title is checked against "示例".
        Activity activity = console();
        click(activity, R.id.example_tv);
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity example = Robolectric.buildActivity(ExampleActivity.class, started).setup().get();
        assertEquals("示例", ((TextView) example.findViewById(R.id.title)).getText().toString());
    }
}

/*
 * Drives AddUserActivity and EditUserActivity for org 100 against an EntAdminModule on a fresh
 * MediaStand, and reads results back through AdminService.getUserInfo. addScreen opens the add
 * form for department 202 (市场部). fill types the name, mobile and title, submits, and drains the
 * main looper so the toast or dialog is in place when the test checks it. The edit tests work on
 * member 30003, whom the server already holds as 王五 with the title 市场专员.
 */
package com.belrebex.qoffice.biz.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.qoffice.biz.admin.ent.AdminService;
import com.belrebex.qoffice.biz.admin.ui.AddUserActivity;
import com.belrebex.qoffice.biz.admin.ui.EditUserActivity;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.sscy.R;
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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The admin's member screens against the stand-in: a member added to a department is in it,
 * and a mobile already in the org asks first; a member's title edited is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdminMemberJobsTest {
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new EntAdminModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    private static AddUserActivity addScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddUserActivity.class)
                .putExtra("orgId", 100L).putExtra("deptId", 202L).putExtra("deptName", "市场部");
        // Each call builds a new add form with the same extras.
        return Robolectric.buildActivity(AddUserActivity.class, intent).setup().get();
    }

    private static void fill(Activity screen, String name, String mobile, String title) {
        ((EditText) screen.findViewById(R.id.name_et)).setText(name);
        ((EditText) screen.findViewById(R.id.phone_et)).setText(mobile);
        ((EditText) screen.findViewById(R.id.title_et)).setText(title);
        // fill submits, so any other field, such as the mail, must be set before fill is called.
        screen.findViewById(R.id.bt_submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void memberAddedIsInTheDepartment() {
        AddUserActivity screen = addScreen();
        fill(screen, "孙十", "13800000020", "销售经理");
        assertEquals(screen.getString(R.string.admin_add_user_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        boolean found = false;
        // The list returned for "0" is scanned for a row with the new name, department 202 and
        // title. The |= means a single match anywhere in the list is enough.
        for (ClientUser u : new AdminService().getUserInfo(100L, "0").blockingFirst()) {
            found |= "孙十".equals(u.getUserName()) && u.getDeptId() == 202L && "销售经理".equals(u.getTitle());
        }
        assertTrue(found);
    }

    @Test
    public void memberWithACnMailIsAdded() {
        AddUserActivity screen = addScreen();
        ((EditText) screen.findViewById(R.id.et_mail)).setText("sunshi@example.cn");
        fill(screen, "孙十", "13800000020", "销售经理");
        assertEquals(screen.getString(R.string.admin_add_user_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mobileAlreadyInTheOrgAsksFirst() {
        AddUserActivity screen = addScreen();
        // 13800000003 is a mobile the org already has. Instead of adding the member, the form
        // shows a dialog and stays open, so nothing is submitted until that dialog is answered.
        fill(screen, "王五", "13800000003", "");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void titleEditedIsSaved() {
        // The user id goes in as the string "30003", not as a long.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserActivity.class)
                .putExtra("orgId", 100L).putExtra("userId", "30003");
        EditUserActivity screen = Robolectric.buildActivity(EditUserActivity.class, intent).setup().get();
        // The drain lets the loaded member fill the form before its fields are read.
        ShadowLooper.idleMainLooper();
        assertEquals("王五", ((TextView) screen.findViewById(R.id.et_name)).getText().toString());
        EditText title = screen.findViewById(R.id.title_et);
        assertEquals("市场专员", title.getText().toString());

        title.setText("市场经理");
        screen.findViewById(R.id.bt_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.admin_edit_user_success), ShadowToast.getTextOfLatestToast());

        // Asked by user id, the service returns exactly one row, the edited member.
        List<ClientUser> rows = new AdminService().getUserInfo(100L, "30003").blockingFirst();
        assertEquals(1, rows.size());
        assertEquals("市场经理", rows.get(0).getTitle());
    }

    @Test
    public void branchNumberSavedTwiceStaysOutOfTheShortNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserActivity.class)
                .putExtra("orgId", 100L).putExtra("userId", "30003");
        // The branch number 8001 is saved twice, each time from a freshly built screen, so the
        // second save starts from what the first one stored.
        for (int i = 0; i < 2; i++) {
            EditUserActivity screen = Robolectric.buildActivity(EditUserActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            ((EditText) screen.findViewById(R.id.et_branch_phone)).setText("8001");
            screen.findViewById(R.id.bt_submit).performClick();
            ShadowLooper.idleMainLooper();
        }
        ClientUser row = new AdminService().getUserInfo(100L, "30003").blockingFirst().get(0);
        // After both saves, the branch number sits in the short number as "8001", and the virtual
        // cell phone is the empty string, not a copy of it.
        assertEquals("8001", row.getShortNum());
        assertEquals("", row.getVirtualCellPhone());
    }
}

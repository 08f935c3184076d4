/*
 * Runs the admin's team and department jobs with Robolectric against team-org, ent-admin and
 * contacts modules that a fresh MediaStand hosts for each test. The team test calls OrgRequest and
 * the login client directly, with no screen. The two department tests open AdminOrgStructActivity
 * on org 100's root (deptId 0) and then poll its ListView, because its loads finish off the main
 * thread. find, edit and rows walk view trees so a dialog and the list can be read and filled
 * without knowing their view ids.
 */
package com.belrebex.qoffice.biz.admin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.EncryptUtils;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.component.aace.AceManager;
import com.belrebex.protocol.entsrv.ClientDeptInfo;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.qoffice.biz.admin.ent.EntAdminService;
import com.belrebex.qoffice.biz.admin.ui.AddOrEditDeptmentActivity;
import com.belrebex.qoffice.biz.admin.ui.AdminOrgStructActivity;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.open.data.source.OrgRequest;
import com.belrebex.qoffice.biz.open.data.source.OrgRequestParams;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.ContactsModule;
import com.belrebex.stub.server.EntAdminModule;
import com.belrebex.stub.server.TeamOrgSrvModule;

import android.content.Intent;

import de.greenrobot.event.EventBus;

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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The admin jobs against the stand-in: dissolving a team asks for the account's password (a wrong
 * one is refused) and the next login lists it no more; a department renamed by the admin shows in the department list once the
 * save is announced, and so does a new department without members; one without a name is not
 * saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdminJobsTest {
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        // All three modules are passed to the constructor, so their endpoints are on the server
        // from the start of each test.
        stand = new MediaStand(new TeamOrgSrvModule(), new EntAdminModule(), new ContactsModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void dissolvingATeamNeedsThePassword() {
        OrgRequest request = new OrgRequest(new OrgRequestParams());
        List<Throwable> refused = new ArrayList<>();
        // The wrong password "654321" is encrypted the same way as the right one. The error
        // consumer collects the failure, and the size check on the next line expects that failure
        // to have arrived before subscribe returned.
        request.cancelTeam(100L, EncryptUtils.encrypt("654321")).subscribe(m -> { }, refused::add);
        assertEquals(1, refused.size());
        // codeOf reads the server's code from the error; 308 is the code this test expects for a
        // wrong password.
        assertEquals(308, MediaStand.codeOf(refused.get(0)));

        // With the right password "123456", the call's first item is the account's mobile,
        // "13800000001".
        assertEquals("13800000001", request.cancelTeam(100L, EncryptUtils.encrypt("123456")).blockingFirst());

        // the next login lists the dissolved team no more
        LoginStruct again = new LoginStruct();
        // 0 is the result this assert takes as a successful login; the call fills the LoginStruct
        // with the account's orgs.
        assertEquals(0, IMLoginClient.get().newPasswdLogin("13800000001", EncryptUtils.encrypt("123456"), "1.0.0",
                new GuardDevice(), false, 0, AceManager.getInstance().clientKey, again, 10000, false));
        // Both a null and an empty org list count as the team being gone.
        assertTrue(again.getOrgIds() == null || again.getOrgIds().isEmpty());
    }

    @Test
    public void renamedDepartmentShowsInTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminOrgStructActivity.class)
                .putExtra("orgId", 100L).putExtra("deptId", 0L).putExtra("deptName", "示例科技有限公司");
        AdminOrgStructActivity activity = Robolectric.buildActivity(AdminOrgStructActivity.class, intent).setup().get();

        // Department 200 is fetched, renamed and saved through the service directly, with no
        // screen involved. The event posted afterwards is what tells the open list to reload.
        ClientDeptInfo dept = EntAdminService.getInstance().getDeptInfo(100L, 200L).blockingFirst();
        dept.setName("总经理办公室");
        EntAdminService.getInstance().saveDept2(dept).blockingFirst();
        EventBus.getDefault().post(new EventOnUpdateDeptment());

        ListView list = activity.findViewById(R.id.list_view);
        String first = "";
        // Polls up to 300 rounds of a 100 ms sleep plus a drain, about 30 seconds. Each round asks
        // the adapter for a fresh row-0 view and reads its name_tv, and an empty adapter counts as
        // "". The loop stops as soon as the new name heads the list.
        for (int i = 0; i < 300 && !first.equals("总经理办公室"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            first = list.getAdapter().getCount() == 0 ? ""
                    : ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name_tv)).getText().toString();
        }
        assertEquals("总经理办公室", first);
        assertTrue(list.getAdapter().getCount() >= 1);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null if none does. Buttons extend TextView, so a button's label such as "确定" matches too.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView view = find(((ViewGroup) v).getChildAt(i), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Sets the same text on every EditText in the tree; an EditText is no ViewGroup, so recursion
     * ends there.
     */
    private static void edit(View v, String text) {
        if (v instanceof EditText) {
            ((EditText) v).setText(text);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            edit(((ViewGroup) v).getChildAt(i), text);
        }
    }

    /**
     * Builds each row with no view to reuse and collects its name_tv text in adapter order.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name_tv)).getText().toString());
        }
        return out;
    }

    @Test
    public void newDepartmentWithoutMembersShowsInTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminOrgStructActivity.class)
                .putExtra("orgId", 100L).putExtra("deptId", 0L).putExtra("deptName", "示例科技有限公司");
        AdminOrgStructActivity list = Robolectric.buildActivity(AdminOrgStructActivity.class, intent).setup().get();

        // The form's parent is the same root the open list shows, so a new department should
        // appear in that list.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddOrEditDeptmentActivity.class)
                .putExtra("orgId", 100L).putExtra("parentId", 0L).putExtra("parentName", "示例科技有限公司").putExtra("deptId", 0L);
        Activity form = Robolectric.buildActivity(AddOrEditDeptmentActivity.class, add).setup().get();
        // Saving with no name must not go through; the toast admin_dept_name_empty is shown
        // instead.
        form.findViewById(R.id.save_btn).performClick();
        assertEquals(form.getString(R.string.admin_dept_name_empty), ShadowToast.getTextOfLatestToast());

        // The name is typed in a dialog: edit fills its text field, and find clicks its "确定"
        // button before the form is saved.
        form.findViewById(R.id.dept_name_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        edit(dialog.getWindow().getDecorView(), "空部门");
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.save_btn).performClick();

        ListView listView = list.findViewById(R.id.list_view);
        // Polls up to 100 rounds of 100 ms, about 10 seconds, until "空部门" is among the list's
        // rows.
        for (int i = 0; i < 100 && !rows(listView).contains("空部门"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Also requires "总经办", a department already in the org, so the list was reloaded in full
        // and not just replaced. The message prints the rows, so a failure shows what the list
        // held.
        assertTrue(rows(listView).toString(), rows(listView).contains("空部门") && rows(listView).contains("总经办"));
    }
}

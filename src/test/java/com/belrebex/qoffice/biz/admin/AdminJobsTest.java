package com.belrebex.qoffice.biz.admin;

import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.EncryptUtils;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.protocol.entsrv.ClientDeptInfo;
import com.belrebex.qoffice.biz.admin.ent.EntAdminService;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The admin jobs against the stand-in: dissolving a team asks for the account's password (a wrong
 * one is refused, ADM-3); a department renamed by the admin shows in the department list once the
 * save is announced (ADM-8).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdminJobsTest {
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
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
        request.cancelTeam(100L, EncryptUtils.encrypt("654321")).subscribe(m -> { }, refused::add);
        assertEquals(1, refused.size());
        assertEquals(308, MediaStand.codeOf(refused.get(0)));

        assertEquals("13800000001", request.cancelTeam(100L, EncryptUtils.encrypt("123456")).blockingFirst());
    }

    @Test
    public void renamedDepartmentShowsInTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminOrgStructActivity.class)
                .putExtra("orgId", 100L).putExtra("deptId", 0L).putExtra("deptName", "示例科技有限公司");
        AdminOrgStructActivity activity = Robolectric.buildActivity(AdminOrgStructActivity.class, intent).setup().get();

        ClientDeptInfo dept = EntAdminService.getInstance().getDeptInfo(100L, 200L).blockingFirst();
        dept.setName("总经理办公室");
        EntAdminService.getInstance().saveDept2(dept).blockingFirst();
        EventBus.getDefault().post(new EventOnUpdateDeptment());

        ListView list = activity.findViewById(R.id.list_view);
        String first = "";
        for (int i = 0; i < 100 && !first.equals("总经理办公室"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            first = list.getAdapter().getCount() == 0 ? ""
                    : ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name_tv)).getText().toString();
        }
        assertEquals("总经理办公室", first);
        assertTrue(list.getAdapter().getCount() >= 1);
    }
}

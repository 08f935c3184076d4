/*
 * Checks inviting and recommending members for org 100 against ContactsStand. The tests cover
 * ContactManager.recommendPeople with paged EntAdminService.listNoActivatedUsers, InviteActivity
 * and InviteAllActivity finishing when opened without an org, the invite_all_ preference that
 * disables activate all, the recommend form's phone hint, and the admin status that sends a member
 * to recommend. setUp initialises Fresco once per process before the activities inflate their
 * views.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.admin.ent.EntAdminService;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;
import com.belrebex.sscy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recommending a person to a department (添加成员 recommends when the org has admins and I am
 * none of its org admins), the paged list of members who have not
 * activated; "activate all" waits a day per org once sent; a list opened without an org
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InviteJobsTest {
    private ContactsStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new ContactsStand();
        // Fresco is initialised at most once. nativeLibraryDir is set to an existing directory
        // before initialize is called.
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
            com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        }
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Names are sorted so the comparison does not depend on server order.
     */
    private static List<String> names(List<ClientUser> users) {
        List<String> names = new ArrayList<>();
        for (ClientUser u : users) {
            names.add(u.getUserName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void recommendedPersonWaitsAmongTheUnactivated() {
        // After this the unactivated list of org 100 holds three people: the recommended one and
        // two from the seed.
        new ContactManager().recommendPeople(100, 202, "市场部", "13800000018", "吴十", "销售", "").blockingAwait();
        List<String> expected = new ArrayList<>(Arrays.asList("吴十", "周九", "孙八"));
        Collections.sort(expected);
        // The second argument is a start offset. Offset 0 with count 50 gives all three, offset 2
        // gives the one remaining after the first two, and offset 50 is past the end so the result
        // is empty.
        assertEquals(expected, names(EntAdminService.getInstance().listNoActivatedUsers(100, 0, 50).blockingFirst()));
        assertEquals(1, EntAdminService.getInstance().listNoActivatedUsers(100, 2, 50).blockingFirst().size());
        assertTrue(EntAdminService.getInstance().listNoActivatedUsers(100, 50, 50).blockingFirst().isEmpty());

        // Without an orgId extra, both invite screens finish at once.
        assertTrue(Robolectric.buildActivity(InviteActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(InviteAllActivity.class).setup().get().isFinishing());
        // The key is invite_all_ followed by the org id. Stamping it with the current time puts
        // org 100 inside its one-day wait, so the list still shows three but the action is
        // disabled.
        PreferenceManager.getInstance().putLong("invite_all_100", System.currentTimeMillis());
        InviteAllActivity sent = Robolectric.buildActivity(InviteAllActivity.class,
                new Intent().putExtra("orgId", 100L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ListView) sent.findViewById(R.id.listview)).getAdapter().getCount());
        assertFalse(sent.findViewById(R.id.action_all).isEnabled());
    }

    @Test
    public void recommendFormSaysWhatEachFieldTakes() {
        Intent intent = new Intent().putExtra(InvitingPeopleActivity.ORGID, 100L);
        InvitingPeopleActivity form = Robolectric.buildActivity(InvitingPeopleActivity.class, intent).setup().get();
        assertEquals("请输入11位手机号", ((EditText) form.findViewById(R.id.phone_et)).getHint().toString());
    }

    @Test
    public void memberOfAnOrgWithAdminsIsSentToRecommend() {
        // AddFriendsActivity.onAdminStatus: 1 calls the service line, 2 opens InvitingPeopleActivity, 3 AddUserActivity
        assertEquals(2, (int) AppContext.getInstance().getAdminManager().getAdminStatus(100L).blockingFirst());
    }
}

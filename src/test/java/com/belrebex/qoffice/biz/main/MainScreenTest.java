package com.belrebex.qoffice.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import android.widget.ListView;

import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.ImStand;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * MAIN-1: after login the main screen opens on the work tab; each tab shows its own page, and a
 * tab opened a second time shows the page it showed before.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void everyTabOpensAndOpensAgain() throws Exception {
        com.belrebex.qoffice.MainProcess.boot();
        ImStand stand = new ImStand();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            Fragment work = main.getSupportFragmentManager().findFragmentByTag("work");
            assertTrue(work.isVisible());
            int[] tabs = {R.id.tab_message, R.id.tab_agenda, R.id.tab_contacts, R.id.tab_service, R.id.tab_work};
            String[] tags = {"message", "agenda", "contacts", "service", "work"};
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                ShadowLooper.idleMainLooper();
                Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
                assertTrue(tags[i], shown.isVisible());
            }
            assertEquals(work, main.getSupportFragmentManager().findFragmentByTag("work"));
        } finally {
            stand.stop();
        }
    }

    /** A colleague in two orgs (seed orgUser.10002) picks the second one on the org switch. */
    @Test
    public void colleagueInTwoOrgsSwitchesToTheSecond() throws Exception {
        com.belrebex.qoffice.MainProcess.boot();
        ImStand stand = new ImStand();
        new com.belrebex.stub.server.EntAdminModule().register(stand.server);
        new com.belrebex.stub.server.ContactsModule().register(stand.server);
        try {
            AccountManager.getInstance().logoutQuietly(false);
            AppContext.getInstance().getLoginDataSource().loginByPassword("13800000002",
                    com.belrebex.component.util.EncryptUtils.encrypt("123456"), new GuardDevice(), false, null);
            ImStand.waitFor(() -> "10002".equals(AccountManager.getInstance().getUserId()));
            AppContext.getInstance().getContactManager().doSync(true);

            SelectOrgActivity select = Robolectric.buildActivity(SelectOrgActivity.class).setup().get();
            ListView orgs = (ListView) select.findViewById(R.id.select_list);
            assertEquals(2, orgs.getAdapter().getCount());
            orgs.performItemClick(null, 1, 1);
            assertEquals(101L, AccountManager.getInstance().getCurrentOrgId());
            assertTrue(select.isFinishing());
        } finally {
            stand.stop();
            // the login moved the connection to the org's server; the next stand's dispatch server replaces it
            java.lang.reflect.Field fromAllot = com.belrebex.component.aace.AceManager.class.getDeclaredField("serverFromAllot");
            fromAllot.setAccessible(true);
            fromAllot.setBoolean(com.belrebex.component.aace.AceManager.getInstance(), true);
        }
    }
}

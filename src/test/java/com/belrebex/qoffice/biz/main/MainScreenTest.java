/*
 * Tests the main screen and the account state around it against an ImStand: tab switching, the org
 * switch for a user in two orgs, what a logout clears before the next user logs in, ads filled by
 * the cache sync, and recreation while a gesture lock is set. Each test boots the main process,
 * builds a stand and stops it in finally. The liSiLoggedIn helper replaces the stand's default
 * login with 李四's and syncs his contacts for the tests that need two orgs.
 */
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
 * After login the main screen opens on the work tab; each tab shows its own page, and a
 * tab opened a second time shows the page it showed before.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Clicks each tab in turn, idling the looper so the fragment change runs, and checks that the
     * fragment under the matching tag is visible.
     */
    @Test
    public void everyTabOpensAndOpensAgain() throws Exception {
        com.belrebex.qoffice.MainProcess.boot();
        ImStand stand = new ImStand();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            Fragment work = main.getSupportFragmentManager().findFragmentByTag("work");
            assertTrue(work.isVisible());
            // tabs and tags are parallel arrays. The last entry returns to work, so the end check
            // can compare with the fragment held from the start.
            int[] tabs = {R.id.tab_message, R.id.tab_agenda, R.id.tab_contacts, R.id.tab_service, R.id.tab_work};
            String[] tags = {"message", "agenda", "contacts", "service", "work"};
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                ShadowLooper.idleMainLooper();
                Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
                assertTrue(tags[i], shown.isVisible());
            }
            // The same instance under "work" shows that the page was kept and not built again.
            assertEquals(work, main.getSupportFragmentManager().findFragmentByTag("work"));
        } finally {
            stand.stop();
        }
    }

    /** A colleague in two orgs (seed orgUser.30002) picks the second one on the org switch. */
    @Test
    public void colleagueInTwoOrgsSwitchesToTheSecond() throws Exception {
        ImStand stand = liSiLoggedIn();
        try {
            SelectOrgActivity select = Robolectric.buildActivity(SelectOrgActivity.class).setup().get();
            ListView orgs = (ListView) select.findViewById(R.id.select_list);
            assertEquals(2, orgs.getAdapter().getCount());
            // Position 1 is the second of the two orgs listed. Choosing it makes org 101 current
            // and closes the screen.
            orgs.performItemClick(null, 1, 1);
            assertEquals(101L, AccountManager.getInstance().getCurrentOrgId());
            assertTrue(select.isFinishing());
        } finally {
            stand.stop();
        }
    }

    /** A stand with the org modules, 李四 (two orgs) logged in on it and his contacts synced. */
    private static ImStand liSiLoggedIn() throws Exception {
        com.belrebex.qoffice.MainProcess.boot();
        ImStand stand = new ImStand();
        new com.belrebex.stub.server.EntAdminModule().register(stand.server);
        new com.belrebex.stub.server.ContactsModule().register(stand.server);
        // The stand logged in 张三 when it was built; logging out first lets 李四 log in through the
        // app's login data source.
        AccountManager.getInstance().logoutQuietly(false);
        AppContext.getInstance().getLoginDataSource().loginByPassword("13800000002",
                com.belrebex.component.util.EncryptUtils.encrypt("123456"), new GuardDevice(), false, null);
        // The login finishes asynchronously, and the user id turning to 30002 marks it done. With
        // the constant on the left, a null id simply reads as false.
        ImStand.waitFor(() -> "30002".equals(AccountManager.getInstance().getUserId()));
        // The contact sync fills the org list with both of 李四's orgs.
        AppContext.getInstance().getContactManager().doSync(true);
        return stand;
    }

    /** A logout takes the user's chats, 常用联系人 and orgs with it: 张三, logging in after 李四 in the same run, finds none of them. */
    @Test
    public void nextUserFindsNoneOfTheFormerUsersChatsFrequentsAndOrgs() throws Exception {
        ImStand stand = liSiLoggedIn();
        try {
            ((com.belrebex.qoffice.biz.im.data.impl.ConversationImpl) AppContext.getInstance().getConversationDataManager()
                    .openConversation("30017", "周九", 1)).sendTextMessage("李四发给周九", false, null, null, false, false);
            // 30003 is made a frequent contact, so the test can check that the next user does not
            // see it.
            AppContext.getInstance().getFrequentService().addFrequentContacts(java.util.Arrays.asList("30003"), null);
            // 周九's answer is stored before the logout, as 李四 sees it before logging out
            ImStand.waitFor(() -> AppContext.getInstance().getFrequentService().isFrequent("30003")
                    && com.belrebex.core.db.DbManager.getInstance().getConversationDao().loadAll().stream().anyMatch(
                            chat -> chat.getLastMessage() != null && "30017".equals(chat.getLastMessage().sendId)));
            // Two orgs before the logout make the single org after it show that the list was
            // replaced.
            assertEquals(2, AppContext.getInstance().getContactManager().getMyOrg().size());

            AccountManager.getInstance().logoutQuietly(false);
            stand.login("13800000001");
            // After the new login the contacts are synced again and the conversation cache is
            // reloaded, so the checks below read only what remains stored.
            AppContext.getInstance().getContactManager().doSync(false);
            AppContext.getInstance().getConversationDataManager().initCache();
            assertEquals(null, AppContext.getInstance().getConversationDataManager().getConversation("30017"));
            assertEquals(0, AppContext.getInstance().getFrequentService().getFrequentList().size());
            assertEquals(1, AppContext.getInstance().getContactManager().getMyOrg().size());
        } finally {
            stand.stop();
        }
    }

    /** Ads: the caches synced when the main screen opens fill the ad table (splash, work page, pedometer). */
    @Test
    public void adsArriveWithTheCacheSync() throws Exception {
        com.belrebex.qoffice.MainProcess.boot();
        ImStand stand = new ImStand();
        try {
            // The ad modules are registered before the main screen is built, because opening it
            // starts the cache sync that fetches the ads.
            new com.belrebex.stub.server.MultipleCustomizeModule().register(stand.server);
            new com.belrebex.stub.server.HomepageModule().register(stand.server);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            com.belrebex.qoffice.biz.advert.data.AdDataSource ads = com.belrebex.qoffice.app.AppContext.getInstance().getAdDataSource();
            // Waits until banners of type 1 have arrived, then checks the pedometer ad and the one
            // customized entry of type 3.
            ImStand.waitFor(() -> !ads.getBanners(1).isEmpty());
            assertEquals("工作页广告", ads.getBanners(1).get(0).getName());
            assertEquals("计步广告", ads.getPedometerCustomize().getName());
            assertEquals(1, ads.getCustomizeList(3).size());
            ShadowLooper.idleMainLooper();
            android.view.View decor = main.getWindow().getDecorView();
            // The window is measured and laid out at 1080 by 1920 pixels before isShown is checked
            // on the banner view.
            decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            assertTrue(main.findViewById(R.id.banner_view).isShown());
        } finally {
            stand.stop();
        }
    }

    /** The main screen turned with the device is recreated, not closed: the gesture isn't asked for again. */
    @Test
    public void rotatingTheMainScreenDoesNotAskForTheGesture() throws Exception {
        com.belrebex.qoffice.MainProcess.boot();
        ImStand stand = new ImStand();
        try {
            com.belrebex.core.util.PreferenceManager prefs = com.belrebex.core.util.PreferenceManager.getInstance();
            // These preferences mark a gesture lock as set, with its key, and the app as running
            // in the foreground.
            prefs.putBoolean("HasGesture", true);
            prefs.putString("lock_key", "0125");
            prefs.putBoolean("isCurrentRunningForeground", true);
            org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            ShadowLooper.idleMainLooper();

            // recreate takes the activity through a full destroy and re-create on the same
            // controller, as a rotation does.
            main.recreate();

            String lock = "com.belrebex.qoffice.biz.setting.handlock.LockActivity";
            android.content.Intent started;
            // Drains every intent the recreated screen started. None may name the lock screen;
            // intents without a component are allowed.
            while ((started = org.robolectric.Shadows.shadowOf(main.get()).getNextStartedActivity()) != null) {
                assertTrue(started.toString(), started.getComponent() == null || !lock.equals(started.getComponent().getClassName()));
            }
        } finally {
            stand.stop();
        }
    }
}

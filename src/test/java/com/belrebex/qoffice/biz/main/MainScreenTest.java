package com.belrebex.qoffice.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.belrebex.qoffice.biz.im.ImStand;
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

    /** Ads: the caches synced when the main screen opens fill the ad table (splash, work page, pedometer). */
    @Test
    public void adsArriveWithTheCacheSync() throws Exception {
        com.belrebex.qoffice.MainProcess.boot();
        ImStand stand = new ImStand();
        try {
            new com.belrebex.stub.server.MultipleCustomizeModule().register(stand.server);
            new com.belrebex.stub.server.HomepageModule().register(stand.server);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            com.belrebex.qoffice.biz.advert.data.AdDataSource ads = com.belrebex.qoffice.app.AppContext.getInstance().getAdDataSource();
            ImStand.waitFor(() -> !ads.getBanners(1).isEmpty());
            assertEquals("工作页广告", ads.getBanners(1).get(0).getName());
            assertEquals("计步广告", ads.getPedometerCustomize().getName());
            assertEquals(1, ads.getCustomizeList(3).size());
            ShadowLooper.idleMainLooper();
            android.view.View decor = main.getWindow().getDecorView();
            decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            assertTrue(main.findViewById(R.id.banner_view).isShown());
        } finally {
            stand.stop();
        }
    }
}

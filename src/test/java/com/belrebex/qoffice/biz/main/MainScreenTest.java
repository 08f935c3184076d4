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
}

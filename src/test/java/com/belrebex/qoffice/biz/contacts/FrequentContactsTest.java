package com.belrebex.qoffice.biz.contacts;

import android.os.Looper;
import android.widget.ListView;

import com.belrebex.component.ContextHolder;
import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.data.impl.FrequentContactsManager;
import com.belrebex.qoffice.biz.main.especially.EspeciallyListActivity;
import com.belrebex.qoffice.biz.main.especially.EspeciallyManager;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.sscy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * People picked to be frequent contacts show in the list the contacts tab already holds,
 * newest first. 特别关注 and 常用联系人 are kept apart; 特别关注's list (添加 → 特别关注) shows the people marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrequentContactsTest {

    @Test
    public void listOnScreenFollowsAnAdd() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        DbManager.getInstance().init();
        FrequentContactsManager manager = new FrequentContactsManager();
        List<FrequentUserVo> shown = manager.getFrequentList();
        manager.addFrequentContacts(Arrays.asList("10002", "10003"), null);
        for (int i = 0; i < 50 && shown.size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, shown.size());
        assertEquals("10003", String.valueOf(shown.get(0).uid));
    }

    @Test
    public void especiallyAndFrequentAreKeptApart() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        DbManager.getInstance().init();
        // as the profile's menu sets them: PersonDetailHeader.addEspecially, ContactHelper2.toggleFrequentContact
        FrequentContactsManager manager = AppContext.getInstance().getFrequentService();
        EspeciallyManager especially = AppContext.getInstance().getEspeciallyManager();
        manager.addFrequent("10002", "李四").subscribe();
        manager.addFrequentContacts(Arrays.asList("10003"), null);
        for (int i = 0; i < 50 && !(especially.isEspecially("10002") && manager.isFrequent("10003")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(especially.isEspecially("10002"));
        assertFalse(manager.isFrequent("10002"));
        assertFalse(especially.isEspecially("10003"));
        // the 特别关注 list shows the marked, not the frequent
        ListView list = Robolectric.setupActivity(EspeciallyListActivity.class).findViewById(R.id.people_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("10002", list.getAdapter().getItem(0));
    }

    /** The 特别关注 list shows what is marked whenever it comes back into view: a mark taken off on the profile is gone. */
    @Test
    public void especiallyListFollowsAnUnmarkOnReturn() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        DbManager.getInstance().init();
        FrequentContactsManager manager = AppContext.getInstance().getFrequentService();
        manager.addFrequent("10004", "赵六").subscribe();
        for (int i = 0; i < 50 && !manager.isEspecially("10004"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ActivityController<EspeciallyListActivity> shown = Robolectric.buildActivity(EspeciallyListActivity.class).setup();
        ListView list = shown.get().findViewById(R.id.people_list);
        assertEquals(1, list.getAdapter().getCount());
        // the profile opens over the list and takes the mark off (PersonDetailHeader.removeEspecially), then back
        shown.pause().stop();
        manager.removeFrequent("10004").subscribe();
        for (int i = 0; i < 50 && manager.isEspecially("10004"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shown.restart().resume();
        assertEquals(0, list.getAdapter().getCount());
    }
}

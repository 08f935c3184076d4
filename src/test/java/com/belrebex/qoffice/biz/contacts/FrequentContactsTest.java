package com.belrebex.qoffice.biz.contacts;

import android.os.Looper;

import com.belrebex.component.ContextHolder;
import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.biz.contacts.data.impl.FrequentContactsManager;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * CON-4: people picked to be frequent contacts show in the list the contacts tab already holds,
 * newest first.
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
}

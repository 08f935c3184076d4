/*
 * Drives the call-records screen under Robolectric from the search tap to the call picker. A tap
 * on the search entry must start SearchPhoneActivity, which is then built from that same intent.
 * Typing a name must leave exactly one hit, and clicking that hit must start PhoneSelectActivity
 * with a members list whose first entry carries the colleague's phone. setUp boots the process,
 * registers the public search, logs in against ContactsStand and forces a contact sync before any
 * screen is built, so the search has data to find.
 */
package com.belrebex.qoffice.biz.umeet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.MainProcess;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.ContactsStand;
import com.belrebex.qoffice.biz.contacts.data.impl.PublicSearchManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.sscy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The call records' search finds a colleague by name, and the hit opens the people to call with them. */
@RunWith(RobolectricTestRunner.class)
public class SearchPhoneActivityTest {
    /**
     * Created in each setUp and stopped in tearDown, so every test gets its own contacts server
     * for login and sync.
     */
    private ContactsStand stand;

    @Before
    public void setUp() throws Exception {
        MainProcess.boot();
        // as YbApplication does in the main process: the search the screen asks the router for
        new PublicSearchManager().register();
        stand = new ContactsStand();
        // An empty global handler drops RxJava errors that have no subscriber left to receive
        // them, so they do not fail the test through RxJava's default handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> { });
        DbManager.getInstance().init();
        // Login comes first, then the org ids, then a forced sync, so the contacts are already
        // stored before any screen opens.
        AccountManager.getInstance().login("13800000001", stand.login, false);
        AccountManager.getInstance().setOrgIds(Arrays.asList(100L));
        AppContext.getInstance().getContactManager().doSync(true);
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void searchedColleagueIsCalled() {
        PhoneRecordsActivity records = Robolectric.buildActivity(PhoneRecordsActivity.class).setup().get();
        records.findViewById(R.id.search_tv).performClick();
        // getNextStartedActivity returns the intent the click recorded, and Robolectric launches
        // nothing by itself, so the search screen below is built by hand from this intent.
        Intent opened = shadowOf(records).getNextStartedActivity();
        assertEquals(SearchPhoneActivity.class.getName(), opened.getComponent().getClassName());
        SearchPhoneActivity search = Robolectric.buildActivity(SearchPhoneActivity.class, opened).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("李四");
        ListView hits = search.findViewById(R.id.list_view);
        // Exactly one row must match the typed name, so that position 0, clicked next, is that
        // colleague.
        assertEquals(1, hits.getAdapter().getCount());
        hits.performItemClick(null, 0, 0);
        Intent select = shadowOf(search).getNextStartedActivity();
        assertEquals(PhoneSelectActivity.class.getName(), select.getComponent().getClassName());
        // The unchecked cast relies on the extra being a serialized List of PhoneMemberVo.
        List<PhoneMemberVo> members = (List<PhoneMemberVo>) select.getSerializableExtra("members");
        assertEquals("13800000002", members.get(0).getPhone());
    }
}

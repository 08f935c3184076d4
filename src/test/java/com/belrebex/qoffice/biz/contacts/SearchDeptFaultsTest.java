/*
 * Checks two contact-picker behaviours against a ContactsStand server: a name search in org 100
 * returns each matching user with a department path, and AppUtils.updateBranchTextColor colours a
 * department's next label by which org-department keys are picked. setUp opens the database, sets
 * the account's org list to org 100 and runs a contact sync before each test, so both the search
 * and getDepartment read freshly synced rows. departOf turns the callback-based search into a
 * blocking lookup by polling and draining the main looper, and tearDown stops the stand after each
 * test.
 */
package com.belrebex.qoffice.biz.contacts;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.sscy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A colleague found by name shows the department path down to his own department
 * (李四 in 研发部 under 总经办), a member of the top department just that department. A
 * department's 下级 label greys out once its parent department is picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchDeptFaultsTest {
    /**
     * Created first in setUp, before the database and sync steps, and stopped in tearDown so no
     * server outlives a test.
     */
    private ContactsStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new ContactsStand();
        DbManager.getInstance().init();
        AccountManager.getInstance().setOrgIds(Arrays.asList(100L));
        // The sync runs before every test, so both tests read department and user rows taken from
        // the server rather than from an earlier test.
        new ContactManager().doSync(true);
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Returns the departName of the first result whose user name equals name exactly; it returns
     * null when nothing matches, when the search reports an error, or when no callback arrives
     * within 50 rounds of 100 ms, about five seconds.
     */
    private static String departOf(String name) throws InterruptedException {
        final List<ViewItem> out = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag that the poll loop below
        // reads.
        final boolean[] done = {false};
        AppContext.getInstance().getSearchManager().searchAllUserByOrgId(100, name, new DataCallback<List<ViewItem>>() {
            @Override
            public void onDataReceived(List<ViewItem> data) {
                out.addAll(data);
                done[0] = true;
            }

            @Override
            public void onException(int errId, String errMsg) {
                // An error also ends the wait early; out stays empty, so the lookup falls through
                // to null.
                done[0] = true;
            }
        });
        // Each round sleeps, then idles the main looper so callbacks posted to the main thread
        // run; the loop stops as soon as done is set.
        for (int i = 0; i < 50 && !done[0]; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ViewItem item : out) {
            // Items with a null userVo are skipped, and only an exact name match counts.
            if (item.userVo != null && name.equals(item.userVo.name)) {
                return item.userVo.departName;
            }
        }
        return null;
    }

    @Test
    public void colleagueRowShowsHisOwnDepartment() throws Exception {
        // A user in a sub-department gets the whole path joined by a dash, while a member of the
        // top department gets that single name.
        assertEquals("总经办-研发部", departOf("李四"));
        assertEquals("总经办", departOf("赵六"));
    }

    @Test
    public void nextLabelGreysUnderAPickedParent() {
        // Department 201 of org 100, read from the tables the sync filled.
        BranchVo dept = DbManager.getInstance().getContactsManager().getDepartment(100, 201);
        View row = View.inflate(RuntimeEnvironment.getApplication(), R.layout.select_department_main, null)
                .findViewById(R.id.department_next);
        TextView label = row.findViewById(R.id.next_text);
        // Picked keys take the form org-department; with only 100-202 picked the label stays
        // c_a_red, and with 100-200 picked it turns c_gray3, since 200 is 201's parent.
        AppUtils.updateBranchTextColor(row, new HashSet<>(Collections.singleton("100-202")), dept);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.c_a_red), label.getCurrentTextColor());
        AppUtils.updateBranchTextColor(row, new HashSet<>(Collections.singleton("100-200")), dept);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.c_gray3), label.getCurrentTextColor());
    }
}

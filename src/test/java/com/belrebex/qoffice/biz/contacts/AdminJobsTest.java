/*
 * Reads org 100's admins through ContactManager.getAllAdminInfosByOrgId against ContactsStand and
 * compares uid-and-roles pairs. ContextHolder and DbManager are initialised before the stand is
 * built.
 */
package com.belrebex.qoffice.biz.contacts;

import com.belrebex.component.ContextHolder;
import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The admins of an org with their roles (main admin 0, department admin 3), as the
 * admin carousel gets them from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdminJobsTest {
    private ContactsStand stand;

    @Before
    public void setUp() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        DbManager.getInstance().init();
        stand = new ContactsStand();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void orgAdminsAreListedWithTheirRoles() {
        List<String> uids = new ArrayList<>();
        // Each admin becomes uid, a colon and its roles, where the roles print in collection form
        // such as [3]. The sort below makes the comparison independent of the order the server
        // returns.
        for (AdminInfo a : new ContactManager().getAllAdminInfosByOrgId(100).blockingFirst()) {
            uids.add(a.getUid() + ":" + a.getRoles());
        }
        Collections.sort(uids);
        assertEquals(java.util.Arrays.asList("30002:[3]", "30004:[0]"), uids);
    }
}

/*
 * Tests of UserInfoManager's gender and birthday calls against the ContactsStand server. Each call
 * is waited on with RxJava's blocking operators. Updates are completables, and
 * getBirthdayAndGender gives a two-string array: the birthday in milliseconds first, then the
 * gender.
 */
package com.belrebex.qoffice.biz.persondetail;

import com.belrebex.qoffice.biz.contacts.ContactsStand;
import com.belrebex.qoffice.biz.persondetail.manager.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * My gender and birthday through UserInfoManager against the stand-in: what is saved is
 * read back; a birthday in the future is refused and leaves the saved one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileJobsTest {
    private ContactsStand stand;
    /**
     * JUnit makes a new instance for each test method, so each test gets its own manager; the
     * stand is also recreated per test in setUp.
     */
    private final UserInfoManager manager = new UserInfoManager();

    @Before
    public void setUp() throws Exception {
        stand = new ContactsStand();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void genderAndBirthdayAreSavedAndReadBack() {
        manager.updateGender(2).blockingAwait();
        manager.updateBirthday(631152000000L).blockingAwait();
        String[] result = manager.getBirthdayAndGender().blockingFirst();
        // Both values come back as strings, even though they were sent as a long and an int.
        assertArrayEquals(new String[]{"631152000000", "2"}, result);
    }

    @Test
    public void birthdayInTheFutureIsRefused() {
        manager.updateBirthday(631152000000L).blockingAwait();
        // blockingGet on a Completable returns the error rather than throwing, and returns null on
        // success. The birthday sent is one day (86400000 ms) after the current time.
        Throwable error = manager.updateBirthday(System.currentTimeMillis() + 86400000L).blockingGet();
        assertEquals(-1, ContactsStand.codeOf(error));
        // The earlier birthday is still the one read back, so the refused update changed nothing.
        assertEquals("631152000000", manager.getBirthdayAndGender().blockingFirst()[0]);
    }
}

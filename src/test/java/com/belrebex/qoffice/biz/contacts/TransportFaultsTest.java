package com.belrebex.qoffice.biz.contacts;

import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.protocol.accountleft.AccountLeftClient;
import com.belrebex.qoffice.biz.contacts.data.ContactClientWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * After an activation SMS (the first call that wakes the app's login owner) the next call
 * still answers on the logged-in channel, and counts the SMS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransportFaultsTest {
    private ContactsStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new ContactsStand();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void callAfterAnActivationSmsStillAnswers() {
        IntRef sms = new IntRef();
        IntRef voice = new IntRef();
        assertEquals(0, AccountLeftClient.get().getUserLeftCount(sms, voice));
        int before = sms.get();
        ContactClientWrapper.getInstance().sendActiveSmsByOrgId(100).blockingAwait();
        assertEquals(0, AccountLeftClient.get().getUserLeftCount(sms, voice));
        assertEquals(before - 1, sms.get());
    }
}

/*
 * Tests of the web-login flow started by a scanned code. handleResult on a login link gets a
 * confirm token from the server, starts QrcodeLoginActivity with it and finishes the scanner; the
 * confirm screen's buttons then confirm or cancel. WebLoginModule.state(token) reads what the
 * server recorded for each token. The network work runs off the test thread, so each step waits in
 * a loop of sleeps, mostly with main-looper idles, up to a fixed count.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.content.Intent;
import android.os.Looper;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.ContactsStand;
import com.belrebex.stub.server.FileServerModule;
import com.belrebex.stub.server.WebLoginModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A scanned web-login code opens the confirm screen with the server's confirm token;
 * confirming logs the web page in and adds the web file assistant conversation, cancelling answers no.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebLoginJobTest {
    private ContactsStand stand;
    /**
     * One module per test instance; setUp registers it on each new stand, and tests query it for
     * token states.
     */
    private final WebLoginModule web = new WebLoginModule();

    @Before
    public void setUp() throws Exception {
        stand = new ContactsStand();
        web.register(stand.server);
        // the app keeps the account and its login token, as after a login
        PreferenceManager.getInstance().putString("phone", "13800000001");
        com.belrebex.core.util.UserSession.getInstance().setToken(stand.login.getLoginToken());
        DbManager.getInstance().init();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Builds the login link from the token and polls up to 200 times at 100 ms for the started
     * intent. The server's confirm token is "confirm-" followed by the scanned token, and the
     * scanner must already be finishing.
     */
    private QrcodeLoginActivity scanned(String token) throws Exception {
        android.app.Activity scanner = Robolectric.setupActivity(android.app.Activity.class);
        new QrcodeResultHandler(scanner).handleResult("https://nx.share.example/weblogin?token=" + token, true);
        Intent confirm = null;
        for (int i = 0; i < 200 && confirm == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            confirm = shadowOf(scanner).getNextStartedActivity();
        }
        assertEquals("confirm-" + token, confirm.getStringExtra("confirmToken"));
        assertTrue(scanner.isFinishing());
        return Robolectric.buildActivity(QrcodeLoginActivity.class, confirm).setup().get();
    }

    /**
     * Polls on the same schedule until the confirm activity finishes, then asserts that it did.
     */
    private void waitFinished(QrcodeLoginActivity activity) throws Exception {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmLogsThePageInAndAddsTheAssistant() throws Exception {
        QrcodeLoginActivity confirm = scanned("W9K3");
        confirm.findViewById(com.belrebex.sscy.R.id.btnConfirm).performClick();
        waitFinished(confirm);
        assertEquals("confirmed", web.state("W9K3"));
        // Confirming also adds a conversation with id "19999".
        assertNotNull(AppContext.getInstance().getConversationManager().getConversation("19999"));
    }

    @Test
    public void confirmedPageShowsAsWebLogin() throws Exception {
        QrcodeLoginActivity confirm = scanned("R2T6");
        confirm.findViewById(com.belrebex.sscy.R.id.btnConfirm).performClick();
        waitFinished(confirm);
        // After the refresh, this loop only sleeps and does not idle the main looper; it waits up
        // to 100 times at 50 ms for isWebLogin to turn true.
        AppContext.getInstance().getLoginDataSource().refreshNotifyStatus();
        for (int i = 0; i < 100 && !AppContext.getInstance().getLoginDataSource().isWebLogin(); i++) {
            Thread.sleep(50);
        }
        assertTrue(AppContext.getInstance().getLoginDataSource().isWebLogin());
    }

    @Test
    public void cancelAnswersNo() throws Exception {
        QrcodeLoginActivity confirm = scanned("P5Q8");
        confirm.findViewById(com.belrebex.sscy.R.id.btnCancel).performClick();
        // Cancelling is checked through the server's state, polled up to 30 times at 100 ms until
        // it reads "declined".
        for (int i = 0; i < 30 && !"declined".equals(web.state("P5Q8")); i++) {
            Thread.sleep(100);
        }
        assertEquals("declined", web.state("P5Q8"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void ticketLoginIsConfirmedOnceThenItsTicketIsRefused() throws Exception {
        stand.server.seed().setProperty("http.port", "0");
        FileServerModule files = new FileServerModule();
        files.register(stand.server);
        try {
            // ServerConfig.baseUrl is pointed at the file server module, so the ticket requests
            // made by the handler reach it.
            com.belrebex.core.ServerConfig.baseUrl = FileServerModule.baseUrl(stand.server);
            android.app.Activity scanner = Robolectric.setupActivity(android.app.Activity.class);
            new QrcodeResultHandler(scanner).handleResult("https://open.e.cloudportal.example/login?ticket=T7K2", true);
            Intent started = null;
            for (int i = 0; i < 200 && started == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(scanner).getNextStartedActivity();
            }
            // A ticket link starts the confirm screen with "type" 1 and a confirm token built from
            // the ticket.
            assertEquals(1, started.getIntExtra("type", 0));
            assertEquals("confirm-T7K2", started.getStringExtra("confirmToken"));
            QrcodeLoginActivity confirm = Robolectric.buildActivity(QrcodeLoginActivity.class, started).setup().get();
            confirm.findViewById(com.belrebex.sscy.R.id.btnConfirm).performClick();
            waitFinished(confirm);

            // the used ticket scanned again: refused, no confirm screen
            android.app.Activity again = Robolectric.setupActivity(android.app.Activity.class);
            new QrcodeResultHandler(again).handleResult("https://open.e.cloudportal.example/login?ticket=T7K2", true);
            // The second scan of the same ticket is awaited by polling for any toast, since no
            // activity is started to wait for.
            for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("识别失败", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(again).getNextStartedActivity());
        } finally {
            // The file server module is stopped even when an assertion above fails.
            files.stop();
        }
    }
}

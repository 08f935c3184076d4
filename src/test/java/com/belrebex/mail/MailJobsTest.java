/*
 * Tests MailManager end to end inside Robolectric: saving raw MIME to the local store and reading
 * it back with attachments, search, the outbox after a failed send, and syncing, sending, login,
 * polling and notices against an in-process MailModule server. The manager is a shared singleton,
 * so tests that log in call removeAccount before they end. setUp prepares the contexts, the temp
 * directory for MIME bodies and Fresco before each test. Asynchronous work is awaited with bounded
 * sleep loops that also idle the main looper, so callbacks posted to it can run.
 */
package com.belrebex.mail;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrebex.component.AppContext;
import com.belrebex.component.ContextHolder;
import com.belrebex.mail.activity.detail.adapter.MailListAdapter;
import com.belrebex.mail.activity.detail.adapter.OutboxAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.AttachmentItem;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.model.MessageViewLoader;
import com.belrebex.mail.model.MimeCodec;
import com.belrebex.mail.util.ExceptionFlagMapper;
import com.belrebex.sscy.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.AuthenticationFailedException;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.BinaryTempFileBody;
import com.belrebex.stub.server.MailModule;
import com.belrebex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Mail jobs that need no mail server: a stored mail with an attachment is read back with its
 * names and bytes, search finds mails by sender, subject or text, and a send that cannot reach the
 * server stays in the outbox flagged as a network failure, as the outbox row shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MailJobsTest {
    /**
     * Reset in setUp before every test.
     */
    private Application app;
    /**
     * A fresh account per test with no server settings; tests that send give it SMTP settings
     * first.
     */
    private Account account;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextHolder.init(app);
        // k9 buffers parsed MIME bodies in temp files; this points them at the app's cache
        // directory.
        BinaryTempFileBody.setTempDirectory(app.getCacheDir());
        // Fresco stays initialized for the whole process, so it is set up only once across tests.
        if (!Fresco.hasBeenInitialized()) {
            // list rows show avatars; SoLoader looks in the native library folder a test app lacks
            app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
            Fresco.initialize(app);
        }
        account = new Account("alice@example.com", "secret");
    }

    /**
     * Builds a MIME message with a text part, an HTML part wrapping the same text in a paragraph
     * and any files as attachments, saves it unflagged to INBOX under uid, then reads it back
     * through the manager.
     */
    private MailItem store(String uid, Address from, String subject, String text, List<File> attachments) throws Exception {
        byte[] raw = MimeCodec.build(from, new Address[]{new Address(account.getEmail())}, null, null, subject, text,
                "<p>" + text + "</p>", attachments, null);
        MailManager.getInstance().getLocalStore().save(account, "INBOX", uid, raw, new Flag[0]);
        return MailManager.getInstance().getMessage(account, "INBOX", uid);
    }

    @Test
    public void aStoredMailIsReadWithItsAttachment() throws Exception {
        // A non-ASCII file name checks that the attachment name survives encoding and decoding.
        File file = new File(app.getCacheDir(), "报告.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("第三周进度".getBytes(StandardCharsets.UTF_8));
        }
        MailItem item = store("1", new Address("bob@example.com", "鲍勃"), "周报：第3周", "你好，见附件", Collections.singletonList(file));
        assertEquals("周报：第3周", item.getSubject());
        assertEquals("鲍勃", item.getFrom()[0].getPersonal());
        assertTrue(item.hasAttachments());
        assertEquals("你好，见附件", item.getPreview());

        // The first container's attachments expose a content URI; the bytes read through the
        // content resolver must match the file.
        List<AttachmentItem> attachments = MessageViewLoader.load(app, item).containers.get(0).attachments;
        assertEquals(1, attachments.size());
        assertEquals("报告.txt", attachments.get(0).name);
        try (InputStream in = app.getContentResolver().openInputStream(attachments.get(0).uri)) {
            assertEquals("第三周进度", new String(MimeCodec.readAll(in), StandardCharsets.UTF_8));
        }
        assertTrue(MessageViewLoader.load(app, item).containers.get(0).text.contains("你好，见附件"));
    }

    @Test
    public void aPlainTextMailShowsItsTextAndListsTheAttachedPage() throws Exception {
        // A hand-built multipart message whose HTML part is marked as an attachment: the plain
        // part must be shown as text and the HTML part listed by name rather than rendered.
        String raw = "From: bob@example.com\r\nTo: alice@example.com\r\nSubject: page\r\nMIME-Version: 1.0\r\n"
                + "Content-Type: multipart/mixed; boundary=\"b1\"\r\n\r\n"
                + "--b1\r\nContent-Type: text/plain; charset=utf-8\r\n\r\nsee the page\r\n"
                + "--b1\r\nContent-Type: text/html; name=\"page.html\"\r\nContent-Disposition: attachment; filename=\"page.html\"\r\n\r\n"
                + "<p>the page</p>\r\n--b1--\r\n";
        MailManager.getInstance().getLocalStore().save(account, "INBOX", "3", raw.getBytes(StandardCharsets.US_ASCII), new Flag[0]);
        MailItem item = MailManager.getInstance().getMessage(account, "INBOX", "3");
        com.belrebex.mail.vo.MessageViewInfo.MessageViewContainer shown = MessageViewLoader.load(app, item).containers.get(0);
        assertTrue(shown.text, shown.text.contains("see the page"));
        assertEquals("page.html", shown.attachments.get(0).name);
    }

    @Test
    public void searchFindsBySenderSubjectOrText() throws Exception {
        store("1", new Address("bob@example.com", "鲍勃"), "周报", "本周完成登录页", null);
        store("2", new Address("carol@example.com", "卡罗尔"), "午餐", "十二点见", null);
        MailManager manager = MailManager.getInstance();
        // The third argument chooses what is searched as the test uses it: 1 sender name, 3
        // subject, 4 body text.
        assertEquals("2", manager.searchMails(account, "卡罗尔", 1, "INBOX").get(0).getUid());
        assertEquals(1, manager.searchMails(account, "周报", 3, "INBOX").size());
        // The subject word gives no hit when only sender names are searched.
        assertEquals(0, manager.searchMails(account, "周报", 1, "INBOX").size());
        assertEquals("1", manager.searchMails(account, "登录页", 4, "INBOX").get(0).getUid());
    }

    @Test
    public void aLongPhraseFoundLateInTheTextShowsInTheSearchRow() throws Exception {
        String phrase = "下周一上午九点在三楼大会议室召开年度工作总结大会";
        store("1", new Address("bob@example.com", "鲍勃"), "通知",
                "各位同事：经公司领导班子开会研究决定，" + phrase + "，请各部门负责人提前准备汇报材料", null);
        List<MailItem> hits = MailManager.getInstance().searchMails(account, phrase, 4, "INBOX");
        assertEquals(1, hits.size());
        MailListAdapter adapter = new MailListAdapter(app, new ArrayList<>(), null, account, "INBOX");
        adapter.setMessagesWithSearch(hits, phrase, 4);
        View row = adapter.getView(0, null, new FrameLayout(app));
        String shown = ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
        // The phrase sits deep in the body, so the row's snippet is expected to be cut at the
        // front, marked with "...", and still contain the whole phrase.
        assertTrue(shown, shown.startsWith("...") && shown.contains(phrase));
    }

    @Test
    public void aSendThatCannotReachTheServerStaysInTheOutbox() throws Exception {
        int closedPort;
        // Port 0 asks for a free port; the socket closes on leaving the block, so nothing listens
        // there and the connection is refused.
        try (ServerSocket server = new ServerSocket(0)) {
            closedPort = server.getLocalPort();
        }
        account.setSmtp("127.0.0.1", closedPort, false);
        try {
            MailManager.getInstance().send(account, new Address[]{new Address("bob@example.com")}, null, null,
                    "问候", "你好", "<p>你好</p>", null, null);
            fail("the send should fail");
        } catch (MessagingException expected) {
            // the mail is kept for the outbox
        }
        List<MailItem> outbox = MailManager.getInstance().getLocalStore().list(account, account.getOutboxFolderName());
        assertEquals(1, outbox.size());
        MailItem failed = outbox.get(0);
        // A refused connection counts as a network failure, and the in-progress flag must be
        // cleared once the attempt is over.
        assertTrue(failed.isSet(Flag.X_SEND_FAILED_FOR_NET_ERROR));
        assertTrue(!failed.isSet(Flag.X_SEND_IN_PROGRESS));

        OutboxAdapter adapter = new OutboxAdapter(app, null, item -> { });
        adapter.setMessages(outbox);
        View row = adapter.getView(0, null, new FrameLayout(app));
        // The outbox row's content shows the connection-error string instead of the mail text.
        assertEquals(app.getString(R.string.mail_connection_error),
                ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theSeededInboxSyncsAndASendReachesTheColleagueAndStaysInSent() throws Exception {
        // Starts the stub server from the seed file; the real IMAP and SMTP ports are read back
        // from the server below.
        MailModule server = new MailModule().start(StubServer.loadSeed("stubs/server/seed.properties"), 0, 0);
        try {
            Account me = new Account("zhangsan@example.com", "wrong");
            me.setImap("localhost", server.imapPort(), false);
            me.setSmtp("localhost", server.smtpPort(), false);
            MailManager manager = MailManager.getInstance();
            try {
                // The wrong password must surface as AuthenticationFailedException, not a generic
                // failure.
                manager.checkLogin(me);
                fail("a wrong password logs in");
            } catch (AuthenticationFailedException expected) {
                // the screens show the code's message for it
            }
            me.setPassword("mail123");
            // The seed gives this mailbox three inbox mails, and syncNow returns how many it
            // pulled.
            assertEquals(3, manager.syncNow(me, "INBOX"));
            assertTrue(manager.searchMails(me, "周报", 3, "INBOX").get(0).hasAttachments());

            manager.send(me, new Address[]{new Address("lisi@example.com")}, null, null, "回复：本周周报", "收到", "<p>收到</p>", null, null);
            // Delivery is checked on the server side, in the recipient's inbox folder.
            assertEquals(1, server.folder("lisi@example.com", "INBOX").size());
            // Sent is synced before reading it, so the local store holds the copy the server kept.
            manager.syncNow(me, "Sent");
            assertEquals("回复：本周周报", manager.getLocalStore().list(me, "Sent").get(0).getSubject());

            // a colleague without a mailbox is refused: the mail waits in the outbox
            try {
                manager.send(me, new Address[]{new Address("wangwu@example.com")}, null, null, "s", "t", "<p>t</p>", null, null);
                fail("an unknown address is accepted");
            } catch (MessagingException expected) {
                // kept for the outbox
            }
            // A refused recipient gives the generic send-failed flag, not the network one.
            assertTrue(manager.getLocalStore().list(me, me.getOutboxFolderName()).get(0).isSet(Flag.X_SEND_FAILED));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSentMailIsDeletedBeforeTheNextSync() throws Exception {
        MailModule server = new MailModule().start(StubServer.loadSeed("stubs/server/seed.properties"), 0, 0);
        try {
            Account me = new Account("zhangsan@example.com", "mail123");
            me.setImap("localhost", server.imapPort(), false);
            me.setSmtp("localhost", server.smtpPort(), false);
            MailManager manager = MailManager.getInstance();
            manager.send(me, new Address[]{new Address("lisi@example.com")}, null, null, "午餐", "十二点", "<p>十二点</p>", null, null);
            // Deletes every local Sent copy through the manager; the store must be empty right
            // after, with no sync in between.
            manager.deleteMessages(manager.getLocalStore().list(me, "Sent"));
            assertEquals(0, manager.getLocalStore().list(me, "Sent").size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theOutboxScreenDropsAFailedMailOnceItLeavesTheOutbox() throws Exception {
        MailModule server = new MailModule().start(StubServer.loadSeed("stubs/server/seed.properties"), 0, 0);
        MailManager manager = MailManager.getInstance();
        final java.util.concurrent.atomic.AtomicBoolean loggedIn = new java.util.concurrent.atomic.AtomicBoolean();
        try {
            // Login runs asynchronously; the callback sets loggedIn, and errors are ignored
            // because the loop below only waits.
            manager.login("zhangsan@example.com", "mail123", 0, app, new com.belrebex.mail.vo.MailConfigResult(
                    new com.belrebex.mail.vo.MailConfigResult.MailConfig("localhost", server.imapPort(), false,
                            "localhost", server.smtpPort(), false)), new com.belrebex.core.util.DataCallback<Void>() {
                @Override
                public void onDataReceived(Void data) {
                    loggedIn.set(true);
                }

                @Override
                public void onException(int errId, String errMsg) {
                }
            });
            // Waits at most 200 × 20 ms, about 4 s, idling the main looper so the login callback
            // posted there can run.
            for (int i = 0; i < 200 && !loggedIn.get(); i++) {
                Thread.sleep(20);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            Account me = manager.getAccount("zhangsan@example.com");
            try {
                manager.send(me, new Address[]{new Address("wangwu@example.com")}, null, null, "s", "t", "<p>t</p>", null, null);
                fail("an unknown address is accepted");
            } catch (MessagingException expected) {
                // kept for the outbox
            }
            com.belrebex.mail.activity.detail.MailWaitSendListActivity outbox = org.robolectric.Robolectric
                    .buildActivity(com.belrebex.mail.activity.detail.MailWaitSendListActivity.class).setup().get();
            android.widget.ListView list = (android.widget.ListView) outbox.findViewById(R.id.msg_list);
            // The screen's adapter lists the one mail just refused.
            assertEquals(1, list.getAdapter().getCount());
            // re-edited and sent: the outbox copy goes, and the screen hears of it
            manager.getOutboxMessages().get(0).destroy();
            de.greenrobot.event.EventBus.getDefault().post(new com.belrebex.core.eventbus.EventMail(10));
            assertEquals(0, list.getAdapter().getCount());
            // Undoes the login on the shared manager.
            manager.removeAccount(me);
        } finally {
            server.stop();
        }
    }

    @Test
    public void theFirstAccountAddedIsPulledAtThePollAlarm() throws Exception {
        MailModule server = new MailModule().start(StubServer.loadSeed("stubs/server/seed.properties"), 0, 0);
        MailManager manager = MailManager.getInstance();
        try {
            // Logging in with a null callback should still start a service, which the loop below
            // waits up to about 4 s to see.
            manager.login("zhangsan@example.com", "mail123", 0, app, new com.belrebex.mail.vo.MailConfigResult(
                    new com.belrebex.mail.vo.MailConfigResult.MailConfig("localhost", server.imapPort(), false,
                            "localhost", server.smtpPort(), false)), null);
            android.content.Intent started = null;
            for (int i = 0; i < 200 && started == null; i++) {
                Thread.sleep(20);
                started = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
            }
            assertTrue("no service started", started != null);
            // the system runs the service the app started; its poll alarm goes off
            org.robolectric.Robolectric.buildService(com.belrebex.mail.service.MailPullService.class, started).create();
            org.robolectric.shadows.ShadowAlarmManager alarms = org.robolectric.Shadows.shadowOf(
                    (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            Account me = manager.getAccount("zhangsan@example.com");
            // Fires the alarm, then waits until the three seeded mails are in the local inbox.
            for (int i = 0; i < 200 && manager.getLocalStore().list(me, "INBOX").size() < 3; i++) {
                Thread.sleep(20);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            assertEquals(3, manager.getLocalStore().list(me, "INBOX").size());
            manager.removeAccount(me);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPollNoticeCountsOnlyTheMailsThatPollFound() throws Exception {
        MailModule server = new MailModule().start(StubServer.loadSeed("stubs/server/seed.properties"), 0, 0);
        MailManager manager = MailManager.getInstance();
        org.robolectric.android.controller.ServiceController<com.belrebex.mail.service.MailPullService> service =
                org.robolectric.Robolectric.buildService(com.belrebex.mail.service.MailPullService.class).create();
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE);
        org.robolectric.shadows.ShadowNotificationManager notices = org.robolectric.Shadows.shadowOf(nm);
        try {
            manager.login("zhangsan@example.com", "mail123", 0, app, new com.belrebex.mail.vo.MailConfigResult(
                    new com.belrebex.mail.vo.MailConfigResult.MailConfig("localhost", server.imapPort(), false,
                            "localhost", server.smtpPort(), false)), null);
            for (int i = 0; i < 200 && manager.getAccount("zhangsan@example.com") == null; i++) {
                Thread.sleep(20);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            Account me = manager.getAccount("zhangsan@example.com");
            // The first poll takes in the three seeded mails; the asserts after the later polls
            // count only what each of them found.
            poll(me);
            // A second seeded mailbox sends one new mail to this account over SMTP.
            Account lisi = new Account("lisi@example.com", "mail123");
            lisi.setImap("localhost", server.imapPort(), false);
            lisi.setSmtp("localhost", server.smtpPort(), false);
            manager.send(lisi, new Address[]{new Address("zhangsan@example.com")}, null, null, "午餐", "十二点", "<p>十二点</p>", null, null);

            // Clears earlier notices so that get(0) is the notice from this poll alone.
            nm.cancelAll();
            poll(me);
            // One mail arrived since the last poll, so the notice counts 1, not 4.
            assertEquals("您有1封新邮件", notices.getAllNotifications().get(0).extras
                    .getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
            // nothing new: no notice
            nm.cancelAll();
            poll(me);
            // A poll that finds nothing must post no notice at all.
            assertEquals(0, notices.size());
            manager.removeAccount(me);
        } finally {
            service.destroy();
            server.stop();
        }
    }

    /** The poll alarm's broadcast, then waits until the inbox syncs it started have finished. */
    private void poll(Account me) throws Exception {
        app.sendBroadcast(new android.content.Intent(app, com.belrebex.mail.manager.MaillPullReceiver.class)
                .setAction("ALARM_SLEEP_ACTION"));
        // Idling delivers the broadcast so the receiver starts its syncs before ours is queued.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        final java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        // the syncs run one after another: this one completes after the poll's
        MailManager.getInstance().syncFolder(me, "INBOX", false, new com.belrebex.component.base.callback.AfterCallListener<Void>() {
            @Override
            public void onComplete(Void entity) {
                done.set(true);
            }
        }, null);
        // Waits at most 500 × 20 ms, about 10 s, idling the main looper so the completion callback
        // can run.
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue("the poll did not finish", done.get());
    }

    @Test
    public void errorsMapToWhatTheScreensShow() {
        // An authentication failure maps to code 1 and to the auth-error send flag.
        assertEquals(1, ExceptionFlagMapper.map(new AuthenticationFailedException("NO")));
        assertEquals(Flag.X_SEND_FAILED_FOR_AUTH_ERROR, ExceptionFlagMapper.toFlag(new AuthenticationFailedException("NO")));
        // A ConnectException as the cause makes the failure a network error; a MessagingException
        // without such a cause gets the generic flag.
        assertEquals(Flag.X_SEND_FAILED_FOR_NET_ERROR,
                ExceptionFlagMapper.toFlag(new MessagingException("x", new java.net.ConnectException("refused"))));
        assertEquals(Flag.X_SEND_FAILED, ExceptionFlagMapper.toFlag(new MessagingException("recipients refused")));
        // getFromInfo returns the sender's display name first, then its address.
        assertEquals(Arrays.asList("鲍勃", "bob@example.com"),
                Arrays.asList(ExceptionFlagMapper.getFromInfo(fromOnly(new Address("bob@example.com", "鲍勃")))));
    }

    /**
     * Parses a built message straight into a MailItem without storing it; checked exceptions
     * become AssertionError because the calling test declares none.
     */
    private MailItem fromOnly(Address from) {
        try {
            byte[] raw = MimeCodec.build(from, new Address[]{new Address(account.getEmail())}, null, null, "s", "t", "t", null, null);
            return MailItem.fromRaw(account, "INBOX", "9", raw);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

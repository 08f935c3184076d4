/*
 * Runs FileServiceImpl against FileServerModule on a ServicesStand, collecting results in
 * AtomicReference holders. Results arrive on the main looper, which the test thread drives, so
 * await alternates idling that looper and sleeping until a value appears. The file test uploads a
 * file, downloads it from the returned URL and compares the bytes. The avatar test sets an avatar,
 * checks it with a plain HTTP GET, deletes it, and then switches the session user id to get a 401.
 * Two further tests check the account route and event timestamps, and that EventReporter uploads
 * and deletes a cached batch file.
 */
package com.belrebex.qoffice.file;

import android.os.Looper;

import com.belrebex.component.util.FileUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.UserSession;
import com.belrebex.qoffice.biz.clouddisk.ServicesStand;
import com.belrebex.qoffice.file.upload.FileServiceImpl;
import com.belrebex.stub.server.FileServerModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Files and avatars through FileServiceImpl against the stand-in's file server (sfs/... under the
 * filesystem URL setting): a file goes up and comes back byte for byte; an avatar is set and
 * removed; a request signed for another user is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileServiceJobsTest {
    private ServicesStand stand;
    private final FileService files = new FileServiceImpl();

    @Before
    public void setUp() throws Exception {
        stand = new ServicesStand(new FileServerModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Idles the main looper and sleeps 25 ms, up to 200 times, which is about five seconds, and
     * returns as soon as ref is set. On timeout it returns null, which the callers' assertions
     * then reject.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return ref.get();
    }

    /**
     * Records a success as its data, or as the string ok when the data is null, and a failure as
     * its integer error id. One holder can then tell all three outcomes apart, and a null success
     * never looks like no answer.
     */
    private static <T> DataCallback<T> into(AtomicReference<Object> ref) {
        return new DataCallback<T>() {
            @Override
            public void onDataReceived(T data) {
                ref.set(data == null ? "ok" : data);
            }

            @Override
            public void onException(int errId, String errMsg) {
                ref.set(errId);
            }
        };
    }

    @Test
    public void fileGoesUpAndComesBack() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "会议纪要.txt");
        byte[] text = "第一季度会议纪要".getBytes(StandardCharsets.UTF_8);
        FileUtils.writeBytesToFile(text, local);
        // Volley hands the answer over on the main looper, which this test thread drives: wait by
        // idling it rather than blocking.
        AtomicReference<Object> uploaded = new AtomicReference<>();
        // Errors go into the same holder, and the assertion message prints them when got is not a
        // String.
        files.uploadFileObservable(local.getPath(), false).subscribe(uploaded::set, e -> uploaded.set(e));
        Object got = await(uploaded);
        assertTrue(String.valueOf(got), got instanceof String);
        String url = (String) got;
        // The returned URL starts with the module's base URL, so the download below goes to the
        // same server.
        assertTrue(url.startsWith(FileServerModule.baseUrl(stand.server)));

        AtomicReference<Object> saved = new AtomicReference<>();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        dir.mkdirs();
        // download reports the saved file's path through the callback, and that path is read back
        // as bytes.
        files.download(url, dir.getPath(), into(saved));
        Object path = await(saved);
        assertNotNull(path);
        assertArrayEquals(text, FileUtils.readBytes((String) path));
    }

    @Test
    public void avatarIsSetAndRemovedAndBadSignatureRefused() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        FileUtils.writeBytesToFile(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}, picture);
        AtomicReference<Object> set = new AtomicReference<>();
        files.uploadAvatar(picture.getPath(), into(set));
        // Expects the success branch of into: either null data recorded as ok, or the data ok
        // itself.
        assertEquals("ok", await(set));
        URL avatar = new URL(FileServerModule.baseUrl(stand.server) + "sfs/avatar?uid=30001");
        // A plain GET for user 30001's avatar that bypasses the app's client. It gives 200 while
        // the avatar exists and 404 after deletion.
        assertEquals(200, ((HttpURLConnection) avatar.openConnection()).getResponseCode());

        AtomicReference<Object> removed = new AtomicReference<>();
        files.deleteAvatar(into(removed));
        assertEquals("ok", await(removed));
        assertEquals(404, ((HttpURLConnection) avatar.openConnection()).getResponseCode());

        // Signed for another user than the business token belongs to: the server refuses it.
        UserSession.getInstance().setUserId("30002");
        AtomicReference<Object> refused = new AtomicReference<>();
        files.uploadAvatar(picture.getPath(), into(refused));
        // The refusal comes back through onException, so into stores the error id 401.
        assertEquals(401, await(refused));
        // Restores the session user id so the other tests in the class sign as 30001 again.
        UserSession.getInstance().setUserId("30001");
    }

    @Test
    public void accountRouteGivesTheUserIdAndARecordTheServerTime() {
        // The account module registered with the router reports the session user as 30001.
        assertEquals(30001L, com.belrebex.router.ModuleRegistry.getModule(com.belrebex.router.RouterApis.AccountApi.class).getUserId());
        // addEvent appends to EventReporter.pendingEvents, so the last entry is the event just
        // added.
        EventReporter.addEvent(new com.belrebex.qoffice.app.AssistantEvent("login_success"), 0);
        long time = EventReporter.pendingEvents.get(EventReporter.pendingEvents.size() - 1).getOperationTime();
        // The event time is in seconds, the native time divided by 1000, with a tolerance of 1 for
        // a second boundary crossed between the two reads.
        assertEquals(com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().getNativeTime() / 1000, time, 1);
    }

    @Test
    public void cachedUsageRecordsGoUpAndLeaveTheCache() throws Exception {
        // Adds the usage-record routes to the server this stand is already running.
        new com.belrebex.stub.server.DotSrvModule().register(stand.server);
        com.belrebex.protocol.dotsrv.EventInfo2 event = new com.belrebex.protocol.dotsrv.EventInfo2();
        event.setId("");
        event.setGId("");
        event.setEId("login_success");
        event.setOperationTime(1700000000);
        // a batch an earlier upload could not send, as EventReporter caches it
        File cached = new File(FileUtils.getBaseDir(RuntimeEnvironment.getApplication()), "yb_new_data_30001/1700000000");
        // The cache file sits in a folder for user 30001 and is named after the operation time. It
        // holds one JSON record per line, each ended by CRLF.
        cached.getParentFile().mkdirs();
        FileUtils.writeBytesToFile((com.belrebex.component.util.CommonUtils.toJson2(event) + "\r\n").getBytes(StandardCharsets.UTF_8), cached);

        // The loop below polls for the file's removal every 25 ms, up to 200 times or about five
        // seconds, so an upload that finishes later still passes.
        EventReporter.uploadCachedEvents();
        for (int i = 0; i < 200 && cached.exists(); i++) {
            Thread.sleep(25);
        }
        assertTrue("the batch is still cached", !cached.exists());
    }
}

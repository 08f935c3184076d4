/*
 * Runs generated protocol clients end to end under Robolectric against a StubServer on a free
 * local port. Each test starts the server, points AceManager's dispatch address at it, initialises
 * AaceManager and registers handlers by interface and method name. Replies built with Body are
 * checked as the clients decode them, for both synchronous and asynchronous calls. One test moves
 * the client to a second server with an empty server.key, and one sends a push from the server to
 * an IMLoginInterface.
 */
package com.belrebex.component.aace;

import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.protocol.accountleft.AccountLeftClient;
import com.belrebex.protocol.accountleft.GetUserLeftCountCallback;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.IMLoginInterface;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.stub.server.IMLoginModule;
import com.belrebex.stub.server.Body;
import com.belrebex.stub.server.StubServer;

import com.belrebex.component.util.EncryptUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A generated client's call goes through AaceManager/AceManager and the transport to the
 * backend stand-in (found through the dispatch server, with the seed's transport key, so frames
 * are encrypted), and its reply is read by the client's __unpack method; a push from the
 * stand-in reaches a RequestHandler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AaceCallTest {
    /**
     * Dispatch server of the running test; it stays null when a test fails before starting it,
     * which tearDown checks.
     */
    private StubServer server;

    @After
    public void tearDown() {
        // AceManager is a process-wide singleton, so its connection is dropped before the next
        // test points it at a new port.
        AceManager.getInstance().disconnect();
        if (server != null) {
            server.stop();
        }
    }

    private void startServer() throws Exception {
        // start(0) binds a free port, which is read back through port() for the dispatch address.
        server = new StubServer(StubServer.loadSeed("stubs/server/seed.properties"), "localhost").start(0);
        AceManager.getInstance().setAllotAddress("localhost", server.port(), -1);
        AaceManager.getInstance().init();
    }

    @Test
    public void callReachesStandInAndReplyIsUnpacked() throws Exception {
        startServer();
        final AtomicInteger calls = new AtomicInteger();
        server.register("AccountLeft", "getUserLeftCount", call -> {
            calls.incrementAndGet();
            // The assertions below expect 42 and 7 back as the sms and voice counts, and 0 as the
            // call's return value.
            return new Body().i32(42).i32(7).build(0);
        });

        IntRef sms = new IntRef();
        IntRef voice = new IntRef();
        assertEquals(0, AccountLeftClient.get().getUserLeftCount(sms, voice, 10000, false));
        assertEquals(42, sms.get());
        assertEquals(7, voice.get());

        final CountDownLatch done = new CountDownLatch(1);
        final int[] got = new int[3];
        // The async call only returns whether it was sent; the result arrives later in process, so
        // the latch makes the test wait for it.
        assertTrue(AccountLeftClient.get().async_getUserLeftCount(new GetUserLeftCountCallback() {
            @Override
            protected void process(int __ret, int smsCount, int voiceCount) {
                got[0] = __ret;
                got[1] = smsCount;
                got[2] = voiceCount;
                done.countDown();
            }
        }, 10000, false));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(0, got[0]);
        assertEquals(42, got[1]);
        assertEquals(7, got[2]);
        // The synchronous and the asynchronous call each reached the handler once.
        assertEquals(2, calls.get());
    }

    @Test
    public void seedAccountLogsInByPasswordThenToken() throws Exception {
        startServer();
        new IMLoginModule().register(server);
        LoginStruct login = new LoginStruct();
        // A wrong password must give 308; the same LoginStruct is then reused for the successful
        // login.
        assertEquals(308, IMLoginClient.get().newPasswdLogin("13800000001", "wrong", "1.0.0", new GuardDevice(),
                false, 0, AceManager.getInstance().clientKey, login, 10000, false));
        // The correct login passes the password through EncryptUtils.encrypt and fills login with
        // the user id, org ids and token checked below.
        assertEquals(0, IMLoginClient.get().newPasswdLogin("13800000001", EncryptUtils.encrypt("123456"), "1.0.0", new GuardDevice(),
                false, 0, AceManager.getInstance().clientKey, login, 10000, false));
        assertEquals("30001", login.getUserId());
        assertEquals(1, login.getOrgIds().size());

        LoginStruct again = new LoginStruct();
        // The token from the password login is accepted for a token login, while an unknown token
        // gets 309.
        assertEquals(0, IMLoginClient.get().newTokenLogin("13800000001", login.getLoginToken(), "1.0.0", "",
                0, AceManager.getInstance().clientId, again, 10000, false));
        assertEquals("30001", again.getUserId());
        assertEquals(309, IMLoginClient.get().newTokenLogin("13800000001", "stale", "1.0.0", "",
                0, AceManager.getInstance().clientId, again, 10000, false));
    }

    /** An org on a server of its own, without a transport key, after the dispatch server's one. */
    @Test
    public void orgServerWithoutKeyAnswersAfterTheDispatchedOne() throws Exception {
        startServer();
        server.register("AccountLeft", "getUserLeftCount", call -> new Body().i32(1).i32(1).build(0));
        assertEquals(0, AccountLeftClient.get().getUserLeftCount(new IntRef(), new IntRef(), 10000, false));

        java.util.Properties seed = StubServer.loadSeed("stubs/server/seed.properties");
        // The empty server.key leaves this second server without a transport key, so the client
        // must move from the keyed dispatched connection to an unkeyed one.
        seed.setProperty("server.key", "");
        StubServer org = new StubServer(seed, "localhost").start(0);
        try {
            org.register("AccountLeft", "getUserLeftCount", call -> new Body().i32(9).i32(8).build(0));
            AceManager.getInstance().setServer("localhost", org.port(), -1);
            IntRef sms = new IntRef();
            // The value 9 shows the reply came from the org server, not from the dispatch server's
            // handler, which answers 1.
            assertEquals(0, AccountLeftClient.get().getUserLeftCount(sms, new IntRef(), 5000, false));
            assertEquals(9, sms.get());
        } finally {
            // the next test's dispatch server gives the address again
            AceManager.getInstance().serverFromAllot = true;
            org.stop();
        }
    }

    @Test
    public void pushReachesRequestHandler() throws Exception {
        startServer();
        server.register("AccountLeft", "getUserLeftCount", call -> new Body().i32(1).i32(1).build(0));
        final CountDownLatch pushed = new CountDownLatch(1);
        final AtomicReference<String> token = new AtomicReference<String>();
        final AtomicReference<ArrayList<String>> users = new AtomicReference<ArrayList<String>>();
        // The instance is not kept in a variable; the test relies on it receiving notifyHwToken
        // once created.
        new IMLoginInterface() {
            @Override
            protected void notifyHwToken(String hwToken, ArrayList<String> userIds) {
                token.set(hwToken);
                users.set(userIds);
                pushed.countDown();
            }
        };
        // a call first, so that the channel is open when the stand-in pushes
        assertEquals(0, AccountLeftClient.get().getUserLeftCount(new IntRef(), new IntRef(), 10000, false));

        // push returns a count, which the next assertion expects to be 1, the single connected
        // client.
        int sent = server.push(null, "IMLogin", "notifyHwToken",
                new Body().str("hw-token").list(Arrays.asList("30001", "30002")).buildArgs());
        assertEquals(1, sent);
        assertTrue(pushed.await(10, TimeUnit.SECONDS));
        assertEquals("hw-token", token.get());
        assertEquals(Arrays.asList("30001", "30002"), users.get());
    }
}

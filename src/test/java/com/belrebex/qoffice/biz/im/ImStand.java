package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.AceManager;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.login.data.LoginRouteProvider;
import com.belrebex.stub.server.CommentSrvModule;
import com.belrebex.stub.server.FriendCenterModule;
import com.belrebex.stub.server.GroupChatJoinModule;
import com.belrebex.stub.server.GroupChatModule;
import com.belrebex.stub.server.IMLoginModule;
import com.belrebex.stub.server.OfflineMsgModule;
import com.belrebex.stub.server.SingleChatModule;
import com.belrebex.stub.server.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The backend stand-in with the IM services (SingleChat, GroupChat with its joined groups, OfflineMsg, FriendCenter,
 * ContactsMatching), started on a free port, and the seed account (30001, 张三, org 100) logged in
 * as the login screen leaves it: the account manager keeps the login and has registered the push
 * handlers (PushSingleMessage, PushGroupMessage, PushFriend).
 */
public final class ImStand {
    public final StubServer server;

    public ImStand() throws Exception {
        this(true);
    }

    /** With loggedIn false no one is logged in, as a new user opens the login form. */
    public ImStand(boolean loggedIn) throws Exception {
        com.belrebex.component.AppContext.init(RuntimeEnvironment.getApplication());
        com.belrebex.component.ContextHolder.init(RuntimeEnvironment.getApplication());
        new LoginRouteProvider().register();
        if (!Fresco.hasBeenInitialized()) {
            RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                    RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // the syncs a login starts call services these tests leave out; their errors go nowhere
        RxJavaPlugins.setErrorHandler(e -> { });
        server = new StubServer(StubServer.loadSeed("stubs/server/seed.properties"), "localhost");
        new IMLoginModule().register(server);
        new SingleChatModule().register(server);
        new GroupChatModule().register(server);
        new GroupChatJoinModule().register(server);
        new OfflineMsgModule().register(server);
        new FriendCenterModule().register(server);
        new CommentSrvModule().register(server);
        server.start(0);
        AceManager.getInstance().setAllotAddress("localhost", server.port(), -1);
        AaceManager.getInstance().init();
        if (loggedIn) {
            login("13800000001");
        }
    }

    /** Logs in the seeded user with this mobile (password 123456), as the login screen does. */
    public void login(String mobile) {
        LoginStruct login = new LoginStruct();
        assertEquals(0, IMLoginClient.get().newPasswdLogin(mobile, com.belrebex.component.util.EncryptUtils.encrypt("123456"), "1.0.0", new GuardDevice(),
                false, 0, AceManager.getInstance().clientKey, login, 10000, false));
        DbManager.getInstance().init();
        AccountManager.getInstance().login(mobile, login, false);
        AccountManager.getInstance().setOrgIds(Arrays.asList(100L));
        PreferenceManager.getUserPreferences().putLong("current_orgid", 100L);
    }

    public void stop() {
        // logged out again, so that the next test finds the app as it starts
        AccountManager.getInstance().logoutQuietly(false);
        AceManager.getInstance().disconnect();
        try {
            // a login may have moved the connection to the org's server; the next stand's dispatch server replaces it
            java.lang.reflect.Field fromAllot = AceManager.class.getDeclaredField("serverFromAllot");
            fromAllot.setAccessible(true);
            fromAllot.setBoolean(AceManager.getInstance(), true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server.stop();
        RxJavaPlugins.reset();
    }

    /** Runs the main looper until the condition holds (calls and pushes go to workers and back). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}

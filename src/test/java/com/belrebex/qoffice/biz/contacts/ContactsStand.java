/*
 * Runs a StubServer with the contacts modules and logs the seed account in for the contacts tests.
 * The constructor works in a fixed order: init the app contexts, send Rx work to the trampoline
 * scheduler, load the seed and override the card port, register every module, start the server,
 * point AceManager at it, init AaceManager, log in, then store the session values. stop()
 * disconnects the client, stops both servers and resets the Rx plugins. codeOf lets tests read the
 * server code out of any wrapped error.
 */
package com.belrebex.qoffice.biz.contacts;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.AceManager;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.UserSession;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.stub.server.AccountLeftModule;
import com.belrebex.stub.server.CardServerModule;
import com.belrebex.stub.server.ClientOrgAdminModule;
import com.belrebex.stub.server.ClientSmsModule;
import com.belrebex.stub.server.ContactsModule;
import com.belrebex.stub.server.DepartmentGroupCenterModule;
import com.belrebex.stub.server.EntAdminModule;
import com.belrebex.stub.server.EntSrvActivationModule;
import com.belrebex.stub.server.GroupChatJoinModule;
import com.belrebex.stub.server.GroupChatModule;
import com.belrebex.stub.server.IMLoginModule;
import com.belrebex.stub.server.OrgAdminApplyCenterModule;
import com.belrebex.stub.server.PhoneContactsModule;
import com.belrebex.stub.server.PublicConfModule;
import com.belrebex.stub.server.StubModule;
import com.belrebex.stub.server.StubServer;
import com.belrebex.stub.server.UserProficeCenterModule;
import com.belrebex.stub.server.UserStorageCenterModule;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

import static org.junit.Assert.assertEquals;

/**
 * The backend stand-in for the CONTACTS tests: started on free ports with the contacts part's
 * modules (and the admin and group-chat modules they build on), and the seed account (张三, 30001) logged in as the app keeps a
 * login (user, business token, login time; the app's login owner knows its channel is logged in). Rx runs on the calling thread.
 */
public class ContactsStand {
    public final StubServer server;
    /**
     * Filled by newPasswdLogin in the constructor. Tests reuse it, for example to pass to
     * AccountManager.login.
     */
    public final LoginStruct login = new LoginStruct();
    /**
     * Kept in a field because stop() must stop this module on its own, besides the server.
     */
    public final CardServerModule cards = new CardServerModule();

    public ContactsStand() throws Exception {
        com.belrebex.component.AppContext.init(RuntimeEnvironment.getApplication());
        com.belrebex.component.ContextHolder.init(RuntimeEnvironment.getApplication());
        // Trampoline runs scheduled work on the calling thread. Blocking calls and view checks
        // therefore see results without waiting on other threads.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Properties seed = StubServer.loadSeed("stubs/server/seed.properties");
        // Port 0 lets the OS choose a free port for the card HTTP side.
        seed.setProperty("card.http.port", "0");
        server = new StubServer(seed, "localhost");
        StubModule[] modules = {new IMLoginModule(), new EntAdminModule(), new GroupChatModule(),
                new ContactsModule(), new EntSrvActivationModule(), new ClientOrgAdminModule(),
                new OrgAdminApplyCenterModule(), new PhoneContactsModule(), new ClientSmsModule(),
                new UserProficeCenterModule(), new UserStorageCenterModule(), new AccountLeftModule(),
                new DepartmentGroupCenterModule(), new GroupChatJoinModule(), cards, new PublicConfModule()};
        for (StubModule m : modules) {
            m.register(server);
        }
        // Started on port 0 as well. The chosen port is read back with server.port() for the
        // client address.
        server.start(0);
        AceManager.getInstance().setAllotAddress("localhost", server.port(), -1);
        AaceManager.getInstance().init();
        // newPasswdLogin returns 0 on success and fills login. Any other code fails the assertion,
        // so construction aborts before a half-logged-in state is saved.
        assertEquals(0, IMLoginClient.get().newPasswdLogin("13800000001", com.belrebex.component.util.EncryptUtils.encrypt("123456"), "1.0.0", new GuardDevice(),
                false, 0, AceManager.getInstance().clientKey, login, 10000, false));
        UserSession.getInstance().setUserId(login.getUserId());
        UserSession.getInstance().setUserName(login.getUserName());
        PreferenceManager.getInstance().putString("http_token_new", login.getBusinessToken());
        PreferenceManager.getInstance().putLong("login_timestamp", login.getTimestamp());
        // Set directly so the app's login owner treats its channel as logged in without running
        // its own login.
        AccountManager.getInstance().loggedIn = true;
    }

    public void stop() {
        // The client disconnects before the server stops. Resetting the plugins afterwards gives
        // later tests the default schedulers back.
        AceManager.getInstance().disconnect();
        server.stop();
        cards.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The server code an error carries, -1 for none. */
    public static int codeOf(Throwable t) {
        Throwable e = t;
        while (e != null && !(e instanceof AceException)) {
            e = e.getCause();
        }
        return e == null ? -1 : ((AceException) e).getCode();
    }
}

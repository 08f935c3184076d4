/*
 * Runs phone meetings and business calls end to end against a StubServer on a free local port,
 * with its IM login, phone-meeting and call-record modules registered. Each test calls
 * start(minutes) first, which seeds the org's remaining minutes, logs in through the real client
 * and registers this test on EventBus; tearDown undoes the registration, disconnects and stops the
 * server. Answers land in Result callbacks and pushed events land in the events list. await polls
 * both while pumping the main looper, because answers arrive off the test thread and anything
 * posted to the main thread runs only when the looper is idled.
 */
package com.belrebex.qoffice.biz.umeet.data;

import android.content.Intent;

import com.belrebex.component.AppContext;
import com.belrebex.component.ContextHolder;
import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.AceManager;
import com.belrebex.core.eventbus.EventCloseBusCallInterface;
import com.belrebex.core.eventbus.PhoneStatusVoEvent;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.PairUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.UserSession;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.protocol.phonemeeting.UserMeetingStatus;
import com.belrebex.qoffice.MainProcess;
import com.belrebex.qoffice.biz.umeet.PhoneCallPrefs;
import com.belrebex.qoffice.biz.umeet.SinglePhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.data.impl.UmeetPushMessage;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.stub.server.Body;
import com.belrebex.stub.server.IMLoginModule;
import com.belrebex.stub.server.PhoneMeetingModule;
import com.belrebex.stub.server.StubServer;
import com.belrebex.stub.server.UserCallRecordModule;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Phone meetings and business calls through MeetingRepository and PhoneDataManager against the
 * backend stand-in: with minutes left the server calls the members (pushed member states reach the
 * app as PhoneStatusVoEvent), mutes one and ends the meeting, billing the org; with none left both
 * kinds of call are refused with 910.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneMeetingTest {
    /**
     * Org id that is seeded with minutes and passed to every billing and call method.
     */
    private static final long ORG = 100;

    /**
     * Stays null until start runs, hence the null check in tearDown.
     */
    private StubServer server;
    /**
     * Copy-on-write because EventBus can deliver on a network thread while the test thread
     * iterates the list in allConnected or in a stream check.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    private void start(int minutes) throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Properties seed = StubServer.loadSeed("stubs/server/seed.properties");
        // Overrides the seeded balance for ORG; start(0), for example, sets the key for org 100 to
        // 0, which drives the refusal test.
        seed.setProperty("phone.minutes." + ORG, String.valueOf(minutes));
        // Port 0 lets the server take any free port, and server.port() below reads the one it
        // chose.
        server = new StubServer(seed, "localhost").start(0);
        new IMLoginModule().register(server);
        new PhoneMeetingModule().register(server);
        new UserCallRecordModule().register(server);
        // The allot address must point at the local server before AaceManager.init, so that the
        // client connects there.
        AceManager.getInstance().setAllotAddress("localhost", server.port(), -1);
        AaceManager.getInstance().init();
        LoginStruct login = new LoginStruct();
        // Synchronous login with a 10000 ms timeout: 0 means success, and the filled LoginStruct
        // supplies the user id set on the next line.
        assertEquals(0, IMLoginClient.get().newPasswdLogin("13800000001", com.belrebex.component.util.EncryptUtils.encrypt("123456"), "1.0.0", new GuardDevice(),
                false, 0, AceManager.getInstance().clientKey, login, 10000, false));
        UserSession.getInstance().setUserId(login.getUserId());
        // as the login screen does: the account manager keeps the login the channel needs
        com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().login("13800000001", login, false);
        PreferenceManager.getInstance().putString("phone", "13800000001");
        // The instance is dropped at once, so only what its constructor sets up counts; it runs
        // before any call so that pushes during a call are handled.
        new UmeetPushMessage();
        // Registering activates the two onEvent methods below, which EventBus finds by their name
        // and parameter type.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AceManager.getInstance().disconnect();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * EventBus calls public methods named onEvent according to the event type; both kinds go into
     * the one list in the order they arrive.
     */
    public void onEvent(PhoneStatusVoEvent event) {
        events.add(event);
    }

    public void onEvent(EventCloseBusCallInterface event) {
        events.add(event);
    }

    /**
     * Polls for up to 30 s, idling the main looper each round so main-thread callbacks run and
     * sleeping 20 ms so network threads can progress; the final assert makes a timeout fail with a
     * message instead of returning quietly.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Records what a call answered: [data] or [code, message]. */
    private static class Result<T> implements DataCallback<T> {
        /**
         * The fields are volatile because callbacks write them on another thread while await reads
         * them; done is written last in each callback, so once done reads true the other fields
         * are visible.
         */
        volatile boolean done;
        volatile T data;
        volatile int code;
        volatile String message;

        @Override
        public void onDataReceived(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onException(int errId, String errMsg) {
            code = errId;
            message = errMsg;
            done = true;
        }
    }

    private static PhoneMemberVo member(String uid, String name, String phone) {
        // Only uid, name and phone vary; every member gets the same values for the remaining
        // constructor arguments.
        return new PhoneMemberVo(uid, name, phone, 0, false, 1, 3);
    }

    /**
     * True once a single status event reports every member with connect status 2; an event with a
     * null list is skipped, and an empty list counts as all connected because the loop never
     * clears the flag.
     */
    private boolean allConnected() {
        for (Object o : events) {
            if (o instanceof PhoneStatusVoEvent && ((PhoneStatusVoEvent) o).statusList != null) {
                boolean all = true;
                for (UserMeetingStatus s : ((PhoneStatusVoEvent) o).statusList) {
                    // The &= keeps going after a mismatch but the flag stays false; statuses 2
                    // then 1, for example, give true and then false.
                    all &= s.getConnectStatus() == 2;
                }
                if (all) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void meetingCallsMembersAndIsBilledToTheOrg() throws Exception {
        start(120);
        MeetingRepository repository = new MeetingRepository();
        List<PhoneMemberVo> members = new ArrayList<>();
        members.add(member("30002", "李四", "13800000002"));
        members.add(member("30003", "王五", "13800000003"));
        Result<PairUtils.Pair2<String, List<PhoneMemberVo>>> created = new Result<>();
        // Creates the meeting with both members; the answer pairs the new meeting id with the
        // member list the server returned.
        repository.syncMembers(ORG, 1, members, created);
        await(() -> created.done);
        String meetId = created.data.getFirst();
        assertNotNull(meetId);
        assertEquals(2, created.data.getSecond().size());
        // Creating the meeting must also record its id in PhoneCallPrefs.
        assertEquals(meetId, PhoneCallPrefs.getPhoneMeetId());

        // Muting starts only after the pushes show both members connected.
        await(this::allConnected);

        Result<ArrayList<String>> muted = new Result<>();
        ArrayList<String> phones = new ArrayList<>();
        phones.add("13800000002");
        ArrayList<String> uids = new ArrayList<>();
        uids.add("30002");
        repository.muteMembers(ORG, meetId, phones, uids, muted);
        await(() -> muted.done);
        // The answer echoes the muted phones, and the assert compares the lists with equals.
        assertEquals(phones, muted.data);

        Result<Void> ended = new Result<>();
        repository.endMeeting(ORG, meetId, ended);
        await(() -> ended.done);
        // code stays 0 when onException never ran; an error would have set it to its errId.
        assertEquals(0, ended.code);
        Result<Integer> status = new Result<>();
        repository.queryStatus(meetId, status);
        await(() -> status.done);
        // After the meeting ends, querying its id answers status 0.
        assertEquals(Integer.valueOf(0), status.data);

        // at least a minute for each of the two called members
        int left = new PhoneDataManager().getLeftTime(ORG).blockingFirst();
        // From 120 seeded minutes, 120 − 2 = 118 is the most that may remain.
        assertTrue(left <= 118);
        // Fetching the balance also caches it per org in PhoneCallPrefs.
        assertEquals(left, PhoneCallPrefs.getOrgLeftTime(ORG));
    }

    @Test
    public void businessCallEndsWithHangUpPush() throws Exception {
        start(30);
        PhoneDataManager calls = new PhoneDataManager();
        Result<String> started = new Result<>();
        // A successful start answers with the call's id, which the hang-up below needs.
        calls.startSingleCall(ORG, "李四", "30002", "13800000002", started);
        await(() -> started.done);
        assertNotNull(started.data);
        Result<Void> hungUp = new Result<>();
        calls.hangUp(ORG, started.data, hungUp);
        // Waits for both the hang-up answer and the EventCloseBusCallInterface push, because
        // either can arrive first.
        await(() -> hungUp.done && events.stream().anyMatch(e -> e instanceof EventCloseBusCallInterface));
        assertEquals(0, hungUp.code);
    }

    /** The business call screen closed (swiped back) before its one-second delay places no call. */
    @Test
    public void businessCallClosedInItsFirstSecondPlacesNoCall() throws Exception {
        // Only this test boots MainProcess, and it does so before start.
        MainProcess.boot();
        start(30);
        AtomicInteger placed = new AtomicInteger();
        // Replaces the module's businessCall handler with one that counts requests and answers
        // success with id bc1, so any call the screen places is counted.
        server.register("PhoneMeeting", "businessCall", call -> {
            placed.incrementAndGet();
            return new Body().str("bc1").build(0);
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePhoneCallActivity.class)
                .putExtra("targetUid", "30002").putExtra("targetName", "李四").putExtra("targetPhone", "13800000002");
        // The whole lifecycle runs in one chain before any looper time passes, so the screen is
        // destroyed while its delayed start is still pending.
        Robolectric.buildActivity(SinglePhoneCallActivity.class, intent)
                .create().start().resume().pause().stop().destroy();
        // Advances the main looper two seconds, past the one-second delay, so a start that the
        // destroy had not cancelled would fire now.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Allows up to 3 s more (30 × 100 ms) for a request already sent to reach the server, and
        // stops early once one is counted.
        for (int i = 0; i < 30 && placed.get() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, placed.get());
    }

    @Test
    public void orgWithoutMinutesIsRefused() throws Exception {
        start(0);
        // With 0 seeded minutes the balance reads 0.
        assertEquals(Integer.valueOf(0), new PhoneDataManager().getLeftTime(ORG).blockingFirst());

        Result<PairUtils.Pair2<String, List<PhoneMemberVo>>> created = new Result<>();
        List<PhoneMemberVo> members = new ArrayList<>();
        members.add(member("30002", "李四", "13800000002"));
        new MeetingRepository().syncMembers(ORG, 1, members, created);
        await(() -> created.done);
        // 910 is the refusal code for both kinds of call; the message must equal the app's
        // MEETING_RES_NOT_ENOUGH string.
        assertEquals(910, created.code);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.belrebex.base.R.string.MEETING_RES_NOT_ENOUGH),
                created.message);

        Result<String> single = new Result<>();
        new PhoneDataManager().startSingleCall(ORG, "李四", "30002", "13800000002", single);
        await(() -> single.done);
        assertEquals(910, single.code);
        // No member status was ever pushed, so no call was placed.
        assertFalse(events.stream().anyMatch(e -> e instanceof PhoneStatusVoEvent));
    }
}

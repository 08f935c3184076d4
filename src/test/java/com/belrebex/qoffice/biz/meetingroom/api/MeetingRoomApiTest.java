/*
 * Exercises MeetingRoomApiImpl end to end against a StubServer with IMLoginModule and
 * MeetingRoomModule registered, logged in as a seeded account. setUp sets the app contexts, makes
 * the io and main-thread schedulers trampoline, starts the server on a free port, points
 * AceManager at it and logs in; tearDown undoes these steps. Bookings are made directly on the
 * server with MeetingRoomModule.book, which returns a result code, and are read back through the
 * API. Errors raised by the API are checked by their AceException code through codeOf.
 */
package com.belrebex.qoffice.biz.meetingroom.api;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.AceManager;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.UserSession;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.ChooseRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.MyBookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.stub.server.IMLoginModule;
import com.belrebex.stub.server.MeetingRoomModule;
import com.belrebex.stub.server.StubServer;
import com.google.common.base.Optional;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Meeting rooms through MeetingRoomApiImpl against the backend stand-in: a room is added and
 * listed, booked for a slot (a second booking of the slot clashes), shows in the day's bookings,
 * the chooser and the user's own bookings, is cancelled; a disabled room cannot be booked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeetingRoomApiTest {
    private static final long ORG = 100;
    private static final long HOUR = 3600 * 1000L;

    private StubServer server;
    private final MeetingRoomApi api = new MeetingRoomApiImpl();

    @Before
    public void setUp() throws Exception {
        com.belrebex.component.AppContext.init(RuntimeEnvironment.getApplication());
        com.belrebex.component.ContextHolder.init(RuntimeEnvironment.getApplication());
        // Trampoline runs each Rx step on the calling thread, so blockingFirst and blockingAwait
        // return with the work already done.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Port 0 lets the server take any free port, which is read back through server.port().
        server = new StubServer(StubServer.loadSeed("stubs/server/seed.properties"), "localhost").start(0);
        new IMLoginModule().register(server);
        new MeetingRoomModule().register(server);
        // Sends the client's allot lookups to the local server; the -1 is passed as it stands.
        AceManager.getInstance().setAllotAddress("localhost", server.port(), -1);
        AaceManager.getInstance().init();
        LoginStruct login = new LoginStruct();
        // Login must return 0 before any API call, and the user id it fills in becomes the session
        // user.
        assertEquals(0, IMLoginClient.get().newPasswdLogin("13800000001", com.belrebex.component.util.EncryptUtils.encrypt("123456"), "1.0.0", new GuardDevice(),
                false, 0, AceManager.getInstance().clientKey, login, 10000, false));
        UserSession.getInstance().setUserId(login.getUserId());
    }

    @After
    public void tearDown() {
        AceManager.getInstance().disconnect();
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Walks the cause chain to the first AceException and returns its code, or -1 when there is
     * none. A blocking call can rethrow the error wrapped, so the code is looked for along
     * getCause rather than on the caught exception alone.
     */
    private static int codeOf(Throwable t) {
        Throwable e = t;
        while (e != null && !(e instanceof AceException)) {
            e = e.getCause();
        }
        return e == null ? -1 : ((AceException) e).getCode();
    }

    @Test
    public void roomIsBookedSeenAndCancelled() throws Exception {
        RoomVo room = new RoomVo();
        room.setName("一号会议室");
        room.setLocation("三楼");
        room.setHoldCounts(12);
        room.setEquipments("投影,白板");
        long roomId = api.addRoom(ORG, room).blockingFirst();
        List<RoomVo> rooms = api.fetchRooms(ORG, 0, 20, 0).blockingFirst();
        assertEquals(1, rooms.size());
        assertEquals("一号会议室", rooms.get(0).getName());
        assertEquals(12, rooms.get(0).getHoldCounts());

        // 20000 whole days after the epoch, a fixed UTC midnight, so the slots do not depend on
        // the current time.
        long day = 24 * HOUR * 20000;
        // One-slot array that book fills with the new booking's id, used later to cancel it.
        long[] bid = new long[1];
        // The first booking, 09:00–10:00, must return 0.
        assertEquals(0, MeetingRoomModule.book(server, ORG, roomId, "30001", "张三", day + 9 * HOUR, day + 10 * HOUR,
                0, "周会", bid));
        // 09:30–11:00 overlaps the booked hour by 30 minutes, so this booking must return 1305 and
        // add nothing.
        assertEquals(1305, MeetingRoomModule.book(server, ORG, roomId, "30002", "李四", day + 9 * HOUR + 1800000,
                day + 11 * HOUR, 0, "", new long[1]));

        // A whole-day window holds only the first booking.
        List<BookRoomVo> bookings = api.getBookings(ORG, roomId, day, day + 24 * HOUR).blockingFirst();
        assertEquals(1, bookings.size());
        assertEquals("周会", bookings.get(0).getPurpose());
        // The booking made for user 30001 must count as the logged-in user's.
        assertTrue(bookings.get(0).belongMe());

        // 09:00–12:00 covers the 09:00–10:00 booking, so the only room is listed as clashing;
        // 14:00–15:00 below leaves it free.
        ChooseRoomVo clash = api.getAvailableRooms(ORG, day + 9 * HOUR, day + 12 * HOUR).blockingFirst();
        assertTrue(clash.freeRooms.isEmpty());
        assertEquals(1, clash.clashRooms.size());
        ChooseRoomVo free = api.getAvailableRooms(ORG, day + 14 * HOUR, day + 15 * HOUR).blockingFirst();
        assertEquals(1, free.freeRooms.size());

        Optional<MyBookRoomVo> mine = api.fetchMyBookings(ORG, day).blockingFirst();
        assertTrue(mine.isPresent());
        assertEquals("一号会议室", mine.get().getRoomName());

        // Cancelling by the id that book stored removes the booking from both the day's list and
        // the user's own bookings.
        api.cancelBooking(bid[0], roomId).blockingAwait();
        assertTrue(api.getBookings(ORG, roomId, day, day + 24 * HOUR).blockingFirst().isEmpty());
        assertFalse(api.fetchMyBookings(ORG, day).blockingFirst().isPresent());
    }

    @Test
    public void disabledOrDeletedRoomCannotBeBooked() throws Exception {
        RoomVo room = new RoomVo();
        room.setName("二号会议室");
        long roomId = api.addRoom(ORG, room).blockingFirst();
        // A disabled room stays in the list, flagged, and keeps its reason.
        api.disableRoom(ORG, roomId, "装修").blockingAwait();
        assertTrue(api.fetchRooms(ORG, 0, 20, 0).blockingFirst().get(0).getIsDisabled());
        assertEquals("装修", api.fetchRooms(ORG, 0, 20, 0).blockingFirst().get(0).getDisableInfo().getReason());
        // Booking the disabled room for 01:00–02:00 on the epoch day must return 1309.
        assertEquals(1309, MeetingRoomModule.book(server, ORG, roomId, "30001", "张三", HOUR, 2 * HOUR, 0, "", new long[1]));

        api.deleteRoom(ORG, roomId).blockingAwait();
        // After deletion the same booking returns 1302, and asking for the room's bookings fails
        // with that same code.
        assertEquals(1302, MeetingRoomModule.book(server, ORG, roomId, "30001", "张三", HOUR, 2 * HOUR, 0, "", new long[1]));
        try {
            api.getBookings(ORG, roomId, 0, HOUR).blockingFirst();
            fail("a deleted room has no bookings to show");
        } catch (RuntimeException e) {
            assertEquals(1302, codeOf(e));
        }
    }
}

/*
 * Tests OrderPhoneManager and the phone-meeting booking screen under Robolectric, against a
 * StubServer with IMLoginModule and OrderPhoneMeetingModule registered. setUp starts the server on
 * a free port, points AceManager at it, logs in the seeded account and hands that login to
 * AccountManager; tearDown disconnects and stops the server. The first test takes one order
 * through create, list, modify, detail, cancel and delete, blocking on each step before the next.
 * The second presses Done on the subject field. No Rx scheduler handlers are set here, so each
 * check waits by blocking on the returned stream.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.data;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belrebex.component.AppContext;
import com.belrebex.component.ContextHolder;
import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.AceManager;
import com.belrebex.core.util.UserSession;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.qoffice.biz.orderphonemeeting.CreateOrEditOrderPhoneActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListKindVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderMemberVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.stub.server.IMLoginModule;
import com.belrebex.stub.server.OrderPhoneMeetingModule;
import com.belrebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Scheduled phone meetings through OrderPhoneManager against the backend stand-in: one is booked
 * for later and listed as upcoming with its members, changed, then cancelled (listed as cancelled)
 * and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderPhoneManagerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the server take any free port, which is read back through server.port().
        server = new StubServer(StubServer.loadSeed("stubs/server/seed.properties"), "localhost").start(0);
        new IMLoginModule().register(server);
        new OrderPhoneMeetingModule().register(server);
        AceManager.getInstance().setAllotAddress("localhost", server.port(), -1);
        AaceManager.getInstance().init();
        LoginStruct login = new LoginStruct();
        // Login must return 0, and the user id it fills in becomes the session user.
        assertEquals(0, IMLoginClient.get().newPasswdLogin("13800000001", com.belrebex.component.util.EncryptUtils.encrypt("123456"), "1.0.0", new GuardDevice(),
                false, 0, AceManager.getInstance().clientKey, login, 10000, false));
        UserSession.getInstance().setUserId(login.getUserId());
        // as the login screen does: the account manager keeps the login the channel needs
        com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().login("13800000001", login, false);
    }

    @After
    public void tearDown() {
        AceManager.getInstance().disconnect();
        server.stop();
    }

    /**
     * Builds a member from uid, name and mobile; used for the creator and for each invitee.
     */
    private static OrderMemberVo person(String uid, String name, String mobile) {
        OrderMemberVo orderMemberVo = new OrderMemberVo();
        orderMemberVo.setUid(uid);
        orderMemberVo.setName(name);
        orderMemberVo.setMobile(mobile);
        return orderMemberVo;
    }

    @Test
    public void orderIsBookedChangedCancelledAndDeleted() throws Exception {
        OrderPhoneManager manager = new OrderPhoneManager();
        OrderPhoneVo order = new OrderPhoneVo();
        order.setCreator(person("30001", "张三", "13800000001"));
        order.setSubject("周例会");
        // Two hours from now, so the order is listed as not yet begun.
        order.setBeginTime(System.currentTimeMillis() + 2 * 3600 * 1000L);
        order.setRemindMin(15);
        order.setRemindType(1);
        List<OrderMemberVo> members = new ArrayList<>();
        members.add(person("30002", "李四", "13800000002"));
        members.add(person("30003", "王五", "13800000003"));
        order.setMembers(members);
        // createOrder fills a positive id into this same object, which every later call reuses.
        manager.createOrder(order).blockingAwait();
        assertTrue(order.getOrderId() > 0);

        // The list comes split by state, and the new order must be the only one not yet begun.
        OrderListKindVo kinds = manager.getOrderPhoneList().blockingFirst();
        assertEquals(1, kinds.unbegin.size());
        assertTrue(kinds.cancel.isEmpty());
        OrderPhoneVo listed = kinds.unbegin.get(0);
        assertEquals("周例会", listed.getSubject());
        // Names are joined with 、, creator first, then the members in the order they were added.
        assertEquals("张三、李四、王五", listed.getMemberName());

        order.setSubject("周例会（改）");
        // The same object is sent with its new subject; the detail must show it and still hold the
        // two members, without the creator.
        manager.modifyOrder(order).blockingAwait();
        OrderPhoneVo detail = manager.getOrderPhoneDetail(order.getOrderId()).blockingFirst();
        assertEquals("周例会（改）", detail.getSubject());
        assertEquals(2, detail.getMembers().size());

        // After the cancel, the order moves from the unbegin list to the cancel list.
        manager.cancelOrder(order).blockingAwait();
        kinds = manager.getOrderPhoneList().blockingFirst();
        assertTrue(kinds.unbegin.isEmpty());
        assertEquals(1, kinds.cancel.size());
        // The query with status 3 must also return exactly this one order.
        assertEquals(1, manager.getOrderPhonesByStatus(3).blockingFirst().size());

        // Deleting takes the order out of the cancel list as well.
        manager.deleteOrderPhone(order.getOrderId()).blockingAwait();
        kinds = manager.getOrderPhoneList().blockingFirst();
        assertTrue(kinds.cancel.isEmpty());
    }

    @Test
    public void doneOnTheSubjectKeyboardKeepsTheBookingScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditOrderPhoneActivity.class).putExtra("type", 1);
        CreateOrEditOrderPhoneActivity screen = Robolectric.buildActivity(CreateOrEditOrderPhoneActivity.class, intent).setup().get();
        TextView subject = screen.findViewById(com.belrebex.sscy.R.id.subject_et);
        // Done is sent straight to the subject field, and the screen must still be open
        // afterwards.
        subject.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(screen.isFinishing());
    }
}

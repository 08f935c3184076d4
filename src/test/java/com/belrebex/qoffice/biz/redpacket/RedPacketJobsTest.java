/*
 * Exercises RedPacketRemoteDataSource's create, detail, record and Alipay calls against a
 * RedPacketModule server that setUp starts fresh for each test and tearDown stops. The current
 * user lives in the UserSession singleton, so the tests switch it between sender 30002 and
 * receiver 30001, and every data-source call acts as whoever was set last. Each Observable is read
 * with blockingFirst, so each call has finished before the next step or assertion runs.
 */
package com.belrebex.qoffice.biz.redpacket;

import com.belrebex.core.util.UserSession;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.protocol.redpacketstruct.RedPacketUserInfo;
import com.belrebex.qoffice.biz.clouddisk.ServicesStand;
import com.belrebex.qoffice.biz.redpacket.data.RedPacketRemoteDataSource;
import com.belrebex.qoffice.biz.redpacket.model.CreateResultVO;
import com.belrebex.qoffice.biz.redpacket.model.RecvRedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;
import com.belrebex.stub.server.RedPacketModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Red packets through RedPacketRemoteDataSource against the stand-in: a packet the balance does
 * not cover waits unpaid until its payment is made (only the test's own markPaid does that); the
 * receiver opens it; received money waits for a bound Alipay account; packets outside the limits
 * are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RedPacketJobsTest {
    /**
     * Rebuilt in setUp, so packets made in one test are gone in the next; its server handle is
     * also what markPaid needs.
     */
    private ServicesStand stand;
    /**
     * A field initializer is enough here, because JUnit makes a new test instance for each test
     * method.
     */
    private final RedPacketRemoteDataSource source = new RedPacketRemoteDataSource();

    @Before
    public void setUp() throws Exception {
        stand = new ServicesStand(new RedPacketModule());
    }

    @After
    public void tearDown() {
        // Stops the server first, then puts the user back to 30001, since both tests leave
        // UserSession pointing at whichever user they set last.
        stand.stop();
        UserSession.getInstance().setUserId("30001");
    }

    /**
     * Builds a creation request: type, amount in fen and share count as given, a fixed greeting
     * and orgId 100, with the sender's uid also used as its name; for example packet(1, 1888, 1,
     * "30002", "30001") is one share of 1888 fen addressed to 30001.
     */
    private static RedPacketCreation packet(int type, long fen, int count, String from, String to) {
        RedPacketCreation creation = new RedPacketCreation();
        creation.setType(type);
        creation.setMoney(fen);
        creation.setCount(count);
        creation.setContent("恭喜发财");
        creation.setOrgId(100);
        creation.getFromUser().setUid(from);
        creation.getFromUser().setName(from);
        ArrayList<RedPacketUserInfo> members = new ArrayList<>();
        // A null receiver leaves the members list empty but still set, which is how the group
        // packet below is made.
        if (to != null) {
            RedPacketUserInfo redPacketUserInfo = new RedPacketUserInfo();
            redPacketUserInfo.setUid(to);
            redPacketUserInfo.setName(to);
            members.add(redPacketUserInfo);
        }
        creation.setMembers(members);
        return creation;
    }

    @Test
    public void unpaidPacketIsOpenedOnlyAfterPayment() {
        UserSession.getInstance().setUserId("30002");
        // Created as the sender; paytype 1 together with a non-empty payUrl is what this test
        // takes to mean the packet still waits for its payment.
        CreateResultVO created = source.createRedPacket(packet(1, 1888, 1, "30002", "30001"), 1).blockingFirst();
        assertEquals(1, created.paytype);
        assertFalse(created.payUrl.isEmpty());

        UserSession.getInstance().setUserId("30001");
        // As the receiver, the unpaid packet reports status 1 and nothing picked yet.
        RedPacketDetailVO unpaid = source.loadDetail(created.id).blockingFirst();
        assertEquals(1, unpaid.getStatus());
        assertEquals(0, unpaid.pickMoney());

        // markPaid returns true for the id just created; the next detail load opens the packet,
        // and since it has one share the receiver gets all 1888 fen.
        assertTrue(RedPacketModule.markPaid(stand.server, created.id));
        RedPacketDetailVO opened = source.loadDetail(created.id).blockingFirst();
        assertEquals(1888, opened.pickMoney());
        // Not yet in the account, because no Alipay account has been bound at this point.
        assertFalse(opened.moneyIntoAccount());

        // The receiver's records call with arguments 2, 0 and 20 shows the 1888 fen as not
        // entered, and the newest record with get status 1.
        RedPacketRecordsDetailVO records = source.loadRecords(2, 0, 20).blockingFirst();
        assertEquals(1888, records.getUnEnterMoney());
        assertEquals(1, ((RecvRedPacketRecordVO) records.getRecordVOS().get(0)).getGetStatus());

        // The account id starts empty; after loadSummary and loadAliInfoByKey with an auth code,
        // an account id is returned, and the records then show 0 fen waiting and get status 2.
        assertTrue(source.loadAliInfo().blockingFirst().getBuyerAccountId().isEmpty());
        assertFalse(source.loadSummary().blockingFirst().isEmpty());
        assertFalse(source.loadAliInfoByKey("auth-code").blockingFirst().getBuyerAccountId().isEmpty());
        RedPacketRecordsDetailVO after = source.loadRecords(2, 0, 20).blockingFirst();
        assertEquals(0, after.getUnEnterMoney());
        assertEquals(2, ((RecvRedPacketRecordVO) after.getRecordVOS().get(0)).getGetStatus());
    }

    @Test
    public void groupPacketIsSplitAndLimitsHold() {
        UserSession.getInstance().setUserId("30002");
        // A group packet of 300 fen in 3 shares with no named members, paid at once so the
        // receiver can open it later.
        CreateResultVO lucky = source.createRedPacket(packet(2, 300, 3, "30002", null), 1).blockingFirst();
        assertTrue(RedPacketModule.markPaid(stand.server, lucky.id));
        // materialize turns the failure into a notification, so blockingFirst returns it instead
        // of throwing and codeOf can read its code: 20001 fen in one share and 101 shares are both
        // refused with 1601.
        assertEquals(1601, ServicesStand.codeOf(source.createRedPacket(packet(1, 20001, 1, "30002", "30001"), 1)
                .materialize().blockingFirst().getError()));
        assertEquals(1601, ServicesStand.codeOf(source.createRedPacket(packet(2, 20000, 101, "30002", null), 1)
                .materialize().blockingFirst().getError()));

        UserSession.getInstance().setUserId("30001");
        // Checked before opening: status 0 for the receiver.
        assertEquals(0, source.checkRedPacket(lucky.id, 0, 0).blockingFirst().getStatus());
        RedPacketDetailVO detail = source.loadDetail(lucky.id).blockingFirst();
        // Only a positive share is asserted, since the test does not fix how the 300 fen are
        // split; one open and one received record follow.
        assertTrue(detail.pickMoney() > 0);
        assertEquals(1, detail.getOpenNum());
        assertEquals(1, source.loadRecords(2, 0, 20).blockingFirst().getNum());
    }
}

/*
 * Exercises VisitorApi against a ServicesStand that carries VisitSrvModule, blocking on the first
 * item of each Observable. The main test follows the order a client uses: read the org's visit
 * settings, add a visit, read it back by id, list my visits, then check in with the verification
 * code from the detail. A made-up code must then fail with 1281, and an eight-person visit must
 * come back flagged for approval. The second test opens the registration screen and checks that a
 * tap on the purpose row shows a dialog once the fetched settings are in.
 */
package com.belrebex.qoffice.biz.visitor;

import android.util.Pair;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.belrebex.protocol.visitsrvstruct.VisitConf;
import com.belrebex.protocol.visitsrvstruct.VisitDetail;
import com.belrebex.protocol.visitsrvstruct.VisitFullInfo;
import com.belrebex.protocol.visitsrvstruct.VisitUser;
import com.belrebex.protocol.visitsrvstruct.VisitUserIdName;
import com.belrebex.qoffice.biz.clouddisk.ServicesStand;
import com.belrebex.qoffice.biz.visitor.data.VisitorApi;
import com.belrebex.qoffice.biz.visitor.ui.VisitorRegisterActivity;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.VisitSrvModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A visit registered through VisitorApi against the stand-in: the org's settings come first, the
 * visit is saved, shows in my records and is checked in by its code; a wrong code is refused and
 * a large party waits for approval.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VisitorJobsTest {
    /**
     * Created in each setUp and stopped in tearDown, so each test talks to its own server
     * instance.
     */
    private ServicesStand stand;
    private final VisitorApi api = new VisitorApi();

    @Before
    public void setUp() throws Exception {
        stand = new ServicesStand(new VisitSrvModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Builds a visit that starts in one hour (3600000 ms) and ends in two (7200000 ms), created by
     * and admitting the same user; only the visitor's name and the party size vary.
     */
    private static VisitDetail visit(String name, int people) {
        VisitDetail detail = new VisitDetail();
        VisitUser user = new VisitUser();
        user.setName(name);
        user.setMobile("13900000009");
        user.setIdentifyCard("110101199001011234");
        detail.setUser(user);
        detail.setVisitNumber(people);
        detail.setStartTime(System.currentTimeMillis() + 3600000);
        detail.setEndTime(System.currentTimeMillis() + 7200000);
        detail.setVisitAddress("甲公司");
        detail.setVisitPurpose("商务洽谈");
        detail.setDestAddress("总部大楼一层前台");
        VisitUserIdName me = new VisitUserIdName();
        me.setUid("30001");
        me.setName("张三");
        detail.setCreatorUser(me);
        ArrayList<VisitUserIdName> admit = new ArrayList<>();
        admit.add(me);
        detail.setAdmitUsers(admit);
        return detail;
    }

    @Test
    public void visitIsRegisteredListedAndCheckedIn() {
        VisitConf conf = api.getVisitConf().blockingFirst();
        assertTrue(conf.getNeedIdentifyCard());
        // The settings must require an ID card and offer two addresses.
        assertEquals(2, conf.getAddressList().size());

        // The pair is the visit id and the approval flag; a party of two is not flagged.
        Pair<Long, Boolean> added = api.addVisit(visit("王访客", 2)).blockingFirst();
        assertFalse(added.second);
        VisitFullInfo info = api.getVisitDetail(100, added.first).blockingFirst();
        assertEquals("王访客", info.getDetail().getUser().getName());
        // My records hold only this visit, so the count is 1.
        assertEquals(1, api.getMyVisits().blockingFirst().size());

        VisitFullInfo checked = api.checkInByCode(info.getVerificationCode()).blockingFirst();
        // A successful check-in stamps a non-empty create time on the check-in detail.
        assertFalse(checked.getCheckInDetail().getCreateTime().isEmpty());
        // materialize turns the error into a Notification, so blockingFirst returns it instead of
        // throwing, and codeOf reads the server's code from it.
        assertEquals(1281, ServicesStand.codeOf(api.checkInByCode("000000").materialize().blockingFirst().getError()));

        // A party of eight sets the approval flag, unlike the party of two above.
        assertTrue(api.addVisit(visit("团队参观", 8)).blockingFirst().second);
    }

    @Test
    public void firstRegistrationOffersTheFetchedPurposes() {
        // Fresco is initialized only if no earlier test in this process has done it.
        if (!Fresco.hasBeenInitialized()) {
            // the avatar is a Fresco view; SoLoader looks in the native library folder a test app lacks
            RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                    RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        VisitorRegisterActivity form = Robolectric.buildActivity(VisitorRegisterActivity.class).setup().get();
        // Lets the settings fetch answer before the tap, so the dialog has purposes to offer.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.ll_visit_intent).performClick();
        ShadowLooper.idleMainLooper();
        // ShadowDialog tracks the last dialog shown; null or hidden would mean the tap opened
        // nothing.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}

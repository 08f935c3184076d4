package com.belrebex.qoffice.biz.sign;

import android.util.Pair;

import com.belrebex.protocol.signinstruct.AutoSignRes;
import com.belrebex.protocol.signinstruct.AutomaticSignStruct;
import com.belrebex.qoffice.biz.clouddisk.ServicesStand;
import com.belrebex.stub.server.SignInSrvModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Automatic sign-in through AutoSignManager against the stand-in: at the office the user is
 * signed (with the chime) and the org's next sign time is kept; a second sign the same day keeps
 * the first time; away from the office nothing is signed (-2, the app retries with its other map).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AutoSignJobsTest {
    private ServicesStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new ServicesStand(new SignInSrvModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    private static AutomaticSignStruct at(double lat, double lng) {
        AutomaticSignStruct automaticSignStruct = new AutomaticSignStruct();
        automaticSignStruct.setOrgId(100);
        automaticSignStruct.setLatitude(lat);
        automaticSignStruct.setLongitude(lng);
        automaticSignStruct.setDeviceId("device");
        automaticSignStruct.setPlaceName("");
        automaticSignStruct.setShortPlace("");
        automaticSignStruct.setWifiMacAddr("");
        automaticSignStruct.setAllOrgIds(new ArrayList<>());
        return automaticSignStruct;
    }

    @Test
    public void signsAtTheOfficeOnly() {
        TreeMap<Long, Long> next = new TreeMap<>();
        Pair<Integer, AutoSignRes> away = AutoSignManager.getInstance().sendAutomaticSign(at(39.9, 116.4), next, 100).blockingFirst();
        assertEquals(-2, (int) away.first);

        Pair<Integer, AutoSignRes> signed = AutoSignManager.getInstance().sendAutomaticSign(at(38.4873, 106.2310), next, 100).blockingFirst();
        assertEquals(2, (int) signed.first);
        assertTrue(signed.second.getIsPlaySignAudio());
        assertTrue(next.get(100L) > System.currentTimeMillis());

        Pair<Integer, AutoSignRes> again = AutoSignManager.getInstance().sendAutomaticSign(at(38.4872, 106.2309), next, 100).blockingFirst();
        assertEquals(3, (int) again.first);
        assertEquals(signed.second.getSignTime(), again.second.getSignTime());
    }
}

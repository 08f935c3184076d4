package com.belrebex.qoffice.biz.enterpriseserve;

import com.belrebex.core.util.AppUtils;
import com.belrebex.qoffice.biz.clouddisk.ServicesStand;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.service.ServerInfoApi;
import com.belrebex.qoffice.biz.enterpriseserve.service.ServerInfoRepository;
import com.belrebex.qoffice.biz.invoice.InvoiceListActivity;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.stub.server.EnterpriseServeModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The services tab's lists through ServerInfoRepository against the stand-in: the org's own apps,
 * the hot services it opened and those it has not (with the "open more" page); the China Mobile
 * hall; the customer-service page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EnterpriseServiceJobsTest {
    private ServicesStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new ServicesStand(new EnterpriseServeModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void serviceListsAreFetchedInTheirGroups() {
        ServerInfoRepository repository = new ServerInfoRepository();
        EntServerInfoVO info = repository.fetchServerInfo().blockingFirst();
        assertEquals(3, info.hotServerInfo.size());
        assertEquals(3, info.notOpenhotServerInfo.size());
        assertEquals(4, info.ctServerInfo.size());
        assertTrue(info.url.startsWith("https://"));
        AppInfoVo notOpen = info.notOpenhotServerInfo.get(0);
        assertEquals(5, notOpen.getAppType());
        assertEquals("访客管理", notOpen.getName());
        assertTrue(notOpen.isHot());
        assertEquals("630522", notOpen.getUniqueId());

        List<EntServerInfoVO> both = repository.getServerInfo().toList().blockingGet();
        assertEquals(2, both.size());
        assertEquals(3, both.get(1).hotServerInfo.size());

        ChinaMobileInfoVO hall = repository.fetchChinaMobileInfo().blockingFirst();
        assertEquals(2, hall.getAppInfo().size());
        assertTrue(ServerInfoApi.getInstance().getKfUrl("13800000001").blockingFirst().contains("13800000001"));
    }

    @Test
    public void hotAppOpensInAnEnterpriseButNotInATeamVersion() {
        AppInfoVo invoice = new ServerInfoRepository().fetchServerInfo().blockingFirst().hotServerInfo.get(1);
        android.app.Activity tab = org.robolectric.Robolectric.buildActivity(com.belrebex.qoffice.biz.clouddisk.DiskUploadSelectActivity.class).setup().get();
        AppUtils.openApp(tab, invoice);
        assertEquals(InvoiceListActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        OpenPlatformManager.getInstance().setEnterpriseType(100, OpenPlatformManager.TYPE_TEAM);
        AppUtils.openApp(tab, invoice);
        assertNull(shadowOf(tab).getNextStartedActivity());
    }
}

package com.belrebex.qoffice.biz.login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The launcher checks the APK signing certificate first. The test package is not signed with the
 * product's certificate, so the splash shows its warning and closes without going any further.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        com.belrebex.qoffice.MainProcess.boot();
    }

    @Test
    public void foreignCertificateIsRefused() throws Exception {
        com.belrebex.qoffice.AppLauncher.signPackage();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("签名不正确，请从官方渠道下载", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}

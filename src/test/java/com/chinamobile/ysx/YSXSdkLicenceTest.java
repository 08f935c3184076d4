package com.chinamobile.ysx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The video SDK checks its app key and secret when it initializes: the app's placeholder keys are
 * refused, the SDK stays uninitialized and no meeting service is handed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YSXSdkLicenceTest {

    @Test
    public void placeholderKeysAreRefused() {
        final int[] result = {-1};
        YSXSdk.getInstance().initSDK(RuntimeEnvironment.getApplication(), "YOUR_YSX_APP_KEY", "YOUR_YSX_APP_SECRET",
                (errorCode, internalErrorCode) -> result[0] = errorCode);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(us.zoom.sdk.ZoomSDK.ERROR_KEY_NOT_VERIFIED, result[0]);
        assertFalse(YSXSdk.getInstance().isInitialized());
        assertNull(YSXSdk.getInstance().getMeetingService());
    }
}

package com.belrebex.core.common;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.belrebex.qoffice.biz.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An sscy:// link that another app sends reaches the app's redirect screen, which opens its route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeLinkTest {

    @Test
    public void sscyLinkOpensItsRoute() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sscy://launch/main"));
        // Resolution reads the manifest's intent filters, so this fails if the sscy scheme filter
        // is not on the redirect screen.
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(CommonRedirectActivity.class.getName(), taker.activityInfo.name);

        CommonRedirectActivity screen = Robolectric.buildActivity(CommonRedirectActivity.class, link).setup().get();
        // The route launch/main must map to MainActivity; getNextStartedActivity returns the first
        // intent the screen started.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

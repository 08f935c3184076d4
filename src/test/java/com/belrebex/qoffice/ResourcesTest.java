/*
 * Checks that a plain Application under Robolectric reads the app name through the generated R
 * class of the sscy package.
 */
package com.belrebex.qoffice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The plain Application means the app's own startup code does not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void appResourcesAreReadThroughTheGeneratedR() {
        assertEquals("移动办公", RuntimeEnvironment.getApplication().getString(com.belrebex.sscy.R.string.app_name));
    }
}

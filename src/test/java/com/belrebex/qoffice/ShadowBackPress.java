package com.belrebex.qoffice;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part for the back key: on a device Activity.onBackPressed ends in the screen's own
 * finish(); Robolectric's ShadowActivity only marks the screen finished, so a screen that saves in
 * finish() (the hidden-mobile setting) would close without saving.
 */
@Implements(Activity.class)
public class ShadowBackPress extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        activity.finish();
    }
}

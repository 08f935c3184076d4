// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (com.zipow.videobox.ptapp.PTApp, its
// sign-in core). Signing in needs an initialized SDK, which the stand-in never has (see us.zoom.sdk.ZoomSDK).
package com.zipow.videobox.ptapp;

import us.zoom.sdk.ZoomSDK;

public class PTApp {

    private static PTApp instance;

    public static synchronized PTApp getInstance() {
        if (instance == null) {
            instance = new PTApp();
        }
        return instance;
    }

    public boolean isWebSignedOn() {
        return ZoomSDK.getInstance().isLoggedIn();
    }

    /** The vendor's sign-in server is not part of the stand-in: the login is refused. */
    public int loginZoom(String email, String password, boolean rememberMe) {
        return ZoomSDK.ERROR_KEY_NOT_VERIFIED;
    }
}

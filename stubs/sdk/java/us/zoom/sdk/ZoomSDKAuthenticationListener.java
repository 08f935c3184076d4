// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.ZoomSDKAuthenticationListener).
package us.zoom.sdk;

public interface ZoomSDKAuthenticationListener {
    void onZoomSDKLoginResult(long errorCode);

    void onZoomSDKLogoutResult(long errorCode);
}

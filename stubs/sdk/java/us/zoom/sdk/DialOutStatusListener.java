// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.DialOutStatusListener).
package us.zoom.sdk;

public interface DialOutStatusListener {
    void onDialOutStatusChanged(int status);
}

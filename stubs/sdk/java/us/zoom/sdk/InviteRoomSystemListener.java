// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.InviteRoomSystemListener).
package us.zoom.sdk;

public interface InviteRoomSystemListener {
    void onCallOutRoomSystemStatusChanged(int status);

    void onParingRoomSystemResult(int result);
}

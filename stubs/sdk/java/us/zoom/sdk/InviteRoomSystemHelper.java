// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.InviteRoomSystemHelper). Room systems can be invited only into a running
// meeting, which the stand-in never has.
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

public class InviteRoomSystemHelper {

    private final List<InviteRoomSystemListener> listeners = new ArrayList<>();

    public void addEventListener(InviteRoomSystemListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEventListener(InviteRoomSystemListener listener) {
        listeners.remove(listener);
    }

    public String[] getH323Address() {
        return new String[0];
    }

    public String getH323Password() {
        return "";
    }

    public boolean sendMeetingPairingCode(long meetingNumber, String pairingCode) {
        return false;
    }

    public boolean callOutRoomSystem(String address, int deviceType) {
        return false;
    }

    public boolean cancelCallOutRoomSystem() {
        return false;
    }
}

// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.InMeetingService). Outside a meeting
// (the only state the stand-in has, see MeetingService) there are no users and no controls apply.
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

public class InMeetingService {

    /**
     * Listeners are kept, and a duplicate is skipped, but no event is ever sent to them because
     * the stub never has a meeting.
     */
    private final List<InMeetingServiceListener> listeners = new ArrayList<>();
    private final InMeetingUserList userList = new InMeetingUserList();

    public void addListener(InMeetingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public boolean isMeetingLocked() {
        return false;
    }

    public boolean changeName(String name, long userId) {
        return false;
    }

    public boolean isShareLocked() {
        return false;
    }

    public InMeetingUserList getInMeetingUserList() {
        return userList;
    }

    public long getMyUserID() {
        return 0;
    }

    public InMeetingUserInfo getMyUserInfo() {
        return null;
    }

    /**
     * Gives null for every id here, since the user list stays empty.
     */
    public InMeetingUserInfo getUserInfoById(long userId) {
        return null;
    }

    public boolean isUserVideoSpotLighted(long userId) {
        return false;
    }

    public boolean spotLightVideo(boolean spotlight, long userId) {
        return false;
    }

    public boolean makeHost(long userId) {
        return false;
    }

    public boolean removeUser(long userId) {
        return false;
    }

    public boolean setMuteOnEntry(boolean mute) {
        return false;
    }

    public boolean isMuteOnEntryOn() {
        return false;
    }

    public boolean setPlayChimeOnOff(boolean on) {
        return false;
    }

    public boolean isPlayChimeOn() {
        return false;
    }

    public long activeVideoUserID() {
        return 0;
    }

    public long activeShareUserID() {
        return 0;
    }

    public boolean isSameUser(long a, long b) {
        return a == b;
    }

    public boolean isHostUser(long userId) {
        return false;
    }

    public boolean isMyself(long userId) {
        return false;
    }

    public boolean raiseMyHand() {
        return false;
    }

    public boolean lowerHand(long userId) {
        return false;
    }
}

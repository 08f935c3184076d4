// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.MeetingService).
package us.zoom.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Meetings run only in an initialized, logged-in SDK. The stand-in never gets there (see ZoomSDK),
 * so every start or join answers ERROR_NOT_READY and the status stays STATUS_IDLE.
 */
public class MeetingService {

    public static final int STATUS_IDLE = 0;
    public static final int ERROR_NOT_READY = 1;

    private final ZoomSDK sdk;
    /**
     * Both listener lists skip duplicates and are never notified: no meeting event or dial-out
     * status is ever sent.
     */
    private final List<MeetingServiceListener> listeners = new ArrayList<>();
    private final List<DialOutStatusListener> dialOutListeners = new ArrayList<>();
    private final InviteRoomSystemHelper inviteRoomSystemHelper = new InviteRoomSystemHelper();
    private int status = STATUS_IDLE;

    MeetingService(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    public void addListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public void addDialOutListener(DialOutStatusListener listener) {
        if (!dialOutListeners.contains(listener)) {
            dialOutListeners.add(listener);
        }
    }

    public void removeDialOutListener(DialOutStatusListener listener) {
        dialOutListeners.remove(listener);
    }

    /**
     * Gives 0 only when the SDK is both initialized and logged in. The callers below never read
     * their own arguments, so meeting numbers, names, tokens and options change nothing.
     */
    private int notReady() {
        return sdk.isInitialized() && sdk.isLoggedIn() ? 0 : ERROR_NOT_READY;
    }

    public int startMeeting(Context context, String meetingNo) {
        return notReady();
    }

    public int startMeeting(Context context, String meetingNo, StartMeetingOptions options) {
        return notReady();
    }

    public int startMeeting(Context context, String meetingNo, InstantMeetingOptions options) {
        return notReady();
    }

    public int startMeeting(Context context, String userId, String userToken, int userType, String pinCode,
                            String displayName) {
        return notReady();
    }

    public int startMeeting(Context context, String userId, String userToken, int userType, String pinCode,
                            String displayName, StartMeetingOptions options) {
        return notReady();
    }

    public int startInstantMeeting(Context context) {
        return notReady();
    }

    public int startInstantMeeting(Context context, InstantMeetingOptions options) {
        return notReady();
    }

    public int startInstantMeeting(Context context, String userId, String userToken, int userType, String pinCode) {
        return notReady();
    }

    public int startInstantMeeting(Context context, String userId, String userToken, int userType, String pinCode,
                                   InstantMeetingOptions options) {
        return notReady();
    }

    public int joinMeeting(Context context, String meetingNo, String displayName) {
        return notReady();
    }

    public int joinMeeting(Context context, String meetingNo, String displayName, String password) {
        return notReady();
    }

    public int joinMeeting(Context context, String meetingNo, String displayName, JoinMeetingOptions options) {
        return notReady();
    }

    public int joinMeeting(Context context, String meetingNo, String displayName, String password,
                           JoinMeetingOptions options) {
        return notReady();
    }

    public int getMeetingStatus() {
        return status;
    }

    /**
     * Empty, as there is never a meeting to leave, pause, resume or return to.
     */
    public void leaveCurrentMeeting(boolean endMeeting) {
    }

    public void pauseCurrentMeeting() {
    }

    public void resumeCurrentMeeting() {
    }

    public void returnToMeeting(Context context) {
    }

    public String getCurrentRtcMeetingID() {
        return "";
    }

    public long getCurrentRtcMeetingNumber() {
        return 0;
    }

    public String getCurrentMeetingUrl() {
        return null;
    }

    public boolean isCurrentMeetingLocked() {
        return false;
    }

    public boolean isCurrentMeetingHost() {
        return false;
    }

    public boolean dialOutUser(String phoneNumber, String name, boolean isH323) {
        return false;
    }

    public boolean cancelDialOut(boolean isH323) {
        return false;
    }

    public boolean isDialOutInProgress() {
        return false;
    }

    public InviteRoomSystemHelper getInviteRoomSystemHelper() {
        return inviteRoomSystemHelper;
    }

    public boolean tryRetrieveMicrophone() {
        return false;
    }
}

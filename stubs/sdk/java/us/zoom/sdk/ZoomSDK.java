// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.ZoomSDK).
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The vendor SDK checks the app key and secret with its own server when it initializes. This
 * stand-in has no such server and no list of keys, so it can verify no key: initialize reports
 * ERROR_KEY_NOT_VERIFIED to the listener and the SDK stays uninitialized, as it would for keys the
 * vendor does not know. Everything behind isInitialized() (meetings, login) stays unavailable.
 */
public class ZoomSDK {

    public static final int ERROR_SUCCESS = 0;
    /** The app key and secret could not be verified. */
    public static final int ERROR_KEY_NOT_VERIFIED = 2;

    private static final String VERSION = "stand-in";

    private static ZoomSDK instance;

    private boolean initialized;
    private boolean loggedIn;
    private String domain;
    private Locale locale;
    private final List<ZoomSDKAuthenticationListener> authListeners = new ArrayList<>();
    private final MeetingService meetingService = new MeetingService(this);
    private final InMeetingService inMeetingService = new InMeetingService();
    private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    public void initialize(Context context, String appKey, String appSecret, String domain, boolean enableLog,
                           final ZoomSDKInitializeListener listener) {
        this.domain = domain;
        // No key can be verified here (see the class comment): the result is always a refusal.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onZoomSDKInitializeResult(ERROR_KEY_NOT_VERIFIED, 0);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getVersion(Context context) {
        return VERSION;
    }

    public boolean isDeviceSupported(Context context) {
        return initialized;
    }

    /** Refused like initialize: there is nothing to verify the key against. */
    public void verifyApp(String appKey, String appSecret, boolean packageCheck) {
    }

    public boolean logoutZoom() {
        if (!loggedIn) {
            return false;
        }
        loggedIn = false;
        for (ZoomSDKAuthenticationListener l : new ArrayList<>(authListeners)) {
            l.onZoomSDKLogoutResult(0);
        }
        return true;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** Returns 0 when a stored login was resumed; there is none without an initialized SDK. */
    public int tryAutoLoginZoom() {
        return initialized && loggedIn ? 0 : ERROR_KEY_NOT_VERIFIED;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setSdkLocale(Context context, Locale locale) {
        this.locale = locale;
    }

    public Locale getSdkLocale(Context context) {
        return locale != null ? locale : Locale.getDefault();
    }

    public boolean setDropBoxAppKeyPair(Context context, String appKey, String appSecret) {
        return false;
    }

    public boolean setOneDriveClientId(Context context, String clientId) {
        return false;
    }

    public boolean setBoxAppKeyPair(Context context, String appKey, String appSecret) {
        return false;
    }

    public boolean setGoogleDriveInfo(Context context, String clientId, String clientSecret) {
        return false;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public InMeetingService getInMeetingService() {
        return inMeetingService;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return meetingSettingsHelper;
    }

    public String getPreferenceKeyLastVerifiedAppSecret() {
        return "zoom_last_verified_app_secret";
    }

    public String getPreferenceKeyLastVerifiedAppKey() {
        return "zoom_last_verified_app_key";
    }

    public String getPreferenceKeyIsAppVerified() {
        return "zoom_is_app_verified";
    }

    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        if (!authListeners.contains(listener)) {
            authListeners.add(listener);
        }
    }

    public void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        authListeners.remove(listener);
    }
}

// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.MeetingSettingsHelper): the
// settings are kept in memory.
package us.zoom.sdk;

public class MeetingSettingsHelper {

    /**
     * Setters store any value as given, with no range check and no persistence here, so a
     * threshold or capacity of 0 or less is kept, and unset values read as false, 0 or null.
     */
    private boolean kubiDeviceEnabled;
    private String cameraAntibanding;
    private boolean hideNoVideoUsers;
    private boolean switchLayoutByUserCount;
    private int switchLayoutThreshold;
    private int galleryViewCapacity;
    private boolean alwaysShowToolbar;
    private boolean noVideoTileOnShare;
    private boolean noLeaveButtonForHost;

    public void setKubiDeviceEnabled(boolean enabled) {
        kubiDeviceEnabled = enabled;
    }

    public boolean isKubiDeviceEnabled() {
        return kubiDeviceEnabled;
    }

    public void setPreferredCameraAntibanding(String antibanding) {
        cameraAntibanding = antibanding;
    }

    public String getPreferredCameraAntibanding() {
        return cameraAntibanding;
    }

    public boolean isHideNoVideoUsersEnabled() {
        return hideNoVideoUsers;
    }

    public void setHideNoVideoUsersEnabled(boolean enabled) {
        hideNoVideoUsers = enabled;
    }

    public boolean isSwitchVideoLayoutAccordingToUserCountEnabled() {
        return switchLayoutByUserCount;
    }

    public void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean enabled) {
        switchLayoutByUserCount = enabled;
    }

    public int getSwitchVideoLayoutUserCountThreshold() {
        return switchLayoutThreshold;
    }

    public void setSwitchVideoLayoutUserCountThreshold(int threshold) {
        switchLayoutThreshold = threshold;
    }

    public void setGalleryViewCapacity(int capacity) {
        galleryViewCapacity = capacity;
    }

    public int getGalleryViewCapacity() {
        return galleryViewCapacity;
    }

    public boolean isAlwaysShowMeetingToolbarEnabled() {
        return alwaysShowToolbar;
    }

    public void setAlwaysShowMeetingToolbarEnabled(boolean enabled) {
        alwaysShowToolbar = enabled;
    }

    public boolean isNoVideoTileOnShareScreenEnabled() {
        return noVideoTileOnShare;
    }

    public void setNoVideoTileOnShareScreenEnabled(boolean enabled) {
        noVideoTileOnShare = enabled;
    }

    public boolean isNoLeaveMeetingButtonForHostEnabled() {
        return noLeaveButtonForHost;
    }

    public void setNoLeaveMeetingButtonForHostEnabled(boolean enabled) {
        noLeaveButtonForHost = enabled;
    }
}

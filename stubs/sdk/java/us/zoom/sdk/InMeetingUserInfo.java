// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.InMeetingUserInfo).
package us.zoom.sdk;

public class InMeetingUserInfo {

    public static class VideoStatus {
        boolean sending;
        boolean receiving;
        boolean source;

        public boolean isSending() {
            return sending;
        }

        public boolean isReceiving() {
            return receiving;
        }

        public boolean isSource() {
            return source;
        }
    }

    public static class AudioStatus {
        boolean muted;
        boolean talking;
        long audioType;

        public boolean isMuted() {
            return muted;
        }

        public boolean isTalking() {
            return talking;
        }

        public long getAudioType() {
            return audioType;
        }
    }

    /**
     * No shown code sets these fields, so each getter returns its default of 0, null or false, and
     * so do both status objects.
     */
    long userId;
    String userName;
    String email;
    boolean host;
    boolean coHost;
    boolean inSilentMode;
    boolean raisedHand;
    String avatarPath;
    final VideoStatus videoStatus = new VideoStatus();
    final AudioStatus audioStatus = new AudioStatus();

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public boolean isHost() {
        return host;
    }

    public boolean isCoHost() {
        return coHost;
    }

    public boolean isInSilentMode() {
        return inSilentMode;
    }

    public boolean isRaisedHand() {
        return raisedHand;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public VideoStatus getVideoStatus() {
        return videoStatus;
    }

    public AudioStatus getAudioStatus() {
        return audioStatus;
    }
}

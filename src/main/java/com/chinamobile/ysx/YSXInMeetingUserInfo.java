/*
 * Mutable record of one participant, filled field by field through setters. Video and audio state
 * sit in two nested objects that are created with the record and reached through their getters.
 * Callers therefore set those flags in place rather than replacing the objects.
 */
package com.chinamobile.ysx;

/**
 * One participant of the running meeting, copied from the SDK's user info.
 */
public class YSXInMeetingUserInfo {

    /**
     * Three video flags, all false until set.
     */
    public static class VideoStatus {
        private boolean sending;
        private boolean receiving;
        private boolean source;

        public void setSending(boolean sending) {
            this.sending = sending;
        }

        public void setReceiving(boolean receiving) {
            this.receiving = receiving;
        }

        public void setSource(boolean source) {
            this.source = source;
        }
    }

    public static class AudioStatus {
        private boolean muted;
        private boolean talking;
        /**
         * Kept as a long exactly as given; no values are interpreted here.
         */
        private long audioType;

        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        public void setTalking(boolean talking) {
            this.talking = talking;
        }

        public void setAudioType(long audioType) {
            this.audioType = audioType;
        }
    }

    private long userId;
    private String userName;
    private String email;
    private boolean host;
    private boolean coHost;
    private boolean inSilentMode;
    private boolean raisedHand;
    private String avatarPath;
    /**
     * Final and built with the record, so getVideoStatus returns the same non-null instance every
     * time, and writes through it change this participant.
     */
    private final VideoStatus videoStatus = new VideoStatus();
    private final AudioStatus audioStatus = new AudioStatus();

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public void setCoHost(boolean coHost) {
        this.coHost = coHost;
    }

    public void setInSilentMode(boolean inSilentMode) {
        this.inSilentMode = inSilentMode;
    }

    /**
     * Writes the raisedHand field despite the setter's longer name.
     */
    public void setRaisedHandState(boolean raisedHand) {
        this.raisedHand = raisedHand;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public VideoStatus getVideoStatus() {
        return videoStatus;
    }

    public AudioStatus getAudioStatus() {
        return audioStatus;
    }
}

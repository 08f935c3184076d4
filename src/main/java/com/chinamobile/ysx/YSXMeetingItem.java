package com.chinamobile.ysx;

import java.io.Serializable;

/**
 * Serializable plain value holder for one meeting. The setters store whatever they are given, with
 * no validation and no checks across fields.
 */
public class YSXMeetingItem implements Serializable {


    /**
     * Fixed so that serialized items remain readable after compatible changes such as added
     * fields, which then load with default values. Incompatible changes need a new value here.
     */
    private static final long serialVersionUID = 1L;
    
    private String mTopic; // meeting topic
    private long mMeetingNo; // number of meeting
    private long mOriginalMeetingNo; // original meeting number
    private String mMeetingId; // Meeting UUID
    /**
     * Stored as a raw long; this class does not fix its unit or epoch.
     */
    private long mStartTime; // start time of the meeting
    /**
     * Minutes, as the getter and setter names state.
     */
    private int mDuration; // meeting duration
    private String mTimeZoneId; // the time zone id
    private boolean mIsRecurring; // whether the meeting is recurring
    private String mPassword; // meeting password
    private boolean mCanJoinBeforeHost;
    private boolean mUsePmiAsMeetingID;

    //Video control
    private boolean mHostVideoOff;
    private boolean mAttendeeVideoOff;

    //Personal Meeting
    private boolean isPersonalMeeting;

    //Webinar Meeting
    private boolean isWebinarMeeting;

    /**
     * Get the meeting topic.
     */
    public String getMeetingTopic() {
        return mTopic;
    }

    /**
     * Set the meeting topic
     */
    public void setMeetingTopic(String mTopic) {
        this.mTopic = mTopic;
    }

    /**
     * Get the meeting start time.
     */
    public long getStartTime() {
        return mStartTime;
    }

    /**
     * Set the meeting start time.
     */
    public void setStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    /**
     * Get the meeting duration in minutes.
     */
    public int getDurationInMinutes() {
        return mDuration;
    }

    /**
     * Set the meeting duration in minutes.
     */
    public void setDurationInMinutes(int mDuration) {
        this.mDuration = mDuration;
    }

    /**
     * Get the meeting password.
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * Set the meeting password.
     */
    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    /**
     * Returns whether the meeting can start before host join.
     */
    public boolean getCanJoinBeforeHost() {
        return mCanJoinBeforeHost;
    }

    /**
     * Sets whether the meeting can start before host join.
     */
    public void setCanJoinBeforeHost(boolean canJoinBeforeHost) {
        this.mCanJoinBeforeHost = canJoinBeforeHost;
    }

    /**
     * Returns whether the meeting use PMI as meeting id.
     */
    public boolean isUsePmiAsMeetingID() {
        return mUsePmiAsMeetingID;
    }

    /**
     * Sets whether the meeting use PMI as meeting id.
     */
    public void setUsePmiAsMeetingID(boolean usePmiAsMeetingID) {
        this.mUsePmiAsMeetingID = usePmiAsMeetingID;
    }

    /**
     * Get the time zone id
     */
    public String getTimeZoneId() {
        return mTimeZoneId;
    }

    /**
     * Set the time zone id
     */
    public void setTimeZoneId(String mTimeZoneId) {
        this.mTimeZoneId = mTimeZoneId;
    }

    /**
     * Returns whether the host video off
     */
    public boolean isHostVideoOff() {
        return mHostVideoOff;
    }

    /**
     * set whether the host video off
     *
     * @param hostVideoOff -whether host video off
     */
    public void setHostVideoOff(boolean hostVideoOff) {
        this.mHostVideoOff = hostVideoOff;
    }

    /**
     * Returns whether the attendee video off
     */
    public boolean isAttendeeVideoOff() {
        return mAttendeeVideoOff;
    }

    /**
     * set whether the attendee video off
     *
     * @param attendeeVideoOff -whether attendee video off
     */
    public void setAttendeeVideoOff(boolean attendeeVideoOff) {
        this.mAttendeeVideoOff = attendeeVideoOff;
    }

    /**
     * Get the meeting number.
     */
    public long getMeetingNo() {
        return mMeetingNo;
    }

    /**
     * Set the meeting number.
     */
    public void setMeetingNo(long meetingNo) {
        this.mMeetingNo = meetingNo;
    }

    /**
     * Get the original meeting number.
     */
    public long getOriginalMeetingNo() {
        return mOriginalMeetingNo;
    }

    /**
     * Set the original meeting number.
     */
    public void setOriginalMeetingNo(long meetingNo) {
        // Stored independently of mMeetingNo; setting one never changes the other.
        this.mOriginalMeetingNo = meetingNo;
    }

    /**
     * Returns whether the meeting is recurring meeting.
     */
    public boolean isRecurringMeeting() {
        return mIsRecurring;
    }

    /**
     * Set the meeting as recurring meeting.
     */
    public boolean setAsRecurringMeeting(boolean isRecurring) {
        // Returns the value just assigned, unlike the other setters, which return nothing.
        return this.mIsRecurring = isRecurring;
    }

    /**
     * Returns the meeting ID
     */
    public String getMeetingId() {
        return mMeetingId;
    }

    /**
     * Sets the meeting ID
     */
    public void setMeetingId(String meetingId) {
        this.mMeetingId = meetingId;
    }

    /**
     * Returns whether the meeting is personal meeting.
     */
    public boolean isPersonalMeeting() {
        return isPersonalMeeting;
    }

    /**
     * Set the meeting as personal meeting.
     */
    public void setPersonalMeeting(boolean personalMeeting) {
        // Personal and webinar flags are independent fields, and nothing prevents both from being
        // true.
        isPersonalMeeting = personalMeeting;
    }

    /**
     * Returns whether the meeting is webinar meeting.
     */
    public boolean isWebinarMeeting() {
        return isWebinarMeeting;
    }

    /**
     * Set the meeting as webinar meeting.
     */
    public void setWebinarMeeting(boolean webinarMeeting) {
        isWebinarMeeting = webinarMeeting;
    }

    @Override
    public String toString() {
        // Lists every field under its field name. Keep this list in step when fields are added or
        // removed, or the output silently omits them.
        return "mTopic:" + this.mTopic
                + " mMeetingNo:" + this.mMeetingNo
                + " mOriginalMeetingNo:" + this.mOriginalMeetingNo
                + " mMeetingId:" + this.mMeetingId
                + " mStartTime:" + this.mStartTime
                + " mDuration:" + this.mDuration
                + " mTimeZoneId:" + this.mTimeZoneId
                + " mIsRecurring:" + this.mIsRecurring
                + " mPassword:" + this.mPassword
                + " mCanJoinBeforeHost:" + this.mCanJoinBeforeHost
                + " mUsePmiAsMeetingID:" + this.mUsePmiAsMeetingID
                + " mHostVideoOff:" + this.mHostVideoOff
                + " mAttendeeVideoOff:" + this.mAttendeeVideoOff
                + " isPersonalMeeting:" + this.isPersonalMeeting
                + " isWebinarMeeting:" + this.isWebinarMeeting;
    }
}

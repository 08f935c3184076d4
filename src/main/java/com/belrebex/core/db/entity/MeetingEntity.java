/*
 * Holds one meeting invitation as a flat set of thirty-five mutable fields covering schedule,
 * reminders, a voice note, sign-in, meeting room, per-person flags and two JSON text fields. It is
 * a pure data holder: the constructor and each setter store values as given, and each getter
 * returns them unchanged. This class enforces no rule linking fields, such as beginTime coming
 * before endTime. Boxed and primitive types are mixed, and that choice decides whether an unset
 * field reads as null or as zero or false.
 */
package com.belrebex.core.db.entity;

/**
 * 会议邀请。attachments 为附件 JSON，minutes 为会议纪要 JSON。
 */
public class MeetingEntity {

    /**
     * Boxed, so it is null until set. orgId next to it is a primitive long and reads 0 instead.
     */
    private Long meetingId;
    private long orgId;
    private String content;
    private String address;
    /**
     * beginTime, endTime and createTime are boxed Longs and may be null. Callers that unbox them,
     * for example in arithmetic or in a comparison with <, get a NullPointerException.
     */
    private Long beginTime;
    private Long endTime;
    private Long createTime;
    private String creatorUid;
    private String creatorName;
    /**
     * status, remindType and remindMin are boxed Integers, so "not set" (null) is distinct from 0.
     * Comparing two Integers with == compares references, not values, so equals or intValue gives
     * the numeric comparison.
     */
    private Integer status;
    private Integer remindType;
    private Integer remindMin;
    /**
     * Unlike remindMin, this is a primitive long, so it cannot be null and defaults to 0.
     */
    private long remindAgainTime;
    private String voiceUrl;
    /**
     * voiceLength is a boxed Integer and voiceUrl is a String. This class does not require one to
     * be set when the other is.
     */
    private Integer voiceLength;
    /**
     * isVoiceRemind and isPushMail are primitive booleans defaulting to false, while isSign below
     * is a boxed Boolean with a third, null state.
     */
    private boolean isVoiceRemind;
    private boolean isPushMail;
    /**
     * Using getIsSign() directly as a condition unboxes it and throws NullPointerException when it
     * is null. Boolean.TRUE.equals(getIsSign()) treats null as false.
     */
    private Boolean isSign;
    /**
     * signType is a primitive int while signModel is a boxed Integer, so only signModel can be
     * null.
     */
    private int signType;
    private Integer signModel;
    private String signCode;
    /**
     * signs and comments are primitive ints with no lower bound enforced, and the setters accept
     * negative values.
     */
    private int signs;
    private boolean bigSignUped;
    private int comments;
    /**
     * These three room ids are primitive longs that read 0 when unset, so an unset id cannot be
     * told apart from an id of 0.
     */
    private long meetingRoomId;
    private long roomAddrId;
    private long roomOrgId;
    private String roomName;
    private boolean meetNeed;
    private boolean openLeaveApprove;
    /**
     * personStatus, personRemind and personDelete are all boxed and may be null, so each has an
     * unset state besides its values.
     */
    private Integer personStatus;
    private Boolean personRemind;
    private Boolean personDelete;
    /**
     * Both are stored as raw strings. Nothing here parses or validates them, so malformed text is
     * kept as it is.
     */
    private String attachments;
    private String minutes;

    public MeetingEntity() {
    }

    /**
     * The 35 arguments follow field order exactly. Runs of same-typed parameters, such as the
     * three Long times, the three long room ids, and the many Strings and ints, can be swapped
     * without a compile error.
     */
    public MeetingEntity(Long meetingId, long orgId, String content, String address, Long beginTime, Long endTime, Long createTime, String creatorUid, String creatorName, Integer status, Integer remindType, Integer remindMin, long remindAgainTime, String voiceUrl, Integer voiceLength, boolean isVoiceRemind, boolean isPushMail, Boolean isSign, int signType, Integer signModel, String signCode, int signs, boolean bigSignUped, int comments, long meetingRoomId, long roomAddrId, long roomOrgId, String roomName, boolean meetNeed, boolean openLeaveApprove, Integer personStatus, Boolean personRemind, Boolean personDelete, String attachments, String minutes) {
        this.meetingId = meetingId;
        this.orgId = orgId;
        this.content = content;
        this.address = address;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.createTime = createTime;
        this.creatorUid = creatorUid;
        this.creatorName = creatorName;
        this.status = status;
        this.remindType = remindType;
        this.remindMin = remindMin;
        this.remindAgainTime = remindAgainTime;
        this.voiceUrl = voiceUrl;
        this.voiceLength = voiceLength;
        this.isVoiceRemind = isVoiceRemind;
        this.isPushMail = isPushMail;
        this.isSign = isSign;
        this.signType = signType;
        this.signModel = signModel;
        this.signCode = signCode;
        this.signs = signs;
        this.bigSignUped = bigSignUped;
        this.comments = comments;
        this.meetingRoomId = meetingRoomId;
        this.roomAddrId = roomAddrId;
        this.roomOrgId = roomOrgId;
        this.roomName = roomName;
        this.meetNeed = meetNeed;
        this.openLeaveApprove = openLeaveApprove;
        this.personStatus = personStatus;
        this.personRemind = personRemind;
        this.personDelete = personDelete;
        this.attachments = attachments;
        this.minutes = minutes;
    }

    public Long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(Long meetingId) {
        this.meetingId = meetingId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRemindType() {
        return remindType;
    }

    public void setRemindType(Integer remindType) {
        this.remindType = remindType;
    }

    public Integer getRemindMin() {
        return remindMin;
    }

    public void setRemindMin(Integer remindMin) {
        this.remindMin = remindMin;
    }

    public long getRemindAgainTime() {
        return remindAgainTime;
    }

    public void setRemindAgainTime(long remindAgainTime) {
        this.remindAgainTime = remindAgainTime;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public Integer getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(Integer voiceLength) {
        this.voiceLength = voiceLength;
    }

    /**
     * Accessors named getIs… mean bean-style tools see properties called isVoiceRemind, isPushMail
     * and isSign.
     */
    public boolean getIsVoiceRemind() {
        return isVoiceRemind;
    }

    public void setIsVoiceRemind(boolean isVoiceRemind) {
        this.isVoiceRemind = isVoiceRemind;
    }

    public boolean getIsPushMail() {
        return isPushMail;
    }

    public void setIsPushMail(boolean isPushMail) {
        this.isPushMail = isPushMail;
    }

    public Boolean getIsSign() {
        return isSign;
    }

    public void setIsSign(Boolean isSign) {
        this.isSign = isSign;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public Integer getSignModel() {
        return signModel;
    }

    public void setSignModel(Integer signModel) {
        this.signModel = signModel;
    }

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public int getSigns() {
        return signs;
    }

    public void setSigns(int signs) {
        this.signs = signs;
    }

    public boolean getBigSignUped() {
        return bigSignUped;
    }

    public void setBigSignUped(boolean bigSignUped) {
        this.bigSignUped = bigSignUped;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public long getRoomAddrId() {
        return roomAddrId;
    }

    public void setRoomAddrId(long roomAddrId) {
        this.roomAddrId = roomAddrId;
    }

    public long getRoomOrgId() {
        return roomOrgId;
    }

    public void setRoomOrgId(long roomOrgId) {
        this.roomOrgId = roomOrgId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean getMeetNeed() {
        return meetNeed;
    }

    public void setMeetNeed(boolean meetNeed) {
        this.meetNeed = meetNeed;
    }

    public boolean getOpenLeaveApprove() {
        return openLeaveApprove;
    }

    public void setOpenLeaveApprove(boolean openLeaveApprove) {
        this.openLeaveApprove = openLeaveApprove;
    }

    public Integer getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(Integer personStatus) {
        this.personStatus = personStatus;
    }

    public Boolean getPersonRemind() {
        return personRemind;
    }

    public void setPersonRemind(Boolean personRemind) {
        this.personRemind = personRemind;
    }

    public Boolean getPersonDelete() {
        return personDelete;
    }

    public void setPersonDelete(Boolean personDelete) {
        this.personDelete = personDelete;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }
}

/*
 * Holds one team reminder as plain mutable state. The no-argument constructor leaves every field
 * at its default, and the full constructor copies each argument into the field of the same name.
 * Each field is then read and written only through its own getter and setter. No method validates,
 * converts or derives a value, so whatever a caller stores is returned unchanged. Wrapper-typed
 * fields (Long, Integer, Boolean) start as null, while the primitive ones start as false or 0.
 */
package com.belrebex.core.db.entity;

/**
 * 团队提醒。
 */
public class TeamRemindEntity {

    /**
     * A Long rather than a long, so it can be null until an identifier is assigned; callers
     * unboxing it must check for null first.
     */
    private Long remindId;
    private String content;
    private String voiceUrl;
    private Integer voiceLength;
    private Long remindTime;
    private Long createTime;
    private Integer remindType;
    private Integer type;
    private Integer fromSource;
    private String extra;
    /**
     * The three flags are primitive booleans, so a reminder built with the no-argument constructor
     * reads false for each of them rather than null.
     */
    private boolean isPushMail;
    private boolean isVoiceRemind;
    private boolean isTimingSend;
    /**
     * Unlike remindTime and createTime, this time is a primitive long, so an unset value reads as
     * 0, not null.
     */
    private long sendTime;
    private String creatorUid;
    private String creatorName;
    private Integer status;
    private Integer personStatus;
    /**
     * Boolean wrappers allow three states: true, false, and null when never set. Assigning the
     * getter's result straight to a boolean throws NullPointerException in the null case.
     */
    private Boolean personRemind;
    private Boolean personDelete;
    private int frequencyType;
    /**
     * Kept as an opaque string; nothing here parses it or checks it against frequencyType or
     * dayInterval.
     */
    private String frequencyTime;
    private int dayInterval;

    public TeamRemindEntity() {
    }

    /**
     * Arguments are matched purely by position. remindType, type and fromSource are adjacent
     * Integers and the three flags are adjacent booleans, so swapping two of them still compiles
     * and silently stores values in the wrong fields.
     */
    public TeamRemindEntity(Long remindId, String content, String voiceUrl, Integer voiceLength, Long remindTime, Long createTime, Integer remindType, Integer type, Integer fromSource, String extra, boolean isPushMail, boolean isVoiceRemind, boolean isTimingSend, long sendTime, String creatorUid, String creatorName, Integer status, Integer personStatus, Boolean personRemind, Boolean personDelete, int frequencyType, String frequencyTime, int dayInterval) {
        this.remindId = remindId;
        this.content = content;
        this.voiceUrl = voiceUrl;
        this.voiceLength = voiceLength;
        this.remindTime = remindTime;
        this.createTime = createTime;
        this.remindType = remindType;
        this.type = type;
        this.fromSource = fromSource;
        this.extra = extra;
        this.isPushMail = isPushMail;
        this.isVoiceRemind = isVoiceRemind;
        this.isTimingSend = isTimingSend;
        this.sendTime = sendTime;
        this.creatorUid = creatorUid;
        this.creatorName = creatorName;
        this.status = status;
        this.personStatus = personStatus;
        this.personRemind = personRemind;
        this.personDelete = personDelete;
        this.frequencyType = frequencyType;
        this.frequencyTime = frequencyTime;
        this.dayInterval = dayInterval;
    }

    public Long getRemindId() {
        return remindId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public Long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(Long remindTime) {
        this.remindTime = remindTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getRemindType() {
        return remindType;
    }

    public void setRemindType(Integer remindType) {
        this.remindType = remindType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getFromSource() {
        return fromSource;
    }

    public void setFromSource(Integer fromSource) {
        this.fromSource = fromSource;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Named getIsPushMail rather than isPushMail, so code that looks properties up by getter name
     * must use this form; the same holds for the other two flag getters.
     */
    public boolean getIsPushMail() {
        return isPushMail;
    }

    public void setIsPushMail(boolean isPushMail) {
        this.isPushMail = isPushMail;
    }

    public boolean getIsVoiceRemind() {
        return isVoiceRemind;
    }

    public void setIsVoiceRemind(boolean isVoiceRemind) {
        this.isVoiceRemind = isVoiceRemind;
    }

    public boolean getIsTimingSend() {
        return isTimingSend;
    }

    public void setIsTimingSend(boolean isTimingSend) {
        this.isTimingSend = isTimingSend;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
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

    public Integer getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(Integer personStatus) {
        this.personStatus = personStatus;
    }

    /**
     * May return null, as explained at the field; the setter accepts null as well.
     */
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

    public int getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public String getFrequencyTime() {
        return frequencyTime;
    }

    public void setFrequencyTime(String frequencyTime) {
        this.frequencyTime = frequencyTime;
    }

    public int getDayInterval() {
        return dayInterval;
    }

    public void setDayInterval(int dayInterval) {
        this.dayInterval = dayInterval;
    }
}

/*
 * Holds one personal reminder as plain fields: text content, a remind time and type, a source
 * code, an extra string, an optional voice note with its duration, and repeat settings given by
 * frequencyType, frequencyTime and dayInterval. Values are stored and returned unchanged. This
 * class computes no next reminder time from the repeat settings.
 */
package com.belrebex.core.db.entity;

/**
 * 个人提醒（备忘）。voiceBand 为语音波形 JSON。
 */
public class MemoEntity {

    /**
     * Boxed, so it is null until set.
     */
    private Long memoId;
    private String content;
    /**
     * remindTime and remindType are boxed and may be null. fromSource, duration, frequencyType and
     * dayInterval are primitive ints that read 0 when unset.
     */
    private Long remindTime;
    private Integer remindType;
    private int fromSource;
    /**
     * An opaque String kept exactly as given, and nothing here interprets it.
     */
    private String extra;
    private String voiceUrl;
    private String voiceBand;
    /**
     * A primitive int with no unit or range enforced here.
     */
    private int duration;
    private boolean isVoiceRemind;
    private int frequencyType;
    /**
     * Stored as text. Its format is not checked, and this class does not keep it consistent with
     * frequencyType.
     */
    private String frequencyTime;
    /**
     * Accepts 0 and negative values, so a caller that uses it as a step between days must handle
     * those values itself.
     */
    private int dayInterval;

    public MemoEntity() {
    }

    /**
     * Thirteen arguments in field order. Adjacent ints and Strings can be swapped without a
     * compile error.
     */
    public MemoEntity(Long memoId, String content, Long remindTime, Integer remindType, int fromSource, String extra, String voiceUrl, String voiceBand, int duration, boolean isVoiceRemind, int frequencyType, String frequencyTime, int dayInterval) {
        this.memoId = memoId;
        this.content = content;
        this.remindTime = remindTime;
        this.remindType = remindType;
        this.fromSource = fromSource;
        this.extra = extra;
        this.voiceUrl = voiceUrl;
        this.voiceBand = voiceBand;
        this.duration = duration;
        this.isVoiceRemind = isVoiceRemind;
        this.frequencyType = frequencyType;
        this.frequencyTime = frequencyTime;
        this.dayInterval = dayInterval;
    }

    public Long getMemoId() {
        return memoId;
    }

    public void setMemoId(Long memoId) {
        this.memoId = memoId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(Long remindTime) {
        this.remindTime = remindTime;
    }

    public Integer getRemindType() {
        return remindType;
    }

    public void setRemindType(Integer remindType) {
        this.remindType = remindType;
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceBand() {
        return voiceBand;
    }

    public void setVoiceBand(String voiceBand) {
        this.voiceBand = voiceBand;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean getIsVoiceRemind() {
        return isVoiceRemind;
    }

    public void setIsVoiceRemind(boolean isVoiceRemind) {
        this.isVoiceRemind = isVoiceRemind;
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

/*
 * Holds one personal memo or reminder as MemoMapper moves it between the database entity and the
 * remind protocol object. Repetition is described by frequencyType, one of the FREQUENCY_TYPE_*
 * codes, plus dayInterval for the custom type. The frequency string is not kept as set: it is
 * rebuilt from these fields and remindTime on every read.
 */
package com.belrebex.qoffice.biz.workbench.model.memo;

import com.belrebex.qoffice.biz.workbench.personalnote.FrequencyTimeUtils;

import java.io.Serializable;
import java.util.List;

public class MemoVO implements Serializable {
    /**
     * 一次性备忘录
     */
    public static final int FREQUENCY_TYPE_ONCE = 0;
    /**
     * 每天备忘录
     */
    public static final int FREQUENCY_TYPE_EVERYDAY = 1;
    /**
     * 每周备忘录
     */
    public static final int FREQUENCY_TYPE_EVERYWEEK = 2;
    /**
     * 每月备忘录
     */
    public static final int FREQUENCY_TYPE_EVERYMONTH = 3;
    /**
     * 每工作日备忘录
     */
    public static final int FREQUENCY_TYPE_WEEKDAY = 4;

    /**
     * 每年备忘录
     */
    public static final int FREQUENCY_TYPE_EVERYYEAR = 5;
    /**
     * 自定义
     */
    public static final int FREQUENCY_TYPE_CUSTOM = 6;

    private long memoId;
    /**
     * Boxed, so it can hold null when copied from a source without a value. A new object starts at
     * 0, and the mappers skip null when passing it on.
     */
    private Integer remindType = 0;
    private long remindTime;
    private int fromSource;
    private String content;
    private String voiceUrl;
    private int duration;
    private List<Integer> voiceBand;
    private String extra;
    /**
     * One of the FREQUENCY_TYPE_* codes; it stays 0 (once) when never set.
     */
    private int frequencyType;
    private String frequencyTime;
    private boolean isVoiceRemind = false;
    /**
     * Day count used with FREQUENCY_TYPE_CUSTOM; it feeds into the rebuilt frequency string.
     */
    private int dayInterval;

    public MemoVO() {
    }

    public long getMemoId() {
        return memoId;
    }

    public void setMemoId(long memoId) {
        this.memoId = memoId;
    }

    public Integer getRemindType() {
        return remindType;
    }

    public void setRemindType(Integer remindType) {
        this.remindType = remindType;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
    public List<Integer> getVoiceBand() {
        return voiceBand;
    }

    public void setVoiceBand(List<Integer> voiceBand) {
        this.voiceBand = voiceBand;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public String getFrequencyTime() {
        // Overwrites the stored field from frequencyType, remindTime and dayInterval on each call,
        // so a value passed to setFrequencyTime is never returned. To change the result, change
        // those three fields.
        frequencyTime = FrequencyTimeUtils.buildFrequencyTime(frequencyType, remindTime,dayInterval);
        return frequencyTime;
    }

    /**
     * Only stores the value; the next getFrequencyTime call replaces it.
     */
    public void setFrequencyTime(String frequencyTime) {
        this.frequencyTime = frequencyTime;
    }

    public boolean getIsVoiceRemind() {
        return isVoiceRemind;
    }

    public void setIsVoiceRemind(boolean isVoiceRemind) {
        this.isVoiceRemind = isVoiceRemind;
    }

    public int getDayInterval() {
        return dayInterval;
    }

    public void setDayInterval(int dayInterval) {
        this.dayInterval = dayInterval;
    }
}

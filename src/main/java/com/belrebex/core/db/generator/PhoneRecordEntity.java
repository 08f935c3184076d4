/*
 * Plain mutable bean that PhoneRecordEntityDao maps onto the PHONE_RECORD_ENTITY table, one field
 * per column. The DAO builds instances through the all-arguments constructor when it reads rows,
 * and it fills the boxed seqId after an insert. Every other field moves in and out through the
 * getters and setters, with no checks or derived values.
 */
package com.belrebex.core.db.generator;

/**
 * 电话会议通话记录。md5Tag 标识同一组成员（见 PhoneRecordVo）。
 */
public class PhoneRecordEntity {

    /**
     * Boxed so it can be null. A record without a key gets one from SQLite on insert, and hasKey
     * in the DAO tests exactly this field.
     */
    private Long seqId;
    /**
     * The primitive int and long fields map to NOT NULL columns, so they hold 0 rather than null
     * when unset.
     */
    private int type;
    private int duration;
    private long time;
    private String topic;
    private String memberJson;
    private String meetId;
    private String date;
    private String md5Tag;
    private String department;
    private String createId;

    public PhoneRecordEntity() {
    }

    /**
     * Argument order must match column order 0 to 10 in PhoneRecordEntityDao, because readEntity
     * passes cursor values by position. Swapping two String parameters would silently swap their
     * columns.
     */
    public PhoneRecordEntity(Long seqId, int type, int duration, long time, String topic, String memberJson, String meetId, String date, String md5Tag, String department, String createId) {
        this.seqId = seqId;
        this.type = type;
        this.duration = duration;
        this.time = time;
        this.topic = topic;
        this.memberJson = memberJson;
        this.meetId = meetId;
        this.date = date;
        this.md5Tag = md5Tag;
        this.department = department;
        this.createId = createId;
    }

    public Long getSeqId() {
        return seqId;
    }

    public void setSeqId(Long seqId) {
        this.seqId = seqId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMemberJson() {
        return memberJson;
    }

    public void setMemberJson(String memberJson) {
        this.memberJson = memberJson;
    }

    public String getMeetId() {
        return meetId;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMd5Tag() {
        return md5Tag;
    }

    public void setMd5Tag(String md5Tag) {
        this.md5Tag = md5Tag;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }
}

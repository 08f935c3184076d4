/*
 * Holds one phone-conference booking as plain fields with getters and setters and no behaviour.
 * Every value is stored and returned unchanged.
 */
package com.belrebex.core.db.entity;

/**
 * 电话会议预约。
 */
public class OrderPhoneEntity {

    /**
     * orderId is the only boxed field. Every other number here is primitive and reads 0 when
     * unset.
     */
    private Long orderId;
    private String subject;
    /**
     * A String, unlike MeetingEntity's Long meetingId, so the two cannot be used in place of each
     * other without conversion.
     */
    private String meetingId;
    /**
     * beginTime, createTime and cancelTime are primitive longs. cancelTime stays 0 unless it is
     * set, and no ordering between the three is enforced.
     */
    private long beginTime;
    private long createTime;
    private long cancelTime;
    /**
     * status, remindType and remindMin have no allowed range checked here.
     */
    private int status;
    private int remindType;
    private int remindMin;

    public OrderPhoneEntity() {
    }

    /**
     * Nine arguments in field order. The three long times and the three int codes can each be
     * swapped silently.
     */
    public OrderPhoneEntity(Long orderId, String subject, String meetingId, long beginTime, long createTime, long cancelTime, int status, int remindType, int remindMin) {
        this.orderId = orderId;
        this.subject = subject;
        this.meetingId = meetingId;
        this.beginTime = beginTime;
        this.createTime = createTime;
        this.cancelTime = cancelTime;
        this.status = status;
        this.remindType = remindType;
        this.remindMin = remindMin;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public int getRemindMin() {
        return remindMin;
    }

    public void setRemindMin(int remindMin) {
        this.remindMin = remindMin;
    }
}

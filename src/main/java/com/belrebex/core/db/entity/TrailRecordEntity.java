/*
 * Holds one recorded trail, each value behind a getter and setter: time stamps, start, end and
 * current points as strings, a path string, a distance and a close state. The full constructor
 * assigns arguments to same-named fields in order. Besides that data, it keeps a DaoSession
 * reference that only __setDaoSession writes.
 */
package com.belrebex.core.db.entity;

import com.belrebex.core.db.generator.DaoSession;

/**
 * 一次轨迹记录。closeType 为结束方式（0 进行中）。
 */
public class TrailRecordEntity {

    /**
     * id and recordId are both nullable Longs with separate setters; nothing here derives one from
     * the other.
     */
    private Long id;
    private Long recordId;
    private Long date;
    private Long startTime;
    private Long endTime;
    private Long currentTime;
    /**
     * Points and the path are kept as opaque strings; no parsing or format check happens in this
     * class.
     */
    private String startPoint;
    private String endPoint;
    private String currentPoint;
    private String recordPath;
    /**
     * A Float wrapper, so distance may be null; unboxing it into a float without a check throws
     * NullPointerException.
     */
    private Float distance;
    /**
     * A primitive int, so new TrailRecordEntity() starts with closeType 0, which the class comment
     * reads as still in progress.
     */
    private int closeType;
    /**
     * Stored as one string; any list inside it is not split here.
     */
    private String shareUids;
    private String contrailTag;

    public TrailRecordEntity() {
    }

    public TrailRecordEntity(Long id, Long recordId, Long date, Long startTime, Long endTime, Long currentTime, String startPoint, String endPoint, String currentPoint, String recordPath, Float distance, int closeType, String shareUids, String contrailTag) {
        this.id = id;
        this.recordId = recordId;
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
        this.currentTime = currentTime;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.currentPoint = currentPoint;
        this.recordPath = recordPath;
        this.distance = distance;
        this.closeType = closeType;
        this.shareUids = shareUids;
        this.contrailTag = contrailTag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(String currentPoint) {
        this.currentPoint = currentPoint;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public String getShareUids() {
        return shareUids;
    }

    public void setShareUids(String shareUids) {
        this.shareUids = shareUids;
    }

    public String getContrailTag() {
        return contrailTag;
    }

    public void setContrailTag(String contrailTag) {
        this.contrailTag = contrailTag;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Only stores the reference. The field is transient, so Java serialization of this entity
        // skips it, and a deserialized copy has a null session until this is called again.
        this.daoSession = daoSession;
    }
}

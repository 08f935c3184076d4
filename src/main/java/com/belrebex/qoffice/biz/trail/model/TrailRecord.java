/*
 * Screen-side model of one track, built by TrailMapper from either a local row or a server record.
 * The two id fields tell these apart: a local row keeps its row id and has recordId 0 until
 * uploaded, while a server record has id 0. The list fields start as empty lists, and
 * TrailMapper's fillEnds sets the start and end points before a record leaves the mapper.
 */
package com.belrebex.qoffice.biz.trail.model;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条足迹记录。closeType：0 记录中，1 异常关闭，2 已结束待上传，3 已结束并上传。
 * 两条记录以 (recordId, startTime) 判断相同。
 */
public class TrailRecord {
    /** 本机数据库行号，云端记录为 0 */
    private long id;
    /** 服务器记录 id，未上传为 0 */
    private long recordId;
    private String creatorUid;
    private String creatorName;
    private long startTime;
    private long endTime;
    private AMapLocation startPoint;
    private AMapLocation endPoint;
    /**
     * Path samples in order; fillEnds adds to and reads from this list, so it must not be null.
     */
    private List<AMapLocation> pathPoints = new ArrayList<>();
    /** 公里 */
    private float distance;
    private int closeType;
    private List<String> shareUids = new ArrayList<>();
    private List<TimedAddress> contrailTag = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public AMapLocation getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(AMapLocation startPoint) {
        this.startPoint = startPoint;
    }

    public AMapLocation getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(AMapLocation endPoint) {
        this.endPoint = endPoint;
    }

    public List<AMapLocation> getPathPoints() {
        return pathPoints;
    }

    public void setPathPoints(List<AMapLocation> pathPoints) {
        this.pathPoints = pathPoints;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public List<String> getShareUids() {
        return shareUids;
    }

    public void setShareUids(List<String> shareUids) {
        this.shareUids = shareUids;
    }

    public List<TimedAddress> getContrailTag() {
        return contrailTag;
    }

    public void setContrailTag(List<TimedAddress> contrailTag) {
        this.contrailTag = contrailTag;
    }

    /** 记录中（尚未结束） */
    public boolean isRunning() {
        // Uses the same test that TrailMapper.dbToRecord applies to decide whether a row is live.
        return closeType == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrailRecord that = (TrailRecord) o;
        // id, points and all other fields are ignored. Two unuploaded records therefore differ
        // only by startTime, and a record fetched again from the server matches its earlier copy.
        return recordId == that.recordId && startTime == that.startTime;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XOR of its high and low halves, then combines the two
        // with 31, using only the fields equals compares so equal records hash alike. Example:
        // recordId 0 and startTime 5 give 31*0 + 5 = 5.
        int result = (int) (recordId ^ (recordId >>> 32));
        return 31 * result + (int) (startTime ^ (startTime >>> 32));
    }
}

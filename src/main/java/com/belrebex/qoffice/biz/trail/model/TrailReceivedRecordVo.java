/*
 * Result of TrailRepository.getReceivedRecords: one page of shared tracks and the server's end
 * flag. lastTime holds the smallest begin time seen, or the old cursor on an empty page, and is
 * passed back as lastTime for the next page.
 */
package com.belrebex.qoffice.biz.trail.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事分享给我的足迹的一页；lastTime 是本页最后一条的开始时间，作下一页的游标。
 */
public class TrailReceivedRecordVo {
    private List<TrailRecord> receivedRecords = new ArrayList<>();
    private long lastTime;
    private boolean end;

    public List<TrailRecord> getReceivedRecords() {
        return receivedRecords;
    }

    public void setReceivedRecords(List<TrailRecord> receivedRecords) {
        this.receivedRecords = receivedRecords;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}

/*
 * A plain holder for one state of the trail list; the setter stores the given list itself rather
 * than a copy, and end stays false until setEnd(true) is called.
 */
package com.belrebex.qoffice.biz.trail.model;

import java.util.List;

/**
 * 我的足迹列表显示的数据：到目前为止加载的全部记录和是否已到末页。
 */
public class TrailRecordsVo {
    private List<TrailRecord> trailRecords;
    private boolean end;

    public List<TrailRecord> getTrailRecords() {
        return trailRecords;
    }

    public void setTrailRecords(List<TrailRecord> trailRecords) {
        this.trailRecords = trailRecords;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}

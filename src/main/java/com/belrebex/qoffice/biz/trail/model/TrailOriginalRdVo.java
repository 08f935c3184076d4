/*
 * Result of TrailRepository.getTrailRecords: one page of my tracks sorted newest first, with end
 * taken from the server so the list knows when to stop paging.
 */
package com.belrebex.qoffice.biz.trail.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹的一页原始记录（本机未上传的和云端的合在一起），end 表示云端已无更多。
 */
public class TrailOriginalRdVo {
    private List<TrailRecord> trailRecords = new ArrayList<>();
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

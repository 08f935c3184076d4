package com.belrebex.pedometer.event;

/**
 * Sticky request from a shared link to open a leaderboard page ("1.0" = org daily list) and put
 * the sharer's row on screen.
 */
public class RankJumpEvent {
    public final String pageIndex;
    public final String fromUid;

    public RankJumpEvent(String pageIndex, String fromUid) {
        this.pageIndex = pageIndex;
        this.fromUid = fromUid;
    }
}

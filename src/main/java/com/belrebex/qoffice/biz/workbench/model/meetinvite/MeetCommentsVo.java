/*
 * Immutable holder for one page of protocol comments and its two paging flags, all set once
 * through the constructor.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.protocol.meetinginvite.MeetingComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页会议评论。hasMore 表示后面还有；loadMore 表示这一页接在已有评论后面（不是第一页）。
 */
public class MeetCommentsVo {

    private final List<MeetingComment> comments;
    private final boolean hasMore;
    private final boolean loadMore;

    public MeetCommentsVo(List<MeetingComment> comments, boolean hasMore, boolean loadMore) {
        // A null page is stored as an empty list, so getComments never returns null.
        this.comments = comments != null ? comments : new ArrayList<>();
        this.hasMore = hasMore;
        this.loadMore = loadMore;
    }

    public List<MeetingComment> getComments() {
        return comments;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isLoadMore() {
        return loadMore;
    }
}

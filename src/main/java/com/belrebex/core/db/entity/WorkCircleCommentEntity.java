/*
 * Holds one comment on a work-circle post as mutable fields, each with a getter and setter. The
 * full constructor assigns arguments to same-named fields in order, with no checks.
 */
package com.belrebex.core.db.entity;

/**
 * 工作圈动态的评论。
 */
public class WorkCircleCommentEntity {

    /**
     * id is a nullable Long, while feedId and commentId are primitive longs, so an unset feed or
     * comment id reads 0 rather than null.
     */
    private Long id;
    private long feedId;
    private long commentId;
    private String content;
    private long createTime;
    private String userId;
    private String userName;
    /**
     * repliedId and repliedName are independent strings; setting one leaves the other unchanged,
     * so callers must keep the pair consistent.
     */
    private String repliedId;
    private String repliedName;

    public WorkCircleCommentEntity() {
    }

    /**
     * Arguments are positional. feedId and commentId are adjacent longs, and the user and replied
     * pairs form runs of strings, so swapped arguments compile and land in the wrong fields.
     */
    public WorkCircleCommentEntity(Long id, long feedId, long commentId, String content, long createTime, String userId, String userName, String repliedId, String repliedName) {
        this.id = id;
        this.feedId = feedId;
        this.commentId = commentId;
        this.content = content;
        this.createTime = createTime;
        this.userId = userId;
        this.userName = userName;
        this.repliedId = repliedId;
        this.repliedName = repliedName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRepliedId() {
        return repliedId;
    }

    public void setRepliedId(String repliedId) {
        this.repliedId = repliedId;
    }

    public String getRepliedName() {
        return repliedName;
    }

    public void setRepliedName(String repliedName) {
        this.repliedName = repliedName;
    }
}

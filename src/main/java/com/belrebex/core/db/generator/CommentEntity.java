/*
 * Holds one row of the comment table as a mutable object, with a no-argument constructor, a
 * constructor taking every column in table order, and a getter and setter per field;
 * CommentEntityDao reads and writes it only through these members.
 */
package com.belrebex.core.db.generator;

/**
 * 业务评论（任务、会议等）的本地缓存。resourceId 为所属业务对象，business 为业务类型，sortKey 为排序键。
 */
public class CommentEntity {

    /**
     * Boxed so it can be null before the row is inserted; CommentEntityDao then leaves the key
     * unbound and stores the assigned row id back here.
     */
    private Long id;
    /**
     * Primitive fields default to 0 after the no-argument constructor and match NOT NULL columns.
     */
    private long resourceId;
    private int business;
    private long commentId;
    private long sortKey;
    private long commentTime;
    private String content;
    private String files;
    private String fromUser;

    public CommentEntity() {
    }

    /**
     * Arguments follow the column order of COMMENT_ENTITY, which CommentEntityDao.readEntity
     * relies on when it passes cursor values positionally.
     */
    public CommentEntity(Long id, long resourceId, int business, long commentId, long sortKey, long commentTime, String content, String files, String fromUser) {
        this.id = id;
        this.resourceId = resourceId;
        this.business = business;
        this.commentId = commentId;
        this.sortKey = sortKey;
        this.commentTime = commentTime;
        this.content = content;
        this.files = files;
        this.fromUser = fromUser;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }
}

/*
 * Plain holder for one MEETING_COMMENT_ENTITY row as read and written by MeetingCommentEntityDao;
 * its accessors only copy values.
 */
package com.belrebex.core.db.generator;

/**
 * 会议邀请的评论。type 为评论来源，files/fromUser 为 JSON。
 */
public class MeetingCommentEntity {

    /**
     * Null until the entity is inserted; the DAO then sets it from the SQLite row id.
     */
    private Long id;
    private long meetingId;
    private int type;
    /**
     * commentId and commentTime are boxed so a missing value stays null and is stored as NULL,
     * whereas meetingId and type are primitives and feed NOT NULL columns.
     */
    private Long commentId;
    private Long commentTime;
    private String content;
    private String files;
    private String fromUser;

    public MeetingCommentEntity() {
    }

    /**
     * Parameter order matches the table's column order, which is the order the DAO's readEntity
     * passes cursor values in.
     */
    public MeetingCommentEntity(Long id, long meetingId, int type, Long commentId, Long commentTime, String content, String files, String fromUser) {
        this.id = id;
        this.meetingId = meetingId;
        this.type = type;
        this.commentId = commentId;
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

    public long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public Long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(Long commentTime) {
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

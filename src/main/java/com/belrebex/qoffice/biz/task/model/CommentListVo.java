/*
 * Serializable holder for one comment as listed under a task: its id, author, text and time.
 */
package com.belrebex.qoffice.biz.task.model;

import java.io.Serializable;

/**
 * 任务详情里的一条评论
 */
public class CommentListVo implements Serializable {
    private long commentId;
    private TaskUserVO fromUser;
    private String content;
    /**
     * A primitive long, so an absent time reads as 0, unlike CommentVO.createTime, which can be
     * null.
     */
    private long commentTime;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public TaskUserVO getFromUser() {
        return fromUser;
    }

    public void setFromUser(TaskUserVO fromUser) {
        this.fromUser = fromUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }
}

/*
 * Serializable holder for a full comment: the task it belongs to, the sending and addressed users,
 * the text, the creation time, the mentioned members and the attached files.
 */
package com.belrebex.qoffice.biz.task.model;

import java.util.List;
import java.io.Serializable;

/**
 * 评论：发表人、内容、时间、附件与提到的人
 */
public class CommentVO implements Serializable {
    private long commentId;
    private long taskId;
    private TaskUserVO fromUser;
    private TaskUserVO toUser;
    private String content;
    /**
     * A boxed Long, so a missing time is null and must be checked before unboxing, or a
     * NullPointerException follows.
     */
    private Long createTime;
    private List<TaskUserVO> members;
    /**
     * Both lists hold Serializable elements, which serializing a comment depends on.
     */
    private List<AttachmentVO> files;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public TaskUserVO getFromUser() {
        return fromUser;
    }

    public void setFromUser(TaskUserVO fromUser) {
        this.fromUser = fromUser;
    }

    public TaskUserVO getToUser() {
        return toUser;
    }

    public void setToUser(TaskUserVO toUser) {
        this.toUser = toUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public List<TaskUserVO> getMembers() {
        return members;
    }

    public void setMembers(List<TaskUserVO> members) {
        // The setters store the list reference as given, so later changes to the caller's list
        // also show up here.
        this.members = members;
    }

    public List<AttachmentVO> getFiles() {
        return files;
    }

    public void setFiles(List<AttachmentVO> files) {
        this.files = files;
    }
}

/*
 * Turns protocol meeting comments into rows for the comment list. `of` maps a whole page, one
 * element at a time, through the comment constructor. That constructor copies the id, text and
 * time, takes the sender's uid and name when a sender is present, and converts each attachment
 * through the shared MeetInviteMapper instance. The no-argument constructor and the setters let a
 * row be built or changed field by field instead.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.protocol.meetinginvite.MeetingAttachment;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper.MeetInviteMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议详情评论列表的一行。
 */
public class MeetCommentListVo {

    public MeetCommentListVo() {
    }

    /**
     * A null sender leaves fromUid and fromName null, while the other fields are still filled.
     */
    public MeetCommentListVo(MeetingComment comment) {
        this.commentId = comment.getCommentId();
        this.content = comment.getContent();
        this.commentTime = comment.getCommentTime();
        if (comment.getFromUser() != null) {
            this.fromUid = comment.getFromUser().getUid();
            this.fromName = comment.getFromUser().getName();
        }
        // files is created before the null check, so a row built here always has a list, empty
        // when the comment carries no files. Only the no-argument constructor or setFiles can
        // leave it null.
        this.files = new ArrayList<>();
        if (comment.getFiles() != null) {
            for (MeetingAttachment attachment : comment.getFiles()) {
                files.add(MeetInviteMapper.INSTANCE.attachmentAceToVo(attachment));
            }
        }
    }

    /**
     * 把一页评论转成列表行。
     */
    public static List<MeetCommentListVo> of(List<MeetingComment> comments) {
        // A null page gives an empty list, not null, and the rows keep the order of the input
        // comments.
        List<MeetCommentListVo> list = new ArrayList<>();
        if (comments != null) {
            for (MeetingComment comment : comments) {
                list.add(new MeetCommentListVo(comment));
            }
        }
        return list;
    }

    private long commentId;
    private String content;
    private long commentTime;
    private String fromUid;
    private String fromName;
    private List<AttachmentVO> files;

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

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public List<AttachmentVO> getFiles() {
        return files;
    }

    public void setFiles(List<AttachmentVO> files) {
        this.files = files;
    }

}

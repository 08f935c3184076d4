/*
 * Meeting minutes as a view object, with a test for emptiness and a copy that separates the
 * attachment list from the original's.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议纪要：内容、附件、更新时间与记录人。
 */
public class MeetingMinutesVo implements Serializable, Cloneable {

    private String content;
    private List<AttachmentVO> files;
    private long updateTime;
    private MeetInviteMemberVo recorder;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AttachmentVO> getFiles() {
        return files;
    }

    public void setFiles(List<AttachmentVO> files) {
        this.files = files;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public MeetInviteMemberVo getRecorder() {
        return recorder;
    }

    public void setRecorder(MeetInviteMemberVo recorder) {
        this.recorder = recorder;
    }

    public boolean isEmpty() {
        // Only text and files count. For example, content "" with files [] is empty even when a
        // recorder and updateTime are set, while content "a" is not empty.
        return (content == null || content.isEmpty()) && (files == null || files.isEmpty());
    }

    @Override
    public MeetingMinutesVo clone() {
        try {
            MeetingMinutesVo vo = (MeetingMinutesVo) super.clone();
            if (files != null) {
                // The files list is copied, but its AttachmentVO items and the recorder object
                // stay shared with the original.
                vo.files = new ArrayList<>(files);
            }
            return vo;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Payload of the pending-approval card: a list of ApproveHandle entries. Each entry holds the
 * approval's id, type text, sender, template, a meeting invite id, a list of next approvers and
 * the one chosen. The list is stored and returned as given and is null until set.
 */
package com.belrebex.qoffice.biz.work.model.list;

import com.belrebex.protocol.approvestruct.AppUserInfo;

import java.util.List;

/**
 * 待我审批卡片
 */
public class CardApproveHandle {
    private List<ApproveHandle> data;

    public List<ApproveHandle> getData() {
        return data;
    }

    public void setData(List<ApproveHandle> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each ApproveHandle needs an enclosing CardApproveHandle
     * instance to be created, as in card.new ApproveHandle().
     */
    public class ApproveHandle {
        private String id;
        private String approveTypeDesc;
        private String senderName;
        private String templateName;
        private long meetingInviteId;
        /**
         * A list of AppUserInfo entries kept apart from the single nextTo value below; it is null
         * until set.
         */
        private List<AppUserInfo> nextApproves;
        /**
         * 选定的下一步审批人
         */
        private AppUserInfo nextTo;
        /**
         * 已处理，下次展示时移除
         */
        private boolean gone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApproveTypeDesc() {
            return approveTypeDesc;
        }

        public void setApproveTypeDesc(String approveTypeDesc) {
            this.approveTypeDesc = approveTypeDesc;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public long getMeetingInviteId() {
            return meetingInviteId;
        }

        public void setMeetingInviteId(long meetingInviteId) {
            this.meetingInviteId = meetingInviteId;
        }

        public List<AppUserInfo> getNextApproves() {
            return nextApproves;
        }

        public void setNextApproves(List<AppUserInfo> nextApproves) {
            this.nextApproves = nextApproves;
        }

        public AppUserInfo getNextTo() {
            return nextTo;
        }

        public void setNextTo(AppUserInfo nextTo) {
            this.nextTo = nextTo;
        }

        /**
         * Named getGone rather than isGone; it returns false until setGone(true) is called.
         */
        public boolean getGone() {
            return gone;
        }

        public void setGone(boolean gone) {
            this.gone = gone;
        }
    }
}

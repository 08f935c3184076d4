/*
 * Payload of the card listing approvals the user started: a list of ApproveStart entries, each
 * with an id, type text, start time, current approver uid, a name and a time-consumed value. The
 * list is stored as given and is null until setData runs.
 */
package com.belrebex.qoffice.biz.work.model.list;

import java.util.List;

/**
 * 我发起的审批卡片
 */
public class CardApproveStart {
    private List<ApproveStart> data;

    public List<ApproveStart> getData() {
        return data;
    }

    public void setData(List<ApproveStart> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating an ApproveStart needs an enclosing CardApproveStart
     * instance, as in card.new ApproveStart().
     */
    public class ApproveStart {
        private String id;
        private String approveTypeDesc;
        private long startTime;
        /**
         * 当前审批人
         */
        private String uid;
        private String name;
        /**
         * Held as a long beside startTime; both stay 0 until their setters run.
         */
        private long timeConsuming;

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

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getTimeConsuming() {
            return timeConsuming;
        }

        public void setTimeConsuming(long timeConsuming) {
            this.timeConsuming = timeConsuming;
        }
    }
}

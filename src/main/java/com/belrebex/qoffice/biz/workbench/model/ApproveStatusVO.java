/*
 * Holds a meeting-room approval status code, an approval id and an organisation id. The status
 * constants are plain ints: two negative markers and four review results from 0 to 3. clone gives
 * a field-by-field copy.
 */
package com.belrebex.qoffice.biz.workbench.model;

/**
 * 审批相关model
 */

public class ApproveStatusVO implements Cloneable {
    public static final int APPROVE_STATUS_NOT_ATTACH = -1;
    public static final int APPROVE_STATUS_NOT_COMMIT = -2;

    //表单审核的结果定义
    public static final int APPROVE_STATUS_ING=0;//进行中
    public static final int APPROVE_STATUS_AGREE=1;//同意
    public static final int APPROVE_STATUS_REFUSE=2;//拒绝
    public static final int APPROVE_STATUS_REVOCATION=3;//撤销


    /**
     * Starts at -1, the value of APPROVE_STATUS_NOT_ATTACH.
     */
    private int meetRoomApproveStatus = -1;
    private String approveId;

    private long orgId;
    @Override
    public ApproveStatusVO clone() {
        ApproveStatusVO copy = null;
        // Object.clone copies each field as it is, so the copy shares the same approveId String
        // reference.
        try {
            copy = (ApproveStatusVO) super.clone();// Object中的clone()识别出你要复制的是哪一个对象。
        } catch (Exception e) {
        }
        // If super.clone throws, the exception is dropped and null is returned.
        return copy;
    }

    public int getMeetRoomApproveStatus() {
        return meetRoomApproveStatus;
    }

    public void setMeetRoomApproveStatus(int meetRoomApproveStatus) {
        this.meetRoomApproveStatus = meetRoomApproveStatus;
    }

    public String getApproveId() {
        return approveId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}

package com.belrebex.qoffice.biz.orderphonemeeting.model;

import android.text.TextUtils;

import com.belrebex.qoffice.biz.workbench.model.MemberAble;

import java.io.Serializable;

/**
 * The creator or one invitee of a scheduled phone meeting. Two members are the same person when
 * their mobiles are equal (members are picked and matched by phone number).
 */
public class OrderMemberVo implements MemberAble, Serializable, Cloneable {
    /** receiveStatus of a member who answered the meeting's call. */
    public static final int RECEIVE_PHONE = 1;

    private String uid;
    private String name;
    private String mobile;
    private boolean isRead;
    private boolean isRefuse;
    private boolean isDelete;
    private String reason;
    private long refuseTime;
    private int receiveStatus;

    @Override
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean getIsRefuse() {
        return isRefuse;
    }

    public void setIsRefuse(boolean isRefuse) {
        this.isRefuse = isRefuse;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getRefuseTime() {
        return refuseTime;
    }

    public void setRefuseTime(long refuseTime) {
        this.refuseTime = refuseTime;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    /** True once the member answered the meeting's call. */
    public boolean receivePhone() {
        return receiveStatus == RECEIVE_PHONE;
    }

    /** The name, or the mobile when there is no name. */
    public String getDisplayName() {
        return TextUtils.isEmpty(name) ? mobile : name;
    }

    @Override
    public OrderMemberVo clone() {
        try {
            return (OrderMemberVo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderMemberVo that = (OrderMemberVo) o;
        return mobile != null ? mobile.equals(that.mobile) : that.mobile == null;
    }

    @Override
    public int hashCode() {
        return mobile != null ? mobile.hashCode() : 0;
    }
}

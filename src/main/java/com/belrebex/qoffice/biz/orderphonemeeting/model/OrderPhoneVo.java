/*
 * Holds one phone-meeting order as the app uses it: schedule, remind settings, creator, member
 * list, status and meeting id. Besides plain accessors, it answers questions about the signed-in
 * user through AccountManager: whether that user created the order or is listed as a member. The
 * per-user read, refuse, delete and reason accessors first call isInMember, then look up the
 * user's own member entry with getMemberWithoutCreator using the account phone and user id, and
 * read or write that shared entry. Identity for equals and hashCode is orderId alone.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.model;

import android.text.TextUtils;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPhoneVo implements Serializable, Cloneable {
    /**
     * Values for status; within this class only STATUS_NOT_START is tested, by canEdit.
     */
    public static final int STATUS_NOT_START = 0;
    public static final int STATUS_PHONE_ING = 1;
    public static final int STATUS_OVER = 2;
    public static final int STATUS_CANCEL = 3;
    /**
     * Values for remindType.
     */
    public static final int REMIND_APP = 1;
    public static final int REMIND_MSG = 2;
    private long orderId;
    private String subject;
    private long beginTime;
    private int remindMin;
    private int remindType;
    private OrderMemberVo creator;
    private List<OrderMemberVo> members;
    private long createTime;
    private int status;
    /**
     * Starts as an empty string; setMeetingId stores whatever it is given.
     */
    private String meetingId = "";
    private long cancelTime = 0;

    public OrderPhoneVo() {

    }

    /**
     * Starts with the creator's display name, then appends each member's joined by "、"; creator A
     * with members B and C gives "A、B、C", and an empty list gives just "A". Needs a non-null
     * creator.
     */
    public String getMemberName() {
        StringBuilder memberName = new StringBuilder();
        memberName.append(creator.getDisplayName());
        if (!CollectionUtils.isEmpty(members)) {
            for (OrderMemberVo memberVo : members) {
                memberName.append("、").append(memberVo.getDisplayName());
            }
        }
        return memberName.toString();
    }

    /**
     * The threshold 3 * 60 * 1000 is three minutes in milliseconds, so beginTime and getNativeTime
     * must share that unit. Example: begin 1,000,000 and now 800,000 leave 200,000 > 180,000, so
     * an unstarted order is editable; at now 830,000 only 170,000 remain, so it is not.
     */
    public boolean canEdit() {
        return beginTime - AccountManager.getInstance().getNativeTime() > 3 * 60 * 1000 && status == STATUS_NOT_START;
    }

    /**
     * True for a listed member or the creator.
     */
    public boolean includeMe() {
        return isInMember() || belongMe();
    }

    /**
     * Each entry matches on a non-empty equal uid or on the account phone equal to its mobile;
     * getPhone() must be non-null since equals is called on it.
     */
    public boolean isInMember() {
        if (!CollectionUtils.isEmpty(members)) {
            for (OrderMemberVo memberVo : members) {
                if (!TextUtils.isEmpty(memberVo.getUid()) && memberVo.getUid().equals(AccountManager.getInstance().getUserId())) {
                    return true;
                }
                if (AccountManager.getInstance().getPhone().equals(memberVo.getMobile())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses uid when the creator has one and falls back to mobile only when it is empty, so a
     * differing non-empty uid gives false even if the phones match.
     */
    public boolean belongMe() {
        if (!TextUtils.isEmpty(creator.getUid())) {
            return creator.getUid().equals(AccountManager.getInstance().getUserId());
        } else {
            return AccountManager.getInstance().getPhone().equals(creator.getMobile());
        }
    }

    /**
     * 通过手机号或是id取得对应的列表中的成员(有则"必"返回)
     */
    public OrderMemberVo getMemberWithoutCreator(String phone, String uid) {
        // Scans in list order and returns the first entry matching on uid or phone, so an earlier
        // phone match wins over a later uid match; an empty argument skips that test.
        if (!CollectionUtils.isEmpty(members)) {
            for (OrderMemberVo memberVo : members) {
                if (!TextUtils.isEmpty(uid) && uid.equals(memberVo.getUid())) {
                    return memberVo;
                }
                if (!TextUtils.isEmpty(phone) && phone.equals(memberVo.getMobile())) {
                    return memberVo;
                }
            }
        }
        return null;
    }

    /**
     * Users not in the member list, such as a creator who is not listed, get true, so the order
     * counts as read for them.
     */
    public boolean getIsRead() {
        if (isInMember()) {
            OrderMemberVo meVo =
                    getMemberWithoutCreator(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId
                            ());
            if (meVo != null) {
                return meVo.getIsRead();
            }
            return false;
        }
        return true;
    }

    /**
     * Writes into the member entry held by the list; does nothing for users who are not members.
     */
    public void setIsRead(boolean isRead) {
        if (isInMember()) {
            OrderMemberVo meVo =
                    getMemberWithoutCreator(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId
                            ());
            if (meVo != null) {
                meVo.setIsRead(isRead);
            }
        }
    }

    /**
     * Non-members get false, unlike getIsRead, which gives them true.
     */
    public boolean getIsRefuse() {
        if (isInMember()) {
            OrderMemberVo meVo =
                    getMemberWithoutCreator(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId
                            ());
            if (meVo != null) {
                return meVo.getIsRefuse();
            }
        }
        return false;
    }

    public void setIsRefuse(boolean isRefuse) {
        if (isInMember()) {
            OrderMemberVo meVo =
                    getMemberWithoutCreator(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId
                            ());
            if (meVo != null) {
                meVo.setIsRefuse(isRefuse);
            }
        }
    }

    /**
     * Non-members get false.
     */
    public boolean getIsDelete() {
        if (isInMember()) {
            OrderMemberVo meVo =
                    getMemberWithoutCreator(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId
                            ());
            if (meVo != null) {
                return meVo.getIsDelete();
            }
        }
        return false;
    }

    public void setIsDelete(boolean isDelete) {
        if (isInMember()) {
            OrderMemberVo meVo =
                    getMemberWithoutCreator(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId
                            ());
            if (meVo != null) {
                meVo.setIsDelete(isDelete);
            }
        }
    }

    /**
     * Non-members get an empty string.
     */
    public String getReason() {
        if (isInMember()) {
            OrderMemberVo meVo =
                    getMemberWithoutCreator(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId
                            ());
            if (meVo != null) {
                return meVo.getReason();
            }
        }
        return "";
    }

    public void setReason(String reason) {
        if (isInMember()) {
            OrderMemberVo meVo =
                    getMemberWithoutCreator(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId
                            ());
            if (meVo != null) {
                meVo.setReason(reason);
            }
        }
    }

    /**
     * Non-members get 0.
     */
    public long getRefuseTime() {
        if (isInMember()) {
            OrderMemberVo meVo =
                    getMemberWithoutCreator(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId
                            ());
            if (meVo != null) {
                return meVo.getRefuseTime();
            }
        }
        return 0;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the creator object with the
     * original.
     */
    @Override
    public OrderPhoneVo clone() {
        OrderPhoneVo vo = null;
        try {
            vo = (OrderPhoneVo) super.clone();
            if (!CollectionUtils.isEmpty(members)) {
                // Only a non-empty list gets a new ArrayList, and it still holds the same member
                // objects, so setIsRead on the clone also changes the original's entry. The cast
                // requires members to be an ArrayList.
                vo.members = (List<OrderMemberVo>) ((ArrayList<OrderMemberVo>) members).clone();
            }
        } catch (CloneNotSupportedException e) {
            // Not reached in practice because the class implements Cloneable; if it were, null
            // would be returned.
            e.printStackTrace();
        }
        return vo;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getSubject() {
        // Trims on read while the setter stores raw text, so " Weekly " is kept but read back as
        // "Weekly".
        return subject != null ? subject.trim() : subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public int getRemindMin() {
        return remindMin;
    }

    public void setRemindMin(int remindMin) {
        this.remindMin = remindMin;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public OrderMemberVo getCreator() {
        return creator;
    }

    public void setCreator(OrderMemberVo creator) {
        this.creator = creator;
    }

    public List<OrderMemberVo> getMembers() {
        return members;
    }

    public void setMembers(List<OrderMemberVo> members) {
        this.members = members;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    /**
     * Only orderId is compared, so an edited clone still equals its source.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderPhoneVo vo = (OrderPhoneVo) o;

        return orderId == vo.orderId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; id 0x100000002 gives
        // 1 ^ 2 = 3.
        return (int) (orderId ^ (orderId >>> 32));
    }
}

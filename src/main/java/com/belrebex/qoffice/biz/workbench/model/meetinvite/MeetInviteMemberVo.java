/*
 * Represents one invitee of a meeting: identity, read or reply status, reminder and removal flags,
 * refusal reply, and leave-approval data. An instance is filled either from a protocol MemberUser,
 * which copies every reply and approval field, or from a contact UserVo, which sets only uid, name
 * and the remind flag. Equality and hashing use uid alone, so list lookups and sets treat entries
 * with the same uid as one person. A pinyin form of the name is computed on demand and cached for
 * sorting or search through PinyinMemberAble.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import android.text.TextUtils;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.workbench.model.PinyinMemberAble;

public class MeetInviteMemberVo implements PinyinMemberAble {

    protected String uid;
    protected String name;
    /**
     * Compared by MeetInviteVo against its PERSON_STATUS_* values, for example
     * PERSON_STATUS_UNREAD in isAllReaded.
     */
    protected int status;
    protected boolean isRemind;
    protected boolean isDelete;
    //回复谢绝信息
    protected String reply;
    /**
     * 绑定了邮箱
     **/
    private boolean isBindingMail;
    /**
     * 回复谢绝时间
     **/
    private long gmtReply;

    /**
     * Compared by MeetInviteVo against ApproveStatusVO constants to tell whether the current
     * user's leave request is pending, agreed, refused, revoked or not attached.
     */
    private int meetLeaveApproveStatus;
    private String approveId;
    private String pinyin;

    public MeetInviteMemberVo() {

    }

    public MeetInviteMemberVo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public MeetInviteMemberVo(MemberUser memberUser) {
        this.approveId = memberUser.getApproveId();
        this.uid = memberUser.getUid();
        this.name = memberUser.getName();
        this.status = memberUser.getStatus();
        this.isRemind = memberUser.getIsRemind();
        this.isDelete = memberUser.getIsDelete();
        this.reply = memberUser.getReply();
        // The reply time is turned into a long by DateUtils.toLong, so gmtReply is always numeric
        // here even though the protocol object supplies it in its own form.
        this.gmtReply = DateUtils.toLong(memberUser.getGmtReply());
        this.meetLeaveApproveStatus = memberUser.getMeetLeaveApproveStatus();
        this.isBindingMail = memberUser.getIsBindingMail();
    }

    public MeetInviteMemberVo(UserVo vo) {
        // Appending "" turns the contact's uid into the String form that equals and the uid
        // comparisons in MeetInviteVo work with.
        this.uid = vo.getUid() + "";
        this.name = vo.getName();
        // A member picked from contacts starts with reminders on; every other field keeps its
        // default (status 0, not deleted, no reply).
        this.isRemind = true;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MeetInviteMemberVo that = (MeetInviteMemberVo) o;

        // Only uid decides equality, so two entries with different names but the same uid are
        // equal, and two entries that both have a null uid are equal as well.
        return uid != null ? uid.equals(that.uid) : that.uid == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: a null uid hashes to 0, any other uid to its String hash.
        return uid != null ? uid.hashCode() : 0;
    }

    public boolean isBindingMail() {
        return isBindingMail;
    }

    public void setBindingMail(boolean bindingMail) {
        isBindingMail = bindingMail;
    }

    public long getGmtReply() {
        return gmtReply;
    }

    public void setGmtReply(long gmtReply) {
        this.gmtReply = gmtReply;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    @Override
    public String getPinyin() {
        // Once a non-empty pinyin is cached it is returned as is, even if setName later changes
        // the name; setting it to null or "" through setPinyin forces a new conversion on the next
        // call.
        if (!TextUtils.isEmpty(pinyin)) {
            return pinyin;
        } else if (!TextUtils.isEmpty(name)) {
            pinyin = PinyinHelper.toPinyin(name);
            return pinyin;
        }
        // With no usable name nothing is cached and "" is returned, so a later call will try again
        // once a name is set.
        return "";
    }

    @Override
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getMeetLeaveApproveStatus() {
        return meetLeaveApproveStatus;
    }

    public void setMeetLeaveApproveStatus(int meetLeaveApproveStatus) {
        this.meetLeaveApproveStatus = meetLeaveApproveStatus;
    }

    public String getApproveId() {
        return approveId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }
}

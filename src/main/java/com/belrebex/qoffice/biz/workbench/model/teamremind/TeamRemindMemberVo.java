/*
 * Represents one participant of a reminder and converts it to and from the protocol's MemberUser.
 * The MemberUser constructor copies each field in, and toMemberUser copies them back out, with the
 * reply time turned into a long and back through DateUtils. Identity rests on uid alone, so lists
 * and hash sets treat two entries with the same uid as one member, whatever their status or reply.
 */
package com.belrebex.qoffice.biz.workbench.model.teamremind;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;

import java.io.Serializable;

/**
 * 提醒（团队提醒、日历事件）的一位成员与他的状态。uid 相同即为同一成员。
 */
public class TeamRemindMemberVo implements MemberAble, Serializable, Cloneable {

    public TeamRemindMemberVo() {
    }

    /**
     * Fields not set here keep their defaults: status 0, every flag false and gmtReply 0.
     */
    public TeamRemindMemberVo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    /**
     * Used when a remind is read from the protocol; user must be non-null because its getters are
     * called directly.
     */
    public TeamRemindMemberVo(MemberUser user) {
        this.uid = user.getUid();
        this.name = user.getName();
        this.status = user.getStatus();
        this.remind = user.getIsRemind();
        this.delete = user.getIsDelete();
        this.reply = user.getReply();
        this.gmtReply = DateUtils.toLong(user.getGmtReply());
        this.bindingMail = user.getIsBindingMail();
    }

    private String uid;
    private String name;
    private int status;
    private boolean remind;
    private boolean delete;
    private boolean bindingMail;
    private long gmtReply;
    private String reply;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isBindingMail() {
        return bindingMail;
    }

    public void setBindingMail(boolean bindingMail) {
        this.bindingMail = bindingMail;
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

    /**
     * 转成协议里的成员。
     */
    public MemberUser toMemberUser() {
        MemberUser user = new MemberUser();
        user.setUid(uid);
        user.setName(name);
        user.setStatus(status);
        user.setIsRemind(remind);
        user.setIsDelete(delete);
        user.setReply(reply);
        user.setGmtReply(DateUtils.toGmtReply(gmtReply));
        user.setIsBindingMail(bindingMail);
        return user;
    }

    @Override
    public TeamRemindMemberVo clone() {
        try {
            // A shallow copy is enough because every field is a primitive or a String.
            return (TeamRemindMemberVo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TeamRemindMemberVo)) {
            return false;
        }
        // Only uid is compared, so members ("u1", status 0) and ("u1", status 2) are equal, and
        // two members with a null uid are equal too.
        String otherUid = ((TeamRemindMemberVo) o).uid;
        return uid != null ? uid.equals(otherUid) : otherUid == null;
    }

    @Override
    public int hashCode() {
        // Hashes uid only, which matches equals, so equal members fall into the same hash bucket.
        return uid != null ? uid.hashCode() : 0;
    }
}

/*
 * View of one sign-in entry. The protocol constructor copies uid, name and signTime, and the
 * setters fill the no-argument form field by field. The constructor reads member without a null
 * check.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.protocol.meetinginvite.MeetingSignMember;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;

import java.io.Serializable;

/**
 * 会议的一位签到（或未签到）成员。
 */
public class SignMemberVo implements MemberAble, Serializable {

    public SignMemberVo() {
    }

    public SignMemberVo(MeetingSignMember member) {
        this.uid = member.getUid();
        this.name = member.getName();
        this.signTime = member.getSignTime();
    }

    private String uid;
    private String name;
    private long signTime;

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

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

}

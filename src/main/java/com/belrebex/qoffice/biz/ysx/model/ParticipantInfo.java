/*
 * Describes one meeting participant and gives a display name that falls back from name to mobile
 * number. Its equality rule lets two records count as the same person when they share a uid, an
 * Id, or only a phone number.
 */
package com.belrebex.qoffice.biz.ysx.model;

import android.text.TextUtils;

import com.belrebex.qoffice.biz.workbench.model.MemberAble;

import java.io.Serializable;

public class ParticipantInfo implements MemberAble,Serializable, Cloneable {
    private String Id; //	string	参与人编号
    private String uid;
    private String Name;//	string	参与人名称
    private String MobileNo;//	string	参与人手机
    private String Email;//	string	参与人邮箱

    @Override
    public ParticipantInfo clone() {
        ParticipantInfo info = null;
        try {
            // A field-by-field copy with all fields being Strings. Because the class implements
            // Cloneable, the catch is never reached and the result is never null.
            info = (ParticipantInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return info;
    }

    public String getDisplayName() {
        // Returns MobileNo when Name is null or empty, matching how MeetingInfo builds its member
        // names.
        return TextUtils.isEmpty(Name) ? MobileNo : Name;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setUid(String mUid) {
        this.uid = mUid;
    }

    @Override
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ParticipantInfo that = (ParticipantInfo) o;

        // The checks run in order: first a shared non-empty uid, then a shared non-empty Id, then
        // MobileNo, where two nulls also match. For example, uids "u1" and "u2" with the same Id
        // still compare equal, and two records with every field null are equal.
        if (!TextUtils.isEmpty(uid) && uid.equals(that.uid))
            return true;
        else if (!TextUtils.isEmpty(Id) && Id.equals(that.Id))
            return true;
        else
            return MobileNo  != null ? MobileNo.equals(that.MobileNo) : that.MobileNo == null;
    }

    /**
     * Constant, because equals may match on uid, Id or MobileNo alone, so no single field
     * can be hashed without splitting entries that compare equal.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}

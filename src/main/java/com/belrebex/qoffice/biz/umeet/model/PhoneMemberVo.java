/*
 * Holds one participant of a phone meeting: ids, phone numbers, a display name, and flags for
 * role, forbidden, source type and state. It is filled from constructor arguments, from a protocol
 * CallUser or from a contacts UserVo. PhoneRecordVo stores lists of it as JSON, and the class is
 * also Java-serializable. getDisplayName prefers the name and falls back to the phone. equals
 * treats two members as the same person by matching userId first and phone second, and hashCode is
 * constant to stay consistent with that.
 */
package com.belrebex.qoffice.biz.umeet.model;

import android.text.TextUtils;

import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.io.Serializable;

public class PhoneMemberVo implements Serializable {

    /**
     * The empty-string defaults matter when a member is built from only a phone. Its userId stays
     * blank, so equals falls back to comparing phones, and its name stays blank, so getDisplayName
     * shows the phone.
     */
    private String userId = "";
    private String phone = "";
    private String name = "";
    private String virtualCellPhone;
    private String virtualCode;
    /**
     * 是否是正常的浙江移动手机号
     */
    private boolean phoneLegal = true;

    /**
     * Defaults to true, like phoneLegal, and no constructor here changes either flag; only the
     * setters do.
     */
    private boolean isColleague = true;
    private int role;
    private boolean isForbidden;
    private int fromType;
    private String bussinessCardIV = "";//朋友圈背景
    private int state;

    public PhoneMemberVo(){}

    public PhoneMemberVo(String phone){
        this.phone = phone;
    }

    /**
     * Constructors without a userId leave it as the empty default, so such members are matched by
     * phone in equals.
     */
    public PhoneMemberVo(String name, String phone, int role, boolean isForbidden, int fromType, int state) {
        this.phone = phone;
        this.name = name;
        this.role = role;
        this.isForbidden = isForbidden;
        this.fromType = fromType;
        this.state = state;
    }

    public PhoneMemberVo(String userId, String name, String phone, int role, boolean isForbidden, int fromType, int state) {
        this.userId = userId;
        this.phone = phone;
        this.name = name;
        this.role = role;
        this.isForbidden = isForbidden;
        this.fromType = fromType;
        this.state = state;
    }

    public PhoneMemberVo(String userId, String name, String phone, int role, boolean isForbidden, int fromType, String bussinessCardIV, int state) {
        this.userId = userId;
        this.phone = phone;
        this.name = name;
        this.role = role;
        this.isForbidden = isForbidden;
        this.fromType = fromType;
        this.bussinessCardIV = bussinessCardIV;
        this.state = state;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setisForbidden(boolean forbidden) {
        isForbidden = forbidden;
    }

    public String getBussinessCardIV() {
        return bussinessCardIV;
    }

    public void setBussinessCardIV(String bussinessCardIV) {
        this.bussinessCardIV = bussinessCardIV;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getVirtualCellPhone() { return virtualCellPhone; }

    public void setVirtualCellPhone(String virtualCellPhone) { this.virtualCellPhone = virtualCellPhone; }

    /**
     * These accessors read and write the phoneLegal field.
     */
    public boolean getIsZjMobile() {
        return phoneLegal;
    }

    public void setIsZjMobile(boolean phoneLegal) {
        this.phoneLegal = phoneLegal;
    }

    public boolean getIsColleague() {
        return isColleague;
    }

    public void setIsColleague(boolean isColleague) {
        this.isColleague = isColleague;
    }

    public String getVirtualCode() { return virtualCode; }

    public void setVirtualCode(String virtualCode) { this.virtualCode = virtualCode; }

    /**
     * TextUtils.isEmpty covers both null and empty, so a member with name "" and phone "100"
     * displays as 100.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(name) ? phone : name;
    }

    public PhoneMemberVo(CallUser contact){
        // Null protocol fields become empty strings, so members built this way never hand null to
        // equals or getDisplayName.
        phone =  contact.getMobile()==null?"":contact.getMobile();
        name = contact.getUsername()==null?"":contact.getUsername();
        userId = contact.getUid()==null?"":contact.getUid();
    }

    public PhoneMemberVo(UserVo userVo){
        // Mobile and name are copied without the null-to-empty step used for CallUser, and uid is
        // turned into text with String.valueOf.
        phone = userVo.mobile;
        name = userVo.name;
        userId = String.valueOf(userVo.uid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneMemberVo that = (PhoneMemberVo) o;

        // A non-empty userId that matches settles equality at once. If the ids differ or this id
        // is blank, the phones are compared instead, so two members with different ids but the
        // same phone still count as equal.
        if (!TextUtils.isEmpty(userId) && userId.equals(that.userId)){
            return true;
        }

        // Phones match only when they are equal strings or both null.
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // equals matches on userId or on phone, so no single field gives a hash that agrees with it;
        // a constant keeps equal members in the same bucket.
        return 0;
    }
}

/*
 * Holds one calendar event with its time range, remind settings, members, address and the current
 * user's own state for it. The show*Op methods decide which actions to offer by comparing the
 * account's user id with the creator and members, together with cancel status, expiry and the
 * member list. The remind type combines SMS and phone flags, which are edited through setMsgRemind
 * and setPhoneRemind. The address lives in two linked forms, a JSON string and an AddressVo, whose
 * setters clear each other.
 */
package com.belrebex.qoffice.biz.workbench.model.newcalendar;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalendarVo implements Serializable,Cloneable{

    /** 提醒状态：推送 */
    public static final int CALENDAR_STATUS_PUSHED = 0;
    /** 提醒状态：取消 */
    public static final int CALENDAR_STATUS_CANCEL = 1;

    /** 提醒方式：应用提醒 */
    public static final int REMIND_APP = 0;
    /** 提醒方式：短信提醒 */
    public static final int REMIND_SMS = 1;
    /** 提醒方式：电话提醒 */
    public static final int REMIND_PHONE = 2;
    /** 提醒方式：电话和短信提醒 */
    public static final int REMIND_SMS_PHONE = 3;

    /** 日程id */
    private long calendarId;
    /** 主题 */
    private String content;
    /** 描述 */
    private String desc;
    /** 创建者 */
    private String creatorName;
    /** 创建者id */
    private String creatorUid;
    /** 开始时间 */
    private long beginTime;
    /** 结束时间 */
    private long endTime;
    /** 创建时间 */
    private long createTime;
    /** 是否含有提醒时间点 */
    private boolean isWarm;
    /** 提醒时间 */
    private List<Long> warnTime;
    /** 提醒类型 */
    private int remindType;
    /** 地址 */
    private String addressStr;
    /** 参与人 */
    private List<TeamRemindMemberVo> members;
    /** 个人标识 */
    private int personStatus;
    /** 个人是否需要提醒 */
    private boolean personRemind;
    /** 个人是否删除*/
    private boolean personDelete;
    /** 质量评价*/
    private String personMark;
    /** 状态 0：推送，1：取消 */
    private int status;
    /** 质量评价时间*/
    private long personMarkTime;
    /** 是否全天日程**/
    private boolean isWholeDay;

    /** 地址实体 **/
    private AddressVo addressVo;

    public boolean showEditOp() {
        return belongMe() && !isCancel();
    }

    /**
     * Non-creators of an event that is not canceled get the remind action instead of edit, so an
     * event never offers both.
     */
    public boolean showRemindOp() {
        return !belongMe() && !isCancel();
    }

    /**
     * Canceling needs all four: the current user is the creator, the status is not canceled,
     * TimeUtils.isExpired does not report endTime as passed, and there is at least one member.
     */
    public boolean showCancelOp() {
        return belongMe() && !isCancel() && !TimeUtils.isExpired(endTime) && CollectionUtils.isNotEmpty(members);
    }

    /**
     * Each term of showCancelOp's condition, negated and joined with or. Any one of these enables
     * delete: a non-creator, a canceled or expired event, or an empty member list.
     */
    public boolean showDeleteOp() {
        return !belongMe() || isCancel() || TimeUtils.isExpired(endTime) || CollectionUtils.isEmpty(members);
    }

    public boolean isCancel() {
        return status == CALENDAR_STATUS_CANCEL;
    }

    /**
     * Compares the logged-in user id with creatorUid; a null creatorUid gives false.
     */
    public boolean belongMe() {
        return AccountManager.getInstance().getUserId().equals(creatorUid);
    }

    public boolean includeMe() {
        return belongMe() || isInMember();
    }

    /**
     * Scans members in order for an entry whose uid equals the current user id.
     */
    public boolean isInMember() {
        if(!CollectionUtils.isEmpty(members)){
            for (TeamRemindMemberVo memberVo:members) {
                if (AccountManager.getInstance().getUserId().equals(memberVo.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public CalendarVo clone() {
        CalendarVo clone = null;
        try {
            // super.clone copies every field shallowly. The lines below give the copy its own
            // member and warn-time lists, though their elements are still shared, and its own
            // AddressVo.
            clone = (CalendarVo) super.clone();
            // Empty lists are not copied, so the clone then refers to the same list object as the
            // original. The cast needs members to be an ArrayList.
            if(!CollectionUtils.isEmpty(members)){
                clone.members =(List<TeamRemindMemberVo>) ((ArrayList)members).clone();
            }
            if(!CollectionUtils.isEmpty(warnTime)){
                clone.warnTime =(List<Long>) ((ArrayList)warnTime).clone();
            }
            if(addressVo!=null){
                clone.addressVo = addressVo.clone();
            }
        }catch (Exception e){
            // On any failure the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * REMIND_SMS_PHONE (3) combines SMS (1) and phone (2), so SMS is on for 1 or 3 and phone is on
     * for 2 or 3.
     */
    public boolean msgRemind() {
        return remindType == REMIND_SMS || remindType == REMIND_SMS_PHONE;
    }

    public boolean phoneRemind() {
        return remindType == REMIND_PHONE || remindType == REMIND_SMS_PHONE;
    }

    /**
     * Adds or removes the SMS part while keeping the phone part. With SMS on, 0 becomes 1 and 2
     * becomes 3; with it off, 1 becomes 0 and 3 becomes 2. Any other value stays as it is.
     */
    public void setMsgRemind(boolean msgRemind) {
        if (msgRemind) {
            switch (remindType) {
                case REMIND_APP:
                    remindType = REMIND_SMS;
                    break;
                case REMIND_PHONE:
                    remindType = REMIND_SMS_PHONE;
                    break;
                default:
                    break;
            }
        } else {
            switch (remindType) {
                case REMIND_SMS:
                    remindType = REMIND_APP;
                    break;
                case REMIND_SMS_PHONE:
                    remindType = REMIND_PHONE;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The same scheme for the phone part. For example, PHONE (2) becomes 3 after
     * setMsgRemind(true), and setPhoneRemind(false) then leaves 1, SMS only.
     */
    public void setPhoneRemind(boolean phoneRemind) {
        if (phoneRemind) {
            switch (remindType) {
                case REMIND_APP:
                    remindType = REMIND_PHONE;
                    break;
                case REMIND_SMS:
                    remindType = REMIND_SMS_PHONE;
                    break;
                default:
                    break;
            }
        } else {
            switch (remindType) {
                case REMIND_PHONE:
                    remindType = REMIND_APP;
                    break;
                case REMIND_SMS_PHONE:
                    remindType = REMIND_SMS;
                    break;
                default:
                    break;
            }
        }
    }

    public long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean getIsWarm() {
        return isWarm;
    }

    public void setIsWarm(boolean isWarm) {
        this.isWarm = isWarm;
    }

    public List<Long> getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(List<Long> warnTime) {
        this.warnTime = warnTime;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }


    public String getAddressStr() {
        // When an AddressVo is held, it is serialized to JSON on each call, so the string reflects
        // the object rather than the stored addressStr.
        return addressVo!=null?CommonUtils.toJson2(addressVo):addressStr;
    }

    public void setAddressStr(String addressStr) {
        // Clearing the object keeps the two forms from disagreeing; the next getAddressVo parses
        // this string.
        addressVo = null;
        this.addressStr = addressStr;
    }

    public AddressVo getAddressVo() {
        // Parses addressStr lazily and caches the result. addressStr is kept, but getAddressStr
        // then serializes the cached object instead. If the parse gives null, it is tried again on
        // the next call.
        return addressVo!=null?addressVo:(addressVo = CommonUtils.fromJson2(addressStr,AddressVo.class));
    }
    public void setAddressVo(AddressVo addressVo) {
        // Clears the string so that getAddressStr serializes this object instead.
        addressStr = null;
        this.addressVo = addressVo;
    }

    public List<TeamRemindMemberVo> getMembers() {
        return members;
    }

    public void setMembers(List<TeamRemindMemberVo> members) {
        this.members = members;
    }

    public int getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(int personStatus) {
        this.personStatus = personStatus;
    }

    public boolean getPersonRemind() {
        return personRemind;
    }

    public void setPersonRemind(boolean personRemind) {
        this.personRemind = personRemind;
    }

    public boolean getPersonDelete() {
        return personDelete;
    }

    public void setPersonDelete(boolean personDelete) {
        this.personDelete = personDelete;
    }

    public String getPersonMark() {
        return personMark;
    }

    public void setPersonMark(String personMark) {
        this.personMark = personMark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getPersonMarkTime() {
        return personMarkTime;
    }

    public void setPersonMarkTime(long personMarkTime) {
        this.personMarkTime = personMarkTime;
    }

    public boolean getIsWholeDay() {
        return isWholeDay;
    }

    public void setIsWholeDay(boolean wholeDay) {
        isWholeDay = wholeDay;
    }
}

/*
 * Models one meeting invitation as seen by the signed-in user, and decides which actions and
 * sign-in prompts the screen should offer. The user's id comes from
 * AccountManager.getInstance().getUserId() and is matched against creatorUid, the members and
 * recorders lists, the minutes' recorder and the meet-need staff. The per-user fields
 * (personStatus, personDelete, isSign, bigSignUped) combine with the meeting status, the sign
 * model and whether TimeUtils.isPast(beginTime) holds. clone copies the non-empty lists shallowly
 * and clones the minutes and meet-need objects.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.model.ApproveStatusVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeetInviteVo implements Serializable, Cloneable {

    /**
     * Values of status; only MEET_STATUS_CANCEL is tested by the predicates below.
     */
    public static final int MEET_STATUS_NOT_PUSH = 0;
    public static final int MEET_STATUS_PUSHED = 1;
    public static final int MEET_STATUS_CANCEL = 2;

    /**
     * Values of personStatus and of each member's status; isAllReaded tests members for UNREAD,
     * while the forward, remind and apply checks test personStatus for REFUSE and ACCEPT.
     */
    public static final int PERSON_STATUS_UNREAD = 0;
    public static final int PERSON_STATUS_READ = 1;
    public static final int PERSON_STATUS_ACCEPT = 2;
    public static final int PERSON_STATUS_REFUSE = 3;
    public static final int PERSON_STATUS_REFUSE_APPROVE_ING = 90;
    public static final int PERSON_STATUS_REFUSE_APPROVE_SUCCESS = 91;

    /**
     * Values of signModel; each isSign* predicate below tests for exactly one of them, so a value
     * outside these three makes all of them return false.
     */
    public static final int SIGN_STATUS_UNOPEN = 0;
    public static final int SIGN_STATUS_OPENED = 1;
    public static final int SIGN_STATUS_CLOSED = 2;

    /**
     * Values of signType.
     */
    public static final int SIGN_TYPE_WITHOUT_CODE = 0;
    public static final int SIGN_TYPE_WITH_CODE = 1;
    public static final int SIGN_TYPE_WITH_QR = 2;

    /**
     * Values of remindMin in minutes before the start; one day is 24 × 60 = 1440.
     */
    public static final int REMIND_AT_TIME = 0;
    public static final int REMIND_BEFORE_HALF_HOUR = 30;
    public static final int REMIND_BEFORE_ONE_HOUR = 60;
    public static final int REMIND_BEFORE_ONE_DAY = 1440;

    //=======remindtype=======
    public static final int REMIND_DEFAULT = 0;
    /**
     * Values of remindType.
     */
    public static final int REMIND_BYSMS = 1;
    public static final int REMIND_NONE = 2;
    public static final int REMIND_APPANDSMS = 3;


    private long meetingId;//会议id
    private String content;//会议内容
    private String voiceUrl;//创建语音会议的链接
    private int voiceLength;//创建语音会议的长度
    private List<Integer> voiceWave;//创建语音会议的波形
    private String address;//会议地址
    private long beginTime;//会议开始时间
    private long endTime;//会议结束时间
    private long createTime;//会议创建时间
    private int remindMin;//提醒时间(单位分钟)
    private int remindType;//提醒类型
    private int status;//会议状态
    private int comments;//评论数
    private List<MeetInviteMemberVo> members;//参会人信息
    private int personStatus;//个人参会状态
    //是否签到,默认false，如果出席签到此处为true
    private boolean isSign;
    private boolean personRemind;//个人是否需要提醒
    private String creatorName;//会议创建人名字
    private String creatorUid;//会议创建人id
    private boolean personDelete;//个人是否被管理员踢出会议室
    private int signModel;//签到模式（不开启，开启，已关闭）
    private List<SignMemberVo> signMemberList;//会议签到成员列表
    private List<SignMemberVo> unsignMemberList;//会议未签到成员列表
    private boolean bigSignUped;//个人是否完成大签到
    /**
     * Another per-user field, like personStatus and personDelete, rather than a field for the
     * whole meeting.
     */
    private long remindAgainTime;//个人再次提醒时间
    private int signType;//签到类型(签到口令(默认签到口令为空))
    private String signCode;//签到口令
    private int signs;//签到参会人数
    private boolean isPushMail;//是否群发过邮件
    private boolean isVoiceRemind = false;//是否为语音提醒
    private long meetingRoomId;//会议室id
    private List<AttachmentVO> attachments;//会议文件
    private MeetingMinutesVo minutes;//会议纪要
    private long roomOrgId;//会议室分组id
    private long roomAddrId;//会议室地点id
    private String roomName;//会议室名称
    private List<MeetInviteMemberVo> recorders;//记录人信息
    //会议需求相关
    private boolean meetNeed;
    /**
     * Starts as an empty MeetNeedVO rather than null, so mailRemindMembers and the staff checks
     * read an empty object unless setMeetNeedVO(null) is called.
     */
    private MeetNeedVO meetNeedVO = new MeetNeedVO();
    //是否开启请假审批
    private boolean openLeaveApprove;
    //会议所属的组织id
    private long orgId;

    /**
     * Returns a new list, never null: all members followed by all meet-need staff. Nothing is
     * de-duplicated, so a person who is both member and staff appears twice. Changing the returned
     * list does not touch members, but the elements are the same objects.
     */
    public List<MeetInviteMemberVo> mailRemindMembers() {
        List<MeetInviteMemberVo> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(members)) {
            list.addAll(members);
        }
        if (meetNeedVO != null && CollectionUtils.isNotEmpty(meetNeedVO.getStaffList())) {
            list.addAll(meetNeedVO.getStaffList());
        }
        return list;
    }

    public boolean showRemindOp() {
        // Two ways to true: an invitee who is not removed, has not refused, and the meeting is
        // neither cancelled nor started; or the creator under the same time, cancel and removal
        // rules but whatever personStatus says. For example, a creator with personStatus REFUSE
        // still sees the remind option before the start.
        return (isInMember() && !isPersonDelete() && !TimeUtils.isPast(beginTime) && status != MEET_STATUS_CANCEL && personStatus != PERSON_STATUS_REFUSE) || (belongMe() && !isPersonDelete() && status != MEET_STATUS_CANCEL && !TimeUtils.isPast(beginTime));
    }

    /**
     * Starts at true and only the branches below can clear it. A non-creator who is not an
     * invitee, or has been removed, loses the option only once the start has passed. An invitee
     * also loses it on cancel or refusal. A creator who is not removed loses it on cancel or once
     * started, and a removed creator only once started.
     */
    public boolean showForwardOp() {
        boolean result = true;
        if (!belongMe()) {
            if (isInMember() && !isPersonDelete()) {
                if (TimeUtils.isPast(beginTime) || status == MEET_STATUS_CANCEL || personStatus == PERSON_STATUS_REFUSE) {
                    result = false;
                }
            } else {
                if (TimeUtils.isPast(beginTime)) {
                    result = false;
                }
            }
        } else {
            if (!isPersonDelete()) {
                if (status == MEET_STATUS_CANCEL || TimeUtils.isPast(beginTime)) {
                    result = false;
                }
            } else {
                if (TimeUtils.isPast(beginTime)) {
                    result = false;
                }
            }
        }
        return result;
    }

    public boolean showCopyOp() {
        return belongMe();
    }

    /**
     * The invitee test comes first, so a creator who is also in members follows the invitee rule:
     * delete is offered unless removed. A creator not in members may delete only when not removed
     * and the meeting is already cancelled or started; for example, an upcoming uncancelled
     * meeting gives false, and the same meeting after cancelling gives true. Anyone else must be a
     * meet-need staff entry not marked deleted.
     */
    public boolean showDeleteOp() {
        boolean result = true;
        if (isInMember()) {
            if (isPersonDelete()) {
                result = false;
            }
        } else if (belongMe()) {
            if (isPersonDelete() || (status != MEET_STATUS_CANCEL && !TimeUtils.isPast(beginTime))) {
                result = false;
            }
        } else {
            // isStaffWithInfo yields null whenever meetNeed is false, and then delete is hidden.
            MeetInviteMemberVo staff = isStaffWithInfo();
            if (staff != null) {
                if (staff.isDelete()) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    //创建者或记录人才可以操作纪要
    public boolean hasMinutesOp() {
        // Uses the recorders list, not the single recorder on the minutes that isRecorder checks,
        // so the two can disagree.
        return belongMe() || isInRecorders();
    }


    @Override
    public MeetInviteVo clone() {
        MeetInviteVo vo = null;
        try {
            // super.clone copies every field by reference, including the strings and the meetNeed
            // and sign flags; the steps below only give the copy its own lists and sub-objects.
            vo = (MeetInviteVo) super.clone();
            // Each list is copied only when it is non-empty and must actually be an ArrayList, or
            // the cast throws ClassCastException; null or empty lists stay shared with the
            // original, and the copied lists still hold the same element objects.
            if (!CollectionUtils.isEmpty(voiceWave)) {
                vo.voiceWave = (List<Integer>) ((ArrayList<Integer>) voiceWave).clone();
            }
            if (!CollectionUtils.isEmpty(members)) {
                vo.members = (List<MeetInviteMemberVo>) ((ArrayList<MeetInviteMemberVo>) members).clone();
            }
            if (!CollectionUtils.isEmpty(recorders)) {
                vo.recorders = (List<MeetInviteMemberVo>) ((ArrayList<MeetInviteMemberVo>) recorders).clone();
            }
            if (!CollectionUtils.isEmpty(signMemberList)) {
                vo.signMemberList = (List<SignMemberVo>) ((ArrayList<SignMemberVo>) signMemberList).clone();
            }
            if (!CollectionUtils.isEmpty(unsignMemberList)) {
                vo.unsignMemberList = (List<SignMemberVo>) ((ArrayList<SignMemberVo>) unsignMemberList).clone();
            }
            if (!CollectionUtils.isEmpty(attachments)) {
                vo.attachments = (List<AttachmentVO>) ((ArrayList<AttachmentVO>) attachments).clone();
            }
            if (minutes != null) {
                // minutes and meetNeedVO are copied through their own clone methods, so how deep
                // those copies go is decided there.
                vo.minutes = minutes.clone();
            }
            if (meetNeedVO != null) {
                vo.meetNeedVO = meetNeedVO.clone();
            }
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so this branch is not reached through Object.clone;
            // if it were, null would be returned.
            e.printStackTrace();
        }
        return vo;
    }

    //开启了大签 个人未签到
    public boolean shouldShowBigSign() {
        // Same conditions as shouldShowSmallSign plus bigSignUped false, so whenever this returns
        // true the small sign-in prompt also shows.
        if (!isCancel() && isInMember() && isSignOpened() && !isSign() && !bigSignUped) {
            return true;
        } else {
            return false;
        }
    }

    //开启了签到 个人未签到
    public boolean shouldShowSmallSign() {
        // Requires a non-cancelled meeting, the user among the invitees, signModel
        // SIGN_STATUS_OPENED, and isSign still false.
        if (!isCancel() && isInMember() && isSignOpened() && !isSign()) {
            return true;
        } else {
            return false;
        }
    }

    //所有参会人已读
    public boolean isAllReaded() {
        // A null or empty list gives false, not true. Statuses [READ, ACCEPT] give true, and
        // [ACCEPT, UNREAD] give false at the second entry.
        if (!CollectionUtils.isEmpty(members)) {
            for (MeetInviteMemberVo member : members) {
                if (member.getStatus() == PERSON_STATUS_UNREAD) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    //是否是创建者或者在参会人中
    public boolean includeMe() {
        return belongMe() || isInMember();
    }

    //在参会人中
    public boolean isInMember() {
        // Compares the user id against each member's uid with String.equals, so the uid has to be
        // in the same string form; each call walks the whole list.
        if (!CollectionUtils.isEmpty(members)) {
            for (MeetInviteMemberVo member : members) {
                if (AccountManager.getInstance().getUserId().equals(member.getUid())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    //在记录人中
    public boolean isInRecorders() {
        if (!CollectionUtils.isEmpty(recorders)) {
            for (MeetInviteMemberVo member : recorders) {
                if (AccountManager.getInstance().getUserId().equals(member.getUid())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    //属于自己创建
    public boolean belongMe() {
        // A null creatorUid never matches, so a meeting without a creator id belongs to no one.
        return AccountManager.getInstance().getUserId().equals(creatorUid);
    }

    //自己是创建人指定的记录人
    public boolean isRecorder() {
        // Looks only at the single recorder stored on the minutes; with no minutes or no recorder
        // the answer is false.
        if (minutes == null || minutes.getRecorder() == null) {
            return false;
        }
        return AccountManager.getInstance().getUserId().equals(minutes.getRecorder().getUid());
    }

    //自己是否为会议需求中的工作人员
    public boolean isStaff() {
        // The meetNeed flag gates the staff check, so a user listed in meetNeedVO is not staff
        // while meetNeed is false.
        if ((meetNeed && meetNeedVO != null && meetNeedVO.isStaff())) {
            return true;
        }
        return false;
    }

    public MeetInviteMemberVo isStaffWithInfo() {
        if (meetNeed && meetNeedVO != null) {
            return meetNeedVO.isStaffWithInfo();
        }
        return null;
    }


    //获取记录人名字
    public String getRecorderName() {
        // Without minutes the result is ""; with minutes but no recorder it falls back to the
        // creator's name; otherwise it is the recorder's name.
        return minutes != null ? minutes.getRecorder() != null ? minutes.getRecorder().getName() : getCreatorName() : "";
    }

    // 会议是否已取消
    public boolean isCancel() {
        return status == MEET_STATUS_CANCEL;
    }

    //请假审批是否被拒绝
    public boolean isRefusedMeetApproveRefused() {
        // Like the next four methods, this reads only the first member entry whose uid is the
        // user's and compares its meetLeaveApproveStatus with one ApproveStatusVO value; if the
        // user is not a member, the answer is false.
        boolean isRefused = false;
        if (!CollectionUtils.isEmpty(members)) {
            for (MeetInviteMemberVo member : members) {
                if (AccountManager.getInstance().getUserId().equals(member.getUid())) {
                    isRefused = member.getMeetLeaveApproveStatus() == ApproveStatusVO.APPROVE_STATUS_REFUSE;
                    break;
                }
            }
        }
        return isRefused;
    }

    //请假审批是否被撤销
    public boolean isRefusedMeetApproveCancel() {
        // Same lookup as above, tested against APPROVE_STATUS_REVOCATION.
        boolean isRefused = false;
        if (!CollectionUtils.isEmpty(members)) {
            for (MeetInviteMemberVo member : members) {
                if (AccountManager.getInstance().getUserId().equals(member.getUid())) {
                    isRefused = member.getMeetLeaveApproveStatus() == ApproveStatusVO.APPROVE_STATUS_REVOCATION;
                    break;
                }
            }
        }
        return isRefused;
    }

    //请假审批是否审批中
    public boolean isRefusedMeetApproveIng() {
        // Same lookup, tested against APPROVE_STATUS_ING.
        boolean isRefused = false;
        if (!CollectionUtils.isEmpty(members)) {
            for (MeetInviteMemberVo member : members) {
                if (AccountManager.getInstance().getUserId().equals(member.getUid())) {
                    isRefused = member.getMeetLeaveApproveStatus() == ApproveStatusVO.APPROVE_STATUS_ING;
                    break;
                }
            }
        }
        return isRefused;
    }

    //请假审批是否已通过
    public boolean isRefusedMeetApproveSuccess() {
        // Same lookup, tested against APPROVE_STATUS_AGREE.
        boolean isRefused = false;
        if (!CollectionUtils.isEmpty(members)) {
            for (MeetInviteMemberVo member : members) {
                if (AccountManager.getInstance().getUserId().equals(member.getUid())) {
                    isRefused = member.getMeetLeaveApproveStatus() == ApproveStatusVO.APPROVE_STATUS_AGREE;
                    break;
                }
            }
        }
        return isRefused;
    }

    //审批名单中且未请假审批以及接受会议
    public boolean notRefuseAndAccept() {
        // Same lookup, tested against APPROVE_STATUS_NOT_ATTACH.
        boolean isRefused = false;
        if (!CollectionUtils.isEmpty(members)) {
            for (MeetInviteMemberVo member : members) {
                if (AccountManager.getInstance().getUserId().equals(member.getUid())) {
                    isRefused = member.getMeetLeaveApproveStatus() == ApproveStatusVO.APPROVE_STATUS_NOT_ATTACH;
                    break;
                }
            }
        }
        return isRefused;
    }

    //获取请假审批id
    public String leaveApproveId() {
        // Returns the approveId of the user's first member entry, which can itself be null, and ""
        // only when the user is not in members.
        if (CollectionUtils.isNotEmpty(members)) {
            for (MeetInviteMemberVo member : members) {
                if (AccountManager.getInstance().getUserId().equals(member.getUid())) {
                    return member.getApproveId();
                }
            }
        }
        return "";
    }


    /**
     * True for every personStatus other than REFUSE and ACCEPT, including UNREAD, READ and the 90
     * and 91 values; for example READ gives true and ACCEPT gives false.
     */
    public boolean notDealWithoutApply() {
        boolean isRefused = false;
        if (personStatus != PERSON_STATUS_REFUSE && personStatus != PERSON_STATUS_ACCEPT) {
            isRefused = true;
        }
        return isRefused;

    }

    /**
     * Reads personStatus only and ignores the members' leave-approval status.
     */
    public boolean isRefusedMeetWithoutApply() {
        return personStatus == MeetInviteVo.PERSON_STATUS_REFUSE;
    }

    //签到是否已经关闭
    public boolean isSignClosed() {
        // The three sign predicates test signModel alone and do not check whether the meeting is
        // cancelled.
        return signModel == SIGN_STATUS_CLOSED;
    }

    //签到是否未开启
    public boolean isSignUnopen() {
        return signModel == SIGN_STATUS_UNOPEN;
    }

    //签到是否已经开始
    public boolean isSignOpened() {
        return signModel == SIGN_STATUS_OPENED;
    }

    /**
     * members must not be null here, since there is no empty check. Unlike the readers above,
     * every entry with the user's uid is updated. The member objects are changed in place, so a
     * clone that shares these elements sees the new reply too.
     */
    public void setRefuseReason(String reason, long gmtReply) {
        for (MeetInviteMemberVo memberUser : members) {
            if (AccountManager.getInstance().getUserId().equals(memberUser.getUid())) {
                memberUser.setReply(reason);
                memberUser.setGmtReply(gmtReply);
            }
        }
    }


    public long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public List<Integer> getVoiceWave() {
        return voiceWave;
    }

    public void setVoiceWave(List<Integer> voiceWave) {
        this.voiceWave = voiceWave;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getBeginTime() {
        return beginTime;
    }

    /**
     * beginTime is what TimeUtils.isPast checks in the remind, forward and delete rules.
     */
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MeetInviteMemberVo> getMembers() {
        return members;
    }

    /**
     * The list is stored as given, not copied; clone later requires it to be an ArrayList when it
     * is non-empty.
     */
    public void setMembers(List<MeetInviteMemberVo> members) {
        this.members = members;
    }

    public int getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(int personStatus) {
        this.personStatus = personStatus;
    }

    public boolean isPersonRemind() {
        return personRemind;
    }

    public void setPersonRemind(boolean personRemind) {
        this.personRemind = personRemind;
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

    /**
     * Changes the result of belongMe and with it the remind, forward, copy, delete and minutes
     * rules.
     */
    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public boolean isPersonDelete() {
        return personDelete;
    }

    public void setPersonDelete(boolean personDelete) {
        this.personDelete = personDelete;
    }

    public int getSignModel() {
        return signModel;
    }

    /**
     * One of the SIGN_STATUS_* values; the sign prompts show only for SIGN_STATUS_OPENED.
     */
    public void setSignModel(int signModel) {
        this.signModel = signModel;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public List<SignMemberVo> getSignMemberList() {
        return signMemberList;
    }

    public void setSignMemberList(List<SignMemberVo> signMemberList) {
        this.signMemberList = signMemberList;
    }

    public List<SignMemberVo> getUnsignMemberList() {
        return unsignMemberList;
    }

    public void setUnsignMemberList(List<SignMemberVo> unsignMemberList) {
        this.unsignMemberList = unsignMemberList;
    }

    public long getRemindAgainTime() {
        return remindAgainTime;
    }

    public void setRemindAgainTime(long remindAgainTime) {
        this.remindAgainTime = remindAgainTime;
    }

    public boolean isPushMail() {
        return isPushMail;
    }

    public void setPushMail(boolean pushMail) {
        isPushMail = pushMail;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public boolean isBigSignUped() {
        return bigSignUped;
    }

    public void setBigSignUped(boolean bigSignUped) {
        this.bigSignUped = bigSignUped;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public int getSigns() {
        return signs;
    }

    public void setSigns(int signs) {
        this.signs = signs;
    }

    public boolean getIsVoiceRemind() {
        return isVoiceRemind;
    }

    public void setIsVoiceRemind(boolean isVoiceRemind) {
        this.isVoiceRemind = isVoiceRemind;
    }

    public long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public List<AttachmentVO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentVO> attachments) {
        this.attachments = attachments;
    }

    public MeetingMinutesVo getMinutes() {
        return minutes;
    }

    /**
     * isRecorder and getRecorderName read the recorder from this object.
     */
    public void setMinutes(MeetingMinutesVo minutes) {
        this.minutes = minutes;
    }

    public long getRoomOrgId() {
        return roomOrgId;
    }

    public void setRoomOrgId(long roomOrgId) {
        this.roomOrgId = roomOrgId;
    }

    public long getRoomAddrId() {
        return roomAddrId;
    }

    public void setRoomAddrId(long roomAddrId) {
        this.roomAddrId = roomAddrId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<MeetInviteMemberVo> getRecorders() {
        return recorders;
    }

    public void setRecorders(List<MeetInviteMemberVo> recorders) {
        this.recorders = recorders;
    }

    public boolean getMeetNeed() {
        return meetNeed;
    }

    /**
     * Gates isStaff and isStaffWithInfo; while false they report no staff whatever meetNeedVO
     * holds.
     */
    public void setMeetNeed(boolean meetNeed) {
        this.meetNeed = meetNeed;
    }

    public MeetNeedVO getMeetNeedVO() {
        return meetNeedVO;
    }

    /**
     * null is accepted; mailRemindMembers and the staff checks then treat the meeting as having no
     * staff.
     */
    public void setMeetNeedVO(MeetNeedVO meetNeedVO) {
        this.meetNeedVO = meetNeedVO;
    }

    public boolean getOpenLeaveApprove() {
        return openLeaveApprove;
    }

    public void setOpenLeaveApprove(boolean openLeaveApprove) {
        this.openLeaveApprove = openLeaveApprove;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}

/*
 * Carries one reminder: its content, voice attachment, timing, repeat settings, creator and
 * members, plus the current user's own status, remind and delete flags. TeamRemindMapper.ace2Vo
 * fills the person fields from the creator entry or from the user's member entry.
 * TeamRemindMapper.db2Vo sets fromDb for objects read from the local database. The helper checks
 * read type, remindType and creatorUid. clone makes the members and voice wave lists independent,
 * so a copy can be edited without touching the original.
 */
package com.belrebex.qoffice.biz.workbench.model.teamremind;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条提醒。type 2 是团队提醒，type 5 是事件提醒（新版提醒）。remindType 为 1 时同时发短信，
 * isVoiceRemind 时打电话提醒。fromSource：1 来自邮件，3 来自审批，4 来自第三方应用（extra 为卡片 JSON）。
 */
public class TeamRemindVo implements Serializable, Cloneable {

    public static final int TYPE_TEAM = 2;
    public static final int TYPE_EVENT = 5;

    /**
     * frequencyType defaults to 0, so a newly built remind is a one-time remind until it is set
     * otherwise.
     */
    public static final int FREQUENCY_TYPE_ONCE = 0;

    private long remindId;
    private String content;
    private String voiceUrl;
    private int voiceLength;
    /**
     * Shared by reference through the getter and setter; only clone copies the list.
     */
    private List<Integer> voiceWave;
    private long remindTime;
    private long createTime;
    private int remindType;
    private int type;
    private int fromSource;
    private String extra;
    private boolean pushMail;
    private boolean isVoiceRemind;
    private boolean isTimingSend;
    private long sendTime;
    private String creatorUid;
    private String creatorName;
    private int status;
    /**
     * personStatus, personRemind and personDelete describe the current user only. When the user is
     * the creator, ace2Vo leaves personStatus at 0 and takes remind and delete from the creator
     * entry; with no creator entry, remind defaults to true and delete to false.
     */
    private int personStatus;
    private boolean personRemind;
    private boolean personDelete;
    private int frequencyType;
    private String frequencyTime;
    private int dayInterval;
    /**
     * Members compare by uid (TeamRemindMemberVo.equals), so contains and remove on this list
     * match entries by uid.
     */
    private List<TeamRemindMemberVo> members;
    private boolean fromDb;

    public long getRemindId() {
        return remindId;
    }

    public void setRemindId(long remindId) {
        this.remindId = remindId;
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

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isPushMail() {
        return pushMail;
    }

    public void setPushMail(boolean pushMail) {
        this.pushMail = pushMail;
    }

    public boolean getIsVoiceRemind() {
        return isVoiceRemind;
    }

    public void setIsVoiceRemind(boolean isVoiceRemind) {
        this.isVoiceRemind = isVoiceRemind;
    }

    public boolean getIsTimingSend() {
        return isTimingSend;
    }

    public void setIsTimingSend(boolean isTimingSend) {
        this.isTimingSend = isTimingSend;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public boolean isPersonDelete() {
        return personDelete;
    }

    public void setPersonDelete(boolean personDelete) {
        this.personDelete = personDelete;
    }

    public int getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public String getFrequencyTime() {
        return frequencyTime;
    }

    public void setFrequencyTime(String frequencyTime) {
        this.frequencyTime = frequencyTime;
    }

    public int getDayInterval() {
        return dayInterval;
    }

    public void setDayInterval(int dayInterval) {
        this.dayInterval = dayInterval;
    }

    public List<TeamRemindMemberVo> getMembers() {
        return members;
    }

    public void setMembers(List<TeamRemindMemberVo> members) {
        this.members = members;
    }

    public boolean isFromDb() {
        return fromDb;
    }

    public void setFromDb(boolean fromDb) {
        this.fromDb = fromDb;
    }

    /**
     * 事件提醒（type 5）。
     */
    public boolean isEventRemind() {
        return type == TYPE_EVENT;
    }

    /**
     * 是否同时以短信提醒。
     */
    public boolean isMsgRemind() {
        // Only the value 1 counts; any other remindType, including the default 0, means no text
        // message.
        return remindType == 1;
    }

    /**
     * 是否是当前用户创建的。
     */
    public boolean belongMe() {
        // Returns false when creatorUid is null. Otherwise it compares against the logged-in
        // user's id from AccountManager, so the answer changes if a different account logs in.
        return creatorUid != null && creatorUid.equals(AccountManager.getInstance().getUserId());
    }

    /**
     * 以通讯录里选的人为成员，都开着提醒。
     */
    public void setMembersFromUserVo(List<UserVo> users) {
        // Always replaces the list with a new one, so a null users list leaves members empty
        // rather than null and never appends to the old members.
        members = new ArrayList<>();
        if (users != null) {
            for (UserVo user : users) {
                // The contact's uid is turned into text with String.valueOf, so it matches member
                // uids, which equals compares as strings.
                TeamRemindMemberVo member = new TeamRemindMemberVo(String.valueOf(user.uid), user.name);
                // New members start with reminding on; status and the other flags keep their
                // defaults.
                member.setRemind(true);
                members.add(member);
            }
        }
    }

    /**
     * 成员列表也复制一份（成员对象各复制一份），其余字段浅拷贝。
     */
    @Override
    public TeamRemindVo clone() {
        try {
            // super.clone copies every field by reference, so the two lists must be replaced
            // afterwards or the copy would share them.
            TeamRemindVo vo = (TeamRemindVo) super.clone();
            if (members != null) {
                List<TeamRemindMemberVo> copy = new ArrayList<>();
                for (TeamRemindMemberVo member : members) {
                    // Each member is cloned as well, so changing a member's status on the copy
                    // leaves the original's member unchanged.
                    copy.add(member.clone());
                }
                vo.members = copy;
            }
            if (voiceWave != null) {
                // Integers are immutable, so a new list holding the same elements is a full copy.
                vo.voiceWave = new ArrayList<>(voiceWave);
            }
            return vo;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Holds one team schedule entry: content, place, department, timing, reminder settings, creator,
 * last editor and three MemberVo lists. Besides plain accessors, includeAllLeader is its one piece
 * of logic. It decides whether the leaders cover the whole team. It checks the isAllIn flag first,
 * then compares leaders with the team member list held by the app-wide schedule manager. The lists
 * start empty, and setters store the caller's list without copying it.
 */
package com.belrebex.qoffice.biz.workbench.model.teamschedule;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TeamScheduleVo implements Serializable {
    /**
     * Codes for timeType, numbered 0 through 5.
     */
    public static final int TIME_TYPE_ACCURACY = 0;
    public static final int TIME_TYPE_BLUR = 1;
    public static final int TIME_TYPE_MORNING = 2;
    public static final int TIME_TYPE_AFTERNOON = 3;
    public static final int TIME_TYPE_NIGHT = 4;
    public static final int TIME_TYPE_WHOLEDAY = 5;

    protected long scheduleId;
    protected long teamId;

    protected String content;
    protected String address;
    /**
     * 部门
     */
    protected String department;

    /**
     * 时间种类
     */
    protected int timeType;

    /**
     * 精准时间或者模糊时间开始时间
     */
    protected long beginTime;

    /**
     * 结束时间
     */
    protected long endTime;

    /**
     * 提醒类型
     */
    protected int remindType;

    /**
     * 提前分钟数
     */
    protected int remindMin;

    /**
     * 远程提醒时间
     */
    protected long remindTime;

    /**
     * When true, includeAllLeader returns true at once without comparing any lists.
     */
    private boolean isAllIn;

    //备注
    private  String  remark;

    protected String creatorName;
    protected String creatorUid;
    protected String lastEditorName;
    protected String lastEditorUid;
    /**
     * 可见人员
     */
    protected List<MemberVo> forCreators = new ArrayList<>();
    /**
     * 负责人
     */
    protected List<MemberVo> leaders = new ArrayList<>();
    /**
     * 参与人
     */
    protected List<MemberVo> members = new ArrayList<>();

    protected long createTime;
    protected long updateTime;

    /**
     * 负责人和团队完全一样
     */
    public boolean includeAllLeader() {
        // The stored flag short-circuits the check, so the leaders list is never read when it is
        // set.
        if (isAllIn) {
            return isAllIn;
        }

        // The team list comes from the schedule manager's team detail, not from a lookup by this
        // schedule's teamId. The answer therefore depends on which team detail the manager holds
        // when this runs.
        ArrayList<MemberVo> allMembers = AppContext.getInstance().getTeamScheduleManager().getTeamMemberDetail().getMembers();
        // A team that CollectionUtils reports as empty counts as fully covered, so this returns
        // true even when leaders is empty.
        if (CollectionUtils.isEmpty(allMembers)) {
            return true;
        }

        // Fewer leaders than team members cannot cover the team, so this returns false before any
        // set work. More leaders than members is allowed to go on.
        if (CollectionUtils.isEmpty(leaders) || leaders.size() < allMembers.size()) {
            return false;
        }

        // Removes from a copy of the team list every member equal, by MemberVo.equals, to some
        // leader, and returns true only when nothing is left. Example: team {A, B, C} with leaders
        // {A, B, C, D} leaves nothing, so true. Leaders {A, B, D} pass the size check but leave
        // {C}, so false.
        Collection<MemberVo> res = new ArrayList<>(allMembers);
        res.removeAll(leaders);
        return CollectionUtils.isEmpty(res);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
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

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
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

    public String getLastEditorName() {
        return lastEditorName;
    }

    public void setLastEditorName(String lastEditorName) {
        this.lastEditorName = lastEditorName;
    }

    public String getLastEditorUid() {
        return lastEditorUid;
    }

    public void setLastEditorUid(String lastEditorUid) {
        this.lastEditorUid = lastEditorUid;
    }

    public List<MemberVo> getForCreators() {
        return forCreators;
    }

    public void setForCreators(List<MemberVo> forCreators) {
        this.forCreators = forCreators;
    }

    public List<MemberVo> getLeaders() {
        return leaders;
    }

    public void setLeaders(List<MemberVo> leaders) {
        this.leaders = leaders;
    }

    public List<MemberVo> getMembers() {
        return members;
    }

    public void setMembers(List<MemberVo> members) {
        this.members = members;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isAllIn() {
        return isAllIn;
    }

    public void setAllIn(boolean allIn) {
        isAllIn = allIn;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }
}

/*
 * Plain data holder for one remark on a team's schedule board: its team, content, display time,
 * creator and the leaders it is addressed to.
 */
package com.belrebex.qoffice.biz.workbench.model.teamschedule;

import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 团队日程看板上的一条批注：显示在 showTime 那天，写给哪些领导（或全体）。
 */
public class TeamRemarkVo implements Serializable {

    private long remarkId;
    private long teamId;
    private String content;
    private long showTime;
    private MemberVo creator;
    /**
     * Starts as an empty list, so getLeaders returns a non-null list unless setLeaders(null) is
     * called. The setter stores the caller's list itself, not a copy.
     */
    private List<MemberVo> leaders = new ArrayList<>();
    /**
     * Flag for the "everyone" case of the audience described above; it is stored apart from
     * leaders, and nothing here keeps the two in step.
     */
    private boolean allIn;

    public long getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(long remarkId) {
        this.remarkId = remarkId;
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

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public MemberVo getCreator() {
        return creator;
    }

    public void setCreator(MemberVo creator) {
        this.creator = creator;
    }

    public List<MemberVo> getLeaders() {
        return leaders;
    }

    public void setLeaders(List<MemberVo> leaders) {
        this.leaders = leaders;
    }

    public boolean isAllIn() {
        return allIn;
    }

    public void setAllIn(boolean allIn) {
        this.allIn = allIn;
    }

}

/*
 * Holds one team remark as six plain fields with getters and setters and no logic.
 */
package com.belrebex.core.db.entity;

/**
 * 团队日程的备注。creator、leaders 为 JSON。
 */
public class TeamRemarkEntity {

    private Long remarkId;
    private long teamId;
    private String content;
    /**
     * Both are kept as raw strings with no parsing, so malformed text is stored as it is.
     */
    private String creator;
    private String leaders;
    /**
     * A primitive long that is 0 when unset, and nothing here relates it to any other time.
     */
    private long showTime;

    public TeamRemarkEntity() {
    }

    /**
     * Arguments follow field order. content, creator and leaders are all Strings and can be
     * swapped silently.
     */
    public TeamRemarkEntity(Long remarkId, long teamId, String content, String creator, String leaders, long showTime) {
        this.remarkId = remarkId;
        this.teamId = teamId;
        this.content = content;
        this.creator = creator;
        this.leaders = leaders;
        this.showTime = showTime;
    }

    public Long getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(Long remarkId) {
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

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getLeaders() {
        return leaders;
    }

    public void setLeaders(String leaders) {
        this.leaders = leaders;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}

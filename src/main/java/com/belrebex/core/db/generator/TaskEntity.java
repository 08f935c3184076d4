/*
 * Holds one task's stored state as twenty-five boxed fields, so any value, flags and counts
 * included, can be null to mean unset. The constructor, getters and setters read and write these
 * fields directly. The alias accessors near the end reach the same fields under other names, so a
 * write through either name changes the one value that gets stored. Three transient fields and the
 * session reference sit beside the stored ones and are not set by the constructor.
 */
package com.belrebex.core.db.generator;

/**
 * 一个任务，列见 TaskEntityDao（id 存在 TASK_ID 列）。
 * <p>
 * TaskStore 另用几个名字读写同一些列：title 即 content，creatorUid 即 creator，chargerUid 即 charger，
 * count 即 taskVersion（服务端的任务版本），hasUpdate 即 haveNewComment，startTime 即 createTime。
 * remark、chargerName、finishTime 只在内存里，不存库。
 */
public class TaskEntity {

    /**
     * This is a boxed Long, so a task that has not been given an id yet holds null.
     */
    private Long id;
    private String content;
    private Integer status;
    private Integer level;
    private Integer progress;
    /**
     * deadline, createTime and modifyTime are Longs whose unit is not checked here, and their
     * setters store any value, including null.
     */
    private Long deadline;
    private Long createTime;
    private Long modifyTime;
    private Long parentId;
    private Long firstId;
    private String creator;
    private String charger;
    private String members;
    private Integer remindType;
    private Integer remindFrequency;
    private String remindTime;
    private Integer commentCounts;
    private Integer subTaskCounts;
    private Integer finishedSubTaskCounts;
    private Integer filterType;
    private Integer taskVersion;
    private Boolean isRemind;
    private Integer commentVersion;
    private Boolean haveNewComment;
    private Boolean isRead;

    public TaskEntity() {
    }

    /**
     * It takes all twenty-five stored fields in declaration order, and remark, chargerName,
     * finishTime and the session stay null.
     */
    public TaskEntity(Long id, String content, Integer status, Integer level, Integer progress, Long deadline, Long createTime, Long modifyTime, Long parentId, Long firstId, String creator, String charger, String members, Integer remindType, Integer remindFrequency, String remindTime, Integer commentCounts, Integer subTaskCounts, Integer finishedSubTaskCounts, Integer filterType, Integer taskVersion, Boolean isRemind, Integer commentVersion, Boolean haveNewComment, Boolean isRead) {
        this.id = id;
        this.content = content;
        this.status = status;
        this.level = level;
        this.progress = progress;
        this.deadline = deadline;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.parentId = parentId;
        this.firstId = firstId;
        this.creator = creator;
        this.charger = charger;
        this.members = members;
        this.remindType = remindType;
        this.remindFrequency = remindFrequency;
        this.remindTime = remindTime;
        this.commentCounts = commentCounts;
        this.subTaskCounts = subTaskCounts;
        this.finishedSubTaskCounts = finishedSubTaskCounts;
        this.filterType = filterType;
        this.taskVersion = taskVersion;
        this.isRemind = isRemind;
        this.commentVersion = commentVersion;
        this.haveNewComment = haveNewComment;
        this.isRead = isRead;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Long getDeadline() {
        return deadline;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getFirstId() {
        return firstId;
    }

    public void setFirstId(Long firstId) {
        this.firstId = firstId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCharger() {
        return charger;
    }

    public void setCharger(String charger) {
        this.charger = charger;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public Integer getRemindType() {
        return remindType;
    }

    public void setRemindType(Integer remindType) {
        this.remindType = remindType;
    }

    public Integer getRemindFrequency() {
        return remindFrequency;
    }

    public void setRemindFrequency(Integer remindFrequency) {
        this.remindFrequency = remindFrequency;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public Integer getCommentCounts() {
        return commentCounts;
    }

    public void setCommentCounts(Integer commentCounts) {
        this.commentCounts = commentCounts;
    }

    public Integer getSubTaskCounts() {
        return subTaskCounts;
    }

    public void setSubTaskCounts(Integer subTaskCounts) {
        this.subTaskCounts = subTaskCounts;
    }

    public Integer getFinishedSubTaskCounts() {
        return finishedSubTaskCounts;
    }

    public void setFinishedSubTaskCounts(Integer finishedSubTaskCounts) {
        this.finishedSubTaskCounts = finishedSubTaskCounts;
    }

    public Integer getFilterType() {
        return filterType;
    }

    public void setFilterType(Integer filterType) {
        this.filterType = filterType;
    }

    public Integer getTaskVersion() {
        return taskVersion;
    }

    public void setTaskVersion(Integer taskVersion) {
        this.taskVersion = taskVersion;
    }

    /**
     * The value is a boxed Boolean, so callers must handle null before unboxing or a
     * NullPointerException follows.
     */
    public Boolean getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(Boolean isRemind) {
        this.isRemind = isRemind;
    }

    public Integer getCommentVersion() {
        return commentVersion;
    }

    public void setCommentVersion(Integer commentVersion) {
        this.commentVersion = commentVersion;
    }

    public Boolean getHaveNewComment() {
        return haveNewComment;
    }

    public void setHaveNewComment(Boolean haveNewComment) {
        this.haveNewComment = haveNewComment;
    }

    /**
     * isRead is a Boolean, so null is distinct from false and is passed through unchanged.
     */
    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * These are declared transient, so Java serialization skips them as well.
     */
    private transient String remark;
    private transient String chargerName;
    private transient Long finishTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void attachDaoSession(DaoSession daoSession) {
        // Any session set before is overwritten, and passing null clears it.
        this.daoSession = daoSession;
    }

    /**
     * This returns content itself, so getTitle and getContent always agree.
     */
    public String getTitle() {
        return content;
    }

    /**
     * Writes content directly; a later setContent call replaces the title too, since only one
     * field holds both.
     */
    public void setTitle(String title) {
        this.content = title;
    }

    public String getCreatorUid() {
        return creator;
    }

    /**
     * This replaces creator, so getCreator then returns the same string.
     */
    public void setCreatorUid(String creatorUid) {
        this.creator = creatorUid;
    }

    /**
     * Returns charger, so getChargerUid and getCharger give the same string; chargerName is a
     * separate field not linked to it.
     */
    public String getChargerUid() {
        return charger;
    }

    public void setChargerUid(String chargerUid) {
        this.charger = chargerUid;
    }

    /**
     * Returns taskVersion unchanged, including null when no version was set.
     */
    public Integer getCount() {
        return taskVersion;
    }

    /**
     * Writes taskVersion, so setCount(3) followed by getTaskVersion() returns 3.
     */
    public void setCount(Integer count) {
        this.taskVersion = count;
    }

    /**
     * Only a setter exists for this alias, so read the value back with getHaveNewComment;
     * setHasUpdate(null) sets the flag to null, not false.
     */
    public void setHasUpdate(Boolean hasUpdate) {
        this.haveNewComment = hasUpdate;
    }

    public Long getStartTime() {
        return createTime;
    }

    /**
     * Writes createTime, so setCreateTime(100L) then setStartTime(200L) leaves getCreateTime() at
     * 200 because the last write wins.
     */
    public void setStartTime(Long startTime) {
        this.createTime = startTime;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The constructor does not fill this, so a freshly built task returns null until this is
     * called.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * This is independent of charger, so setting a charger uid does not change this name.
     */
    public String getChargerName() {
        return chargerName;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    /**
     * This is null unless setFinishTime was called on this same object.
     */
    public Long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }
}

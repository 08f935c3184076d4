/*
 * Holds one work-circle post as mutable fields, each with a getter and setter. The full
 * constructor assigns arguments to same-named fields in order. Counts and JSON strings are stored
 * side by side with no link between them.
 */
package com.belrebex.core.db.entity;

/**
 * 工作圈动态。jsonData 为整条动态的 JSON，likeUsers 为点赞人 JSON。
 */
public class WorkCircleFeedEntity {

    /**
     * Only id is nullable among the numbers; orgId, feedId, createTime and the counts read 0 when
     * unset.
     */
    private Long id;
    private long orgId;
    private long feedId;
    private String userId;
    private String userName;
    private long createTime;
    private int feedType;
    private String typeName;
    /**
     * Kept as raw text that this class never parses, so a malformed string is stored and returned
     * as is.
     */
    private String jsonData;
    /**
     * likeNum and commentNum are separate ints, and setting likeUsers does not recount likeNum, so
     * callers must update both together to keep them matching.
     */
    private int likeNum;
    private String likeUsers;
    private int commentNum;

    public WorkCircleFeedEntity() {
    }

    /**
     * Arguments are positional; orgId and feedId are adjacent longs, so swapping them compiles and
     * stores each in the other's field.
     */
    public WorkCircleFeedEntity(Long id, long orgId, long feedId, String userId, String userName, long createTime, int feedType, String typeName, String jsonData, int likeNum, String likeUsers, int commentNum) {
        this.id = id;
        this.orgId = orgId;
        this.feedId = feedId;
        this.userId = userId;
        this.userName = userName;
        this.createTime = createTime;
        this.feedType = feedType;
        this.typeName = typeName;
        this.jsonData = jsonData;
        this.likeNum = likeNum;
        this.likeUsers = likeUsers;
        this.commentNum = commentNum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(String likeUsers) {
        this.likeUsers = likeUsers;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}

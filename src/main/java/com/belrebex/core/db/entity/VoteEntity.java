/*
 * Holds a vote summary as mutable fields, each with one getter and setter. The full constructor
 * copies arguments into same-named fields in order, and nothing is checked or computed.
 */
package com.belrebex.core.db.entity;

/**
 * 投票概要。voteStatus 区分进行中和已结束，userStatus 为本人的投票状态。
 */
public class VoteEntity {

    /**
     * voteId is the only nullable field besides the strings; every count, time and status is
     * primitive and reads 0 or false when unset.
     */
    private Long voteId;
    private String subject;
    private String userId;
    private String userName;
    private long createdTime;
    private long endTime;
    private int optType;
    /**
     * Stored as a plain int with no constant set or range enforced, so any int is accepted,
     * including 0 from the no-argument constructor.
     */
    private int voteStatus;
    private int userStatus;
    /**
     * A long count kept by itself; it is not recomputed from any other field.
     */
    private long voterCounts;
    private boolean isCreatorIncluded;
    private boolean isForAll;

    public VoteEntity() {
    }

    /**
     * Arguments are positional. optType, voteStatus and userStatus are adjacent ints and the two
     * flags are adjacent booleans, so a swap inside either run compiles but stores values in the
     * wrong fields.
     */
    public VoteEntity(Long voteId, String subject, String userId, String userName, long createdTime, long endTime, int optType, int voteStatus, int userStatus, long voterCounts, boolean isCreatorIncluded, boolean isForAll) {
        this.voteId = voteId;
        this.subject = subject;
        this.userId = userId;
        this.userName = userName;
        this.createdTime = createdTime;
        this.endTime = endTime;
        this.optType = optType;
        this.voteStatus = voteStatus;
        this.userStatus = userStatus;
        this.voterCounts = voterCounts;
        this.isCreatorIncluded = isCreatorIncluded;
        this.isForAll = isForAll;
    }

    public Long getVoteId() {
        return voteId;
    }

    public void setVoteId(Long voteId) {
        this.voteId = voteId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public long getVoterCounts() {
        return voterCounts;
    }

    public void setVoterCounts(long voterCounts) {
        this.voterCounts = voterCounts;
    }

    /**
     * Returns a primitive; this getIs prefix form is the getter name callers must use.
     */
    public boolean getIsCreatorIncluded() {
        return isCreatorIncluded;
    }

    public void setIsCreatorIncluded(boolean isCreatorIncluded) {
        this.isCreatorIncluded = isCreatorIncluded;
    }

    public boolean getIsForAll() {
        return isForAll;
    }

    public void setIsForAll(boolean isForAll) {
        this.isForAll = isForAll;
    }
}

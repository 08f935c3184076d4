/*
 * View model for one work-circle feed: header fields, a typed payload whose class follows
 * feedType, like and comment counts, the users who liked it, its loaded comments and display
 * flags. The mappers in this package fill it from protocol or database data. Equality and hashing
 * use feedId and orgId only, so two instances for the same feed count as equal even when their
 * counts or comments differ.
 */
package com.belrebex.qoffice.biz.circle.model;

import com.belrebex.component.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedVO {
    private long feedId;
    private long orgId;
    private String userId;
    private String userName;
    private int feedType;
    /**
     * The concrete class depends on feedType: SpeakFreeVO for 1, DiscussHobbyVO for 2,
     * DiscussWorkVO for 3 and AskHelpVO for 4; for other types it stays null.
     */
    private FeedBaseVO feedVO;
    private long createTime;
    private int likeNum;
    private int commentNum;
    /**
     * Both lists start empty, but their setters replace them with whatever the caller passes.
     */
    private List<SimpleUser> likeUsers = new ArrayList<>();
    private List<CommentVO> commentList = new ArrayList<>();
    /**
     * The mappers never set this; it records display state only.
     */
    private boolean isExpand = false;
    private boolean selfLike;
    private String typeName;
    private boolean isRelation;

    public FeedVO() {
    }

    public FeedVO(long feedId, long orgId) {
        this.feedId = feedId;
        this.orgId = orgId;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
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

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public FeedBaseVO getFeedVO() {
        return feedVO;
    }

    public void setFeedVO(FeedBaseVO feedVO) {
        this.feedVO = feedVO;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public List<SimpleUser> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<SimpleUser> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public List<CommentVO> getCommentList() {
        return commentList;
    }

    /**
     * Returns -1 when there are no comments; otherwise the id of the last comment in list order,
     * narrowed to int by the cast. For example, comments with ids 3 then 7 give 7.
     */
    public int getLastCommentId() {
        if (CollectionUtils.isEmpty(commentList)) {
            return -1;
        }
        return (int) (commentList.get(commentList.size() - 1)).getCommentId();
    }

    public void setCommentList(List<CommentVO> commentList) {
        this.commentList = commentList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isSelfLike() {
        return selfLike;
    }

    public void setSelfLike(boolean selfLike) {
        this.selfLike = selfLike;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isRelation() {
        return isRelation;
    }

    public void setRelation(boolean relation) {
        isRelation = relation;
    }

    /**
     * For type 2 the title is null and the tag comes from the hobby payload. For types 3 and 4 the
     * title comes from the payload and the tag from typeName. Any other type, or a payload whose
     * class does not match the type, gives null.
     */
    public FeedTitleTag getTitleTag() {
        if (feedType == 2 && feedVO instanceof DiscussHobbyVO) {
            return new FeedTitleTag(null, ((DiscussHobbyVO) feedVO).getTag());
        }
        if (feedType == 3 && feedVO instanceof DiscussWorkVO) {
            return new FeedTitleTag(((DiscussWorkVO) feedVO).getTitle(), getTypeName());
        }
        if (feedType == 4 && feedVO instanceof AskHelpVO) {
            return new FeedTitleTag(((AskHelpVO) feedVO).getTitle(), getTypeName());
        }
        return null;
    }

    /**
     * Only feedId and orgId are compared, which lets a freshly loaded copy replace or match an
     * older one in collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FeedVO vo = (FeedVO) o;

        if (feedId != vo.feedId) {
            return false;
        }
        if (orgId != vo.orgId) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by xoring its upper and lower 32 bits, which keeps the
        // hash consistent with equals. For example, feedId 1 and orgId 2 give 31 * 1 + 2 = 33.
        int result = (int) (feedId ^ (feedId >>> 32));
        result = 31 * result + (int) (orgId ^ (orgId >>> 32));
        return result;
    }
}

/*
 * Carries one work-circle notification as a mutable bean: which kind of event it is, whether its
 * target still exists, when and by whom it happened, its text, and the feed it belongs to. Nothing
 * here validates the fields, and type and existType are plain ints whose meaning comes only from
 * the codes in the class comment.
 */
package com.belrebex.qoffice.biz.circle.model;

/**
 * 工作圈消息：type 1 点赞，2 评论，3 提到我；existType 2 表示关联的评论已删除，3 表示动态已删除。
 */
public class MessageVO {
    private int type;
    private int existType;
    private long time;
    private String uid;
    private String name;
    private String text;
    /**
     * The feed this message refers to; it stays null unless a caller sets it.
     */
    private FeedVO feedVO;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExistType() {
        return existType;
    }

    public void setExistType(int existType) {
        this.existType = existType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public FeedVO getFeedVO() {
        return feedVO;
    }

    public void setFeedVO(FeedVO feedVO) {
        this.feedVO = feedVO;
    }
}

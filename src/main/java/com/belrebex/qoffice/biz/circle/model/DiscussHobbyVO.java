/*
 * Hobby discussion post: the base content plus a numeric subtype and tag text, reported as feed
 * type 2.
 */
package com.belrebex.qoffice.biz.circle.model;

/**
 * 兴趣讨论（类型 2），tag 是服务器给的兴趣类型名。
 */
public class DiscussHobbyVO extends FeedBaseVO {
    private int subType;
    private String tag;

    @Override
    public int getFeedType() {
        return 2;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

/*
 * Immutable pair of a title and a tag for a post's heading line; both are fixed at construction.
 */
package com.belrebex.qoffice.biz.circle.model;

/**
 * 动态标题行：标签在前，标题在后。
 */
public class FeedTitleTag {
    private final String title;
    private final String tag;

    public FeedTitleTag(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}

/*
 * Help-request post: the base content plus a title, reported as feed type 4.
 */
package com.belrebex.qoffice.biz.circle.model;

/**
 * 求助（类型 4）：带标题。
 */
public class AskHelpVO extends FeedBaseVO {
    private String title;

    @Override
    public int getFeedType() {
        return 4;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

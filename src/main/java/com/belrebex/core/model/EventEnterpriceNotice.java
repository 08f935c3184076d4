package com.belrebex.core.model;

/**
 * An enterprise notice pushed to the user: title, text and the page its button opens.
 */
public class EventEnterpriceNotice {
    public String title;
    public String content;
    public String action;

    public EventEnterpriceNotice(String title, String content, String action) {
        this.title = title;
        this.content = content;
        this.action = action;
    }
}

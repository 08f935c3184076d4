/*
 * Holds one statistics event in public mutable fields. Each constructor fills a different subset
 * of fields, and the fluent setters return the same object so they can be chained after
 * construction.
 */
package com.belrebex.qoffice.app;

/**
 * 一条统计事件，由 EventReporter 上报：eventName 给友盟，id / eventId / groupId 给打点服务。
 * groupId 兼作友盟事件的标签（setLabel / setParam）。
 */
public class AssistantEvent {
    /**
     * 模块 id，如助手号的会话 id；普通点击事件为空串。
     */
    public String id;
    /**
     * Set from eventName by the click constructor, so for click events it is always equal to
     * eventName.
     */
    public String eventId;
    public String groupId;
    public String eventName;
    public String messageId;
    public String extra;

    /**
     * 普通点击事件：事件名与事件 id 相同。
     */
    public AssistantEvent(String eventName) {
        this.id = "";
        this.eventId = eventName;
        this.eventName = eventName;
    }

    /**
     * 模块事件（助手号、应用）：不上报友盟。
     */
    public AssistantEvent(String id, String eventId, String groupId) {
        // groupId is taken as given here, while eventName and the remaining fields stay null until
        // a setter fills them.
        this.id = id;
        this.eventId = eventId;
        this.groupId = groupId;
    }

    public AssistantEvent setLabel(String label) {
        this.groupId = label;
        return this;
    }

    public AssistantEvent setParam(String param) {
        this.groupId = param;
        return this;
    }

    /**
     * setName and setEventName are interchangeable: both overwrite eventName and return this.
     */
    public AssistantEvent setName(String name) {
        this.eventName = name;
        return this;
    }

    public AssistantEvent setEventName(String name) {
        this.eventName = name;
        return this;
    }

    /**
     * Unlike the fluent setters, setMessageId and setExtra return nothing, so they must be called
     * as separate statements.
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

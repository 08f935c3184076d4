/*
 * Carries the error code, organisation id and card id, all as strings set at construction.
 */
package com.belrebex.core.eventbus;

/**
 * 名片识别结果推送。
 */
public class EventRolodexNotify {

    public String errorCode;
    public String orgId;
    public String cardId;

    public EventRolodexNotify(String errorCode, String orgId, String cardId) {
        this.errorCode = errorCode;
        this.orgId = orgId;
        this.cardId = cardId;
    }
}

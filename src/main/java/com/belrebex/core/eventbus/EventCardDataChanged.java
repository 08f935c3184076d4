/*
 * Names, by an int card type fixed at construction, the workbench card whose data changed.
 */
package com.belrebex.core.eventbus;

/**
 * 工作页某类卡片的数据变了。
 */
public class EventCardDataChanged {

    private int cardType;

    public EventCardDataChanged(int cardType) {
        this.cardType = cardType;
    }

    public int getCardType() {
        return cardType;
    }
}

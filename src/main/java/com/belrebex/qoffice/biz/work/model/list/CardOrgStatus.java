/*
 * Holds the team activation card's figures: a total count, an active count and a list of
 * CardActiveDesc entries. All are plain fields behind getters and setters, with no checks between
 * the two counts.
 */
package com.belrebex.qoffice.biz.work.model.list;

import java.util.List;

/**
 * 团队激活卡片
 */
public class CardOrgStatus {
    private int allCount;
    private int activeCount;
    /**
     * Stays null until setActiveDesc is called, and the getter hands back the stored list itself.
     */
    private List<CardActiveDesc> activeDesc;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public List<CardActiveDesc> getActiveDesc() {
        return activeDesc;
    }

    public void setActiveDesc(List<CardActiveDesc> activeDesc) {
        this.activeDesc = activeDesc;
    }
}

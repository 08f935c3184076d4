/*
 * Holds an immutable sort key of one or two order values. Which constructor was used is recorded
 * in allIn.
 */
package com.belrebex.qoffice.biz.workbench.model;

/**
 * 团队日程在同一时刻的排序依据：前两位参与人在团队里的顺序。全员参与的日程只有第一顺序 0。
 */
public class ScheduleOrder {

    private final int firstOrder;
    private final int secondOrder;
    /**
     * True only when the one-argument constructor was used.
     */
    private final boolean allIn;

    /**
     * 全员参与。
     */
    public ScheduleOrder(int firstOrder) {
        // secondOrder is fixed at 0 here, so all-in keys differ only by firstOrder.
        this.firstOrder = firstOrder;
        this.secondOrder = 0;
        this.allIn = true;
    }

    /**
     * The two-value form always marks the key as not all-in.
     */
    public ScheduleOrder(int firstOrder, int secondOrder) {
        this.firstOrder = firstOrder;
        this.secondOrder = secondOrder;
        this.allIn = false;
    }

    public int getFirstOrder() {
        return firstOrder;
    }

    public int getSecondOrder() {
        return secondOrder;
    }

    public boolean isAllIn() {
        return allIn;
    }
}

/*
 * Holds two flags for the current user; isCanUse inverts the shield flag, so true means the circle
 * may be shown.
 */
package com.belrebex.qoffice.biz.circle.model.wrap;

/**
 * 当前用户在工作圈的状态：被禁言（gag）或被屏蔽（shield）。被屏蔽的人看不到工作圈。
 */
public class UserStatusWrapVO {
    private final boolean gag;
    private final boolean shield;

    public UserStatusWrapVO(boolean gag, boolean shield) {
        this.gag = gag;
        this.shield = shield;
    }

    public boolean isGag() {
        return gag;
    }

    public boolean isCanUse() {
        return !shield;
    }
}

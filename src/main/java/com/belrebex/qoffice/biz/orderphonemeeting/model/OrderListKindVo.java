package com.belrebex.qoffice.biz.orderphonemeeting.model;

import java.util.List;

/**
 * The user's scheduled phone meetings in three sections: not begun (or running), over, cancelled.
 */
public class OrderListKindVo {
    public List<OrderPhoneVo> unbegin;
    public List<OrderPhoneVo> over;
    public List<OrderPhoneVo> cancel;

    public OrderListKindVo() {
    }

    public OrderListKindVo(List<OrderPhoneVo> unbegin, List<OrderPhoneVo> over, List<OrderPhoneVo> cancel) {
        this.unbegin = unbegin;
        this.over = over;
        this.cancel = cancel;
    }
}

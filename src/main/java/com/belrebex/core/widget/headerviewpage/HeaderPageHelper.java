package com.belrebex.core.widget.headerviewpage;

import android.view.View;

/**
 * HeaderPage 实现的辅助方法。
 */
public class HeaderPageHelper {

    /**
     * view 能否在 direction 方向继续滚动；view 为空时不能。
     */
    public static boolean canScroll(View view, int direction) {
        return view != null && view.canScrollVertically(direction);
    }
}

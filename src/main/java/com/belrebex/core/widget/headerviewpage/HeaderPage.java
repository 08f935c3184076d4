package com.belrebex.core.widget.headerviewpage;

/**
 * 放在 ViewPagerHeaderLayout 里的页面：告诉外层列表能否继续滚动，以及头部高度。
 */
public interface HeaderPage {

    /**
     * direction 为负表示向上（回到顶部方向），为正表示向下。
     */
    boolean canScroll(int direction);

    int getHeaderHeight();
}

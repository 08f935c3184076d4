/*
 * Extends the support-library TabLayout with a way to rebuild its tabs from a PagerAdapter's page
 * titles.
 */
package com.belrebex.core.widget.designtablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

/**
 * 页面里的标签栏（Material TabLayout），另可按 PagerAdapter 的标题重建标签。
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    /**
     * 选中 / 取消选中 / 再次选中标签的回调。
     */
    public interface TabSelectedListener extends OnTabSelectedListener {
    }

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 清掉现有标签，按 adapter 每页的标题各建一个。
     */
    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        // Existing tabs are removed first, so calling this again replaces the tabs instead of
        // adding to them; an adapter with no pages leaves no tabs.
        removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Tabs are added in page order, so tab i matches page i of the adapter.
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
    }
}

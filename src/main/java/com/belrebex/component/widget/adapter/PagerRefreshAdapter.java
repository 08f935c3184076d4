/*
 * PagerAdapter whose pages are a fixed list of ready-made views. It adds them to the pager and
 * removes them again on destroy. Returning POSITION_NONE for every page makes the ViewPager
 * rebuild all pages on notifyDataSetChanged. instantiateItem first detaches a view from any old
 * parent, because a View can have only one parent.
 */
package com.belrebex.component.widget.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以一组现成 View 为页面的 PagerAdapter。notifyDataSetChanged 时所有页面都会重新添加，
 * 因此换掉页面内容后刷新即可生效。
 */
public class PagerRefreshAdapter extends PagerAdapter {

    private final List<View> views;

    public PagerRefreshAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // Without this, addView throws when the view is still attached elsewhere, for example
        // after the pager was rebuilt.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

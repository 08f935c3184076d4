/*
 * PagerAdapter that reuses page views. destroyItem moves a removed page into a pool, and
 * instantiateItem hands the last pooled view to getView as convertView. Returning POSITION_NONE
 * makes every page rebuild on notifyDataSetChanged, which sends all of them through the pool.
 */
package com.belrebex.component.widget.recycleadapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面视图的 PagerAdapter：移除的页面放入回收池，下次 getView 时作为 convertView 传回。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Reuse goes newest first, and views stay here until a later page takes them.
     */
    private final List<View> recycled = new ArrayList<View>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getView receives null when the pool is empty, and must then create a view.
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Detached first, so the view can be added to a container again later.
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

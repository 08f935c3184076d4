/*
 * Pages a ViewPager through a caller-supplied list of ready-made Views, adding each to the
 * container when shown and removing it when destroyed, with the View itself serving as the page
 * key.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MViewPageAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    public MViewPageAdapter(List<View> views) {
        // The caller's list replaces the default empty one, so pages follow whatever that list
        // holds.
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages.
        return (CollectionUtils.isNotEmpty(views) ? views.size() : 0);
    }

    @Override

    public boolean isViewFromObject(View view, Object object) {

        // The identity check works because instantiateItem returns the page View itself as its
        // key.
        return view == object;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}

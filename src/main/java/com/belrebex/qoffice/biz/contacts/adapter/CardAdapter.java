/*
 * Pages through a fixed list of prebuilt views: each page adds its view to the ViewPager container
 * when created and removes it when destroyed, with the object key being the view itself.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 电子名片的模板页（每页一个已填好的视图）。
 */
public class CardAdapter extends PagerAdapter {

    private final List<View> views;

    public CardAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A View can have only one parent, and addView throws if it already has one, so the view
        // is first detached from wherever it was.
        if (view.getParent() != null) {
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
        // POSITION_NONE makes notifyDataSetChanged recreate every page instead of keeping the old
        // ones.
        return POSITION_NONE;
    }
}

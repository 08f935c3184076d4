/*
 * Serves a given list of fragments as pager pages and titles each by position from the four string
 * resources in TITLES.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrebex.component.ContextHolder;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * The four pages of the agenda tab: calendar, meetings, reminders and notices.
 */
public class SdContainerAdapter extends FragmentPagerAdapter {

    /**
     * Title order follows page order: index 0 titles the first fragment.
     */
    private static final int[] TITLES = {R.string.schedule_calendar, R.string.schedule_meeting,
            R.string.schedule_remind, R.string.schedule_notice};

    private final List<Fragment> fragments;

    public SdContainerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the last title get an empty title; strings come from the context held by
        // ContextHolder, not from a passed-in one.
        return position < TITLES.length ? ContextHolder.getContext().getString(TITLES[position]) : "";
    }
}

/*
 * Builds a tabbed leaderboard. onCreate reads the day from the arguments, and onCreateView creates
 * one RankFragment per tab plus a matching title, then hands them to a ViewPager linked to a
 * TabLayout. jumpTo selects a page and asks that page to locate a user. A RankJumpEvent reaches
 * jumpTo either as a sticky event read in onActivityCreated or as a delivered event, and both
 * paths remove the sticky copy first so a jump is applied once.
 */
package com.belrebex.pedometer.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.MBaseFragment;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.event.RankJumpEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The leaderboard pages. For today (date -1) four pages: org and department, daily and monthly;
 * for a past day (from a shared link) the org and department lists of that day. A sticky
 * RankJumpEvent ("1.n") selects page n and scrolls to the sharer's row.
 */
public class PedometerRankFragment extends MBaseFragment {
    /**
     * -1 means today and adds the two monthly tabs; any other value shows only that day's two
     * daily tabs.
     */
    private long date;
    private ViewPager viewPager;
    private final List<RankFragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public static PedometerRankFragment newInstance(int mode, long date) {
        PedometerRankFragment fragment = new PedometerRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putLong("date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 both when there are no arguments and when the key is missing, so a bare
        // instance behaves as today.
        date = getArguments() == null ? -1L : getArguments().getLong("date", -1L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pedometer_rank, container, false);
        // The view can be created again for the same fragment, and clearing first keeps the two
        // parallel lists from growing past four entries or falling out of step.
        pages.clear();
        titles.clear();
        // Positions are fixed: 0 is org daily and 1 is department daily, then, only for today, 2
        // is org monthly and 3 is department monthly. The "1.n" jump index counts in this order.
        pages.add(RankFragment.newInstance(1, false, date));
        titles.add(getString(R.string.pedometer_rank_org_day));
        pages.add(RankFragment.newInstance(2, false, date));
        titles.add(getString(R.string.pedometer_rank_dept_day));
        if (date == -1L) {
            pages.add(RankFragment.newInstance(1, true, date));
            titles.add(getString(R.string.pedometer_rank_org_month));
            pages.add(RankFragment.newInstance(2, true, date));
            titles.add(getString(R.string.pedometer_rank_dept_month));
        }
        viewPager = (ViewPager) view.findViewById(R.id.rank_pager);
        // A limit as large as the page count keeps every created page alive, so switching tabs
        // does not tear the lists down.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) view.findViewById(R.id.rank_tabs);
        tabs.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RankJumpEvent jump = EventBus.getDefault().getStickyEvent(RankJumpEvent.class);
        if (jump != null) {
            EventBus.getDefault().removeStickyEvent(jump);
            jumpTo(jump);
        }
    }

    public void onEventMainThread(RankJumpEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        jumpTo(event);
    }

    /**
     * "1.n": page n (default 0), then the row of fromUid once it is loaded.
     */
    private void jumpTo(RankJumpEvent event) {
        int page = 0;
        // split takes a regex, so the dot is escaped; an unescaped dot would match every character
        // and leave no parts.
        String[] parts = event.pageIndex == null ? new String[0] : event.pageIndex.split("\\.");
        // Only the part after the first dot counts: "1.2" gives page 2, while "1", a null index or
        // "1.x" leave page 0.
        if (parts.length > 1) {
            try {
                page = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
                page = 0;
            }
        }
        // "1.3" on a past day names a page that does not exist (only two do), so it falls back to
        // 0.
        if (page < 0 || page >= pages.size()) {
            page = 0;
        }
        // viewPager is null until onCreateView has run, and then the page change is skipped.
        if (viewPager != null) {
            viewPager.setCurrentItem(page);
        }
        // A null or empty uid only changes the page.
        if (event.fromUid != null && !event.fromUid.isEmpty()) {
            pages.get(page).locateUser(event.fromUid);
        }
    }
}

/*
 * Supplies the single page of the report forms pager: a new DailyFormFragment, titled with the
 * daily-report string.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrebex.component.ContextHolder;
import com.belrebex.qoffice.biz.reportform.ui.DailyFormFragment;
import com.belrebex.sscy.R;

/**
 * The pages of the report forms screen: the daily reports.
 */
public class ReportFormAdapter extends FragmentPagerAdapter {

    public ReportFormAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return DailyFormFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the string through the context held by ContextHolder, since the adapter keeps no
        // context of its own.
        return ContextHolder.getContext().getString(R.string.workb_report_daily);
    }
}

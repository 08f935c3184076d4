/*
 * Builds one FormListFragment per report type of a fixed department, each titled by its type's
 * name and all for the same day. setDate changes that day and forces every page to be rebuilt.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.qoffice.biz.reportform.model.ReportTypeVo;
import com.belrebex.qoffice.biz.reportform.ui.FormListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of report rows per report type of a department, for the chosen day. A new day rebuilds
 * the pages.
 */
public class FormTypeAdapter extends FragmentStatePagerAdapter {

    private final long deptId;
    private final List<ReportTypeVo> types;
    private long date;

    public FormTypeAdapter(FragmentManager fm, long deptId, List<ReportTypeVo> types, long date) {
        super(fm);
        this.deptId = deptId;
        // A null type list gives no pages.
        this.types = types != null ? types : new ArrayList<>();
        this.date = date;
    }

    public void setDate(long date) {
        this.date = date;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return FormListFragment.newInstance(deptId, date, types.get(position).getTypeId());
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every fragment as gone makes the notifyDataSetChanged in setDate destroy each
        // page and recreate it through getItem, which is how the new date reaches the pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).getTypeName();
    }
}

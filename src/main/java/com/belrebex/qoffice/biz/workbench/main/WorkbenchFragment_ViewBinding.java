/*
 * Connects a WorkbenchFragment to its layout. The constructor looks up each required view under
 * source by id, stores it in the fragment's field, and gives three views debouncing click
 * listeners that call back into the fragment. unbind() reverses this once: it nulls the fragment's
 * fields, detaches the listeners, and throws if it is called a second time.
 */
package com.belrebex.qoffice.biz.workbench.main;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.calendar.CalendarHeaderView;
import com.belrebex.core.widget.calendar.FullDayView;
import com.belrebex.sscy.R;

public class WorkbenchFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private WorkbenchFragment target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View viewTvCreateRemark;

    private View viewBtnNextWeek;

    private View viewBtnPreWeek;

    public WorkbenchFragment_ViewBinding(final WorkbenchFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted description names the field in that error.
        target.mCalendarViewPage = Utils.findRequiredViewAsType(source, R.id.calendar_viewpager, "field 'mCalendarViewPage'", ViewPager.class);
        target.mCalendarHeaderView = Utils.findRequiredViewAsType(source, R.id.calendar_header, "field 'mCalendarHeaderView'", CalendarHeaderView.class);
        // mEmptyView is bound as a plain View, with no cast.
        target.mEmptyView = Utils.findRequiredView(source, R.id.sdv_empty, "field 'mEmptyView'");
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_workbench, "field 'mListView'", ListView.class);
        target.mFullDayView = Utils.findRequiredViewAsType(source, R.id.calendar_day_title_view, "field 'mFullDayView'", FullDayView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_workbench, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.txtWeekDes = Utils.findRequiredViewAsType(source, R.id.txt_week_des, "field 'txtWeekDes'", TextView.class);
        target.mCalendarContentLayout = Utils.findRequiredViewAsType(source, R.id.calendar_content_layout, "field 'mCalendarContentLayout'", LinearLayout.class);
        target.mLlListTitle = Utils.findRequiredViewAsType(source, R.id.ll_list_title, "field 'mLlListTitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_create_remark, "method 'goCreateIntro'");
        viewTvCreateRemark = view;
        // The debouncing listener drops rapid repeat clicks before it forwards to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCreateIntro();
            }
        });
        // Next week and previous week share navigateWeekClick; the clicked view is passed so the
        // fragment can tell which button fired.
        view = Utils.findRequiredView(source, R.id.btn_next_week, "method 'navigateWeekClick'");
        viewBtnNextWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateWeekClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pre_week, "method 'navigateWeekClick'");
        viewBtnPreWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateWeekClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WorkbenchFragment target = this.target;
        // A second unbind ends here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCalendarViewPage = null;
        target.mCalendarHeaderView = null;
        target.mEmptyView = null;
        target.mListView = null;
        target.mFullDayView = null;
        target.mRefreshLayout = null;
        target.txtWeekDes = null;
        target.mCalendarContentLayout = null;
        target.mLlListTitle = null;

        // Detaching the listeners stops these views from holding the fragment through the
        // anonymous listener classes, which capture target.
        viewTvCreateRemark.setOnClickListener(null);
        viewTvCreateRemark = null;
        viewBtnNextWeek.setOnClickListener(null);
        viewBtnNextWeek = null;
        viewBtnPreWeek.setOnClickListener(null);
        viewBtnPreWeek = null;
    }
}

/*
 * Shows the report form screen: a tab layout linked to a view pager whose pages come from
 * ReportFormAdapter, plus a topics entry that opens TopicListActivity. Views are bound through
 * ReportFormActivity_ViewBinding, and createPresenter hands back the placeholder presenter made by
 * buildPresenter.
 */
package com.belrebex.qoffice.biz.reportform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.reportform.adapter.ReportFormAdapter;
import com.belrebex.qoffice.biz.reportform.presenter.PlaceholderPresenter;
import com.belrebex.sscy.R;

public class ReportFormActivity extends SwipeBackActivity {

    @BindView(R.id.tab_layout_container)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager_container)
    ViewPager mViewPager;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ReportFormActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_report_form;
    }


    public PlaceholderPresenter buildPresenter() {
        return new PlaceholderPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        findViewById(R.id.topics_tv).setOnClickListener(v -> TopicListActivity.start(this));
        // Runs after super.onCreate because the pager setup dereferences mTabLayout and
        // mViewPager, which must already be bound.
        setupViewPager();
    }


    private void setupViewPager() {
        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not have to rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // The adapter uses the support fragment manager, so the pages are fragments owned by this
        // activity.
        ReportFormAdapter reportFormAdapter = new ReportFormAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(reportFormAdapter);

    }
}

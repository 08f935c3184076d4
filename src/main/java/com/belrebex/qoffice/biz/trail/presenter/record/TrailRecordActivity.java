/*
 * Shows trail records as a paged list. onCreate attaches a TrailRecordPresenter with this activity
 * as its TrailRecordView and asks for the first page. The adapter asks for each later page through
 * onLoadMore. The presenter always answers through showRecords with the whole accumulated list:
 * the first call builds the adapter and RecyclerView, later calls replace the adapter's data and
 * hide the load-more indicator that asked for the page. Tapping a record opens
 * RecordDetailActivity and reports a click event.
 */
package com.belrebex.qoffice.biz.trail.presenter.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.trail.adapter.LoadMoreAdapter;
import com.belrebex.qoffice.biz.trail.adapter.TrailRecordAdapter;
import com.belrebex.qoffice.biz.trail.model.LoadMoreView;
import com.belrebex.qoffice.biz.trail.model.TrailRecordsVo;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

public class TrailRecordActivity extends SwipeBackActivity implements LoadMoreAdapter.OnLoadMoreListener,
        TrailRecordAdapter.OnRecordClickListener, TrailRecordView {
    @BindView(R.id.rv_record)
    RecyclerView mRecyclerView;
    /**
     * Owns all loading and paging state; the activity never tracks a page or cursor itself.
     */
    private TrailRecordPresenter presenter;
    private TrailRecordAdapter adapter;
    /**
     * Indicator handed in by the most recent onLoadMore call; null while only the first page,
     * requested from onCreate, has been loaded.
     */
    private LoadMoreView loadMoreView;

    /**
     * Launches the list with no extras; the record list needs no arguments because the presenter
     * starts paging from its own cursor.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TrailRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail_record);
        ButterKnife.bind(this);
        initBack();
        presenter = new TrailRecordPresenter();
        // attachView must come before loadRecords, because the presenter's result callback calls
        // getView().showRecords.
        presenter.attachView(this);
        presenter.loadRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }

    @Override
    public void showError(String str) {
        ToastUtils.showToast(this, str);
    }

    @Override
    public void showRecords(TrailRecordsVo records) {
        // adapter is null only on the first delivery, so the adapter, its listeners and the layout
        // manager are configured exactly once.
        if (adapter == null) {
            adapter = new TrailRecordAdapter(this, records.getTrailRecords());
            adapter.setEnd(records.isEnd());
            adapter.setEmptyLayout(R.layout.item_empty);
            adapter.setEndDescription(getString(R.string.record_end_des));
            adapter.setOnRecordClickListener(this);
            adapter.setOnLoadMoreListener(this);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
        } else {
            // The presenter always sends the full merged list, not just the new page, so the data
            // is replaced rather than appended.
            adapter.setEnd(records.isEnd());
            adapter.setData(records.getTrailRecords());
        }
        // Skipped for the first page, which no load-more indicator requested.
        if (loadMoreView != null) {
            loadMoreView.hideLoad();
        }
    }

    @Override
    public void onRecordClick(long recordId, int state) {
        // state is forwarded unchanged and becomes the detail screen's recordType extra.
        RecordDetailActivity.start(TrailRecordActivity.this, recordId, state);
        EventReporter.onEvent(EventIds.TRAIL_RECORD_CLICK);
    }

    @Override
    public void onLoadMore(LoadMoreView loadMoreView) {
        // Kept so showRecords can hide this indicator once the page arrives. No page argument is
        // passed because the presenter advances its own cursor.
        this.loadMoreView = loadMoreView;
        presenter.loadRecords();
    }
}

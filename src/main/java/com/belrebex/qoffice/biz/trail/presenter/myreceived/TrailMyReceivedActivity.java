/*
 * Shows the user's received trail records in a list that loads further pages on demand. onCreate
 * attaches a MyReceivedPresenter and requests the first page. showRecords builds the adapter from
 * the first page and appends later ones. onLoadMore keeps the adapter's loading footer and asks
 * the presenter for the next page, and that footer is hidden once the page arrives. Tapping a
 * record opens its detail screen and reports an event.
 */
package com.belrebex.qoffice.biz.trail.presenter.myreceived;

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
import com.belrebex.qoffice.biz.trail.adapter.MyReceivedRecordAdapter;
import com.belrebex.qoffice.biz.trail.model.LoadMoreView;
import com.belrebex.qoffice.biz.trail.model.TrailReceivedRecordVo;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

public class TrailMyReceivedActivity extends SwipeBackActivity implements LoadMoreAdapter.OnLoadMoreListener,
        MyReceivedRecordAdapter.OnRecordClickListener, MyReceivedView {
    @BindView(R.id.rv_record)
    RecyclerView mRecyclerView;

    MyReceivedRecordAdapter adapter;
    MyReceivedPresenter presenter;

    /**
     * Null until the first onLoadMore, so showing the first page skips hideLoad.
     */
    private LoadMoreView loadMoreView;

    public static void start(Context context) {
        Intent intent = new Intent(context, TrailMyReceivedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail_my_received);
        ButterKnife.bind(this);

        initBack();

        presenter = new MyReceivedPresenter();
        presenter.attachView(this);

        presenter.loadRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with attachView in onCreate, so the presenter stops holding this activity after it
        // is destroyed.
        presenter.detachView();
    }

    @Override
    public void showError(String err) {
        ToastUtils.showToast(this, err);
    }

    @Override
    public void showRecords(TrailReceivedRecordVo trailReceivedRecordVo) {
        // Only the first page creates and configures the adapter and attaches it to the list.
        // Later pages update the end flag and append records.
        if (adapter == null) {
            adapter = new MyReceivedRecordAdapter(this, trailReceivedRecordVo.getReceivedRecords());
            adapter.setEnd(trailReceivedRecordVo.isEnd());
            adapter.setEmptyLayout(R.layout.item_empty);
            adapter.setEndText(getString(R.string.record_end_des));
            adapter.setEmptyText(R.string.received_record_empty, R.string.received_record_empty_sub);
            adapter.setOnRecordClickListener(this);
            adapter.setOnLoadMoreListener(this);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
        } else {
            // The end flag is refreshed from every page, so the adapter always reflects the most
            // recently loaded page.
            adapter.setEnd(trailReceivedRecordVo.isEnd());
            adapter.addRecords(trailReceivedRecordVo.getReceivedRecords());
        }

        if (loadMoreView != null) {
            loadMoreView.hideLoad();
        }
    }

    @Override
    public void onRecordClick(long recordId) {
        RecordDetailActivity.start(this, recordId, 0);
        EventReporter.onEvent(EventIds.TRAIL_RECEIVED_RECORD_CLICK);
    }

    @Override
    public void onLoadMore(LoadMoreView loadMoreView) {
        // Kept so that showRecords can hide this footer's loading state when the requested page
        // arrives.
        this.loadMoreView = loadMoreView;
        presenter.loadRecords();
    }
}

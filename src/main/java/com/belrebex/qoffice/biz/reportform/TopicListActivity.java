/*
 * Lists report topics a page at a time. onCreate asks the presenter for the first page with a zero
 * cursor, and each page that arrives through showTopics is appended. 更多 asks for the page after
 * the last topic held. The topics and the rows of titles grow together, so a row's position is
 * also its topic's index, and a tap opens that topic's address in a web page.
 */
package com.belrebex.qoffice.biz.reportform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.chartreport.TopicData;
import com.belrebex.qoffice.biz.reportform.presenter.TopicListPresenter;
import com.belrebex.qoffice.biz.reportform.presenter.TopicListView;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The report topics, a page at a time (更多 loads the page after the last topic shown). A topic opens
 * its page; 搜索 opens the keyword search.
 */
public class TopicListActivity extends SwipeBackActivity<TopicListPresenter> implements TopicListView {

    /**
     * Kept index for index with rows and never cleared, so every loaded page stays.
     */
    private final List<TopicData> topics = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TopicListActivity.class));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_topic_list;
    }

    @Override
    public TopicListPresenter createPresenter() {
        return new TopicListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                CommonWebViewActivity.start(this, topics.get(position).getAddressUrl()));
        findViewById(R.id.search).setOnClickListener(v -> TopicSearchActivity.start(this));
        // The id of the last topic held is the cursor for the next page.
        findViewById(R.id.more_tv).setOnClickListener(v ->
                getPresenter().loadTopics(0, 0, topics.get(topics.size() - 1).getTopicId()));
        // A zero cursor asks for the first page.
        getPresenter().loadTopics(0, 0, 0);
    }

    @Override
    public void showTopics(List<TopicData> page) {
        topics.addAll(page);
        for (TopicData topic : page) {
            rows.add(topic.getTopicTitle());
        }
        adapter.notifyDataSetChanged();
        // An empty page means nothing follows, so the 更多 button is hidden; any non-empty page
        // shows it again.
        findViewById(R.id.more_tv).setVisibility(page.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }
}

/*
 * Lets the user search report topics by keyword within the current organization and open a
 * result's web address. A text watcher toggles the clear icon and the search button as the box
 * fills or empties. search() sends a ReportDataQuery through ReportService, and onNext refills the
 * shared topics list that TopicSearchAdapter reads. Both onNext and showSearchResult drop a reply
 * whose keyword no longer matches the trimmed text box, so an old reply cannot replace a newer
 * search.
 */
package com.belrebex.qoffice.biz.reportform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.chartreport.ReportDataQuery;
import com.belrebex.protocol.chartreport.TopicData;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.reportform.api.ReportService;
import com.belrebex.qoffice.biz.reportform.adapter.TopicSearchAdapter;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchActivity extends SwipeBackActivity {
    @BindView(R.id.et_search)
    EditText                mEditText;
    @BindView(R.id.img_delete)
    View                    mClearView;
    @BindView(R.id.listview)
    ListView                mListView;
    @BindView(R.id.no_result_view)
    View                    mNoResultView;
    @BindView(R.id.tv_no_result)
    TextView                mNoResultTextView;
    @BindView(com.belrebex.sscy.R.id.search)
    View                    mSearchView;
    private TopicSearchAdapter adapter;
    /**
     * The same instance is given to the adapter; it is only cleared and refilled in place, each
     * time followed by notifyDataSetChanged, so the adapter reads the current rows.
     */
    private List<TopicData> topics = new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, TopicSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uses the untrimmed text, so "   " enables the search button; search() then trims
                // it to empty and returns without a request.
                if (s.toString().length() > 0) {
                    mClearView.setVisibility(View.VISIBLE);
                    mSearchView.setEnabled(true);
                } else {
                    mSearchView.setEnabled(false);
                    mClearView.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter = new TopicSearchAdapter(this, topics);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside the current rows, for example a click that lands after
                // textClear emptied the list.
                if (position < 0 || position >= topics.size()) {
                    return;
                }

                TopicData topicData = topics.get(position);
                if (!TextUtils.isEmpty(topicData.getAddressUrl())) {
                    CommonWebViewActivity.start(TopicSearchActivity.this, topicData.getAddressUrl());
                }
            }
        });

    }


    private void showSearchResult(List topics, String keyword) {
        // Second guard against a stale reply, comparing with the trimmed text as search() does.
        if (!keyword.equals(mEditText.getText().toString().trim())) {
            return;
        }
        // No rows: hide the list and show the hint with the searched keyword colored in the brand
        // color.
        if (topics == null || topics.size() == 0) {
            mListView.setVisibility(View.GONE);
            mNoResultView.setVisibility(View.VISIBLE);
            //高亮显示关键字
            int highlightColor = getResources().getColor(com.belrebex.sscy.R.color.c_brand);
            SpannableString spannableString = new SpannableString(getString(R.string.no_result_hint, keyword));
            // The span runs from index 4 to 4 + keyword.length(), so it colors the keyword only if
            // no_result_hint puts it at index 4; for "sales" that covers indices 4 to 8.
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), 4, 4 + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mNoResultTextView.setText(spannableString);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mNoResultView.setVisibility(View.GONE);
        }
    }


    @Override
    public int provideLayout() {
        return com.belrebex.sscy.R.layout.activity_search_topic;
    }

    @OnClick(R.id.img_delete)
    void textClear() {
        // setText fires onTextChanged with empty text, which hides the clear icon and disables
        // search before the rows are emptied.
        mEditText.setText("");
        topics.clear();
        adapter.notifyDataSetChanged();
    }

    @OnClick(com.belrebex.sscy.R.id.search)
    void search() {
        final String keyword = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        hideKeyBoard();

        ReportDataQuery reportDataQuery = new ReportDataQuery();
        reportDataQuery.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        reportDataQuery.setKeyword(keyword);
        showProgressDialog();
        // The observer is added to mCompositeSubscription along with the activity's other
        // subscriptions.
        mCompositeSubscription.add(ReportService.getInstance().queryTopics(reportDataQuery).compose(RxSchedulers.ioToMain()).subscribeWith(new DisposableObserver<List<TopicData>>() {
            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                // Only the error message is shown, as a toast; the code is not used.
                ErrorHandler.handleError(throwable, (code, msg) -> ToastUtils.showToast(TopicSearchActivity.this, msg));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List topics) {
                hideProgressDialog();
                // Drops a stale reply: searching "abc" and then typing "abcd" before the reply
                // arrives leaves the list untouched, though the dialog is already hidden.
                if (!keyword.equals(mEditText.getText().toString().trim())) {
                    return;
                }
                // Cleared first so an empty reply leaves no old rows behind.
                TopicSearchActivity.this.topics.clear();
                if (topics != null && topics.size() > 0) {
                    TopicSearchActivity.this.topics.addAll(topics);
                }
                // The list is only replaced when the keyword still matches the text box.
                showSearchResult(topics, keyword);
                // The adapter receives the keyword that produced these rows before it redraws.
                adapter.setKeyword(keyword);
                adapter.notifyDataSetChanged();
            }
        }));
    }

}

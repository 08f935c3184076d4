package com.belrebex.qoffice.biz.im;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.sscy.R;

/**
 * A picker screen with a title bar that turns into a search box: the title (id title) with the
 * back (reback) and search (btn_search) buttons, the search layout (search_layout) with its input
 * (et_search), clear button (img_delete) and no-result view (no_result_view), and at the bottom
 * the strip of picked items (recycler_view in select_bottom_layout) with the confirm button
 * (complete). Subclasses fill the lists; opening the search calls onSearchOpened, closing it
 * restoreAllMembers, clearing the box clearSearchResult(s).
 */
public class SearchBaseActivity extends SwipeBackActivity {

    protected TextView mTitleView;
    protected View mSearchView;
    protected View mSearchLayout;
    protected EditText mSearchTextView;
    protected View mSearchCloseView;
    protected View noResultView;
    protected TextView mCompleteView;
    protected View mBottomView;
    protected RecyclerView mSelectRecyclerView;
    protected String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView = (TextView) findViewById(R.id.title);
        mSearchView = findViewById(R.id.btn_search);
        mSearchLayout = findViewById(R.id.search_layout);
        mSearchTextView = (EditText) findViewById(R.id.et_search);
        mSearchCloseView = findViewById(R.id.img_delete);
        noResultView = findViewById(R.id.no_result_view);
        mCompleteView = (TextView) findViewById(R.id.complete);
        mBottomView = findViewById(R.id.select_bottom_layout);
        mSelectRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Wires the title bar and the search box; subclasses call it before adding their own parts.
     */
    protected void initView() {
        mSearchView.setOnClickListener(v -> clickSearch());
        View back = findViewById(R.id.reback);
        if (back != null) {
            back.setOnClickListener(v -> onBack());
        }
        mSearchCloseView.setOnClickListener(v -> mSearchTextView.setText(""));
        mSearchCloseView.setVisibility(View.GONE);
        if (mSelectRecyclerView != null && mSelectRecyclerView.getLayoutManager() == null) {
            mSelectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    protected void setupViews() {
        initView();
    }

    protected void clickSearch() {
        showSearchLayout();
        CommonUtils.showKeyboard(this, mSearchTextView);
    }

    void onBack() {
        if (mSearchLayout.getVisibility() == View.VISIBLE) {
            hideSearchLayout();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    protected void showSearchLayout() {
        mTitleView.setVisibility(View.GONE);
        mSearchView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        onSearchOpened();
    }

    protected void hideSearchLayout() {
        hideKeyBoard();
        mSearchTextView.setText("");
        mSearchLayout.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mSearchView.setVisibility(View.VISIBLE);
        restoreAllMembers();
    }

    protected void onSearchOpened() {
        noResultView.setVisibility(View.GONE);
    }

    /**
     * The search was closed: show everything again.
     */
    protected void restoreAllMembers() {
        searchKeyword = null;
    }

    /**
     * The search box was emptied.
     */
    public void clearSearchResult() {
        clearSearchResults();
    }

    protected void clearSearchResults() {
        noResultView.setVisibility(View.GONE);
    }

    protected void showNoResult(boolean show) {
        setNoResultVisible(show);
    }

    protected void setNoResultVisible(boolean visible) {
        noResultView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The confirm button with how many are picked out of how many may be.
     */
    protected void updateSelectedCount(int count, int max) {
        if (mCompleteView == null) {
            return;
        }
        mCompleteView.setText(max > 0 ? getString(R.string.confirm) + count + "/" + max : getString(R.string.confirm));
        mCompleteView.setEnabled(count > 0);
    }
}

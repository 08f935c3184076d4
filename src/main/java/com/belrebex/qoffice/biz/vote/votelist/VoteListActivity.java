/*
 * Shows a swipe-refreshable list of votes in one of two modes, chosen by the "isHistor" intent
 * extra: in-progress votes, or history votes loaded in pages as the user scrolls. onCreate wires
 * the views and issues the first load. loadVotes fills the shared votes list behind
 * VoteCenterAdapter, either replacing it or appending a page, and updateEmptyState then toggles
 * the empty view and the history link. Long-press deletion, EventVote messages and removeVoteById
 * all edit that same list in place and then call notifyDataSetChanged, which every change to votes
 * needs.
 */
package com.belrebex.qoffice.biz.vote.votelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.EventVote;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.TitleTopBar;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.vote.ActCreateNewVote;
import com.belrebex.qoffice.biz.vote.ActVoteDetail;
import com.belrebex.qoffice.biz.vote.data.VoteDataSource;
import com.belrebex.qoffice.biz.vote.adapter.VoteCenterAdapter;
import com.belrebex.qoffice.biz.vote.model.VoteVo;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class VoteListActivity extends MBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, VoteCenterAdapter.OnVoteActionListener {

    @BindView(R.id.back)
    FontIcon back;
    @BindView(com.hpplay.link.R.id.title)
    TextView title;
    @BindView(R.id.vote_lsit)
    ListView vote_lsit;
    @BindView(R.id.no_vote_emptyview)
    StandardEmptyView emptyView;
    @BindView(R.id.help_iv)
    FontIcon helpIV;
    @BindView(R.id.action_add)
    View actionAdd;
    @BindView(R.id.see_history_layout)
    View seeHistoryLayout;
    @BindView(R.id.top_bar_layout)
    TitleTopBar topBarLayout;
    @BindView(R.id.refreshable_view)
    SwipeRefreshLayout refreshable_view;

    /**
     * Guards against overlapping page loads. It is cleared when a scroll-triggered load starts and
     * set back to true by both onNext and onError, so a failed page can still be retried.
     */
    private boolean loading = true;
    /**
     * Footer below the list rows; it is visible while a history page loads and hidden again when
     * the page arrives.
     */
    private View loadMoreFooter;
    private boolean showHistory;
    private VoteCenterAdapter voteAdapter;
    /**
     * Passed to the adapter at construction and only mutated in place here, never reassigned.
     */
    private List<VoteVo> votes = new ArrayList<>();
    private VoteDataSource voteRepository;
    ListDialog dialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, VoteListActivity.class);
        context.startActivity(intent);
    }

    public static void startHistory(Context context) {
        Intent intent = new Intent(context, VoteListActivity.class);
        intent.putExtra("isHistor", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_center);
        ButterKnife.bind(this);

        // Defaults to in-progress mode when the extra is absent.
        showHistory = getIntent().getBooleanExtra("isHistor", false);
        voteRepository = AppContext.getInstance().getVoteDataSource();

        refreshable_view.setColorSchemeResources(R.color.c_brand, com.belrebex.base.R.color.c_brand1);
        refreshable_view.setOnRefreshListener(this);

        loadMoreFooter = LayoutInflater.from(this).inflate(com.belrebex.base.R.layout.listview_load_more, null, false);
        voteAdapter = new VoteCenterAdapter(this, showHistory, votes, this);
        loadMoreFooter.setVisibility(View.GONE);
        // The footer is added before setAdapter, which older ListView versions require for footers
        // to appear.
        vote_lsit.addFooterView(loadMoreFooter);
        vote_lsit.setAdapter(voteAdapter);
        vote_lsit.setOnScrollListener(this);

        // History mode hides creation, the history link and the help icon, leaving a read-only
        // list.
        if (showHistory) {
            emptyView.setMainButtonVisibility(View.GONE);
            actionAdd.setVisibility(View.GONE);
            seeHistoryLayout.setVisibility(View.GONE);
            title.setText(com.belrebex.base.R.string.vote_history);
            topBarLayout.getHelpIv().setVisibility(View.GONE);
        } else {
            title.setText(com.belrebex.base.R.string.vote_center);
            topBarLayout.getHelpIv().setVisibility(View.VISIBLE);
        }

        emptyView.setMainButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goCreate();
            }
        });

        // The first load replaces the list and shows the progress dialog.
        loadVotes(false, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.back)
    void gofinish() {
        finish();
    }

    @OnClick(R.id.action_add)
    void goCreate() {
        EventReporter.onEvent(EventIds.CLICK_CREATE_VOTE);
        ActCreateNewVote.startWithDetail(this, true);
    }

    @OnClick(R.id.help_iv)
    void goHelpWebView() {
        CommonWebViewActivity.startWithTitle(this, "https://help.example/faq/vote.html", getString(com.belrebex.base.R.string.title_vote));
    }

    @OnClick(R.id.see_history_layout)
    void seeHistoryLayout() {
        startHistory(this);
    }

    /**
     * fromNet means append the next page. In history mode the offset is the adapter's current
     * count when appending, otherwise 0, and the list is cleared first. For example, with 20
     * history votes loaded, fromNet true requests offset 20 and appends, while fromNet false
     * requests offset 0 and replaces. In-progress mode takes no offset.
     */
    private void loadVotes(boolean fromNet, boolean showDialog) {
        if (showDialog)
            showProgressDialog();

        (showHistory ? voteRepository.getHistoryVotes(fromNet ? voteAdapter.getCount() : 0) : voteRepository.getInProgressVotes())
                .compose(RxSchedulers.observableTransformer())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<VoteVo>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Re-arms the load-more guard so a later scroll can retry the page.
                        loading = true;
                        loadMoreFooter.setVisibility(View.INVISIBLE);
                        hideProgressDialog();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<VoteVo> voteVoList) {
                        if (!fromNet)
                            votes.clear();
                        votes.addAll(voteVoList);
                        voteAdapter.notifyDataSetChanged();
                        loading = true;
                        loadMoreFooter.setVisibility(View.GONE);
                        hideProgressDialog();
                        // Runs after the adapter refresh because it reads voteAdapter.isEmpty().
                        updateEmptyState();
                    }
                });
    }

    /**
     * An empty list shows the empty view and, outside history mode only, the link to history. Any
     * content hides both.
     */
    private void updateEmptyState() {
        if (voteAdapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            if (showHistory)
                seeHistoryLayout.setVisibility(View.GONE);
            else
                seeHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            seeHistoryLayout.setVisibility(View.GONE);
        }

    }

    private void showDeleteMenu(final VoteVo vote) {
        // Only position 0 of the menu array is handled; picking any other entry leaves the dialog
        // open.
        dialog = new ListDialog(this, getResources().getStringArray(com.belrebex.base.R.array.long_click_delete), (parent, view, position, id) -> {
            switch (position) {
                case 0:
                    deleteVote(vote);
                    dialog.dismiss();
                    break;
            }
        });
        dialog.show();
    }

    private void deleteVote(final VoteVo vote) {
        if (vote != null) {
            showProgressDialog(getString(com.belrebex.base.R.string.vote_being_processed));
            // isCreator is passed to the repository along with the vote id. It is true when the
            // vote's user id equals the signed-in user's id.
            boolean isCreator = vote.getUserId().equals(AccountManager.getInstance().getUserId());
            voteRepository.deleteVote(isCreator, vote.getVoteId()).compose(RxSchedulers.completableTransformer()).subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                    hideProgressDialog();
                    toast(com.belrebex.base.R.string.vote_delete_success);
                    // The row is removed locally only after the server call completes.
                    removeVoteById(vote.getVoteId());
                }

                @Override
                public void onError(Throwable e) {
                    hideProgressDialog();
                    toast(e.getMessage());
                    // An AceException with code 601 still removes the row locally, after the error
                    // toast.
                    if (e instanceof AceException && ((AceException) e).getCode() == 601) {
                        removeVoteById(vote.getVoteId());
                    }
                }
            });
        }
    }

    /**
     * Removes the first vote with a matching id and stops; when nothing matches, the list is
     * unchanged.
     */
    public void removeVoteById(long voteId) {
        for (int i = 0; i < votes.size(); i++) {
            VoteVo vo = votes.get(i);
            if (vo.getVoteId() == voteId) {
                votes.remove(vo);
                voteAdapter.notifyDataSetChanged();
                updateEmptyState();
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // After a 400 ms delay, this stops the spinner and reloads the first page without a
        // dialog, replacing the list.
        refreshable_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshable_view.isRefreshing())
                    refreshable_view.setRefreshing(false);
                loadVotes(false, false);
            }
        }, 400);
    }

    /**
     * Types 1 and 2 are ignored. Type 5 prepends event.voteVo, in in-progress mode only. Type 4
     * removes the vote with the matching id. Any other type reloads the list with a dialog.
     */
    public void onEventMainThread(EventVote event) {
        switch (event.type) {
            case 1:
            case 2:
                break;
            case 5:
                if (!showHistory) {
                    votes.add(0, event.voteVo);
                    voteAdapter.notifyDataSetChanged();
                    updateEmptyState();
                }
                break;
            case 4:
                if (!CollectionUtils.isEmpty(votes))
                    for (VoteVo vo : votes) {
                        if (vo.getVoteId() == event.voteId) {
                            votes.remove(vo);
                            voteAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                updateEmptyState();
                break;
            default:
                loadVotes(false, true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only history mode triggers load-more from scrolling.
        if (showHistory) {
            // Load more once the list stops at its last row and holds at least a full page
            if (view.getLastVisiblePosition() == view.getCount() - 1 && view.getCount() > 19 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // A pull-to-refresh in progress takes precedence, and the guard blocks repeat
                // triggers until the page returns. For example, 20 votes plus the footer give a
                // count of 21; stopping idle at position 20 starts loadVotes(true, false) with
                // offset 20.
                if (!refreshable_view.isRefreshing()) {
                    if (loading) {
                        loading = false;
                        loadVotes(true, false);
                        loadMoreFooter.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Any other scroll state or position hides the footer; INVISIBLE keeps its space
                // in the layout.
                loadMoreFooter.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onVoteClick(VoteVo vote) {
        if (vote != null) {
            ActVoteDetail.start(this, vote.getVoteId());
        }
    }

    @Override
    public void onVoteLongClick(VoteVo vote) {
        if (vote != null)
            showDeleteMenu(vote);
    }
}

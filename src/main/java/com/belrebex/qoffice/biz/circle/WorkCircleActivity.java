/*
 * Shows a feed list in one of two modes, chosen by the "type" extra. Type 1, the default, is the
 * whole circle and is paged through refreshFeeds and loadFeeds. Type 2 is one user's posts, paged
 * through searchFeeds with uid. Loading waits for the presenter's admin check, whose result goes
 * into every new CircleAdapter. The presenter calls the FeedListView methods to replace, append or
 * update rows, while the adapter calls the listener methods for deletes, likes, comment actions
 * and paging. The reply fields connect onShareClick, which opens the bottom comment bar, to
 * sendComment.
 */
package com.belrebex.qoffice.biz.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.MsgTipHelper;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.eventbus.EventCircleEdited;
import com.belrebex.core.eventbus.EventWorkCircleNewMsg;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.tipsview.TipsView;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.circle.helper.CircleHelper;
import com.belrebex.qoffice.biz.circle.presenter.FeedListPresenter;
import com.belrebex.qoffice.biz.circle.presenter.FeedListView;
import com.belrebex.qoffice.biz.circle.adapter.CircleAdapter;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.LoadedFeeds;
import com.belrebex.qoffice.biz.circle.model.NewMessageVO;
import com.belrebex.qoffice.biz.circle.model.PullRefreshVo;
import com.belrebex.qoffice.biz.circle.ui.publish.PublishWCActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.util.PersonDetailDialogs;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.List;

public class WorkCircleActivity extends SwipeBackActivity<FeedListPresenter> implements FeedListView, CircleAdapter.FeedActionListener, CircleAdapter.LoadMoreListener {
    /**
     * This flag is true from an instance's onCreate until its onDestroy. Because it is static, all
     * instances share a single value.
     */
    public static boolean isActive = false;

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottomContainer)
    View mBottomContainer;
    @BindView(R.id.et_comment)
    EditText mEdComment;
    @BindView(R.id.add_circle)
    FontIcon mFiAddCircle;
    @BindView(R.id.rl_root)
    View mRoot;
    @BindView(com.hpplay.link.R.id.title)
    TextView mTvTitle;
    @BindView(R.id.srl_circle)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tiv_mask)
    TipsView mTipsView;
    private CircleAdapter adapter;

    /**
     * These fields are set by onShareClick and read by sendComment. A null replyToId picks the
     * plain-comment empty-text toast instead of the reply one.
     */
    private String replyToId;
    private String replyToName;
    private int replyIndex;
    private FeedVO replyFeed;

    /**
     * This is set just before a programmatic smoothScrollBy, so onScrolled does not mistake that
     * scroll for the user's and close the comment bar. It is cleared once scrolling goes idle.
     */
    private boolean isSmoothScrolling = false;
    /**
     * Once showNoPermission clears this, showFeedList ignores every later result.
     */
    private boolean isPermitted = true;
    /**
     * The adapter holds this same list. Pages are appended to it and then announced with a range
     * insert, and onLoadMore reads its last id as the paging cursor.
     */
    private List<FeedVO> feeds;
    /**
     * This stays false until the admin check completes, and it is also false if the check fails.
     */
    private boolean hasPermission;

    /**
     * 1 means the whole circle; any other value, such as 2 from startForUser, means the feeds of
     * uid.
     */
    private int feedType = 1;
    private String uid;

    @Override
    public int provideLayout() {
        return R.layout.activity_work_circle;
    }

    @Override
    public FeedListPresenter createPresenter() {
        return new FeedListPresenter();
    }


    public static void start(@NonNull Context context) {
        Intent i = new Intent(context, WorkCircleActivity.class);
        context.startActivity(i);
    }

    public static void startForUser(@NonNull Context context, String uid, String userName) {
        Intent i = new Intent(context, WorkCircleActivity.class);
        // userName only sets the title; uid drives the searchFeeds calls.
        i.putExtra("type", 2);
        i.putExtra("uid", uid);
        i.putExtra("userName", userName);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
        feedType = getIntent().getIntExtra("type", 1);
        uid = getIntent().getStringExtra("uid");
        String userName = getIntent().getStringExtra("userName");
        if (!TextUtils.isEmpty(userName)) {
            // The name is shown followed by a fixed suffix; without a name, the layout's title is
            // kept.
            mTvTitle.setText(userName + "主页");
        }
        // Feeds load only after the admin check, because the adapters and CircleHelper need
        // hasPermission. On error the stack trace is printed and feeds load without admin permission.
        mCompositeSubscription.add(getPresenter().checkAdmin()
                .compose(RxSchedulers.applyIoMainSchedulers())
                .subscribe((Consumer<Boolean>) this::onAdminChecked, (Consumer<Throwable>) throwable -> {
                    throwable.printStackTrace();
                    onAdminChecked(false);
                }));

        initBack();

        // The bar closes only when the root's bottom grows by more than 100 px after a first
        // layout. For example, 1100 to 1800 gives 700 and hides it, while 1100 to 1150, or an old
        // value of 0, is ignored.
        mRoot.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > 100) {
                mBottomContainer.setVisibility(View.GONE);
                mEdComment.setText("");
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolls driven by onShareClick are skipped. Any other vertical scroll while the
                // bar is visible closes it, clears the text and hides the keyboard.
                if (!isSmoothScrolling) {
                    if (dy != 0 && mBottomContainer.getVisibility() == View.VISIBLE) {
                        mBottomContainer.setVisibility(View.GONE);
                        mEdComment.setText("");
                        CommonUtils.hideKeyboard(WorkCircleActivity.this, mEdComment);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSmoothScrolling) {
                    isSmoothScrolling = false;
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(() -> {
            // In type 2, the adapter is dropped (its scroll listener detached first) so the next
            // showFeeds builds a fresh list instead of appending. The search then restarts at
            // cursor 0.
            if (feedType == 1) {
                mPresenter.refreshFeeds(false);
                EventReporter.onEvent(EventIds.CIRCLE_PULL_REFRESH);
            } else {
                if (adapter != null) {
                    mRecyclerView.removeOnScrollListener(adapter.scrollListener);
                }
                adapter = null;
                mPresenter.searchFeeds(0L, uid, false);
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.c_brand, com.belrebex.base.R.color.c_brand1);

        // This registration is paired with the unregister in onDestroy. The onEventMainThread
        // methods below receive EventBus events on the main thread.
        EventBus.getDefault().register(this);
        new MsgTipHelper(this).runIfFirstTime("firstshowworkcircle", this::showTipsView);
    }

    private void onAdminChecked(boolean hasPermission) {
        // In type 1, CircleHelper is enabled to match the permission before the user-status check
        // and the first refresh. In other modes, the add button is hidden and the search starts at
        // cursor 0.
        this.hasPermission = hasPermission;
        if (feedType == 1) {
            CircleHelper.setEnabled(this.hasPermission);
            getPresenter().checkUserStatus();
            getPresenter().refreshFeeds(true);
        } else {
            mFiAddCircle.setVisibility(View.GONE);
            getPresenter().searchFeeds(0, uid, true);
        }
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the code addCircle uses to open the publish screen. Either 1001 or 1002 with
        // RESULT_OK causes a full refreshFeeds.
        if (resultCode == RESULT_OK && (requestCode == 1001 || requestCode == 1002)) {
            getPresenter().refreshFeeds(true);
        }
    }

    @Override
    public void onItemClick(long feedId, int position) {
        DialogUtils.showTextDialogWithCallback(this, getString(R.string.circle_delete_confirm), () -> {
            getPresenter().removeFeed(feedId, position);
            if (feedType == 1) {
                EventReporter.onEvent(EventIds.CIRCLE_DELETE_FEED);
            } else {
                EventReporter.onEvent(EventIds.USER_CIRCLE_DELETE_FEED);
            }
        });
    }

    @Override
    public void onFeedClick(FeedVO feedVO, int index) {
        getPresenter().toggleLike(feedVO, index);
        if (feedType == 1) {
            EventReporter.onEvent(EventIds.CIRCLE_LIKE);
        } else {
            EventReporter.onEvent(EventIds.USER_CIRCLE_LIKE);
        }
    }

    @Override
    public void refreshItem(int index) {
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        }
        if (mBottomContainer.getVisibility() == View.VISIBLE) {
            mBottomContainer.setVisibility(View.GONE);
            mEdComment.setText("");
            CommonUtils.hideKeyboard(this, mEdComment);
        }
    }

    @Override
    public void removeComment(int feedIndex, long commentId) {
        if (adapter != null) {
            // A temporary FeedVO is built from commentId and the current org id and passed to
            // adapter.removeFeed, and then feedIndex is announced as removed.
            FeedVO tmpFeedVO = new FeedVO(commentId, AccountManager.getInstance().getCurrentOrgId());
            adapter.removeFeed(tmpFeedVO);
            adapter.notifyItemRemoved(feedIndex);
        }
        if (mBottomContainer.getVisibility() == View.VISIBLE) {
            mBottomContainer.setVisibility(View.GONE);
            mEdComment.setText("");
            CommonUtils.hideKeyboard(this, mEdComment);
        }
    }

    @Override
    public void showFeedList(PullRefreshVo pullRefreshVo) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (isPermitted) {
            NewMessageVO messageVO = pullRefreshVo.getNewMessageVO();
            feeds = pullRefreshVo.getFeedVOS();

            if (adapter != null) {
                mRecyclerView.removeOnScrollListener(adapter.scrollListener);
            }
            adapter = new CircleAdapter(feeds, this, messageVO, hasPermission, this, this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addOnScrollListener(adapter.scrollListener);
            mRecyclerView.setAdapter(adapter);

            notifyNewMessages(messageVO);
        }
    }

    private void notifyNewMessages(NewMessageVO messageVO) {
        // A null messageVO counts as 0 new messages.
        int count = messageVO == null ? 0 : messageVO.getNewMsgCount();
        EventBus.getDefault().post(new EventWorkDataChanged(WorkData.DATA_ID_WORK_CIRCLE, count));
    }

    @Override
    public void appendFeeds(LoadedFeeds loadedFeeds) {
        int itemCount = adapter.getItemCount();
        if (CollectionUtils.isEmpty(loadedFeeds.getFeedVOS())) {
            adapter.setNoMore(true);
            adapter.notifyItemChanged(itemCount - 1);
        } else {
            feeds.addAll(loadedFeeds.getFeedVOS());
            adapter.setNoMore(loadedFeeds.isEnd());
            adapter.notifyItemRangeInserted(itemCount - 1, loadedFeeds.getFeedVOS().size());
        }
        adapter.setLoading(false);
    }

    @Override
    public void showFeeds(LoadedFeeds loadedFeeds) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // This is the type 2 path. The first result after the adapter was dropped creates an
        // adapter bound to uid; later results append like appendFeeds.
        if (adapter == null) {
            feeds = loadedFeeds.getFeedVOS();
            adapter = new CircleAdapter(feeds, this, this, this, hasPermission, uid);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addOnScrollListener(adapter.scrollListener);
            mRecyclerView.setAdapter(adapter);
        } else {
            int itemCount = adapter.getItemCount();
            if (CollectionUtils.isEmpty(loadedFeeds.getFeedVOS())) {
                adapter.setNoMore(true);
                adapter.notifyItemChanged(itemCount - 1);
            } else {
                feeds.addAll(loadedFeeds.getFeedVOS());
                adapter.setNoMore(loadedFeeds.isEnd());
                adapter.notifyItemRangeInserted(itemCount - 1, loadedFeeds.getFeedVOS().size());
            }
            adapter.setLoading(false);
        }
    }

    @Override
    public void hideRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showRefreshing() {
        mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(true));
    }

    @Override
    public void showNoPermission() {
        // The dialog cannot be cancelled, and confirming it finishes the activity, so the screen
        // cannot stay open without permission.
        isPermitted = false;
        if (adapter != null) {
            adapter.clearFeeds();
        }
        if (mTipsView.getVisibility() == View.VISIBLE) {
            mTipsView.setVisibility(View.GONE);
        }
        DialogUtils.showNonCancelableTextDialog(this, getString(R.string.circle_not_permission), () -> {
            finish();
        });
    }

    @Override
    public void onShareClick(FeedVO feedVO, String replyId, String replyName, int replyIndex, int locationInWindow[], int rvHeight) {
        if (!TextUtils.isEmpty(replyName)) {
            mEdComment.setHint(getString(R.string.circle_reply_other, replyName));
        } else {
            mEdComment.setHint(getString(R.string.circle_comment));
        }
        CommonUtils.showKeyboard(this, mEdComment);
        mBottomContainer.setVisibility(View.VISIBLE);
        mEdComment.requestFocus();
        ThreadUtils.postDelayed(() -> {
            int [] location = new int[2];
            if (mBottomContainer != null) {
                mBottomContainer.getLocationOnScreen(location);
                isSmoothScrolling = true;
                mRecyclerView.smoothScrollBy(0, locationInWindow[1] + rvHeight - location[1]);
            }
        }, 300L);
        this.replyFeed = feedVO;
        this.replyIndex = replyIndex;
        this.replyToId = replyId;
        this.replyToName = replyName;
    }

    @Override
    public void onCommentSubmit(FeedVO feedVO, int feedIndex, int commentIndex, String text) {
        PersonDetailDialogs.showListActions(this, position -> {
            if (position == 0) {
                ClipboardUtils.copyToClipboard(text);
                ToastUtils.showToast(this, getString(com.belrebex.base.R.string.copy_success));
            } else if (position == 1) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this, () -> getPresenter().deleteComment(feedVO, feedIndex, commentIndex));
                confirmDialog.setContent(getString(R.string.circle_delete_confirm));
                confirmDialog.show();
            }
        }, java.util.Arrays.asList("复制", "删除"));
    }

    @Override
    public void onHeaderClick(final int index) {
        mRecyclerView.scrollToPosition(index);
    }

    @Override
    public void onLoadMore() {
        if (feedType == 1) {
            getPresenter().loadFeeds(feeds.get(feeds.size() - 1).getFeedId());
            EventReporter.onEvent(EventIds.CIRCLE_LOAD_MORE);
        } else {
            getPresenter().searchFeeds(feeds.get(feeds.size() - 1).getFeedId(), uid, false);
        }
    }

    @OnClick(R.id.comment_send)
    void sendComment() {
        // The text is trimmed, so whitespace-only input counts as empty and is never sent.
        String comment = mEdComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            if (replyToId == null) {
                ToastUtils.showToast(this, R.string.comment_empty_tips);
            } else {
                ToastUtils.showToast(this, R.string.comment_replay_empty_tips);
            }
        } else {
            getPresenter().addComment(replyFeed, comment, replyToId, replyToName, replyIndex);
            if (feedType == 1) {
                EventReporter.onEvent(EventIds.CIRCLE_COMMENT);
            } else {
                EventReporter.onEvent(EventIds.USER_CIRCLE_COMMENT);
            }
        }
    }

    @OnClick(R.id.add_circle)
    void addCircle() {
        if (mTipsView.getVisibility() == View.VISIBLE) {
            mTipsView.setVisibility(View.GONE);
        }
        PublishWCActivity.startForResult(WorkCircleActivity.this, 1001);
    }

    public void onEventMainThread(EventWorkCircleNewMsg eventWorkCircleNewMsg) {
        // The adapter badge is updated only if an adapter exists, but the count is reposted in
        // every case.
        if (adapter != null) {
            adapter.updateNewMessage(eventWorkCircleNewMsg.getNewMessageVO());
        }
        notifyNewMessages(eventWorkCircleNewMsg.getNewMessageVO());
    }

    public void onEventMainThread(EventCircleEdited eventCircleEdited) {
        // Edits arriving before the first adapter is built are dropped.
        if (adapter != null) {
            adapter.updateFeed(eventCircleEdited.getFeedVO(), eventCircleEdited.isDelete());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        hideKeyBoard();
    }

    public void showTipsView() {
        mTipsView.setVisibility(View.VISIBLE);
    }
}

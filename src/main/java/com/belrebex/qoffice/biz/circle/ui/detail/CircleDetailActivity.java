/*
 * Shows one feed and its comments. onCreate asks FeedDetailPresenter to load the feed by id, and
 * each later presenter callback makes this activity rebind the card through FeedHolder and copy
 * feed.getCommentList() into its own comments list for CommentAdapter. The reply target
 * (replyToId, replyToName) is set by tapping a comment or through the card, and it is cleared
 * after a comment is posted. Changes that other screens must see are broadcast as
 * EventCircleEdited, with true only when the feed is deleted.
 */
package com.belrebex.qoffice.biz.circle.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.eventbus.EventCircleEdited;
import com.belrebex.core.widget.PopupManager;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.circle.adapter.CircleAdapter;
import com.belrebex.qoffice.biz.circle.adapter.FeedHolder;
import com.belrebex.qoffice.biz.circle.helper.CircleHelper;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.presenter.FeedDetailPresenter;
import com.belrebex.qoffice.biz.circle.presenter.FeedDetailView;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条动态的详情：动态本身（点赞、删除）和全部评论（点别人的评论回复，长按自己的评论删除），底部发表评论。
 * 动态有变化（点赞、评论、删除）时发 EventCircleEdited，列表页据此更新。
 */
public class CircleDetailActivity extends SwipeBackActivity<FeedDetailPresenter> implements FeedDetailView,
        CircleAdapter.FeedActionListener {

    /**
     * Null until showFeed runs; actions that need it return early or do nothing before then.
     */
    private FeedVO feed;
    /**
     * Created on the first bind and reused, so later binds only refresh its content.
     */
    private FeedHolder feedHolder;
    private FrameLayout feedContainer;
    private RecyclerView commentList;
    private TextView loadMoreView;
    private EditText commentEdit;
    /**
     * Local copy of the feed's comment list, rebuilt by refreshComments; adapter positions and the
     * delete lookup index into this list.
     */
    private final List<CommentVO> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Reply target, or null when the comment goes to the feed itself; it is passed to addComment
     * and cleared in showCommentAdded.
     */
    private String replyToId;
    private String replyToName;

    public static void start(Context context, long feedId) {
        start(context, feedId, false);
    }

    /**
     * isExpand travels in the intent and is applied to the feed each time showFeed runs.
     */
    public static void start(Context context, long feedId, boolean isExpand) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("isExpand", isExpand);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_circle_detail;
    }

    @Override
    public FeedDetailPresenter createPresenter() {
        return new FeedDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        feedContainer = findViewById(R.id.fl_feed);
        commentList = findViewById(R.id.rv_list);
        loadMoreView = findViewById(R.id.tv_load_more_comments);
        commentEdit = findViewById(R.id.et_comment);
        commentAdapter = new CommentAdapter();
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setAdapter(commentAdapter);
        // Load more is ignored until a feed has arrived.
        loadMoreView.setOnClickListener(v -> {
            if (feed != null) {
                getPresenter().loadComments(feed);
            }
        });
        findViewById(R.id.comment_send).setOnClickListener(v -> sendComment());
        // A missing extra gives id 0, which is passed to the presenter unchanged.
        getPresenter().loadFeed(getIntent().getLongExtra("feedId", 0L));
    }

    private void sendComment() {
        String text = commentEdit.getText().toString().trim();
        // The feed is checked before the text, so a send during loading does nothing; the
        // empty-text toast differs for a reply and for a plain comment.
        if (feed == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(this, replyToId == null ? R.string.comment_empty_tips : R.string.comment_replay_empty_tips);
            return;
        }
        getPresenter().addComment(feed, text, replyToId, replyToName);
    }

    private void bindFeed() {
        // The card is inflated into the container only once; without this check, each rebind would
        // add another card.
        if (feedHolder == null) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_circle_feed, feedContainer, false);
            feedContainer.addView(itemView);
            // The activity itself is passed into FeedHolder, and actions on the card arrive
            // through the FeedActionListener methods below.
            feedHolder = new FeedHolder(itemView, this, CircleHelper.isEnabled(), this, 2,
                    PopupManager.getInstance(), null);
        }
        feedHolder.bindFeed(feed);
        // 评论在下面的列表里全部列出，卡片里的评论摘要不再显示
        feedHolder.itemView.findViewById(R.id.ll_reply_container).setVisibility(View.GONE);
        feedHolder.itemView.findViewById(R.id.ll_comment_load_more).setVisibility(View.GONE);
    }

    private void refreshComments() {
        // The list is rebuilt from the feed every time rather than patched, so it stays in step
        // after likes, additions and deletions.
        comments.clear();
        if (feed != null && feed.getCommentList() != null) {
            comments.addAll(feed.getCommentList());
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFeed(FeedVO vo) {
        feed = vo;
        // Applied before bindFeed so that the card opens in the requested expanded state.
        feed.setExpand(getIntent().getBooleanExtra("isExpand", false));
        bindFeed();
        refreshComments();
        // Load more shows only when the server count exceeds what is loaded. Example: commentNum
        // 25 with 10 comments in the list shows it, while 10 and 10 hides it.
        loadMoreView.setVisibility(feed.getCommentNum() > comments.size() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFeedNotFound() {
        finish();
    }

    @Override
    public void showHasMore(boolean hasMore) {
        refreshComments();
        loadMoreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCommentsFrom(boolean hasMore, int to) {
        // The list is refreshed first so the scroll target exists; a negative to leaves the scroll
        // position as it is.
        showHasMore(hasMore);
        if (to >= 0) {
            commentList.scrollToPosition(to);
        }
    }

    @Override
    public void refreshLike(int position) {
        // Only the card is rebound and announced; the position argument is not used.
        bindFeed();
        EventBus.getDefault().post(new EventCircleEdited(feed, false));
    }

    @Override
    public void onFeedDeleted() {
        if (feed != null) {
            // The true flag marks a deletion for listeners; the null check skips the event when
            // the feed never loaded.
            EventBus.getDefault().post(new EventCircleEdited(feed, true));
        }
        finish();
    }

    @Override
    public void showCommentAdded(boolean skipped) {
        commentEdit.setText("");
        // The reply target is cleared so the next comment goes to the feed itself again, and the
        // hint returns to the default prompt.
        replyToId = null;
        replyToName = null;
        commentEdit.setHint(R.string.circle_comment);
        hideKeyBoard();
        bindFeed();
        refreshComments();
        // Jumps to the end of the rebuilt list, and the list screen learns of the new comment
        // through EventCircleEdited with false.
        commentList.scrollToPosition(comments.size() - 1);
        EventBus.getDefault().post(new EventCircleEdited(feed, false));
    }

    @Override
    public void removeComment(int position) {
        // The position argument is not used; the card and the list are rebuilt from the feed
        // instead.
        bindFeed();
        refreshComments();
        EventBus.getDefault().post(new EventCircleEdited(feed, false));
    }

    // ---- 动态卡片上的操作 ----

    @Override
    public void onFeedClick(FeedVO feed, int position) {
        // On this screen, a click on the card toggles the like rather than opening the feed.
        getPresenter().toggleLike(feed);
    }

    @Override
    public void onHeaderClick(int position) {
    }

    @Override
    public void onItemClick(long feedId, int type) {
        // Asks for confirmation before deleting the feed; the type argument is not used.
        DialogUtils.showTextDialogWithCallback(this, getString(R.string.circle_delete_confirm),
                () -> getPresenter().deleteFeed(feedId));
    }

    @Override
    public void onCommentSubmit(FeedVO feed, int commentId, int position, String message) {
        // Routed to the delete confirmation; the feed, position and message arguments are not used
        // here.
        confirmDeleteComment(commentId);
    }

    @Override
    public void onShareClick(FeedVO feed, String replyId, String replyName, int position, int[] location, int height) {
        // A reply started from the card follows the same path as tapping a comment in the list.
        replyTo(replyId, replyName);
    }

    private void replyTo(String replyId, String replyName) {
        replyToId = replyId;
        replyToName = replyName;
        // An empty name resets the hint to the plain comment prompt, but replyToId is still kept
        // as given.
        if (TextUtils.isEmpty(replyName)) {
            commentEdit.setHint(R.string.circle_comment);
        } else {
            commentEdit.setHint(getString(R.string.circle_reply_other, replyName));
        }
        commentEdit.requestFocus();
    }

    private void confirmDeleteComment(int commentId) {
        ConfirmDialog dialog = new ConfirmDialog(this, () -> {
            // The index is looked up when the user confirms, not when the dialog opens. If several
            // comments match, the last one wins, and -1 is passed when none match.
            int position = -1;
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getCommentId() == commentId) {
                    position = i;
                }
            }
            getPresenter().deleteComment(feed, commentId, position);
        });
        dialog.setContent(getString(R.string.circle_delete_confirm));
        dialog.show();
    }

    /**
     * 全部评论：“某某 回复 某某：内容”和时间。
     */
    private class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(CircleDetailActivity.this)
                    .inflate(R.layout.item_circle_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            CommentVO comment = comments.get(position);
            // Example: user A replying to B shows "A 回复 B：text"; with no replied name it shows
            // only "A：text".
            String who = TextUtils.isEmpty(comment.getRepliedName()) ? comment.getUserName()
                    : comment.getUserName() + " 回复 " + comment.getRepliedName();
            holder.content.setText(who + "：" + comment.getContent());
            // A time of 0 or less leaves the time field blank.
            holder.time.setText(comment.getTime() > 0 ? TimeUtils.formatTime(comment.getTime()) : "");
            holder.itemView.setOnClickListener(v -> {
                // Tapping your own comment does nothing; anyone else's comment becomes the reply
                // target.
                if (!CircleHelper.isCurrentUser(comment.getUserId())) {
                    replyTo(comment.getUserId(), comment.getUserName());
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                // Deletion is offered when CircleHelper.isEnabled() is true or the comment belongs
                // to the current user; otherwise returning false leaves the long press unhandled.
                if (CircleHelper.isEnabled() || CircleHelper.isCurrentUser(comment.getUserId())) {
                    // The id is cast to int to match confirmDeleteComment, which compares it back
                    // against getCommentId().
                    confirmDeleteComment((int) comment.getCommentId());
                    return true;
                }
                return false;
            });
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView content;
            final TextView time;

            Holder(View itemView) {
                super(itemView);
                content = itemView.findViewById(R.id.tv_content);
                time = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}

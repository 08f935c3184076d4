/*
 * Drives one feed's detail screen. Each public method sends one request through the
 * CircleRepository2 data source using the inherited subscribe. On success its callback updates the
 * caller's FeedVO in place and tells the view; on failure it routes the error through
 * ErrorHandler.handleCircleError to show a hint. The passed FeedVO is the shared state: its
 * comment list, comment count, like flag, like users and like count change only after the server
 * call succeeds. Comments page forward from a comment id cursor.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.circle.data.CircleDataSource;
import com.belrebex.qoffice.biz.circle.data.CircleRepository2;
import com.belrebex.qoffice.biz.circle.helper.CircleHelper;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailPresenter extends RxPresenter<FeedDetailView> {

    /**
     * Fetched once per presenter from the repository singleton; every request in this class goes
     * through it.
     */
    private CircleDataSource repository = CircleRepository2.getInstance();

    /**
     * 加载详情
     */
    public void loadFeed(long feedId) {

        subscribe(repository.getFeedDetail(feedId), new DataCallback() {

            @Override
            public void processData(Object data) {
                handleFeed((FeedVO) data);
            }

            public void handleFeed(FeedVO vo) {
                getView().showFeed(vo);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> {
                    getView().showError(hint);
                    // Only error code 1026 adds the onFeedNotFound call; every other code just
                    // shows the hint.
                    if (code == 1026) {
                        getView().onFeedNotFound();
                    }
                });
            }
        });
    }

    /**
     * 评论下拉加载
     */
    public void loadComments(FeedVO feed) {

        // The cursor is the id of the last comment the feed already holds, or 0L when
        // getLastComment returns null, so a feed with no comments pages from the start.
        CommentVO lastCmt = CircleHelper.getLastComment(feed);

        subscribe(repository.getComments(feed.getFeedId(), lastCmt != null ? lastCmt.getCommentId() : 0L), new DataCallback() {

            @Override
            public void processData(Object data) {
                handleComments((List<CommentVO>) data);
            }

            public void handleComments(List<CommentVO> data) {

                // New comments are appended after the existing ones; a null list is replaced by
                // the received batch itself.
                List<CommentVO> list = feed.getCommentList();
                if (list == null) {
                    feed.setCommentList(data);
                } else {
                    list.addAll(data);
                }
                // A batch of 50 or more comments makes showHasMore true; a shorter batch makes it
                // false.
                getView().showHasMore(data.size() >= 50);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> getView().showError(hint));
            }
        });

    }

    /**
     * 提醒进入后加载评论
     */
    public void loadCommentsFrom(FeedVO feed, long cmtId, long rmindId) {
        // Fetches from the given cmtId rather than the feed's last comment, then merges around
        // that cursor; feed.getCommentList() must be non-null, as indexOf is called on it
        // directly.
        subscribe(repository.getComments(feed.getFeedId(), cmtId), new DataCallback() {

            @Override
            public void processData(Object data) {
                handleComments((List<CommentVO>) data);
            }

            public void handleComments(List<CommentVO> data) {

                // Taken before the loop below adds to data, so it counts only what the server
                // returned.
                boolean hasMore = data.size() >= 50;

                List<CommentVO> list = feed.getCommentList();
                // The lookup relies on CommentVO equality matching a key built from feed id and
                // comment id. If cmtId is absent, index is -1 and merged starts empty, so every old
                // comment ends up after the batch.
                int index = list.indexOf(new CommentVO(feed.getFeedId(), cmtId));
                // merged is a copy of the current list up to and including the cursor comment; the
                // batch is appended to it.
                List<CommentVO> merged = new ArrayList<>(list.subList(0, index + 1));
                // Old comments after the cursor that the batch lacks are appended to the batch, so
                // the server's order comes first. Example: list [A, B, C, D] with cursor B gives
                // merged [A, B]; tail [C, D] against batch [C, E] makes the batch [C, E, D], and
                // the final list is [A, B, C, E, D].
                for (CommentVO cmt : list.subList(index + 1, list.size())) {
                    if (!data.contains(cmt)) {
                        data.add(cmt);
                    }
                }
                merged.addAll(data);

                feed.setCommentList(merged);

                // Index of the comment with id rmindId in the merged list, or -1 from indexOf when
                // it is absent; the view gets it with hasMore.
                int to = merged.indexOf(new CommentVO(feed.getFeedId(), rmindId));
                getView().showCommentsFrom(hasMore, to);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> getView().showError(hint));
            }
        });
    }

    /**
     * 点赞或取消
     */
    public void toggleLike(FeedVO feed) {
        // The target state comes from the flag before the request, and the feed changes only once
        // the server confirms.
        final boolean liked = !feed.isSelfLike();
        subscribe(repository.setFeedThumbup(feed.getFeedId(), liked), new DataCallback() {

            @Override
            public void processData(Object data) {
                feed.setSelfLike(liked);
                int likeCount = feed.getLikeNum();
                if (liked) {
                    feed.getLikeUsers().add(CircleHelper.getCurrentUser());
                    feed.setLikeNum(likeCount + 1);
                } else {
                    feed.getLikeUsers().remove(CircleHelper.getCurrentUser());
                    // Clamped at zero: a count of 0 becomes -1 and is stored as 0.
                    feed.setLikeNum(--likeCount < 0 ? 0 : likeCount);
                }
                getView().refreshLike(0);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> {
                    getView().showError(hint);
                    if (code == 1026) {
                        getView().onFeedDeleted();
                    }
                });
            }
        });
    }

    /**
     * 删除留言板留言
     */
    public void deleteFeed(long feedId) {
        subscribe(repository.deleteFeed(feedId), new DataCallback() {

            @Override
            public void processData(Object data) {
                getView().onFeedDeleted();
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> {
                    getView().showError(hint);
                    if (code == 1026) {
                        getView().onFeedDeleted();
                    }
                });
            }
        });
    }

    /**
     * 发表评论
     */
    public void addComment(FeedVO feed, String content, String atAllTip, String atUserTip) {
        AccountManager accountManager = AccountManager.getInstance();
        // Built locally with comment id 0L and the account's user id, name and native time; the id
        // is set from the server reply.
        CommentVO cmt = new CommentVO(feed.getFeedId(), 0L,
                content, accountManager.getUserId(), accountManager.getUserName(),
                atAllTip, atUserTip, AccountManager.getInstance().getNativeTime());

        subscribe(repository.addComment(cmt), new DataCallback() {

            @Override
            public void processData(Object data) {
                // The reply is cast to int, so the repository must emit an Integer comment id for
                // this request.
                handleCommentId((int) data);
            }

            public void handleCommentId(int cmtId) {
                // Read before the new comment is appended. The view's flag is true when the new id
                // is more than one past it: lastId 10 with cmtId 11 gives false, with cmtId 12
                // gives true.
                int lastId = feed.getLastCommentId();
                cmt.setCommentId(cmtId);
                feed.getCommentList().add(cmt);
                feed.setCommentNum(feed.getCommentNum() + 1);

                getView().showCommentAdded(cmtId - lastId > 1);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> {
                    getView().showError(hint);
                    if (code == 1026) {
                        getView().onFeedDeleted();
                    }
                });
            }
        });
    }

    /**
     * 删除评论
     */
    public void deleteComment(FeedVO feed, int cmtId, int position) {

        // On success the count drops by one and the comment is removed by equality with a
        // CommentVO built from the feed id and cmtId; position is passed to the view unchecked.
        subscribe(repository.setFeedStatus(feed.getFeedId(), cmtId), new DataCallback() {

            @Override
            public void processData(Object data) {
                feed.setCommentNum(feed.getCommentNum() - 1);
                feed.getCommentList().remove(new CommentVO(feed.getFeedId(), cmtId));
                getView().removeComment(position);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> {
                    getView().showError(hint);
                    if (code == 1026) {
                        getView().onFeedDeleted();
                    }
                });
            }
        });
    }
}

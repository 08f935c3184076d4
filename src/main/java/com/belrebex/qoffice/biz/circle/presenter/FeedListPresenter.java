/*
 * Backs the feed list and search screens. checkAdmin returns an Observable telling whether the
 * current user holds one of a fixed set of roles. Every other method issues one request through
 * CircleRepository2 and reports to the view. Like and comment changes mutate the FeedVO shown at
 * the given position after success, then refresh that row. Error code 1026 on a feed action
 * removes the row with removeComment(position, feedId); other errors only show the hint.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.circle.data.CircleDataSource;
import com.belrebex.qoffice.biz.circle.data.CircleRepository2;
import com.belrebex.qoffice.biz.circle.helper.CircleHelper;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.LoadedFeeds;
import com.belrebex.qoffice.biz.circle.model.PullRefreshVo;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.circle.model.wrap.UserStatusWrapVO;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言板Feed列表页Presenter
 */
public class FeedListPresenter extends RxPresenter<FeedListView> {

    private CircleDataSource repository = CircleRepository2.getInstance();

    /**
     * Nothing is requested until the caller subscribes; the org id is read when checkAdmin is
     * called, not when it is subscribed.
     */
    public Observable<Boolean> checkAdmin() {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        return AppContext.getComponent().getOrgService().getAllAdminInfosByOrgId(orgId).map((list) -> {
            boolean isAdmin = false;
            for (AdminInfo admin : list) {
                // Entries with no roles, or whose uid does not equal the current user id, are
                // skipped; getUid() must be non-null for the equals call.
                if (CollectionUtils.isEmpty(admin.getRoles()) || !admin.getUid().equals(AccountManager.getInstance().getUserId())) {
                    continue;
                }
                List<Integer> roles = admin.getRoles();
                // The first entry holding role 1, 0, 5 or 10 ends the loop with true; an empty
                // admin list or no match yields false.
                if (roles.contains(1) || roles.contains(0) || roles.contains(5) || roles.contains(10)) {
                    isAdmin = true;
                    break;
                }
            }
            return isAdmin;
        });
    }

    /**
     * 下拉刷新数据
     */
    public void refreshFeeds(boolean showDialog) {

        // With showDialog false no indicator is shown, though the error path still calls
        // hideRefreshing.
        if (showDialog) {
            getView().showRefreshing();
        }

        subscribe(repository.getPullRefresh(), new DataCallback() {

            @Override
            public void processData(Object data) {
                handleRefresh((PullRefreshVo) data);
            }

            public void handleRefresh(PullRefreshVo pullRefreshVo) {
                // The whole PullRefreshVo goes to the view; nothing is kept in the presenter.
                getView().showFeedList(pullRefreshVo);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> {
                    getView().showError(hint);
                    getView().hideRefreshing();
                });
            }
        }, false);
    }

    /**
     * 列表点赞或取消
     */
    public void toggleLike(FeedVO feed, int position) {
        final boolean liked = !feed.isSelfLike();
        subscribe(repository.setFeedThumbup(feed.getFeedId(), liked), new DataCallback() {

            @Override
            public void processData(Object data) {
                feed.setSelfLike(liked);
                int likeNum = feed.getLikeNum();
                List<SimpleUser> likeUsers = feed.getLikeUsers();
                // A null like-user list is replaced by a new list stored on the feed, so the add
                // or remove below always has a target.
                if (likeUsers == null) {
                    likeUsers = new ArrayList<>();
                    feed.setLikeUsers(likeUsers);
                }
                if (liked) {
                    likeUsers.add(CircleHelper.getCurrentUser());
                    feed.setLikeNum(likeNum + 1);
                } else {
                    likeUsers.remove(CircleHelper.getCurrentUser());
                    int num = likeNum - 1;
                    // Clamped at zero, so unliking at a count of 0 stores 0, not -1.
                    feed.setLikeNum(num < 0 ? 0 : num);
                }

                getView().refreshItem(position);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> {
                    getView().showError(hint);
                    if (code == 1026) {
                        // Code 1026 removes the whole row through removeComment(position, feedId),
                        // the same call used after a feed delete.
                        getView().removeComment(position, feed.getFeedId());
                    }
                });
            }
        });

    }

    /**
     * 列表添加评论
     */
    public void addComment(FeedVO feed, String content, String atAllTip, String atUserTip, int position) {
        AccountManager accountManager = AccountManager.getInstance();
        // The local comment keeps id 0L and time 0L; the server reply is not read, so the appended
        // comment carries these values.
        CommentVO cmt = new CommentVO(feed.getFeedId(), 0L,
                content, accountManager.getUserId(), accountManager.getUserName(), atAllTip, atUserTip, 0L);

        subscribe(repository.addComment(cmt), new DataCallback() {

            @Override
            public void processData(Object data) {
                // getCommentList() is used without a null check, so the feed must already hold a
                // list.
                feed.getCommentList().add(cmt);
                feed.setCommentNum(feed.getCommentNum() + 1);
                getView().refreshItem(position);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> {
                    getView().showError(hint);
                    if (code == 1026) {
                        getView().removeComment(position, feed.getFeedId());
                    }
                });
            }
        });
    }

    /**
     * 列表删除评论
     */
    public void deleteComment(FeedVO feed, int cmtId, int position) {

        subscribe(repository.setFeedStatus(feed.getFeedId(), cmtId), new DataCallback() {

            @Override
            public void processData(Object data) {
                feed.setCommentNum(feed.getCommentNum() - 1);
                // Removal relies on CommentVO equality with a key built from the feed id and
                // comment id; with no match the list is unchanged, but the count still drops by
                // one.
                feed.getCommentList().remove(new CommentVO(feed.getFeedId(), cmtId));
                getView().refreshItem(position);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> {
                    getView().showError(hint);
                    if (code == 1026) {
                        getView().removeComment(position, feed.getFeedId());
                    }
                });
            }
        });
    }

    /**
     * 列表删除留言板留言
     */
    public void removeFeed(long feedId, int position) {

        subscribe(repository.deleteFeed(feedId), new DataCallback() {

            @Override
            public void processData(Object data) {
                // Success and error code 1026 both remove the row, so a feed already gone on the
                // server is dropped from the list too.
                getView().removeComment(position, feedId);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> {
                    getView().showError(hint);
                    if (code == 1026) {
                        getView().removeComment(position, feedId);
                    }
                });
            }
        });
    }

    /**
     * 上拉加载更多
     */
    public void loadFeeds(long cursorCmtId) {
        // cursorCmtId is passed through unchanged, and the result goes to appendFeeds.
        subscribe(repository.getFeed(cursorCmtId), new DataCallback() {

            @Override
            public void processData(Object data) {
                handleFeeds((LoadedFeeds) data);
            }

            public void handleFeeds(LoadedFeeds data) {
                getView().appendFeeds(data);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> getView().showError(hint));
            }
        }, false);
    }

    /**
     * 加载更多搜索结果
     */
    public void searchFeeds(long offset, String query, boolean dialog) {
        if (dialog) {
            getView().showRefreshing();
        }

        // query and offset go to getFeedsByUser; results go to showFeeds rather than appendFeeds.
        subscribe(repository.getFeedsByUser(query, offset), new DataCallback() {

            @Override
            public void processData(Object data) {
                handleSearchResults((LoadedFeeds) data);
            }

            public void handleSearchResults(LoadedFeeds data) {
                getView().showFeeds(data);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleCircleError(e, (code, hint) -> {
                    getView().showError(hint);
                    getView().hideRefreshing();
                });
            }
        }, false);
    }

    /**
     * 检查用户是否被禁用
     */
    public void checkUserStatus() {
        subscribe(repository.getUserStatus(), new DataCallback() {

            @Override
            public void processData(Object data) {
                handleStatus((UserStatusWrapVO) data);
            }

            public void handleStatus(UserStatusWrapVO statusWrapVO) {
                // Only a false isCanUse triggers showNoPermission; a usable status does nothing.
                if (!statusWrapVO.isCanUse()) {
                    getView().showNoPermission();
                }
            }

            // Errors are ignored, so a failed check leaves the screen as it is.
            @Override
            public void processError(Throwable e) {
            }
        }, false);
    }
}

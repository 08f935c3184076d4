/*
 * Declares the asynchronous contract for work-circle data: reads such as the pull-refresh state,
 * user status, feed pages, a single feed, comments and messages are exposed as RxJava Observables,
 * while deleting a feed, setting a thumb-up and changing a feed's status return Completables that
 * only report success or failure. Two methods take an extra long time value, whose meaning is left
 * to each implementation.
 */
package com.belrebex.qoffice.biz.circle.data;

import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.LoadedFeeds;
import com.belrebex.qoffice.biz.circle.model.MessageVO;
import com.belrebex.qoffice.biz.circle.model.PullRefreshVo;
import com.belrebex.qoffice.biz.circle.model.SpeakFreeVO;
import com.belrebex.qoffice.biz.circle.model.wrap.UserStatusWrapVO;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface CircleDataSource {

    Observable<PullRefreshVo> getPullRefresh();

    Observable<UserStatusWrapVO> getUserStatus();

    Observable<FeedVO> getFeedDetail(long feedId);

    Observable<LoadedFeeds> getFeed(long time);

    Observable<LoadedFeeds> getFeedsByUser(String uid, long time);

    Completable deleteFeed(long id);

    Observable<Long> addFeed(SpeakFreeVO speakFreeVO);

    Observable<Integer> addComment(CommentVO comment);

    Completable setFeedThumbup(long id, boolean isThumbup);

    Observable<List<CommentVO>> getComments(long id, long time);

    //消息
    Observable<List<MessageVO>> getMessages();

    Completable setFeedStatus(long feedId, int type);

}

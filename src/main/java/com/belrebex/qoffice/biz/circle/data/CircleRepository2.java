/*
 * Connects the work-circle screens to a lower-level CircleRepository and to a local database
 * cache, and converts protocol objects into view objects through CircleMapper. The feed-list reads
 * check connectivity first. Offline, they read CircleDbStore through queryFeeds. Online, they map
 * CircleRepository results, and the main feed and pull refresh also write them back through
 * saveFeeds. Publish, comment, like and delete go through CircleRepository first and touch the
 * local store only after that call emits or completes, so a failed call leaves the cache as it
 * was. The feed version that pull refresh sends is kept in preferences under circle_feed_version
 * and is advanced after each refresh has been applied.
 */
package com.belrebex.qoffice.biz.circle.data;

import com.belrebex.component.util.NetworkUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.WorkCircleCommentEntity;
import com.belrebex.core.db.entity.WorkCircleFeedEntity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;
import com.belrebex.qoffice.biz.circle.model.CircleMapper;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.LoadedFeeds;
import com.belrebex.qoffice.biz.circle.model.MessageVO;
import com.belrebex.qoffice.biz.circle.model.NewMessageVO;
import com.belrebex.qoffice.biz.circle.model.PullRefreshVo;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.circle.model.SpeakFreeVO;
import com.belrebex.qoffice.biz.circle.model.wrap.UserStatusWrapVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.CollectionUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no state besides its own instance: it reaches the cache through DbManager and the other
 * side through CircleRepository.getInstance() on every call.
 */
public class CircleRepository2 implements CircleDataSource {
    private static CircleRepository2 instance = null;

    /**
     * Creates the instance lazily and locks on the class only while it is still null, so later
     * calls return without synchronizing. The second null check stops two threads that both saw
     * null from each building an instance.
     */
    public static CircleRepository2 getInstance() {
        if (instance == null) {
            synchronized (CircleRepository2.class) {
                if (instance == null) {
                    instance = new CircleRepository2();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private CircleRepository2() {

    }

    @Override
    public Observable<Long> addFeed(SpeakFreeVO publishVO) {
        // The publish VO is mapped to protocol content before the call, and the same VO is mapped
        // again to a database row once the new feed id is known.
        final WorkCircleContent workCircleContent = CircleMapper.INSTANCE.publishVo2Ace(publishVO);
        return CircleRepository.getInstance().addTalk2(workCircleContent, publishVO.getScanUids()).doOnNext((Consumer<Long>) feedId -> {
            // Runs for each feed id the publish call emits, so the row is inserted with the
            // returned id, and nothing is cached if the call errors.
            final WorkCircleFeedEntity feedEntity =
                    CircleMapper.INSTANCE.vo2Db(feedId, publishVO);
            DbManager.getInstance().getCircleDbStore().insertFeed(feedEntity);
        });
    }

    @Override
    public Observable<List<MessageVO>> getMessages() {
        // Pairs each new message with the feed it refers to: feeds from the content list are
        // indexed by feed id, and each message then looks up its content id in that index.
        return CircleRepository.getInstance().getNewMessages()
                .map(newMessage -> {
                    final List<MessageVO> ret = new ArrayList<>();

                    final List<FeedVO> feedVOS =
                            CircleMapper.INSTANCE.feedAe2Vo(newMessage.getContentInfos());
                    // If two contents share a feed id, the later one replaces the earlier one in
                    // the map.
                    final Map<Long, FeedVO> feedVOMap = new HashMap<>();
                    if (!CollectionUtils.isEmpty(feedVOS)) {
                        for (FeedVO feedVO : feedVOS) {
                            feedVOMap.put(feedVO.getFeedId(), feedVO);
                        }
                    }

                    if (!CollectionUtils.isEmpty(newMessage.getNewMsgs())) {
                        for (WorkCircleNewMessage msg : newMessage.getNewMsgs()) {
                            final MessageVO messageVO = CircleMapper.INSTANCE.msgAe2Vo(msg);
                            final FeedVO feedVO = feedVOMap.get(msg.getContentId());
                            // A message is dropped when its existType is 3 or when its feed is
                            // absent from the contents. For example, messages on feeds 5 and 7
                            // with only feed 5 returned yield a single MessageVO.
                            if (messageVO.getExistType() != 3 && feedVO != null) {
                                messageVO.setFeedVO(feedVO);
                                ret.add(messageVO);
                            }
                        }
                    }

                    return ret;
                });
    }

    @Override
    public Observable<PullRefreshVo> getPullRefresh() {
        // -1 is used when no version has been stored yet, as on the first refresh.
        long feedVersion = PreferenceManager.getInstance()
                .getLong("circle_feed_version",-1);
        // Offline, getFeed is called with Integer.MAX_VALUE, so the cached query, which keeps ids
        // below that bound, returns the newest 20 rows. getFeed checks the connection again on its
        // own.
        if (!NetworkUtils.isConnected(AppContext.getContext())) {
            // offline: serve the cached feeds from the local database
            return getFeed(Integer.MAX_VALUE)
                    .map(aLong -> {
                        final PullRefreshVo pullRefreshVo = new PullRefreshVo();
                        // The cache has no new-message summary, so offline results carry none.
                        pullRefreshVo.setNewMessageVO(null);
                        pullRefreshVo.setFeedVOS(aLong.getFeedVOS());
                        return pullRefreshVo;
                    });
        } else {
            // Requests updates since the stored version, with 20 as the count. The map below
            // applies them to the cache before emitting.
            return CircleRepository.getInstance().getUpdates(feedVersion, 20)
                    .map(updateInfo -> {
                        final PullRefreshVo pullRefreshVo = new PullRefreshVo();
                        // The summary is built only for a positive count, and lastnewMessage is
                        // read only in that case.
                        if (updateInfo.newMsgNum > 0) {
                            final NewMessageVO newMessageVO = new NewMessageVO();
                            newMessageVO.setNewMsgCount(updateInfo.newMsgNum);
                            newMessageVO.setLastUser(new SimpleUser(updateInfo.lastnewMessage.getUid(),
                                    updateInfo.lastnewMessage.getName()));
                            pullRefreshVo.setNewMessageVO(newMessageVO);
                        }

                        final List<WorkCircleInfo> newInfos = updateInfo.newInfos;
                        final List<FeedVO> feedVOS = CircleMapper.INSTANCE.transFromWorkCircleInfos(newInfos);
                        pullRefreshVo.setFeedVOS(feedVOS);

                        // Order matters: new and changed feeds are saved, deleted ids are removed,
                        // and only then is the version advanced. If a database step throws, the
                        // stored version is not advanced, and the next refresh asks from the same
                        // version again.
                        saveFeeds(feedVOS);

                        DbManager.getInstance().getCircleDbStore()
                                .deleteFeeds(AccountManager.getInstance().
                                                getCurrentOrgId(),
                                        updateInfo.delIds);

                        PreferenceManager.getInstance()
                                .putLong("circle_feed_version", updateInfo.newVersion);

                        return pullRefreshVo;
                    });
        }
    }

    /**
     * Writes each feed with insert-or-replace, then that feed's comments as one batch. A null or
     * empty list writes nothing, and a feed without comments writes only its own row.
     */
    private void saveFeeds(List<FeedVO> feedVOS) {
        if (!CollectionUtils.isEmpty(feedVOS)) {
            for (FeedVO feedVO1 : feedVOS) {
                DbManager.getInstance().getCircleDbStore()
                        .saveFeed(CircleMapper.INSTANCE.transFromFeedVO(feedVO1));

                final List<CommentVO> commentList = feedVO1.getCommentList();
                if (CollectionUtils.isNotEmpty(commentList)) {
                    final List<WorkCircleCommentEntity> commentEntities =
                            new ArrayList<>();
                    for (CommentVO commentVO : commentList) {
                        commentEntities.add(CircleMapper.INSTANCE.transFromCommentVO(commentVO));
                    }

                    DbManager.getInstance().getCircleDbStore().saveComments(commentEntities);
                }
            }
        }
    }

    @Override
    public Observable<LoadedFeeds> getFeed(long lastFeedId) {
        // Offline, the cached query runs when the Observable is subscribed, on the subscribing
        // thread, and emits one page followed by completion.
        if (!NetworkUtils.isConnected(AppContext.getContext())) {
            return Observable.create((ObservableOnSubscribe<LoadedFeeds>) emitter -> {
                emitter.onNext(queryFeeds(lastFeedId, null));
                        emitter.onComplete();
                    }
            );
        } else {

            // Online, passes lastFeedId and a count of 20. feedVOS is set only when infos is
            // non-empty; otherwise it keeps the LoadedFeeds default.
            return CircleRepository.getInstance().getDynamics(lastFeedId, 0, 20)
                    .map(getDynamicsRep -> {
                        final LoadedFeeds loadedFeeds = new LoadedFeeds();
                        loadedFeeds.setEnd(getDynamicsRep.bEnd);
                        final List<WorkCircleInfo> infos = getDynamicsRep.infos;
                        if (CollectionUtils.isNotEmpty(infos)) {
                            loadedFeeds.setFeedVOS(CircleMapper.INSTANCE.transFromWorkCircleInfos(infos));
                        }

                        return loadedFeeds;
                    })
                    .doOnNext((Consumer<LoadedFeeds>) loadedFeeds -> saveFeeds(loadedFeeds.getFeedVOS()));
        }
    }

    /**
     * Reads up to 20 cached feeds of the current org with ids below lastFeedId, limited to one
     * user when uid is non-empty.
     */
    private LoadedFeeds queryFeeds(long lastFeedId, String uid) {
        final LoadedFeeds loadedFeeds = new LoadedFeeds();
        final List<WorkCircleFeedEntity> feedEntities =
                DbManager.getInstance().getCircleDbStore().queryFeeds(
                        AccountManager.getInstance()
                                .getCurrentOrgId(),
                        lastFeedId,
                        uid,
                        20
                );
        if (CollectionUtils.isEmpty(feedEntities)) {
            loadedFeeds.setEnd(true);
        } else {
            // A short page marks the end. For example, 13 rows sets end, while exactly 20 rows
            // leaves it open; the next call then finds nothing and sets end through the empty
            // branch.
            if (feedEntities.size() < 20) {
                loadedFeeds.setEnd(true);
            }
            final List<FeedVO> feedVOS = new ArrayList<>();
            for (WorkCircleFeedEntity feedEntity : feedEntities) {
                feedVOS.add(CircleMapper.INSTANCE.transFromFeedEntity(feedEntity));
            }

            loadedFeeds.setFeedVOS(feedVOS);
        }

        return loadedFeeds;
    }

    @Override
    public Observable<Integer> addComment(CommentVO commentVO) {
        // The returned comment id is written into the caller's VO before mapping, so the saved row
        // carries that id, and the same id is emitted.
        return CircleRepository.getInstance().addTalkComment2(
                commentVO.getFeedId(),
                commentVO.getRepliedId(),
                commentVO.getRepliedName(),
                commentVO.getContent())
                .map(commentId -> {
                    commentVO.setCommentId(commentId);
                    DbManager.getInstance().getCircleDbStore()
                            .saveComment(CircleMapper.INSTANCE.transFromCommentVO(commentVO));
                    return commentId;
                });

    }

    @Override
    public Completable setFeedStatus(long feedId, int commentId) {
        // The cached comment is removed only after the delete completes; on error the cache keeps
        // it.
        return CircleRepository.getInstance().deleteTalkComment(feedId, commentId)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        DbManager.getInstance().getCircleDbStore()
                                .deleteComments(feedId, commentId);
                    }
                });
    }

    @Override
    public Completable setFeedThumbup(long feedId, boolean like) {
        // updateLike runs only after the thumbs-up call completes, and it adjusts the cached count
        // and like users for the current user.
        return CircleRepository.getInstance().setTalkThumbup2(feedId, like)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        DbManager.getInstance().getCircleDbStore()
                                .updateLike(AccountManager.getInstance().getCurrentOrgId(),
                                        feedId,
                                        like);
                    }
                });
    }

    @Override
    public Observable<LoadedFeeds> getFeedsByUser(String uid, long feedId) {
        // Offline, this runs the same cached query as getFeed with the uid filter. Online, the
        // mapped page is emitted without being written to the cache.
        if (!NetworkUtils.isConnected(AppContext.getContext())) {
            return Observable.create((ObservableOnSubscribe<LoadedFeeds>) emitter -> {
                emitter.onNext(queryFeeds(feedId, uid));
                emitter.onComplete();
            });
        } else {
            return CircleRepository.getInstance().getUserDynamics(uid, feedId, 20)
                    .map(getUserDynamicsRep -> {
                        final LoadedFeeds loadedFeeds = new LoadedFeeds();
                        loadedFeeds.setEnd(getUserDynamicsRep.bEnd);

                        final List<WorkCircleInfo> infos = getUserDynamicsRep.infos;
                        loadedFeeds.setFeedVOS(CircleMapper.INSTANCE.transFromWorkCircleInfos(infos));
                        return loadedFeeds;
                    });
        }
    }

    @Override
    public Completable deleteFeed(long feedId) {
        // On completion, the feed row of the current org is deleted, and then -1 tells
        // deleteComments to drop every comment stored under that feed id.
        return CircleRepository.getInstance().deleteTalk(feedId)
                .doOnComplete(() -> {
                    DbManager.getInstance().getCircleDbStore()
                            .deleteFeedById(AccountManager.getInstance().getCurrentOrgId(),feedId);
                    DbManager.getInstance().getCircleDbStore()
                            .deleteComments(feedId,-1);

                });
    }

    @Override
    public Observable<FeedVO> getFeedDetail(long feedId) {
        // Mapped straight from CircleRepository, with no cache read or write.
        return CircleRepository.getInstance().getTalkData(feedId, 50, 50)
                .map(workCircleInfo -> CircleMapper.INSTANCE.transFromWorkCircleInfo(workCircleInfo));
    }

    @Override
    public Observable<List<CommentVO>> getComments(long feedId, long lastCommentId) {
        // lastCommentId is narrowed to int for this call, and the results are not cached.
        return CircleRepository.getInstance().getTalkComments(feedId, (int) lastCommentId, 50)
                .map(workCircleComments -> CircleMapper.INSTANCE.transFromWorkCircleComments(feedId, workCircleComments));
    }

    @Override
    public Observable<UserStatusWrapVO> getUserStatus() {
        // Passed through from CircleRepository unchanged.
        return CircleRepository.getInstance().getUserStatus();
    }

    /**
     * Fire-and-forget: subscribes on the io scheduler, observes on the main scheduler, and ignores
     * both completion and errors. The Disposable is not kept, so the call cannot be cancelled from
     * here.
     */
    public void markFeedsRead() {
        final long orgId = AccountManager.getInstance().getCurrentOrgId();
        CircleRepository.getInstance().checkNewMessage(orgId)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.getMainScheduler())
                .subscribe(() -> {
                }, throwable -> {
                });
    }
}

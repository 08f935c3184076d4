/*
 * Wraps the work-circle RPC client in RxJava sources, so no request runs until something
 * subscribes. Every method follows the same pattern. The inherited isThereInternetConnection check
 * receives the emitter. A synchronous WorkCircleClient call then fills newly created out-holders
 * and lists. A zero result code emits the filled data and completes, and any other code ends in an
 * AceException carrying that code. Most calls are scoped to the organisation that AccountManager
 * reports as current at subscription time. checkNewMessage and getRelationUsers pass their ids
 * straight through, and checkNewMessage posts to EventBus instead of emitting data.
 */
package com.belrebex.qoffice.biz.circle.data;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.holder.OutValue;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.eventbus.EventWorkCircleNewMsg;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.workcircle.WorkCircleClient;
import com.belrebex.protocol.workcirclestruct.WorkCircleComment;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;
import com.belrebex.qoffice.biz.circle.model.NewMessageVO;
import com.belrebex.qoffice.biz.circle.model.RelationUserVo;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.circle.model.wrap.DynamicWrapVO;
import com.belrebex.qoffice.biz.circle.model.wrap.NewMsgWrapVO;
import com.belrebex.qoffice.biz.circle.model.wrap.UpdateWrapVO;
import com.belrebex.qoffice.biz.circle.model.wrap.UserStatusWrapVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CircleRepository extends NetworkChecker {

    /**
     * Shared instance, created lazily by getInstance and then kept for the life of the process.
     */
    private static CircleRepository instance = null;

    /**
     * Private so that all callers go through getInstance and share one repository.
     */
    private CircleRepository() {

    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static CircleRepository getInstance() {
        if (instance == null) {
            instance = new CircleRepository();
        }
        return instance;
    }


    /**
     * Emits one UserStatusWrapVO built from the description and url text that the server writes
     * into two OutValue holders.
     */
    public Observable<UserStatusWrapVO> getUserStatus() {
        return Observable.create(e -> {
            // The check is handed the emitter, so when it fails this lambda itself emits nothing
            // further and makes no RPC call.
            if (isThereInternetConnection(e)) {
                OutValue description = new OutValue();
                OutValue url = new OutValue();
                // The holders are only filled by this call, so they are read only after it returns
                // 0.
                int rpcResult = WorkCircleClient.get().getOrgUserStatus(AccountManager.getInstance().getCurrentOrgId(),
                        description, url);

                if (rpcResult == 0) {
                    e.onNext(new UserStatusWrapVO(description.get(), url.get()));

                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }


    /**
     * Fetches updates since the given time for the given type. The next id, gag list, feed infos,
     * more flag and newest-message record are all delivered together as one UpdateWrapVO.
     */
    public Observable<UpdateWrapVO> getUpdates(long time, int type) {
        return Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                IdHolder next = new IdHolder();
                ArrayList<Long> gags = new ArrayList<>();
                ArrayList<WorkCircleInfo> infos = new ArrayList<>();
                IntRef more = new IntRef();
                WorkCircleNewMessage newMsg = new WorkCircleNewMessage();
                int rpcResult = WorkCircleClient.get().getOrgUpdate(AccountManager.getInstance().getCurrentOrgId(), time,
                        type, next, gags, infos, more, newMsg);

                if (rpcResult == 0) {
                    e.onNext(new UpdateWrapVO(next.get(), gags, infos, more.get(), newMsg));
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Emits a single NewMsgWrapVO pairing the new-message records with the content list that the
     * same call fills.
     */
    public Observable<NewMsgWrapVO> getNewMessages() {
        return Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                ArrayList<WorkCircleNewMessage> newMsgs = new ArrayList<>();
                ArrayList<WorkCircleContent> contents = new ArrayList<>();
                int rpcResult = WorkCircleClient.get().getOrgUserNewMsg(AccountManager.getInstance().getCurrentOrgId(),
                        newMsgs, contents);

                if (rpcResult == 0) {
                    e.onNext(new NewMsgWrapVO(newMsgs, contents));

                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Requests one page of organisation feeds starting from last, with at most the given size and
     * type. It emits the infos together with the next value the server writes, so the caller can
     * see where the page ended.
     */
    public Observable<DynamicWrapVO> getDynamics(long last, int size, int type) {
        return Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                OutValue next = new OutValue();
                ArrayList<WorkCircleInfo> infos = new ArrayList<>();
                int rpcResult = WorkCircleClient.get().getOrg(AccountManager.getInstance().getCurrentOrgId(), last,
                        size, type, next, infos);

                if (rpcResult == 0) {
                    e.onNext(new DynamicWrapVO(next.get(), infos));
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Same paging shape as getDynamics, but restricted to one user's feeds and without a type
     * filter.
     */
    public Observable<DynamicWrapVO> getUserDynamics(String userId, long last, int size) {
        return Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                OutValue next = new OutValue();
                ArrayList<WorkCircleInfo> infos = new ArrayList<>();
                int rpcResult = WorkCircleClient.get().getOrgUser(AccountManager.getInstance().getCurrentOrgId(), userId,
                        last, size, next, infos);

                if (rpcResult == 0) {
                    e.onNext(new DynamicWrapVO(next.get(), infos));

                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Fills a single WorkCircleInfo for one feed, using the given comment and like counts as
     * request parameters, and emits it.
     */
    public Observable<WorkCircleInfo> getTalkData(long feedId, int commentCount, int likeCount) {
        return Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                WorkCircleInfo info = new WorkCircleInfo();
                int rpcResult = WorkCircleClient.get().getOrgTalkData(AccountManager.getInstance().getCurrentOrgId(),
                        feedId, commentCount, likeCount, info);

                if (rpcResult == 0) {
                    e.onNext(info);
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Emits the comment list for the given id between beginIndex and endIndex. On success an empty
     * page is still emitted as an empty list.
     */
    public Observable<List<WorkCircleComment>> getTalkComments(long lastId, int beginIndex, int endIndex) {
        return Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                ArrayList<WorkCircleComment> comments = new ArrayList<>();
                int rpcResult = WorkCircleClient.get().getOrgTalkComment(AccountManager.getInstance().getCurrentOrgId(),
                        lastId, beginIndex, endIndex, comments);

                if (rpcResult == 0) {
                    e.onNext(comments);
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Publishes new content with the given gag list and emits the id that the server assigns
     * through the IdHolder.
     */
    public Observable<Long> addTalk2(WorkCircleContent content, ArrayList<String> gags) {
        return Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                IdHolder talkId = new IdHolder();
                int rpcResult = WorkCircleClient.get().addTalk(AccountManager.getInstance().getCurrentOrgId(), content,
                        gags, talkId);

                if (rpcResult == 0) {
                    e.onNext(talkId.get());
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Completes once the server accepts the deletion. There is no value to emit, so it only
     * signals done or error.
     */
    public Completable deleteTalk(long id) {
        return Completable.create(e -> {
            if (isThereInternetConnection(e)) {
                int rpcResult = WorkCircleClient.get().delTalk(AccountManager.getInstance().getCurrentOrgId(), id);

                if (rpcResult == 0) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Sends the thumb-up state for the feed along with the current user's name read from
     * AccountManager at subscription time.
     */
    public Completable setTalkThumbup2(long feedId, boolean status) {
        return Completable.create(e -> {
            if (isThereInternetConnection(e)) {

                int rpcResult = WorkCircleClient.get().setTalkThumbup(AccountManager.getInstance().getCurrentOrgId(),
                        feedId, status, AccountManager.getInstance().getUserName());
                if (rpcResult == 0) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Forwards the caller's uid and name, the current user's name and the comment text. It emits
     * the comment id that the server writes into the IntRef.
     */
    public Observable<Integer> addTalkComment2(long talkId, String uid, String name, String comment) {
        return Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                IntRef commendId = new IntRef();
                int rpcResult = WorkCircleClient.get().addTalkComment(AccountManager.getInstance().getCurrentOrgId(),
                        talkId, uid, name, AccountManager.getInstance().getUserName(), comment, commendId);

                if (rpcResult == 0) {
                    e.onNext(commendId.get());
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * The organisation id from AccountManager is the first argument, and the orgId parameter is
     * forwarded as the second, followed by the comment id.
     */
    public Completable deleteTalkComment(long orgId, int commentId) {
        return Completable.create(e -> {
            if (isThereInternetConnection(e)) {
                int rpcResult = WorkCircleClient.get().delTalkComment(AccountManager.getInstance().getCurrentOrgId(),
                        orgId, commentId);

                if (rpcResult == 0) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Asks the server how many new messages exist for the given id. Nothing is emitted; a positive
     * count is broadcast on EventBus instead.
     */
    public Completable checkNewMessage(long id) {
        return Completable.create(e -> {
            if (isThereInternetConnection(e)) {
                IntRef cnt = new IntRef();
                WorkCircleNewMessage message = new WorkCircleNewMessage();
                int rpcResult = WorkCircleClient.get().checkOrgUserNewMsg(id, cnt, message);

                if (rpcResult == 0) {
                    int count = cnt.get();
                    // With a count of 0 no event is posted, but the Completable still completes.
                    // For example, a count of 3 posts an event carrying 3 and the sender recorded
                    // in the returned message.
                    if (count > 0) {//通知"谁"对"我"做了评论或点赞
                        NewMessageVO newMsg = new NewMessageVO();
                        SimpleUser user = new SimpleUser();
                        user.setName(message.getName());
                        user.setUserId(message.getUid());
                        newMsg.setNewMsgCount(count);
                        newMsg.setLastUser(user);
                        EventBus.getDefault().post(new EventWorkCircleNewMsg(newMsg));
                    }
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    public Observable<List<RelationUserVo>> getRelationUsers(long talkId, long commentId) {
        return Observable.create(e -> {
            if (isThereInternetConnection(e)) {
                // A TreeMap keeps entries ordered by key, so the emitted list is in ascending key
                // order. For example, keys "b" then "a" come out as "a", "b".
                TreeMap<String, String> users = new TreeMap<>();
                int rpcResult = WorkCircleClient.get().getTalkRelationUsers(talkId, commentId, users);

                if (rpcResult == 0) {
                    // Each map entry becomes one RelationUserVo of key and value. An empty map
                    // yields an empty list rather than an error.
                    List<RelationUserVo> displayedUserIds = new ArrayList<>();
                    for (Map.Entry<String, String> entry : users.entrySet()) {
                        displayedUserIds.add(new RelationUserVo(entry.getKey(), entry.getValue()));
                    }
                    e.onNext(displayedUserIds);
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }
}

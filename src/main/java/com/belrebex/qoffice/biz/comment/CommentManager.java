/*
 * Wraps three comment-server calls (add, list, delete) in cold RxJava Observables. Each call runs
 * only on subscription, on whatever scheduler the subscriber supplies. Each first checks
 * connectivity with the inherited isThereInternetConnection. A server return code of 0 counts as
 * success; any other code is emitted as an AceException carrying that code. One lazily created
 * instance is shared process-wide.
 */
package com.belrebex.qoffice.biz.comment;

import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.commentsrv.CommentSrvClient;
import com.belrebex.protocol.commentstruct.CommentInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class CommentManager extends NetworkChecker {

    private static CommentManager instance = null;

    private CommentManager() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock stops two racing threads from both constructing one.
     */
    public static CommentManager getInstance() {
        if (instance == null) {
            synchronized (CommentManager.class) {
                if (instance == null) {
                    instance = new CommentManager();
                }
            }
        }

        return instance;
    }

    /**
     * The client fills result as an out-parameter, and that filled object is what subscribers
     * receive on success.
     */
    public Observable<CommentInfo> addComment(final String bizName, final int objId, final long propsOwnerId, final CommentInfo commentInfo) {
        return Observable.create(new ObservableOnSubscribe<CommentInfo>() {
            @Override
            public void subscribe(ObservableEmitter<CommentInfo> e) throws Exception {
                // When the check returns false, this body emits nothing itself; any signal to the
                // subscriber is left to isThereInternetConnection.
                if (isThereInternetConnection(e)) {
                    CommentInfo result = new CommentInfo();
                    int ret = CommentSrvClient.get().addComment(bizName, objId, propsOwnerId, commentInfo, result);
                    if (ret == 0) {
                        e.onNext(result);
                        e.onComplete();
                    } else {
                        e.onError(new AceException(ret));
                    }
                }
            }
        });
    }

    /**
     * asc is forwarded unchanged to the server call.
     */
    public Observable<List<CommentInfo>> getCommentList(final String bizName, final int objId,final boolean asc) {
        // The client appends fetched comments to result, and the whole list is emitted as a single
        // item; an empty list is still a success.
        return Observable.create(new ObservableOnSubscribe<List<CommentInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CommentInfo>> e) throws Exception {
                if (isThereInternetConnection(e)) {
                    ArrayList<CommentInfo> result = new ArrayList<>();
                    int ret = CommentSrvClient.get().getCommentList(bizName, objId,asc, result);
                    if (ret == 0) {
                        e.onNext(result);
                        e.onComplete();
                    } else {
                        e.onError(new AceException(ret));
                    }
                }
            }
        });
    }

    /**
     * On success the emitted value is the return code, which is always 0 at that point, so
     * subscribers learn only that deletion succeeded.
     */
    public Observable<Integer> deleteComment(final String bizName, final int objId, final long id) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (isThereInternetConnection(e)) {
                    int ret = CommentSrvClient.get().delComment(bizName, objId, id);
                    if (ret == 0) {
                        e.onNext(ret);
                        e.onComplete();
                    } else {
                        e.onError(new AceException(ret));
                    }
                }
            }
        });
    }


}
